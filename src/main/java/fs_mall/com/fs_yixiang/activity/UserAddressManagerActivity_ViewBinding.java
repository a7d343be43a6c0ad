/*
 * Binds the address manager screen's title text, address list and add button onto the activity's
 * fields, looking each one up by resource id under a root view, and sets those fields back to null
 * on unbind. Each lookup is required and typed, so a missing view or one of the wrong class makes
 * construction fail instead of leaving a null field.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class UserAddressManagerActivity_ViewBinding implements Unbinder {
  private UserAddressManagerActivity target;

  @UiThread
  public UserAddressManagerActivity_ViewBinding(UserAddressManagerActivity target) {
    // With no root view given, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAddressManagerActivity_ViewBinding(UserAddressManagerActivity target, View source) {
    this.target = target;

    target.text_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'text_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_address, "field 'recyclerView'", RecyclerView.class);
    target.button_add = Utils.findRequiredViewAsType(source, R.id.button_add_address, "field 'button_add'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressManagerActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_title = null;
    target.recyclerView = null;
    target.button_add = null;
  }
}
