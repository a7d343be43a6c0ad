/*
 * Puts text on the system clipboard as unlabelled plain text, then shows a toast confirming the
 * copy.
 */
package fs_mall.com.fs_yixiang.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {

    public static void clipboardCopyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.showMsg("复制成功");
    }
}
