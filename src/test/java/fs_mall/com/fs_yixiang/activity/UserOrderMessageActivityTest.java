/*
 * Tests the order-message list opened from the main screen: its first page of twenty plus a
 * footer, the second page loaded by reaching the footer, a short first page that makes only one
 * request, and a failed second page that is retried by tapping the footer.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/** O4: the messages on the customer's orders, newest first, page by page. */
public class UserOrderMessageActivityTest extends OrderScreens {

    private UserOrderMessageActivity messages() {
        MainActivity main = mine();
        click(main.findViewById(R.id.layout_orderMessage));
        return next(main);
    }

    @Test
    public void messagesLoadPageByPage() {
        UserOrderMessageActivity activity = messages();
        RecyclerView list = activity.findViewById(R.id.recycle_order_message);
        assertEquals("a page and the load-more row", 21, list.getAdapter().getItemCount());
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(1790090000000L));
        assertEquals(Arrays.asList("客服小美", "您好，已为您催促仓库，预计两天内发货", "订单号: 202609050002, 时间: " + time),
                texts(row(list, 0)));
        row(list, 20);
        // 27 items after the second page: 26 messages plus the footer, so six messages arrive on
        // page two.
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 27);
        assertEquals("没有更多了", ((TextView) row(list, 26)).getText().toString());
        assertEquals(Arrays.asList("张小明", "请问什么时候发货？", "订单号: 202609010001, 时间: "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(1790000000000L))),
                texts(row(list, 25)));
    }

    @Test
    public void aShortFirstPageAsksForNoMore() {
        // Keeps only messages with msg_id up to 19. The footer at row 19 shows that this leaves 19
        // messages, one short of a page, so no further page is requested.
        server.store.table("order_messages").removeIf(m -> Integer.parseInt(m.get("msg_id").getAsString()) > 19);
        RecyclerView list = messages().findViewById(R.id.recycle_order_message);
        assertEquals("没有更多了", ((TextView) row(list, 19)).getText().toString());
        assertEquals(1, Collections.frequency(server.requests(), "/order/messages"));
    }

    @Test
    public void aFailedNextPageSaysSoAndLoadsOnATap() {
        RecyclerView list = messages().findViewById(R.id.recycle_order_message);
        server.failNext("/order/messages");
        row(list, 20);
        assertEquals("请求失败，请稍后再试", toast());
        // The footer turns into a retry row at the same position, and tapping it loads the page
        // the failed request missed.
        assertEquals("加载失败，点击重试", ((TextView) row(list, 20)).getText().toString());
        click(row(list, 20));
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 27);
    }
}
