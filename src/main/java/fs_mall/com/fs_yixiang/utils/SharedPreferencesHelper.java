/*
 * Wraps one private preferences file for string reads and writes, and separately reads the push
 * device token from a second file through the application context.
 */
package fs_mall.com.fs_yixiang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import fs_mall.com.fs_yixiang.base.BaseApplication;

/**
 * The app's own settings file, and the push device token that BaseApplication saves.
 */
public class SharedPreferencesHelper {

    private static final String FILE_NAME = "shared_preferences_helper";

    private final SharedPreferences mPreferences;

    public SharedPreferencesHelper(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // An absent key gives null, unlike the device token, which defaults to an empty string.
        return mPreferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, while the new value is readable from
        // mPreferences at once.
        mPreferences.edit().putString(key, value).apply();
    }

    public static String getUMDeviceTokenBySharedPreferences() {
        SharedPreferences pref = BaseApplication.getContext().getSharedPreferences("um_device_token", Context.MODE_PRIVATE);
        return pref.getString("device_token", "");
    }
}
