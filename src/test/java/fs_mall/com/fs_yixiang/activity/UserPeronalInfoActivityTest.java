/*
 * Drives the personal-info screen for a logged-in customer: renaming, replacing the avatar and
 * copying the invitation code, plus the cases that must leave everything as it was. pick takes the
 * gallery intent the screen starts, answers it through Robolectric with a fixed image URI or a
 * cancel, and returns whatever the screen starts next. The main test writes a PNG to the crop
 * request's output path, reports success, and compares the bytes the test server serves back with
 * those written. Native graphics mode gives Bitmap a real PNG encoding.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A5: personal info: rename, a new avatar picked, cropped and uploaded, the invitation code copied.
 * The gallery and the crop app are not here: their results are handed back as the system does.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserPeronalInfoActivityTest extends AppTest {

    /**
     * The URI handed back as the gallery's choice; the crop request is expected to carry it as its
     * data.
     */
    private static final Uri PICKED = Uri.parse("content://media/external/images/media/7");

    private UserPeronalInfoActivity open(MainActivity main) {
        // Logs in before tapping the login row, which then opens personal info.
        login(main, "13800000001", "123456");
        click(main.findViewById(R.id.layout_login));
        return next(main);
    }

    private String uname(UserPeronalInfoActivity info) {
        return ((TextView) info.findViewById(R.id.text_personal_uname)).getText().toString();
    }

    /**
     * Reads a field of user 1 straight from the test server's store, to check what the screen
     * saved.
     */
    private String user(String field) {
        return server.store.find("users", "uid", "1").get(field).getAsString();
    }

    /** Taps the name row, types the name in the dialog and taps OK. */
    private void rename(UserPeronalInfoActivity info, String name) {
        click(info.findViewById(R.id.layout_personal_uname));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(name);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the avatar row; the gallery answers with a picture (or nothing). Returns the crop request. */
    private Intent pick(UserPeronalInfoActivity info, int result) {
        click(info.findViewById(R.id.layout_personal_icon));
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // On RESULT_OK the data intent carries PICKED; on a cancel it is null, as the system sends
        // it.
        shadowOf(info).receiveResult(pick, result, result == Activity.RESULT_OK ? new Intent().setData(PICKED) : null);
        settle();
        // Returns the crop request, or null when the screen started nothing, as after a cancelled
        // pick.
        return shadowOf(info).getNextStartedActivity();
    }

    @Test
    public void renamesUploadsTheCroppedAvatarAndCopiesTheInvitationCode() throws IOException {
        MainActivity main = launchApp();
        UserPeronalInfoActivity info = open(main);
        assertTrue(texts(info.getWindow().getDecorView()).containsAll(
                Arrays.asList("个人信息", "张小明", "金卡会员", "1280", "95", "593.00", "FS0001")));

        rename(info, "张大明");
        waitUntil("the new name", () -> uname(info).equals("张大明"));
        assertEquals("张大明", user("uname"));

        Intent crop = pick(info, Activity.RESULT_OK);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(PICKED, crop.getData());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 96 by 96 bitmap encoded as PNG; PNG encoding ignores the quality value, so 100 only
        // fills the argument.
        Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The screen chose the output path in its crop request, and the file has to be written
        // there before success is reported.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra("output")).getPath())) {
            out.write(png.toByteArray());
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload finishes later; head_large then holds a path under /upload/.
        waitUntil("the upload", () -> user("head_large").startsWith("/upload/"));
        ByteArrayOutputStream uploaded = new ByteArrayOutputStream();
        // Fetching the stored path from the test server and comparing bytes shows the file went up
        // unchanged.
        try (InputStream in = new URL(server.host() + user("head_large")).openStream()) {
            for (int b = in.read(); b >= 0; b = in.read()) {
                uploaded.write(b);
            }
        }
        assertArrayEquals(png.toByteArray(), uploaded.toByteArray());

        click(info.findViewById(R.id.layout_invitationCode));
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FS0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板上", toast());

        // Leaving through the toolbar's back button and returning to the main screen shows that
        // the new name reaches it too.
        click(info.findViewById(R.id.toolbar_left_button));
        returnTo(main, info);
        assertEquals("张大明", ((TextView) main.findViewById(R.id.text_username)).getText().toString());
    }

    @Test
    public void anEmptyOrTakenNameAndACancelledPickOrCropChangeNothing() {
        UserPeronalInfoActivity info = open(launchApp());
        // A blank name is refused with a toast before any request is sent.
        rename(info, "  ");
        assertEquals("用户名不能为空", toast());
        assertFalse(server.requests().contains("/user/update_uname"));
        // This name is sent to the server and refused there, so both the screen and the store keep
        // the old name.
        rename(info, "李晓红");
        assertTrue(server.requests().contains("/user/update_uname"));
        assertEquals("张小明", uname(info));
        assertEquals("张小明", user("uname"));

        // A cancelled gallery pick starts no crop request.
        assertNull(pick(info, Activity.RESULT_CANCELED));
        Intent crop = pick(info, Activity.RESULT_OK);
        // A cancelled crop uploads nothing, and the avatar path stays as it was.
        shadowOf(info).receiveResult(crop, Activity.RESULT_CANCELED, null);
        settle();
        assertFalse(server.requests().contains("/user/upload_head"));
        assertEquals("/pic/head1.png", user("head_large"));
    }
}
