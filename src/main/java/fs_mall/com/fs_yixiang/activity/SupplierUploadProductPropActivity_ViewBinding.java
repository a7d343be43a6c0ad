/*
 * Binds three views of SupplierUploadProductPropActivity by id: the add-property row, the property
 * RecyclerView and the toolbar's right-hand text. Each lookup throws if the view is missing or has
 * another type, and unbind sets all three fields back to null.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class SupplierUploadProductPropActivity_ViewBinding implements Unbinder {
  private SupplierUploadProductPropActivity target;

  @UiThread
  public SupplierUploadProductPropActivity_ViewBinding(
      SupplierUploadProductPropActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierUploadProductPropActivity_ViewBinding(
      SupplierUploadProductPropActivity target, View source) {
    this.target = target;

    target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.layout_action_add, "field 'mAddLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_upload_prop, "field 'mRecyclerView'", RecyclerView.class);
    target.mRightBarTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_right_textview, "field 'mRightBarTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierUploadProductPropActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddLayout = null;
    target.mRecyclerView = null;
    target.mRightBarTextView = null;
  }
}
