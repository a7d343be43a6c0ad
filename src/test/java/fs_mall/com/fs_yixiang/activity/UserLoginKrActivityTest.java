/*
 * Drives the supplier login screen for the build the annotation selects, using helpers inherited
 * from SupplierScreens. The success test reaches the main screen through supplierLogin, then reads
 * the shown user name and the saved login map. The refusal test walks from the main screen to the
 * login screen itself, then checks the password mask toggle, the blank-password guard and the
 * server's rejection in turn on that one activity, so each step builds on the field contents left
 * by the one before.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.KoreanBuild;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.SupplierUserManager;

import org.junit.Test;

/** P2: supplier login from the supplier page. */
@KoreanBuild
public class UserLoginKrActivityTest extends SupplierScreens {

    @Test
    public void logsInAndShowsTheSupplier() {
        MainActivity main = supplierLogin();
        assertEquals("supplier1", ((TextView) main.findViewById(R.id.text_username)).getText().toString());
        assertEquals("123456", SupplierUserManager.getSupplierLoginInfo().get("upass"));
    }

    @Test
    public void refusesEmptyFieldsAndAWrongPassword() {
        MainActivity main = launchApp();
        click(main.findViewById(R.id.layout_login));
        UserLoginKrActivity login = next(main);
        EditText password = login.findViewById(R.id.editText_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login.findViewById(R.id.imageButton_password_eye));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        type(login, R.id.editText_username, "supplier1");
        type(login, R.id.editText_password, "   ");
        click(login.findViewById(R.id.imageButton_login));
        // A password of only spaces has to be stopped on the device, so the check is that no login
        // request reached the server, not just that the screen stayed open.
        assertFalse(server.requests().contains("/supplier/login"));
        assertFalse(login.isFinishing());

        // Only the password is retyped and the user name from the blank attempt stays, so this
        // attempt differs only by its wrong password.
        type(login, R.id.editText_password, "654321");
        click(login.findViewById(R.id.imageButton_login));
        await("/supplier/login", 1);
        assertNotNull(toast());
        assertFalse(login.isFinishing());
        assertNull(SupplierUserManager.INSTANCE.getUserInfo());
        assertTrue(SupplierUserManager.getSupplierLoginInfo().isEmpty());
    }
}
