/*
 * Shows the cart items passed in by the intent with their count and summed price, then runs
 * checkout through a chain of server calls. Loading runs in order: shipping modes first, then,
 * only when that succeeds, the user's addresses, whose checked entry fills the address block.
 * Picking a shipping mode asks the server for the shipping fee and final total for that mode and
 * the checked address. Coming back from the address screen with a mode already picked does the
 * same. The pay button needs both a mode and a checked address, asks the server to create the
 * order, and opens the payment screen with the returned order number. The chosen mode and the two
 * loaded lists are the state these steps share.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.UserSubmitProductListAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.ShippingModeItem;
import fs_mall.com.fs_yixiang.entity.ShoppingCartListItem;
import fs_mall.com.fs_yixiang.entity.UserAddressManagerItem;
import fs_mall.com.fs_yixiang.entity.UserCartToOrderItem;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.entity.UserSubmitShippingFeeItem;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves the two address layouts, the shipping row and the pay button, all registered
 * in initListener.
 */
public class UserSubmitOrderActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.toolbar_title_textview)
    TextView titleView;
    @BindView(R.id.layout_empty_address)
    LinearLayout layout_empty_address;
    @BindView(R.id.layout_has_address)
    RelativeLayout layout_has_address;

    @BindView(R.id.layout_selected_shipping)
    LinearLayout layout_selected_shipping;
    @BindView(R.id.text_submit_order_name)
    TextView address_name;
    @BindView(R.id.text_submit_order_moblie)
    TextView address_moblie;
    @BindView(R.id.text_submit_order_detail)
    TextView address_detail;

    @BindView(R.id.scrollView_submit)
    ScrollView scrollView;
    @BindView(R.id.listView_submit_order)
    ListView listView;

    @BindView(R.id.text_submit_order_number)
    TextView text_submit_numer;
    @BindView(R.id.text_submit_order_totalPrice)
    TextView text_totalPrice;
    @BindView(R.id.text_submit_order_shippingfee)
    TextView text_shippingfee;
    @BindView(R.id.text_submit_order_shipping)
    TextView text_submit_shippingType;
    @BindView(R.id.text_submit_order_finalPrice)
    TextView text_finalPrice;
    @BindView(R.id.editText_submit_order_remark)
    EditText edit_remark;
    @BindView(R.id.button_submit_order_pay)
    TextView button_pay;

    /**
     * Set once in initIntentData from the extra "selected_shoppingcart_items". The price sum and
     * selectedCartId both read this same list, so initIntentData has to run before either of them.
     */
    private List<ShoppingCartListItem> shoppingCartListItems;
    // Empty until loaded, and still empty when a load fails.
    private List<UserAddressManagerItem> userAddressManagerItemList = new ArrayList<>();
    /**
     * Replaced whole by the list from fetchShippingTypeInfo, never appended to.
     */
    private List<ShippingModeItem>      shippingModeItemList = new ArrayList<>();
    /**
     * Null until a row is picked in the shipping dialog. The pay button stops while it is null,
     * and an address reload asks for a new fee only when it is set.
     */
    private ShippingModeItem            selectedShippingItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_submit_order;
    }

    @Override
    public void initToolBar() {
        titleView.setText("提交订单");
        titleView.setVisibility(View.VISIBLE);
        setBackArrowDisplay(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Intent data comes first so the item list and local total show at once. loadData then
        // starts the network chain, and listeners are attached last.
        initIntentData();
        loadData();
        initListener();
    }

    private void initIntentData() {
        shoppingCartListItems = (List<ShoppingCartListItem>) getIntent().getSerializableExtra("selected_shoppingcart_items");
        UserSubmitProductListAdapter adapter = new UserSubmitProductListAdapter(this,R.layout.item_order_detail_list, shoppingCartListItems);
        listView.setAdapter(adapter);
        // Fixes the list's height to the sum of its rows, so every row shows at once and the list
        // does not scroll by itself.
        setListViewHeight(listView);
        adapter.notifyDataSetChanged();

        // The local total counts only items flagged selected, while the order and fee requests
        // send every cart id in the list.
        refreshSubmitPriceInfo();
    }

    /**
     * Measures each row with no size limit (0 means an unspecified measure spec), adds the
     * heights, then adds one divider for each gap between rows. Example: 3 rows of 120 px with a 2
     * px divider give 360 + 2 * 2 = 364 px. The cast needs the list to carry LinearLayout params,
     * else it throws ClassCastException.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a fresh row each time;
            // these rows are only measured, never shown.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Sums quantity and quantity times price over the selected items only. Number and price come
     * as strings and are parsed, so a non-numeric value throws. Example: 2 at 9.5 plus 1 at 3.0
     * gives 3 items and 22.0. The total is rounded to the cent, so 3 at 0.1 shows 0.3.
     */
    private void refreshSubmitPriceInfo() {
        Integer count = 0;
        Double amount = 0.0;
        for (ShoppingCartListItem item : shoppingCartListItems) {
            if (item.isSelected()) {
                count += Integer.valueOf(item.getNumber());
                amount += Integer.valueOf(item.getNumber()) * Double.valueOf(item.getPrice());
            }
        }
        // A double joined to a string prints no fixed decimals, so 22.0 shows as "¥ 22.0" and
        // 12.35 as "¥ 12.35".
        text_totalPrice.setText("¥ "+Math.round(amount * 100) / 100.0);
        text_submit_numer.setText("共("+count+")件商品 ");
    }

    private void initListener() {
        layout_has_address.setOnClickListener(this);
        layout_empty_address.setOnClickListener(this);
        layout_selected_shipping.setOnClickListener(this);
        button_pay.setOnClickListener(this);
    }

    /**
     * Only starts the chain; addresses are requested from inside the shipping-mode success
     * callback, not here.
     */
    private void loadData() {
        fetchShippingTypeInfo();
    }
    private void fetchShippingTypeInfo() {
        Observable<HttpResult<List<ShippingModeItem>>> observable = RetrofitHelper.getUserAPI()
                .fetchSubmitShippingTypeInfo();

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<List<ShippingModeItem>>(this) {
            @Override
            protected void _onNext(List<ShippingModeItem> shippingModeItems) {
                shippingModeItemList = shippingModeItems;
                fetchUserAddressInfo();
            }

            // Failures are not reported, and the chain stops here: no address request follows, so
            // the address views are not updated.
            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onCompleted() {

            }
        });
    }
    /**
     * Runs after the shipping modes load and again whenever the address screen returns with
     * request code 2. It replaces the address list, redraws the address block from it, and
     * recomputes the fee when a mode is already picked.
     */
    private void fetchUserAddressInfo() {
        Observable<HttpResult<List<UserAddressManagerItem>>> observable = RetrofitHelper.getUserAPI()
                .fetchUserAddressInfo(UserInfoManager.getUid());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<List<UserAddressManagerItem>>(this) {
            @Override
            protected void _onNext(List<UserAddressManagerItem> userAddressManagerItems) {
                userAddressManagerItemList = userAddressManagerItems;
                checkIsDisplayAddressInfo();
                // Another address may have been chosen: its fee and total.
                if (selectedShippingItem != null) {
                    fetchSelectedShippingTypePrice();
                }
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {

            }
        });
    }
    /**
     * Shows one of the two address layouts: the filled one when any address exists, else the empty
     * prompt. Focus moves to whichever one is shown, and both open the same address screen when
     * tapped.
     */
    private void checkIsDisplayAddressInfo() {
        if (userAddressManagerItemList.size() !=0) {
            layout_empty_address.setVisibility(View.GONE);
            layout_has_address.setVisibility(View.VISIBLE);
            // If there are addresses but none is marked checked, the name, mobile and detail views
            // keep whatever they showed before.
            initDefaultAddressInfo();
            layout_has_address.setFocusable(true);
            layout_has_address.setFocusableInTouchMode(true);
            layout_has_address.requestFocus();
        } else {
            layout_empty_address.setVisibility(View.VISIBLE);
            layout_has_address.setVisibility(View.GONE);
            layout_empty_address.setFocusable(true);
            layout_empty_address.setFocusableInTouchMode(true);
            layout_empty_address.requestFocus();
        }
    }
    private void initDefaultAddressInfo(){
        UserAddressManagerItem selectedAdrressItem = getSelectedAddressItem();
        if (selectedAdrressItem != null) {
            address_name.setText(selectedAdrressItem.getConsignee());
            address_moblie.setText(selectedAdrressItem.getMobile());
            address_detail.setText(selectedAdrressItem.getProvince_name()+" "+selectedAdrressItem.getCity_name() +" "+selectedAdrressItem.getCounty_name()+" "+selectedAdrressItem.getAddress());
        }
    }
    /**
     * Returns the first address whose is_check is "1", or null, as while the list has not loaded.
     * It throws if an entry has a null flag.
     */
    private UserAddressManagerItem getSelectedAddressItem() {
        for (UserAddressManagerItem item:userAddressManagerItemList) {
            if (item.getIs_check().equals("1")) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first. The switch handles only the four views registered
        // in initListener, and other ids do nothing here.
        super.onClick(view);
        switch (view.getId()){
            case R.id.layout_empty_address:
            case R.id.layout_has_address:
                // Request code 2 is the one onActivityResult answers by reloading addresses.
                startActivityForResult(UserAddressManagerActivity.class,2);
                break;
            case R.id.layout_selected_shipping:
                popupSelectedShippingWindow();
                break;
            case R.id.button_submit_order_pay:
                jumpToOnlinePaymentActivity();
                break;
        }
    }
    /**
     * The checks run in order, shipping mode then checked address, and each stops with a toast.
     * Only then is the create-order request sent, and the payment screen opens only from its
     * success callback; a failed request shows nothing here.
     */
    private void jumpToOnlinePaymentActivity() {
        if (selectedShippingItem == null) {
            ToastUtils.showMsg("选择一种配送方式");
            return;
        }
        String uid = UserInfoManager.getUid();
        UserAddressManagerItem selectedAdrressItem = getSelectedAddressItem();
        if (selectedAdrressItem == null) {
            ToastUtils.showMsg("请先添加一个地址~");
            return;
        }
        String addr_id = selectedAdrressItem.getAddr_id();
        String shipping_id = selectedShippingItem.getShipping_id();
        // A blank or whitespace-only remark is sent as null rather than an empty string, and "
        // note " is sent as "note".
        String remark = edit_remark.getText().toString().trim().length() != 0 ? edit_remark.getText().toString().trim() : null;
        String cartId = selectedCartId();
        Observable<HttpResult<UserCartToOrderItem>> observable = RetrofitHelper.getUserAPI()
                .sendGenerateOrderInfo(uid,addr_id,cartId,shipping_id,remark);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<UserCartToOrderItem>(this) {
            @Override
            protected void _onNext(UserCartToOrderItem userCartToOrderItem) {
                finishCartToOrderTask(userCartToOrderItem);
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    /**
     * Hands over only the order number, under "order_sn". Request code 1 has no case in this
     * class's onActivityResult switch.
     */
    private void finishCartToOrderTask(UserCartToOrderItem item) {
        Intent intent = new Intent(this,UserOnlinePaymentActivity.class);
        intent.putExtra("order_sn",item.getOrder_sn());
        startActivityForResult(intent,1);
    }

    /**
     * The dialog lists the shipping modes in their loaded order, so the clicked index maps
     * straight into shippingModeItemList. Before the modes have loaded it lists none.
     */
    private void popupSelectedShippingWindow(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择一种配送方式");
        String [] items = new String[shippingModeItemList.size()];
        for (int i = 0; i<shippingModeItemList.size();i++) {
            items[i] = shippingModeItemList.get(i).getContent();
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                selectedShippingItem = shippingModeItemList.get(which);
                text_submit_shippingType.setText(selectedShippingItem.getContent());
                // The label updates at once. The fee and final total update only when the server
                // replies, and not at all without a checked address.
                fetchSelectedShippingTypePrice();
            }
        });
        builder.show();
    }

    /*   获取所选配送方式的总支付与运费   */
    private void fetchSelectedShippingTypePrice() {

        // The fee depends on the checked address's province, city and county ids, all cart ids and
        // the chosen mode. That is why it is recomputed whenever the mode or the address list
        // changes.
        UserAddressManagerItem selectedAdrressItem = getSelectedAddressItem();
        if (selectedAdrressItem != null) {
            String uid = UserInfoManager.getUid();
            String cartId = selectedCartId();
            String province_id = selectedAdrressItem.getProvince_id() ;
            String city_id = selectedAdrressItem.getCity_id();
            String county_id = selectedAdrressItem.getCounty_id();
            // Both callers ensure a non-null mode here: the dialog sets it just before, and the
            // address reload checks it first.
            String shipping_id = selectedShippingItem.getShipping_id();

            Observable<HttpResult<UserSubmitShippingFeeItem>> observable = RetrofitHelper.getUserAPI()
                    .fetchSelectedShippingTypeFee(uid,cartId,shipping_id,province_id,city_id,county_id);
            HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<UserSubmitShippingFeeItem>(this) {
                @Override
                protected void _onNext(UserSubmitShippingFeeItem feeItem) {
                    // Both values are shown exactly as the server returns them, with no currency
                    // sign or rounding, unlike the local total.
                    text_finalPrice.setText(feeItem.getTotal_price());
                    text_shippingfee.setText(feeItem.getShipping_fee());
                }

                @Override
                protected void _onCompleted() {

                }

                @Override
                protected void _onError(String message) {

                }
            });
        } else {
            // Reached when a mode is picked before any checked address exists. The mode stays
            // selected, so a later address reload fetches the fee.
            ToastUtils.showMsg("请先添加一个地址~");
        }
    }

     /**
      * Joins all cart ids with commas, e.g. 3, 7, 9 gives "3,7,9". The last comma is then removed;
      * an empty list gives "".
      */
     private String selectedCartId () {
        StringBuilder builder  = new StringBuilder();
         for (ShoppingCartListItem item : shoppingCartListItems) {
             builder.append(item.getCart_id());
             builder.append(",");
         }
         if (builder.length() > 0) builder.deleteCharAt(builder.length()-1);
         return builder.toString();
     }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 acts and the result code is ignored, so returning from the address
        // screen reloads addresses even if nothing was chosen there.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                fetchUserAddressInfo();
                break;
        }
    }
}
