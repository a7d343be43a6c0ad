/*
 * Binds the coupon ListView onto UserCouponListActivity's listView field by resource id, and nulls
 * it on unbind. The lookup is required and typed, so a layout without that ListView fails when the
 * binding is constructed.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class UserCouponListActivity_ViewBinding implements Unbinder {
  private UserCouponListActivity target;

  @UiThread
  public UserCouponListActivity_ViewBinding(UserCouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCouponListActivity_ViewBinding(UserCouponListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_mine_coupon, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCouponListActivity target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
