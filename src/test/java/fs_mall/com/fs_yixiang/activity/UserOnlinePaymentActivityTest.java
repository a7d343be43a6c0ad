/*
 * Exercises the payment screen, reached either from a freshly submitted order or started directly
 * for a stored order. Each test picks a coupon row, checks the amount printed on the confirm
 * button, pays through Alipay or the balance, then reads the test server's store to see what
 * became of the order, the coupon and the balance. assertDetailOpenedOnce is the shared ending: it
 * waits for the order detail to start, checks its extras, and makes sure no further activity
 * follows.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.UserInfo;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** K4: paying an order: coupons, the amount to pay, Alipay or the balance, then the order detail. */
public class UserOnlinePaymentActivityTest extends OrderScreens {

    @Test
    public void aNewOrderPaidThroughAlipayStaysUnpaidAndItsDetailOpensOnce() {
        UserSubmitOrderActivity submit = submitTwoLines();
        chooseShipping(submit, 2);
        click(submit.findViewById(R.id.button_submit_order_pay));
        UserOnlinePaymentActivity payment = next(submit);
        // The order number the submit screen produced is read back from the payment intent, so the
        // server store can be queried by it below.
        String orderSn = payment.getIntent().getStringExtra("order_sn");

        // no coupon, then the three usable ones: 412.00 less 20
        ListView coupons = (ListView) payment.findViewById(R.id.listView_payment_coupon);
        assertEquals(4, coupons.getCount());
        chooseCoupon(payment, 1);
        assertEquals("确认支付 392.00", text(payment, R.id.button_payment_confirm));

        click(payment.findViewById(R.id.button_payment_confirm));
        // On the Alipay path nothing changes on the server: order status and coupon status stay at
        // 0 and the balance keeps its starting value.
        assertEquals("0", server.store.find("orders", "order_sn", orderSn).get("order_status").getAsString());
        assertEquals("0", server.store.find("coupons", "coupon_id", "1").get("status").getAsString());
        assertEquals("593.00", server.store.find("users", "uid", "1").get("balance").getAsString());
        assertDetailOpenedOnce(payment, orderSn);
    }

    @Test
    public void theBalancePaysWithACouponAndRefusesAnOrderAboveIt() {
        // 202610080008: 89.00 and 20.00 shipping; the shipping coupon takes 10 off
        Activity payment = payment("1", "202610080008");
        // Row 2 is the shipping coupon: 89.00 plus 20.00 shipping is 109.00, and 10 off gives the
        // 99.00 on the button.
        chooseCoupon(payment, 2);
        assertEquals("确认支付 99.00", text(payment, R.id.button_payment_confirm));
        click(payment.findViewById(R.id.layout_online_balance));
        click(payment.findViewById(R.id.button_payment_confirm));
        // The balance loses the 99.00 paid: 593.00, the value the Alipay test leaves untouched,
        // minus 99.00 is 494.00.
        assertEquals("494.00", server.store.find("users", "uid", "1").get("balance").getAsString());
        JsonObject order = server.store.find("orders", "order_sn", "202610080008");
        assertEquals("1", order.get("order_status").getAsString());
        assertEquals("1", server.store.find("coupons", "coupon_id", "2").get("status").getAsString());
        assertDetailOpenedOnce(payment, "202610080008");

        // 142.00 against a balance of 83.00: refused, nothing opens
        payment = payment("2", "202609120010");
        click(payment.findViewById(R.id.layout_online_balance));
        click(payment.findViewById(R.id.button_payment_confirm));
        // A refused balance payment leaves both the balance and the order status as they were.
        assertEquals("83.00", server.store.find("users", "uid", "2").get("balance").getAsString());
        assertEquals("0", server.store.find("orders", "order_sn", "202609120010").get("order_status").getAsString());
        assertNull(shadowOf(payment).getNextStartedActivity());
    }

    /**
     * Starts the payment screen directly instead of through order submission. The user id is saved
     * first, so the screen runs as that user, and the order number goes in the order_sn extra.
     */
    private Activity payment(String uid, String orderSn) {
        // Only uid is given in the JSON, so every other UserInfo field is left unset.
        UserInfoManager.getInstance().saveUserInfo(new Gson().fromJson("{\"uid\":\"" + uid + "\"}", UserInfo.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserOnlinePaymentActivity.class);
        intent.putExtra("order_sn", orderSn);
        return start(UserOnlinePaymentActivity.class, intent);
    }

    private void chooseCoupon(Activity payment, int position) {
        ListView coupons = (ListView) payment.findViewById(R.id.listView_payment_coupon);
        // Passing the row view with the position as both position and id fires the list's
        // item-click listener as a tap would. getChildAt only returns rows that are laid out, so
        // the row must be on screen.
        coupons.performItemClick(coupons.getChildAt(position), position, position);
        settle();
    }

    private void assertDetailOpenedOnce(Activity payment, String orderSn) {
        // The detail is started after the payment work finishes, so the test first waits with
        // peek, which leaves the intent queued, and only then takes it with
        // getNextStartedActivity.
        waitUntil("the order detail", () -> shadowOf(payment).peekNextStartedActivity() != null);
        settle();
        Intent detail = shadowOf(payment).getNextStartedActivity();
        assertEquals(UserOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getIntExtra falls back to 0, so a detail started without the source extra fails this
        // check against 10.
        assertEquals(10, detail.getIntExtra("source", 0));
        assertEquals(orderSn, detail.getStringExtra("order_sn"));
        // A null second read shows that no other activity was started after the detail, a
        // duplicate detail included.
        assertNull(shadowOf(payment).getNextStartedActivity());
    }
}
