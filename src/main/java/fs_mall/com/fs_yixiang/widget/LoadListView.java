/*
 * Asks for more data when the user scrolls to the bottom and stops. onScroll records the visible
 * range, and onScrollStateChanged calls the listener's onLoad once the last row is visible and
 * scrolling is idle, showing a loading row in the footer. The caller must call loadCompleted after
 * each load to allow the next one, or loadMoreEnd to show a no-more-data text and stop further
 * loads. A listener must be set before the user can reach the bottom.
 */
package fs_mall.com.fs_yixiang.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.R;

public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    public interface ILoadListener {
        void onLoad();
    }

    private View footerView;
    private ProgressBar mProgressBar;
    private TextView mTextView;
    private LinearLayout mLayout;

    private int totalItemCount;
    private int lastVisibleItem;
    private boolean isLoading = false; //是否正在加载数据
    private boolean isEnd = false;
    private ILoadListener mListener;


    public LoadListView(Context context) {
        super(context);
        initView(context);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context){
        //初始化footerView
        footerView = LayoutInflater.from(context).inflate(R.layout.wedget_layout_footer, null);
        mTextView = footerView.findViewById(R.id.text_load_title);
        mLayout = footerView.findViewById(R.id.load_layout);
        mProgressBar = footerView.findViewById(R.id.progress_load);
        // The footer stays added but its loading row is hidden until a load starts.
        mLayout.setVisibility(GONE);
        this.setOnScrollListener(this);
        this.addFooterView(footerView);
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // lastVisibleItem is one past the last visible position, so equality means the final row,
        // footer included, is on screen; 20 rows plus footer give 21, and first 15 with 6 visible
        // gives 21.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
            // Blocks duplicate onLoad calls while one is pending or after the end was reached.
            if (isLoading || isEnd) {
                return;
            }
            isLoading = true;
            mLayout.setVisibility(VISIBLE);
            // Throws NullPointerException if no listener was set.
            mListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    public void loadCompleted() {
        isLoading = false;
        // The progress bar is shown again so the next load displays it.
        mProgressBar.setVisibility(VISIBLE);
        mLayout.setVisibility(GONE);
    }

    public void loadMoreEnd() {
        isLoading = false;
        // Nothing here clears isEnd, so once set no further loads start on this view.
        isEnd = true;
        mLayout.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mTextView.setText("NO MORE DATA");
    }

    public ILoadListener getListener() {
        return mListener;
    }

    public void setListener(ILoadListener mListener) {
        this.mListener = mListener;
    }


}
