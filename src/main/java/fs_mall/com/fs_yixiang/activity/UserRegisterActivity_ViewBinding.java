/*
 * Assigns UserRegisterActivity's annotated form fields and buttons from views found by id, and
 * nulls them again in unbind. The one-argument constructor searches the activity window's decor
 * view, and the other constructor searches the view it is given.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class UserRegisterActivity_ViewBinding implements Unbinder {
  private UserRegisterActivity target;

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target, View source) {
    this.target = target;

    // Every view is required; a missing id or wrong type raises an error that names the quoted
    // field.
    target.editText_phone = Utils.findRequiredViewAsType(source, R.id.editText_register_phone, "field 'editText_phone'", EditText.class);
    target.editText_verify = Utils.findRequiredViewAsType(source, R.id.editText_register_verify, "field 'editText_verify'", EditText.class);
    target.editText_name = Utils.findRequiredViewAsType(source, R.id.editText_register_name, "field 'editText_name'", EditText.class);
    target.editText_password = Utils.findRequiredViewAsType(source, R.id.editText_register_password, "field 'editText_password'", EditText.class);
    target.editText_invitation = Utils.findRequiredViewAsType(source, R.id.editText_register_invitation, "field 'editText_invitation'", EditText.class);
    target.text_verify = Utils.findRequiredViewAsType(source, R.id.text_register_verify, "field 'text_verify'", TextView.class);
    target.imgBtn_eye = Utils.findRequiredViewAsType(source, R.id.imageButton_password_eye, "field 'imgBtn_eye'", ImageButton.class);
    target.imgBtn_back = Utils.findRequiredViewAsType(source, R.id.imageButton_reigster_back_white, "field 'imgBtn_back'", ImageButton.class);
    target.button_complete = Utils.findRequiredViewAsType(source, R.id.button_reigster_complete, "field 'button_complete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegisterActivity target = this.target;
    // unbind works only once; after target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.editText_phone = null;
    target.editText_verify = null;
    target.editText_name = null;
    target.editText_password = null;
    target.editText_invitation = null;
    target.text_verify = null;
    target.imgBtn_eye = null;
    target.imgBtn_back = null;
    target.button_complete = null;
  }
}
