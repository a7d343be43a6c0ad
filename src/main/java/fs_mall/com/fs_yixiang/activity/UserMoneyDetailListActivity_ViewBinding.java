/*
 * Looks up the title TextView and the ListView of UserMoneyDetailListActivity inside a source view
 * and stores them in that activity's fields; unbind sets them back to null. The one-argument
 * constructor uses the activity window's decor view as the source. Each lookup is required, so a
 * missing view or wrong type fails at bind time rather than leaving a null field.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class UserMoneyDetailListActivity_ViewBinding implements Unbinder {
    private UserMoneyDetailListActivity target;

    @UiThread
    public UserMoneyDetailListActivity_ViewBinding(UserMoneyDetailListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserMoneyDetailListActivity_ViewBinding(UserMoneyDetailListActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'titleView'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView_moneyDetail, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserMoneyDetailListActivity target = this.target;
        // Clearing target before the fields means a second unbind call hits this check and throws,
        // so the bindings can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.listView = null;
    }
}
