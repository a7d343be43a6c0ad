/*
 * A dialog that sizes its window to the full screen width and half the screen height and pins it
 * to the bottom edge. Every constructor applies this through init, and show applies it again after
 * the window is shown.
 */
package fs_mall.com.fs_yixiang.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 底部弹出的 Dialog，高度为屏幕一半
 */
public class BottomDialog extends Dialog {
    public BottomDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BottomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public BottomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    @Override
    public void show() {
        super.show();
        init(getContext());
    }

    /**
     * The height is half of heightPixels, truncated; for example, 1920 gives 960. When the window
     * has no layout attributes, nothing is changed.
     */
    private void init(Context context) {
        Window window = getWindow();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        //得到布局的引用
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            //设置dialog的宽和高
            lp.height = (int) (displayMetrics.heightPixels * 0.5);
            lp.width = displayMetrics.widthPixels;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }

    }
}
