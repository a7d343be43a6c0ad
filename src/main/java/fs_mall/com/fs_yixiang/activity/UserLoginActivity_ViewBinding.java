/*
 * Wires UserLoginActivity's seven bound fields to their views. The constructor finds each id under
 * the given root, checks it against the expected type and assigns it directly, so the activity's
 * fields must stay non-private and in this package. The one-argument constructor uses the window's
 * decor view, which needs the content view set first. unbind nulls every field and the target.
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

public class UserLoginActivity_ViewBinding implements Unbinder {
  private UserLoginActivity target;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.user_login_close, "field 'closeButton'", ImageButton.class);
    // registerButton and btn_forgetPassword are looked up as Button, the others as ImageButton or
    // EditText. The layout's view types must match, or the lookup throws.
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.user_login_register, "field 'registerButton'", Button.class);
    target.eyeImageButton = Utils.findRequiredViewAsType(source, R.id.imageButton_password_eye, "field 'eyeImageButton'", ImageButton.class);
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.editText_username, "field 'userNameEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.editText_password, "field 'passwordEditText'", EditText.class);
    target.imgBtn_login = Utils.findRequiredViewAsType(source, R.id.imageButton_login, "field 'imgBtn_login'", ImageButton.class);
    target.btn_forgetPassword = Utils.findRequiredViewAsType(source, R.id.button_forgetPassword, "field 'btn_forgetPassword'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    // Throws on a repeated unbind, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.registerButton = null;
    target.eyeImageButton = null;
    target.userNameEditText = null;
    target.passwordEditText = null;
    target.imgBtn_login = null;
    target.btn_forgetPassword = null;
  }
}
