/*
 * Covers the home tab and the silent re-login at start. The home grid's first child holds a strip
 * of promoted products, followed by products newest first; tapping either starts the product
 * detail with the product's prd_id. clearStatic nulls a static field of UserInfoManager by
 * reflection to imitate a fresh process, so the next launchApp must rely on the saved login. The
 * tests check that the saved preferences hold neither the mobile nor the password, that login is
 * sent before the home request, and that a refused login still loads the home as a guest.
 */
package fs_mall.com.fs_yixiang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.activity.MainActivity;
import fs_mall.com.fs_yixiang.activity.ProductDetailActivity;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** H1 home tab and H2 the silent re-login at start. */
public class HomeFragmentTest extends AppTest {

    /** The app's process ends: the user kept in memory is gone, the saved login stays. */
    private static void clearStatic(String name) throws Exception {
        // getDeclaredField reaches private fields, setAccessible allows writing them, and a null
        // target is what set takes for a static field.
        Field field = UserInfoManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private static RecyclerView grid(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.recycler_view_home);
    }

    @Test
    public void homeShowsThePromotedStripAndNewestProductsAndEitherOpensItsDetail() {
        MainActivity main = launchApp();
        List<String> texts = texts(main.getWindow().getDecorView());
        // The first three products with is_top set to 1 must all be shown; subList throws if there
        // are fewer than three.
        for (JsonObject promoted : server.store.filter("products", "is_top", "1").subList(0, 3)) {
            assertTrue(texts.contains(promoted.get("product_name").getAsString()));
        }
        RecyclerView strip = (RecyclerView) grid(main).getChildAt(0).findViewById(R.id.recycler_view_header);
        // Child 1 of the strip is its second promoted product.
        click(strip.getChildAt(1));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("prd_id"));

        // the newest product (latest add_time) comes first after the strip
        click(grid(main).getChildAt(1));
        assertEquals("37", shadowOf(main).getNextStartedActivity().getStringExtra("prd_id"));
    }

    @Test
    public void aSavedLoginSignsInSilentlyAtTheNextStartBeforeTheHomeLoads() throws Exception {
        login(launchApp(), "13800000001", "123456");
        String saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences("userInfoFileName", Context.MODE_PRIVATE).getAll().toString();
        // The preferences' toString is searched, so neither the mobile nor the password may be
        // stored as plain text.
        assertFalse(saved, saved.contains("13800000001") || saved.contains("123456"));

        clearStatic("instance");
        // The request count is noted here so that only the new launch's requests are checked.
        int before = server.requests().size();
        MainActivity main = launchApp();
        List<String> calls = server.requests().subList(before, server.requests().size());
        // indexOf returns -1 when a path is absent. The first clause requires that login was sent;
        // the second requires that it came before /home/index.
        assertTrue(calls.toString(), calls.indexOf("/user/login") >= 0
                && calls.indexOf("/user/login") < calls.indexOf("/home/index"));
        assertEquals("1", UserInfoManager.getUid());
        assertEquals(21, grid(main).getAdapter().getItemCount());
    }

    @Test
    public void aRefusedSavedLoginStillLoadsTheHomeAsAGuest() throws Exception {
        login(launchApp(), "13800000001", "123456");
        clearStatic("instance");
        // the password was changed elsewhere
        server.store.find("users", "mobile", "13800000001").addProperty("upass", "999999");

        MainActivity main = launchApp();
        assertTrue(server.requests().contains("/user/login"));
        assertNull(UserInfoManager.getUid());
        // The item count matches the signed-in case, so a refused login does not stop the home
        // from loading.
        assertEquals(21, grid(main).getAdapter().getItemCount());
    }
}
