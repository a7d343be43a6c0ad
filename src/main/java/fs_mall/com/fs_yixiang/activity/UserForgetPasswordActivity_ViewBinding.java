/*
 * Connects UserForgetPasswordActivity's annotated fields to the views in its layout: the
 * constructor looks up each id under a root view and assigns the view, and unbind clears the
 * fields again. The one-argument form uses the window's decor view as root, so the content view
 * must already be set. Each lookup fails with an exception if the id is absent or the view has
 * another type.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class UserForgetPasswordActivity_ViewBinding implements Unbinder {
  private UserForgetPasswordActivity target;

  @UiThread
  public UserForgetPasswordActivity_ViewBinding(UserForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserForgetPasswordActivity_ViewBinding(UserForgetPasswordActivity target, View source) {
    this.target = target;

    // These fields are assigned directly, so they must stay non-private and in this package.
    target.imgBtn_Back = Utils.findRequiredViewAsType(source, R.id.imageButton_forgetPassword_back_white, "field 'imgBtn_Back'", ImageButton.class);
    target.text_verify = Utils.findRequiredViewAsType(source, R.id.text_forgetPassword_verify, "field 'text_verify'", TextView.class);
    target.editText_phone = Utils.findRequiredViewAsType(source, R.id.editText_forgetPassword_phone, "field 'editText_phone'", EditText.class);
    target.editText_verify = Utils.findRequiredViewAsType(source, R.id.editText_forgetPassword_verify, "field 'editText_verify'", EditText.class);
    target.imgBtn_next = Utils.findRequiredViewAsType(source, R.id.imageButton_forgetPassword_next, "field 'imgBtn_next'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserForgetPasswordActivity target = this.target;
    // A second unbind call throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBtn_Back = null;
    target.text_verify = null;
    target.editText_phone = null;
    target.editText_verify = null;
    target.imgBtn_next = null;
  }
}
