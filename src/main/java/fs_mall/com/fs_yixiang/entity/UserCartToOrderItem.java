package fs_mall.com.fs_yixiang.entity;

/**
 * The order made from the cart lines: its number, which the payment screen opens with.
 */
public class UserCartToOrderItem {

    /**
     * A string, so leading zeros and long numbers pass through unchanged.
     */
    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
