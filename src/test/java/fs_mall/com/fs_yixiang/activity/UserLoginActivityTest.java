/*
 * Covers customer login: the eye button toggles the password between shown and hidden, a correct
 * login shows the name on the mine tab, and the saved login is reused on the next launch.
 * UserInfoManager holds both the logged-in user in memory and the saved credentials, and the tests
 * read it directly. Refusals are split between checks made on the device and replies from the
 * server.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;

import java.util.Collections;

import org.junit.Test;

/** A2: login with the password shown or hidden; the login is kept encrypted for the next start. */
public class UserLoginActivityTest extends AppTest {

    /** Types name and password and taps 登录; true when the screen closed, logged in. */
    private boolean logIn(UserLoginActivity login, String name, String password) {
        type(login, R.id.editText_username, name);
        type(login, R.id.editText_password, password);
        click(login.findViewById(R.id.imageButton_login));
        return login.isFinishing();
    }

    @Test
    public void logsInWithThePasswordShownAndStartsLoggedInNextTime() {
        MainActivity main = launchApp();
        tab(main, 3);
        click(main.findViewById(R.id.layout_login));
        UserLoginActivity login = next(main);
        EditText password = login.findViewById(R.id.editText_password);
        // The password field starts hidden, and each tap on the eye flips it between hidden and
        // shown.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login.findViewById(R.id.imageButton_password_eye));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login.findViewById(R.id.imageButton_password_eye));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        type(login, R.id.editText_username, "13800000001");
        type(login, R.id.editText_password, "123456");
        click(login.findViewById(R.id.imageButton_login));
        waitUntil("login", login::isFinishing);
        returnTo(main, login);
        assertEquals("张小明", ((TextView) main.findViewById(R.id.text_username)).getText().toString());
        // The saved name and password differ from what was typed, so they are not stored as plain
        // text.
        assertNotEquals("13800000001", UserInfoManager.getSavedUname());
        assertNotEquals("123456", UserInfoManager.getSavedPassword());

        // The next start: nothing in memory, the saved login decrypted and sent again.
        UserInfoManager.getInstance().saveUserInfo(null);
        launchApp();
        // The relaunch logs in by itself once the saved login is sent, which is the second
        // /user/login request.
        waitUntil("login at start", UserInfoManager::isLogin);
        assertEquals("1", UserInfoManager.getUid());
        assertEquals(2, Collections.frequency(server.requests(), "/user/login"));
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordIsRefused() {
        MainActivity main = launchApp();
        tab(main, 3);
        click(main.findViewById(R.id.layout_login));
        UserLoginActivity login = next(main);
        // A blank password is refused with a toast before any request is sent.
        assertFalse(logIn(login, "13800000001", " "));
        assertEquals("用户名/密码不能为空", toast());
        assertFalse(server.requests().contains("/user/login"));

        // A wrong password reaches the server, but nothing is logged in or saved.
        assertFalse(logIn(login, "13800000001", "654321"));
        assertTrue(server.requests().contains("/user/login"));
        assertFalse(UserInfoManager.isLogin());
        assertNull(UserInfoManager.getSavedUname());

        click(login.findViewById(R.id.user_login_close));
        returnTo(main, login);
        // Closing the login screen leaves the mine tab showing the not-logged-in text.
        assertEquals("您还未登录～", ((TextView) main.findViewById(R.id.text_username)).getText().toString());
    }
}
