/*
 * Walks every row of the Mine tab, first as a guest and then as a user. As a guest, each account
 * row sends to the login screen with a prompt, while each open row starts its own screen with no
 * toast. After login, the name appears, the avatar is fetched and the account rows open their own
 * screens. opens reports what each click started.
 */
package fs_mall.com.fs_yixiang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A1: the Mine tab shows the user; its account rows send a guest to login, the others open. */
public class MineFragmentTest extends AppTest {

    /**
     * Paired by index with ACCOUNT_SCREENS, so both arrays must keep the same order and length.
     */
    private static final int[] ACCOUNT_ROWS = {R.id.layout_login, R.id.layout_order, R.id.layout_address,
            R.id.layout_orderMessage, R.id.layout_collect, R.id.layout_coupon, R.id.layout_details};
    private static final String[] ACCOUNT_SCREENS = {"UserPeronalInfoActivity", "UserOrderActivity",
            "UserAddressManagerActivity", "UserOrderMessageActivity", "UserCollectionActivity",
            "UserCouponListActivity", "UserMoneyDetailListActivity"};
    /**
     * The last row, contact, dials in another app, so its expected entry is the action and data
     * rather than a class.
     */
    private static final int[] OPEN_ROWS = {R.id.layout_history, R.id.layout_notice, R.id.layout_rate,
            R.id.layout_policy, R.id.layout_setting, R.id.layout_contact};
    private static final String[] OPEN_SCREENS = {"ProductForwardToWeichatActivity", "WebsiteAnnouncementActivity",
            "RateListActivity", "ReturnPolicyActivity", "UserSettingActivity", "android.intent.action.DIAL tel:4000000000"};

    /** The app screen a row starts (checked against the manifest), or the action and data of another app's. */
    private String opens(MainActivity main, int row) {
        click(main.findViewById(row));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // An intent with no component is implicit, like the dial action, so it is reported as its
        // action and data.
        if (intent.getComponent() == null) {
            return intent.getAction() + " " + intent.getData();
        }
        // resolveActivity returns null for a screen that is not declared in the manifest.
        assertNotNull(main.getPackageManager().resolveActivity(intent, 0));
        // Strips everything up to the last dot, so
        // fs_mall.com.fs_yixiang.activity.UserOrderActivity gives UserOrderActivity.
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void guestIsSentToLoginAndTheUserSeesNameAvatarAndAccountScreens() {
        MainActivity main = launchApp();
        tab(main, 3);
        TextView name = main.findViewById(R.id.text_username);
        assertEquals("您还未登录～", name.getText().toString());
        for (int row : ACCOUNT_ROWS) {
            // Toasts are reset so that toast() reads the one this row shows.
            ShadowToast.reset();
            assertEquals("UserLoginActivity", opens(main, row));
            assertEquals("您还未登录，请登录后重试", toast());
        }
        ShadowToast.reset();
        for (int i = 0; i < OPEN_ROWS.length; i++) {
            assertEquals(OPEN_SCREENS[i], opens(main, OPEN_ROWS[i]));
        }
        // None of the open rows showed a toast.
        assertEquals(0, ShadowToast.shownToastCount());

        login(main, "13800000002", "654321");
        assertEquals("李晓红", name.getText().toString());
        // The avatar is fetched from the server; its request shows the image was asked for.
        waitUntil("the avatar", () -> server.requests().contains("/pic/head2.png"));
        for (int i = 0; i < ACCOUNT_ROWS.length; i++) {
            assertEquals(ACCOUNT_SCREENS[i], opens(main, ACCOUNT_ROWS[i]));
        }
        // Contact still dials after login.
        assertEquals(OPEN_SCREENS[5], opens(main, R.id.layout_contact));
    }
}
