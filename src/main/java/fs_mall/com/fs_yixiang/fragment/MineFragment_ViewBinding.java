/*
 * Connects MineFragment's sixteen view fields to the views with matching ids under a root view,
 * and clears them in unbind. Three fields have names that differ from their ids: layout_message is
 * R.id.layout_orderMessage, imageView_user_icon is R.id.imageview_user and text_uname is
 * R.id.text_username. Renaming a field or an id therefore also needs the matching line here
 * changed.
 */
package fs_mall.com.fs_yixiang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import fs_mall.com.fs_yixiang.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each lookup is required and typed: a missing id, or a view that is not the LinearLayout,
   * RelativeLayout, RoundedImageView or TextView listed, fails the bind with a message naming the
   * field. The contact and login rows are RelativeLayouts, unlike the other rows.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.layout_order = Utils.findRequiredViewAsType(source, R.id.layout_order, "field 'layout_order'", LinearLayout.class);
    target.layout_address = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layout_address'", LinearLayout.class);
    target.layout_message = Utils.findRequiredViewAsType(source, R.id.layout_orderMessage, "field 'layout_message'", LinearLayout.class);
    target.layout_collect = Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'layout_collect'", LinearLayout.class);
    target.layout_notice = Utils.findRequiredViewAsType(source, R.id.layout_notice, "field 'layout_notice'", LinearLayout.class);
    target.layout_details = Utils.findRequiredViewAsType(source, R.id.layout_details, "field 'layout_details'", LinearLayout.class);
    target.layout_rate = Utils.findRequiredViewAsType(source, R.id.layout_rate, "field 'layout_rate'", LinearLayout.class);
    target.layout_policy = Utils.findRequiredViewAsType(source, R.id.layout_policy, "field 'layout_policy'", LinearLayout.class);
    target.layout_service = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layout_service'", LinearLayout.class);
    target.layout_contact = Utils.findRequiredViewAsType(source, R.id.layout_contact, "field 'layout_contact'", RelativeLayout.class);
    target.layout_history = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layout_history'", LinearLayout.class);
    target.layout_setting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'layout_setting'", LinearLayout.class);
    target.layout_login = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layout_login'", RelativeLayout.class);
    target.imageView_user_icon = Utils.findRequiredViewAsType(source, R.id.imageview_user, "field 'imageView_user_icon'", RoundedImageView.class);
    target.layout_coupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'layout_coupon'", LinearLayout.class);
    target.text_uname = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'text_uname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind a second time throws. The target reference is dropped before the fields are
    // nulled, and all sixteen fields set in the constructor are cleared, so none keeps a view from
    // the unbound layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_order = null;
    target.layout_address = null;
    target.layout_message = null;
    target.layout_collect = null;
    target.layout_notice = null;
    target.layout_details = null;
    target.layout_rate = null;
    target.layout_policy = null;
    target.layout_service = null;
    target.layout_contact = null;
    target.layout_history = null;
    target.layout_setting = null;
    target.layout_login = null;
    target.imageView_user_icon = null;
    target.layout_coupon = null;
    target.text_uname = null;
  }
}
