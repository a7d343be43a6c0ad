/*
 * Callbacks for the dialog's three choices: ignore, update, remind later.
 */
package fs_mall.com.fs_yixiang.widget.Upgrade;

import android.app.Activity;

public interface AppVersionInfoDialogListener {
    void doIgnore();

    void doUpdate(Activity context);

    void doRemindMeLater();
}
