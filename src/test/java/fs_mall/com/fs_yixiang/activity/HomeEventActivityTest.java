/*
 * Walks from the home toolbar's sub-button to the event screen and checks it against the test
 * server's store. It checks the screen's title, one grid child per row of the events table, and a
 * request for each event picture. Tapping the second event must open the announcement detail for
 * notice 2, showing its title and loading that notice's stored content into the web view.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;

import org.junit.Test;

/** H4 events: the grid from the home toolbar; an event opens its announcement detail. */
public class HomeEventActivityTest extends AppTest {

    @Test
    public void eventsShowAndOneOpensItsDetail() {
        MainActivity main = launchApp();
        click(main.findViewById(R.id.toolbar_right_button_sub));
        HomeEventActivity events = next(main);
        assertTrue(texts(events.getWindow().getDecorView()).contains("活动列表"));
        RecyclerView grid = (RecyclerView) events.findViewById(R.id.recycle_event);
        // The child count equals the events table size, so every event is expected to be laid out
        // at once.
        assertEquals(server.store.table("events").size(), grid.getChildCount());
        assertTrue(server.requests().containsAll(java.util.Arrays.asList("/pic/event1.png", "/pic/event2.png")));

        click(grid.getChildAt(1));
        WebsiteAnnouncementDetailActivity detail = next(events);
        assertEquals("2", detail.getIntent().getStringExtra("notice_id"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("美妆专场"));
        assertEquals(server.store.find("notices", "id", "2").get("content").getAsString(),
                shadowOf((WebView) detail.findViewById(R.id.webView_announcement)).getLastLoadDataWithBaseURL().data);
    }
}
