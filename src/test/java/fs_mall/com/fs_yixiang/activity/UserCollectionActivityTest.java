/*
 * Opens the favourites grid from the mine tab and checks its two-column layout and its contents.
 * It then checks that tapping a cell opens that product's detail, and that edit mode lets the user
 * select cells and delete only those. Deletions are checked against user 1's favorites in the fake
 * server's store.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import fs_mall.com.fs_yixiang.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** O5: the favourites grid: open a product, edit, delete the selected ones. */
public class UserCollectionActivityTest extends OrderScreens {

    @Test
    public void gridOpensDetailAndDeletesTheSelected() {
        MainActivity main = mine();
        click(main.findViewById(R.id.layout_collect));
        UserCollectionActivity activity = next(main);
        RecyclerView grid = activity.findViewById(R.id.recycle_collect);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> texts = texts(activity.getWindow().getDecorView());
        // After the toolbar texts, the first cell shows its product name and then its code.
        assertEquals(Arrays.asList("返回", "我的收藏", "编辑", "蕾丝拼接连衣裙", "A109"), texts.subList(0, 5));
        assertTrue(texts.containsAll(Arrays.asList("丝绒吊带连衣裙", "格子衬衫连衣裙", "碎花雪纺连衣裙")));

        click(grid.getChildAt(1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second cell's product is passed to the detail screen as the string extra prd_id "6".
        assertEquals("6", detail.getStringExtra("prd_id"));

        View delete = activity.findViewById(R.id.button_mine_collect_delete);
        click(activity.findViewById(R.id.toolbar_right_textview));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("完成"));
        click(delete);
        // In edit mode, deleting with no cell selected removes nothing either on the server or in
        // the grid.
        assertEquals("nothing selected, nothing deleted", 4, server.store.filter("favorites", "uid", "1").size());
        assertEquals(4, grid.getAdapter().getItemCount());

        click(grid.getChildAt(0));
        click(grid.getChildAt(2));
        // Tapping a cell in edit mode toggles the selection on that cell alone, so cell 1 stays
        // unselected.
        assertTrue(grid.getChildAt(0).findViewById(R.id.imagebutton_mine_collect).isSelected());
        assertFalse(grid.getChildAt(1).findViewById(R.id.imagebutton_mine_collect).isSelected());
        click(delete);
        // The delete runs asynchronously, so the test waits for the adapter to drop to two items.
        waitUntil("deleted", () -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, server.store.filter("favorites", "uid", "1").size());
        assertEquals(null, server.store.find("favorites", "prd_id", "9"));
        texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("丝绒吊带连衣裙") && !texts.contains("蕾丝拼接连衣裙") && !texts.contains("格子衬衫连衣裙"));

        click(activity.findViewById(R.id.toolbar_right_textview));
        // Leaving edit mode hides both the delete button and each cell's selection button.
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.imagebutton_mine_collect).getVisibility());
    }
}
