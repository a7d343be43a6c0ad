package fs_mall.com.fs_yixiang.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/** Ways into the order screens for their tests: the order centre as a logged-in customer, its pages and rows. */
abstract class OrderScreens extends AppTest {

    /** Customer 1 logged in through the app, on the Mine tab. */
    protected MainActivity mine() {
        MainActivity main = launchApp();
        login(main, "13800000001", "123456");
        return main;
    }

    /** Customer 1's first two cart lines settled: the submit screen. */
    protected UserSubmitOrderActivity submitTwoLines() {
        MainActivity main = mine();
        tab(main, 2);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycle_shoppingCart);
        click(list.getChildAt(0).findViewById(R.id.imageButton_shoppingCart_list_select));
        click(list.getChildAt(1).findViewById(R.id.imageButton_shoppingCart_list_select));
        click(main.findViewById(R.id.button_shoppingCart_settle));
        return next(main);
    }

    /** Picks shipping mode index (0 …) in the submit screen's dialog. */
    protected void chooseShipping(Activity submit, int index) {
        click(submit.findViewById(R.id.layout_selected_shipping));
        ListView modes = dialog().getListView();
        modes.performItemClick(modes.getChildAt(index), index, index);
        settle();
    }

    protected UserOrderActivity orderCentre(MainActivity main) {
        click(main.findViewById(R.id.layout_order));
        return next(main);
    }

    /** Taps tab i (0 all … 4 after-sales) and returns its list once the pager has scrolled there. */
    protected RecyclerView page(UserOrderActivity orders, int i) {
        ViewPager pager = orders.findViewById(R.id.order_viewPager);
        if (pager.getCurrentItem() != i) {
            click(((ViewGroup) ((ViewGroup) orders.findViewById(R.id.order_tab_layout)).getChildAt(0)).getChildAt(i));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pager.computeScroll();
            settle();
        }
        return orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_viewPager + ":" + i)
                .getView().findViewById(R.id.recycle_order_com);
    }

    /** The row at position, scrolled into view (the last row is the load-more row). */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Order detail of the order at position on tab i. */
    protected UserOrderDetailActivity detail(UserOrderActivity orders, int i, int position) {
        click(row(page(orders, i), position));
        return next(orders);
    }

    /** Line i of an order detail. */
    protected static View line(UserOrderDetailActivity detail, int i) {
        return ((ListView) detail.findViewById(R.id.listView_order_detail)).getChildAt(i);
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** n more unpaid orders of customer 1 (copies of order 6 with its lines), newest first. */
    protected void addOrders(int n) {
        JsonObject order = server.store.find("orders", "order_sn", "202610010006");
        for (int i = 1; i <= n; i++) {
            JsonObject copy = order.deepCopy();
            String sn = "20261101" + (1000 + i);
            copy.addProperty("order_id", String.valueOf(100 + i));
            copy.addProperty("order_sn", sn);
            copy.addProperty("add_time", 1793000000 + i);
            server.store.table("orders").add(copy);
            for (JsonObject line : server.store.filter("order_items", "order_sn", "202610010006")) {
                JsonObject lineCopy = line.deepCopy();
                lineCopy.addProperty("order_sn", sn);
                server.store.table("order_items").add(lineCopy);
            }
        }
    }
}
