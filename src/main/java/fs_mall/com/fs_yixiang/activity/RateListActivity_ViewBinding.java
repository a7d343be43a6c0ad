/*
 * Links RateListActivity's title and list fields to views found by id, in either the activity's
 * decor view or a given root, and clears them on unbind.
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

public class RateListActivity_ViewBinding implements Unbinder {
  private RateListActivity target;

  @UiThread
  public RateListActivity_ViewBinding(RateListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateListActivity_ViewBinding(RateListActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'titleView'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_rate, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateListActivity target = this.target;
    // Unbinding is allowed once: after target has been cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.listView = null;
  }
}
