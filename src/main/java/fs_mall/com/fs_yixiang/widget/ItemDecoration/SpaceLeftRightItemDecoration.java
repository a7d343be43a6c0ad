/*
 * Item decoration that puts a fixed gap to the left of every item except the first, so gaps fall
 * only between items; right, top and bottom offsets are not touched.
 */
package fs_mall.com.fs_yixiang.widget.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceLeftRightItemDecoration extends RecyclerView.ItemDecoration {

    private int space = 0;
    public SpaceLeftRightItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = 0;
        } else {
            outRect.left = space;
        }
    }
}
