/*
 * Lets the user pay the order whose serial number arrives in the "order_sn" intent extra. On start
 * it fetches the user's coupons for that order and shows them in a list behind a default entry,
 * with Alipay marked as the payment method. Tapping a coupon asks the server for the amount due;
 * on success it moves the selection to that coupon and puts the amount on the confirm button.
 * Confirming sends the uid, order, selected coupon id and a payment id of "balance" or null. The
 * returned string is passed to Alipay's PayTask on a worker thread, whose result is posted back
 * through mHandler to open the order detail screen.
 */
package fs_mall.com.fs_yixiang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.UserPaymentCouponAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.entity.UserOnlinePaymentItem;
import fs_mall.com.fs_yixiang.entity.UserShouldPayItem;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ScreenUtil;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserOnlinePaymentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar_title_textview)      TextView titleView;                                 // 标题
    @BindView(R.id.layout_payment_coupon)       LinearLayout layout_coupon;                         // 优惠券 ViewGroup
    @BindView(R.id.listView_payment_coupon)     ListView listView_coupon;                           // 优惠券 ListView
    @BindView(R.id.layout_online_alipay)        LinearLayout layout_alipay;                         // 支付宝支付 ViewGroup
    @BindView(R.id.layout_online_balance)       LinearLayout layout_balance;                        // 余额支付 ViewGroup
    @BindView(R.id.imagebutton_online_alipay)   ImageButton imgBtn_alipay;                          // 支付宝支付 ImageButton
    @BindView(R.id.imagebutton_online_balance)  ImageButton imgBtn_balance;                         // 余额支付 ImageButton
    @BindView(R.id.button_payment_confirm)      Button button_confirm;                              // 确认支付 Button

    private String order_sn;                                                                        // 订单续列号
    private UserPaymentCouponAdapter adapter;                                                       // 优惠券适配器
    /**
     * Starts false to match initization, which marks the Alipay button as selected; read when the
     * payment request is built and again when it completes.
     */
    private boolean useBalance = false;                                                             // 余额支付
    /**
     * Owned by this activity and handed to the adapter as its data, so ListView positions equal
     * indices here; onItemClick and getSelectedCouponId both rely on that.
     */
    private List<UserOnlinePaymentItem.UserCouponItem> userCouponItems = new ArrayList<>();         // 用户优惠券项目列表


    /**
     * Tag for the message AlipayThread posts once PayTask returns.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    userPayCompletedJumpDetailActivity();
                    break;
                }
            }
        }
    };

    @Override
    public void initToolBar() {
        titleView.setText("在线支付");
        titleView.setVisibility(View.VISIBLE);
        setBackArrowDisplay(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Only the coupon request is started here; its result reaches finishTask later, after the
        // click listeners below are already attached.
        initization();
        loadData();
        initListener();
    }

    private void initization() {
        imgBtn_alipay.setSelected(true);
    }

    private void initListener() {
        layout_alipay.setOnClickListener(this);
        layout_balance.setOnClickListener(this);
        button_confirm.setOnClickListener(this);
    }

    private void loadData() {
        // 接收信息
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent; the value is passed unchanged to
        // every later request and to the detail screen.
        order_sn = intent.getStringExtra("order_sn");

        String uid = UserInfoManager.getUid();

        Observable<HttpResult<UserOnlinePaymentItem>> observable = RetrofitHelper.getUserAPI().fetchUserPaymenyTypeDiscountCouponInfo(uid, order_sn);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<UserOnlinePaymentItem>(this) {
            @Override
            protected void _onNext(UserOnlinePaymentItem userOnlinePaymentItem) {
                // 完成任务
                finishTask(userOnlinePaymentItem);
            }

            // On failure nothing is shown and finishTask never runs, so no adapter is set and the
            // coupon list stays empty.
            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    // 完成任务
    private void finishTask(UserOnlinePaymentItem userOnlinePaymentItem) {
        // 判断 fetchResult
        Boolean isEmpty = (userOnlinePaymentItem.getCouponItems() == null) || (userOnlinePaymentItem.getCouponItems().size() == 0);
        // Covers both a null and an empty coupon list; the section is hidden and userCouponItems
        // stays empty, though an adapter is still attached below.
        if (isEmpty) {
            layout_coupon.setVisibility(View.GONE);
        }else {
            layout_coupon.setVisibility(View.VISIBLE);
            // The default entry goes in first, so position 0 is always that entry and the server's
            // coupons start at position 1.
            userCouponItems.add(UserOnlinePaymentItem.UserCouponItem.defaultUnSelectedCouponItem());    // 添加默认可选项
            userCouponItems.addAll(userOnlinePaymentItem.getCouponItems());
        }

        // 创建适配器
        adapter = new UserPaymentCouponAdapter(this, R.layout.item_payment_coupon, userCouponItems);
        // The adapter wraps the same list object, so selection changes made in onItemClick show
        // once notifyDataSetChanged is called.
        listView_coupon.setAdapter(adapter);
        listView_coupon.setOnItemClickListener(this);

        // 设置 ListView 高度
        int height = ScreenUtil.dip2px(this, 44);
        // The list shows one row at 44dp, or two rows at 88dp once two or more entries exist;
        // e.g. default entry plus one coupon gives 2 items and 88dp, and any more scroll.
        if (userCouponItems.size() > 1) {
            height = ScreenUtil.dip2px(this, 88);
        }
        // These params replace whatever height the layout gave the list; the width fills the
        // parent and the height is the pixel value just computed.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        listView_coupon.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // The toolbar back button behaves like onBackPressed; the other three ids are the ones
        // registered in initListener.
        switch (v.getId()) {
            case R.id.toolbar_left_button: {
                startActivity(MainActivity.class, 0);
                break;
            }
            case R.id.layout_online_alipay: {
                // The two methods exclude each other: each tap sets the flag and selects exactly
                // one of the two image buttons.
                useBalance = false;
                imgBtn_alipay.setSelected(true);
                imgBtn_balance.setSelected(false);
                break;
            }
            case R.id.layout_online_balance: {
                useBalance = true;
                imgBtn_alipay.setSelected(false);
                imgBtn_balance.setSelected(true);
                break;
            }
            case R.id.button_payment_confirm: {
                sendPaymentRequest();
                break;
            }
        }
    }

    private void sendPaymentRequest() {
        String uid = UserInfoManager.getUid();
        // Null when no item is selected, for example before any coupon has been tapped or when the
        // order has no coupons.
        String coupon_id = getSelectedCouponId();
        String payment_id = (useBalance) ? "balance" : null;
        Observable<HttpResult<String>> observable = RetrofitHelper.getUserOrderAPI().sendPaymentInfo(uid, order_sn, coupon_id, payment_id);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<String>(this) {
            @Override
            protected void _onNext(String s) {
                // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread
                // instead of the main thread.
                Thread thread = new AlipayThread(s);
                thread.start();
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showMsg(message);
            }

            @Override
            protected void _onCompleted() {
                // A balance payment answers no order string; Alipay's thread opens the detail
                // screen itself when it returns.
                if (useBalance) {
                    userPayCompletedJumpDetailActivity();
                }
            }
        });
    }

    private void userPayCompletedJumpDetailActivity() {
        // Called from mHandler after Alipay returns and from the balance branch of _onCompleted;
        // it does not finish this activity.
        Intent intent = new Intent(this, UserOrderDetailActivity.class);
        intent.putExtra("source", 10);
        intent.putExtra("order_sn", order_sn);
        startActivity(intent);
    }


    // 返回已经选中的优惠券ID
    private String getSelectedCouponId() {
        // Returns the first selected item's id, or null if none is selected; after a successful
        // onItemClick exactly one item is selected, so this is the tapped coupon.
        Iterator<UserOnlinePaymentItem.UserCouponItem> iterator = userCouponItems.iterator();
        while (iterator.hasNext()) {
            UserOnlinePaymentItem.UserCouponItem couponItem = iterator.next();
            if (couponItem.isSelected()) {
                return couponItem.getCoupon_id();
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_online_payment;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never simply closes this screen; it takes the same route as
        // the toolbar back button.
        startActivity(MainActivity.class, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes userCouponItems directly, which holds because the adapter shows exactly
        // that list; the item is final so the callback can mark it.
        final UserOnlinePaymentItem.UserCouponItem item = userCouponItems.get(position);

        // 请求应付价格金额
        String uid = UserInfoManager.getUid();
        // The selection changes only after this request succeeds, so a failed request leaves the
        // previous coupon selected and the button text unchanged.
        Observable<HttpResult<UserShouldPayItem>> observable = RetrofitHelper.getUserOrderAPI().fetchShouldPayAmountInfo(uid, order_sn, item.getCoupon_id());

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<UserShouldPayItem>(this) {
            @Override
            protected void _onNext(UserShouldPayItem shouldPayItem) {
                // Clearing every item before selecting the tapped one keeps exactly one selected;
                // with [default, A, B], tapping B at position 2 leaves only B selected.
                Iterator<UserOnlinePaymentItem.UserCouponItem> iterator = userCouponItems.iterator();
                while (iterator.hasNext()) {
                    UserOnlinePaymentItem.UserCouponItem couponItem = iterator.next();
                    couponItem.setSelected(false);
                }
                item.setSelected(true);
                adapter.notifyDataSetChanged();

                // 加载成功
                finishTaskUpdatePrice(shouldPayItem);
            }

            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    // 完成任务 - 更新价格
    private void finishTaskUpdatePrice(UserShouldPayItem shouldPayItem) {
        // The amount is appended in its string form exactly as the server returned it.
        String btn_text = "确认支付 " + shouldPayItem.getShouldPayAmount();
        button_confirm.setText(btn_text);
    }

    // 在后台线程中调用支付宝支付，完成后通知 mHandler
    private class AlipayThread extends Thread {
        /**
         * The string returned by sendPaymentInfo, passed to PayTask as is.
         */
        private String orderInfo;
        public AlipayThread(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override
        public void run() {
            PayTask payTask = new PayTask(UserOnlinePaymentActivity.this);

            String result = payTask.pay(orderInfo, true);

            // The result is sent through mHandler so that the detail screen is opened on the main
            // thread, not on this worker thread.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }
}
