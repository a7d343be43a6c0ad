/*
 * Drives the product list screen in Robolectric against the test server's store and checks five
 * things: it pages by 20, its three sort buttons switch between highest and lowest first, its
 * sub-category pager starts a child list, its rows open product details, and empty pages or
 * categories end the list with a toast. It is reached through the app from the main tab and the
 * brand list, or started directly with intent extras. The helpers find a shown text by walking the
 * view tree, tap it through its clickable ancestor or its list row, and read names straight from
 * the adapter. Expected orders are built from the store's own rows, so the assertions follow the
 * fixture data and not hard-coded lists.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.ProductListAdapter;
import fs_mall.com.fs_yixiang.entity.ProductListItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** C3: a product list sorts, pages, opens its sub-category pages and its products. */
public class ProductListActivityTest extends AppTest {

    /** Where a finger on the text lands: the text's nearest view that takes taps. */
    public static View at(View root, String text) {
        // The depth-first search returns the first match, so a text repeated on screen resolves to
        // the earliest one in tree order.
        View view = find(root, text);
        assertNotNull("no " + text, view);
        // Climbs from the label to the first ancestor with a click listener, so the tap reaches
        // the row's handler rather than a plain TextView that ignores it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the item row of a list or grid that shows text, as a finger does (then settle). */
    public static void tapRow(AdapterView<? extends ListAdapter> list, String text) {
        // Only laid-out children are searched, so a row scrolled off screen is never found. Child
        // index i maps to adapter position firstVisible + i; with first visible 3, child 2 is
        // position 5.
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getFirstVisiblePosition() + i;
            // Disabled positions are skipped even when their text matches, because a real tap on
            // them would not fire the item listener.
            if (list.getAdapter().isEnabled(position) && find(list.getChildAt(i), text) != null) {
                // Goes through the AdapterView's OnItemClickListener with the view, position and
                // id that a finger's tap supplies.
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View find(View view, String text) {
        // The match is exact, with no trimming, and isShown also requires every ancestor to be
        // visible.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The names the list holds, in order. */
    static List<String> names(ProductListActivity list) {
        // Reads the adapter's data rather than its views, so items that are loaded but not laid
        // out still count.
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycle_product_list);
        return ((ProductListAdapter) recycler.getAdapter()).getData().stream()
                .map(ProductListItem::getProduct_name).collect(Collectors.toList());
    }

    /** Scrolls to the list's end, where it asks for the next page. */
    private void scrollToEnd(ProductListActivity list) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycle_product_list);
        // The last adapter position triggers the list's load-more; settle lets the request and its
        // reply land before the caller asserts.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        settle();
    }

    /** The names of a brand's products, by a field's number, highest first or lowest first. */
    private List<String> brandBy(String brand, String field, boolean highFirst) {
        // Compares the field as a double, so numeric strings such as prices order by value. The
        // stream sort is stable, so ties keep the store's order in both directions.
        Comparator<JsonObject> order = Comparator.comparingDouble(p -> p.get(field).getAsDouble());
        return server.store.filter("products", "brand_id", brand).stream()
                .sorted(highFirst ? order.reversed() : order)
                .map(p -> p.get("product_name").getAsString()).collect(Collectors.toList());
    }

    private long asked(String path) {
        // Counts exact path matches among every request the server recorded since the test began.
        return server.requests().stream().filter(path::equals).count();
    }

    @Test
    public void brandListSortsPagesOpensASubCategoryAndAProduct() {
        MainActivity main = launchApp();
        tab(main, 1);
        click(main.findViewById(R.id.toolbar_right_textview));
        FindBrandsActivity brands = next(main);
        tapRow((AdapterView<ListAdapter>) brands.findViewById(R.id.listView_brands), "韩衣坊");
        ProductListActivity list = next(brands);
        // The first request fills one page of 20.
        assertEquals(20, names(list).size());
        // The first scroll loads the remaining 7. The second scroll, already at the end, must not
        // ask again, so the path is requested exactly twice.
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals("27 products in two pages", brandBy("1", "prd_id", false), names(list));
        assertEquals("no third page asked", 2, asked("/brand/product_list"));
        // The footer row's text marks that no page follows.
        assertTrue(texts(list.findViewById(R.id.recycle_product_list)).contains("没有更多了"));

        // Each pair is a button's id name and the store field it sorts by; getIdentifier turns the
        // name into the view id.
        String[][] sorts = {{"button_selector_price", "price_sale"}, {"button_selector_sale", "sale_month"},
                {"button_selector_popularity", "visit_count"}};
        for (String[] sort : sorts) {
            View button = list.findViewById(list.getResources().getIdentifier(sort[0], "id", list.getPackageName()));
            click(button);
            // The first click sorts highest first and the second click reverses it. Only 20 names
            // are compared, because a new sort reloads just the first page.
            assertEquals(sort[1], brandBy("1", sort[1], true).subList(0, 20), names(list));
            click(button);
            assertEquals(sort[1], brandBy("1", sort[1], false).subList(0, 20), names(list));
        }

        ViewPager pages = (ViewPager) list.findViewById(R.id.viewpager_productList_child);
        assertEquals("one page of the brand's categories", 1, pages.getAdapter().getCount());
        // The pager's first child is the AdapterView of category cells, so tapRow taps a cell as
        // an item click.
        tapRow((AdapterView<ListAdapter>) pages.getChildAt(0), "上衣");
        settle();
        ProductListActivity tops = next(list);
        assertEquals("上衣", ((TextView) tops.findViewById(R.id.toolbar_title_textview)).getText().toString());
        List<String> expected = new ArrayList<>();
        // The child list must equal the store's rows for that cat_id, in stored order.
        for (JsonObject product : server.store.filter("products", "cat_id", "30")) {
            expected.add(product.get("product_name").getAsString());
        }
        assertEquals(expected, names(tops));

        // The name label sits inside the row; at climbs to the row's click handler.
        click(at(tops.findViewById(R.id.recycle_product_list), "宽松条纹衬衫"));
        ProductDetailActivity detail = next(tops);
        // The detail screen receives the product id as a string extra, and its title shows the
        // same name.
        assertEquals("12", detail.getIntent().getStringExtra("prd_id"));
        assertEquals("宽松条纹衬衫", ((TextView) detail.findViewById(R.id.text_productDetail_title)).getText().toString());
    }

    @Test
    public void anEmptyNextPageEndsTheListAndItsRowsStillOpen() {
        // the brand has exactly one page: the second comes back empty
        server.store.table("products").removeIf(p -> p.get("brand_id").getAsString().equals("1")
                && p.get("prd_id").getAsInt() > 20);
        // The activity is started directly with brand extras, without the brand list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("state", 10).putExtra("brand_id", "1").putExtra("brand_name", "韩衣坊");
        ProductListActivity list = start(ProductListActivity.class, intent);
        scrollToEnd(list);
        // The empty second page raises the toast and leaves the 20 loaded items as they are.
        assertEquals("没有商品了", toast());
        assertEquals(20, names(list).size());
        scrollToEnd(list);
        // After an empty page, reaching the end again sends nothing: one first page plus one empty
        // page makes 2.
        assertEquals("no page after the empty one", 2, asked("/brand/product_list"));

        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycle_product_list);
        recycler.scrollToPosition(0);
        settle();
        // Rows loaded before the empty page still respond to taps.
        click(at(recycler, names(list).get(0)));
        Intent detail = shadowOf(list).getNextStartedActivity();
        // The started intent carries the whole ProductListItem as a serializable extra, under the
        // key spelled as it stands.
        assertEquals(names(list).get(0), ((ProductListItem) detail.getSerializableExtra("PRODUCT_LIST_FROWARD")).getProduct_name());
    }

    @Test
    public void sortingKeepsTheSubCategoryPagesAndAnEmptyCategorySaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("state", 0).putExtra("cat_id", "35").putExtra("cat_name", "美妆");
        ProductListActivity list = start(ProductListActivity.class, intent);
        // Sorting first shows that a re-sort leaves the sub-category pager in place.
        click(list.findViewById(R.id.button_selector_sale));
        ViewPager pages = (ViewPager) list.findViewById(R.id.viewpager_productList_child);
        assertEquals(1, pages.getAdapter().getCount());
        // A single pager page hides the dot indicator entirely (GONE, not INVISIBLE).
        assertEquals("one page shows no dots", View.GONE, list.findViewById(R.id.indicator_viewPager).getVisibility());
        tapRow((AdapterView<ListAdapter>) pages.getChildAt(0), "彩妆");
        Intent child = shadowOf(list).getNextStartedActivity();
        // The child list is started with a different state value and the sub-category's id.
        assertEquals(1, child.getIntExtra("state", -1));
        assertEquals("37", child.getStringExtra("cat_id"));

        // A copy of the first intent with only cat_id changed; a category with no products shows
        // the toast and an empty list.
        ProductListActivity empty = start(ProductListActivity.class, new Intent(intent).putExtra("cat_id", "39"));
        assertEquals("没有商品了", toast());
        assertTrue(names(empty).isEmpty());
    }
}
