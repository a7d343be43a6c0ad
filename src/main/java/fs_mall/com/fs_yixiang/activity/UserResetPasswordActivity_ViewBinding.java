/*
 * Finds the four views that UserResetPasswordActivity uses by their ids and stores them in its
 * fields, then releases them again in unbind. The one-argument constructor searches from the
 * activity window's decor view. findRequiredViewAsType throws when an id is not found or the view
 * is not of the expected class. The field name string only serves to label that error.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class UserResetPasswordActivity_ViewBinding implements Unbinder {
  private UserResetPasswordActivity target;

  @UiThread
  public UserResetPasswordActivity_ViewBinding(UserResetPasswordActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserResetPasswordActivity_ViewBinding(UserResetPasswordActivity target, View source) {
    this.target = target;

    target.editText_password_one = Utils.findRequiredViewAsType(source, R.id.editText_resetPassword_phone_one, "field 'editText_password_one'", EditText.class);
    target.editText_password_two = Utils.findRequiredViewAsType(source, R.id.editText_resetPassword_phone_two, "field 'editText_password_two'", EditText.class);
    target.button_complete = Utils.findRequiredViewAsType(source, R.id.button_resetPassword_complete, "field 'button_complete'", Button.class);
    target.imgBtn_back = Utils.findRequiredViewAsType(source, R.id.imageButton_resetPassword_back_white, "field 'imgBtn_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserResetPasswordActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are, so even a partial clear cannot be repeated.
    this.target = null;

    target.editText_password_one = null;
    target.editText_password_two = null;
    target.button_complete = null;
    target.imgBtn_back = null;
  }
}
