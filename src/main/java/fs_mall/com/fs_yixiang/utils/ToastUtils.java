/*
 * Shows a short toast through the application context, so callers need no activity.
 */
package fs_mall.com.fs_yixiang.utils;

import android.widget.Toast;

import fs_mall.com.fs_yixiang.base.BaseApplication;

public class ToastUtils {

    public static void showMsg(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
