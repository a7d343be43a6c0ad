/*
 * Stand-in for AlphaTabs' AlphaTabView (com.yinglan.alphatabs), which no registry serves: one tab
 * of an AlphaTabsIndicator, a TextView, so a layout gives it android:text, android:drawableTop and
 * colour state lists; the tab of the shown page is selected.
 */
package com.yinglan.alphatabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlphaTabView extends TextView {

    public AlphaTabView(Context context) {
        super(context);
    }

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
