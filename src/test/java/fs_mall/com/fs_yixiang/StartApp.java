package fs_mall.com.fs_yixiang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app from the manifest's launcher activity under
 * Robolectric, against the server stand-in, prints the texts on screen and saves a screenshot
 * in target/screenshots/. In the customer build it then taps each bottom tab in turn and does
 * the same. -Dapp.build=ko starts the Korean supplier build.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows storage on the permission prompt
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity is read from the manifest, so each build starts whichever activity
        // it declares.
        Activity activity = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        String build = "ko".equals(System.getProperty("app.build")) ? "ko" : "customer";
        show(activity, build + "-start");

        View tabs = activity.findViewById(R.id.alphaIndicator);
        // The tab bar is hidden in the Korean build, so that run stops after the start screen.
        if (tabs.isShown()) {
            ViewGroup group = (ViewGroup) tabs;
            for (int i = 0; i < group.getChildCount(); i++) {
                // click settles, so each screenshot shows the tab after its data has loaded.
                click(group.getChildAt(i));
                show(activity, build + "-tab" + i);
            }
        }
    }

    private void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + String.join(" | ", texts(decor)));
        // The decor must already be laid out: createBitmap throws on a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Under the NATIVE graphics mode, draw produces real pixels.
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // compress returns false on failure; the assert stops the run rather than leave an
            // empty file.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("   screenshot " + out.getAbsolutePath());
    }
}
