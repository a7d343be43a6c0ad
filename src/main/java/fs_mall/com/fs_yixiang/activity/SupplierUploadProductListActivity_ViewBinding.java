/*
 * Binds the list view of SupplierUploadProductListActivity to the view with id upload_listView,
 * and clears that field again on unbind.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.widget.LoadListView;

public class SupplierUploadProductListActivity_ViewBinding implements Unbinder {
  private SupplierUploadProductListActivity target;

  @UiThread
  public SupplierUploadProductListActivity_ViewBinding(SupplierUploadProductListActivity target) {
    // Searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierUploadProductListActivity_ViewBinding(SupplierUploadProductListActivity target,
      View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.upload_listView, "field 'mListView'", LoadListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierUploadProductListActivity target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
