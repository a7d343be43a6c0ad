/*
 * Walks the settings screen in one pass. As a guest, the logout block is invisible. After login,
 * files written to the internal and external cache dirs make the cache size non-zero. The screen
 * must show the same string that getTotalCacheSize computes, and cleaning empties both dirs and
 * shows 0B. The About row opens a bundled asset page, and logout returns to Mine with the guest
 * text and clears the saved login.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.utils.FileCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;

/** A6: settings: cache size and clearing, the About page, logout. */
public class UserSettingActivityTest extends AppTest {

    /**
     * Writes a zero-filled file of the given size. Parent dirs are created first so that nested
     * paths like a/one.tmp work, and try-with-resources closes the stream even if write throws.
     */
    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void showsAndClearsTheCacheOpensAboutAndLogsOut() throws IOException {
        MainActivity main = launchApp();
        tab(main, 3);
        click(main.findViewById(R.id.layout_setting));
        UserSettingActivity settings = next(main);
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.layout_setting_exit).getVisibility());
        // The guest's screen is finished by hand, so the screen checked after login is a fresh
        // one.
        settings.finish();
        returnTo(main, settings);

        login(main, "13800000001", "123456");
        // Files of 3000 and 2000 bytes are written, one of them inside a subfolder, so clearing
        // must reach nested files.
        write(new File(main.getCacheDir(), "a/one.tmp"), 3000);
        write(new File(main.getExternalCacheDir(), "two.tmp"), 2000);
        // The size is computed before settings opens, so the test compares against the helper's
        // own formatting rather than a fixed string.
        String size = FileCacheUtils.getTotalCacheSize(main);
        assertNotEquals("0B", size);
        click(main.findViewById(R.id.layout_setting));
        settings = next(main);
        TextView cache = settings.findViewById(R.id.text_mine_cache_size);
        assertEquals(size, cache.getText().toString());
        click(settings.findViewById(R.id.layout_setting_clean));
        assertEquals("0B", cache.getText().toString());
        // Both top-level listings must be empty, so the subfolder a has to be deleted as well as
        // its file.
        assertEquals(0, main.getCacheDir().list().length + main.getExternalCacheDir().list().length);

        click(settings.findViewById(R.id.layout_setting_about));
        WebAboutUsActivity about = next(settings);
        assertTrue(texts(about.getWindow().getDecorView()).contains("关于我们"));
        assertEquals("file:///android_asset/about_us.html",
                shadowOf((WebView) about.findViewById(R.id.webView_about_us)).getLastLoadedUrl());
        click(about.findViewById(R.id.toolbar_left_button));
        // The toolbar's left button finishes the About screen.
        assertTrue(about.isFinishing());

        click(settings.findViewById(R.id.button_exit_login));
        returnTo(main, settings);
        assertEquals("您还未登录～", ((TextView) main.findViewById(R.id.text_username)).getText().toString());
        assertFalse(UserInfoManager.isLogin());
        assertNull(UserInfoManager.getSavedUname());
    }
}
