/*
 * Binds the title TextView, the TabLayout and the ViewPager of UserOrderActivity from a source
 * view into that activity's fields, and sets them back to null in unbind. The one-argument
 * constructor searches the window's decor view.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class UserOrderActivity_ViewBinding implements Unbinder {
    private UserOrderActivity target;

    @UiThread
    public UserOrderActivity_ViewBinding(UserOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserOrderActivity_ViewBinding(UserOrderActivity target, View source) {
        this.target = target;

        target.text_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'text_title'", TextView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.order_tab_layout, "field 'tablayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserOrderActivity target = this.target;
        // target is null only after an earlier unbind, so a repeated call fails here rather than
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text_title = null;
        target.tablayout = null;
        target.viewPager = null;
    }
}
