package fs_mall.com.fs_yixiang.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for the home grid: two columns of products below a full-width header at position 0.
 * The header gets no inset; products get space at the outer edges and half of it on each side of
 * the middle, so every gap is space wide, and space below each.
 */
public class HomeSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public HomeSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Returning early leaves every offset of the header at zero.
        if (position == 0) {
            return;
        }
        // Products start at position 1, so odd positions are the left column.
        if (position % 2 == 1) {
            outRect.left = space;
            // The two halves make the middle gap: space 20 gives 10 + 10. An odd space loses a
            // pixel there, since 15 / 2 is 7.
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = space;
        }
        // Only the bottom is set, so the first product row has no space above it.
        outRect.bottom = space;
    }
}
