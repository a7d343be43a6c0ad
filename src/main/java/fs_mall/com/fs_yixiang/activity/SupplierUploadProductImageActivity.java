/*
 * Second upload step: collects product images, uploads them, lets the user mark main images, then
 * passes the info object on to the prop activity. mSupplierImageItems backs the grid; it starts
 * with one default tile, and both an edited product's images and new uploads are inserted at index
 * 0 ahead of it. The adapter reports taps through SupplierUploadImageCallBack: open the album,
 * delete an item, or toggle its main flag. Picked files go to UploadFileUtil, whose
 * SupplierOnUploadListener callbacks show or hide progress and add the results. The next tap
 * writes the image id lists into the info object.
 */
package fs_mall.com.fs_yixiang.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import fs_mall.com.fs_yixiang.Interface.PermissionListener;
import fs_mall.com.fs_yixiang.Interface.SupplierUploadImageCallBack;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.SupplierUploadImageAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.SupplierImageItem;
import fs_mall.com.fs_yixiang.entity.SupplierUploadProductInfo;
import fs_mall.com.fs_yixiang.entity.SupplierUploadedImageItem;
import fs_mall.com.fs_yixiang.network.SupplierUpload.SupplierOnUploadListener;
import fs_mall.com.fs_yixiang.network.SupplierUpload.UploadFileUtil;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 上传商品
 */

public class SupplierUploadProductImageActivity extends BaseActivity implements SupplierUploadImageCallBack,SupplierOnUploadListener {

    private SupplierUploadImageAdapter mAdapter;
    /**
     * The highest number of real images allowed; the default tile is not counted.
     */
    private static final int ABLUM_MAX_COUNT = 9;

    /**
     * Grid items. With the default tile present, the number of real images is size() - 1.
     */
    private ArrayList<SupplierImageItem> mSupplierImageItems;

    @BindView(R.id.toolbar_right_textview)
    TextView mNextTextView;
    @BindView(R.id.gridView_uploadImage)
    GridView mGridView;
    @BindView(R.id.progress_bar_load)
    ProgressBar mProgressBar;

    private SupplierUploadProductInfo mEditProductInfo;


    {
        mSupplierImageItems = new ArrayList<>();
    }

    @Override
    public void initToolBar() {
        setBackArrowDisplay(true);
        setToolbarTitleViewTitle(getString(R.string.upload_image_headerName));
        mNextTextView.setText(R.string.upload_header_next);
        mNextTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_supplier_upload_product_image;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // initGridView must run before initEditData, which adds items and notifies mAdapter; in
        // the reverse order mAdapter would still be null.
        initGridView();
        initListener();
        initEditData();
        // Tints the indeterminate spinner blue.
        mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorBlue), PorterDuff.Mode.SRC_IN);
    }

    private void initEditData() {
        mEditProductInfo = SupplierUploadProductListActivity.getEditParatmers(getIntent());

        if(mEditProductInfo != null && mEditProductInfo.getImages() != null) {

            for (SupplierUploadProductInfo.UploadProductImageInfo info : mEditProductInfo.getImages()) {
                SupplierImageItem item = new SupplierImageItem();

                SupplierUploadedImageItem uploadedItem = new SupplierUploadedImageItem();
                // The id arrives as a string and is parsed to int; a non-numeric value throws
                // NumberFormatException.
                uploadedItem.setSp_pic_id(Integer.parseInt(info.getSp_pic_id()));
                uploadedItem.setUrl(info.getUrl());
                uploadedItem.setThumb_url(info.getThumb_url());

                // "1" marks a main image, and the selected flag is reused to carry that mark.
                if(info.getIs_main().equals("1")){
                    item.setSelected(true);
                }else
                {
                    item.setSelected(false);
                }

                item.setUploadedImageItem(uploadedItem);
                // Inserting each item at 0 reverses the order: images A, B end up as B, A, default
                // tile.
                mSupplierImageItems.add(0,item);

            }
        }

        mAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        mNextTextView.setOnClickListener(this);
    }

    private void initGridView() {
        // The default tile goes in before the adapter is created, so the grid always starts with
        // it.
        mSupplierImageItems.add(SupplierUploadImageAdapter.defaultSupplierItem());
        mAdapter = new SupplierUploadImageAdapter(this,mSupplierImageItems);
        mAdapter.setCallBack(this);
        mGridView.setAdapter(mAdapter);
        mGridView.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.toolbar_right_textview: startUploadPropActivity(); break;
            default:
                break;
        }
    }

    private void startUploadPropActivity() {
          if(!checkImageParamters()){
              return;
          }
          Intent intent = new Intent(this,SupplierUploadProductPropActivity.class);
          intent.putExtra("KEY_EDIT_PARATMERS",mEditProductInfo);
          startActivityForResult(intent,0);

    }


    /*
       true => 合法
       false => 不合法
    */
    private Boolean checkImageParamters(){
        // Skips the default tile, sends the ids of selected items to main_ids and every real id to
        // ids. For example, [id 5 selected, id 7, default tile] gives main [5] and ids [5, 7].
        // With no real image it returns false without a message. The main list is set only when it
        // is non-empty, so a main list already on the object stays if none is chosen now.
        List<Integer>  main_ids = new ArrayList<>();
        List<Integer>  ids = new ArrayList<>();
        for (SupplierImageItem item : mSupplierImageItems){
            if(item.isDefault()) continue;
            if(item.isSelected()){
                main_ids.add(item.getUploadedImageItem().getSp_pic_id());
            }
            ids.add(item.getUploadedImageItem().getSp_pic_id());
        }
        if(ids.size() == 0) {
            return false;
        }

        if(main_ids.size() > 0) {
            mEditProductInfo.setMain_pic_id(main_ids);
        }
        mEditProductInfo.setSp_pic_id(ids);
        return true;
    }

    @Override
    public void openAblum() {
        // Only the no-argument onGranted opens the album; the other two callbacks do nothing.
        requestRunTimePermission(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},new PermissionListener() {
            @Override
            public void onGranted() {
                chooseImagesToUpload();
            }

            @Override
            public void onGranted(List<String> grantedPermission) {

            }


            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }


    @Override
    public void didClickOnDeleteAtIndex(int atIndex) {
        // The index comes from the adapter and refers to this same list.
        mSupplierImageItems.remove(atIndex);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void didClickOnSelectAtIndex(int atIndex) {
        SupplierImageItem item = mSupplierImageItems.get(atIndex);
        // A toggle, so several items can be selected at once and give several main ids.
        item.setSelected(!item.isSelected());
        mAdapter.notifyDataSetChanged();
        if(item.isSelected()){
            ToastUtils.showMsg(getString(R.string.upload_image_set_master_message));
        }
    }

    // Check I can continue upload images to Server

    private void chooseImagesToUpload(){
        // With 9 images plus the tile the size is 10, so no more can be picked. With 3 images the
        // size is 4 and selectableCount is 9 - 3 = 6.
        if(mSupplierImageItems.size() -1 == ABLUM_MAX_COUNT){
            ToastUtils.showMsg(getString(R.string.upload_image_reachLimit_error_message));
            return;
        }

        int selectableCount = ABLUM_MAX_COUNT  - (mSupplierImageItems.size() -1 );

        // Multiple-choice picker with a camera option and two columns, capped at the remaining
        // count.
        Album.image(this)// Image selection.
                .multipleChoice()
                .columnCount(2)
                .camera(true)
                .selectCount(selectableCount)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        requestUploadImages(result);
                    }
                })
                .start();
    }


    private void requestUploadImages( ArrayList<AlbumFile> files ){
        // Converts each picked AlbumFile path into a File for the uploader.
        List<File> list = new ArrayList<>(files.size());
        for (AlbumFile file : files) {
            list.add(new File(file.getPath()));
        }

        UploadFileUtil util = new UploadFileUtil(this,2);
        // Results come back through this activity's SupplierOnUploadListener methods.
        util.setOnUploadListener(this);
        util.submitAll(list);
    }

    /**
     * New uploads go in at the front, so the default tile stays last. The upload callbacks that
     * call it arrive on the main thread.
     */
    private synchronized void addToSupplierItems( List<SupplierUploadedImageItem> uploadItems ){
        for(SupplierUploadedImageItem uploadItem : uploadItems){
            SupplierImageItem item = new SupplierImageItem();
            item.setUploadedImageItem(uploadItem);
            mSupplierImageItems.add(0,item);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onTheadWillBegin() {
            // Shows progress as soon as uploading starts.
            mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onThreadFinish(String error) {

    }

    @Override
    public void onAllSuccess(List<SupplierUploadedImageItem> uploadedImagesInfo) {
            // Hides progress and adds all returned items to the front of the grid.
            mProgressBar.setVisibility(View.INVISIBLE);
            addToSupplierItems(uploadedImagesInfo);
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAllFailed() {
            // On failure nothing is added; progress is hidden and no message is shown.
            mProgressBar.setVisibility(View.INVISIBLE);
            mAdapter.notifyDataSetChanged();
    }
}
