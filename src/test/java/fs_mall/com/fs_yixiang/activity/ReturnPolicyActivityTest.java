/*
 * Opens the return policy from the fourth main tab and checks that its title shows and that its
 * WebView is given the store's policy content as is.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;

import org.junit.Test;

/** H8 return policy: Mine → policy shows the server's page. */
public class ReturnPolicyActivityTest extends AppTest {

    @Test
    public void policyShowsTheServersPage() {
        MainActivity main = launchApp();
        tab(main, 3);
        click(main.findViewById(R.id.layout_policy));
        ReturnPolicyActivity policy = next(main);
        assertTrue(texts(policy.getWindow().getDecorView()).contains("退换货政策"));
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call; its data must
        // equal the stored content for the policy named "return".
        assertEquals(server.store.find("policies", "name", "return").get("content").getAsString(),
                shadowOf((WebView) policy.findViewById(R.id.webView_returnPolicy)).getLastLoadDataWithBaseURL().data);
    }
}
