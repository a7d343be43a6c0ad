/*
 * Adds a custom drawable state, selector_state, so a state-list background can show a second look
 * alongside the normal selected state.
 */
package fs_mall.com.fs_yixiang.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import fs_mall.com.fs_yixiang.R;

public class ProductSelectorButton extends AppCompatButton {
    public ProductSelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean selector_state = false;

    public boolean isSelector_state() {
        return selector_state;
    }

    public void setSelector_state(boolean selector_state) {
        this.selector_state = selector_state;
        // Rebuilds the drawable state so the background updates at once.
        refreshDrawableState();
    }

    private static final int[] SELECTOR_STATE = {R.attr.selector_state};

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {

        // Asks for one extra slot, which mergeDrawableStates needs to append the custom attribute.
        int states[] = super.onCreateDrawableState(extraSpace + 1);
        if (selector_state) {
            mergeDrawableStates(states, SELECTOR_STATE);
        }
        return states;
    }
}
