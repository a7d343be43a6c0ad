/*
 * Seeds forward records straight into the LitePal table with forwarded and opens the history from
 * the Mine tab. It reads the sticky-header grid's wrapped adapter through days, so the order of
 * day headers and names is checked without depending on layout. It then checks edit mode: delete
 * with nothing chosen, deleting two chosen rows, and that a tap after leaving edit mode opens the
 * detail.
 */
package fs_mall.com.fs_yixiang.activity;

import static fs_mall.com.fs_yixiang.activity.ProductListActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.ProductListItem;
import fs_mall.com.fs_yixiang.helper.ForwardToWeiChatHelper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.litepal.crud.DataSupport;

/** C8: the forward history, grouped by day, with edit, delete and the detail. */
public class ProductForwardToWeichatActivityTest extends AppTest {

    private static final long DAY = 86400000L;
    /**
     * A fixed base time. TIME + 1000, one second later, is expected in TIME's day group, and TIME
     * + DAY in the next one.
     */
    private static final long TIME = 1700000000000L;

    /** A product forwarded at time, as the detail records it. */
    private static void forwarded(String prdId, String name, long time) {
        ProductListItem item = new ProductListItem();
        item.setPrd_id(prdId);
        item.setProduct_name(name);
        item.setProduct_sn("A10" + prdId + "-1");
        item.setPrice("9" + prdId + ".00");
        item.setForward_time(time);
        item.save();
    }

    /** Each day's header, then the names under it. */
    private static List<String> days(AdapterView<ListAdapter> grid) {
        StickyGridHeadersBaseAdapter days = ((StickyGridHeadersBaseAdapterWrapper) grid.getAdapter()).getWrappedAdapter();
        List<String> shown = new java.util.ArrayList<>();
        // item carries on across days: with header counts 1 and 2, item 0 falls under day 0, and
        // items 1 and 2 fall under day 1.
        for (int day = 0, item = 0; day < days.getNumHeaders(); day++) {
            // A null convert view has the adapter build a fresh header view.
            View header = days.getHeaderView(day, null, grid);
            shown.add(((TextView) header.findViewById(R.id.text_forward_gird_header)).getText().toString());
            for (int end = item + days.getCountForHeader(day); item < end; item++) {
                shown.add(((ForwardToWeiChatHelper) days.getItem(item)).getItem().getProduct_name());
            }
        }
        return shown;
    }

    @Test
    public void historyGroupsByDayEditsDeletesAndOpensTheDetail() {
        MainActivity main = launchApp();
        forwarded("1", "碎花雪纺连衣裙", TIME);
        forwarded("2", "法式方领连衣裙", TIME + DAY);
        forwarded("3", "针织收腰连衣裙", TIME + 1000);
        tab(main, 3);
        click(main.findViewById(R.id.layout_history));
        ProductForwardToWeichatActivity history = next(main);
        AdapterView<ListAdapter> grid = (AdapterView<ListAdapter>) history.findViewById(R.id.stickGridView_forward);
        String later = ForwardToWeiChatHelper.paserTimeToYMD(TIME + DAY, "yyyy年MM月dd日");
        String earlier = ForwardToWeiChatHelper.paserTimeToYMD(TIME, "yyyy年MM月dd日");
        // The later day comes first; within the earlier day, product 1 is listed before product 3.
        assertEquals(Arrays.asList(later, "法式方领连衣裙", earlier, "碎花雪纺连衣裙", "针织收腰连衣裙"), days(grid));
        assertTrue(texts(grid).containsAll(Arrays.asList("法式方领连衣裙", "A102", "92.00")));

        click(history.findViewById(R.id.toolbar_right_textview));
        assertEquals("完成", ((TextView) history.findViewById(R.id.toolbar_right_textview)).getText().toString());
        click(history.findViewById(R.id.button_forward_delete));
        assertEquals("nothing chosen, nothing deleted", 3, DataSupport.findAll(ProductListItem.class).size());
        tapRow(grid, "碎花雪纺连衣裙");
        tapRow(grid, "法式方领连衣裙");
        // In edit mode these taps choose rows, and settle lets the choice apply before deleting.
        settle();
        click(history.findViewById(R.id.button_forward_delete));
        // The later day's only product is gone, so its header goes too, and only product 3 is left
        // in the store.
        assertEquals(Arrays.asList(earlier, "针织收腰连衣裙"), days(grid));
        assertEquals(Arrays.asList("3"), DataSupport.findAll(ProductListItem.class).stream()
                .map(ProductListItem::getPrd_id).collect(Collectors.toList()));

        click(history.findViewById(R.id.toolbar_right_textview));
        // Leaving edit mode hides delete, and a tap now opens the detail for product 3.
        assertEquals(View.GONE, history.findViewById(R.id.button_forward_delete).getVisibility());
        tapRow(grid, "针织收腰连衣裙");
        assertEquals("3", shadowOf(history).getNextStartedActivity().getStringExtra("prd_id"));
    }
}
