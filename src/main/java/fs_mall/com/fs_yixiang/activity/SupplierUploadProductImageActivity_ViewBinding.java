/*
 * Binds the image activity's grid, next text and progress bar by id, and clears them on unbind.
 * The single-argument constructor searches from the window's decor view. Each lookup is required,
 * so a missing id or wrong view type fails at bind time and names the field.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class SupplierUploadProductImageActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second call throws.
   */
  private SupplierUploadProductImageActivity target;

  @UiThread
  public SupplierUploadProductImageActivity_ViewBinding(SupplierUploadProductImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierUploadProductImageActivity_ViewBinding(SupplierUploadProductImageActivity target,
      View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView_uploadImage, "field 'mGridView'", GridView.class);
    target.mNextTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_right_textview, "field 'mNextTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_load, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierUploadProductImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated unbind fails fast.
    this.target = null;

    target.mGridView = null;
    target.mNextTextView = null;
    target.mProgressBar = null;
  }
}
