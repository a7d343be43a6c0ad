/*
 * Holds one order's detail. OrderData gives the order's number, status, amount, shipping fee and
 * carrier, recipient address, remark and time, and order_items lists its lines. Each
 * OrderProductItem carries its product, price, quantity, chosen properties and an
 * OrderProductOpItem for its parcel and logistics. Only the two line types implement Serializable,
 * so a line can be an Intent extra while the outer class and OrderData cannot.
 */
package fs_mall.com.fs_yixiang.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 订单详情: the order itself (order_data) and its lines (order_items).
 */
public class UserOrderDetailInfo {

    private OrderData order_data;

    private List<OrderProductItem> order_items;

    public OrderData getOrder_data() {
        return order_data;
    }

    public List<OrderProductItem> getOrder_items() {
        return order_items;
    }

    /**
     * Order status "0" unpaid up to "6"; add_time is epoch seconds.
     */
    public static class OrderData {

        /**
         * The order has both an internal order_id and the order_sn number; the list entries and
         * each line refer to it by order_sn.
         */
        private String order_id;

        private String order_sn;

        private String order_status;

        /**
         * Amounts stay strings as received, e.g. "128.00", so any sum or comparison needs parsing
         * first.
         */
        private String order_amount;

        private String shipping_fee;

        private String shipping_name;

        private String consignee;

        private String mobile;

        private String province_name;

        private String city_name;

        private String county_name;

        private String address;

        private String remark;

        private String add_time;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCounty_name() {
            return county_name;
        }

        public String getAddress() {
            return address;
        }

        public String getRemark() {
            return remark;
        }

        public String getAdd_time() {
            return add_time;
        }
    }

    /**
     * A line of the order. Serializable because the after-sales screen receives it as an Intent
     * extra. return_back_disabled and back_status are numeric strings.
     */
    public static class OrderProductItem implements Serializable {

        /**
         * Each line repeats its order's number, so a line passed on by itself still names the
         * order it belongs to.
         */
        private String order_sn;

        private String product_name;

        private String product_sn;

        private String pic_large;

        private String price;

        private String number;

        /**
         * Maps each property name to the value chosen for this line; the order the entries come
         * out in, and whether the map serializes with the line, depend on the Map implementation
         * it is read into.
         */
        private Map<String, String> prop_value;

        /**
         * One of two after-sales flags per line: this numeric string, and the boolean
         * user_back_abled on op_items. The class does not combine them, and back_status likewise
         * exists on both types.
         */
        private String return_back_disabled;

        private String back_status;

        /**
         * The line's parcel; as an object field it stays null when the answer has none, so reads
         * of barcode or logistics must check it first.
         */
        private OrderProductOpItem op_items;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_sn() {
            return product_sn;
        }

        public String getPic_large() {
            return pic_large;
        }

        public String getPrice() {
            return price;
        }

        public String getNumber() {
            return number;
        }

        public Map<String, String> getProp_value() {
            return prop_value;
        }

        public String getReturn_back_disabled() {
            return return_back_disabled;
        }

        public String getBack_status() {
            return back_status;
        }

        public OrderProductOpItem getOp_items() {
            return op_items;
        }
    }

    /**
     * The line's parcel: its barcode, logistics status (op_status, with text and epoch-seconds
     * time), carrier and tracking number, and whether after-sales may be asked for it.
     */
    public static class OrderProductOpItem implements Serializable {

        private String barcode;

        private String op_status;

        private String op_status_text;

        private String op_status_time;

        private String shipping_name;

        private String shipping_number;

        /**
         * A primitive, so it reads false when the answer omits it; unlike the string flags it
         * cannot tell missing from no.
         */
        private boolean user_back_abled;

        private String back_status;

        public String getBarcode() {
            return barcode;
        }

        public String getOp_status() {
            return op_status;
        }

        public String getOp_status_text() {
            return op_status_text;
        }

        public String getOp_status_time() {
            return op_status_time;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public String getShipping_number() {
            return shipping_number;
        }

        public boolean isUser_back_abled() {
            return user_back_abled;
        }

        public String getBack_status() {
            return back_status;
        }
    }
}
