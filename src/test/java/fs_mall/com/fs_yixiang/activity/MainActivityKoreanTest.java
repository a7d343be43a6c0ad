/*
 * Under @KoreanBuild, starts MainActivity from the package's launcher intent. It checks that
 * Korean resources are in use, that the pager and tab bar are hidden, and that the frame holds
 * MinePageKrFragment with its upload entry.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.KoreanBuild;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.fragment.MinePageKrFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** S2: the Korean supplier build shows the supplier page alone. */
@KoreanBuild
public class MainActivityKoreanTest extends AppTest {

    @Test
    public void showsTheSupplierPageAlone() {
        // The launcher intent is the one sent when the app icon is tapped.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = start(MainActivity.class, intent);
        assertEquals("ko", activity.getString(R.string.locale_code));
        assertEquals(View.GONE, activity.findViewById(R.id.mViewPager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.alphaIndicator).getVisibility());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.layout_main);
        assertTrue(page instanceof MinePageKrFragment);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("上传商品"));

        // One back press finishes the activity, with no confirmation step in between.
        activity.onBackPressed();
        assertTrue("Back leaves the app at once", activity.isFinishing());
    }
}
