/*
 * Tests the cart tab against the fake server's carts table. The first test selects lines and
 * checks the bar's total and count, then edits a line's colour, size and quantity in a popup
 * sheet. It deletes a line in edit mode and settles one line into the submit screen, with the
 * selected items as an extra. Other tests cover a guest, where no cart is loaded and the bar does
 * nothing; a silent login at start; and a quantity-only edit that fails once and is sent again.
 */
package fs_mall.com.fs_yixiang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.activity.MainActivity;
import fs_mall.com.fs_yixiang.activity.UserSubmitOrderActivity;
import fs_mall.com.fs_yixiang.entity.ShoppingCartListItem;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** K1: the cart tab: lines, selection and totals, editing a line, deleting and settling. */
public class ShoppingCartFragmentTest extends AppTest {

    @Test
    public void linesSelectAndTotalsEditDeleteAndSettle() {
        MainActivity main = launchApp();
        login(main, "13800000001", "123456");
        tab(main, 2);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycle_shoppingCart);
        // The first user starts with four lines.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("碎花雪纺连衣裙", "颜色:红色 尺码:S ", "¥ 129.00", "X 2")));

        click(row(list, 0, R.id.imageButton_shoppingCart_list_select));
        click(row(list, 1, R.id.imageButton_shoppingCart_list_select));
        assertBar(main, "397.0", "结算(3)");
        click(main.findViewById(R.id.imageButton_allSelected));
        // Select-all takes all four lines: seven items and 991.0.
        assertBar(main, "991.0", "结算(7)");

        // the first line becomes white, L, one more
        click(row(list, 0, R.id.button_shoppingCart_list_edit));
        PopupWindow popup = popup();
        View sheet = popup.getContentView();
        // The sheet opens with the line's current number, 2.
        assertEquals("2", ((TextView) sheet.findViewById(R.id.text_addToCart_number)).getText().toString());
        click(find(sheet, "白色"));
        click(find(sheet, "L"));
        // The plus button raises the number to 3.
        click(sheet.findViewById(R.id.imageButton_add));
        click(sheet.findViewById(R.id.button_addToCart_sure));
        assertEquals("编辑成功!", toast());
        assertFalse(popup.isShowing());
        // cart_id 1 now holds the white L variant, 1007, with number 3.
        assertLine("1", "1007", "3");
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("颜色:白色 尺码:L ", "X 3")));
        // Saving the edit clears the selection, so the bar drops to zero.
        assertBar(main, "0.0", "结算(0)");

        // The toolbar is looked up inside the cart fragment's own view, since every tab has a
        // toolbar with this id.
        TextView edit = (TextView) cart(main).findViewById(R.id.toolbar_right_textview);
        click(edit);
        assertEquals("完成", edit.getText().toString());
        // In edit mode the settle button becomes delete, with the count of selected lines.
        assertBar(main, "0.0", "删除(0)");
        click(row(list, 1, R.id.imageButton_shoppingCart_list_select));
        click(main.findViewById(R.id.button_shoppingCart_settle));
        assertEquals("删除成功!", toast());
        // Row 1 was cart_id 2; it is gone from the server and the list shrinks to three.
        assertNull(server.store.find("carts", "cart_id", "2"));
        assertEquals(3, list.getAdapter().getItemCount());
        click(edit);
        assertEquals("编辑", edit.getText().toString());

        // After the delete, row 1 is the former third line, cart_id 3, which is what settle sends
        // on.
        click(row(list, 1, R.id.imageButton_shoppingCart_list_select));
        click(main.findViewById(R.id.button_shoppingCart_settle));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserSubmitOrderActivity.class.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ShoppingCartListItem> selected = (List<ShoppingCartListItem>) intent.getSerializableExtra("selected_shoppingcart_items");
        assertEquals(1, selected.size());
        assertEquals("3", selected.get(0).getCart_id());
    }

    @Test
    public void aGuestIsAskedToLogInAndASilentLoginAtStartShowsTheCart() {
        MainActivity main = launchApp();
        tab(main, 2);
        assertEquals("请先登录~", toast());
        assertFalse(server.requests().contains("/cart/list"));
        // No adapter is set at all while the cart is not loaded.
        assertNull(((RecyclerView) main.findViewById(R.id.recycle_shoppingCart)).getAdapter());
        // the bar's buttons with no cart loaded
        click(main.findViewById(R.id.imageButton_allSelected));
        click(main.findViewById(R.id.button_shoppingCart_settle));
        // Neither bar button starts anything without a cart.
        assertNull(shadowOf(main).getNextStartedActivity());

        login(main, "13800000002", "654321");
        // a new start: only the saved name and password are left
        UserInfoManager.getInstance().saveUserInfo(null);
        main = launchApp();
        assertTrue(UserInfoManager.isLogin());
        tab(main, 2);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycle_shoppingCart);
        // The second user has two lines.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aQuantityOnlyEditKeepsTheSkuAndIsSentAgainAfterAFailure() {
        MainActivity main = launchApp();
        login(main, "13800000001", "123456");
        tab(main, 2);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycle_shoppingCart);
        click(row(list, 3, R.id.button_shoppingCart_list_edit));
        PopupWindow popup = popup();
        View sheet = popup.getContentView();
        // The minus button lowers row 3's number by one, to 2.
        click(sheet.findViewById(R.id.imageButton_min));

        // the line is gone on the server for a moment: the first 完成 fails and the sheet stays
        JsonObject line = server.store.find("carts", "cart_id", "4");
        server.store.table("carts").remove(line);
        click(sheet.findViewById(R.id.button_addToCart_sure));
        // The sheet stays open after the failed save, so the same edit can be sent again.
        assertTrue(popup.isShowing());
        server.store.table("carts").add(line);
        click(sheet.findViewById(R.id.button_addToCart_sure));
        assertFalse(popup.isShowing());
        // The quantity-only edit keeps sku 1051.
        assertLine("4", "1051", "2");
    }

    private void assertLine(String cartId, String skuId, String number) {
        // find returns null for a missing line, and the get below would then throw.
        JsonObject line = server.store.find("carts", "cart_id", cartId);
        assertEquals(skuId, line.get("sku_id").getAsString());
        assertEquals(number, line.get("number").getAsString());
    }

    private static void assertBar(MainActivity main, String total, String button) {
        assertEquals(total, ((TextView) main.findViewById(R.id.text_shoppingCart_totalPrice)).getText().toString());
        assertEquals(button, ((TextView) main.findViewById(R.id.button_shoppingCart_settle)).getText().toString());
    }

    /** The cart tab's own views (every tab has a toolbar). */
    private static View cart(MainActivity main) {
        // The first fragment of the cart type that the activity holds is taken.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShoppingCartFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no cart tab");
    }

    private static View row(RecyclerView list, int position, int id) {
        // getChildAt counts only laid-out children, so the position must be visible.
        return list.getChildAt(position).findViewById(id);
    }

    private static PopupWindow popup() {
        // The app's most recent popup is taken; asserting that it is showing ensures it is the
        // sheet that is open now.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** The view under root that shows exactly this text. */
    private static View find(View root, String text) {
        // Searches depth-first and returns the first match in child order. The text must match
        // exactly, so "L" does not match a label that merely contains L.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
