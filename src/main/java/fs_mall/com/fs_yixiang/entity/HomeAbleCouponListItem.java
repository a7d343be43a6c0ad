package fs_mall.com.fs_yixiang.entity;

/**
 * 可领取的优惠券: title and amount, both shown as text.
 */
public class HomeAbleCouponListItem {

    private String title;

    /**
     * A string shown as it is; parse it before doing any arithmetic.
     */
    private String money;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }
}
