/*
 * Drives the brands page as a user does: it opens the page from the category tab's toolbar and
 * checks the hot grid and the full list against the server's seed brands. It then taps a listed
 * brand and a hot brand and checks the product list each one opens. The listed brand's expected
 * products come from the server's store filtered by brand_id, so they follow the seed data; the
 * hot brand is checked only by its count of 20.
 */
package fs_mall.com.fs_yixiang.activity;

import static fs_mall.com.fs_yixiang.activity.ProductListActivityTest.names;
import static fs_mall.com.fs_yixiang.activity.ProductListActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;

/** C2: the brands page; a brand, hot or listed, opens its product list. */
public class FindBrandsActivityTest extends AppTest {

    @Test
    public void hotAndListedBrandsOpenTheirProducts() {
        MainActivity main = launchApp();
        // Tab 1 is the category tab, whose toolbar's right text opens the brands page.
        tab(main, 1);
        click(main.findViewById(R.id.toolbar_right_textview));
        FindBrandsActivity brands = next(main);
        AdapterView<ListAdapter> hot = (AdapterView<ListAdapter>) brands.findViewById(R.id.gridView_brand_hot);
        AdapterView<ListAdapter> all = (AdapterView<ListAdapter>) brands.findViewById(R.id.listView_brands);
        // The hot brands must match exactly and in order, while the full list need only contain
        // these three.
        assertEquals(Arrays.asList("韩衣坊", "美肤社"), texts(hot));
        assertTrue(texts(all).containsAll(Arrays.asList("韩衣坊", "美肤社", "简约家")));

        tapRow(all, "美肤社");
        ProductListActivity list = next(brands);
        assertEquals("美肤社", ((TextView) list.findViewById(R.id.toolbar_title_textview)).getText().toString());
        // Comparing against brand_id 2 in store order only holds while 美肤社 has id 2 in the seed
        // data.
        assertEquals(server.store.filter("products", "brand_id", "2").stream()
                .map(p -> p.get("product_name").getAsString()).collect(Collectors.toList()), names(list));
        assertTrue(texts(list.findViewById(R.id.viewpager_productList_child)).containsAll(Arrays.asList("包包", "护肤", "彩妆")));

        // getNextStartedActivity consumes each intent, so next(brands) below gets the list this
        // tap starts, not the earlier one.
        tapRow(hot, "韩衣坊");
        ProductListActivity hotList = next(brands);
        assertEquals("韩衣坊", ((TextView) hotList.findViewById(R.id.toolbar_title_textview)).getText().toString());
        assertEquals(20, names(hotList).size());
    }
}
