/*
 * Checks the customer's coupon list as one ordered run of texts. Each coupon shows its amount, its
 * spend threshold, its name, its valid dates and its state, and the dates are formatted the way
 * the screen formats them.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;

import fs_mall.com.fs_yixiang.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/** O6: the customer's coupons with their terms, dates and state. */
public class UserCouponListActivityTest extends OrderScreens {

    @Test
    public void couponsShowTermsDatesAndState() {
        MainActivity main = mine();
        click(main.findViewById(R.id.layout_coupon));
        UserCouponListActivity activity = next(main);
        // The dates are formatted in the default locale from fixed millisecond values, so the
        // expected text matches the screen in any time zone.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String always = "限 " + day.format(new Date(1704067200000L)) + " - " + day.format(new Date(2082758400000L)) + " 期间使用";
        String newYear = "限 " + day.format(new Date(2051222400000L)) + " - " + day.format(new Date(2082758400000L)) + " 期间使用";
        // Each coupon contributes five texts in list order after the toolbar's two, and only the
        // last coupon uses the second start date.
        assertEquals(Arrays.asList("返回", "我的优惠",
                "20", "满0元减20元", "新人现金券", always, "可使用",
                "10", "满0元减10元", "运费抵扣券", always, "可使用",
                "50", "满300元减50元", "满300减50", always, "可使用",
                "10", "满100元减10元", "满100减10", always, "已使用",
                "30", "满200元减30元", "新年满200减30", newYear, "未使用"),
                texts(activity.getWindow().getDecorView()));
    }
}
