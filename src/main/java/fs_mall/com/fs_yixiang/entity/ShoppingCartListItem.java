/*
 * Holds one shopping-cart line as plain mutable state: identifiers, price and quantity text,
 * freight flags, names in two languages, and two property maps. Every field starts null except the
 * selection flag and is changed only through its setter. No getter or setter checks or converts
 * its value.
 */
package fs_mall.com.fs_yixiang.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * The class implements Serializable but declares no serialVersionUID, so the JVM derives one from
 * the class shape. Adding, removing or retyping a member changes that id, and bytes written
 * earlier will then fail to deserialize. Serialization succeeds only if the map instances stored
 * in prop_value and prop_value_kr are themselves serializable.
 */
public class ShoppingCartListItem implements Serializable {

    private String cart_id;
    private String prd_id;
    private String sku_id;
    private String brand_id;
    private String logistics_type;
    /**
     * price, price_kr, number, freight and weight are kept as text. Any total built from them must
     * parse them first and handle null or non-numeric values, because the setters accept anything.
     */
    private String price;
    private String pic_small;
    private String product_name;
    private String product_name_kr;
    private String price_kr;
    private String number;
    /**
     * is_freight, is_spot and return_back_disabled are also plain strings. What counts as true is
     * up to the code that reads them; nothing here normalises the text.
     */
    private String is_freight;
    private String freight;
    private String is_spot;
    private String weight;
    private String product_sn;
    private String return_back_disabled;
    private String cat_id;
    private String cat_name;
    /**
     * Both property maps are stored by reference. The setter keeps the caller's map and the getter
     * hands back that same object, so a change made through either side shows up on the other.
     */
    private Map<String, String> prop_value;
    private Map<String, String> prop_value_kr;

    /**
     * The flag starts false, so every newly built item is unselected until setSelected(true) is
     * called.
     */
    private boolean isSelected = false;

    /**
     * The accessor follows the boolean bean pattern: isSelected() pairs with setSelected(boolean)
     * for a property named "selected".
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getPrd_id() {
        return prd_id;
    }

    public void setPrd_id(String prd_id) {
        this.prd_id = prd_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getLogistics_type() {
        return logistics_type;
    }

    public void setLogistics_type(String logistics_type) {
        this.logistics_type = logistics_type;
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

    public String getIs_freight() {
        return is_freight;
    }

    public void setIs_freight(String is_freight) {
        this.is_freight = is_freight;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPic_small() {
        return pic_small;
    }

    public void setPic_small(String pic_small) {
        this.pic_small = pic_small;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_name_kr() {
        return product_name_kr;
    }

    public void setProduct_name_kr(String product_name_kr) {
        this.product_name_kr = product_name_kr;
    }

    public String getIs_spot() {
        return is_spot;
    }

    public void setIs_spot(String is_spot) {
        this.is_spot = is_spot;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getProduct_sn() {
        return product_sn;
    }

    public void setProduct_sn(String product_sn) {
        this.product_sn = product_sn;
    }

    public Map<String, String> getProp_value() {
        return prop_value;
    }

    public void setProp_value(Map<String, String> prop_value) {
        this.prop_value = prop_value;
    }

    public Map<String, String> getProp_value_kr() {
        return prop_value_kr;
    }

    public void setProp_value_kr(Map<String, String> prop_value_kr) {
        this.prop_value_kr = prop_value_kr;
    }

    public String getReturn_back_disabled() {
        return return_back_disabled;
    }

    public void setReturn_back_disabled(String return_back_disabled) {
        this.return_back_disabled = return_back_disabled;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}
