/*
 * Turns one coupon record into display values, all computed once in the constructor: a status
 * label and code, a type code, a spend-threshold text and a validity text. The setters only
 * replace stored values, and nothing is recomputed afterwards.
 */
package fs_mall.com.fs_yixiang.helper;

import fs_mall.com.fs_yixiang.entity.MineCouponInfo;
import fs_mall.com.fs_yixiang.utils.LocalUtil;

public class MineCouponListHelper {
    /**
     * These type codes are public so other code can compare getCoupon_type() against them. A
     * coupon whose type matches none of the three strings keeps 0.
     */
    public static final int COUPON_TYPE_CASH = 754; // 现金券
    public static final int COUPON_TYPE_SHIPPING = 967; // 抵运费券
    public static final int COUPON_TYPE_FULLCUT = 1103; // 满减券
    private static final int COUPON_STATUS_UNUSED = 161; // 未使用
    private static final int COUPON_STATUS_USED = 820; // 已使用
    private static final int COUPON_STATUS_ABLE = 728; // 可使用

    private MineCouponInfo.MineCouponListItem item;
    private String deadline;
    private String stauts;
    private String moneyOff;
    private int coupon_type;
    private int coupon_status;

    public MineCouponListHelper(MineCouponInfo.MineCouponListItem item) {
        this.item = item;
        initData();
    }

    private void initData() {

        checkStatus(item.getStatus());

        chechCouponType();

        // With limit 100 and money 20 this gives "满100元减20元".
        moneyOff = "满"+ item.getLimit()+"元减"+item.getMoney()+"元";

        int startTime = Integer.valueOf(item.getStartTime());
        int endTime = Integer.valueOf(item.getEndTime());
        Integer valid = endTime - startTime;
        // Start and end are parsed as int seconds. The divisions are integer arithmetic done
        // before the float conversion, so 100000 seconds gives 1 and 172800 gives 2.
        float validDays = valid / 24 / 60 / 60;

        // A span of one day or less, including an end before the start, shows only the start date.
        // Longer spans show the start and end dates.
        if (validDays <= 1){
            deadline = "限 " + LocalUtil.formatData("yyyy-MM-dd", Integer.valueOf(item.getStartTime())) + " 当天使用";
        }else {
            deadline = "限 " + LocalUtil.formatData("yyyy-MM-dd", Integer.valueOf(item.getStartTime())) + " - " + LocalUtil.formatData("yyyy-MM-dd", Integer.valueOf(item.getEndTime())) + " 期间使用";
        }
    }

    private void chechCouponType() {
        if (item.getType().equals("cash")) {
            coupon_type = COUPON_TYPE_CASH;
        } else if (item.getType().equals("shipping")) {
            coupon_type = COUPON_TYPE_SHIPPING;
        } else if (item.getType().equals("fullcut")) {
            coupon_type = COUPON_TYPE_FULLCUT;
        }
    }

    private void checkStatus(String status) {
        // The status text is parsed as an integer, and non-numeric text throws. Only -1, 0 and 1
        // are mapped; any other value leaves coupon_status at 0 and stauts null.
        switch (Integer.valueOf(status)){
            case -1:
                coupon_status = COUPON_STATUS_ABLE;
                stauts = "可使用";
                break;
            case 0:
                coupon_status = COUPON_STATUS_UNUSED;
                stauts = "未使用";
                break;
            case 1:
                coupon_status = COUPON_STATUS_USED;
                stauts = "已使用";
                break;
        }
    }

    public MineCouponInfo.MineCouponListItem getItem() {
        return item;
    }

    public void setItem(MineCouponInfo.MineCouponListItem item) {
        this.item = item;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getStauts() {
        return stauts;
    }

    public void setStauts(String stauts) {
        this.stauts = stauts;
    }

    public String getMoneyOff() {
        return moneyOff;
    }

    public void setMoneyOff(String moneyOff) {
        this.moneyOff = moneyOff;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public int getCoupon_status() {
        return coupon_status;
    }

    public void setCoupon_status(int coupon_status) {
        this.coupon_status = coupon_status;
    }
}
