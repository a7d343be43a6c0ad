/*
 * Binds the eight required views of UserOnlinePaymentActivity: the title, the coupon section and
 * its list, the Alipay and balance rows with their image buttons, and the confirm button. It
 * stores each in the activity's fields and sets them all back to null in unbind. The activity
 * reads these fields in its init and click methods, so binding has to happen before they run.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class UserOnlinePaymentActivity_ViewBinding implements Unbinder {
    private UserOnlinePaymentActivity target;

    @UiThread
    public UserOnlinePaymentActivity_ViewBinding(UserOnlinePaymentActivity target) {
        // Without an explicit source, the lookups search the activity window's decor view, which
        // holds the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserOnlinePaymentActivity_ViewBinding(UserOnlinePaymentActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type fails right here, naming the field in the error,
        // instead of leaving a null field to fail later.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'titleView'", TextView.class);
        target.layout_coupon = Utils.findRequiredViewAsType(source, R.id.layout_payment_coupon, "field 'layout_coupon'", LinearLayout.class);
        target.listView_coupon = Utils.findRequiredViewAsType(source, R.id.listView_payment_coupon, "field 'listView_coupon'", ListView.class);
        target.layout_alipay = Utils.findRequiredViewAsType(source, R.id.layout_online_alipay, "field 'layout_alipay'", LinearLayout.class);
        target.layout_balance = Utils.findRequiredViewAsType(source, R.id.layout_online_balance, "field 'layout_balance'", LinearLayout.class);
        target.imgBtn_alipay = Utils.findRequiredViewAsType(source, R.id.imagebutton_online_alipay, "field 'imgBtn_alipay'", ImageButton.class);
        target.imgBtn_balance = Utils.findRequiredViewAsType(source, R.id.imagebutton_online_balance, "field 'imgBtn_balance'", ImageButton.class);
        target.button_confirm = Utils.findRequiredViewAsType(source, R.id.button_payment_confirm, "field 'button_confirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserOnlinePaymentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw at the check above, so the bindings
        // are released only once.
        this.target = null;

        target.titleView = null;
        target.layout_coupon = null;
        target.listView_coupon = null;
        target.layout_alipay = null;
        target.layout_balance = null;
        target.imgBtn_alipay = null;
        target.imgBtn_balance = null;
        target.button_confirm = null;
    }
}
