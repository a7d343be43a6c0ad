/*
 * Holds one page of a user's collected products: the item list plus total, page and pagesize as
 * text. The nested item class carries each product's id, name, serial, three price strings, three
 * picture strings and an integer discount.
 */
package fs_mall.com.fs_yixiang.entity;

import java.util.List;

public class UserCollectionInfo {

    /**
     * The list stays null until setProduct_items is called. Callers iterating it must check for
     * null.
     */
    private List<CollectionProductItem> product_items;

    /**
     * total, page and pagesize are strings. Any paging arithmetic needs parsing first and must
     * cope with null or non-numeric values.
     */
    private String total;

    private String page;

    private String pagesize;

    /**
     * The nested class is static, so an item can be created and deserialized without an enclosing
     * UserCollectionInfo.
     */
    public static class CollectionProductItem {

        private String prd_id;

        private String product_name;

        private String product_sn;

        private String price;

        private String price_kr;

        /**
         * price, price_kr and price_sale are independent strings. Nothing here computes one from
         * another or from discount.
         */
        private String price_sale;

        private String pic_large;

        private String pic_thumb;

        private String pic_small;

        /**
         * discount is a primitive int, so an item whose setter was never called reports 0 rather
         * than null.
         */
        private int discount;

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

        public String getPrice_sale() {
            return price_sale;
        }

        public void setPrice_sale(String price_sale) {
            this.price_sale = price_sale;
        }

        public String getPic_large() {
            return pic_large;
        }

        public void setPic_large(String pic_large) {
            this.pic_large = pic_large;
        }

        public String getPic_thumb() {
            return pic_thumb;
        }

        public void setPic_thumb(String pic_thumb) {
            this.pic_thumb = pic_thumb;
        }

        public String getPic_small() {
            return pic_small;
        }

        public void setPic_small(String pic_small) {
            this.pic_small = pic_small;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }
    }

    /**
     * The getter returns the stored list itself, so callers that modify it change this object's
     * contents.
     */
    public List<CollectionProductItem> getProduct_items() {
        return product_items;
    }

    public void setProduct_items(List<CollectionProductItem> product_items) {
        this.product_items = product_items;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
