/*
 * Item decoration that pads every RecyclerView item by the same pixel amount on all four sides, so
 * neighbouring items end up two spaces apart.
 */
package fs_mall.com.fs_yixiang.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceArroundDecoration extends RecyclerView.ItemDecoration
{

    private int space;


    public SpaceArroundDecoration(int space)
    {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        outRect.top = space;
    }
}
