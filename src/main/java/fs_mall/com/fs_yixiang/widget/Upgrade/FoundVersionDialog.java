/*
 * Builds and shows a light-themed MaterialDialog titled with the new version number, with the
 * version description as its content, and routes its three buttons to the three listener methods.
 * The activity, version info and listener are fixed at construction and read only when show runs
 * or a button is tapped.
 */
package fs_mall.com.fs_yixiang.widget.Upgrade;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import fs_mall.com.fs_yixiang.entity.AppVersionInfo;

/**
 * Tells the user a newer version exists, with its description, and hands the choice (update,
 * ignore this version, remind later) to the listener. Each button also closes the dialog.
 */
public class FoundVersionDialog {

    private Activity mActivity;
    private AppVersionInfo mVersionInfo;
    private AppVersionInfoDialogListener mListener;

    /**
     * versionInfo must be non-null when show runs and listener when a button is tapped; activity
     * supplies both the dialog's context and the argument to doUpdate.
     */
    public FoundVersionDialog(Activity activity, AppVersionInfo versionInfo, AppVersionInfoDialogListener listener) {
        mActivity = activity;
        mVersionInfo = versionInfo;
        mListener = listener;
    }

    public void show() {
        // Each call builds a fresh dialog, so calling show twice puts up two dialogs.
        new MaterialDialog.Builder(mActivity)
                .title("发现新版本 " + mVersionInfo.getAndroidVersion())
                .theme(Theme.LIGHT)
                .titleGravity(GravityEnum.CENTER)
                .content(mVersionInfo.getAndroidVersionDesc())
                .positiveText("立即更新")
                .negativeText("忽略此版本")
                .neutralText("稍后提醒")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only doUpdate receives the activity; the other two callbacks take no
                        // arguments.
                        mListener.doUpdate(mActivity);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mListener.doIgnore();
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mListener.doRemindMeLater();
                    }
                })
                .build()
                .show();
    }
}
