/*
 * Shows one order's details, fetched by the order number passed in the intent extra "order_sn",
 * and lets the user act on it. loadData subscribes to the order API, and on success finishTask
 * fills the header views, builds one item helper per product for the list adapter, and shows the
 * pay and cancel bar only while the order status is 0. onClick routes the bar, toolbar and copy
 * clicks to cancelling (which reloads), opening payment, copying the number, or a dialog that
 * sends a message about the order. Product rows call back into clickOnApplyAfterButton to open the
 * after-sales screen, and only a return with request code 2 reloads the order.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.UserOrderProductListAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.entity.UserOrderDetailInfo;
import fs_mall.com.fs_yixiang.helper.UserOrderDetailHelper;
import fs_mall.com.fs_yixiang.helper.UserOrderDetailItemHelper;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.LocalUtil;
import fs_mall.com.fs_yixiang.utils.ToastUtils;
import fs_mall.com.fs_yixiang.widget.ListViewUtil;
import fs_mall.com.fs_yixiang.widget.OrderDetailListView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserOrderDetailActivity extends BaseActivity implements View.OnClickListener, UserOrderProductListAdapter.OrderProductListClickListener {
    @BindView(R.id.toolbar_title_textview)
    TextView titleView;
    @BindView(R.id.toolbar_right_textview)
    TextView text_toolbar_right;

    @BindView(R.id.image_order_detail_status)
    ImageView image_status;
    @BindView(R.id.text_order_detail_consignee)
    TextView text_consignee;
    @BindView(R.id.text_order_detail_phone)
    TextView text_phone;
    @BindView(R.id.text_order_detail_address)
    TextView text_address;
    @BindView(R.id.text_order_detail_remark)
    TextView text_remark;
    @BindView(R.id.text_order_detail_totalPrice)
    TextView text_totalPrice;
    @BindView(R.id.text_order_detail_shippingFee)
    TextView text_shippingFee;
    @BindView(R.id.text_order_detail_orderId)
    TextView text_orderId;
    @BindView(R.id.text_order_detail_shippingType)
    TextView text_shippingType;
    @BindView(R.id.text_order_detail_order_time)
    TextView text_order_time;
    @BindView(R.id.imagebutton_order_detail_copy)
    ImageButton imgBtn_copy;
    @BindView(R.id.listView_order_detail)
    OrderDetailListView listView;

    @BindView(R.id.button_order_detail_cancel)
    Button button_cancel;
    @BindView(R.id.button_order_detail_pay)
    Button button_pay;
    @BindView(R.id.layout_order_detail_toolbar)
    LinearLayout layout_toolbar;

    private UserOrderProductListAdapter adapter;
    private UserOrderDetailHelper helper;
    /**
     * Read from the intent on every load; the copy and send-message actions use this value rather
     * than the number in the response.
     */
    private String order_sn;
    /**
     * Swapped for a fresh list on each load and handed to the adapter, so a row position from the
     * adapter indexes this list directly.
     */
    private List<UserOrderDetailItemHelper> itemHelperList = new ArrayList<>();
    /**
     * Set to true before opening payment and after a cancel completes.
     */
    private boolean needRefresh = false;
    private static final int RESULT_NEED_REFRESH = 1001;
    private static final int SOURCE_ONLINE_PAYMENT = 10;
    private static final int SOURCE_ORDER_LIST = 11;
    /**
     * Taken from the intent extra "source" (0 when absent); only SOURCE_ONLINE_PAYMENT changes how
     * back navigation behaves.
     */
    int source = 0;

    @Override
    public void initToolBar() {
        setToolbarTitleViewTitle("订单详情");
        setBackArrowDisplay(true);
        text_toolbar_right.setText("发送消息");
        text_toolbar_right.setVisibility(View.VISIBLE);
        text_toolbar_right.setOnClickListener(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Read before loadData so the value is already set if the user presses back while the
        // request is running.
        source = getIntent().getIntExtra("source", 0);
        loadData();
        initListener();
    }

    private void initListener() {
        imgBtn_copy.setOnClickListener(this);
        button_cancel.setOnClickListener(this);
        button_pay.setOnClickListener(this);
    }

    private void loadData() {
        // Re-read on every call, so reloads after a cancel or after-sales request fetch the same
        // order the screen was opened with.
        order_sn = getIntent().getStringExtra("order_sn");
        Observable<HttpResult<UserOrderDetailInfo>> observable = RetrofitHelper.getUserOrderAPI().getUserOrderDetailInfo(UserInfoManager.getUid(), order_sn);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<UserOrderDetailInfo>(this) {
            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onNext(UserOrderDetailInfo orderDetailInfo) {
                finishTask(orderDetailInfo);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showMsg(message);
            }
        });
    }

    /**
     * Rebuilds every view from a fresh response; helper is null until the first call, so the pay
     * and cancel handlers rely on a load having finished first (their bar shows only then), and
     * copy takes the order number the screen was opened with.
     */
    public void finishTask(UserOrderDetailInfo orderDetailInfo) {
        helper = new UserOrderDetailHelper(orderDetailInfo);
        itemHelperList = new ArrayList<>();
        for (UserOrderDetailInfo.OrderProductItem item : orderDetailInfo.getOrder_items()) {
            UserOrderDetailItemHelper itemHelper = new UserOrderDetailItemHelper(item);
            itemHelperList.add(itemHelper);
        }

        image_status.setImageResource(helper.getCurrentStatusResourceImageId());
        text_consignee.setText(helper.getInfo().getOrder_data().getConsignee());
        text_phone.setText(helper.getInfo().getOrder_data().getMobile());
        // Joins the four address parts with single spaces, e.g. province "A", city "B", county
        // "C", street "D" gives "A B C D".
        String address = helper.getInfo().getOrder_data().getProvince_name() + " " +
                helper.getInfo().getOrder_data().getCity_name() + " " +
                helper.getInfo().getOrder_data().getCounty_name() + " " +
                helper.getInfo().getOrder_data().getAddress();

        text_address.setText(address);

        text_remark.setText(helper.getInfo().getOrder_data().getRemark());

        text_totalPrice.setText("¥ " + helper.getInfo().getOrder_data().getOrder_amount());
        text_shippingFee.setText("¥ " + helper.getInfo().getOrder_data().getShipping_fee());
        text_orderId.setText("订单编号: " + helper.getInfo().getOrder_data().getOrder_sn());
        text_shippingType.setText("配送方式: " + helper.getInfo().getOrder_data().getShipping_name());

        // parseLong throws NumberFormatException if add_time is not a plain decimal number.
        long time = Long.parseLong(helper.getInfo().getOrder_data().getAdd_time());
        String timeString = LocalUtil.formatData("yyyy-MM-dd HH:mm", time);
        text_order_time.setText("下单时间: " + timeString);

        // A new adapter over the new list is made on each load, so rows never carry over from an
        // earlier response.
        adapter = new UserOrderProductListAdapter(UserOrderDetailActivity.this, R.layout.item_order_detail_list, itemHelperList);
        adapter.setListener(UserOrderDetailActivity.this);
        listView.setAdapter(adapter);
        // Runs after setAdapter so it works on the new adapter's rows.
        ListViewUtil.setListViewHeightBasedOnChildren(listView);
        adapter.notifyDataSetChanged();

        // Only status 0 shows the cancel and pay bar; any other status hides it, so those two
        // buttons can't be tapped.
        if (helper.getCurrentOrderStatus() == 0) {
            layout_toolbar.setVisibility(View.VISIBLE);
        } else {
            layout_toolbar.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_order_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back-arrow id gets the same handling as the system back key, including the
            // return to MainActivity for the payment flow.
            case R.id.toolbar_left_button:
                onBackPressed();
                break;
            case R.id.imagebutton_order_detail_copy:
                copyOrderIdToClipBoard();
                break;
            case R.id.button_order_detail_cancel:
                sendCancelOrderReqeust();
                break;
            case R.id.button_order_detail_pay:
                jumpToOnlinePaymentActivity();
                break;
            case R.id.toolbar_right_textview:
                alertMessageDialog();
                break;
            default:
                break;
        }
    }

    private void alertMessageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UserOrderDetailActivity.this);
        builder.setTitle("请输入发送的消息");
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
        // Cancel only closes the dialog; nothing is sent.
        builder.setNegativeButton("Cancel", (dialog, which) ->
                dialog.cancel());
        // The text is trimmed, so whitespace-only input reaches sendMessage as an empty string and
        // is rejected there.
        builder.setPositiveButton("OK", (dialog, which) ->
                sendMessage(dialog, input.getText().toString().trim())).show();
    }

    private void sendMessage(DialogInterface dialog, String message) {
        if (message.length() == 0) {
            ToastUtils.showMsg("输入不能为空");
            return;
        }
        String uid = UserInfoManager.getUid();
        Observable<HttpResult<Map>> observable = RetrofitHelper.getUserOrderAPI().sendOrderMessage(uid, order_sn, message);
        // The success toast and closing the dialog happen in _onCompleted, after the request has
        // finished, not in _onNext.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<Map>(this) {
            @Override
            protected void _onCompleted() {
                ToastUtils.showMsg("发送成功!");
                dialog.cancel();
            }

            @Override
            protected void _onNext(Map map) {

            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    private void jumpToOnlinePaymentActivity() {
        needRefresh = true;
        Intent intent = new Intent(this, UserOnlinePaymentActivity.class);
        // The order number comes from the loaded response, so a load must have finished before
        // this runs.
        intent.putExtra("order_sn", helper.getInfo().getOrder_data().getOrder_sn());
        // Request code 1 does not cause a reload in onActivityResult, so the screen keeps its old
        // data when payment returns.
        startActivityForResult(intent, 1);
    }

    private void sendCancelOrderReqeust() {
        String uid = UserInfoManager.getUid();
        // Cancelling sends order_id from the response, not the order_sn used for loading and
        // messaging.
        String orderId = helper.getInfo().getOrder_data().getOrder_id();
        Observable<HttpResult<Map>> observable = RetrofitHelper.getUserOrderAPI().sendOrderCancelInfo(uid, orderId);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<Map>(this) {
            @Override
            protected void _onCompleted() {
                // Reloads once the server has finished, so the status image and the bar show the
                // order's new state.
                loadData();
                needRefresh = true;
            }

            @Override
            protected void _onNext(Map map) {

            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    private void copyOrderIdToClipBoard() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("text", order_sn);
        // getSystemService can return null; in that case nothing is copied and no toast is shown.
        if (null != clipboardManager) {
            clipboardManager.setPrimaryClip(myClip);
            ToastUtils.showMsg("已复制到粘贴板上");
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from the payment flow (source 10), back opens MainActivity
        // instead of returning to the previous screen.
        if (source == SOURCE_ONLINE_PAYMENT) {
            startActivity(MainActivity.class, 0);
        } else {
            finish();
        }
    }

    @Override
    public void clickOnApplyAfterButton(Button button, int position) {
        UserOrderDetailItemHelper itemHelper = itemHelperList.get(position);
        Intent intent = new Intent(this, UserOrderAftermarketActivity.class);
        // The button's label decides the mode: "申请售后" opens a new request carrying the whole item
        // with request code 2, and any other label opens the existing request by barcode with
        // request code 1.
        if (button.getText().equals("申请售后")) {
            intent.putExtra("IS_NEW_KEY", true);
            intent.putExtra("DISPLAY_ITEMS_KEY", itemHelper.getItem());
            startActivityForResult(intent, 2);
        } else {
            intent.putExtra("IS_NEW_KEY", false);
            intent.putExtra("DISPLAY_ORDER_BARCODE_KEY", itemHelper.getItem().getOp_items().getBarcode());
            startActivityForResult(intent, 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from a new after-sales request (code 2) reloads; results for code 1 are
        // ignored here.
        if (requestCode == 2) {
            loadData();
        }
    }
}
