/*
 * Callback that a progress dialog invokes when the user cancels it.
 */
package fs_mall.com.fs_yixiang.network;

public interface ProgressCancelListener {
    void onCancelProgress();
}
