/*
 * Wires the order message screen's single list view to its field: the constructor finds the
 * RecyclerView by id under the given root, the window's decor view by default, and unbind clears
 * it. A second unbind throws.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class UserOrderMessageActivity_ViewBinding implements Unbinder {
  private UserOrderMessageActivity target;

  @UiThread
  public UserOrderMessageActivity_ViewBinding(UserOrderMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOrderMessageActivity_ViewBinding(UserOrderMessageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_order_message, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOrderMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
