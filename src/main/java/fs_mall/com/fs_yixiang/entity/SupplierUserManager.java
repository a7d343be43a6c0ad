package fs_mall.com.fs_yixiang.entity;

import android.content.Context;
import android.content.SharedPreferences;

import fs_mall.com.fs_yixiang.base.BaseApplication;

import java.util.HashMap;

/**
 * The logged-in supplier, held in memory, and the supplier's login name and password, kept in a
 * private preferences file so the supplier page can log in again at start.
 */
public enum SupplierUserManager {

    /**
     * A single-constant enum, so there is exactly one instance for the whole process.
     */
    INSTANCE;

    private static final String FILE_NAME = "supplierLoginInfoFileName";
    private static final String KEY_UNAME = "uname";
    private static final String KEY_UPASS = "upass";

    /**
     * Held in memory only and lost when the process ends, which is why the login name and password
     * are also stored below.
     */
    private SupplierUserInfo userInfo;

    public SupplierUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SupplierUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static void storeSupplierLoginInfo(String uname, String upass) {
        // Both keys go in one edit, so they are written together; apply() returns at once and
        // writes to disk later.
        getPreferences().edit()
                .putString(KEY_UNAME, uname)
                .putString(KEY_UPASS, upass)
                .apply();
    }

    /**
     * The stored login under the keys "uname" and "upass"; empty when nothing is stored.
     */
    public static HashMap<String, String> getSupplierLoginInfo() {
        HashMap<String, String> info = new HashMap<>();
        SharedPreferences preferences = getPreferences();
        String uname = preferences.getString(KEY_UNAME, null);
        String upass = preferences.getString(KEY_UPASS, null);
        // A pair is returned only when both values are present; with one missing, the map stays
        // empty.
        if (uname != null && upass != null) {
            info.put(KEY_UNAME, uname);
            info.put(KEY_UPASS, upass);
        }
        return info;
    }

    public static void remove() {
        // Clears every key in the file.
        getPreferences().edit().clear().apply();
    }

    private static SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
