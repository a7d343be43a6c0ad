/*
 * A swipe-to-refresh layout that stops taking over a gesture once the gesture turns out to be
 * mainly horizontal, leaving it to a horizontally scrolling child such as a ViewPager. That
 * decision is kept in mIsVpDragger from the first qualifying move until the gesture ends. An
 * optional listener can veto interception for each event, and the error-view flag turns all of
 * this off.
 */
package fs_mall.com.fs_yixiang.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CusSwipeRefreshLayout extends SwipeRefreshLayout{

    private final int mTouchSlop; //滑动临界值
    private float startX,startY; //按下坐标
    private OnInterceptTouchEventListener listener;

    private boolean mIsVpDragger; //当前手势是否为与 ViewPager 滑动的手势


    private boolean mIsErrorView = false; //是否为加载失败

    /**
     * 滑动手势监听回调
     */
    public interface OnInterceptTouchEventListener{

        boolean onInterceptTouchEvent(MotionEvent event);

    }

    public CusSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // In the error state the base class decides alone, so neither the listener nor the
        // horizontal check applies.
        if (this.ismIsErrorView()) {
            return super.onInterceptTouchEvent(event);
        }

        if (this.listener != null) {
            // A listener that returns false stops interception for this event before any
            // coordinates are recorded.
            if (!listener.onInterceptTouchEvent(event)) {
                return false;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();

                mIsVpDragger = false; //按下时手势还不确定是左右滑动还是上下滑动
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) { //如果已是与 ViewPager 交互的手势，就不拦截事件
                    return false;
                }
                float endY = event.getY();
                float endX = event.getX();
                // Example: with a slop of 16 px, a move of 20 px across and 5 px down counts as
                // horizontal, while 20 across and 25 down does not.
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // 如果横向位移大于阈值，且横向位移大于纵向位移，则为与 ViewPager 交互的手势
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 初始化标志位
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    public OnInterceptTouchEventListener getListener() {
        return listener;
    }

    public void setListener(OnInterceptTouchEventListener listener) {
        this.listener = listener;
    }

    public boolean ismIsErrorView() {
        return mIsErrorView;
    }

    public void setmIsErrorView(boolean mIsErrorView) {
        this.mIsErrorView = mIsErrorView;
    }
}
