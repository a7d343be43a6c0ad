/*
 * Feeds a list of product images for upload, where an item is either the default add cell or an
 * uploaded image with a delete icon and a select button. Rows are recycled through a ViewHolder
 * kept in the view tag, and each bind stores the current position in keyed tags on the delete and
 * select views. One click listener tells the three child views apart by id and forwards to
 * callBack, which must be set before any click. The main image opens the album only on the default
 * cell.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import fs_mall.com.fs_yixiang.Interface.SupplierUploadImageCallBack;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.SupplierImageItem;

import java.util.ArrayList;

public class SupplierUploadImageAdapter extends BaseAdapter implements View.OnClickListener{

    private ArrayList<SupplierImageItem> imageItems;
    private SupplierUploadImageCallBack callBack;

    public static final int UPLOAD_IMAGE_IS_DELETE_KEY = 100;

    private Context context;

    public SupplierUploadImageAdapter(Context ctx, ArrayList<SupplierImageItem> imageItems) {
        this.imageItems = imageItems;
        this.context = ctx;
    }


    @Override
    public int getCount() {
        return imageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return imageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // Listeners are attached once per inflated row; only the position tags change when the
            // row is reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_supplier_upload_image, null);
            holder.mImageView = convertView.findViewById(R.id.imageView_upload_main);
            holder.isDeleteImageView = convertView.findViewById(R.id.imageView_delete);
            holder.mSelectImgBtn = convertView.findViewById(R.id.imgBtn_upload_select);

            holder.isDeleteImageView.setOnClickListener(this);
            holder.mSelectImgBtn.setOnClickListener(this);

            convertView.setTag(holder);
        }


        SupplierImageItem imageItem = (SupplierImageItem) getItem(position);

        // Keyed tags are refreshed on every bind because a recycled row may now show another
        // position.
        holder.isDeleteImageView.setTag(R.id.upload_image_delete_tag, position);
        holder.mSelectImgBtn.setTag(R.id.upload_image_select_tag, position);

        if (imageItem != null) {
            if (imageItem.isDefault()) {
                // Cancelling the Glide request stops an earlier image load for this recycled row
                // from replacing the default picture.
                Glide.with(context).clear(holder.mImageView);
                holder.mImageView.setImageResource(SupplierImageItem.getDefaultResId());
                // Only the default cell opens the album; the real-image branch clears this
                // listener so tapping a photo does nothing.
                holder.mImageView.setOnClickListener(this);

                holder.isDeleteImageView.setVisibility(View.GONE);
                holder.mSelectImgBtn.setVisibility(View.GONE);
            } else {
                holder.mImageView.setOnClickListener(null);
                Glide.with(context)
                        .load(imageItem.getUploadedImageItem().getUrl())
                        .placeholder(R.mipmap.other_placeholder)
                        .dontAnimate()
                        .centerCrop()
                        .into(holder.mImageView);

                holder.isDeleteImageView.setVisibility(View.VISIBLE);
                holder.mSelectImgBtn.setVisibility(View.VISIBLE);
                // The select button's state mirrors the item's selected flag each time the row is
                // bound.
                holder.mSelectImgBtn.setSelected(imageItem.isSelected());
            }
        }

        return convertView;
    }

    public SupplierUploadImageCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(SupplierUploadImageCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView_delete:
                // The tag was stored as a boxed Integer in getView and is unboxed here.
                int deleteIndex = (int) v.getTag(R.id.upload_image_delete_tag);
                callBack.didClickOnDeleteAtIndex(deleteIndex);
                break;
            case R.id.imgBtn_upload_select:
                int selectIndex = (int) v.getTag(R.id.upload_image_select_tag);
                callBack.didClickOnSelectAtIndex(selectIndex);
                break;
            case R.id.imageView_upload_main:
                callBack.openAblum();
                break;
        }

    }

    /**
     * Builds an item flagged as default, which getView draws with the default resource, with no
     * delete or select controls.
     */
    public static SupplierImageItem defaultSupplierItem() {
        SupplierImageItem item = new SupplierImageItem();
        item.setDefault(true);
        return item;
    }

    class ViewHolder {
        ImageView mImageView;
        ImageView isDeleteImageView;
        ImageButton mSelectImgBtn;
    }
}
