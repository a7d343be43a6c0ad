/*
 * Shows the logged-in user's cart as a pull-to-refresh list, with a bottom bar that totals the
 * selected rows and either settles or deletes them. The toolbar's 编辑/完成 toggle switches between
 * those two modes. Each load of getUserShoppingCartInfo replaces items and the adapter. Loads run
 * at creation, on pull-to-refresh, when the tab becomes visible and on any activity result. A
 * row's edit button fetches the product detail and opens an AddToCartPopupWindow. The popup's
 * attribute adapter reports choices through selectedAttribute, and its number control and 完成
 * button report through productNumberChange and onClickCompleted. 完成 maps the chosen attributes to
 * a SKU id, sends the update and reloads. The fields items, isDeleteType and isAllSelected drive
 * every bar refresh.
 */
package fs_mall.com.fs_yixiang.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.activity.UserShoppingCartListActivity;
import fs_mall.com.fs_yixiang.activity.UserSubmitOrderActivity;
import fs_mall.com.fs_yixiang.adapter.AddToCartInterface;
import fs_mall.com.fs_yixiang.adapter.GoodsAttrsAdapter;
import fs_mall.com.fs_yixiang.adapter.OnItemClickListener;
import fs_mall.com.fs_yixiang.adapter.ShoppingCartRecycleAdapter;
import fs_mall.com.fs_yixiang.base.BaseFragment;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.ProductDetailItem;
import fs_mall.com.fs_yixiang.entity.ShoppingCartListItem;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ScreenUtil;
import fs_mall.com.fs_yixiang.utils.ToastUtils;
import fs_mall.com.fs_yixiang.widget.AddToCartPopupWindow;
import fs_mall.com.fs_yixiang.widget.SKUInterface;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener four ways: for row child clicks, for bar and toolbar clicks,
 * for attribute choices from GoodsAttrsAdapter, and for the popup's number and 完成 events.
 */
public class ShoppingCartFragment extends BaseFragment implements OnItemClickListener, View.OnClickListener, SKUInterface, AddToCartInterface {
    @BindView(R.id.swipe_refresh_layout_cart) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_shoppingCart) RecyclerView recyclerView;
    @BindView(R.id.text_shoppingCart_total) TextView text_total;
    @BindView(R.id.text_shoppingCart_shipping) TextView text_shipping;
    @BindView(R.id.text_shoppingCart_totalPrice) TextView text_totalPrice;
    @BindView(R.id.other_rmb_white) ImageView imageView_rmb;
    @BindView(R.id.button_shoppingCart_settle) Button button_settle;

    //toolbar
    @BindView(R.id.toolbar) LinearLayout mToolBarLayout;
    @BindView(R.id.toolbar_title_textview) TextView toolBarTextView;
    @BindView(R.id.toolbar_right_textview) TextView toolBarRightTextView;
    @BindView(R.id.imageButton_allSelected) ImageButton imgBtn_allSelected;

    /**
     * Tracks the select-all button only. Each press flips it and each load resets it. Toggling
     * single rows never updates it, so it can disagree with the rows.
     */
    private boolean isAllSelected = false;
    /**
     * False means settle mode (结算 label, totals visible) and true means delete mode (删除 label,
     * totals hidden). It decides what the bar button does.
     */
    private boolean isDeleteType = false;
    private ShoppingCartRecycleAdapter adapter;
    /**
     * Replaced wholesale by each successful load; null until the first load succeeds, so the bar's
     * clicks do nothing before that.
     */
    private List<ShoppingCartListItem> items;


    /**
     * The edit fields hold the row being edited from initPopupWindow until 完成. The number is
     * updated by productNumberChange, and sku_buider is set by selectedAttribute.
     */
    private AddToCartPopupWindow addToCartWindow;
    private ProductDetailItem editProductInfo;
    private int editProductNumber;
    private String editCartId;
    /**
     * Holds the chosen attribute values sorted and each followed by ';'. For example, choices
     * {"b","a"} give "a;b;".
     */
    private StringBuilder sku_buider;

    public static Fragment newInstance() {
        return new ShoppingCartFragment();
    }

    public ShoppingCartFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Toolbar and back arrow are set before the first load. loadData only stops the refresh
        // spinner, so the refresh listener may be attached after it.
        checkShowBackArrow();
        initToolBar();
        loadData();
        initSwipeRefreshLayout();
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility hints can arrive before the views are bound. The null check on
        // swipeRefreshLayout below skips those early hints.
        super.setUserVisibleHint(isVisibleToUser);
        // The first load may run before a login; showing the tab loads the cart of the user now
        // logged in.
        if (isVisibleToUser && swipeRefreshLayout != null) {
            loadData();
        }
    }

    private void initSwipeRefreshLayout(){
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    private void checkShowBackArrow(){
        // The back arrow appears only when the cart is hosted by UserShoppingCartListActivity, not
        // when it is shown as a tab.
        if (getActivity() instanceof UserShoppingCartListActivity){
            setBackArrowDisplay(true);
        }
    }

    private void loadData(){
        // Without a login the user gets a toast and the spinner stops. items keeps its previous
        // value, which is null if no load ever succeeded.
        if (UserInfoManager.isLogin()){
            Observable<HttpResult<List<ShoppingCartListItem>>> observable = RetrofitHelper.getUserAPI().getUserShoppingCartInfo(UserInfoManager.getUid());
            HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<List<ShoppingCartListItem>>(getContext()) {
                @Override
                protected void _onNext(List<ShoppingCartListItem> detailItem) {
                    // The spinner is stopped on every outcome, so a pull-to-refresh never stays
                    // spinning.
                    swipeRefreshLayout.setRefreshing(false);
                    finishTask(detailItem);
                }

                @Override
                protected void _onError(String message) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                protected void _onCompleted() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }else{
            ToastUtils.showMsg("请先登录~");
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * A new adapter is created on every load, so row selection and the all-selected flag from
     * before are not carried over to the new rows; the bar is cleared with them.
     */
    private void finishTask(List<ShoppingCartListItem> items){
        // items must be assigned before refreshSelectedProductSettleInfo, which iterates it to
        // compute the bar totals.
        this.items = items;
        isAllSelected = false;
        imgBtn_allSelected.setSelected(false);
        refreshSelectedProductSettleInfo();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ShoppingCartRecycleAdapter(R.layout.item_shopping_cart_list, items);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void initToolBar() {
        toolBarTextView.setVisibility(View.VISIBLE);
        toolBarRightTextView.setVisibility(View.VISIBLE);
        toolBarTextView.setText("购物车");
        toolBarTextView.setTextColor(Color.WHITE);
        toolBarRightTextView.setText("编辑");
        toolBarRightTextView.setTextColor(Color.WHITE);
        mToolBarLayout.setBackgroundResource(R.color.status_bar_color_bottom);
        ImmersionBar.setTitleBar(getActivity(), mToolBarLayout);
    }

    private void initListener(){
        imgBtn_allSelected.setOnClickListener(this);
        button_settle.setOnClickListener(this);
        toolBarRightTextView.setOnClickListener(this);
    }

    @Override
    public void onItemClick(int position, View view) {
        // Only the select and edit child views are handled. A toggle recomputes the bar and
        // redraws every row.
        ShoppingCartListItem item = items.get(position);
        switch (view.getId()){
            case R.id.imageButton_shoppingCart_list_select:
                item.setSelected(!item.isSelected());
                refreshSelectedProductSettleInfo();
                adapter.notifyDataSetChanged();
                break;
            case R.id.button_shoppingCart_list_edit:
                getProductDetailInfo(item);
                break;
        }
    }

    private void getProductDetailInfo(ShoppingCartListItem item){
        // The detail is fetched on each edit press. On failure no popup opens.
        Observable<HttpResult<ProductDetailItem>> observable = RetrofitHelper.getProductAPI().getProductDetailInfo(item.getPrd_id(), UserInfoManager.getUid());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<ProductDetailItem>(getActivity()) {
            @Override
            protected void _onNext(ProductDetailItem detailItem) {
                initPopupWindow(detailItem, item);
            }

            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    private void initPopupWindow(ProductDetailItem detail, ShoppingCartListItem item){
        // The row's number is a string parsed here. A non-numeric value throws
        // NumberFormatException.
        editProductNumber = Integer.valueOf(item.getNumber());
        editCartId = item.getCart_id();
        editProductInfo = detail;

        addToCartWindow = new AddToCartPopupWindow(getActivity(), R.layout.view_shoppingcart_addtocart);
        addToCartWindow.setWidth(ScreenUtil.getScreenWidth(getActivity()));
        addToCartWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Alpha 0 makes the popup's own background fully transparent.
        addToCartWindow.getBackground().setAlpha(0);
        View root = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        addToCartWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);

        // Builds two parallel arrays from the row's prop_value map, so pairs stay aligned by
        // index. Each key goes to selectedKey, and the part of the value after the first ':' goes
        // to selectedValues. For example, "color" → "c1:red" yields "color" and "red". A value
        // with no ':' throws ArrayIndexOutOfBoundsException.
        String[] selectedValues = new String[item.getProp_value().size()];
        String[] selectedKey = new String[item.getProp_value().size()];
        int index = 0;
        Iterator iterator = item.getProp_value().entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry entry = (Map.Entry)iterator.next();
            selectedKey[index] = (String) entry.getKey();
            selectedValues[index] = ((String) entry.getValue()).split(":")[1];
            index++;
        }
        // The adapter preselects the row's current values, so the popup opens on the cart row's
        // variant. Later choices come back through selectedAttribute.
        GoodsAttrsAdapter attrsAdapter = new GoodsAttrsAdapter(getActivity(), detail.getPropItemList());
        attrsAdapter.setSKUInterface(this);
        attrsAdapter.setIsSelectedValue(selectedValues, selectedKey);
        addToCartWindow.setRecyclerViewAdapter(attrsAdapter);
        addToCartWindow.setAddToCartInterface(this);

        if (detail.getPicList().get(0) != null) {
            Glide.with(this).load(detail.getPicList().get(0).getPic()).placeholder(R.mipmap.other_placeholder).into(addToCartWindow.mImageView);
        }

        addToCartWindow.text_title.setText(detail.getProduct_data().getProduct_name());
        addToCartWindow.text_price.setText(detail.getProduct_data().getPrice_retail());
        // The popup starts at the row's quantity, the same value editProductNumber holds until
        // productNumberChange reports a change.
        addToCartWindow.setNumber(Integer.valueOf(item.getNumber()));
        addToCartWindow.button_completed.setText("完成");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Before the first load (or without a login) there are no rows for the bar to act on.
        if (items == null) return;
        switch (v.getId()){
            case R.id.toolbar_right_textview:
                checkEditDeleteType();
                break;
            case R.id.button_shoppingCart_settle:
                // The same bar button deletes in delete mode and settles otherwise.
                if (isDeleteType){
                    sendDeleteSelectedProductRequest();
                }else{
                    sendSettleSelectedProductRequest();
                }
                break;
            case R.id.imageButton_allSelected:
                handleAllSelectedProductInfo();
                break;
        }
    }

    private void handleAllSelectedProductInfo(){
        // Select-all flips the flag and forces every row to match it, overwriting any individual
        // selections.
        isAllSelected = !isAllSelected;
        imgBtn_allSelected.setSelected(isAllSelected);
        for (ShoppingCartListItem item : items){
            item.setSelected(isAllSelected);
        }
        refreshSelectedProductSettleInfo();
        adapter.notifyDataSetChanged();
    }

    private void refreshSelectedProductSettleInfo(){
        // The count adds up number, and the price adds number × price, over selected rows only.
        // For example, selected rows (2, "3.5") and (1, "10") give 3 and 17.0, shown as "结算(3)"
        // and "17.0".
        Integer total = 0;
        Double totalPrice = 0.0;
        for (ShoppingCartListItem item : items){
            if (item.isSelected()) {
                total += Integer.valueOf(item.getNumber());
                totalPrice += Integer.valueOf(item.getNumber()) * Double.valueOf(item.getPrice());
            }
        }
        // The price text is written even in delete mode, where it is hidden.
        text_totalPrice.setText(String.valueOf(totalPrice));
        if (!isDeleteType) {
            button_settle.setText("结算(" + total + ")");
        }else{
            button_settle.setText("删除(" + total  + ")");
        }
    }

    private void checkEditDeleteType(){
        // INVISIBLE rather than GONE keeps the hidden views' space, so the bar does not shift
        // between modes. The refresh at the end relabels the button for the new mode.
        isDeleteType = !isDeleteType;
        if (isDeleteType){
            toolBarRightTextView.setText("完成");
            text_total.setVisibility(View.INVISIBLE);
            text_shipping.setVisibility(View.INVISIBLE);
            text_totalPrice.setVisibility(View.INVISIBLE);
            imageView_rmb.setVisibility(View.INVISIBLE);

        }else{
            toolBarRightTextView.setText("编辑");
            text_total.setVisibility(View.VISIBLE);
            text_shipping.setVisibility(View.VISIBLE);
            text_totalPrice.setVisibility(View.VISIBLE);
            imageView_rmb.setVisibility(View.VISIBLE);
        }
        refreshSelectedProductSettleInfo();
    }

    private void sendSettleSelectedProductRequest(){
        Intent intent = new Intent(getActivity(), UserSubmitOrderActivity.class);
        // Only selected rows are passed, as a Serializable ArrayList under
        // "selected_shoppingcart_items", with request code 2. The returning result reloads the
        // cart through onActivityResult.
        List<ShoppingCartListItem> selectedItems = new ArrayList<>();
        for (ShoppingCartListItem item : items){
            if (item.isSelected()){
                selectedItems.add(item);
            }
        }
        intent.putExtra("selected_shoppingcart_items", (Serializable) selectedItems);
        startActivityForResult(intent, 2);
    }

    private void sendDeleteSelectedProductRequest(){
        final List<ShoppingCartListItem> selectedItems = selectedListProductInfo();
        // Selected SKU ids are joined in list order, so ids 11 and 12 give "11,12", and no
        // selection gives "".
        String skuIds = skuIdBySelectedListProductinfo(selectedItems);

        Observable<HttpResult<Map>> observable = RetrofitHelper.getUserAPI().deleteSelectedProductInfo(UserInfoManager.getUid(), skuIds);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<Map>(getActivity()) {
            @Override
            protected void _onNext(Map detailItem) {

            }

            @Override
            protected void _onError(String message) {

            }

            // The toast and the local removal happen only on completion; an error leaves every row
            // in place. The cart is not reloaded here: the list is trimmed locally and the bar
            // recomputed.
            @Override
            protected void _onCompleted() {
                ToastUtils.showMsg("删除成功!");
                items.removeAll(selectedItems);
                adapter.notifyDataSetChanged();
                refreshSelectedProductSettleInfo();
            }
        });
    }

    private List<ShoppingCartListItem> selectedListProductInfo(){
        List<ShoppingCartListItem> selectedItems = new ArrayList<>();
        for (ShoppingCartListItem item : items){
            if (item.isSelected()){
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    private String skuIdBySelectedListProductinfo(List<ShoppingCartListItem> selectedItems){
        StringBuilder builder = new StringBuilder();
        for (ShoppingCartListItem item : selectedItems){
            builder.append(item.getSku_id());
            builder.append(",");
        }
        // drop the trailing separator
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    @Override
    public void selectedAttribute(String[] isSelected) {
        // A null or empty selection keeps the previous sku_buider.
        if (isSelected==null || isSelected.length == 0) return;
        // The array is sorted on a clone so the caller's array keeps its order. Sorting makes the
        // key independent of attribute order.
        String[] sortedSelected = isSelected.clone();
        Arrays.sort(sortedSelected);
        StringBuilder builder = new StringBuilder();
        for (String string : sortedSelected){
            builder.append(string);
            builder.append(";");
        }
        sku_buider = builder;
    }

    @Override
    public void uncheckAttribute(String[] unselected) {

    }

    private String sku_idBySelcetedAttrs(){
        // The key without the trailing ';'; the builder is kept as it is for another 完成. A null
        // builder (no attribute chosen yet) throws.
        String prdKey = sku_buider.substring(0, sku_buider.length() - 1);
        // Finds the SKU item by linear search on prop_key. For example, "a;b;" is matched as
        // "a;b". With no match the result is null, and that null is then sent as sku_id.
        for (ProductDetailItem.SKUItem item : editProductInfo.getSkuItems()){
            if (item.getProp_key().equals(prdKey)){
                return item.getSku_id();
            }
        }
        return null;
    }

    @Override
    public void onClickCompleted() {
        sendEditProductInfoRequest();
    }

    @Override
    public void productNumberChange(int changeNumber) {
        // The new quantity is only held here. It is sent when 完成 is pressed.
        editProductNumber = changeNumber;
    }

    private void sendEditProductInfoRequest(){
        // The update combines the SKU from the chosen attributes, the product id from the fetched
        // detail, and the cart id and quantity kept from the row being edited.
        String sku_id = sku_idBySelcetedAttrs();
        String uid = UserInfoManager.getUid();
        String product_id = editProductInfo.getProduct_data().getPrd_id();
        String number = String.valueOf(editProductNumber);
        String cart_id = editCartId;

        Observable<HttpResult<Map>> observable = RetrofitHelper.getUserAPI().sendUpdateShoppingCartProductInfo(uid, product_id, sku_id, number, cart_id);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<Map>(getActivity()) {
            @Override
            protected void _onNext(Map detailItem) {

            }

            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onCompleted() {
                // On completion the popup closes and the whole cart reloads, which also clears
                // selection and the select-all state.
                ToastUtils.showMsg("编辑成功!");
                addToCartWindow.dismiss();
                loadData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen triggers a reload, whatever the request or result code, so a
        // submitted order or a login is reflected at once.
        loadData();
    }
}
