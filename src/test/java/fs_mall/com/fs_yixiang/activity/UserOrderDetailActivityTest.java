/*
 * Checks an unpaid order's detail screen, reached from the order centre's second tab. It covers
 * the shown fields, copying the order number, the message dialog, the pay button and cancelling,
 * and also that the number still copies when the detail request fails. The order's add time is
 * rewritten before the screen opens, so the shown order time is fixed. sendMessage opens the
 * message dialog and fills it through input, which finds the dialog's first EditText in the view
 * tree.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** O2: an order's detail: copy its number, send a message, pay, cancel. */
public class UserOrderDetailActivityTest extends OrderScreens {

    @Test
    public void copyMessagePayAndCancelAnUnpaidOrder() {
        Calendar evening = Calendar.getInstance();
        evening.set(2026, Calendar.OCTOBER, 8, 21, 30);
        // add_time is stored in seconds, hence the millisecond calendar time divided by 1000. The
        // calendar's seconds and milliseconds keep their current values, which the minute-level
        // text ignores.
        server.store.find("orders", "order_sn", "202610080008").addProperty("add_time", evening.getTimeInMillis() / 1000);
        UserOrderDetailActivity detail = detail(orderCentre(mine()), 1, 0);
        List<String> texts = texts(detail.getWindow().getDecorView());
        // The full text list is the failure message, so a mismatch shows everything the screen
        // displayed.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("订单详情", "张小明", "宽松条纹衬衫", "颜色:蓝色 尺码:L ",
                "订单总额", "¥ 109.00", "运费", "¥ 20.00", "订单编号: 202610080008", "配送方式: 顺丰速运",
                "下单时间: 2026-10-08 21:30", "取消订单", "去支付")));

        click(detail.findViewById(R.id.imagebutton_order_detail_copy));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("202610080008", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板上", toast());

        // The message count is taken first, so the blank attempt can be shown to add nothing.
        int messages = server.store.table("order_messages").size();
        sendMessage(detail, "  ");
        assertEquals("输入不能为空", toast());
        assertEquals(messages, server.store.table("order_messages").size());
        sendMessage(detail, "请尽快发货");
        // The success toast only appears after the server answers, so the test waits for it
        // instead of reading it once.
        waitUntil("sent", () -> "发送成功!".equals(toast()));
        JsonObject message = server.store.find("order_messages", "content", "请尽快发货");
        assertEquals("202610080008", message.get("order_sn").getAsString());
        assertEquals("1", message.get("uid").getAsString());

        // Pay only starts the payment screen with the order number; nothing is paid in this test.
        click(detail.findViewById(R.id.button_order_detail_pay));
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserOnlinePaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("202610080008", pay.getStringExtra("order_sn"));

        click(detail.findViewById(R.id.button_order_detail_cancel));
        // Cancelling reloads the detail. The toolbar going hidden signals that the reload is done,
        // and after it the stored status is 7 and the cancel button is gone.
        waitUntil("reloaded", () -> detail.findViewById(R.id.layout_order_detail_toolbar).getVisibility() == View.GONE);
        assertEquals("7", server.store.find("orders", "order_sn", "202610080008").get("order_status").getAsString());
        assertFalse(texts(detail.getWindow().getDecorView()).contains("取消订单"));
    }

    private void sendMessage(UserOrderDetailActivity detail, String text) {
        click(detail.findViewById(R.id.toolbar_right_textview));
        AlertDialog dialog = dialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("请输入发送的消息"));
        input(dialog.getWindow().getDecorView()).setText(text);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Depth-first search that returns the first EditText found, or null when the tree has none;
     * the loop condition also ends at views that are not groups.
     */
    private static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText input = input(((ViewGroup) view).getChildAt(i));
            if (input != null) {
                return input;
            }
        }
        return null;
    }

    @Test
    public void aFailedLoadSaysSoAndTheOrderNumberStillCopies() {
        UserOrderActivity orders = orderCentre(mine());
        // The failure is set up after the order centre has loaded, so it falls on the detail
        // request.
        server.failNext("/order/detail");
        UserOrderDetailActivity detail = detail(orders, 1, 0);
        assertEquals("请求失败，请稍后再试", toast());
        // The copy still works after the failed load, so the number it copies does not come from
        // the detail response.
        click(detail.findViewById(R.id.imagebutton_order_detail_copy));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("202610080008", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
