package fs_mall.com.fs_yixiang.entity;

import java.util.List;
import java.util.Map;

/**
 * One page of a supplier's uploaded products; total is the count of all of them.
 */
public class SupplierListInfo {

    /**
     * The count of all products, not of this page: with 20 loaded and total "45", more remain.
     */
    private String total;

    private List<SupplierListItem> items;

    public String getTotal() {
        return total;
    }

    public List<SupplierListItem> getItems() {
        return items;
    }

    /**
     * An uploaded product. colors and sizes are texts by language ("kr", "cn"); status "0" may be
     * put on shelf, any other status is shown as status_text.
     */
    public static class SupplierListItem {

        private String sp_prd_id;

        private String product_name;

        private String product_sn;

        private String material;

        private String price;

        /**
         * Raw Maps keyed "kr" and "cn"; the values are untyped and need a cast.
         */
        private List<Map> colors;

        private List<Map> sizes;

        /**
         * Only "0" allows putting the product on shelf; compare it as a string.
         */
        private String status;

        private String status_text;

        public String getSp_prd_id() {
            return sp_prd_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_sn() {
            return product_sn;
        }

        public String getMaterial() {
            return material;
        }

        public String getPrice() {
            return price;
        }

        public List<Map> getColors() {
            return colors;
        }

        public List<Map> getSizes() {
            return sizes;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }
    }
}
