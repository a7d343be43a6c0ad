/*
 * Looks up the shopping cart fragment's toolbar, refresh container, list, select-all button,
 * settle button and price and shipping labels in a root view and stores them in the fragment, then
 * releases them in unbind. The target field ties the two calls together and shows whether the
 * bindings are still live.
 */
package fs_mall.com.fs_yixiang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. Null means the bindings were already released.
     */
    private ShoppingCartFragment target;


    @UiThread
    public ShoppingCartFragment_ViewBinding(ShoppingCartFragment target, View source) {
        this.target = target;

        // Each lookup finds the id in source and casts the view to the given class. If the id is
        // missing or the view has another type, the ButterKnife helper throws and puts the quoted
        // field text in its message.
        target.toolBarTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'toolBarTextView'", TextView.class);
        target.toolBarRightTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_right_textview, "field 'toolBarRightTextView'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_cart, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_shoppingCart, "field 'recyclerView'", RecyclerView.class);
        target.imgBtn_allSelected = Utils.findRequiredViewAsType(source, R.id.imageButton_allSelected, "field 'imgBtn_allSelected'", ImageButton.class);
        target.button_settle = Utils.findRequiredViewAsType(source, R.id.button_shoppingCart_settle, "field 'button_settle'", Button.class);
        target.text_totalPrice = Utils.findRequiredViewAsType(source, R.id.text_shoppingCart_totalPrice, "field 'text_totalPrice'", TextView.class);
        target.imageView_rmb = Utils.findRequiredViewAsType(source, R.id.other_rmb_white, "field 'imageView_rmb'", ImageView.class);
        target.text_total = Utils.findRequiredViewAsType(source, R.id.text_shoppingCart_total, "field 'text_total'", TextView.class);
        target.text_shipping = Utils.findRequiredViewAsType(source, R.id.text_shoppingCart_shipping, "field 'text_shipping'", TextView.class);
        target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBarLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingCartFragment target = this.target;
        // The first call nulls target, so a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these view references lets the old view tree be collected while the fragment
        // object lives on.
        target.toolBarTextView = null;
        target.toolBarRightTextView = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.imgBtn_allSelected = null;
        target.button_settle = null;
        target.text_totalPrice = null;
        target.imageView_rmb = null;
        target.text_total = null;
        target.text_shipping = null;
        target.mToolBarLayout = null;
    }
}
