/*
 * Drives the product detail screen against the test server's store. It covers fields and pictures,
 * the recommend and hot grids, copying the name, favourites before and after login, the
 * add-to-cart popup's attribute and quantity choices, and forwarding pictures. Album is registered
 * as the media store provider in the forward tests and backs each inserted row with a cache file,
 * so saved and shared pictures become files the tests count and check for deletion. sideList
 * rebuilds from the store the name lists that grid reads off the detail's pager, and popup reads
 * the latest popup window's content.
 */
package fs_mall.com.fs_yixiang.activity;

import static fs_mall.com.fs_yixiang.activity.ProductListActivityTest.at;
import static fs_mall.com.fs_yixiang.activity.ProductListActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.ProductDetailItem;
import fs_mall.com.fs_yixiang.entity.ProductListItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C4 to C7: the product detail, favourite, add to cart, forward pictures. */
public class ProductDetailActivityTest extends AppTest {

    /** The device's picture store: a row per inserted picture, whose DATA names its file. */
    public static class Album extends ContentProvider {
        /**
         * Static so tests can read what the provider wrote; index i holds the file of row i + 1.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Each setupContentProvider call creates the provider, so counting starts from zero in
            // every forward test.
            files.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File file = new File(getContext().getCacheDir(), "album" + files.size() + ".jpg");
            files.add(file);
            // The row number is the list size after adding: the first picture, album0.jpg, becomes
            // row 1.
            Uri row = Uri.withAppendedPath(uri, String.valueOf(files.size()));
            // Output streams opened on this row through the shadow resolver write into the row's
            // file, so saved pictures end up with real bytes.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    // The supplier lambda can't throw a checked exception, so it is rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
            });
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Row 1 reads index 0, so a uri ending in 2 returns album1.jpg's path in the single
            // DATA column.
            cursor.addRow(new Object[]{files.get(Integer.parseInt(uri.getLastPathSegment()) - 1).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates report one row changed and store nothing.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /** Category tab, 连衣裙, then the product of that name. */
    private ProductDetailActivity open(MainActivity main, String name) {
        // Tab 1 is the category tab; at finds the view showing the given text.
        tab(main, 1);
        click(at(main.findViewById(R.id.category_recyclerview), "连衣裙"));
        ProductListActivity list = next(main);
        click(at(list.findViewById(R.id.recycle_product_list), name));
        return next(list);
    }

    private ProductDetailActivity open(String prdId) {
        // Starts the detail straight from a prd_id, skipping the category route.
        return start(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProductDetailActivity.class).putExtra("prd_id", prdId));
    }

    /** The names in the recommend or hot grid, page by page. */
    private static List<String> grid(ProductDetailActivity detail) {
        ViewGroup pager = (ViewGroup) detail.findViewById(R.id.viewPager_product_detail);
        List<String> names = new ArrayList<>();
        // Each pager child is one page's AdapterView of ProductRecommendHotItem cells. Names are
        // read page after page so the list can be compared with sideList.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListAdapter cells = ((AdapterView<ListAdapter>) pager.getChildAt(i)).getAdapter();
            for (int j = 0; j < cells.getCount(); j++) {
                names.add(((ProductDetailItem.ProductRecommendHotItem) cells.getItem(j)).getProduct_name());
            }
        }
        return names;
    }

    /** Other products of the category, or every other product by monthly sales: up to 12. */
    private List<String> sideList(String prdId, String catId) {
        // With a category, the comparator ties every pair, and the stable sort of an ordered
        // stream keeps table order. Without one, all other products go by sale_month, highest
        // first. Either way at most 12 names come back: sideList("1", "29") is the other products
        // of category 29 in table order.
        return server.store.table("products").stream()
                .filter(p -> !p.get("prd_id").getAsString().equals(prdId))
                .filter(p -> catId == null || p.get("cat_id").getAsString().equals(catId))
                .sorted(catId == null ? Comparator.comparingInt((JsonObject p) -> -p.get("sale_month").getAsInt())
                        : (a, b) -> 0)
                .limit(12).map(p -> p.get("product_name").getAsString()).collect(Collectors.toList());
    }

    private View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void detailShowsPicturesPricesTabsAndCopiesTheName() {
        ProductDetailActivity detail = open(launchApp(), "碎花雪纺连衣裙");
        assertEquals("碎花雪纺连衣裙", text(detail, R.id.text_productDetail_title));
        assertEquals("¥ 129.00", text(detail, R.id.text_productDetail_price));
        assertEquals("¥ 169.00", text(detail, R.id.text_productDetail_price_retail));
        assertEquals("A101-2", text(detail, R.id.text_productDetail_para_num));
        assertEquals("碎花雪纺连衣裙，韩国直供，当季新款。", text(detail, R.id.text_productDetail_para_des));
        assertEquals("聚酯纤维 100%", text(detail, R.id.text_productDetail_para_material));
        // Three pictures show both as children of the image layout and as the loop pager's real
        // count, which leaves out the looping.
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.layout_productDetail_image)).getChildCount());
        assertEquals(3, ((LoopPagerAdapter) ((ViewPager) detail.findViewById(R.id.rollPager_detailView)).getAdapter()).getRealCount());

        // Recommend is selected on opening, and switching to hot and back brings the category list
        // back.
        assertTrue(detail.findViewById(R.id.button_product_detail_recommend).isSelected());
        assertEquals(sideList("1", "29"), grid(detail));
        click(detail.findViewById(R.id.button_product_detail_hot));
        assertEquals(sideList("1", null), grid(detail));
        click(detail.findViewById(R.id.button_product_detail_recommend));
        assertEquals(sideList("1", "29"), grid(detail));

        click(detail.findViewById(R.id.text_productDetail_copy));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy is the name, a space and A101, without the -2 the number field shows.
        assertEquals("碎花雪纺连衣裙 A101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
    }

    @Test
    public void aTabStartsAtItsFirstPageAndAnEmptyRecommendListGivesWayToHot() {
        ProductDetailActivity detail = open("1");
        ((ViewPager) detail.findViewById(R.id.viewPager_product_detail)).setCurrentItem(1);
        // The second page was shown before this switch, so finding the top hot name on the pager's
        // first child checks that hot opens at its first page.
        click(detail.findViewById(R.id.button_product_detail_hot));
        String first = sideList("1", null).get(0);
        tapRow((AdapterView<ListAdapter>) ((ViewGroup) detail.findViewById(R.id.viewPager_product_detail)).getChildAt(0), first);
        String opened = shadowOf(detail).getNextStartedActivity().getStringExtra("prd_id");
        // Maps the started prd_id back to its name, so the tap must open the product that was
        // tapped.
        assertEquals(first, server.store.find("products", "prd_id", opened).get("product_name").getAsString());

        // alone in its category
        server.store.find("products", "prd_id", "37").addProperty("cat_id", "39");
        // With its category changed to 39, product 37 is expected to have no other product in its
        // category.
        ProductDetailActivity alone = open("37");
        assertFalse(alone.findViewById(R.id.button_product_detail_recommend).isShown());
        // Recommend is hidden, and hot is shown with the hot list.
        assertTrue(alone.findViewById(R.id.button_product_detail_hot).isShown());
        assertEquals(sideList("37", null), grid(alone));
    }

    @Test
    public void favouriteOnAndOffNeedsLogin() {
        MainActivity main = launchApp();
        ProductDetailActivity detail = open(main, "法式方领连衣裙");
        View favourite = detail.findViewById(R.id.imageButton_detail_collect);
        click(favourite);
        assertEquals("您还未登录，请先登录后在重新尝试", toast());
        // Logged out, the tap only gives the toast, and no favourite request is sent.
        assertFalse(server.requests().contains("/favorite/add"));

        login(main, "13800000001", "123456");
        click(favourite);
        assertEquals("添加成功", toast());
        assertTrue(favourite.isSelected());
        // Product 2 is the one opened; each tap adds or removes its favourites row for user 1 and
        // flips the button's selection.
        assertTrue(server.store.filter("favorites", "uid", "1").stream().anyMatch(f -> f.get("prd_id").getAsString().equals("2")));
        click(favourite);
        assertEquals("取消成功", toast());
        assertFalse(favourite.isSelected());
        assertFalse(server.store.filter("favorites", "uid", "1").stream().anyMatch(f -> f.get("prd_id").getAsString().equals("2")));
    }

    @Test
    public void addToCartWithAttributesAndQuantityThenOpenTheCart() {
        MainActivity main = launchApp();
        login(main, "13800000001", "123456");
        ProductDetailActivity detail = open(main, "碎花雪纺连衣裙");
        // Product 1 is already among user 1's favourites, so the button opens selected.
        assertTrue("a favourite of the user", detail.findViewById(R.id.imageButton_detail_collect).isSelected());
        click(detail.findViewById(R.id.button_addToCart));
        assertTrue(texts(popup()).containsAll(Arrays.asList("碎花雪纺连衣裙", "129.00", "颜色", "红色", "白色", "尺码", "S", "M", "L", "XL", "1")));
        click(popup().findViewById(R.id.button_addToCart_sure));
        // Confirming before choosing colour and size only gives the toast.
        assertEquals("缺少参数", toast());
        click(at(popup(), "红色"));
        click(at(popup(), "M"));
        click(popup().findViewById(R.id.imageButton_add));
        click(popup().findViewById(R.id.imageButton_add));
        click(popup().findViewById(R.id.button_addToCart_sure));
        assertEquals("添加成功!", toast());
        JsonObject line = server.store.find("carts", "sku_id", "1002");
        // Two taps on add raise the quantity from 1 to 3, and red with M is sku 1002.
        assertEquals("3", line.get("number").getAsString());
        assertEquals("1", line.get("uid").getAsString());

        click(detail.findViewById(R.id.imageButton_detail_cart));
        UserShoppingCartListActivity cart = next(detail);
        assertTrue(texts(cart.getWindow().getDecorView()).containsAll(Arrays.asList("购物车", "颜色:红色 尺码:M ", "X 3")));
    }

    @Test
    public void aNewPopupOrAClearedValueChoosesNoSkuAndCountsFromOne() {
        MainActivity main = launchApp();
        login(main, "13800000001", "123456");
        ProductDetailActivity detail = open("1");
        click(detail.findViewById(R.id.button_addToCart));
        click(at(popup(), "白色"));
        click(at(popup(), "L"));
        click(popup().findViewById(R.id.imageButton_add));
        // The popup is closed with white, L and quantity 2 chosen.
        click(popup().findViewById(R.id.image_addToCart_close));

        click(detail.findViewById(R.id.button_addToCart));
        click(popup().findViewById(R.id.button_addToCart_sure));
        // The reopened popup has forgotten those choices.
        assertEquals("a new popup", "缺少参数", toast());
        click(at(popup(), "白色"));
        click(at(popup(), "L"));
        // A second tap on L unselects it.
        click(at(popup(), "L"));
        click(popup().findViewById(R.id.button_addToCart_sure));
        assertEquals("a cleared size", "缺少参数", toast());
        assertFalse(server.requests().contains("/cart/add"));
        click(at(popup(), "S"));
        click(popup().findViewById(R.id.button_addToCart_sure));
        // White with S is sku 1005, and a quantity of 1 shows the count started again from one.
        assertEquals("1", server.store.find("carts", "sku_id", "1005").get("number").getAsString());
    }

    @Test
    public void forwardSavesPicturesSharesThemToWeChatAndRecordsTheForward() {
        // Registers Album under the media store authority so saved pictures land in its files.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        ProductDetailActivity detail = open(launchApp(), "碎花雪纺连衣裙");
        click(detail.findViewById(R.id.button_forward));
        click(popup().findViewById(R.id.button_popup_saveToAlbum));
        assertEquals("微信转发图片不能为空", toast());

        ViewGroup pictures = (ViewGroup) popup().findViewById(R.id.recyclerview_popup);
        click(pictures.getChildAt(0).findViewById(R.id.imageButton_select));
        click(pictures.getChildAt(2).findViewById(R.id.imageButton_select));
        click(popup().findViewById(R.id.button_popup_saveToAlbum));
        // Saving finishes after the click returns, so the test polls for the toast.
        waitUntil("pictures saved", () -> "已添加到相册!".equals(toast()));
        assertEquals(2, Album.files.size());
        assertTrue(Album.files.get(0).length() > 0 && Album.files.get(1).length() > 0);

        click(popup().findViewById(R.id.button_popup_allSelect));
        click(popup().findViewById(R.id.button_popup_shareToWeiChat));
        waitUntil("share started", () -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        // The share goes out as a chooser started for a result, and the send intent sits in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(3, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals("碎花雪纺连衣裙 A101", share.getStringExtra("Kdescription"));

        // The OK result for the chooser's request is what leads to deleting the shared copies and
        // recording the forward.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, null);
        settle();
        assertTrue("saved pictures stay", Album.files.get(0).exists());
        // Saving made files 0 and 1, and sharing three pictures made files 2 to 4, so 2 and 4 are
        // the first and last shared copies.
        assertFalse("shared copies go", Album.files.get(2).exists() || Album.files.get(4).exists());
        List<ProductListItem> forwards = DataSupport.findAll(ProductListItem.class);
        assertEquals(1, forwards.size());
        assertEquals("1", forwards.get(0).getPrd_id());
        // One forward row for product 1, timed within the last 60000 ms.
        assertTrue(System.currentTimeMillis() - forwards.get(0).getForward_time() < 60000);
    }

    /** A picture store that, as a device's does, has no row left for a picture whose file is gone. */
    public static class AlbumOfFilesLeft extends Album {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The parent's query reads any file in the list; here a deleted file yields an empty
            // cursor.
            if (files.get(Integer.parseInt(uri.getLastPathSegment()) - 1).exists()) {
                return super.query(uri, projection, selection, args, order);
            }
            return new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        }
    }

    @Test
    public void backOnTheDetailAfterSharingTheCopiesAreGone() {
        Robolectric.setupContentProvider(AlbumOfFilesLeft.class, MediaStore.AUTHORITY);
        ProductDetailActivity detail = open(launchApp(), "碎花雪纺连衣裙");
        click(detail.findViewById(R.id.button_forward));
        click(popup().findViewById(R.id.button_popup_allSelect));
        click(popup().findViewById(R.id.button_popup_shareToWeiChat));
        waitUntil("share started", () -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;

        // back from the share: its result, then the screen resumes
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, null);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        settle();
        // Only the three shared copies were made, and none is left even though deleted files have
        // no row to query.
        assertEquals(3, Album.files.size());
        assertFalse(Album.files.stream().anyMatch(File::exists));
        assertEquals(1, DataSupport.findAll(ProductListItem.class).size());
    }
}
