/*
 * Connects HomeAbleCouponListActivity to its list view: construction finds
 * listView_home_ableCoupon under the given root and stores it in the activity's listView field,
 * and unbind clears that field again.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class HomeAbleCouponListActivity_ViewBinding implements Unbinder {
  private HomeAbleCouponListActivity target;

  @UiThread
  public HomeAbleCouponListActivity_ViewBinding(HomeAbleCouponListActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeAbleCouponListActivity_ViewBinding(HomeAbleCouponListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_home_ableCoupon, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAbleCouponListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind finds null and throws.
    this.target = null;

    target.listView = null;
  }
}
