package fs_mall.com.fs_yixiang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.activity.MainActivity;
import fs_mall.com.fs_yixiang.activity.UserLoginActivity;
import fs_mall.com.fs_yixiang.entity.SupplierUserManager;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.widget.Upgrade.AppUpgradeManager;
import fs_mall.com.fs_yixiang.widget.Upgrade.AppUpgradePersistentHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Base of the app's tests: the server stand-in, back at its seed data for each test, and ways to
 * drive the app as a user does and wait for its network calls.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    /** Rx tasks scheduled and not run yet: a request on its way to the server or its answer. */
    private static final AtomicInteger PENDING = new AtomicInteger();

    protected ShopServer server;

    @Before
    public void startServer() {
        // One server for the whole run, since the runner keeps its package outside the sandbox.
        // reset brings back its seed data.
        server = ShopServer.shared();
        server.reset();
        // the app keeps its users and settings files in statics, which outlive one test's app
        clearStatics(UserInfoManager.class, "instance", "sharedPreferences", "editor");
        clearStatics(AppUpgradePersistentHelper.class, "mSharedPreferences");
        clearStatics(AppUpgradeManager.class, "sAppUpgradeManager");
        // This singleton is reset through its own setter rather than by clearing fields.
        SupplierUserManager.INSTANCE.setUserInfo(null);
        // Counts left over from an earlier test would otherwise keep settle waiting.
        PENDING.set(0);
        // Every scheduled Rx task counts until it first runs. A task disposed before it runs stays
        // counted, and settle then waits until its deadline.
        RxJavaPlugins.setScheduleHandler(run -> {
            PENDING.incrementAndGet();
            AtomicBoolean done = new AtomicBoolean();
            return () -> {
                try {
                    run.run();
                } finally {
                    // The flag lets a task that runs many times, such as a periodic one, decrement
                    // only once, so the count never drops below zero.
                    if (done.compareAndSet(false, true)) {
                        PENDING.decrementAndGet();
                    }
                }
            };
        });
    }

    @After
    public void resetRx() {
        // Without this, the counting handler would outlive the test.
        RxJavaPlugins.reset();
    }

    private static void clearStatics(Class<?> cls, String... fields) {
        try {
            for (String name : fields) {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                // A null target works only on static fields. Any failure, such as a renamed field,
                // ends the test as IllegalStateException.
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the app and the server have been quiet for a while. */
    protected void settle() {
        // After 15 s settle returns without failing; the next assertion then reports the state.
        long deadline = System.currentTimeMillis() + 15000;
        int quietRounds = 0;
        // It needs ten quiet rounds in a row, at least 100 ms with the sleeps, so work started by
        // a callback that just ran is still seen.
        while (quietRounds < 10 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // All four must hold in the same round: no Rx task pending, no spinner, the server
            // quiet for 30, and no main-looper work left.
            boolean quiet = PENDING.get() == 0 && !spinning() && server.quiet(30)
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quietRounds = quiet ? quietRounds + 1 : 0;
            // A real sleep lets Rx threads and the server make progress; idle only runs the main
            // looper.
            sleep(10);
        }
    }

    /** The spinner a request shows (network/SimpleLoadDialog) is up. */
    private static boolean spinning() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Exact class match: the spinner is a plain Dialog, while the app's other dialogs are
            // subclasses and do not count.
            if (dialog.getClass() == Dialog.class && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until condition holds; fails after 10 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(5);
        }
        // Checked once more, so a condition met right at the deadline still passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts an activity from an Intent, as the system does, and lets it load. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller.get();
    }

    /** The activity the given one started last, brought up as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        // Each started activity is handed out once, so repeated calls give later starts in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        try {
            // The intent must name its component; an implicit intent has none.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app from its launcher, storage allowed, and lets the home tab load. */
    protected MainActivity launchApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before starting, so the app finds storage allowed from its first screen.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Taps a bottom tab: 0 home, 1 category, 2 cart, 3 mine. */
    protected void tab(MainActivity main, int index) {
        // The children of alphaIndicator are the tabs in index order.
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(index));
    }

    /** Logs in as a user does: Mine tab, the login row, name and password, 登录; back on the main screen. */
    protected void login(MainActivity main, String name, String password) {
        tab(main, 3);
        click(main.findViewById(R.id.layout_login));
        UserLoginActivity login = next(main);
        type(login, R.id.editText_username, name);
        type(login, R.id.editText_password, password);
        click(login.findViewById(R.id.imageButton_login));
        // The login screen must have finished by now; returnTo asserts it.
        returnTo(main, login);
    }

    /** A finished screen hands its result back to the one that started it. */
    protected void returnTo(Activity parent, Activity child) {
        assertTrue("still open: " + child, child.isFinishing());
        // The child's result reaches the parent only through this call, with the child's code and
        // data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the last toast shown. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of a TextView on the screen. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void click(View view) {
        // A hidden view fails the test, since a user could not tap it; performClick alone would
        // still fire.
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        settle();
    }

    /** The texts on screen, top to bottom. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Leaves out hidden views and views with no visible area on screen.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty TextViews are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first in child order, so the list follows the view tree.
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
