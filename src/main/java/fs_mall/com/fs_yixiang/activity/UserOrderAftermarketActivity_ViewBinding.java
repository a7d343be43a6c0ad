/*
 * Connects each view field of UserOrderAftermarketActivity to its view in the layout by id, and
 * clears those fields again on unbind. All lookups happen at construction, so the activity's
 * fields are usable only after that and until unbind.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class UserOrderAftermarketActivity_ViewBinding implements Unbinder {
  private UserOrderAftermarketActivity target;

  @UiThread
  public UserOrderAftermarketActivity_ViewBinding(UserOrderAftermarketActivity target) {
    // Uses the window's decor view as the root, so every id must exist in the activity's content
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOrderAftermarketActivity_ViewBinding(UserOrderAftermarketActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is missing or the
    // view has another type; a layout that drops one of these ids breaks the screen when it opens.
    target.text_order_sn = Utils.findRequiredViewAsType(source, R.id.text_after_market_id, "field 'text_order_sn'", TextView.class);
    target.text_product_name = Utils.findRequiredViewAsType(source, R.id.text_after_market_product_name, "field 'text_product_name'", TextView.class);
    target.text_product_number = Utils.findRequiredViewAsType(source, R.id.text_after_market_product_sn, "field 'text_product_number'", TextView.class);
    target.text_product_attr = Utils.findRequiredViewAsType(source, R.id.text_after_market_product_attr, "field 'text_product_attr'", TextView.class);
    target.layout_type = Utils.findRequiredViewAsType(source, R.id.layout_after_type, "field 'layout_type'", LinearLayout.class);
    target.text_type = Utils.findRequiredViewAsType(source, R.id.text_after_market_type, "field 'text_type'", TextView.class);
    target.editText_reason = Utils.findRequiredViewAsType(source, R.id.editText_after_market_reason, "field 'editText_reason'", EditText.class);
    target.editText_reply = Utils.findRequiredViewAsType(source, R.id.editText_after_market_reply, "field 'editText_reply'", EditText.class);
    target.text_status = Utils.findRequiredViewAsType(source, R.id.text_after_market_product_status, "field 'text_status'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView_after_market, "field 'gridView'", GridView.class);
    target.button_submit = Utils.findRequiredViewAsType(source, R.id.button_after_market, "field 'button_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOrderAftermarketActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity holding views after unbind; any field read after this
    // is null.
    target.text_order_sn = null;
    target.text_product_name = null;
    target.text_product_number = null;
    target.text_product_attr = null;
    target.layout_type = null;
    target.text_type = null;
    target.editText_reason = null;
    target.editText_reply = null;
    target.text_status = null;
    target.gridView = null;
    target.button_submit = null;
  }
}
