/*
 * Inflates a header that holds a title TextView and a RecyclerView, and lets the caller supply the
 * RecyclerView's adapter and layout manager. The spacing decoration is added once per view. It
 * gives the end items 6 px on their outer side and half of that on each side between neighbours.
 */
package fs_mall.com.fs_yixiang.widget.HomeNewPageHeaderView;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.R;

public class HomeNewPageHeaderView extends LinearLayout {

    private TextView mTextView;
    private RecyclerView mRecyclerView;

    public HomeNewPageHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public HomeNewPageHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.item_home_page_header_view, this);
        mTextView = findViewById(R.id.text_view_home_header_title);
        mRecyclerView = findViewById(R.id.recycler_view_header);
        mRecyclerView.addItemDecoration(new HomeHeaderViewSpaceItemDecoration(6));
    }
    public void setAdapter(RecyclerView.Adapter adapter){
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager recyclerViewLayoutManager){
        mRecyclerView.setLayoutManager(recyclerViewLayoutManager);
    }

    public class HomeHeaderViewSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;
        HomeHeaderViewSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Top and bottom stay 0; the left and right values set here are always replaced by one
            // of the branches below.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = 0;
            outRect.top = 0;
            // Halving between neighbours makes each inner gap 3 + 3 = 6, which matches the 6 at
            // the two ends. A single item takes the first branch and gets left 6, right 3. Odd
            // spaces round down, so 5 gives halves of 2.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = space;
                outRect.right = (int)(space * 0.5);
            }else if(parent.getChildLayoutPosition(view) == state.getItemCount()-1){
                outRect.left = (int)(space * 0.5);
                outRect.right = space;
            } else {
                outRect.left = (int)(space * 0.5);
                outRect.right = (int)(space * 0.5);
            }
        }
    }
}
