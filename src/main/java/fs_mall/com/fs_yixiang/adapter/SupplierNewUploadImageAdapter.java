/*
 * Keeps the images chosen for an upload in a list shown by a RecyclerView grid, with an add cell
 * that opens the picker. The constructor puts the add cell in the list and sizes every cell as a
 * square from the screen width; addAll puts new images in front of it from four source types, and
 * removeAtIndex takes one out. Taps go through the ViewHolder to
 * UploadImageAdapterOnClickListener: the add cell asks to open the album, other cells report their
 * index for viewing or deletion. Before upload, checkUploadProductImageInfoIsAvailable tells
 * whether any image is present and fetchUploadProductInfoImageParamters turns their ids into
 * request parameters.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.SupplierUploadProductInfo;
import fs_mall.com.fs_yixiang.entity.SupplierUploadedImageItem;
import fs_mall.com.fs_yixiang.utils.ScreenUtil;
import fs_mall.com.fs_yixiang.widget.SquaredImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @className SupplierNewUploadImageAdapter
 * @classDescription: 九宫格图片显示
 */
public class SupplierNewUploadImageAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Images first, the add item last; all size and index math below includes that item.
     */
    private final List<UploadImageItem> mItems = new ArrayList<>(); //数据
    private final Context mContext;
    private final LayoutInflater mInflater;

    private UploadImageAdapterOnClickListener mOnClickListener; //点击事件
    /**
     * Side length in pixels of every square cell, also returned by getRecycleViewHeight.
     */
    private int mItemWidth = 0;

    public SupplierNewUploadImageAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);

        /*创建是默认的第一个item*/
        mItems.add(new UploadImageItem(null, null, true));

        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        int width = ScreenUtil.getScreenWidth((Activity) context);
        // For a 1080 px wide screen: (1080 - 36) / 5 = 208 px per cell, integer division dropping
        // any remainder.
        mItemWidth = (width - (12 * 2 + 12)) / 5;
    }

    public UploadImageAdapterOnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(UploadImageAdapterOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_gridview_upload_image, parent, false);
        // Forces the square size regardless of the dimensions in the item layout.
        view.setLayoutParams(new RecyclerView.LayoutParams(mItemWidth, mItemWidth));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        UploadImageItem item = mItems.get(position);

        // The add item shows the add icon and never a delete button.
        if (item.isDefault) {
            // Clearing the view cancels any pending load on a recycled view, so a late image cannot
            // overwrite the add icon.
            Glide.with(mContext).clear(viewHolder.mImageView);
            viewHolder.mImageView.setImageResource(R.mipmap.order_after_market_add);
            viewHolder.mDeleteButton.setVisibility(View.GONE);

        } else {
            // A stored path wins; otherwise the picked AlbumFile's local path is loaded.
            String path = (item.mImagePath != null) ? item.mImagePath : item.mFile.getPath();
            Glide.with(mContext)
                    .load(path)
                    .placeholder(R.mipmap.other_placeholder)
                    .dontAnimate()
                    .centerCrop()
                    .into(viewHolder.mImageView);
            // Set explicitly since this holder may have shown the add item before.
            viewHolder.mDeleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取选中图片的路径
     *
     * @param location
     * @return
     */
    public String getSelectItemPath(int location) {
        // Out of range gives null; with 3 entries only 0 to 2 are accepted.
        if (location < 0 || location > (mItems.size() - 1)) return null;

        UploadImageItem item = mItems.get(location);
        return (item.mImagePath != null) ? item.mImagePath : item.mFile.getPath();
    }


    /**
     * 添加所有
     *
     * @param files
     */
    public void addAll(ArrayList<T> files) {
        // Null or empty input leaves the list unchanged.
        if (files == null || files.size() == 0) return;

        for (int index = 0; index < files.size(); index++) {

            T t = files.get(index);
            // A new item is not the add item, since isDefault starts false.
            UploadImageItem item = new UploadImageItem();

            // An element of any other type is still added, with neither file nor path set.
            if (t instanceof AlbumFile) {
                item.setFile((AlbumFile) t);

            } else if (t instanceof String) {
                item.setImagePath((String) t);

            } else if (t instanceof SupplierUploadedImageItem) {
                SupplierUploadedImageItem model = (SupplierUploadedImageItem) t;
                item.setImagePath(model.getThumb_url());
                // The id is kept as a String here, so it goes through String.valueOf.
                item.setSp_pic_id(String.valueOf(model.getSp_pic_id()));

            } else if (t instanceof SupplierUploadProductInfo.UploadProductImageInfo) {
                SupplierUploadProductInfo.UploadProductImageInfo model = (SupplierUploadProductInfo.UploadProductImageInfo) t;
                item.setImagePath(model.getThumb_url());
                item.setSp_pic_id(model.getSp_pic_id());
            }

            // Inserting each at 0 reverses the input order and keeps the add item last: adding [a,
            // b] to [add] gives [b, a, add].
            mItems.add(0, item);
        }
    }

    /**
     * 移除
     *
     * @param index
     */
    public void removeAtIndex(int index) {
        if (index < 0 || index > (mItems.size() - 1)) return;
        // No change is signalled to the RecyclerView here or in addAll, so callers notify it
        // afterwards.
        mItems.remove(index);
    }

    /**
     * 还可选择几张-对外
     *
     * @return
     */
    public int fetchAblumSelectMaxCount() {
        // The add item is counted: with 3 images the list holds 4 entries, so 6 more can be
        // chosen.
        return 10 - mItems.size();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SquaredImageView mImageView;
        ImageButton mDeleteButton;

        public ViewHolder(View itemView) {
            super(itemView);

            mImageView = itemView.findViewById(R.id.imageView_upload_image);
            mDeleteButton = itemView.findViewById(R.id.imageButton_upload_image_delete);

            mImageView.setOnClickListener(this);
            mDeleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION (-1) until a pending change is laid out; a tap
            // then has no item and is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The position is read at tap time, so it matches the current list even after inserts
            // or removals.
            UploadImageItem item = mItems.get(position);

            switch (v.getId()) {
                case R.id.imageView_upload_image:
                    if (item.isDefault) {
                        // Every tap calls the listener, so setOnClickListener must be called
                        // before the grid is used.
                        mOnClickListener.prepareOpenAblum();
                    } else {
                        mOnClickListener.didClickImageAtIndex(position);
                    }
                    break;

                case R.id.imageButton_upload_image_delete:
                    // Only reports the index; the caller removes it, e.g. through removeAtIndex.
                    mOnClickListener.didClickDeleteAtIndex(position);
                    break;
            }
        }
    }

    /**
     * 自己设计的一个model
     */
    class UploadImageItem {
        /**
         * An image item has mFile (picked from the album) or mImagePath set; the add item has
         * neither.
         */
        private AlbumFile mFile;
        private String mImagePath;
        private String sp_pic_id;
        private boolean isDefault = false;

        UploadImageItem() {
        }

        UploadImageItem(AlbumFile file, String mImagePath, boolean byDefault) {
            this.mFile = file;
            this.mImagePath = mImagePath;
            this.isDefault = byDefault;
        }

        public AlbumFile getFile() {
            return mFile;
        }

        public void setFile(AlbumFile mFile) {
            this.mFile = mFile;
        }

        public String getImagePath() {
            return mImagePath;
        }

        public void setImagePath(String mImagePath) {
            this.mImagePath = mImagePath;
        }

        public String getSp_pic_id() {
            return sp_pic_id;
        }

        public void setSp_pic_id(String sp_pic_id) {
            this.sp_pic_id = sp_pic_id;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }
    }

    /*
     * !!!点击代理
     */
    public interface UploadImageAdapterOnClickListener {

        //准备打开选择图片界面
        void prepareOpenAblum();

        //点击了当前的图片
        void didClickImageAtIndex(int index);

        //点击删除按钮
        void didClickDeleteAtIndex(int index);
    }

    public int getRecycleViewHeight() {
        return mItemWidth;
    }

    public boolean checkUploadProductImageInfoIsAvailable() {

        //减去1(默认item)
        int size = mItems.size() - 1;

        // A list holding only the add item gives size 0 and so false.
        if (size <= 0) {
            //没有上传图片
            return false;
        }

        /*上传完毕*/
        return true;
    }

    /*
     * 生成上传商品图片的请求参数
     */
    public Map<String, Object> fetchUploadProductInfoImageParamters() {

        // Sized from the entry count, which includes the add item.
        HashMap<String, Object> parameters = new HashMap<>(mItems.size());
        UploadImageItem item;

        // While the add item is last, image keys run from 0 to n-1 without a gap.
        for (int index = 0; index < mItems.size(); index++) {
            item = mItems.get(index);

            //忽略默认的item
            if (item.isDefault) {
                continue;
            }

            // Integer.valueOf parses the stored id, so a null or non-numeric id throws
            // NumberFormatException. Both keys get the same id: id "42" at index 0 yields
            // sp_pic_id[0]=42 and main_pic_id[0]=42.
            parameters.put("sp_pic_id[" + index + "]", Integer.valueOf(item.sp_pic_id));
            parameters.put("main_pic_id[" + index + "]", Integer.valueOf(item.sp_pic_id));
        }

        return parameters;
    }
}
