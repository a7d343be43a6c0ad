/*
 * Stand-in for RollViewPager's RollPagerView (com.jude.rollviewpager), which no registry serves:
 * a pager over a LoopPagerAdapter that starts on the first real page in the middle of the loop,
 * so it can be swiped either way round, and reports taps by real page.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * Unlike RollViewPager's RollPagerView, this stub never turns pages on its own and draws no page
 * hint.
 */
public class RollPagerView extends ViewPager {

    private LoopPagerAdapter loopAdapter;
    private OnItemClickListener onItemClickListener;
    private final GestureDetector tapDetector;

    /**
     * A changed adapter (new pictures, another count) starts again from its first page.
     */
    private final DataSetObserver changeObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showFirstPage();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null && loopAdapter != null && loopAdapter.getRealCount() > 0) {
                    onItemClickListener.onItemClick(getCurrentItem() % loopAdapter.getRealCount());
                }
                return false;
            }
        });
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        if (loopAdapter != null) {
            loopAdapter.unregisterDataSetObserver(changeObserver);
        }
        loopAdapter = adapter;
        super.setAdapter(adapter);
        adapter.registerDataSetObserver(changeObserver);
        showFirstPage();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void showFirstPage() {
        int realCount = loopAdapter.getRealCount();
        if (realCount > 1) {
            int middle = loopAdapter.getCount() / 2;
            setCurrentItem(middle - middle % realCount, false);
        }
    }

    /**
     * Taps are seen on the way down, so the pages themselves need no click listeners.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
