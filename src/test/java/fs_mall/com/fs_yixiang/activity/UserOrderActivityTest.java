/*
 * Checks the order centre: its header and five tab titles, the paging of each tab's list, and that
 * a row opens either an order detail or an after-sales record. A full page holds twenty entries
 * followed by one footer row. The first test adds orders until the all tab spills onto a second
 * page. The second seeds nineteen entries in two tabs and counts the list requests for each
 * endpoint, showing that a short page ends the list.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.helper.PullUpHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** O1: the order centre's five tabs, paged, open an order or an after-sales record. */
public class UserOrderActivityTest extends OrderScreens {

    @Test
    public void fiveTabsPageTheirOrdersAndOpenOrdersAndRecords() {
        addOrders(16);
        UserOrderActivity orders = orderCentre(mine());
        assertEquals(Arrays.asList("返回", "订单中心", "全部", "待付款", "已订货", "待收货", "售后"),
                texts(orders.getWindow().getDecorView()).subList(0, 7));

        RecyclerView all = page(orders, 0);
        assertEquals("a page and the load-more row", 21, all.getAdapter().getItemCount());
        // Reaching row 20, the footer, asks for the next page. The wait ends at 26 items, 25
        // orders and the footer, so the 16 added orders bring the all tab to 25.
        row(all, 20);
        waitUntil("second page", () -> all.getAdapter().getItemCount() == 26);
        assertEquals("没有更多了", ((TextView) row(all, 25)).getText().toString());
        UserOrderDetailActivity detail = detail(orders, 0, 24);
        assertEquals("订单编号: 202608200009", ((TextView) detail.findViewById(R.id.text_order_detail_orderId)).getText().toString());

        // The second tab holds 18 orders, fewer than a page, plus the footer.
        assertEquals(18 + 1, page(orders, 1).getAdapter().getItemCount());
        assertEquals(Arrays.asList("订单编号: 202609200005", "已付款", "共(2)件", "合计: ¥ 298.00 (含运费 ¥ 0.00)"),
                texts(row(page(orders, 2), 0)));
        assertTrue(texts(row(page(orders, 2), 1)).contains("已订货"));
        assertTrue(texts(row(page(orders, 3), 0)).contains("部分发货"));
        assertTrue(texts(row(page(orders, 3), 1)).contains("已发货"));
        assertEquals(Arrays.asList("订单编号: 202609010001", "已通过", "共(1)件", "合计: ¥ 258.00"), texts(row(page(orders, 4), 0)));

        click(row(page(orders, 4), 1));
        UserOrderAftermarketActivity record = next(orders);
        assertTrue(texts(record.getWindow().getDecorView()).containsAll(Arrays.asList("202608200009", "短款针织开衫",
                "粉色 S ", "积分无理由退换", "已拒绝", "颜色不喜欢", "积分退换需在签收7天内申请")));
    }

    @Test
    public void aShortPageEndsTheListWithoutAskingForMore() {
        // canLoadMoreInfo treats a count of 20 as a full page that may have more, and 19 as a
        // short page that ends the list.
        assertFalse(new PullUpHelper().canLoadMoreInfo(19));
        assertTrue(new PullUpHelper().canLoadMoreInfo(20));
        addOrders(10);
        JsonObject record = server.store.find("after_sales", "id", "2");
        // Seventeen copies of record 2, ids 10 to 26, bring the after-sales tab to 19 records, one
        // short of a page, as the check on tab 4 below confirms.
        for (int i = 10; i < 27; i++) {
            JsonObject copy = record.deepCopy();
            copy.addProperty("id", String.valueOf(i));
            server.store.table("after_sales").add(copy);
        }
        UserOrderActivity orders = orderCentre(mine());
        // Tab 0, after the 10 added orders, and tab 4 each show 19 rows with the footer at row 19,
        // which already reads as the end.
        for (int i : new int[]{0, 4}) {
            assertEquals(20, page(orders, i).getAdapter().getItemCount());
            assertEquals("没有更多了", ((TextView) row(page(orders, i), 19)).getText().toString());
        }
        List<String> requests = server.requests();
        // Four order-list requests and a single after-sales request show that neither short page
        // asked for a second one.
        assertEquals(4, Collections.frequency(requests, "/order/list"));
        assertEquals(1, Collections.frequency(requests, "/after_sale/list"));
    }
}
