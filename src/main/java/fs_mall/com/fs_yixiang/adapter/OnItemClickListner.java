/*
 * Callback given the position of a tapped entry and the view that was tapped.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.view.View;

public interface OnItemClickListner {
    void onItemClick(int position, View view);
}
