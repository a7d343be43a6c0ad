package fs_mall.com.fs_yixiang.entity;

import java.util.List;

/**
 * One page of the order centre: orders (order_items) or after-sales records (back_items), and the
 * page size the list pages by.
 */
public class UserOrderInfo {

    /**
     * Text; parse it before comparing it with a list's size.
     */
    private String pagesize;

    /**
     * Only one of the two lists is expected per page, so the other may be null.
     */
    private List<UserOrderItem> order_items;

    private List<UserBackItem> back_items;

    public String getPagesize() {
        return pagesize;
    }

    public List<UserOrderItem> getOrder_items() {
        return order_items;
    }

    public List<UserBackItem> getBack_items() {
        return back_items;
    }

    /**
     * 订单
     */
    public static class UserOrderItem {

        private String order_sn;

        private String order_status_text;

        private String order_amount;

        private String shipping_fee;

        private List<UserOrderProductItem> items;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_status_text() {
            return order_status_text;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public List<UserOrderProductItem> getItems() {
            return items;
        }

        /**
         * A line of the order; number is a numeric string.
         */
        public static class UserOrderProductItem {

            private String pic_large;

            private String pic_small;

            /**
             * Parse it before summing item counts.
             */
            private String number;

            public String getPic_large() {
                return pic_large;
            }

            public String getPic_small() {
                return pic_small;
            }

            public String getNumber() {
                return number;
            }
        }
    }

    /**
     * 售后记录. id opens the record (read back as a string extra); status "0" applied, "1"
     * approved, "2" refused.
     */
    public static class UserBackItem {

        /**
         * A string, because the record screen reads it back as a string extra.
         */
        private String id;

        private String order_sn;

        /**
         * Compared as text: "0" applied, "1" approved, "2" refused.
         */
        private String status;

        private String price;

        private String pic_small;

        public String getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getStatus() {
            return status;
        }

        public String getPrice() {
            return price;
        }

        public String getPic_small() {
            return pic_small;
        }
    }
}
