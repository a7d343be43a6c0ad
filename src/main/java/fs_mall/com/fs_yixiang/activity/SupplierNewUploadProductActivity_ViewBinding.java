/*
 * Looks up each @BindView view of SupplierNewUploadProductActivity by id in a source view and
 * stores it in the activity's field, and unbind sets those fields back to null. The one-argument
 * constructor searches the window's decor view, so the activity's layout must already be set.
 * findRequiredViewAsType fails when an id is missing or its view has another type, naming the
 * field in its message.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.widget.SquaredImageView;

public class SupplierNewUploadProductActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private SupplierNewUploadProductActivity target;

  @UiThread
  public SupplierNewUploadProductActivity_ViewBinding(SupplierNewUploadProductActivity target) {
    // Binds against the whole window, covering every view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierNewUploadProductActivity_ViewBinding(SupplierNewUploadProductActivity target,
      View source) {
    this.target = target;

    target.mProductNameEditText = Utils.findRequiredViewAsType(source, R.id.upload_base_productName, "field 'mProductNameEditText'", EditText.class);
    target.mProductSnEditText = Utils.findRequiredViewAsType(source, R.id.upload_base_productsn, "field 'mProductSnEditText'", EditText.class);
    target.mUploadCategoryButton = Utils.findRequiredViewAsType(source, R.id.button_upload_base_category, "field 'mUploadCategoryButton'", Button.class);
    target.materialEditText = Utils.findRequiredViewAsType(source, R.id.upload_base_material, "field 'materialEditText'", EditText.class);
    target.mPriceEditText = Utils.findRequiredViewAsType(source, R.id.upload_base_price, "field 'mPriceEditText'", EditText.class);
    target.mImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_upload_image, "field 'mImageRecyclerView'", RecyclerView.class);
    target.mBgImageUploadImageView = Utils.findRequiredViewAsType(source, R.id.imageView_upload_image_bg, "field 'mBgImageUploadImageView'", SquaredImageView.class);
    target.mPropRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_upload_prop, "field 'mPropRecyclerView'", RecyclerView.class);
    target.mCompletedBtn = Utils.findRequiredViewAsType(source, R.id.button_upload_product_completed, "field 'mCompletedBtn'", Button.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_load, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierNewUploadProductActivity target = this.target;
    // Unbinding twice is an error and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer keeps the activity referenced.
    this.target = null;

    target.mProductNameEditText = null;
    target.mProductSnEditText = null;
    target.mUploadCategoryButton = null;
    target.materialEditText = null;
    target.mPriceEditText = null;
    target.mImageRecyclerView = null;
    target.mBgImageUploadImageView = null;
    target.mPropRecyclerView = null;
    target.mCompletedBtn = null;
    target.mProgressBar = null;
  }
}
