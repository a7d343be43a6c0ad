/*
 * Sets ComOrderInfoFragment's recyclerView from the inflated layout when constructed and clears it
 * on unbind, so the field is usable only between the two.
 */
package fs_mall.com.fs_yixiang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

/**
 * Binds the order list of ComOrderInfoFragment from the inflated layout.
 */
public class ComOrderInfoFragment_ViewBinding implements Unbinder {
  private ComOrderInfoFragment target;

  @UiThread
  public ComOrderInfoFragment_ViewBinding(ComOrderInfoFragment target, View source) {
    this.target = target;

    // Throws with this field's name if the layout has no recycle_order_com view or that view is
    // not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_order_com, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComOrderInfoFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
