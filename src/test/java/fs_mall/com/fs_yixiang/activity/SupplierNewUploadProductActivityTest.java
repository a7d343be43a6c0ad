/*
 * Tests the supplier's product upload screen on the @KoreanBuild setup. It covers adding a
 * product, editing one from the product list, the checks made before sending, a double tap on
 * delete, and failed loads. Each flow logs in through the app, waits for server requests by
 * counting them, fills the text fields, picks a two-level category in a dialog, toggles colour and
 * size values by their shown text, and adds pictures through the album's result. The saved product
 * is then read back from the store's sp_products table. Because the screen loads its colour and
 * size values from the server, every flow waits for new_prop_list before tapping them.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.KoreanBuild;
import fs_mall.com.fs_yixiang.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** P3: a new product and an edited one, with category, pictures, colours and sizes. */
@KoreanBuild
public class SupplierNewUploadProductActivityTest extends SupplierScreens {

    @Test
    public void addsAProduct() throws Exception {
        MainActivity main = supplierLogin();
        click(main.findViewById(R.id.layout_upload));
        SupplierNewUploadProductActivity upload = next(main);
        // Waits for the colour and size values to load; tapping them before that would find
        // nothing.
        await("/supplier/new_prop_list", 1);
        fill(upload, "针织开衫", "K210-1", "羊毛 50%", "31000");
        pickCategory(upload, "女装", "上衣");
        // The category button shows the parent and child names joined by a space.
        assertEquals("女装 上衣", text(upload, R.id.button_upload_base_category));
        View screen = upload.getWindow().getDecorView();
        // Two colours times two sizes give the 4 skus checked below.
        for (String value : new String[]{"빨간색", "검정색", "M", "L"}) {
            tap(screen, value);
        }
        // The strip then holds two pictures plus the trailing add tile, making 3 items.
        addPictures(upload, "other_placeholder", "mine_placeholder");
        assertEquals(3, strip(upload).getAdapter().getItemCount());
        click(upload.findViewById(R.id.button_upload_product_completed));
        // Waits for the add request, then checks that the screen finished itself.
        await("/supplier/product_add", 1);
        assertTrue(upload.isFinishing());
        JsonObject product = lastProduct();
        assertEquals("针织开衫", product.get("product_name").getAsString());
        assertEquals("12", product.get("cat_id").getAsString());
        assertEquals("31000", product.get("price").getAsString());
        assertEquals(4, product.getAsJsonArray("skus").size());
        // Both uploads got new picture ids, compared sorted so their order does not matter.
        assertEquals("[8, 9]", ids(product, "sp_pic_id"));
        // the files themselves reached the server
        JsonObject pic = server.store.find("sp_pics", "sp_pic_id", "8");
        // Reads the stored file back over HTTP from the test server. Since either upload may hold
        // id 8, its byte count must match one of the two source PNGs.
        try (InputStream in = new URL(server.host() + pic.get("url").getAsString()).openStream()) {
            byte[] sent = new byte[4096];
            int length = in.read(sent);
            byte[] a = Files.readAllBytes(Paths.get("src/main/res/mipmap-xhdpi/other_placeholder.png"));
            byte[] b = Files.readAllBytes(Paths.get("src/main/res/mipmap-xhdpi/mine_placeholder.png"));
            assertTrue(length == a.length || length == b.length);
        }
    }

    @Test
    public void editsAProductFromTheList() {
        MainActivity main = supplierLogin();
        click(main.findViewById(R.id.layout_commodityList));
        SupplierUploadProductListActivity list = next(main);
        await("/supplier/product_list", 1);
        // The row's edit button loads the product's detail before the edit screen opens.
        click(row(list, "碎花雪纺连衣裙").findViewById(R.id.upload_list_product_edit));
        await("/supplier/product_detail", 1);
        SupplierNewUploadProductActivity edit = next(list);
        await("/supplier/new_prop_list", 1);
        assertEquals("碎花雪纺连衣裙", ((TextView) edit.findViewById(R.id.upload_base_productName)).getText().toString());
        assertEquals("女装 连衣裙", text(edit, R.id.button_upload_base_category));
        View screen = edit.getWindow().getDecorView();
        // the saved colours and sizes start chosen
        for (String value : new String[]{"빨간색", "흰색", "S", "M"}) {
            assertEquals(value, Color.RED, find(screen, value).getCurrentTextColor());
        }
        assertEquals(Color.GRAY, find(screen, "L").getCurrentTextColor());
        // Two saved pictures plus the add tile make 3.
        assertEquals(3, strip(edit).getAdapter().getItemCount());

        type(edit, R.id.upload_base_productName, "碎花长裙");
        // Changing the category drops the saved colours and sizes, so tapping one colour and one
        // size afterwards leaves exactly 1 sku.
        pickCategory(edit, "女装", "裤装");
        assertEquals("女装 裤装", text(edit, R.id.button_upload_base_category));
        tap(screen, "검정색");
        tap(screen, "L");
        // Deleting the first picture and adding one keeps 2, and the new upload takes id 8.
        click(strip(edit).getChildAt(0).findViewById(R.id.imageButton_upload_image_delete));
        addPictures(edit, "other_placeholder");
        click(edit.findViewById(R.id.button_upload_product_completed));
        await("/supplier/product_edit", 1);
        // An edit updates the existing row in place rather than adding a new one.
        JsonObject product = server.store.find("sp_products", "sp_prd_id", "1");
        assertEquals("碎花长裙", product.get("product_name").getAsString());
        assertEquals("13", product.get("cat_id").getAsString());
        assertEquals(1, product.getAsJsonArray("skus").size());
        assertEquals(2, product.getAsJsonArray("sp_pic_id").size());
        assertTrue(ids(product, "sp_pic_id").contains("8"));
        // Returning to the list reloads it with a second product_list request, which shows the new
        // name.
        returnTo(list, edit);
        await("/supplier/product_list", 2);
        assertTrue(row(list, "碎花长裙").isShown());
    }

    @Test
    public void checksEachPartBeforeSending() {
        MainActivity main = supplierLogin();
        click(main.findViewById(R.id.layout_upload));
        SupplierNewUploadProductActivity upload = next(main);
        await("/supplier/new_prop_list", 1);
        View screen = upload.getWindow().getDecorView();
        pickCategory(upload, "女装", "上衣");
        tap(screen, "빨간색");
        tap(screen, "M");
        // another category: the choices made for the first are dropped
        pickCategory(upload, "鞋包", "女鞋");
        assertEquals(Color.GRAY, find(screen, "빨간색").getCurrentTextColor());
        assertTrue(find(screen, "36").isShown());
        // a dialog closed after a parent row keeps the category chosen before
        click(upload.findViewById(R.id.button_upload_base_category));
        // Tapping a parent row only highlights it in colorTextSelect; cancelling then keeps the
        // category chosen before.
        tap(dialog(), "美妆");
        assertEquals(upload.getResources().getColor(R.color.colorTextSelect), find(dialog(), "美妆").getCurrentTextColor());
        shownDialog().cancel();

        // nothing is sent until every part is there
        View submit = upload.findViewById(R.id.button_upload_product_completed);
        type(upload, R.id.upload_base_productName, "帆布鞋");
        // Checks run in a fixed order: base fields, then pictures, then colours and sizes. With
        // only a name typed, the base-field error comes first.
        click(submit);
        assertEquals(upload.getString(R.string.upload_base_error_message), toast());
        fill(upload, "帆布鞋", "K211-1", "帆布", "18000");
        click(submit);
        assertEquals(upload.getString(R.string.upload_image_error_message), toast());
        addPictures(upload, "other_placeholder");
        tap(screen, "빨간색");
        click(submit);
        // A colour without a size still fails the colour-and-size check.
        assertEquals(upload.getString(R.string.upload_prop_error_message), toast());
        // None of the three refusals sent the product.
        assertFalse(server.requests().contains("/supplier/product_add"));
        tap(screen, "36");
        click(submit);
        await("/supplier/product_add", 1);

        JsonObject product = lastProduct();
        // The category kept through the cancelled dialog is the one stored, and 1 colour × 1 size
        // gives one sku priced from the price field.
        assertEquals("21", product.get("cat_id").getAsString());
        assertEquals(1, product.getAsJsonArray("skus").size());
        JsonObject sku = product.getAsJsonArray("skus").get(0).getAsJsonObject();
        assertEquals("红色 36 18000", sku.getAsJsonObject("color").get("cn").getAsString() + " "
                + sku.getAsJsonObject("size").get("cn").getAsString() + " " + sku.get("price").getAsString());
    }

    private void pickCategory(Activity activity, String parent, String child) {
        // Each tap goes to whichever dialog is on top, so the child is found in the dialog as it
        // stands after the parent tap.
        click(activity.findViewById(R.id.button_upload_base_category));
        tap(dialog(), parent);
        tap(dialog(), child);
    }

    private static void fill(Activity activity, String name, String sn, String material, String price) {
        type(activity, R.id.upload_base_productName, name);
        type(activity, R.id.upload_base_productsn, sn);
        type(activity, R.id.upload_base_material, material);
        type(activity, R.id.upload_base_price, price);
    }

    private void addPictures(Activity activity, String... names) {
        RecyclerView strip = strip(activity);
        // The add tile is the last adapter position; findViewByPosition only returns it while it
        // is laid out.
        View add = strip.getLayoutManager().findViewByPosition(strip.getAdapter().getItemCount() - 1);
        click(add.findViewById(R.id.imageView_upload_image));
        // The album started by the tap hands back the named PNGs, and pickPictures waits for their
        // uploads.
        pickPictures(activity, names);
    }

    private static RecyclerView strip(Activity activity) {
        return activity.findViewById(R.id.recycle_upload_image);
    }

    private JsonObject lastProduct() {
        List<JsonObject> products = server.store.table("sp_products");
        // The last row is the most recently added product.
        return products.get(products.size() - 1);
    }

    /** The ids of a product's field, sorted. */
    private static String ids(JsonObject product, String field) {
        // TreeSet sorts and drops duplicates, so ids 9 and 8 print as "[8, 9]".
        TreeSet<Integer> ids = new TreeSet<>();
        for (JsonElement id : product.getAsJsonArray(field)) {
            ids.add(id.getAsInt());
        }
        return ids.toString();
    }

    /** The product list's row showing this name. */
    static View row(Activity list, String name) {
        View text = find(list.findViewById(R.id.upload_listView), name);
        // The row is taken as the name label's direct parent.
        return (View) text.getParent();
    }

    @Test
    public void aQuickSecondTapOnDeleteRemovesOnePicture() {
        MainActivity main = supplierLogin();
        click(main.findViewById(R.id.layout_upload));
        SupplierNewUploadProductActivity upload = next(main);
        await("/supplier/new_prop_list", 1);
        addPictures(upload, "other_placeholder");
        View delete = strip(upload).getChildAt(0).findViewById(R.id.imageButton_upload_image_delete);
        // the second tap comes before the strip is laid out again
        delete.performClick();
        delete.performClick();
        settle();
        assertEquals(1, strip(upload).getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadSaysSoAndOffersNoCategories() {
        MainActivity main = supplierLogin();
        for (String path : new String[]{"/supplier/category_list", "/supplier/new_prop_list"}) {
            // Resetting the toasts makes toast() read this round's message, not the previous
            // one's.
            ShadowToast.reset();
            // Each round fails a different one of the two loads the screen makes on opening.
            server.failNext(path);
            click(main.findViewById(R.id.layout_upload));
            SupplierNewUploadProductActivity upload = next(main);
            assertEquals(path, "请求失败，请稍后再试", toast());
            click(upload.findViewById(R.id.button_upload_base_category));
            // With a failed load, tapping the category button must leave no dialog showing.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                assertFalse(path, shown.isShowing());
            }
            // Finishing the screen lets the next round open a new one from main.
            upload.finish();
        }
    }
}
