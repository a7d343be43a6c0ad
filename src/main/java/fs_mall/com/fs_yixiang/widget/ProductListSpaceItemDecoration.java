package fs_mall.com.fs_yixiang.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal spacing for a grid of spanCount columns. Each column gives up the same share of the
 * gaps, so all cells keep one width. With includeEdge the outer edges and the top of the first
 * row get spacing too; without it only the gaps between cells do.
 */
public class ProductListSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public ProductListSpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Each item must fill exactly one span, or position % spanCount is not its column.
        int column = position % spanCount;

        // Example with 2 columns, spacing 16 and edges: left column 16/8, right column 8/16.
        if (includeEdge) {
            // A column's left plus the previous column's right always adds to spacing. With 3
            // columns and spacing 12: lefts 12, 8, 4 and rights 4, 8, 12, so every cell loses 16.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets space on top; later rows are spaced by the bottom of the row
            // above.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With 3 columns and spacing 12: lefts 0, 4, 8 and rights 8, 4, 0, so every cell loses
            // 8 and every gap is 12.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first are spaced by their top, so nothing is added above the first
            // row or below the last.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
