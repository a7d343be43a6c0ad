/*
 * Shows an order's after-sales request in one of two modes, chosen by the IS_NEW_KEY extra. In new
 * mode it fills the form from a product passed in the intent; otherwise it fetches an existing
 * record from the server and shows it read-only. In new mode marketItemList holds one placeholder
 * item plus any pictures picked from the album, and the grid adapter draws from it while its add
 * and delete callbacks change it. Submitting checks the chosen type and the picture count, then
 * posts either a plain field map or a multipart form with the pictures, and closes the screen when
 * the request completes.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.OrderAfterMarketFileAdapter;
import fs_mall.com.fs_yixiang.adapter.OrderAfterMarketImageAdpater;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.OrderAfterMarketItem;
import fs_mall.com.fs_yixiang.entity.OrderExchangeDetailItem;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.entity.UserOrderDetailInfo;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserOrderAftermarketActivity extends BaseActivity implements OrderAfterMarketFileAdapter.OrderAfterMarketFileListener {

    /**
     * Intent extras: DISPLAY_ORDER_AFTER_KEY carries a record id, DISPLAY_ORDER_BARCODE_KEY a
     * barcode used when the id is absent, NEW_ITEMS_KEY the Serializable product for a new
     * application, and IS_NEW_KEY picks the mode.
     */
    public static final String  DISPLAY_ORDER_AFTER_KEY = "DISPLAY_ORDER_AFTER_KEY";
    public static final String  DISPLAY_ORDER_BARCODE_KEY = "DISPLAY_ORDER_BARCODE_KEY";
    public static final String  NEW_ITEMS_KEY = "DISPLAY_ITEMS_KEY";
    public static final String  IS_NEW_KEY = "IS_NEW_KEY";
    /**
     * Cap on picked pictures; the placeholder item is not counted against it, see
     * clickOnAddImageView.
     */
    private final static int ALBUM_MAX_SELECTED_COUNT = 6;

    @BindView(R.id.text_after_market_id)TextView text_order_sn;
    @BindView(R.id.text_after_market_product_name)TextView text_product_name;
    @BindView(R.id.text_after_market_product_sn)TextView text_product_number;
    @BindView(R.id.text_after_market_product_attr)TextView text_product_attr;
    @BindView(R.id.layout_after_type)LinearLayout layout_type;
    @BindView(R.id.text_after_market_type)TextView text_type;
    @BindView(R.id.editText_after_market_reason)EditText editText_reason;
    @BindView(R.id.editText_after_market_reply)EditText editText_reply;
    @BindView(R.id.text_after_market_product_status)TextView text_status;
    @BindView(R.id.gridView_after_market)GridView gridView;
    @BindView(R.id.button_after_market)Button button_submit;


    /**
     * Index 0 is sent as type "score" and index 1 as "quality", and checkParasIsValid requires a
     * picture for index 1; text_type is compared against these exact strings, so the dialog items
     * and the checks must stay in step.
     */
    private String[] after_type_items = {"积分无理由退换","质量问题"};
    private boolean isNew = false;
    /**
     * Placeholder item (isDefault true) plus picked pictures, so a size of 1 means no pictures;
     * both the validity check and the submit branch rely on that.
     */
    private List<OrderAfterMarketItem> marketItemList = new ArrayList<>();
    private OrderAfterMarketFileAdapter adapter;
    /**
     * Set only in display mode, from the server reply.
     */
    private OrderExchangeDetailItem orderExchangeDetailItem;
    /**
     * Set only in new mode, from the intent; while it is null, submission does nothing.
     */
    private UserOrderDetailInfo.OrderProductItem orderProductItem;

    @Override
    public void initToolBar() {
        setBackArrowDisplay(true);
        setToolbarTitleViewTitle("售后");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The flag defaults to false, so an intent without it opens the read-only view; only new
        // mode shows the submit button and wires its click.
        if(getIntent().getBooleanExtra(IS_NEW_KEY,false)) {
            loadOrderData();
            button_submit.setVisibility(View.VISIBLE);
            button_submit.setOnClickListener(this);
        }else{
            loadDisplayData();
        }
    }


    // Loads an existing after-sales record for display
    private void loadDisplayData() {
        String uid = UserInfoManager.getUid();
        String afterToken = getIntent().getStringExtra(DISPLAY_ORDER_AFTER_KEY);
        String barCode = getIntent().getStringExtra(DISPLAY_ORDER_BARCODE_KEY);

        // A non-null record id wins, and the barcode lookup is used only when
        // DISPLAY_ORDER_AFTER_KEY is absent.
        Observable<HttpResult<OrderExchangeDetailItem>> observable = afterToken!=null?
                RetrofitHelper.getUserOrderAPI().fetchExchangeInfoById(uid,afterToken):RetrofitHelper.getUserOrderAPI().fetchExchangeInfoByBarcode(uid,barCode);
         HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<OrderExchangeDetailItem>(this) {
             @Override
             protected void _onNext(OrderExchangeDetailItem result) {
                 // Stored before initDisplayInfo, which reads it; on error nothing is filled and
                 // the fields stay empty.
                 orderExchangeDetailItem = result;
                 initDisplayInfo();
             }

             @Override
             protected void _onError(String message) {
             }

             @Override
             protected void _onCompleted() {
             }
         });
    }

    private void loadOrderData() {

        text_order_sn.setFocusable(true);
        // The type row is clickable only in new mode; display mode sets no listener, so the type
        // cannot be changed there.
        layout_type.setOnClickListener(this);

        // The product may be absent; the text fields then stay empty, and submitting sends nothing,
        // as there is no barcode to apply for.
        orderProductItem = (UserOrderDetailInfo.OrderProductItem) getIntent().getSerializableExtra(NEW_ITEMS_KEY);
        if (orderProductItem != null) {
            text_order_sn.setText(orderProductItem.getOrder_sn());
            text_product_name.setText(orderProductItem.getProduct_name());
            text_product_number.setText(orderProductItem.getProduct_sn());
            if (orderProductItem.getProp_value() != null) {
                text_product_attr.setText(stringByParaProperty(orderProductItem.getProp_value()));
            }
        }

        // The reply is filled only from the server in display mode, so it is not editable when
        // applying.
        editText_reply.setEnabled(false);
        // The placeholder must be in the list before the adapter is built, so the grid starts with
        // the add cell.
        initDefaultData();
        initGridView();
    }

    private void initDefaultData(){
        OrderAfterMarketItem afterMarketItem = new OrderAfterMarketItem();
        afterMarketItem.setDefault(true);
        marketItemList.add(afterMarketItem);
    }

    private void initGridView(){
        gridView.setNumColumns(4);
        gridView.setPadding(5, 5, 5, 5);
        adapter = new OrderAfterMarketFileAdapter(this,R.layout.item_order_after_album,marketItemList);
        adapter.setListener(this);
        gridView.setAdapter(adapter);
    }

    /**
     * Assumes the reply has both product_data and back_data; type and status come as numeric
     * strings parsed with Integer.valueOf, which throws on non-numeric text.
     */
    private void initDisplayInfo(){
        text_order_sn.setText(orderExchangeDetailItem.getProduct_data().getOrder_sn());
        text_product_name.setText(orderExchangeDetailItem.getProduct_data().getProduct_name());
        text_product_number.setText(orderExchangeDetailItem.getProduct_data().getProduct_sn());
        if (orderExchangeDetailItem.getProduct_data().getProp_value() != null) {
            text_product_attr.setText(stringByParaProperty(orderExchangeDetailItem.getProduct_data().getProp_value()));
        }
        OrderExchangeDetailItem.OrderAfterBackItem orderAfterBackItem = orderExchangeDetailItem.getBack_data();
        // Type 1 shows the first label, and any other number shows the second.
        if (Integer.valueOf(orderAfterBackItem.getType()) == 1) {
            text_type.setText("积分无理由退换");
        } else {
            text_type.setText("质量问题");
        }
        editText_reason.setText(orderAfterBackItem.getContent());
        editText_reply.setText(orderAfterBackItem.getReply());
        editText_reply.setFocusable(false);
        editText_reason.setFocusable(false);

        // Status 0 shows applied and 1 shows approved; any other number, for example 2, shows
        // rejected.
        switch (Integer.valueOf(orderAfterBackItem.getStatus())) {
            case 0:
                text_status.setText("已申请");
                break;
            case 1:
                text_status.setText("已通过");
                break;
            default:
                text_status.setText("已拒绝");
                break;
        }
        // Pictures are shown only when the reply parsed them into an ArrayList; the grid then
        // switches to a read-only image adapter instead of the editable one.
        if (orderAfterBackItem.getPics() instanceof ArrayList && orderAfterBackItem.getPics() != null) {
            gridView.setNumColumns(4);
            gridView.setPadding(5, 5, 5, 5);

            OrderAfterMarketImageAdpater imageAdapter = new OrderAfterMarketImageAdpater(this, R.layout.item_after_market,(ArrayList)orderAfterBackItem.getPics());
            gridView.setAdapter(imageAdapter);
        }
    }
    /**
     * Joins the property values with a trailing space each, for example {color: "12:red", size:
     * "7:L"} gives "red L " (the text after each value's code), in the map's iteration order.
     */
    private String stringByParaProperty(Map<String, String> paras) {
        StringBuilder sBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : paras.entrySet()) {
            sBuilder.append(entry.getValue().substring(entry.getValue().indexOf(':') + 1));
            sBuilder.append(" ");
        }
        return sBuilder.toString();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_order_aftermarket;
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first, then the two ids wired in new mode are routed by view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_after_type:
                alertAfterTypeDialog();
                break;
            case R.id.button_after_market:
                prepareSubmitOrderInfo();
                break;
            default:
                break;
        }
    }

    private void alertAfterTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择一种退换货方式");
        builder.setItems(after_type_items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The picked label goes into text_type, which later drives checkParasIsValid and
                // getSelectedType.
                text_type.setText(after_type_items[which]);
            }
        });
        builder.show();
    }

    private void prepareSubmitOrderInfo() {
        // The validity check shows its own toast, while a missing product stops silently because
        // the barcode comes from it.
        if(!checkParasIsValid() || orderProductItem == null) return;
        String uid = UserInfoManager.getUid();
        String barCode = orderProductItem.getOp_items().getBarcode();
        String type = getSelectedType();
        String content = editText_reason.getText().toString().trim();

        Observable<HttpResult<Map>> observable = null;
        // Size 1 means only the placeholder, so the fields go as a plain map; for example, two
        // picked pictures make size 3 and take the multipart branch.
        if(marketItemList.size() <= 1){
            Map<String,String> map = new HashMap<>();
            map.put("uid",uid);
            map.put("barcode",barCode);
            map.put("type",type);
            // A reason that is empty after trim is left out of the request rather than sent as an
            // empty value.
            if(content.length() != 0){
                map.put("content",content);
            }
            observable = RetrofitHelper.getUserOrderAPI().sendApplyExchangeNoPics(map);
        }else{
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("uid",uid)
                    .addFormDataPart("barcode",barCode)
                    .addFormDataPart("type",type);
            if(content.length() != 0){
                builder.addFormDataPart("content",content);
            }
            //  add file
            for (OrderAfterMarketItem marketItem : marketItemList){
               // The placeholder has no file and is skipped; each picture becomes its own part
               // named pic, with a fixed file name and image/jpg type.
               if(!marketItem.isDefault()){
                   File file = new File(marketItem.getFile().getPath());
                   RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"),file);
                   builder.addFormDataPart("pic","userIcon.png",fileBody);
               }
            }
            observable = RetrofitHelper.getUserOrderAPI().sendApplyExchangeInfo(builder.build().parts());
        }
         // Success is handled in _onCompleted, which shows a toast and then calls finish; _onError
         // leaves the screen open with the form as entered.
         HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<Map>(this) {
             @Override
             protected void _onNext(Map result) {
             }

             @Override
             protected void _onCompleted() {
                 ToastUtils.showMsg("提交成功");
                 finish();
             }

             @Override
             protected void _onError(String message) {

             }

         });
    }

    /**
     * Any text other than the first label maps to quality; callers reach this only after
     * checkParasIsValid has made sure a type is set.
     */
    private String getSelectedType(){
        if(text_type.getText().equals(after_type_items[0])){
            return "score";
        }else{
            return "quality";
        }
    }

    private void initDefaultDataPosition(){
        // The comparator puts the placeholder after picture items, so the add cell ends the grid
        // once new pictures are appended.
        Collections.sort(marketItemList, new Comparator<OrderAfterMarketItem>() {
            @Override
            public int compare(OrderAfterMarketItem afterMarketItem, OrderAfterMarketItem afterMarketItem2) {
               if(afterMarketItem.isDefault()){
                   return 1;
               }else{
                   return -1;
               }
            }
        });
    }

    /**
     * Replaces the grid's layout params with full width and a fixed height of 200 pixels after
     * pictures are added.
     */
    private void initGridViewHeight(){
        int defaultHeight = 200;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,defaultHeight);
        gridView.setLayoutParams(layoutParams);
    }

    /**
     * Checks in order that a type is chosen, then that the quality type has a picture; for
     * example, only the placeholder (size 1) with the second label shows the picture toast and
     * returns false.
     */
    private boolean checkParasIsValid(){
        if(text_type.getText().length() == 0){
            ToastUtils.showMsg("退换类型未选择");
            return false;
        }
        if(text_type.getText().equals(after_type_items[1]) && marketItemList.size() <= 1 ){
             ToastUtils.showMsg("质量问题至少上传一张图片");
            return false;
        }
        return true;
    }

    @Override
    public void clickOnAddImageView() {
        // Remaining slots, with the placeholder excluded: only the placeholder (size 1) gives 6 -
        // 1 + 1 = 6, and six pictures (size 7) give 0, so the picker is not opened.
        int selectCount = ALBUM_MAX_SELECTED_COUNT - marketItemList.size() + 1;
        if(selectCount == 0){
            ToastUtils.showMsg("上传图片不能超过6张");
            return;
        }
        Album.album(this).multipleChoice()
                .camera(false)
                .columnCount(4)
                .selectCount(selectCount)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        //适配数据
                        for (AlbumFile file : result){
                            // Each picked file becomes a non-placeholder item added through the
                            // adapter; the sort below then moves the placeholder back to the end.
                            OrderAfterMarketItem marketItem = new OrderAfterMarketItem();
                            marketItem.setFile(file);
                            marketItem.setDefault(false);
                            adapter.add(marketItem);
                        }
                        //排列顺序问题
                        initDefaultDataPosition();
                        adapter.notifyDataSetChanged();
                        //设置grid_view高度
                        initGridViewHeight();
                    }
                }).start();
    }

    @Override
    public void clickOnDeleteImageView(int position) {
        // Reads the item by its grid position in marketItemList, so grid positions must match list
        // order; removing a picture frees one slot for clickOnAddImageView.
        OrderAfterMarketItem marketItem = marketItemList.get(position);
        adapter.remove(marketItem);
        adapter.notifyDataSetChanged();
    }
}
