/*
 * Stores and reads app-upgrade state in one private SharedPreferences file: the latest announced
 * version (name, code, description, download URL), a version code the user chose to ignore, and a
 * download task id. Every method re-fetches the preferences into the shared static field before
 * using it, so callers need no setup call and no call order. Writes use apply(), which updates the
 * in-memory values at once and saves to disk in the background, so a read right after a save
 * already sees the new value.
 */
package fs_mall.com.fs_yixiang.widget.Upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import fs_mall.com.fs_yixiang.entity.AppVersionInfo;

public class AppUpgradePersistentHelper {
    /**
     * Reassigned by every method, so it only holds the most recently fetched instance and is never
     * read before being set.
     */
    private static SharedPreferences mSharedPreferences;

    private static final String FILE_NAME_UPGRADE_PERSISTENT = "FILE_NAME_UPGRADE_PERSISTENT";
    private static final String KEY_APP_VERSION = "KEY_APP_VERSION";
    private static final String KEY_APP_VERSION_CODE = "KEY_APP_VERSION_CODE";
    private static final String KEY_APP_VERSION_DES = "KEY_APP_VERSION_DES";
    private static final String KEY_APP_VERSION_DOWNLOAD_URL = "KEY_APP_VERSION_DOWNLOAD_URL";
    private static final String KEY_APP_VERSION_IGNORE_CODE = "KEY_APP_VERSION_IGNORE_CODE";
    private static final String KEY_APP_VERSION_DOWNLOAD_TASK_ID = "KEY_APP_VERSION_DOWNLOAD_TASK_ID";

    public static void saveVersion(Context context, AppVersionInfo appVersionInfo) {
        // A null argument is ignored, leaving any previously stored version untouched.
        if (appVersionInfo == null) {
            return;
        }
        mSharedPreferences = context.getSharedPreferences(FILE_NAME_UPGRADE_PERSISTENT, Context.MODE_PRIVATE);
        mSharedPreferences
                .edit()
                .putString(KEY_APP_VERSION, appVersionInfo.getAndroidVersion())
                .putString(KEY_APP_VERSION_CODE, appVersionInfo.getAndroidVersionCode())
                .putString(KEY_APP_VERSION_DES, appVersionInfo.getAndroidVersionDesc())
                .putString(KEY_APP_VERSION_DOWNLOAD_URL, appVersionInfo.getAndroidVersionDownLoadUrl())
                .apply();
    }

    /**
     * 获取软件版本更新相关信息
     */
    public static AppVersionInfo getAppVersionInfo(Context context) {
        mSharedPreferences = context.getSharedPreferences(FILE_NAME_UPGRADE_PERSISTENT, Context.MODE_PRIVATE);
        String versionName = mSharedPreferences.getString(KEY_APP_VERSION, "");
        String versionCode = mSharedPreferences.getString(KEY_APP_VERSION_CODE, "");
        String msg = mSharedPreferences.getString(KEY_APP_VERSION_DES, "");
        String url = mSharedPreferences.getString(KEY_APP_VERSION_DOWNLOAD_URL, "");
        // Missing keys come back as empty strings, so before any save this returns an
        // AppVersionInfo with four empty fields rather than null.
        return new AppVersionInfo(versionName, versionCode, msg, url);
    }

    /**
     * 获取已忽略的版本号
     */
    public static int getIgnoreVersionCode(Context context) {
        mSharedPreferences = context.getSharedPreferences(FILE_NAME_UPGRADE_PERSISTENT, Context.MODE_PRIVATE);
        // Returns 0 when nothing is stored, including after clearIgnoreVersionInfo, because
        // putting a null string removes the key. A stored value that is not an integer, such as an
        // empty string, makes parseInt throw NumberFormatException.
        return Integer.parseInt(mSharedPreferences.getString(KEY_APP_VERSION_IGNORE_CODE, "0"));
    }

    /**
     * 保存忽略的版本号
     */
    public static void saveIgnoreVersionCode(Context context, String versionCode) {
        // Stored as a string, so the value must parse as an int for getIgnoreVersionCode to read
        // it back.
        mSharedPreferences = context.getSharedPreferences(FILE_NAME_UPGRADE_PERSISTENT, Context.MODE_PRIVATE);
        mSharedPreferences
                .edit()
                .putString(KEY_APP_VERSION_IGNORE_CODE, versionCode)
                .apply();
    }

    /**
     * 清空保存的忽略版本号
     */
    public static void clearIgnoreVersionInfo(Context context) {
        mSharedPreferences = context.getSharedPreferences(FILE_NAME_UPGRADE_PERSISTENT, Context.MODE_PRIVATE);
        mSharedPreferences
                .edit()
                .putString(KEY_APP_VERSION_IGNORE_CODE, null)
                .apply();
    }

    /**
     * 获取当前downloadTaskId，未保存时为-1000
     */
    public static long getDownloadTaskId(Context context) {
        mSharedPreferences = context.getSharedPreferences(FILE_NAME_UPGRADE_PERSISTENT, Context.MODE_PRIVATE);
        return mSharedPreferences.getLong(KEY_APP_VERSION_DOWNLOAD_TASK_ID, -1000);
    }

    /**
     * 保存当前的downloadTaskId
     */
    public static void saveDownloadTaskId(Context context, long taskId) {
        mSharedPreferences = context.getSharedPreferences(FILE_NAME_UPGRADE_PERSISTENT, Context.MODE_PRIVATE);
        mSharedPreferences
                .edit()
                .putLong(KEY_APP_VERSION_DOWNLOAD_TASK_ID, taskId)
                .apply();
    }
}
