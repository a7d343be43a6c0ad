/*
 * Checks that the notice list, reached from the Mine tab, shows its titles newest first. Tapping
 * the third row opens a detail screen with the title and a body loaded into a web view. A second
 * test starts the detail screen with an id that has no notice on the server, and expects the
 * failure toast and an empty title.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** H5 announcements: Mine → notice lists them newest first; an item opens its detail. */
public class WebsiteAnnouncementActivityTest extends AppTest {

    @Test
    public void announcementsListNewestFirstAndOneOpensItsDetail() {
        MainActivity main = launchApp();
        tab(main, 3);
        click(main.findViewById(R.id.layout_notice));
        WebsiteAnnouncementActivity list = next(main);
        ListView listView = (ListView) list.findViewById(R.id.listView_website);
        assertEquals(Arrays.asList("清明节发货安排", "美妆专场", "春季新品上市"), Arrays.asList(
                title(listView, 0), title(listView, 1), title(listView, 2)));

        // performItemClick takes the row view, its position and its id. Position 2 is the oldest
        // of the three notices.
        listView.performItemClick(listView.getChildAt(2), 2, 2);
        WebsiteAnnouncementDetailActivity detail = next(list);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("公告详情", "春季新品上市")));
        // The body is loaded as data with a base URL, so the check reads the last data passed in
        // rather than a loaded URL.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView_announcement))
                .getLastLoadDataWithBaseURL().data.contains("活动时间：3月1日至3月31日"));
    }

    private static String title(ListView listView, int row) {
        // getChildAt counts only laid-out children, so the row must be on screen.
        return ((TextView) listView.getChildAt(row).findViewById(R.id.text_website_title)).getText().toString();
    }

    @Test
    public void aRemovedAnnouncementSaysTheRequestFailed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebsiteAnnouncementDetailActivity.class);
        intent.putExtra("notice_id", "99");
        WebsiteAnnouncementDetailActivity detail = start(WebsiteAnnouncementDetailActivity.class, intent);
        assertEquals("请求失败，请稍后再试", toast());
        assertEquals("", ((TextView) detail.findViewById(R.id.text_announcement_title)).getText().toString());
    }
}
