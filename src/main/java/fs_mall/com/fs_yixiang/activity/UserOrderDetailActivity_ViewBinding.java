/*
 * Wires the order detail screen's views to its fields. The constructor finds each required view by
 * id under the given root (the window's decor view by default) and assigns it to the matching
 * package-visible field of the activity, checking its type. unbind clears every field and the
 * stored target, so it can run only once per binding.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.widget.OrderDetailListView;

public class UserOrderDetailActivity_ViewBinding implements Unbinder {
  private UserOrderDetailActivity target;

  @UiThread
  public UserOrderDetailActivity_ViewBinding(UserOrderDetailActivity target) {
    // Uses the whole window as the search root, so every id must be somewhere in the activity's
    // current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOrderDetailActivity_ViewBinding(UserOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'titleView'", TextView.class);
    target.text_toolbar_right = Utils.findRequiredViewAsType(source, R.id.toolbar_right_textview, "field 'text_toolbar_right'", TextView.class);
    target.image_status = Utils.findRequiredViewAsType(source, R.id.image_order_detail_status, "field 'image_status'", ImageView.class);
    target.text_consignee = Utils.findRequiredViewAsType(source, R.id.text_order_detail_consignee, "field 'text_consignee'", TextView.class);
    target.text_phone = Utils.findRequiredViewAsType(source, R.id.text_order_detail_phone, "field 'text_phone'", TextView.class);
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_order_detail_address, "field 'text_address'", TextView.class);
    target.text_remark = Utils.findRequiredViewAsType(source, R.id.text_order_detail_remark, "field 'text_remark'", TextView.class);
    target.text_totalPrice = Utils.findRequiredViewAsType(source, R.id.text_order_detail_totalPrice, "field 'text_totalPrice'", TextView.class);
    target.text_shippingFee = Utils.findRequiredViewAsType(source, R.id.text_order_detail_shippingFee, "field 'text_shippingFee'", TextView.class);
    target.text_orderId = Utils.findRequiredViewAsType(source, R.id.text_order_detail_orderId, "field 'text_orderId'", TextView.class);
    target.text_shippingType = Utils.findRequiredViewAsType(source, R.id.text_order_detail_shippingType, "field 'text_shippingType'", TextView.class);
    target.text_order_time = Utils.findRequiredViewAsType(source, R.id.text_order_detail_order_time, "field 'text_order_time'", TextView.class);
    target.imgBtn_copy = Utils.findRequiredViewAsType(source, R.id.imagebutton_order_detail_copy, "field 'imgBtn_copy'", ImageButton.class);
    // The list is bound as the custom OrderDetailListView type, so the layout must use that class
    // for this id.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_order_detail, "field 'listView'", OrderDetailListView.class);
    target.button_cancel = Utils.findRequiredViewAsType(source, R.id.button_order_detail_cancel, "field 'button_cancel'", Button.class);
    target.button_pay = Utils.findRequiredViewAsType(source, R.id.button_order_detail_pay, "field 'button_pay'", Button.class);
    target.layout_toolbar = Utils.findRequiredViewAsType(source, R.id.layout_order_detail_toolbar, "field 'layout_toolbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOrderDetailActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first so the binding no longer refers to the activity once cleared.
    this.target = null;

    target.titleView = null;
    target.text_toolbar_right = null;
    target.image_status = null;
    target.text_consignee = null;
    target.text_phone = null;
    target.text_address = null;
    target.text_remark = null;
    target.text_totalPrice = null;
    target.text_shippingFee = null;
    target.text_orderId = null;
    target.text_shippingType = null;
    target.text_order_time = null;
    target.imgBtn_copy = null;
    target.listView = null;
    target.button_cancel = null;
    target.button_pay = null;
    target.layout_toolbar = null;
  }
}
