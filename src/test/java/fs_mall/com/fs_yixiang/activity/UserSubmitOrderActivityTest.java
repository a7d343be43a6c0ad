/*
 * Covers order submission from selected cart lines, checked against the fake server's tables.
 * assertPrices reads the shipping name, fee and final price together. Choosing a shipping mode or
 * changing the default address asks the server for a new fee. Submitting writes an order with its
 * items, removes only the ordered lines from the cart, and starts the payment screen with the new
 * order_sn. The other tests cover an empty selection, where the fee is refused and left unchanged;
 * no address, where no fee or order request is sent; and failed loads of shipping modes or
 * addresses.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.ShoppingCartListItem;
import fs_mall.com.fs_yixiang.entity.UserInfo;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** K2: submitting an order of the selected cart lines. */
public class UserSubmitOrderActivityTest extends OrderScreens {

    @Test
    public void anOrderIsMadeOfTheSelectedLinesWithTheChosenAddressShippingAndRemark() {
        UserSubmitOrderActivity submit = submitTwoLines();
        assertTrue(texts(submit.getWindow().getDecorView()).containsAll(Arrays.asList("张小明", "13800000001",
                "广东省 广州市 天河区 天河路100号华景大厦1201", "共(3)件商品 ", "¥ 397.0")));

        click(submit.findViewById(R.id.button_submit_order_pay));
        // Submitting before any shipping mode is chosen only shows a prompt.
        assertEquals("选择一种配送方式", toast());
        chooseShipping(submit, 2);
        // Mode index 2 is EMS: a fee of 15.00 on 397.0 of goods gives 412.00.
        assertPrices(submit, "EMS邮政", "15.00", "412.00");

        // another address, in a province with a surcharge, is made the default
        click(submit.findViewById(R.id.layout_has_address));
        UserAddressManagerActivity addresses = next(submit);
        // Presses set-default on row 2 of the address list. That address is in a province with a
        // surcharge.
        click(((RecyclerView) addresses.findViewById(R.id.recycle_address)).getChildAt(2).findViewById(R.id.button_address_setDefault));
        addresses.onBackPressed();
        returnTo(submit, addresses);
        assertEquals("王芳", ((TextView) submit.findViewById(R.id.text_submit_order_name)).getText().toString());
        // With the same mode, the fee rises to 23.00 for the new address, and the total follows:
        // 397 + 23 = 420.00.
        assertPrices(submit, "EMS邮政", "23.00", "420.00");

        type(submit, R.id.editText_submit_order_remark, "周末送货");
        click(submit.findViewById(R.id.button_submit_order_pay));
        List<JsonObject> orders = server.store.table("orders");
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("王芳", order.get("consignee").getAsString());
        assertEquals("科华北路9号3栋", order.get("address").getAsString());
        // The order stores the mode's id, which is not the same as its position in the chooser.
        assertEquals("3", order.get("shipping_id").getAsString());
        assertEquals("周末送货", order.get("remark").getAsString());
        assertEquals("420.00", order.get("order_amount").getAsString());
        List<String> skus = new ArrayList<>();
        for (JsonObject item : server.store.filter("order_items", "order_sn", order.get("order_sn").getAsString())) {
            skus.add(item.get("sku_id").getAsString() + "x" + item.get("number").getAsString());
        }
        // Each item reads as sku x number: two of 1001 and one of 1016, which are the three goods
        // shown before.
        assertEquals(Arrays.asList("1001x2", "1016x1"), skus);
        // Only the ordered lines leave the cart, so two lines of user 1 remain.
        assertEquals(2, server.store.filter("carts", "uid", "1").size());

        // The next started screen must be payment, carrying the order_sn that was just written.
        Intent payment = shadowOf(submit).getNextStartedActivity();
        assertEquals(UserOnlinePaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(order.get("order_sn").getAsString(), payment.getStringExtra("order_sn"));
    }

    @Test
    public void settlingWithNothingChosenAsksAFeeTheServerRefuses() {
        MainActivity main = mine();
        tab(main, 2);
        click(main.findViewById(R.id.button_shoppingCart_settle));
        UserSubmitOrderActivity submit = next(main);
        // Settling with nothing selected still opens the screen, showing zero goods.
        assertTrue(texts(submit.getWindow().getDecorView()).contains("共(0)件商品 "));
        // The fee text is captured before a mode is chosen, so it can be compared after the
        // refused request.
        String fee = text(submit, R.id.text_submit_order_shippingfee);
        chooseShipping(submit, 2);
        assertEquals("EMS邮政", text(submit, R.id.text_submit_order_shipping));
        // The fee request is sent even for zero goods, and the server's refusal must leave the
        // earlier fee untouched.
        assertTrue(server.requests().contains("/order/shipping_fee"));
        assertEquals("the refused fee leaves the fee as it was", fee, text(submit, R.id.text_submit_order_shippingfee));
    }

    @Test
    public void withoutAnAddressNoFeeIsAskedAndNoOrderMade() {
        // Removes every address of user 1, so the screen finds none.
        server.store.table("addresses").removeAll(server.store.filter("addresses", "uid", "1"));
        // Signs in as uid 1 by saving user info directly, with no login request.
        UserInfoManager.getInstance().saveUserInfo(new Gson().fromJson("{\"uid\":\"1\"}", UserInfo.class));
        // One selected line of 2 x 129.00 is built from JSON; an empty prop_value means no variant
        // text.
        ShoppingCartListItem line = new Gson().fromJson("{\"cart_id\":\"1\",\"price\":\"129.00\",\"number\":\"2\",\"prop_value\":{}}", ShoppingCartListItem.class);
        line.setSelected(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSubmitOrderActivity.class);
        // The list is wrapped in an ArrayList so it can be put as a Serializable extra.
        intent.putExtra("selected_shoppingcart_items", new ArrayList<>(Arrays.asList(line)));
        UserSubmitOrderActivity submit = start(UserSubmitOrderActivity.class, intent);
        assertTrue(submit.findViewById(R.id.layout_empty_address).isShown());
        assertFalse(submit.findViewById(R.id.layout_has_address).isShown());

        // Choosing a mode with no address prompts for an address instead of asking for a fee.
        chooseShipping(submit, 0);
        assertEquals("请先添加一个地址~", toast());
        click(submit.findViewById(R.id.button_submit_order_pay));
        assertEquals("请先添加一个地址~", toast());
        assertFalse(server.requests().contains("/order/shipping_fee"));
        assertFalse(server.requests().contains("/order/create"));
        // No payment screen was started.
        assertNull(shadowOf(submit).getNextStartedActivity());
    }

    private static void assertPrices(Activity submit, String shipping, String fee, String total) {
        assertEquals(shipping, text(submit, R.id.text_submit_order_shipping));
        assertEquals(fee, text(submit, R.id.text_submit_order_shippingfee));
        assertEquals(total, text(submit, R.id.text_submit_order_finalPrice));
    }

    @Test
    public void shippingOrAddressesNotLoadedOfferNoModeAndAskForAnAddress() {
        MainActivity main = mine();
        tab(main, 2);
        // failNext makes the next shipping_modes request fail, so the chooser then opens with no
        // entries.
        server.failNext("/order/shipping_modes");
        click(main.findViewById(R.id.button_shoppingCart_settle));
        UserSubmitOrderActivity submit = next(main);
        click(submit.findViewById(R.id.layout_selected_shipping));
        assertEquals(0, dialog().getListView().getCount());

        // This time the address list fails. A mode can still be chosen, but with no address no fee
        // is asked and the address prompt shows.
        server.failNext("/address/list");
        // Settle is pressed on main again, which opens a second submit screen.
        click(main.findViewById(R.id.button_shoppingCart_settle));
        submit = next(main);
        chooseShipping(submit, 2);
        assertEquals("EMS邮政", text(submit, R.id.text_submit_order_shipping));
        assertEquals("请先添加一个地址~", toast());
        assertFalse(server.requests().contains("/order/shipping_fee"));
    }
}
