package fs_mall.com.fs_yixiang.activity;

import static fs_mall.com.fs_yixiang.activity.SupplierNewUploadProductActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.KoreanBuild;
import fs_mall.com.fs_yixiang.R;

import org.junit.Test;

/** P4: the supplier's products page by page; put on shelf and delete change them on the server. */
@KoreanBuild
public class SupplierUploadProductListActivityTest extends SupplierScreens {

    @Test
    public void pagesShelvesAndDeletes() {
        // 22 more products of the brand: 25 in all, two pages
        JsonObject seed = server.store.find("sp_products", "sp_prd_id", "2");
        // 101 to 122 is 22 copies; with the seeded products, 25 in all.
        for (int i = 101; i <= 122; i++) {
            // A deep copy, so the new id and name do not change the seed.
            JsonObject product = seed.deepCopy();
            product.addProperty("sp_prd_id", String.valueOf(i));
            product.addProperty("product_name", "商品" + i);
            server.store.table("sp_products").add(product);
        }
        MainActivity main = supplierLogin();
        click(main.findViewById(R.id.layout_commodityList));
        SupplierUploadProductListActivity list = next(main);
        await("/supplier/product_list", 1);
        ListView view = list.findViewById(R.id.upload_listView);
        // The first page holds 20 rows.
        assertEquals(20, rows(view));

        // Shelving reloads the list, hence the second product_list request.
        click(row(list, "商品122").findViewById(R.id.upload_list_product_status));
        await("/supplier/product_list", 2);
        assertEquals("1", server.store.find("sp_products", "sp_prd_id", "122").get("status").getAsString());
        Button status = row(list, "商品122").findViewById(R.id.upload_list_product_status);
        assertEquals("已上架", status.getText().toString());
        // A shelved product cannot be shelved again.
        assertFalse(status.isEnabled());

        dragToEnd(view);
        await("/supplier/product_list", 3);
        // The second page brings 20 + 5 = 25.
        assertEquals(25, rows(view));
        // This product stays absent even with every page loaded.
        assertNull(find(view, "玻尿酸保湿面霜"));
        // the last page: the end message opens under the last row, and the next drag shows it
        dragToEnd(view);
        dragToEnd(view);
        assertNotNull(find(view, "NO MORE DATA"));

        click(row(list, "小白板鞋").findViewById(R.id.upload_list_product_delete));
        await("/supplier/product_delete", 1);
        // This row is product 3 in the store.
        assertNull(server.store.find("sp_products", "sp_prd_id", "3"));
        assertEquals(24, rows(view));
        assertNull(find(view, "小白板鞋"));
    }

    /**
     * The footer, which holds the loading and end messages, is not a product row.
     */
    private static int rows(ListView view) {
        return view.getAdapter().getCount() - view.getFooterViewsCount();
    }

    /** Drags the list up, as a finger does, until its end shows when the finger lets go. */
    private void dragToEnd(ListView view) {
        // At most 20 drags; each one goes from near the bottom to y = 10 in ten moves, 50 ms
        // apart.
        float x = view.getWidth() / 2f;
        float from = view.getHeight() - 10f;
        for (int drags = 0; drags < 20; drags++) {
            long time = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int step = 1; step <= 10; step++) {
                // Step 5 of 10 with from = 790: 790 − 780 × 5 / 10 = 400.
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50, MotionEvent.ACTION_MOVE, x, from - (from - 10) * step / 10, 0));
            }
            // held still before letting go, so the list stops there
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_MOVE, x, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_UP, x, 10, 0));
            // Read before settle: settle can append the next page, and then this row is no longer
            // last.
            boolean end = view.getLastVisiblePosition() == view.getCount() - 1;
            settle();
            if (end) {
                return;
            }
        }
    }
}
