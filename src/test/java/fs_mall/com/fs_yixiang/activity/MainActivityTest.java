/*
 * Checks MainActivity in the customer build: four pager pages starting on home, the store's first
 * promoted product, and a grid of a header plus 20 products. Tab taps must move the pager, select
 * the tab and set that tab's status bar colour. It also checks the album setup, and that the
 * version request goes out after launchApp but not after a plain start.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yanzhenjie.album.Album;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** S1: the customer build starts on the home tab with the server's products; tabs switch. */
public class MainActivityTest extends AppTest {

    @Test
    public void startsOnHomeWithTheServersProductsAndTabsSwitch() {
        MainActivity activity = launchApp();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.alphaIndicator);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The first product flagged is_top in the store is the one expected on the home screen.
        String promoted = server.store.filter("products", "is_top", "1").get(0).get("product_name").getAsString();
        assertTrue(texts(activity.getWindow().getDecorView()).contains(promoted));
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view_home);
        assertEquals("header and the 20 newest", 21, grid.getAdapter().getItemCount());

        click(tabs.getChildAt(3));
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
        // The Mine tab, index 3, sets a black status bar; tab 1 below uses status_bar_color_bottom
        // instead.
        assertEquals(ContextCompat.getColor(activity, R.color.colorBlack), activity.getWindow().getStatusBarColor());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("您还未登录～"));

        click(tabs.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(ContextCompat.getColor(activity, R.color.status_bar_color_bottom), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void albumIsSetUpAndTheUpgradeCheckRunsOnceStorageIsAllowed() {
        launchApp();
        assertNotNull(Album.getAlbumConfig());
        assertTrue(server.requests().contains("/app/version"));
    }

    @Test
    public void withoutStorageTheUpgradeCheckWaits() {
        // This is a direct start rather than launchApp. As the test name says, without storage
        // allowed no version request goes out, while the tab bar still shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = start(MainActivity.class, intent);
        assertFalse(server.requests().contains("/app/version"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alphaIndicator).getVisibility());
    }
}
