/*
 * Binds the address form's toolbar title, area, detail, consignee and phone fields, complete
 * button and default switch onto UserEditAddressActivity's fields by resource id, and nulls them
 * all on unbind. Every lookup is required and typed, so a layout missing one of these seven views,
 * or holding one of another class, fails when the binding is constructed. This holds even for the
 * default switch, which the activity may hide but still expects to exist.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class UserEditAddressActivity_ViewBinding implements Unbinder {
  private UserEditAddressActivity target;

  @UiThread
  public UserEditAddressActivity_ViewBinding(UserEditAddressActivity target) {
    // Searching from the window's decor view requires the content view to have been set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditAddressActivity_ViewBinding(UserEditAddressActivity target, View source) {
    this.target = target;

    target.toobar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'toobar_title'", TextView.class);
    target.editText_area = Utils.findRequiredViewAsType(source, R.id.editText_address_area, "field 'editText_area'", EditText.class);
    target.editText_detail = Utils.findRequiredViewAsType(source, R.id.editText_address_detail, "field 'editText_detail'", EditText.class);
    target.editText_consignee = Utils.findRequiredViewAsType(source, R.id.editText_address_consignee, "field 'editText_consignee'", EditText.class);
    target.editText_phone = Utils.findRequiredViewAsType(source, R.id.editText_address_phone, "field 'editText_phone'", EditText.class);
    target.button_complete = Utils.findRequiredViewAsType(source, R.id.button_address_complete, "field 'button_complete'", Button.class);
    target.switch_default = Utils.findRequiredViewAsType(source, R.id.switch_setDefault, "field 'switch_default'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEditAddressActivity target = this.target;
    // Unbinding again throws, since the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toobar_title = null;
    target.editText_area = null;
    target.editText_detail = null;
    target.editText_consignee = null;
    target.editText_phone = null;
    target.button_complete = null;
    target.switch_default = null;
  }
}
