/*
 * Stand-in for RollViewPager's LoopPagerAdapter (com.jude.rollviewpager), which no registry
 * serves: repeats the real pages many times over so the pager loops; subclasses make the view of
 * each real page.
 */
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {

    /**
     * How many times the real pages repeat; the pager starts in the middle.
     */
    private static final int LOOPS = 300;

    /**
     * The pager is the one this adapter is set on; it needs nothing from it here.
     */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract View getView(ViewGroup container, int realPosition);

    public abstract int getRealCount();

    /**
     * One page shows alone; more are repeated.
     */
    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount <= 1 ? realCount : realCount * LOOPS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are made again after notifyDataSetChanged, so new pictures show.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
