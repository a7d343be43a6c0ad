/*
 * Tests the search screen opened from the main toolbar: paged results with a footer row, opening a
 * result's detail, retrying a failed page, and the kept history. History entries are newest first
 * with no repeats, can be deleted one at a time or cleared, and stay cleared after a relaunch.
 * Progress is judged by counting /search/product requests on the test server, so each assertion
 * shows whether an action did or did not reach the network.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** H3 search: paged results that open their detail, and the kept history. */
public class SearchActivityTest extends AppTest {

    private SearchActivity open(MainActivity main) {
        // The toolbar's right button starts the search screen, and next returns it.
        click(main.findViewById(R.id.toolbar_right_button));
        return next(main);
    }

    private void search(SearchActivity search, String text) {
        type(search, R.id.editText_search, text);
        // Typing alone never searches; the check text submits.
        click(search.findViewById(R.id.text_search_check));
    }

    private static RecyclerView results(SearchActivity search) {
        return (RecyclerView) search.findViewById(R.id.recycle_search_list);
    }

    private void scrollToEnd(RecyclerView list) {
        // The last position is the footer, which starts the load of the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    private static ListView history(SearchActivity search) {
        return (ListView) search.findViewById(R.id.listView_search_history);
    }

    private static int searches(java.util.List<String> requests) {
        return Collections.frequency(requests, "/search/product");
    }

    @Test
    public void resultsPageAndOpenTheirDetailAndTheTermIsKept() {
        MainActivity main = launchApp();
        SearchActivity search = open(main);
        search(search, "A1");
        RecyclerView list = results(search);
        assertTrue(texts(search.getWindow().getDecorView()).containsAll(Arrays.asList("碎花雪纺连衣裙", "A101", "129.00")));
        // 20 results plus the footer row make 21 items.
        assertEquals("20 and the load-more row", 21, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // 27 matches plus the footer make 28. The second scroll finds nothing left and only raises
        // the toast, so only two searches were sent.
        assertEquals("27 products have A1 in their number", 28, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals("没有更多的内容", toast());
        assertEquals("pages 0 and 2 asked; the end is known without asking", 2, searches(server.requests()));

        list.scrollToPosition(0);
        settle();
        // Child 1 is the second result row, which the test expects to open the product with id
        // "2".
        click(list.getChildAt(1));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("prd_id"));

        // Cancel finishes the screen; reopening it shows the kept term.
        click(search.findViewById(R.id.text_search_cancel));
        assertTrue(search.isFinishing());
        SearchActivity again = open(main);
        assertTrue(texts(again.getWindow().getDecorView()).containsAll(Arrays.asList("搜索历史", "A1", "清空搜索历史")));
        int before = searches(server.requests());
        // Picking a history row searches at once, with one more request, without the text box
        // being tapped first.
        click(history(again).getChildAt(0).findViewById(R.id.layout_search_list_select));
        assertEquals("picked before the box was tapped", before + 1, searches(server.requests()));
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsAndIsPickedDeletedAndCleared() {
        SearchActivity search = open(launchApp());
        // The history panel is GONE until something has been searched.
        assertEquals("nothing kept yet", View.GONE, search.findViewById(R.id.layout_search_history).getVisibility());
        // Repeating a term moves it to the front instead of adding it again, so four searches
        // leave three entries: the repeated term, then the second-to-last, then A1.
        for (String term : new String[]{"连衣裙", "A1", "口红", "连衣裙"}) {
            search(search, term);
        }
        // Clearing the text box brings the history panel back; each entry shows its term and a
        // "×".
        type(search, R.id.editText_search, "");
        assertEquals(Arrays.asList("搜索历史", "连衣裙", "×", "口红", "×", "A1", "×", "清空搜索历史"),
                texts(search.findViewById(R.id.layout_search_history)));

        int before = searches(server.requests());
        // Row 1 is the middle entry; picking it searches for it, and the later list shows it moved
        // to the front.
        click(history(search).getChildAt(1).findViewById(R.id.layout_search_list_select));
        assertEquals(before + 1, searches(server.requests()));
        assertEquals(Collections.singletonList("丝绒雾面口红"), texts(results(search)).subList(0, 1));

        type(search, R.id.editText_search, "");
        // After that move, row 2 is A1, and its close view removes only that entry.
        click(history(search).getChildAt(2).findViewById(R.id.layout_search_list_close));
        assertEquals(Arrays.asList("搜索历史", "口红", "×", "连衣裙", "×", "清空搜索历史"),
                texts(search.findViewById(R.id.layout_search_history)));
        click(search.findViewById(R.id.layout_search_clear));
        assertEquals(View.GONE, search.findViewById(R.id.layout_search_history).getVisibility());
        // A fresh launch still shows no history, so clearing persists beyond the screen.
        assertFalse(texts(open(launchApp()).getWindow().getDecorView()).contains("搜索历史"));
    }

    @Test
    public void blankIsNotSearchedAnEmptyResultSaysSoAndTheGridKeepsOneSpacing() {
        SearchActivity search = open(launchApp());
        // Whitespace only counts as blank and sends no request.
        search(search, "   ");
        assertEquals(0, searches(server.requests()));

        search(search, "没有这种商品");
        assertEquals("搜索结果为空!", toast());
        // An empty result leaves the history panel showing.
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_search_history).getVisibility());

        search(search, "连衣裙");
        search(search, "裤");
        assertEquals(View.VISIBLE, results(search).getVisibility());
        // Two searches in a row still leave one item decoration on the grid, so decorations do not
        // stack.
        assertEquals(1, results(search).getItemDecorationCount());
    }

    @Test
    public void aFailedPageSaysSoAndIsAskedAgainOnTap() {
        SearchActivity search = open(launchApp());
        search(search, "A1");
        RecyclerView list = results(search);
        // Only the next request to this path fails, so the retry that follows succeeds.
        server.failNext("/search/product");
        scrollToEnd(list);
        assertEquals("请求失败，请稍后再试", toast());
        // The footer switches to a retry text.
        assertTrue(texts(list).contains("加载失败，点击重试"));
        // The footer is the last child; tapping it requests the page again and completes the list
        // to 27 plus the footer.
        click(list.getChildAt(list.getChildCount() - 1));
        assertEquals("27 products have A1 in their number", 28, list.getAdapter().getItemCount());
    }
}
