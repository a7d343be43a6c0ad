/*
 * Stores one product entry of a list or search result, with the same fields as
 * ProductDetailItem.ProductRecommendHotItem plus forward_time. Extending LitePal's DataSupport
 * gives each instance that library's save, update and delete methods, with its fields mapped to
 * columns of a table for this class. Implementing Serializable lets a whole item pass through Java
 * serialization.
 */
package fs_mall.com.fs_yixiang.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class ProductListItem extends DataSupport implements Serializable {
    /**
     * All values except the last three are strings, so sorting or comparing prices needs parsing
     * first; sorting by the raw text would put "100" before "20".
     */
    private String prd_id;
    private String product_name;
    private String product_sn;
    private String price;
    private String price_kr;
    private String freight;
    private String is_freight;
    private String brand_id;
    private String cat_id;
    private String pic_large;
    private String is_spot;
    private String sale_month;
    private String price_sale;
    private String price_wholesale;
    private String price_retail;
    /**
     * Primitive ints, so a missing value reads as 0 and a stored row never holds null for these
     * fields. A discount of 0 therefore cannot be told apart from an absent one, unlike the
     * Integer fields in ProductDetailItem.
     */
    private int discount;
    private int discount_price;
    /**
     * A plain long that nothing here fills from a clock; it stays 0 until setForward_time is
     * called or a stored value is loaded.
     */
    private long forward_time;

    public String getPrd_id() {
        return prd_id;
    }

    public void setPrd_id(String prd_id) {
        this.prd_id = prd_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_sn() {
        return product_sn;
    }

    public void setProduct_sn(String product_sn) {
        this.product_sn = product_sn;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_kr() {
        return price_kr;
    }

    public void setPrice_kr(String price_kr) {
        this.price_kr = price_kr;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getIs_freight() {
        return is_freight;
    }

    public void setIs_freight(String is_freight) {
        this.is_freight = is_freight;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getPic_large() {
        return pic_large;
    }

    public void setPic_large(String pic_large) {
        this.pic_large = pic_large;
    }

    public String getIs_spot() {
        return is_spot;
    }

    public void setIs_spot(String is_spot) {
        this.is_spot = is_spot;
    }

    public String getSale_month() {
        return sale_month;
    }

    public void setSale_month(String sale_month) {
        this.sale_month = sale_month;
    }

    public String getPrice_sale() {
        return price_sale;
    }

    public void setPrice_sale(String price_sale) {
        this.price_sale = price_sale;
    }

    public String getPrice_wholesale() {
        return price_wholesale;
    }

    public void setPrice_wholesale(String price_wholesale) {
        this.price_wholesale = price_wholesale;
    }

    public String getPrice_retail() {
        return price_retail;
    }

    public void setPrice_retail(String price_retail) {
        this.price_retail = price_retail;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(int discount_price) {
        this.discount_price = discount_price;
    }

    public long getForward_time() {
        return forward_time;
    }

    /**
     * Accepts any long, including negative values; nothing here checks the range.
     */
    public void setForward_time(long forward_time) {
        this.forward_time = forward_time;
    }
}
