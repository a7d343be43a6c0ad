/*
 * Singleton that asks a server for a newer app version, offers it in a dialog, downloads the APK
 * through the system DownloadManager, and opens the installer once the file's signature matches
 * the installed app. init must come first: it stores the context and registers receivers for
 * download completion and notification clicks, and later calls read that context; unInit undoes
 * this and drops the context. startCheckVersion sets downloadApkPath, which downloadApK, the
 * delete paths and installAPKFile all read. Progress flows from a ContentObserver on the downloads
 * table to a background executor, which queries the byte counts and posts them to a main-looper
 * Handler that updates the notification.
 */
package fs_mall.com.fs_yixiang.widget.Upgrade;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import fs_mall.com.fs_yixiang.Interface.AppUpgrade;
import fs_mall.com.fs_yixiang.entity.AppVersionInfo;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.utils.NetworkUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class AppUpgradeManager implements AppUpgrade, AppVersionInfoDialogListener {

    private static final String TAG = "AppUpgradeManager";
    private Context appContext;
    private AppVersionInfo mLatestVersion;
    private DownloadReceiver mDownloadReceiver;
    private DownloadManager mDownloadManager;
    private NotificationClickReceiver mNotificationClickReceiver;

    private DownloadChangeObserver mDownloadChangeObserver;
    private ScheduledExecutorService mScheduledExecutorService;
    private String downloadApkPath;
    private final int WHAT_ID_INSTALL_APK = 1;
    private final int WHAT_ID_DOWNLOAD_INFO = 2;
    /**
     * Install messages carry a path or URI in obj, but handleMessage does not read it;
     * installAPKFile always works from downloadApkPath.
     */
    private Handler downLoadHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_ID_INSTALL_APK) {
                installAPKFile();
            }else if(msg.what == WHAT_ID_DOWNLOAD_INFO) {
                // Skips a missing row (-1) and an unknown total. For example, 512000 of 2048000
                // bytes gives 0.25 * 100 = 25 percent.
                if(msg.arg1 >= 0 && msg.arg2 > 0) {
                    int percent = (int)(((float)msg.arg1/(float)msg.arg2)*100);
                    String title = "最新版本:" + mLatestVersion.getAndroidVersion();
                    String description = "";
                    if(!TextUtils.isEmpty(mLatestVersion.getAndroidVersionDesc())){
                        description = mLatestVersion.getAndroidVersionDesc().replace("\n","");
                    }
                    DownloadNotificationHelper.sendDefaultNotice(appContext, title, description , percent);
                }
            }
        }
    };

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    private static AppUpgradeManager sAppUpgradeManager;

    /**
     * Lazily built with a null check both outside and inside the lock, so once the instance exists
     * callers take no lock.
     */
    public static AppUpgradeManager getInstance() {
        if (sAppUpgradeManager == null) {
            synchronized (AppUpgradeManager.class) {
                if (sAppUpgradeManager == null) {
                    sAppUpgradeManager = new AppUpgradeManager();
                }
            }
        }
        return sAppUpgradeManager;
    }

    /**
     * Receivers are created here but are registered only in init.
     */
    private AppUpgradeManager() {
        mDownloadReceiver = new DownloadReceiver();
        mNotificationClickReceiver = new NotificationClickReceiver();
    }

    @Override
    public void init(Context context) {
        this.appContext = context;
        // unInit() drops the receivers, so an init after it needs new ones.
        if (mDownloadReceiver == null) {
            mDownloadReceiver = new DownloadReceiver();
            mNotificationClickReceiver = new NotificationClickReceiver();
        }
        this.appContext.registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        this.appContext.registerReceiver(mNotificationClickReceiver, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
    }


    @Override
    public void unInit() {

        // Needs a prior init, since appContext is used here and cleared below; a second call finds
        // the receivers and observer already null and skips them.
        if (mDownloadReceiver != null) {
            appContext.unregisterReceiver(mDownloadReceiver);
        }

        if (mNotificationClickReceiver != null) {
            appContext.unregisterReceiver(mNotificationClickReceiver);
        }

        unregisterContentObserver();
        // The observer goes below, and its thread with it; a later download makes both again.
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
        }

        appContext = null;
        mDownloadReceiver = null;
        mDownloadChangeObserver = null;
        mNotificationClickReceiver = null;
    }

    @Override
    public void checkLatestVersionOnBackground(Activity activity) {
        startCheckVersion(activity);
    }

    private void startCheckVersion(Activity activity) {

        // With no network the check returns quietly, without setting downloadApkPath or showing
        // anything.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            return;
        }
        String tempName = UpgradeHelper.downloadTempName(appContext.getPackageName());
        String downloadPath = Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // Ensures a separator between the Downloads directory path and the temp name; when storage
        // is mounted, downloadApK has DownloadManager write to this same name in that directory.
        if (!downloadPath.endsWith(File.separator)) {
            downloadPath = downloadPath + File.separator;
        }
        downloadApkPath = downloadPath + tempName;
        Observable<HttpResult<AppVersionInfo>> http = RetrofitHelper.getMinePageAPI().fetchLastestVersionInfo();
        HttpUtil.getInstance().toSubscribe(http, new ProgressSubsriber<AppVersionInfo>(activity) {
            @Override
            protected void _onNext(AppVersionInfo value) {
                // A newer version is persisted, remembered and offered. Otherwise any APK left at
                // downloadApkPath is deleted. Errors and completion are ignored, so a failed check
                // shows nothing.
                boolean result = compareVersionCode(value);
                if (result) {
                    AppUpgradePersistentHelper.saveVersion(appContext, value);
                    mLatestVersion = value;
                    startFoundVersionDialog(activity);
                } else {
                    deleteAlreadyExistsApkFile();
                }
            }

            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    private void startFoundVersionDialog(Activity activity) {
        // A version the user chose to ignore is not offered again, but a different version code
        // is. parseInt throws NumberFormatException if the server code is not numeric.
        if (AppUpgradePersistentHelper.getIgnoreVersionCode(appContext) ==
                Integer.parseInt(mLatestVersion.getAndroidVersionCode())) {
            return;
        }
        new FoundVersionDialog(activity, mLatestVersion, this).show();
    }


    private void deleteAlreadyExistsApkFile() {
        File file = new File(downloadApkPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * If the package lookup fails, the installed code counts as 0, so any positive server code is
     * newer. For example, with 12 installed, a server code of "13" returns true and "12" returns
     * false.
     */
    private boolean compareVersionCode(AppVersionInfo info) {
        if (info == null) {
            return false;
        }
        boolean result = false;
        int versionCode;
        try {
            versionCode = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 0;
        }
        int newVersionCode = Integer.parseInt(info.getAndroidVersionCode());
        if (newVersionCode > versionCode) {
            result = true;
        }
        return result;
    }

    @Override
    public void doUpdate(Activity activity) {
        // Wi-Fi downloads at once and no network shows a toast. Any other network type asks the
        // user first, warning about data use.
        if(NetworkUtil.getNetWorkType(appContext) == NetworkUtil.NETWORK_WIFI){
            downloadApK();
        }else if(NetworkUtil.getNetWorkType(appContext) == NetworkUtil.NETWORK_NONE){
            ToastUtils.showMsg("无法连接网络，请您检查后重试");
        }else{
            new MaterialDialog.Builder(activity)
                    .title("流量提醒")
                    .theme(Theme.LIGHT)
                    .titleGravity(GravityEnum.CENTER)
                    .content("您当前使用的不是wifi，更新会产生一些网络流量，是否继续下载？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            downloadApK();
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            }).build().show();
        }
    }

    @Override
    public void doIgnore() {
        // startFoundVersionDialog compares later checks against this stored code.
        AppUpgradePersistentHelper.saveIgnoreVersionCode(appContext, mLatestVersion.getAndroidVersionCode());
    }

    @Override
    public void doRemindMeLater() {
        // Clears the ignore mark and any downloaded file, so the next check offers this version
        // again and a later update downloads afresh.
        deleteAlreadyExistsApkFile();
        AppUpgradePersistentHelper.clearIgnoreVersionInfo(appContext);
    }

    private void downloadApK() {

        File file = new File(downloadApkPath);
        // A file left by an earlier download is installed without downloading again, but only if
        // its signature matches.
        if (file.exists()) {

            if (isApkSignedLikeThisApp(downloadApkPath)) {
                downLoadHandler.obtainMessage(WHAT_ID_INSTALL_APK, downloadApkPath).sendToTarget();
                return;
            }
        }

        // A file still here failed the signature check, so it is removed before a new download is
        // queued.
        if (file.exists()) {
            file.delete();
        }
        if (mDownloadManager == null) {
            mDownloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }

        DownloadManager.Query query = new DownloadManager.Query();
        // The saved task id lets a repeated request find the download already queued. Pending,
        // paused or running means return without enqueueing another; an id with no row lets the
        // code go on.
        query.setFilterById(AppUpgradePersistentHelper.getDownloadTaskId(appContext));
        Cursor c = mDownloadManager.query(query);
        if(c!=null && c.moveToFirst()) {
            // 正在下载，不做任何事情
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (DownloadManager.STATUS_PENDING == status ||
                DownloadManager.STATUS_PAUSED == status ||
                DownloadManager.STATUS_RUNNING == status) {
                c.close();
                return;
            }
        }
        if(c != null){
            c.close();
        }


        // Building an observer also builds a new executor; an existing observer is reused and
        // registered again.
        if (mDownloadChangeObserver == null) {
            mDownloadChangeObserver = new DownloadChangeObserver();
        }

        registerContentObserver();

        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(mLatestVersion.getAndroidVersionDownLoadUrl()));
        request.setTitle("最新版本: " + mLatestVersion.getAndroidVersion());
        request.setDescription(mLatestVersion.getAndroidVersionDesc());

        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(false);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        request.setMimeType("application/vnd.android.package-archive");
        // The system notification is hidden; downLoadHandler shows progress through
        // DownloadNotificationHelper instead.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.allowScanningByMediaScanner();
        // Without mounted storage no destination is set, so DownloadManager writes to its default
        // location and not to downloadApkPath.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String tempName = UpgradeHelper.downloadTempName(appContext.getPackageName());
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, tempName);
        }
        long id = mDownloadManager.enqueue(request);
        // Persisted so that the receivers and progress queries match this task, even after the
        // process restarts.
        AppUpgradePersistentHelper.saveDownloadTaskId(appContext, id);
    }

    private void registerContentObserver() {
        if (mDownloadChangeObserver != null) {
            // Watches the downloads provider's own-downloads table without descendants; each
            // change calls the observer's onChange.
            appContext.getContentResolver().registerContentObserver(
                    Uri.parse("content://downloads/my_downloads"), false, mDownloadChangeObserver);
        }
    }

    private void unregisterContentObserver() {
        if (mDownloadChangeObserver != null) {
            appContext.getContentResolver().unregisterContentObserver(
                    mDownloadChangeObserver);
        }
    }

    class NotificationClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Opens the downloads page only when the click lists this task's id; a click broadcast
            // without any ids opens it too.
            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            long taskId = AppUpgradePersistentHelper.getDownloadTaskId(context);
            if (ids != null && ids.length > 0) {
                boolean isOurTask = false;
                for (long id : ids) {
                    if (id == taskId) {
                        isOurTask = true;
                        break;
                    }
                }
                if (isOurTask) openDownloadsPage(context);
            } else {
                openDownloadsPage(context);
            }
        }
    }

    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取下载任务id
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // No DownloadManager means downloadApK has not run in this process, so there is no
            // task of ours to query.
            if (mDownloadManager == null) {
                return;
            }
            long id = AppUpgradePersistentHelper.getDownloadTaskId(context);
            if (downloadApkId != id) {
                return;
            }
            // 获取该id下的下载状态
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            Cursor c = mDownloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (DownloadManager.STATUS_SUCCESSFUL == status){
                    // 防止当任务下载完成了
                    updateProgress();
                    String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    downLoadHandler.obtainMessage(WHAT_ID_INSTALL_APK, uriString).sendToTarget();
                }
                // The ignore mark is cleared once this task's row is found, whatever its final
                // status.
                AppUpgradePersistentHelper.clearIgnoreVersionInfo(appContext);
            }
            if (c != null) {
                c.close();
            }

        }
    }

    /**
     * Each change of the download's row reads its progress once, off the main thread.
     * Constructing an observer replaces the executor field.
     */
    class DownloadChangeObserver extends ContentObserver {
        DownloadChangeObserver() {
            // Passing downLoadHandler makes onChange arrive on the main looper.
            super(downLoadHandler);
            mScheduledExecutorService =
                    Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            mScheduledExecutorService.execute(progressRunnable);
        }
    }


    private int[] getBytesAndStatus(long downloadId) {
        // Index 0 holds the bytes so far and index 1 the total. Both stay -1 when no row is found,
        // and the total is also -1 while the size is unknown; the handler shows nothing in either
        // case.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = mDownloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    private void updateProgress() {
        // Called on the executor from the observer and on the main thread from DownloadReceiver;
        // either way, only the Handler touches the notification.
        int[] bytesAndStatus = getBytesAndStatus(AppUpgradePersistentHelper.getDownloadTaskId(appContext));
        downLoadHandler.sendMessage(downLoadHandler.obtainMessage(WHAT_ID_DOWNLOAD_INFO, bytesAndStatus[0], bytesAndStatus[1]));
    }

    private void installAPKFile() {
        // Nothing happens if no check has set the path or the file is gone. A file whose signature
        // does not match is deleted instead of opened.
        if (TextUtils.isEmpty(downloadApkPath)) {
            return;
        }
        File file = new File(downloadApkPath);
        if (!file.exists()) {
            return;
        }
        if (!isApkSignedLikeThisApp(downloadApkPath)) {
            file.delete();
            return;
        }
        Intent intent = new Intent();
        // Starting an activity from a non-Activity context requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        // From Android N, a file URI cannot be handed to another app, so a content URI from the
        // FileProvider with this authority is used; the read grant lets the installer open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(appContext, "fs_mall.com.fs_yixiang.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        // If no app handles the install intent, nothing happens.
        try {
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Rejects archives that cannot be parsed, carry no signatures or name another package, then
     * requires the same signature set as the installed app; comparing sets ignores order.
     */
    private boolean isApkSignedLikeThisApp(String apkPath) {
        PackageManager pm = appContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !appContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openDownloadsPage(Context context) {
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        // Receivers pass their own context, which needs NEW_TASK to start an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
