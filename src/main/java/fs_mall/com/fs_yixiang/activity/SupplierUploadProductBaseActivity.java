/*
 * Collects a product's basic fields (name, serial, material, price) and a category picked from a
 * server-loaded list, then hands them on to the image step. On start it fills the fields from an
 * edit object read from the launching intent, or creates an empty one. It then fetches the
 * categories for the current user's brand and builds a single-choice list of their names. A dialog
 * pick sets the current category id. Tapping the toolbar's right text checks all five values,
 * copies them into the shared info object and starts the image activity with that object.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.SupplierBaseCategoryItem;
import fs_mall.com.fs_yixiang.entity.SupplierUploadProductInfo;
import fs_mall.com.fs_yixiang.entity.SupplierUserManager;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 说明: 上传商品基本信息
 */
public class SupplierUploadProductBaseActivity extends BaseActivity {

    /**
     * Held as a string; null means no category has been chosen, which fails validation. It comes
     * from the edit object or from a dialog pick.
     */
    private String mCurrentCategoryId;

    /**
     * Categories from the server. Row i of mArrayAdapter names item i, because reformerData adds
     * the names in list order. The whole list is replaced on each successful load.
     */
    private ArrayList<SupplierBaseCategoryItem> mCategoryList ;
    /**
     * Null until the categories load; displayDialogList creates an empty one if it is still null.
     */
    private ArrayAdapter<String> mArrayAdapter;

    @BindView(R.id.text_upload_categorySelect)
    TextView mSelectCategoryTextView;
    @BindView(R.id.toolbar_right_textview)
    TextView mNextTextView;
    @BindView(R.id.upload_base_selectCategory)
    LinearLayout mSelectCategoryLayout;
    @BindView(R.id.upload_base_productName)
    EditText mProductNameEditText;
    @BindView(R.id.upload_base_productsn)
    EditText mProductSnEditText;
    @BindView(R.id.upload_base_material)
    EditText mMaterailEditText;
    @BindView(R.id.upload_base_price)
    EditText mPriceEditText;

    /**
     * Info object passed to the next step. It is never null after initEditData, because both of
     * its branches set it.
     */
    private SupplierUploadProductInfo mEditProductInfo;

    public static final String KEY_UPLOAD_PRODUCT_NAME = "product_name";
    public static final String KEY_UPLOAD_PRODUCT_SN = "product_sn";
    public static final String KEY_UPLOAD_PRODUCT_CATEOGRY_ID = "cat_id";
    public static final String KEY_UPLOAD_PRODUCT_MATERIAL = "material";
    public static final String KEY_UPLOAD_PRODUCT_PRICE = "price";

    {
        mCategoryList = new ArrayList<>();
        mArrayAdapter = null;
        mCurrentCategoryId = null;
    }


    @Override
    public void initToolBar() {
        setBackArrowDisplay(true);
        setToolbarTitleViewTitle(getString(R.string.upload_base_headerName));
        // The right toolbar text acts as the "next" button; onClick routes its taps.
        mNextTextView.setText(R.string.upload_header_next);
        mNextTextView.setVisibility(View.VISIBLE);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_supplier_upload_product_base;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // initEditData runs first so that an edited product's category id is already set when the
        // category reply reaches configSelectCategoryTextView.
        initEditData();
        initListener();
        loadData();
    }

    private void initEditData() {
        // Null here means the intent carried no product, so a new one is being created.
        mEditProductInfo = SupplierUploadProductListActivity.getEditParatmers(getIntent());
        if(mEditProductInfo != null)
        {
            mProductNameEditText.setText(mEditProductInfo.getProduct_name());
            mProductSnEditText.setText(mEditProductInfo.getProduct_sn());
            mMaterailEditText.setText(mEditProductInfo.getMaterial());
            mPriceEditText.setText(mEditProductInfo.getPrice());
            mCurrentCategoryId = mEditProductInfo.getCat_id();
        }else
        {
            // An empty object lets validation and the next steps always write into something.
            mEditProductInfo = new SupplierUploadProductInfo();
        }
    }

    private void loadData(){
        // The logged-in supplier's brand id decides which categories the server returns.
        String brand_id = SupplierUserManager.INSTANCE.getUserInfo().getBrand_id();
        Observable<HttpResult<ArrayList<SupplierBaseCategoryItem>>> observable =  RetrofitHelper.getSupplierAPI().getSupplierCategoryInfo(brand_id);
        HttpUtil.getInstance().toSubscribe(observable,new ProgressSubsriber<ArrayList<SupplierBaseCategoryItem>>(this) {
            @Override
            protected void _onNext(ArrayList<SupplierBaseCategoryItem> result) {
                // On success the list is replaced and the adapter rebuilt. On error only a toast
                // is shown, and the previous list stays.
                mCategoryList = result;
                reformerData();
            }

            @Override
            protected void _onError(String message) {
                  ToastUtils.showMsg(message);
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    private void reformerData(){
        ArrayList<String> categoryInfos = new ArrayList<>();
        for(int i=0;i<mCategoryList.size();i++){
           SupplierBaseCategoryItem categoryItem = mCategoryList.get(i);
           categoryInfos.add(categoryItem.getCat_name());
        }

        // A new adapter is built on each load, using the platform's single-choice row layout.
        mArrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        mArrayAdapter.addAll(categoryInfos);

        configSelectCategoryTextView();
    }

    /**
     * Shows the name of the category whose id matches mCurrentCategoryId. Ids are compared as
     * strings, so String.valueOf(cat_id) must match the format of the stored id. If several items
     * match, the last one wins; if none match, the text is left unchanged.
     */
    private void configSelectCategoryTextView() {
        if(mCurrentCategoryId == null){
            return ;
        }
        for (SupplierBaseCategoryItem item : mCategoryList) {
            String catId = String.valueOf(item.getCat_id());
            if(mCurrentCategoryId.equals(catId)){
                mSelectCategoryTextView.setText(item.getCat_name());
            }
        }
    }

    private void initListener() {
        mNextTextView.setOnClickListener(this);
        mSelectCategoryLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; then the click is dispatched by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_right_textview:
              startUploadImageActivity();
                break;
            case R.id.upload_base_selectCategory:
                displayDialogList();
                break;
            default:
                break;
        }
    }

    private void startUploadImageActivity() {
        // Validation also copies the input into mEditProductInfo, so the intent carries the
        // current values.
        if (checkInputIsVaild()) {
              Intent intent = new Intent(this,SupplierUploadProductImageActivity.class);
              // The image step reads this object back through
              // SupplierUploadProductListActivity.getEditParatmers.
              intent.putExtra("KEY_EDIT_PARATMERS",mEditProductInfo);
              startActivityForResult(intent,0);
        } else {
            ToastUtils.showMsg(getString(R.string.upload_base_error_message));
        }
    }

    /**
     * Returns false at the first missing value. Whitespace-only text counts as empty: "  " trims
     * to length 0. Only when every check passes does it write the trimmed values and the category
     * id into mEditProductInfo, so a failed check leaves the object unchanged.
     */
    private boolean checkInputIsVaild() {
        if (mCurrentCategoryId == null) {
            return false;
        }

        if (mProductNameEditText.getText().toString().trim().length()==0) {
            return false;
        }

        if (mProductSnEditText.getText().toString().trim().length()==0) {
            return false;
        }

        if (mMaterailEditText.getText().toString().trim().length()==0) {
            return false;
        }

        if (mPriceEditText.getText().toString().trim().length()==0) {
            return false;
        }

        if(mEditProductInfo != null){
            mEditProductInfo.setProduct_name(mProductNameEditText.getText().toString().trim());
            mEditProductInfo.setProduct_sn(mProductSnEditText.getText().toString().trim());
            mEditProductInfo.setMaterial(mMaterailEditText.getText().toString().trim());
            mEditProductInfo.setPrice(mPriceEditText.getText().toString().trim());
            mEditProductInfo.setCat_id(mCurrentCategoryId);
        }
        return true;
    }

    private void displayDialogList() {

        // Hides the keyboard so it does not cover the dialog.
        closeKeyBoard();
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Select One Category Name:-");
        dialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // If the categories have not loaded yet, the dialog shows an empty list.
        if(mArrayAdapter == null)
        {
            mArrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        }

        dialog.setAdapter(mArrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which indexes mCategoryList directly, relying on the adapter rows being in the
                // same order.
                SupplierBaseCategoryItem categoryItem = mCategoryList.get(which);
                mSelectCategoryTextView.setText(categoryItem.getCat_name());
                // Stored as a string to match the comparison in configSelectCategoryTextView.
                mCurrentCategoryId = String.valueOf(categoryItem.getCat_id());
            }
        });
        dialog.show();
    }

    // 关闭软键盘
    private void closeKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // getSystemService may return null. The flag 0 requests no extra hide behaviour.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    mSelectCategoryLayout.getWindowToken(), 0);
        }
    }
}
