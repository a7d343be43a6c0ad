package fs_mall.com.fs_yixiang.Interface;

import fs_mall.com.fs_yixiang.widget.GridViewListViewPager;

/**
 * A tap on an item of a GridViewListViewPager; position is its place in the grid of the current
 * page.
 */
public interface GridListViewPagerOnClickItemListener {

    /**
     * Position counts from the first cell of the page, not across pages.
     */
    void gridListViewPagerOnClickItem(GridViewListViewPager viewPager, int position);
}
