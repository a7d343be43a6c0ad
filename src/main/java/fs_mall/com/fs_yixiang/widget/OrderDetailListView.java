/*
 * Measures the list at its full content height so that, inside a scrolling parent, it shows every
 * row instead of scrolling by itself.
 */
package fs_mall.com.fs_yixiang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class OrderDetailListView extends ListView {
    public OrderDetailListView(Context context) {
        super(context);
    }

    public OrderDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every item is laid out
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // AT_MOST with that size lets ListView add up all rows; the size is shifted right by 2
        // because MeasureSpec keeps the mode in the top two bits.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
