/*
 * Checks that, in the supplier build, the settings logout clears the signed-in supplier. The Mine
 * header returns to its not-logged-in text, the in-memory user info becomes null and the stored
 * login info is emptied.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import fs_mall.com.fs_yixiang.KoreanBuild;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.SupplierUserManager;

import org.junit.Test;

/** A6 in the supplier build: settings log the supplier out. */
@KoreanBuild
public class UserSettingActivityKoreanTest extends SupplierScreens {

    @Test
    public void logsTheSupplierOut() {
        MainActivity main = supplierLogin();
        TextView name = main.findViewById(R.id.text_username);
        assertEquals("supplier1", name.getText().toString());

        click(main.findViewById(R.id.layout_setting));
        UserSettingActivity settings = next(main);
        click(settings.findViewById(R.id.button_exit_login));
        returnTo(main, settings);
        // The same name view on main is read again, so this shows the header was refreshed on
        // return from settings.
        assertEquals("未登录", name.getText().toString());
        assertNull(SupplierUserManager.INSTANCE.getUserInfo());
        assertTrue(SupplierUserManager.getSupplierLoginInfo().isEmpty());
    }
}
