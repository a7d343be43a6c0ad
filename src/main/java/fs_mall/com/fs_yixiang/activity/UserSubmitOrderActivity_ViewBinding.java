/*
 * Wires the checkout activity's sixteen view fields to their views by id and clears them again on
 * unbind. The two-argument constructor does the lookups under a given root view, and the
 * one-argument form uses the activity window's decor view as that root. After unbind those fields
 * are null, so code that reads them later gets null.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

/**
 * description: UserSubmitOrderActivity_ViewBinding
 */

public class UserSubmitOrderActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. The constructor sets it and unbind clears it, which is how a second
     * unbind is detected.
     */
    private UserSubmitOrderActivity target;

    @UiThread
    public UserSubmitOrderActivity_ViewBinding(UserSubmitOrderActivity target) {
        // Lookups start from the window's decor view, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserSubmitOrderActivity_ViewBinding(UserSubmitOrderActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and checks its class. A missing id or a
        // wrong type throws, with the quoted field name in the message. Each type has to match its
        // field's declaration; for example, button_pay is a TextView.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'titleView'", TextView.class);
        target.layout_empty_address = Utils.findRequiredViewAsType(source, R.id.layout_empty_address, "field 'layout_empty_address'", LinearLayout.class);
        target.layout_has_address = Utils.findRequiredViewAsType(source, R.id.layout_has_address, "field 'layout_has_address'", RelativeLayout.class);
        target.layout_selected_shipping = Utils.findRequiredViewAsType(source, R.id.layout_selected_shipping, "field 'layout_selected_shipping'", LinearLayout.class);
        target.address_name = Utils.findRequiredViewAsType(source, R.id.text_submit_order_name, "field 'address_name'", TextView.class);
        target.address_moblie = Utils.findRequiredViewAsType(source, R.id.text_submit_order_moblie, "field 'address_moblie'", TextView.class);
        target.address_detail = Utils.findRequiredViewAsType(source, R.id.text_submit_order_detail, "field 'address_detail'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_submit, "field 'scrollView'", ScrollView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView_submit_order, "field 'listView'", ListView.class);
        target.text_submit_numer = Utils.findRequiredViewAsType(source, R.id.text_submit_order_number, "field 'text_submit_numer'", TextView.class);
        target.text_totalPrice = Utils.findRequiredViewAsType(source, R.id.text_submit_order_totalPrice, "field 'text_totalPrice'", TextView.class);
        target.text_shippingfee = Utils.findRequiredViewAsType(source, R.id.text_submit_order_shippingfee, "field 'text_shippingfee'", TextView.class);
        target.text_submit_shippingType = Utils.findRequiredViewAsType(source, R.id.text_submit_order_shipping, "field 'text_submit_shippingType'", TextView.class);
        target.text_finalPrice = Utils.findRequiredViewAsType(source, R.id.text_submit_order_finalPrice, "field 'text_finalPrice'", TextView.class);
        target.edit_remark = Utils.findRequiredViewAsType(source, R.id.editText_submit_order_remark, "field 'edit_remark'", EditText.class);
        target.button_pay = Utils.findRequiredViewAsType(source, R.id.button_submit_order_pay, "field 'button_pay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserSubmitOrderActivity target = this.target;
        // A second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding drops its hold on the activity even though the
        // fields are nulled afterwards.
        this.target = null;

        target.titleView = null;
        target.layout_empty_address = null;
        target.layout_has_address = null;
        target.layout_selected_shipping = null;
        target.address_name = null;
        target.address_moblie = null;
        target.address_detail = null;
        target.scrollView = null;
        target.listView = null;
        target.text_submit_numer = null;
        target.text_totalPrice = null;
        target.text_shippingfee = null;
        target.text_submit_shippingType = null;
        target.text_finalPrice = null;
        target.edit_remark = null;
        target.button_pay = null;
    }
}
