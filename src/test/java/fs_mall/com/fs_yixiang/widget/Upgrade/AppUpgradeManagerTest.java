/*
 * Drives the upgrade check that runs at app start from end to end. Tests edit the app_version row
 * the test server serves, launch the app through AppTest helpers, tap buttons on the latest
 * MaterialDialog, and read Robolectric's shadows of DownloadManager, PackageManager and started
 * activities. Covered cases include the offer and its data warning, the download request and the
 * FileProvider install intent, ignoring and postponing versions, leftover-package cleanup, offline
 * refusal, signature mismatch, and how often progress is read. Dialogs shown and the saved
 * download id carry over between launches within one test, which several tests rely on.
 */
package fs_mall.com.fs_yixiang.widget.Upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.AppTest;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** H9 the upgrade check at start: dialog, download through DownloadManager, install; ignore and later. */
public class AppUpgradeManagerTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File apk;

    /** A device with mounted storage holding its public Download folder; FileProvider forgets an earlier test's roots. */
    @Before
    public void mountStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The storage root is the Download folder's parent, so public Download paths fall under
        // the mounted storage.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        // The path the download is expected to land at, named from the package name.
        apk = new File(downloads, "_temp@" + app.getPackageName() + ".apk");
        // FileProvider keeps its cache in a private static map and offers no reset, so it is
        // cleared by reflection.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Overwrites the first app_version row. Publishing again replaces the offer, as the ignore
     * test does with 1.1 and then 1.2.
     */
    private void publish(String version, String code) {
        JsonObject row = server.store.table("app_version").get(0);
        row.addProperty("androidVersion", version);
        row.addProperty("androidVersionCode", code);
        row.addProperty("androidVersionDesc", "修复问题");
    }

    private static MaterialDialog dialog() {
        // Casts the latest dialog, so the call fails if the latest dialog is not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private void tap(DialogAction action) {
        click(dialog().getActionButton(action));
    }

    private void onWifi(boolean wifi) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True sets a connected wifi network. False leaves no active network, which the app treats
        // as offline.
        shadowOf(manager).setActiveNetworkInfo(wifi ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private DownloadManager.Request download() {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Looks the request up by the task id the manager saved. It returns null when nothing was
        // enqueued, which the offline test relies on.
        return shadowOf(manager).getRequest(AppUpgradePersistentHelper.getDownloadTaskId(app));
    }

    /** The system finishes the download: the file is in place, the row says so, the broadcast goes out. */
    private void finishDownload(String signature) throws IOException {
        // Three bytes are written, so the 3 bytes so far and the total size of 3 match the file.
        Files.write(apk.toPath(), "apk".getBytes());
        shadowOf(download()).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(download()).setBytesSoFar(3);
        shadowOf(download()).setTotalSize(3);
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        // The downloaded archive carries the given signature, while the installed app is given
        // "a1b2". So "a1b2" matches and "c3d4" does not.
        archive.signatures = new Signature[]{new Signature(signature)};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("a1b2")};
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, AppUpgradePersistentHelper.getDownloadTaskId(app)));
        settle();
    }

    /** The upgrade offers shown so far (the loading dialogs aside). */
    private static long offers() {
        // getShownDialogs keeps every dialog shown during the test, so the count grows across
        // launches.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MaterialDialog
                && ((MaterialDialog) d).getTitleView().getText().toString().startsWith("发现新版本")).count();
    }

    @Test
    public void aNewerVersionDownloadsThroughDownloadManagerAndInstalls() throws IOException {
        publish("1.1", "2");
        launchApp();
        assertTrue(texts(dialog().getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "发现新版本 1.1", "修复问题", "立即更新", "忽略此版本", "稍后提醒")));
        tap(DialogAction.POSITIVE);
        // Off wifi, accepting the offer first shows a data warning, and its positive button starts
        // the download.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("流量提醒"));
        tap(DialogAction.POSITIVE);

        DownloadManager.Request request = download();
        // The request targets the server's /download/app.apk, saves to the expected file, and
        // titles itself with the published version.
        assertEquals(Uri.parse(server.host() + "/download/app.apk"), shadowOf(request).getUri());
        assertEquals(apk.getPath(), shadowOf(request).getDestination().getPath());
        assertEquals("最新版本: 1.1", shadowOf(request).getTitle().toString());

        finishDownload("a1b2");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed out through the app's provider authority under its download path,
        // with a read grant.
        assertEquals(Uri.parse("content://fs_mall.com.fs_yixiang.provider/download/" + Uri.encode(apk.getName())), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void anIgnoredVersionIsNotOfferedAgainButANewerOneIsAndLaterOffersItAtTheNextStart() {
        publish("1.1", "2");
        launchApp();
        // The negative button ignores 1.1, so the next launch offers nothing new and the count
        // stays 1.
        tap(DialogAction.NEGATIVE);
        launchApp();
        assertEquals("2 ignored", 1, offers());

        // Version code 3 is offered despite the earlier ignore. The neutral button postpones it,
        // and the next launch offers it again, making three offers: 1.1, 1.2 and 1.2.
        publish("1.2", "3");
        launchApp();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("发现新版本 1.2"));
        tap(DialogAction.NEUTRAL);
        launchApp();
        assertEquals(3, offers());
    }

    @Test
    public void noNewerVersionDeletesALeftoverPackageAndDeclinedOrOfflineUpdatesDownloadNothing() throws IOException {
        // With only the default row, no newer version exists, so the leftover file is deleted and
        // nothing is offered.
        Files.write(apk.toPath(), "old".getBytes());
        launchApp();
        assertFalse(apk.exists());
        assertEquals(0, offers());

        publish("1.1", "2");
        launchApp();
        // Declining the data warning downloads nothing. After relaunch, going offline before the
        // tap gives the network toast, and no request exists from either path.
        tap(DialogAction.POSITIVE);
        tap(DialogAction.NEGATIVE);
        launchApp();
        onWifi(false);
        tap(DialogAction.POSITIVE);
        assertEquals("无法连接网络，请您检查后重试", toast());
        assertNull(download());
    }

    @Test
    public void aPackageSignedByOthersIsDeletedNotInstalled() throws IOException {
        publish("1.1", "2");
        launchApp();
        onWifi(true);
        tap(DialogAction.POSITIVE);
        // A mismatched signature removes the file and starts no activity.
        finishDownload("c3d4");
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void afterTheAppClosedAndStartedAgainADownloadStillInstalls() throws IOException {
        // The first activity is finished before the offer, so the completed download must be
        // handled with the second start's activity.
        launchApp().finish();
        publish("1.1", "2");
        launchApp();
        onWifi(true);
        tap(DialogAction.POSITIVE);
        finishDownload("a1b2");
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void eachChangeOfTheDownloadReadsItsProgressOnceAndNothingKeepsPolling() throws Exception {
        publish("1.1", "2");
        launchApp();
        onWifi(true);
        tap(DialogAction.POSITIVE);
        // Counts the progress messages as they are sent (the main looper may handle them at once).
        Field field = AppUpgradeManager.class.getDeclaredField("downLoadHandler");
        field.setAccessible(true);
        Handler progress = (Handler) field.get(AppUpgradeManager.getInstance());
        AtomicInteger reads = new AtomicInteger();
        field.set(AppUpgradeManager.getInstance(), new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                if (msg.what == 2) {
                    reads.incrementAndGet();
                }
                return progress.sendMessageAtTime(msg, uptimeMillis);
            }
        });
        try {
            // Announces a change on the downloads URI, as the system would, so one progress read
            // is expected.
            app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
            shadowOf(Looper.getMainLooper()).idle();
            long deadline = System.currentTimeMillis() + 5000;
            // Waits up to 5 seconds, since the read may be sent from another thread.
            while (reads.get() == 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(5);
            }
            assertEquals("progress read", 1, reads.get());
            shadowOf(Looper.getMainLooper()).idle();
            // After 1.5 seconds with no further change, the count must still be 1, so nothing
            // re-reads on a timer.
            Thread.sleep(1500);
            assertEquals("read again without a change", 1, reads.get());
        } finally {
            field.set(AppUpgradeManager.getInstance(), progress);
        }
    }
}
