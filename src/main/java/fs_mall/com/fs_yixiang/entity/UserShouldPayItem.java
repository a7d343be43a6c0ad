package fs_mall.com.fs_yixiang.entity;

/**
 * Amount left to pay for an order with the chosen coupon.
 */
public class UserShouldPayItem {

    /**
     * Text for display; parse it before any arithmetic.
     */
    private String shouldPayAmount;

    public String getShouldPayAmount() {
        return shouldPayAmount;
    }
}
