package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** What the supplier screens' tests share: login through the app, pictures picked in the album, taps by text. */
public abstract class SupplierScreens extends AppTest {

    /** Starts the app and logs supplier1 in from the page's header; back on the supplier page. */
    protected MainActivity supplierLogin() {
        MainActivity main = launchApp();
        // Login starts from the header of the page's layout_login view.
        click(main.findViewById(R.id.layout_login));
        UserLoginKrActivity login = next(main);
        type(login, R.id.editText_username, "supplier1");
        type(login, R.id.editText_password, "123456");
        click(login.findViewById(R.id.imageButton_login));
        await("/supplier/login", 1);
        // After the login request the test goes back to main, which the caller gets.
        returnTo(main, login);
        return main;
    }

    /** The album the activity opened hands back these small pictures of the app, as its result does. */
    protected void pickPictures(Activity activity, String... names) {
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album must be declared in the manifest, or the real start would fail.
        assertNotNull("not in the manifest", activity.getPackageManager().resolveActivity(album, 0));
        // The count is taken first so the wait is relative to uploads made earlier.
        int uploads = Collections.frequency(server.requests(), "/supplier/upload_image");
        ArrayList<AlbumFile> files = new ArrayList<>();
        for (String name : names) {
            AlbumFile file = new AlbumFile();
            // Paths are relative to the project directory the tests run in.
            file.setPath(new File("src/main/res/mipmap-xhdpi/" + name + ".png").getAbsolutePath());
            file.setMediaType(AlbumFile.TYPE_IMAGE);
            files.add(file);
        }
        // The album's static result callback hands the files back as the album itself would.
        AlbumActivity.sResult.onAction(files);
        // One upload per picture.
        await("/supplier/upload_image", uploads + names.length);
    }

    /** Waits until the app has asked the server for path this many times, then lets it settle. */
    protected void await(String path, int times) {
        // Times is a total that counts earlier requests too, not only new ones, and the test
        // proceeds once it is at least reached.
        waitUntil(times + " x " + path, () -> Collections.frequency(server.requests(), path) >= times);
        settle();
    }

    /** The dialog on top. */
    protected static Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dismissed dialogs stay in the shadow list, so the search runs from the newest and takes
        // the first one still showing.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no dialog shown");
    }

    protected static View dialog() {
        return shownDialog().getWindow().getDecorView();
    }

    /** Taps the text shown under root: a list row through its list, any other view by a click. */
    protected void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("not shown: " + text, view);
        // Inside a list the text's row is clicked through its AdapterView, because item listeners
        // fire only through performItemClick.
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        // Outside any list the text view itself is clicked.
        click(view);
    }

    /** The shown TextView under root whose text is text (spaces around it aside), or null. */
    protected static TextView find(View root, String text) {
        // A hidden subtree is skipped whole.
        if (!root.isShown()) {
            return null;
        }
        // Spaces around the text are ignored, unlike ProductListActivityTest.find.
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
