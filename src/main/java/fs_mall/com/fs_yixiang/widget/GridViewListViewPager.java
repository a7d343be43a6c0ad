/*
 * Splits a list of items into pages of num_col × num_row cells, each page a GridView inside this
 * ViewPager, with every page sized from the screen width. Callers set the layout values, then
 * setDataSource, then call finallyInitChildView, which recomputes the sizes and rebuilds all
 * pages. While a page is built, createChildGridView stores its page index and item count in
 * startIndex and subSize and asks the data source for an adapter. The data source reads those
 * values back through getCurrentPageGridViewListItem to take that page's slice of its list. Item
 * clicks are forwarded with the position inside the page.
 */
package fs_mall.com.fs_yixiang.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import fs_mall.com.fs_yixiang.Interface.GridListViewPagerOnClickItemListener;
import fs_mall.com.fs_yixiang.adapter.ProductListChildPagerAdapter;
import fs_mall.com.fs_yixiang.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GridViewListViewPager<T> extends ViewPager implements AdapterView.OnItemClickListener{

    private int space;
    private int screenWidth;

    private int num_row; //行数
    private int num_col; //列数

    private int gridViewHeight; //GridView 高度
    private int itemWidth; //item 宽度
    /**
     * item 总个数
     */
    private int itemSize;

    /**
     * item 附加高度，单位 dp
     */
    private int attachedValue = 0;
    /**
     * 开始下标
     */
    private int startIndex = 0;
    private int subSize = 0;

    private Context context;
    private GridListViewPagerOnClickItemListener listener;
    private List<GridView> gridViewList = new ArrayList<GridView>();
    ProductListChildPagerAdapter childPagerAdapter;

    private GridViewListViewDataSource dataSource = null;

    /**
     * 保存数据
     * */
    private T datas;

    public GridViewListViewPager(@NonNull Context context) {
        this(context, null);
    }

    public GridViewListViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
    }

    private void initData() {
        space = ScreenUtil.dip2px(context, 12);
        // The context must be an Activity for this cast. The default grid is one row of four
        // columns with 12 dp spacing.
        screenWidth = ScreenUtil.getScreenWidth((Activity) context);

        num_col = 4;
        num_row = 1;

    }

    /**
     * 修改数据
     */
    private void changeData() {
        // Until a data source is set, the setters only store their values; the sizes are worked
        // out later by finallyInitChildView.
        if (dataSource == null) return;
        itemSize = dataSource.numberOfList();
        // Example: screenWidth 1080, space 30 and four columns give (1080 - 120 + 1) / 4 = 240 by
        // integer division.
        itemWidth = (screenWidth - space * num_col + 1) / num_col;
        //gridView 高度: the padding above and below and the double gap between rows come to two
        // spaces a row.
        gridViewHeight = (itemWidth + ScreenUtil.dip2px(context, attachedValue)) * num_row + space * 2 * num_row;
    }

    /**
     * 根据长度 初始化 gridview
     */
    private void initGridView() {
        //清空
        gridViewList = new ArrayList<>();

        // Holds empty strings only to count the items of the page being filled. When it reaches a
        // full page, a GridView is made for that page.
        List<String> list = new ArrayList<>();

        //子 GridView 用页码 设置 一页多个
        for (int i = 0; i < itemSize; i++) {
            list.add("");
            if (list.size() == num_col * num_row) {
                GridView gridView = createChildGridView(gridViewList.size(), list.size());
                gridViewList.add(gridView);
                list = new ArrayList<>();
            }
        }

        // Leftover items form a last, shorter page whose index is the number of full pages.
        // Example: 7 items in pages of 3 give pages 0 and 1 in the loop and page 2 here with 1
        // item.
        if (list.size() >0) {
            if (gridViewList.size() != 0) {
                startIndex = gridViewList.size() ;
            }else {
                startIndex = 0;
            }
            GridView gridView = createChildGridView(startIndex, list.size());
            gridViewList.add(gridView);
        }
        //设置 gridView pager 大小
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, gridViewHeight);
        // The pager gets the same size as each page, and a new adapter over the rebuilt list.
        this.setLayoutParams(params);
        childPagerAdapter = new ProductListChildPagerAdapter(gridViewList);
        this.setAdapter(childPagerAdapter);

    }
    private GridView createChildGridView(int _startIndex, int _subSize) {

        // These must be set before gridViewAdapter runs below, because the data source reads them
        // through getCurrentPageGridViewListItem to pick this page's items.
        this.startIndex = _startIndex;
        this.subSize = _subSize;

        GridView gridView = new GridView(context);
        gridView.setNumColumns(num_col);
        gridView.setPadding(space, space, space, space);
        gridView.setHorizontalSpacing(space);
        gridView.setVerticalSpacing(space*2);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, gridViewHeight);
        gridView.setLayoutParams(params);

        gridView.setAdapter(dataSource.gridViewAdapter(this));

        gridView.setOnItemClickListener(this);

        return gridView;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
        changeData();
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        changeData();
    }

    public int getNum_row() {
        return num_row;
    }

    public void setNum_row(int num_row) {
        this.num_row = num_row;
        changeData();
    }

    public int getNum_col() {
        return num_col;
    }

    public void setNum_col(int num_col) {
        this.num_col = num_col;
        changeData();
    }

    public GridViewListViewDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(GridViewListViewDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public int getAttachedValue() {
        return attachedValue;
    }

    /**
     * 设置 item 附加高度，单位 dp，内部转为 px
     * @param attachedValue
     */
    public void setAttachedValue(int attachedValue) {
        this.attachedValue = attachedValue;
        changeData();
    }


    /**
     * 根据布局和 position 取出 item数据
     */
    public List<T> getCurrentPageGridViewListItem(List<T> list) {
        // Gives the slice for the page last passed to createChildGridView; after a build it still
        // describes the final page. Example: page 2 of 3-item pages, holding 1 item, gives
        // subList(6, 7).
        int itemRank = startIndex * (num_col * num_row);
        return list.subList(itemRank, subSize + itemRank);
    }

    /**
     * 上下文修改完全 初始化子 GridView
     */
    public void finallyInitChildView() {

        // changeData must run first so that itemSize and the page height are current before the
        // pages are created.
        this.changeData();

        this.initGridView();

    }

    /**
     * 获得一页的item 数
     * @return
     */
    public int getPageSize() {
        return num_col * num_row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // position counts from the first cell of the tapped page, not from the start of the
            // whole list.
            listener.gridListViewPagerOnClickItem(this, position);
        }
    }

    //点击监听
    public GridListViewPagerOnClickItemListener getListener() {
        return listener;
    }
    public void setListener(GridListViewPagerOnClickItemListener listener) {
        this.listener = listener;
    }

    public ProductListChildPagerAdapter getChildPagerAdapter() {
        return childPagerAdapter;
    }

    public void setChildPagerAdapter(ProductListChildPagerAdapter childPagerAdapter) {
        this.childPagerAdapter = childPagerAdapter;
    }

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }
}
