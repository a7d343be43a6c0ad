package fs_mall.com.fs_yixiang.entity;

/**
 * Fee for the chosen shipping mode and address, and the total with it (both shown as text).
 */
public class UserSubmitShippingFeeItem {

    /**
     * The total already includes shipping_fee, so adding them again counts shipping twice.
     */
    private String total_price;

    private String shipping_fee;

    public String getTotal_price() {
        return total_price;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }
}
