/*
 * In the supplier build, the Mine page logs in again at start when supplier credentials are
 * stored. It then shows the name, fills the user info, and its rows open upload, product list and
 * settings, while the login row starts nothing. With nothing stored, no login is sent and the rows
 * lead to the supplier login screen. When the stored password is refused, the user info stays null
 * and the rows still lead to login.
 */
package fs_mall.com.fs_yixiang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import fs_mall.com.fs_yixiang.KoreanBuild;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.activity.MainActivity;
import fs_mall.com.fs_yixiang.activity.SupplierNewUploadProductActivity;
import fs_mall.com.fs_yixiang.activity.SupplierScreens;
import fs_mall.com.fs_yixiang.activity.SupplierUploadProductListActivity;
import fs_mall.com.fs_yixiang.activity.UserLoginKrActivity;
import fs_mall.com.fs_yixiang.activity.UserSettingActivity;
import fs_mall.com.fs_yixiang.entity.SupplierUserManager;

import org.junit.Test;

/** P1: the supplier page logs in again from the stored credentials; its rows open their screens. */
@KoreanBuild
public class MinePageKrFragmentTest extends SupplierScreens {

    @Test
    public void logsInAgainAtStartAndOpensItsRows() {
        // stored by an earlier login
        SupplierUserManager.storeSupplierLoginInfo("supplier1", "123456");
        MainActivity main = launchApp();
        // Waits for one /supplier/login request, because the login runs after launch.
        await("/supplier/login", 1);
        assertEquals("supplier1", text(main, R.id.text_username));
        assertEquals("1", SupplierUserManager.INSTANCE.getUserInfo().getBrand_id());

        assertOpens(main, R.id.layout_upload, SupplierNewUploadProductActivity.class);
        assertOpens(main, R.id.layout_commodityList, SupplierUploadProductListActivity.class);
        assertOpens(main, R.id.layout_setting, UserSettingActivity.class);
        click(main.findViewById(R.id.layout_login));
        // Once logged in, the login row starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aGuestOrARefusedLoginIsSentToLogin() {
        MainActivity main = launchApp();
        // With no stored credentials, no login is tried.
        assertFalse(server.requests().contains("/supplier/login"));
        assertOpens(main, R.id.layout_upload, UserLoginKrActivity.class);
        assertOpens(main, R.id.layout_commodityList, UserLoginKrActivity.class);
        assertOpens(main, R.id.layout_login, UserLoginKrActivity.class);

        // a password changed since it was stored
        SupplierUserManager.storeSupplierLoginInfo("supplier1", "000000");
        main = launchApp();
        await("/supplier/login", 1);
        // The refused login leaves no user info.
        assertNull(SupplierUserManager.INSTANCE.getUserInfo());
        assertOpens(main, R.id.layout_upload, UserLoginKrActivity.class);
    }

    /**
     * Checks the next started activity's class. If the row started nothing, the intent is null and
     * the test fails.
     */
    private void assertOpens(Activity main, int row, Class<?> screen) {
        click(main.findViewById(row));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
