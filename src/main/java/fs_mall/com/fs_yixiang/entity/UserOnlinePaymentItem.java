package fs_mall.com.fs_yixiang.entity;

import java.util.List;

/**
 * Coupons the user may apply to an order before paying.
 */
public class UserOnlinePaymentItem {

    private List<UserCouponItem> couponItems;

    public List<UserCouponItem> getCouponItems() {
        return couponItems;
    }

    /**
     * One coupon; isSelected is the payment screen's own choice, not sent by the server.
     */
    public static class UserCouponItem {

        private String coupon_id;

        private String title;

        /**
         * Transient, so it is never read from the answer and starts false for every coupon.
         */
        private transient boolean isSelected;

        /**
         * The "no coupon" entry put first in the list: no id, so picking it pays without a coupon.
         */
        public static UserCouponItem defaultUnSelectedCouponItem() {
            UserCouponItem item = new UserCouponItem();
            // coupon_id stays null; that null is what marks the "no coupon" entry.
            item.title = "不使用优惠券";
            return item;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
