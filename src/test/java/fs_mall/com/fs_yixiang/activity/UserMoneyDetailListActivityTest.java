/*
 * Opens the money-detail list from the customer's main screen and checks it against the server
 * data. It expects four rows, the full text of the first two (title, name, formatted time, signed
 * amount), red for the credited first row and green for the debited second row, and the signed
 * amount of the fourth row.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/** O7: the customer's money in and out, newest first. */
public class UserMoneyDetailListActivityTest extends OrderScreens {

    @Test
    public void moneyInAndOutNewestFirst() {
        MainActivity main = mine();
        click(main.findViewById(R.id.layout_details));
        UserMoneyDetailListActivity activity = next(main);
        ListView list = activity.findViewById(R.id.listView_moneyDetail);
        assertEquals(4, list.getCount());
        // Expected times are built from the same epoch values with the default locale and time
        // zone rather than written out, so the expected text follows the machine the test runs on.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        assertEquals(Arrays.asList("售后退款 202609010001", "张小明", format.format(new Date(1789000000000L)), "+ 258.00"),
                texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("余额支付订单 202609050002", "张小明", format.format(new Date(1788567000000L)), "- 288.00"),
                texts(list.getChildAt(1)));
        assertEquals(Color.RED, ((TextView) list.getChildAt(0).findViewById(R.id.text_money_detail_price)).getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) list.getChildAt(1).findViewById(R.id.text_money_detail_price)).getCurrentTextColor());
        assertEquals("+ 1000.00", ((TextView) list.getChildAt(3).findViewById(R.id.text_money_detail_price)).getText().toString());
    }
}
