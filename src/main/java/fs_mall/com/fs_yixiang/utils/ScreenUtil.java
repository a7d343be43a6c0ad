/*
 * Pixel helpers for layout: the screen width from an activity's display, dp-to-px conversion, and
 * sizing a view's height to its share of the screen width.
 */
package fs_mall.com.fs_yixiang.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class ScreenUtil {

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest: at density 3.0, 1.3 dp is 3.9 px, which
        // gives 4 rather than 3.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Makes view square: the screen width less space px, shared by count views in a row.
     */
    public static void setViewHeightAsWidth(Context context, View view, int count, int space) {
        // Integer division drops the remainder: 720 px less 30 over 2 views gives 345.
        int width = (context.getResources().getDisplayMetrics().widthPixels - space) / count;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = width;
        view.setLayoutParams(params);
    }
}
