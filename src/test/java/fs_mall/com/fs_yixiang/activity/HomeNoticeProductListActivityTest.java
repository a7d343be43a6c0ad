/*
 * Starts the notice product list directly, with a title and a request path in its extras, and
 * checks paging against the test server: 20 products plus a footer row first, the rest on
 * scrolling to the footer, then a no-more toast. It also covers a second path, a notice with no
 * products, and failed first and later page loads. In those, failNext makes the next request to
 * that path fail.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** H6 a notice's products, started by Intent with its title and request path: pages, opens detail. */
public class HomeNoticeProductListActivityTest extends AppTest {

    private HomeNoticeProductListActivity open(String title, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeNoticeProductListActivity.class);
        intent.putExtra(HomeNoticeProductListActivity.NOTICE_TITLE_KEY, title);
        intent.putExtra(HomeNoticeProductListActivity.NOTICE_REQUEST_KEY, path);
        return start(HomeNoticeProductListActivity.class, intent);
    }

    private void scrollToEnd(RecyclerView list) {
        // The last adapter position is the footer row, and scrolling to it is what asks for the
        // next page; settle lets that answer land before the rows are counted.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    @Test
    public void noticeProductsPageAndOneOpensItsDetail() {
        HomeNoticeProductListActivity notice = open("春季新品上市", "notice/product_list?notice_id=1");
        assertTrue(texts(notice.getWindow().getDecorView()).containsAll(Arrays.asList("春季新品上市", "碎花雪纺连衣裙", "A101")));
        RecyclerView list = (RecyclerView) notice.findViewById(R.id.recycle_notice);
        assertEquals("20 and the load-more row", 21, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // Second page: 20 + 3 + footer = 24 rows.
        assertEquals("the notice's 23 products", 24, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals("没有更多的内容", toast());
        assertTrue(texts(list).contains("没有更多了"));

        // childCount - 2 is the row just above the footer, the last product, whose id is 23.
        click(list.getChildAt(list.getChildCount() - 2));
        Intent detail = shadowOf(notice).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("23", detail.getStringExtra("prd_id"));
    }

    @Test
    public void theCosmeticsPathReadsTheWrapperAndANoticeWithoutProductsShowsNone() {
        RecyclerView list = (RecyclerView) open("美妆", "product/child_list?cat_id=35").findViewById(R.id.recycle_notice);
        assertTrue(texts(list).containsAll(Arrays.asList("玻尿酸保湿面霜", "积雪草修护精华")));
        // getData counts products only, without any footer; five come back for category 35.
        assertEquals(5, ((fs_mall.com.fs_yixiang.adapter.ProductListAdapter) list.getAdapter()).getData().size());

        list = (RecyclerView) open("清明节发货安排", "notice/product_list?notice_id=3").findViewById(R.id.recycle_notice);
        // Zero items: an empty notice gets no footer row either.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadSaysSoAndAFailedPageIsAskedAgainOnTap() {
        server.failNext("/product/child_list");
        open("美妆", "product/child_list?cat_id=35");
        assertEquals("请求失败，请稍后再试", toast());

        RecyclerView list = (RecyclerView) open("春季新品上市", "notice/product_list?notice_id=1").findViewById(R.id.recycle_notice);
        // This is armed only after the first page loaded, so the failure hits the second page and
        // the footer becomes a retry row; tapping it asks again and yields all 24 rows.
        server.failNext("/notice/product_list");
        scrollToEnd(list);
        assertTrue(texts(list).contains("加载失败，点击重试"));
        click(list.getChildAt(list.getChildCount() - 1));
        assertEquals("the notice's 23 products", 24, list.getAdapter().getItemCount());
    }
}
