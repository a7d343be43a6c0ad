/*
 * Drives the supplier's three product screens end to end: base fields and category, then pictures,
 * then properties and SKUs, each reached by tapping the toolbar's right text once the previous
 * step is complete. Every test logs in as a supplier first and starts the base screen with an
 * Intent built by intent(). Adding a product sends /supplier/product_add and editing one sends
 * /supplier/product_edit, and each test checks the result in the fake server's store. The helpers
 * share the Robolectric view tree, so they must run in the order the screens appear.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.KoreanBuild;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.SupplierUploadProductInfo;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** P5: the three-step upload (base, pictures, properties), started by an Intent as nothing in the app starts it. */
@KoreanBuild
public class SupplierUploadProductBaseActivityTest extends SupplierScreens {

    /**
     * Covers a new product from empty fields to MainActivity, including a SKU whose price differs
     * from the base price.
     */
    @Test
    public void addsAProductInThreeSteps() {
        supplierLogin();
        SupplierUploadProductBaseActivity base = start(SupplierUploadProductBaseActivity.class, intent(null));
        // The category list request is awaited before the category picker is opened with a choice
        // taken from it.
        await("/supplier/category_list", 1);
        fill(base, "帆布单肩包", "K220-1", "帆布", "22000");
        click(base.findViewById(R.id.upload_base_selectCategory));
        tap(dialog(), "鞋包");
        assertEquals("鞋包", ((TextView) base.findViewById(R.id.text_upload_categorySelect)).getText().toString());
        click(base.findViewById(R.id.toolbar_right_textview));

        SupplierUploadProductImageActivity image = next(base);
        addPictures(image, "other_placeholder", "mine_placeholder");
        GridView grid = image.findViewById(R.id.gridView_uploadImage);
        // Two picked pictures plus the trailing add tile that addPictures taps make three grid
        // cells.
        assertEquals(3, grid.getCount());
        click(grid.getChildAt(0).findViewById(R.id.imgBtn_upload_select));
        // Tapping the select button on the first picture marks it as the master, and the toast
        // confirms it.
        assertEquals(image.getString(R.string.upload_image_set_master_message), toast());
        click(image.findViewById(R.id.toolbar_right_textview));

        SupplierUploadProductPropActivity prop = next(image);
        await("/supplier/prop_list", 1);
        // One colour and two sizes produce the SKUs 红色 36 and 红色 37, and their rows are labelled
        // with colour and size together.
        addProp(prop, "颜色 색상", "红色 빨간색");
        addProp(prop, "尺码 사이즈", "36");
        addProp(prop, "尺码 사이즈", "37");
        // the first SKU's price changed through its menu
        click(row(prop, "红色 빨간색 36").findViewById(R.id.imageButton_upload_product_action));
        // The row's action button opens a popup window, and its edit-price entry opens an
        // AlertDialog whose view is the EditText.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_upload_prop_edit_price));
        AlertDialog price = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(price).getView()).setText("25000");
        click(price.getButton(DialogInterface.BUTTON_POSITIVE));
        click(prop.findViewById(R.id.toolbar_right_textview));
        await("/supplier/product_add", 1);

        JsonObject product = lastProduct();
        assertEquals("帆布单肩包", product.get("product_name").getAsString());
        // The category 鞋包 chosen above is sent as cat_id "2".
        assertEquals("2", product.get("cat_id").getAsString());
        assertEquals(2, product.getAsJsonArray("sp_pic_id").size());
        assertEquals(1, product.getAsJsonArray("main_pic_id").size());
        JsonArray skus = product.getAsJsonArray("skus");
        assertEquals(2, skus.size());
        // Only the 36 SKU was repriced, so the 37 SKU keeps the base price: "25000 22000".
        assertEquals("25000 22000", price(skus, "36") + " " + price(skus, "37"));
        assertEquals(MainActivity.class.getName(), shadowOf(prop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editsAProductInThreeSteps() {
        supplierLogin();
        // The product detail is fetched through the real API call, so the Intent carries what the
        // list screen would pass in edit mode.
        SupplierUploadProductInfo info = RetrofitHelper.getSupplierAPI().getSupplierDetailInfo("2", "1").blockingFirst().getData();
        SupplierUploadProductBaseActivity base = start(SupplierUploadProductBaseActivity.class, intent(info));
        assertEquals("纯棉圆领T恤", ((TextView) base.findViewById(R.id.upload_base_productName)).getText().toString());
        type(base, R.id.upload_base_price, "15000");
        click(base.findViewById(R.id.toolbar_right_textview));

        SupplierUploadProductImageActivity image = next(base);
        GridView grid = image.findViewById(R.id.gridView_uploadImage);
        // One saved picture plus the add tile gives two cells, and the saved master is shown
        // selected.
        assertEquals(2, grid.getCount());
        assertTrue(grid.getChildAt(0).findViewById(R.id.imgBtn_upload_select).isSelected());
        click(image.findViewById(R.id.toolbar_right_textview));

        SupplierUploadProductPropActivity prop = next(image);
        await("/supplier/prop_list", 1);
        assertTrue(row(prop, "黑色 검정색 M").isShown());
        addProp(prop, "颜色 색상", "白色 흰색");
        click(prop.findViewById(R.id.toolbar_right_textview));
        await("/supplier/product_edit", 1);

        JsonObject product = server.store.find("sp_products", "sp_prd_id", "2");
        assertEquals("15000", product.get("price").getAsString());
        // Adding a second colour to the saved SKUs leaves four SKUs on the stored product.
        assertEquals(4, product.getAsJsonArray("skus").size());
        assertEquals("[3]", product.get("main_pic_id").toString());
        Intent list = shadowOf(prop).getNextStartedActivity();
        assertEquals(SupplierUploadProductListActivity.class.getName(), list.getComponent().getClassName());
        // assertEquals on the whole flag value means CLEAR_TOP is the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, list.getFlags());
    }

    /**
     * Checks each step's guard: a missing category, no pictures and no SKUs each keep the flow on
     * the current screen.
     */
    @Test
    public void eachStepChecksItsPart() {
        supplierLogin();
        SupplierUploadProductBaseActivity base = start(SupplierUploadProductBaseActivity.class, intent(null));
        fill(base, "帆布单肩包", "K220-1", "帆布", "22000");
        click(base.findViewById(R.id.toolbar_right_textview));
        // The four text fields alone are not enough, because no category has been chosen yet.
        assertEquals(base.getString(R.string.upload_base_error_message), toast());
        assertNull(shadowOf(base).getNextStartedActivity());
        await("/supplier/category_list", 1);
        click(base.findViewById(R.id.upload_base_selectCategory));
        tap(dialog(), "女装");
        click(base.findViewById(R.id.toolbar_right_textview));

        SupplierUploadProductImageActivity image = next(base);
        click(image.findViewById(R.id.toolbar_right_textview));
        // With no pictures, the image step starts nothing.
        assertNull(shadowOf(image).getNextStartedActivity());
        addPictures(image, "other_placeholder");
        click(image.findViewById(R.id.toolbar_right_textview));

        SupplierUploadProductPropActivity prop = next(image);
        await("/supplier/prop_list", 1);
        click(prop.findViewById(R.id.toolbar_right_textview));
        assertEquals("Missing SKU Info", toast());
        addProp(prop, "颜色 색상", "红色 빨간색");
        addProp(prop, "尺码 사이즈", "S");
        addProp(prop, "尺码 사이즈", "M");
        // a size deleted takes its SKUs with it
        click(row(prop, "S").findViewById(R.id.imgBtn_upload_product_prop));
        // Deleting size S removed the 红色 S SKU row, leaving only 红色 M.
        assertNull(find(prop.getWindow().getDecorView(), "红色 빨간색 S"));
        click(prop.findViewById(R.id.toolbar_right_textview));
        await("/supplier/product_add", 1);

        JsonArray skus = lastProduct().getAsJsonArray("skus");
        assertEquals(1, skus.size());
        assertEquals("M", skus.get(0).getAsJsonObject().getAsJsonObject("size").get("cn").getAsString());
        // No picture was marked as master in this flow, so main_pic_id goes out empty.
        assertFalse(lastProduct().getAsJsonArray("main_pic_id").size() > 0);
    }

    /**
     * A null info starts the base screen in add mode with no extra, and otherwise the info goes
     * under KEY_EDIT_PARATMERS for edit mode.
     */
    private static Intent intent(SupplierUploadProductInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupplierUploadProductBaseActivity.class);
        return info == null ? intent : intent.putExtra(SupplierUploadProductListActivity.KEY_EDIT_PARATMERS, info);
    }

    private static void fill(Activity activity, String name, String sn, String material, String price) {
        type(activity, R.id.upload_base_productName, name);
        type(activity, R.id.upload_base_productsn, sn);
        type(activity, R.id.upload_base_material, material);
        type(activity, R.id.upload_base_price, price);
    }

    private void addPictures(Activity image, String... names) {
        GridView grid = image.findViewById(R.id.gridView_uploadImage);
        // The last grid cell is the add tile, so this works whether or not pictures are already
        // present.
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.imageView_upload_main));
        pickPictures(image, names);
    }

    private void addProp(Activity prop, String type, String value) {
        click(prop.findViewById(R.id.layout_action_add));
        // The first dialog picks the property type, and the second dialog then lists that type's
        // values.
        tap(dialog(), type);
        tap(dialog(), value);
    }

    /** The property list's row showing this text. */
    private static View row(Activity prop, String text) {
        // Climbs from the view holding the text up to the RecyclerView's direct child, which is
        // the row. The text is expected to be inside the list.
        View view = find(prop.findViewById(R.id.recycle_upload_prop), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String price(JsonArray skus, String size) {
        // The first SKU whose Chinese size matches is returned, and null is returned when none
        // does.
        for (int i = 0; i < skus.size(); i++) {
            JsonObject sku = skus.get(i).getAsJsonObject();
            if (sku.getAsJsonObject("size").get("cn").getAsString().equals(size)) {
                return sku.get("price").getAsString();
            }
        }
        return null;
    }

    private JsonObject lastProduct() {
        // The newest product is the last row of the table, because product_add is expected to
        // append.
        List<JsonObject> products = server.store.table("sp_products");
        return products.get(products.size() - 1);
    }

    /**
     * Checks that SKUs whose rows are not yet laid out are still kept when a colour is added.
     */
    @Test
    public void aColourAddedWhileSavedSkusAreBelowTheScreen() {
        supplierLogin();
        // The extra SKUs go into the stored product before its detail is fetched, so the fetched
        // info carries them.
        JsonArray skus = server.store.find("sp_products", "sp_prd_id", "1").getAsJsonArray("skus");
        for (String size : new String[]{"L", "XL"}) {
            skus.add(sku("红色", "빨간색", size));
            skus.add(sku("白色", "흰색", size));
        }
        SupplierUploadProductInfo info = RetrofitHelper.getSupplierAPI().getSupplierDetailInfo("1", "1").blockingFirst().getData();
        SupplierUploadProductBaseActivity base = start(SupplierUploadProductBaseActivity.class, intent(info));
        click(base.findViewById(R.id.toolbar_right_textview));
        SupplierUploadProductImageActivity image = next(base);
        click(image.findViewById(R.id.toolbar_right_textview));
        SupplierUploadProductPropActivity prop = next(image);
        await("/supplier/prop_list", 1);
        // two colours by four sizes: the last saved SKU rows are not laid out yet
        addProp(prop, "颜色 색상", "黑色 검정색");
        click(prop.findViewById(R.id.toolbar_right_textview));
        await("/supplier/product_edit", 1);
        // Two saved colours by four sizes is 8 SKUs, and adding 黑色 makes three colours by four
        // sizes, so 12 SKUs must reach the server.
        assertEquals(12, server.store.find("sp_products", "sp_prd_id", "1").getAsJsonArray("skus").size());
    }

    /**
     * Builds a saved SKU at price "25000", where the size uses the same text for both kr and cn.
     */
    private static JsonObject sku(String colorCn, String colorKr, String size) {
        JsonObject color = new JsonObject();
        color.addProperty("kr", colorKr);
        color.addProperty("cn", colorCn);
        JsonObject sizes = new JsonObject();
        sizes.addProperty("kr", size);
        sizes.addProperty("cn", size);
        JsonObject sku = new JsonObject();
        sku.add("color", color);
        sku.addProperty("price", "25000");
        sku.add("size", sizes);
        return sku;
    }
}
