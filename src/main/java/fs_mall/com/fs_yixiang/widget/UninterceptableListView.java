/*
 * List view that, on each touch event it handles itself, asks its parent chain not to intercept
 * touches, so an enclosing scrolling container does not take the gesture away while the list is
 * being dragged.
 */
package fs_mall.com.fs_yixiang.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class UninterceptableListView extends ListView
{
    public UninterceptableListView(Context context)
    {
        super(context);
    }

    public UninterceptableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public UninterceptableListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public UninterceptableListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // The framework resets this request at the start of each new gesture, which is why it is
        // repeated on every event rather than set once.
        getParent().requestDisallowInterceptTouchEvent(true);

        return super.onTouchEvent(ev);
    }
}
