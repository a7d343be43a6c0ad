/*
 * Binds UserLoginKrActivity's five view fields by id under a root view and clears them in unbind.
 * The one-argument constructor takes the window's decor view as root, so the layout must be set
 * beforehand. Each lookup fails if the id is missing or its view type does not match.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class UserLoginKrActivity_ViewBinding implements Unbinder {
  private UserLoginKrActivity target;

  @UiThread
  public UserLoginKrActivity_ViewBinding(UserLoginKrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginKrActivity_ViewBinding(UserLoginKrActivity target, View source) {
    this.target = target;

    target.imgBtn_close = Utils.findRequiredViewAsType(source, R.id.user_login_close, "field 'imgBtn_close'", ImageButton.class);
    target.editText_password = Utils.findRequiredViewAsType(source, R.id.editText_password, "field 'editText_password'", EditText.class);
    target.editText_username = Utils.findRequiredViewAsType(source, R.id.editText_username, "field 'editText_username'", EditText.class);
    target.imgBtn_login = Utils.findRequiredViewAsType(source, R.id.imageButton_login, "field 'imgBtn_login'", ImageButton.class);
    // The id imageButton_password_eye fills imgBtn_password_foramtSwitch. UserLoginActivity's
    // binding uses the same id for eyeImageButton.
    target.imgBtn_password_foramtSwitch = Utils.findRequiredViewAsType(source, R.id.imageButton_password_eye, "field 'imgBtn_password_foramtSwitch'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginKrActivity target = this.target;
    // A repeated unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBtn_close = null;
    target.editText_password = null;
    target.editText_username = null;
    target.imgBtn_login = null;
    target.imgBtn_password_foramtSwitch = null;
  }
}
