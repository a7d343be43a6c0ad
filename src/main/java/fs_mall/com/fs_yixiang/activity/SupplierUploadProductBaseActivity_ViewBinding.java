/*
 * Binds the base activity's view fields to views found by id under a source view, and clears them
 * on unbind. The single-argument constructor uses the activity window's decor view as the root.
 * Each lookup is required, so a missing id or wrong view type fails at bind time with a message
 * naming the field.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class SupplierUploadProductBaseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a second unbind finds it null and throws.
   */
  private SupplierUploadProductBaseActivity target;

  @UiThread
  public SupplierUploadProductBaseActivity_ViewBinding(SupplierUploadProductBaseActivity target) {
    // The decor view is the top of the activity's window, so all views in the layout are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierUploadProductBaseActivity_ViewBinding(SupplierUploadProductBaseActivity target,
      View source) {
    this.target = target;

    // The layout must contain each of these ids with the given view class.
    target.mSelectCategoryTextView = Utils.findRequiredViewAsType(source, R.id.text_upload_categorySelect, "field 'mSelectCategoryTextView'", TextView.class);
    target.mNextTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_right_textview, "field 'mNextTextView'", TextView.class);
    target.mSelectCategoryLayout = Utils.findRequiredViewAsType(source, R.id.upload_base_selectCategory, "field 'mSelectCategoryLayout'", LinearLayout.class);
    target.mProductNameEditText = Utils.findRequiredViewAsType(source, R.id.upload_base_productName, "field 'mProductNameEditText'", EditText.class);
    target.mProductSnEditText = Utils.findRequiredViewAsType(source, R.id.upload_base_productsn, "field 'mProductSnEditText'", EditText.class);
    target.mMaterailEditText = Utils.findRequiredViewAsType(source, R.id.upload_base_material, "field 'mMaterailEditText'", EditText.class);
    target.mPriceEditText = Utils.findRequiredViewAsType(source, R.id.upload_base_price, "field 'mPriceEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierUploadProductBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call fails fast.
    this.target = null;

    target.mSelectCategoryTextView = null;
    target.mNextTextView = null;
    target.mSelectCategoryLayout = null;
    target.mProductNameEditText = null;
    target.mProductSnEditText = null;
    target.mMaterailEditText = null;
    target.mPriceEditText = null;
  }
}
