package fs_mall.com.fs_yixiang.entity;

import java.util.Map;

/**
 * An after-sales record: the product it is for (product_data) and the request with its answer
 * (back_data).
 */
public class OrderExchangeDetailItem {

    private ProductData product_data;

    private OrderAfterBackItem back_data;

    public ProductData getProduct_data() {
        return product_data;
    }

    public OrderAfterBackItem getBack_data() {
        return back_data;
    }

    public static class ProductData {

        private String order_sn;

        private String product_name;

        private String product_sn;

        private Map<String, String> prop_value;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_sn() {
            return product_sn;
        }

        public Map<String, String> getProp_value() {
            return prop_value;
        }
    }

    /**
     * type "1" no-reason exchange for points, otherwise a quality problem; status "0" applied,
     * "1" approved, otherwise refused. pics is a list of picture URLs when there are any.
     */
    public static class OrderAfterBackItem {

        /**
         * type and status are string codes, so compare with equals. Any status other than "0" or
         * "1" means refused.
         */
        private String type;

        private String status;

        private String content;

        private String reply;

        /**
         * An Object because its shape varies: a list of URLs when there are pictures, otherwise
         * something else. Check instanceof List before casting.
         */
        private Object pics;

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public Object getPics() {
            return pics;
        }
    }
}
