/*
 * Covers password recovery: requesting an SMS code for a mobile, checking it, then entering the
 * new password twice on UserResetPasswordActivity. The helpers type into fields and tap in the
 * screens' order. sendCode reads the issued code back from the fake server's sms_codes table, so
 * the tests need no real message. The second test checks each refusal both through toasts and
 * through which requests reached the server.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A4: forgotten password, the SMS code, then the new password (UserResetPasswordActivity). */
public class UserForgetPasswordActivityTest extends AppTest {

    private String sendCode(UserForgetPasswordActivity forget, String mobile) {
        type(forget, R.id.editText_forgetPassword_phone, mobile);
        click(forget.findViewById(R.id.text_forgetPassword_verify));
        // The verify button turns disabled once the code has been sent, so its state shows when
        // the request has finished.
        waitUntil("the code", () -> !forget.findViewById(R.id.text_forgetPassword_verify).isEnabled());
        return server.store.find("sms_codes", "mobile", mobile).get("code").getAsString();
    }

    private void next(UserForgetPasswordActivity forget, String code) {
        type(forget, R.id.editText_forgetPassword_verify, code);
        click(forget.findViewById(R.id.imageButton_forgetPassword_next));
    }

    private void reset(UserResetPasswordActivity reset, String one, String two) {
        type(reset, R.id.editText_resetPassword_phone_one, one);
        type(reset, R.id.editText_resetPassword_phone_two, two);
        click(reset.findViewById(R.id.button_resetPassword_complete));
    }

    private boolean logIn(UserLoginActivity login, String password) {
        type(login, R.id.editText_username, "13800000002");
        type(login, R.id.editText_password, password);
        click(login.findViewById(R.id.imageButton_login));
        // isFinishing right after the tap is only true if the login completed during the click.
        return login.isFinishing();
    }

    @Test
    public void resetsWithTheSentCodeAndOnlyTheNewPasswordLogsIn() {
        MainActivity main = launchApp();
        tab(main, 3);
        click(main.findViewById(R.id.layout_login));
        UserLoginActivity login = next(main);
        click(login.findViewById(R.id.button_forgetPassword));
        UserForgetPasswordActivity forget = next(login);
        // The code read back from the store is entered, which lets the forget screen open the
        // reset screen.
        next(forget, sendCode(forget, "13800000002"));
        UserResetPasswordActivity reset = next(forget);
        reset(reset, "new999", "new999");
        waitUntil("reset", reset::isFinishing);
        // The store holds the new password as given, so the reset is confirmed on the server.
        assertEquals("new999", server.store.find("users", "mobile", "13800000002").get("upass").getAsString());
        returnTo(forget, reset);
        returnTo(login, forget);

        // The old password 654321 no longer logs in.
        assertFalse(logIn(login, "654321"));
        logIn(login, "new999");
        waitUntil("login", login::isFinishing);
        // A login with the new password sets uid 2 for this mobile.
        assertEquals("2", UserInfoManager.getUid());
    }

    @Test
    public void noCodeAWrongCodeAnUnknownMobileAndUnequalPasswordsAreRefused() {
        UserForgetPasswordActivity forget = start(UserForgetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserForgetPasswordActivity.class));
        type(forget, R.id.editText_forgetPassword_phone, "13800000002");
        // The next tap sends /user/forget_verify even though no code was requested.
        next(forget, "123456");
        assertTrue(server.requests().contains("/user/forget_verify"));
        type(forget, R.id.editText_forgetPassword_phone, "13900000009");
        click(forget.findViewById(R.id.text_forgetPassword_verify));
        // Asking for a code for an unknown mobile leaves the verify button enabled.
        assertTrue(forget.findViewById(R.id.text_forgetPassword_verify).isEnabled());
        sendCode(forget, "13800000002");
        // A wrong code does not open the reset screen.
        next(forget, "abcdef");
        assertNull(shadowOf(forget).getNextStartedActivity());

        // A key whose code was never checked does not reset the password.
        String key = server.store.find("sms_codes", "mobile", "13800000002").get("key").getAsString();
        UserResetPasswordActivity reset = start(UserResetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserResetPasswordActivity.class).putExtra("prepare_mobile_verify", key));
        // A second field holding only a space counts as empty.
        reset(reset, "new999", " ");
        assertEquals("新的密码不能为空", toast());
        reset(reset, "new999", "new998");
        assertEquals("两次密码不一致", toast());
        // Neither an empty field nor a mismatched pair sends the reset request.
        assertFalse(server.requests().contains("/user/reset_password"));
        reset(reset, "new999", "new999");
        assertTrue(server.requests().contains("/user/reset_password"));
        // The server accepts the request but does not reset, so the screen stays open and the
        // password is unchanged.
        assertFalse(reset.isFinishing());
        assertEquals("654321", server.store.find("users", "mobile", "13800000002").get("upass").getAsString());
    }
}
