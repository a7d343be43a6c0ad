/*
 * Combines an in-memory login record with a private SharedPreferences file that stores a saved
 * username and password. The singleton instance holds the UserInfo, and static methods read or
 * write the preferences. The static editor is assigned only in the constructor, so getInstance
 * must run before saveUnamePassword. The two getSaved methods open the file themselves when
 * needed. Logging out clears both the file and the in-memory record.
 */
package fs_mall.com.fs_yixiang.entity;

import android.content.Context;
import android.content.SharedPreferences;

import fs_mall.com.fs_yixiang.base.BaseApplication;

public class UserInfoManager {
    /**
     * The preferences handle and editor are static but assigned during construction. They
     * therefore outlive individual callers and are shared by the static methods.
     */
    private static UserInfoManager instance;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    private static String fileName = "userInfoFileName";
    private static String USER_UNAME_KEY = "USER_UNAME_KEY";
    private static String USER_PASSWORD_KEY = "USER_PASSWORD_KEY";

    private UserInfoManager() {
        // MODE_PRIVATE limits the file to this app. BaseApplication.getContext() must already
        // return a usable context when the first instance is built.
        sharedPreferences = BaseApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * The instance is created lazily on the first call, and every later call returns that same
     * object.
     */
    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }

        return instance;
    }

    /**
     * isLogin goes through getInstance, so calling it creates the manager if needed. It is true
     * only after saveUserInfo has stored a non-null record.
     */
    public static boolean isLogin() {
        return getInstance().getUserInfo() != null;
    }

    /**
     * Unlike isLogin, getUid never creates the instance. It returns null both before the first
     * getInstance call and when no record is stored.
     */
    public static String getUid() {
        if (instance == null) {
            return null;
        } else if (instance.getUserInfo() == null) {
            return null;
        } else {
            return instance.getUserInfo().getUid();
        }
    }

    private UserInfo userInfo;

    // Kept in memory only
    public void saveUserInfo(UserInfo info) {
        this.userInfo = info;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    /**
     * editor.clear() removes every key in the file, including the saved username and password.
     * commit() writes synchronously before the in-memory record is dropped.
     */
    public void removeUserInfo() {
        editor.clear();
        editor.commit();
        this.userInfo = null;
    }

    /**
     * This method depends on the static editor, which exists only after getInstance has run.
     * apply() writes asynchronously, so the new values are visible in memory immediately but reach
     * disk later.
     */
    public static void saveUnamePassword(String uname, String pwd) {
        editor.putString(USER_UNAME_KEY, uname);
        editor.putString(USER_PASSWORD_KEY, pwd);
        editor.apply();
    }

    /**
     * When the preferences handle is still null, the method opens the file itself, so it works
     * even before any instance exists. It returns null when no username has been saved.
     */
    public static String getSavedUname() {
        if (sharedPreferences == null) {
            sharedPreferences = BaseApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }

        return sharedPreferences.getString(USER_UNAME_KEY, null);
    }

    /**
     * The password is read the same way as the username and returns null after removeUserInfo or
     * when nothing was saved.
     */
    public static String getSavedPassword() {
        if (sharedPreferences == null) {
            sharedPreferences = BaseApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }

        return sharedPreferences.getString(USER_PASSWORD_KEY, null);
    }
}
