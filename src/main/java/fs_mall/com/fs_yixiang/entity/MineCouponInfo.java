/*
 * Holds the user's coupon list; each coupon keeps its title, amount, limit, status, type and
 * validity window, all as strings.
 */
package fs_mall.com.fs_yixiang.entity;

import java.util.List;

/**
 * 我的优惠券.
 */
public class MineCouponInfo {

    private List<MineCouponListItem> items;

    public List<MineCouponListItem> getItems() {
        return items;
    }

    /**
     * One coupon. status "-1" usable, "0" unused, "1" used; type "cash", "shipping" or "fullcut";
     * startTime and endTime are epoch seconds.
     */
    public static class MineCouponListItem {

        private String title;

        private String money;

        private String limit;

        /**
         * Compared as a string, "-1" included, not as a number.
         */
        private String status;

        private String type;

        /**
         * Both times are epoch seconds, so multiply them by 1000 before handing them to Date or
         * any other millisecond API.
         */
        private String startTime;

        private String endTime;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getLimit() {
            return limit;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
