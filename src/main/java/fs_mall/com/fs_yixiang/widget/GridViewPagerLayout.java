/*
 * Lays out home-page style entries in a single-row, three-column paged grid. It creates a
 * GridViewListViewPager, acts as its data source, and turns page-relative clicks into positions in
 * the style's content list. setStyle stores the model and builds the pages. The current page is
 * tracked from page-change events so that clicks can be offset.
 */
package fs_mall.com.fs_yixiang.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import fs_mall.com.fs_yixiang.Interface.GridListViewPagerOnClickItemListener;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.HomeStyleGridViewAdapter;
import fs_mall.com.fs_yixiang.entity.HomeInfo;

import java.util.List;

public class GridViewPagerLayout extends LinearLayout implements GridListViewPagerOnClickItemListener, ViewPager.OnPageChangeListener, GridViewListViewDataSource{

    private Context mContext;

    public interface GridViewPagerLayoutDidClickListener {
        public void gridViewChildOnClick(GridViewPagerLayout viewPagerLayout, int position);
    }
    private GridViewPagerLayoutDidClickListener listener;

    private GridViewListViewPager viewPager;
    private int viewPager_positon = 0;
    private HomeInfo.Style style; //样式数据模型

    public GridViewPagerLayout(Context context) {
        this(context, null);
    }

    public GridViewPagerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViewPager();
    }

    private void initViewPager() {
        viewPager = new GridViewListViewPager(mContext);
        this.addView(viewPager);
        viewPager.setNum_row(1);
        viewPager.setNum_col(3);
        // No data source is set yet, so these setters compute nothing; sizes and pages come once
        // setStyle supplies data.
        viewPager.setSpace(10);
        // 44 dp is added to each cell's height, while the 10 given to setSpace is stored as pixels
        // directly.
        viewPager.setAttachedValue(44);
        viewPager.setListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void gridListViewPagerOnClickItem(GridViewListViewPager theViewPager, int position) {
        // The 3 matches the three columns of one row set in initViewPager, so the two must change
        // together. Example: cell 1 on page 2 gives 2 × 3 + 1 = 7.
        int positon = viewPager_positon * 3 + position;
        if (listener != null) {
            listener.gridViewChildOnClick(GridViewPagerLayout.this, positon);
        }
    }

    @Override
    public void onPageSelected(int position) {
        viewPager_positon = position;
    }

    public HomeInfo.Style getStyle() {
        return style;
    }

    public void setStyle(HomeInfo.Style style) {
        this.style = style;
        viewPager.setDataSource(this);
        viewPager.finallyInitChildView();
    }

    @Override
    public int numberOfList() {
        // Requires style to be set, which holds because setStyle assigns it before any page is
        // built.
        return style.getContent().size();
    }

    @Override
    public <T> ArrayAdapter gridViewAdapter(GridViewListViewPager theViewPager) {
        // Takes only the items of the page being built, using the index and count the pager stored
        // just before this call.
        List list = theViewPager.getCurrentPageGridViewListItem(style.getContent());
        return new HomeStyleGridViewAdapter(getContext(), R.layout.item_home_style, list);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public GridViewPagerLayoutDidClickListener getListener() {
        return listener;
    }

    public void setListener(GridViewPagerLayoutDidClickListener listener) {
        this.listener = listener;
    }
}
