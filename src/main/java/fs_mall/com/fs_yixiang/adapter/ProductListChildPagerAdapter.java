/*
 * Pages through a fixed list of ready-made GridView instances, one per page. The same view objects
 * are added to and removed from the container, and each view also serves as its page's key.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

public class ProductListChildPagerAdapter extends PagerAdapter {

    private List<GridView> gridViews;

    public ProductListChildPagerAdapter(List<GridView> gridViews) {
        this.gridViews = gridViews;
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that was added for this position, so the list must not be reordered
        // while pages are live.
        container.removeView(gridViews.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each GridView must have no parent when it is added, or addView throws
        // IllegalStateException.
        container.addView(gridViews.get(position));
        return gridViews.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Because instantiateItem returns the view itself, identity comparison is enough to match
        // a page to its view.
        return view == object;
    }
}
