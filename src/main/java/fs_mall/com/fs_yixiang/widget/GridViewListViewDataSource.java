/*
 * Supplies a GridViewListViewPager with its item count and with an adapter for each page it
 * builds.
 */
package fs_mall.com.fs_yixiang.widget;

import android.widget.ArrayAdapter;

public interface GridViewListViewDataSource {

    /**
     * list count
     * */
    public int numberOfList();

    /**
     * getAdapter
     * */
    public <T> ArrayAdapter gridViewAdapter(GridViewListViewPager theViewPager);
}
