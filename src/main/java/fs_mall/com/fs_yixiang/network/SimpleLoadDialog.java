/*
 * Builds a title-less Dialog whose only content is a ProgressBar. show and dismiss check the
 * dialog's state first, so repeated calls do nothing, and cancelling calls back the listener
 * given.
 */
package fs_mall.com.fs_yixiang.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The spinner shown while a request runs; cancelling it cancels the request.
 */
public class SimpleLoadDialog {

    private final Context mContext;
    private final Dialog mDialog;

    public SimpleLoadDialog(Context context, ProgressCancelListener listener, boolean cancelable) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(new ProgressBar(context));
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(false);
        // Runs when the dialog is cancelled, by back press if cancelable or by cancel(); dismiss()
        // alone does not trigger it.
        mDialog.setOnCancelListener(dialog -> listener.onCancelProgress());
    }

    public void show() {
        // A finishing activity can no longer show windows, so showing then is skipped.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
