/*
 * Runs the screen where a supplier enters a product's name, serial, material, price, category,
 * images and props, then submits it as a new product or as an edit of the product passed in the
 * launching intent. On start it requests the brand's categories, and only when they arrive does it
 * request the prop list. That order means the category reformer already exists when the props
 * adapter is built, and in edit mode that second response restores the saved category and, later,
 * the saved colours and sizes. Images are picked from the album after a storage permission grant,
 * uploaded by UploadFileUtil, and added to the image adapter through the upload listener
 * callbacks. Submitting validates base, image and prop input in that order, merges their parameter
 * maps with the user's ids, and closes the screen when the request completes.
 */
package fs_mall.com.fs_yixiang.activity;

import android.Manifest;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import fs_mall.com.fs_yixiang.Interface.PermissionListener;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.SupplierNewUploadImageAdapter;
import fs_mall.com.fs_yixiang.adapter.SupplierNewUploadPropsAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.SupplierBaseCategoryItem;
import fs_mall.com.fs_yixiang.entity.SupplierNewPropItem;
import fs_mall.com.fs_yixiang.entity.SupplierUploadProductInfo;
import fs_mall.com.fs_yixiang.entity.SupplierUploadedImageItem;
import fs_mall.com.fs_yixiang.entity.SupplierUserInfo;
import fs_mall.com.fs_yixiang.entity.SupplierUserManager;
import fs_mall.com.fs_yixiang.helper.SupplierNewUploadBaseReformer;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.network.SupplierUpload.SupplierOnUploadListener;
import fs_mall.com.fs_yixiang.network.SupplierUpload.UploadFileUtil;
import fs_mall.com.fs_yixiang.utils.ToastUtils;
import fs_mall.com.fs_yixiang.widget.BottomDialog;
import fs_mall.com.fs_yixiang.widget.Dialog.UploadPropsLayout;
import fs_mall.com.fs_yixiang.widget.ItemDecoration.SpaceLeftRightItemDecoration;
import fs_mall.com.fs_yixiang.widget.SquaredImageView;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the image adapter's click listener, as the listener for image upload progress, and as
 * the data source of the category picker, whose questions it forwards to mBaseReformer.
 */
public class SupplierNewUploadProductActivity extends BaseActivity implements SupplierNewUploadImageAdapter.UploadImageAdapterOnClickListener
        ,SupplierOnUploadListener, UploadPropsLayout.UploadPropsDataSource
{
    @BindView(R.id.upload_base_productName)
    EditText mProductNameEditText;
    @BindView(R.id.upload_base_productsn)
    EditText mProductSnEditText;
    @BindView(R.id.button_upload_base_category)
    Button mUploadCategoryButton;
    @BindView(R.id.upload_base_material)
    EditText materialEditText;
    @BindView(R.id.upload_base_price)
    EditText mPriceEditText;

    @BindView(R.id.recycle_upload_image)
    RecyclerView mImageRecyclerView;
    @BindView(R.id.imageView_upload_image_bg)
    SquaredImageView mBgImageUploadImageView;

    @BindView(R.id.recycle_upload_prop)
    RecyclerView mPropRecyclerView;
    @BindView(R.id.button_upload_product_completed)
    Button mCompletedBtn;
    @BindView(R.id.progress_bar_load)
    ProgressBar mProgressBar;

    /**
     * The product being edited, read from the intent in initEditData; null means a new product. It
     * decides which submit request is sent and whether sp_prd_id is added.
     */
    private SupplierUploadProductInfo mEditProductInfo;
    /**
     * Holds the loaded categories and the current selection; it is null until the category request
     * succeeds.
     */
    SupplierNewUploadBaseReformer mBaseReformer;
    SupplierNewUploadImageAdapter mImageAdapter;
    /**
     * Created only when the prop request succeeds, so it stays null if either request fails, which
     * showCateogtyDialog checks before opening the picker.
     */
    SupplierNewUploadPropsAdapter mPropsAdapter;
    /**
     * Replaced each time the picker opens and dismissed once a second-column row is picked.
     */
    private BottomDialog mDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_supplier_new_upload_product;
    }


    @Override
    public void initToolBar() {
        setBackArrowDisplay(true);
        setToolbarTitleViewTitle(getString(R.string.mine_upload_name));
    }

    /**
     * initImageRecyclerView must run before initEditData, because initEditData adds the saved
     * images into mImageAdapter.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        initListener();
        initImageRecyclerView();
        loadData();
        initEditData();
        // SRC_IN keeps the spinner drawable's shape and alpha but replaces its colour with the
        // blue resource.
        mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorBlue)
                , PorterDuff.Mode.SRC_IN);
    }

    private void initEditData() {
        // Gives null when the screen was opened to add a product, which leaves every field empty.
        mEditProductInfo = SupplierUploadProductListActivity.getEditParatmers(getIntent());
        if (mEditProductInfo != null) {
            mProductNameEditText.setText(mEditProductInfo.getProduct_name());
            mProductSnEditText.setText(mEditProductInfo.getProduct_sn());
            materialEditText.setText(mEditProductInfo.getMaterial());
            mPriceEditText.setText(mEditProductInfo.getPrice());
            // Saved images are copied only when present, so a product with no image list starts
            // with an empty adapter.
            if (mEditProductInfo.getImages() != null) {
                mImageAdapter.addAll((ArrayList) mEditProductInfo.getImages());
            }
        }
    }

    private void initListener() {
        mUploadCategoryButton.setOnClickListener(this);
        mCompletedBtn.setOnClickListener(this);
    }

    /**
     * Fetches the categories of the signed-in user's brand. On failure only a message is shown,
     * and both mBaseReformer and mPropsAdapter stay null.
     */
    private void loadData() {
        SupplierUserInfo userInfo = SupplierUserManager.INSTANCE.getUserInfo();
        String brandId = userInfo.getBrand_id();
        Observable<HttpResult<ArrayList<SupplierBaseCategoryItem>>> categoryInfo =
                RetrofitHelper.getSupplierAPI().getSupplierCategoryInfo(brandId);
        HttpUtil.getInstance().toSubscribe(categoryInfo, new ProgressSubsriber<ArrayList<SupplierBaseCategoryItem>>(this) {
            @Override
            protected void _onNext(ArrayList<SupplierBaseCategoryItem> supplierBaseCategoryItems) {
                mBaseReformer = new SupplierNewUploadBaseReformer(SupplierNewUploadProductActivity.this
                        ,supplierBaseCategoryItems);
                // Chained rather than run in parallel, so the props response can use mBaseReformer
                // to restore an edited product's category.
                loadPropsData();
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

    private void loadPropsData() {
        Observable<HttpResult<List<SupplierNewPropItem>>> supplierPropInfo = RetrofitHelper.getSupplierAPI().getNewSupplierPropInfo();
        HttpUtil.getInstance().toSubscribe(supplierPropInfo, new ProgressSubsriber<List<SupplierNewPropItem>>(this) {
            @Override
            protected void _onError(String message) {
                ToastUtils.showMsg(message);
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onNext(List<SupplierNewPropItem> supplierNewPropItems) {
                mPropsAdapter = new SupplierNewUploadPropsAdapter(SupplierNewUploadProductActivity.this,supplierNewPropItems);
                // The adapter gets the edited product, or null, so its rows can reflect saved
                // values.
                mPropsAdapter.setEditProductInfo(mEditProductInfo);
                mPropRecyclerView.setAdapter(mPropsAdapter);

                LinearLayoutManager llm = new LinearLayoutManager(SupplierNewUploadProductActivity.this);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                mPropRecyclerView.setLayoutManager(llm);
                // The saved category is restored only when its cat_id is among the loaded
                // categories; otherwise the prop list and done button keep their layout visibility
                // until the user picks one.
                if(mEditProductInfo != null) {
                    if(mBaseReformer.isMatchEditId(mEditProductInfo.getCat_id())) {
                        // Moves the reformer's selection to the saved id, so
                        // categoryDidClickOnIndex reads it exactly as if it had been picked in the
                        // dialog.
                        mBaseReformer.editCategoryIdMatchIndex(mEditProductInfo.getCat_id());
                        categoryDidClickOnIndex();
                        // the saved colours and sizes are picked once their rows are laid out
                        mPropRecyclerView.post(() -> mPropsAdapter.initEditColorsSizesData(
                                mEditProductInfo.getColors(), mEditProductInfo.getSizes()));
                    }
                }

            }
        });
    }

    /**
     * Sets up the horizontal image strip, sized to the height the adapter reports before it is
     * attached. The layout params cast requires the list's parent to be a FrameLayout.
     */
    private void initImageRecyclerView() {
        mImageAdapter = new SupplierNewUploadImageAdapter<>(this);
        mImageAdapter.setOnClickListener(this);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageRecyclerView.getLayoutParams();
        layoutParams.height = mImageAdapter.getRecycleViewHeight();
        mImageRecyclerView.setLayoutParams(layoutParams);
        mImageRecyclerView.addItemDecoration(new SpaceLeftRightItemDecoration(6));
        mImageRecyclerView.setLayoutManager(llm);
        mImageRecyclerView.setAdapter(mImageAdapter);

    }

    /**
     * Calls super first so the base class can handle its own views. The done button sends the edit
     * request when mEditProductInfo is set, and the add request otherwise.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_upload_base_category:
                showCateogtyDialog();
                break;
            case R.id.button_upload_product_completed:
                if(mEditProductInfo != null) {
                    submitEditUploadProductInfo();
                }else {
                    submitUploadProductInfo();
                }
                break;
        }
    }

    private boolean isEditType() {
        return false;
    }


    /**
     * Sends the same parameters as a new upload, plus sp_prd_id, to the edit endpoint. An error
     * shows its message and keeps the screen open with the input intact.
     */
    private void submitEditUploadProductInfo() {
        if (!checkUploadProductInfoIsAvailable()) return;
        Map<String, Object> parameterMap = fetchUploadProductInfoParamters();
        Observable<HttpResult> editProductInfo = RetrofitHelper.getSupplierAPI().sendEditProductInfo(parameterMap);
        HttpUtil.getInstance().toSubscribe(editProductInfo, new ProgressSubsriber(this) {
            @Override
            protected void _onError(String message) {
                ToastUtils.showMsg(message);
            }

            @Override
            protected void _onCompleted() {
                // The screen closes only on completion, never on error.
                finish();
            }

            @Override
            protected void _onNext(Object o) {

            }
        });
    }

    /**
     * Validates, then posts the merged parameters to the add endpoint, closing the screen when the
     * request completes.
     */
    private void submitUploadProductInfo() {
        if(!checkUploadProductInfoIsAvailable()) return;
        Map<String, Object> parameterMap = fetchUploadProductInfoParamters();
        Observable<HttpResult> addNewInfoObservable = RetrofitHelper.getSupplierAPI().sendAddNewProductInfo(parameterMap);
        HttpUtil.getInstance().toSubscribe(addNewInfoObservable, new ProgressSubsriber(this) {
            @Override
            protected void _onError(String message) {
                ToastUtils.showMsg(message);
            }

            @Override
            protected void _onCompleted() {
                finish();
            }

            @Override
            protected void _onNext(Object o) {

            }
        });
    }

    /**
     * Merges base, image and prop parameters, then the user's ids, then sp_prd_id when editing; a
     * later put replaces an earlier one with the same key.
     */
    private Map<String, Object> fetchUploadProductInfoParamters() {
        Map<String, Object> baseParameters = fetchUploadProductInfoBaseParamters();
        Map<String, Object> imageParamters = mImageAdapter.fetchUploadProductInfoImageParamters();
        String price = mPriceEditText.getText().toString().trim();
        // The price is handed to the props adapter before it builds its map, so its parameters can
        // use the current price.
        mPropsAdapter.setPrice(price);
        Map<String, Object> propParamters = mPropsAdapter.fetchUploadProductInfoPropParamters();

        Map<String, Object> allParamsters = new HashMap<>();
        allParamsters.putAll(baseParameters);
        allParamsters.putAll(imageParamters);
        allParamsters.putAll(propParamters);

        SupplierUserInfo userInfo = SupplierUserManager.INSTANCE.getUserInfo();
        String sp_uid = userInfo.getSp_uid();
        String brand_id = userInfo.getBrand_id();
        allParamsters.put("sp_uid",sp_uid);
        allParamsters.put("brand_id",brand_id);

        if(mEditProductInfo != null) {
            String sp_prd_id = mEditProductInfo.getSp_prd_id();
            allParamsters.put("sp_prd_id",sp_prd_id);
        }

        return allParamsters;
    }

    /**
     * Stops at the first failing group, so the user sees a single message: base fields first, then
     * images, then props.
     */
    private boolean checkUploadProductInfoIsAvailable() {
        boolean available_base = checkUploadProductBaseInfoIsAvailable();
        if(!available_base) {
            ToastUtils.showMsg(getString(R.string.upload_base_error_message));
            return false;
        }
        boolean available_image = mImageAdapter.checkUploadProductImageInfoIsAvailable();
        if(!available_image) {
            ToastUtils.showMsg(getString(R.string.upload_image_error_message));
            return false;
        }
        boolean available_prop = mPropsAdapter.checkUploadProductPropInfoIsAvailable();
        if(!available_prop) {
            ToastUtils.showMsg(getString(R.string.upload_prop_error_message));
            return false;
        }
        return true;
    }

    /**
     * Fields are trimmed, so an entry of only spaces counts as empty.
     */
    private boolean checkUploadProductBaseInfoIsAvailable() {
        String name = mProductNameEditText.getText().toString().trim();
        String productsn = mProductSnEditText.getText().toString().trim();
        String material = materialEditText.getText().toString().trim();
        String price = mPriceEditText.getText().toString().trim();
        String cateId = mBaseReformer.fetchSelectCateId();
        // Every field must be filled and a category selected.
        return (!name.equals("") && ! productsn.equals("") && !material.equals("") && !price.equals("") && cateId != null);
    }


    /**
     * Trims the values the same way validation does, so the text that passed the check is what
     * gets sent.
     */
    private Map<String, Object> fetchUploadProductInfoBaseParamters() {
        String name = mProductNameEditText.getText().toString().trim();
        String productsn = mProductSnEditText.getText().toString().trim();
        String material = materialEditText.getText().toString().trim();
        String price = mPriceEditText.getText().toString().trim();
        String cateId = mBaseReformer.fetchSelectCateId();
        Map<String,Object> paramers = new HashMap<>();
        paramers.put("cat_id", cateId);
        paramers.put("product_name", name);
        paramers.put("product_sn", productsn);
        paramers.put("material", material);
        paramers.put("price", price);
        return paramers;
    }


    private void showCateogtyDialog() {
        // The picker needs the categories and the props; until both have loaded (a failed load
        // has shown its message) there is nothing to pick.
        if (mPropsAdapter == null) return;
        // Hides the keyboard first so it does not cover the bottom dialog.
        closeKeyBoard();
        // The layout takes this activity as its data source, so its columns and rows come from the
        // methods at the end of this class.
        UploadPropsLayout contentLayout = new UploadPropsLayout(this, this);
        mDialog = new BottomDialog(this, R.style.bottom_dialog);
        mDialog.setContentView(contentLayout);
        mDialog.show();
    }

    /**
     * This is called both from the dialog's second-column pick and from the edit-mode restore,
     * which first moves the reformer's selection to the saved category id.
     */
    private void categoryDidClickOnIndex() {
        // dialogDidSelectAtIndex gives the title of the selected row, which becomes the button's
        // text.
        String rowTitle = mBaseReformer.dialogDidSelectAtIndex();
        mUploadCategoryButton.setText(rowTitle);
        String selectCateId = mBaseReformer.fetchSelectCateId();
        // The props adapter is told the chosen category id before the prop list is shown.
        mPropsAdapter.setSelectCateId(selectCateId);
        // The prop list and done button are shown only once a category exists, and they are not
        // hidden again.
        mPropRecyclerView.setVisibility(View.VISIBLE);
        mCompletedBtn.setVisibility(View.VISIBLE);
    }

    private void closeKeyBoard() {
        // 隐藏软键盘，隐藏状态是保持当前状态
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 requests hiding with no extra conditions; the category button just provides a
            // token for this window.
            imm.hideSoftInputFromWindow(mUploadCategoryButton.getWindowToken(), 0);
        }
    }


    /**
     * Called by the image adapter; the album opens only after storage permission is granted.
     */
    @Override
    public void prepareOpenAblum() {
        requestPermission();
    }

    private void requestPermission() {
        requestRunTimePermission(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, new PermissionListener() {
            @Override
            public void onGranted() {
                // Only a grant opens the album; a denial does nothing.
                openAblum();
            }

            @Override
            public void onGranted(List<String> permissionsGranted) {

            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });
    }

    private void openAblum() {
        // The adapter gives how many more images may be added; zero means none, so the album is
        // not opened.
        int selectableCount = mImageAdapter.fetchAblumSelectMaxCount();
        if(selectableCount == 0) return;
        Album.image(this) // 选择图片。
                .multipleChoice() // 多选。
                .columnCount(2) // 列表的列数。
                .camera(true) // 显示照相机。
                .selectCount(selectableCount) // 最多选择几张图片。
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        initImageReqeust(result);
                    }
                })
                .start();
    }

    /**
     * Turns each picked album file into a File and uploads the batch with this activity as
     * listener; the results arrive in onAllSuccess or onAllFailed.
     */
    private void initImageReqeust(ArrayList<AlbumFile> result) {
        List<File> paths = new ArrayList<>(result.size());
        for (AlbumFile albumFile : result) {
            File file = new File(albumFile.getPath());
            paths.add(file);
        }
        //开启上传数据
        UploadFileUtil uploadFileUtil = new UploadFileUtil(this,2);
        uploadFileUtil.setOnUploadListener(this);
        uploadFileUtil.submitAll(paths);
    }

    /**
     * Clearing first cancels any earlier load into the preview, so an old image cannot land after
     * the new one.
     */
    @Override
    public void didClickImageAtIndex(int index) {
        Glide.with(this).clear(mBgImageUploadImageView);
        String path = mImageAdapter.getSelectItemPath(index);
        Glide.with(this)
                .load(path)
                .placeholder(R.mipmap.other_placeholder)
                .dontAnimate()
                .centerCrop()
                .into(mBgImageUploadImageView);
    }

    /**
     * Removes the image and then redraws the whole strip.
     */
    @Override
    public void didClickDeleteAtIndex(int index) {
        mImageAdapter.removeAtIndex(index);
        mImageAdapter.notifyDataSetChanged();
    }

    /**
     * The progress bar appears when an upload starts and is hidden again in onAllSuccess or
     * onAllFailed.
     */
    @Override
    public void onTheadWillBegin() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onThreadFinish(String error) {

    }

    /**
     * Uploaded items are appended to the adapter, so they become part of the image parameters. The
     * cast requires the listener to deliver an ArrayList.
     */
    @Override
    public void onAllSuccess(List<SupplierUploadedImageItem> listItems) {
        mProgressBar.setVisibility(View.INVISIBLE);
        mImageAdapter.addAll((ArrayList<SupplierUploadedImageItem>) listItems);
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAllFailed() {
        mProgressBar.setVisibility(View.INVISIBLE);
    }


    /**
     * Picker data is served by mBaseReformer, which exists whenever the picker is open, since the
     * picker needs mPropsAdapter and that is built after the reformer.
     */
    @Override
    public int numberOfCols() {
        return mBaseReformer.numberOfCols();
    }

    @Override
    public int numberOfRows(UploadPropsLayout uploadPropsLayout, int colsIndex) {
        return mBaseReformer.numberOfRows(uploadPropsLayout,colsIndex);
    }

    @Override
    public String titleForRowsinCols(UploadPropsLayout uploadPropsLayout, int colsIndex, int rowsIndex) {
        return mBaseReformer.titleForRowsinCols(uploadPropsLayout,colsIndex,rowsIndex);
    }

    /**
     * The reformer records the pick in either column, but only a pick in column 1 closes the
     * dialog and applies the category.
     */
    @Override
    public void uploadPropsLayoutDidSelect(UploadPropsLayout uploadPropsLayout, int colsIndex, int rowsIndex) {
        mBaseReformer.uploadPropsLayoutDidSelect(uploadPropsLayout,colsIndex,rowsIndex);
        if(colsIndex == 1) {
            mDialog.dismiss();
            categoryDidClickOnIndex();
        }
    }

}
