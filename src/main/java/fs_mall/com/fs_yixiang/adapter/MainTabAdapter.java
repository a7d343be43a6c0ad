package fs_mall.com.fs_yixiang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fs_mall.com.fs_yixiang.fragment.CategoryFrament;
import fs_mall.com.fs_yixiang.fragment.HomeFragment;
import fs_mall.com.fs_yixiang.fragment.MineFragment;
import fs_mall.com.fs_yixiang.fragment.ShoppingCartFragment;

/**
 * The four pages of the main tab bar, in tab order: home, category, cart, mine.
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    /**
     * Must match the cases in getItem and the tabs of the bar.
     */
    private static final int PAGE_COUNT = 4;

    public MainTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Called once per page; the pager keeps the fragment after that.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return CategoryFrament.newInstance();
            case 2:
                return ShoppingCartFragment.newInstance();
            // Position 3 falls here; the pager asks only for 0 to PAGE_COUNT - 1.
            default:
                return MineFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
