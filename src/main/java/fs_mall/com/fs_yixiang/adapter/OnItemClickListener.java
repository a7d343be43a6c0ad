/*
 * Callback for a tapped list entry, given the entry's position and the view that was tapped.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position, View view);
}
