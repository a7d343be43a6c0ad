/*
 * Drives the registration screen against the fake server. sendCode asks for an SMS code and reads
 * back the code the server stored. fill types the code, nickname and password and then presses
 * complete. The first test reaches registration from the Mine tab's login row and registers with
 * an invitation code. It checks the new user row, then shows that only the new password logs in
 * and that Mine shows the new name. The second test starts the screen directly, checks that each
 * empty field is refused before any request is sent, and checks that a wrong code creates no user.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A3: registering with the SMS code the server sent; the new login works. */
public class UserRegisterActivityTest extends AppTest {

    /** Asks for a code for the mobile and answers the one the server made. */
    private String sendCode(UserRegisterActivity register, String mobile) {
        type(register, R.id.editText_register_phone, mobile);
        click(register.findViewById(R.id.text_register_verify));
        // The verify button is disabled once the request has been answered. Reading the store
        // before then could find no row, and the chained get would throw.
        waitUntil("the code", () -> !register.findViewById(R.id.text_register_verify).isEnabled());
        // The code comes from the server's sms_codes table rather than from the screen, so the
        // test does not depend on how the code is delivered.
        return server.store.find("sms_codes", "mobile", mobile).get("code").getAsString();
    }

    private void fill(UserRegisterActivity register, String code, String name, String password) {
        type(register, R.id.editText_register_verify, code);
        type(register, R.id.editText_register_name, name);
        type(register, R.id.editText_register_password, password);
        // Pressing complete is part of fill, so each call is one submit attempt.
        click(register.findViewById(R.id.button_reigster_complete));
    }

    @Test
    public void registersWithTheSentCodeAndTheNewPasswordLogsIn() {
        MainActivity main = launchApp();
        // Tab index 3 is the Mine tab, which holds the login row.
        tab(main, 3);
        click(main.findViewById(R.id.layout_login));
        UserLoginActivity login = next(main);
        click(login.findViewById(R.id.user_login_register));
        UserRegisterActivity register = next(login);
        String code = sendCode(register, "13900000009");
        assertEquals("验证码已发送", toast());
        // The invitation code is typed separately from fill, and it ends up as invited_by on the
        // new user row.
        type(register, R.id.editText_register_invitation, "FS0002");
        fill(register, code, "王新", "abc123");
        // The screen finishing is the sign that registration succeeded.
        waitUntil("registered", register::isFinishing);
        assertEquals("注册成功", toast());
        JsonObject user = server.store.find("users", "mobile", "13900000009");
        assertEquals("王新", user.get("uname").getAsString());
        assertEquals("FS0002", user.get("invited_by").getAsString());
        returnTo(login, register);

        type(login, R.id.editText_username, "13900000009");
        // A different password is tried first. The login screen staying open shows that the server
        // checks the password chosen at registration.
        type(login, R.id.editText_password, "123456");
        click(login.findViewById(R.id.imageButton_login));
        assertFalse(login.isFinishing());
        type(login, R.id.editText_password, "abc123");
        click(login.findViewById(R.id.imageButton_login));
        waitUntil("login", login::isFinishing);
        returnTo(main, login);
        assertEquals("王新", ((TextView) main.findViewById(R.id.text_username)).getText().toString());
    }

    @Test
    public void anEmptyFieldOrAWrongCodeIsRefused() {
        UserRegisterActivity register = start(UserRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserRegisterActivity.class));
        // With no phone typed, asking for a code is refused with the empty-phone message.
        click(register.findViewById(R.id.text_register_verify));
        assertEquals("手机号不能为空!", toast());
        // With every field empty, the phone is checked first, so the same message appears again.
        fill(register, "", "", "");
        assertEquals("手机号不能为空!", toast());
        type(register, R.id.editText_register_phone, "13900000009");
        fill(register, "", "王新", "abc123");
        assertEquals("验证码不能为空!", toast());
        fill(register, "123456", "", "abc123");
        assertEquals("昵称不能为空!", toast());
        // A single space counts as an empty password, so the input is trimmed before it is
        // checked.
        fill(register, "123456", "王新", " ");
        assertEquals("密码不能为空!", toast());
        // None of the refused attempts sent a request.
        assertTrue(server.requests().isEmpty());

        sendCode(register, "13900000009");
        // A wrong code is still posted to /user/register, but it is refused: the screen stays open
        // and no user row appears.
        fill(register, "abcdef", "王新", "abc123");
        assertTrue(server.requests().contains("/user/register"));
        assertFalse(register.isFinishing());
        assertNull(server.store.find("users", "mobile", "13900000009"));
    }
}
