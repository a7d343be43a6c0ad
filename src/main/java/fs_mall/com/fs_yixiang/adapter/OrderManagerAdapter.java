/*
 * Supplies the pages of a fragment pager for order lists, one page per order type. The page count
 * comes from fragmentList, the fragment for each page comes from typeList, and the tab titles come
 * from titles when it is given.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fs_mall.com.fs_yixiang.fragment.ComOrderInfoFragment;

import java.util.List;

public class OrderManagerAdapter extends FragmentPagerAdapter {

    List<ComOrderInfoFragment> fragmentList;
    List<String> titles;
    List<String> typeList;

    public OrderManagerAdapter(FragmentManager fm, List<ComOrderInfoFragment> fragmentList, List<String> titles, List<String> typeList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
        this.typeList = typeList;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment from the type at this position; fragmentList is not read here.
        return ComOrderInfoFragment.newInstance(typeList.get(position));
    }

    @Override
    public int getCount() {
        // The count comes from fragmentList, so typeList (and titles, if not null) must have at
        // least this many entries or get throws IndexOutOfBoundsException.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // With no titles list, the superclass default title is used.
        if (titles == null) {
            return super.getPageTitle(position);
        } else {
            return titles.get(position);
        }

    }
}
