/*
 * Shows after-sale photos in a grid. A default item renders the add-image icon with its delete
 * button hidden, and any other item previews its file with a visible delete button. The adapter
 * listens for taps on both views of every row and recovers the row position from tags set while
 * binding. It then forwards delete or add requests to an optional OrderAfterMarketFileListener.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.OrderAfterMarketItem;

import java.util.List;

/**
 * 订单售后--图片显示列表适配器
 */
public class OrderAfterMarketFileAdapter extends ArrayAdapter<OrderAfterMarketItem> implements View.OnClickListener {

    private int resource;
    /**
     * This may be null, and then every tap is ignored.
     */
    private OrderAfterMarketFileListener listener;

    public OrderAfterMarketFileAdapter(@NonNull Context context, int resource, @NonNull List<OrderAfterMarketItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            viewHolder = new ViewHolder();

            viewHolder.mImageView = convertView.findViewById(R.id.image_after_market_album);
            viewHolder.delete = convertView.findViewById(R.id.imageButton_after_market_album);
            // Listeners are attached once per inflated row. Because positions change from one bind
            // to the next, the position travels in tags instead.
            viewHolder.delete.setOnClickListener(this);
            viewHolder.mImageView.setOnClickListener(this);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OrderAfterMarketItem item = getItem(position);
        if (item != null){
            // A default item stands for the add slot, not for a chosen file.
            if (item.isDefault()){
                Glide.with(getContext())
                        .load(R.mipmap.order_after_market_add)
                        .dontAnimate()
                        .into(viewHolder.mImageView);
                viewHolder.delete.setVisibility(View.GONE);
            }else {
                //文件预览
                Glide.with(getContext())
                        .load(item.getFile().getPath())
                        .dontAnimate()
                        .into(viewHolder.mImageView);
                viewHolder.delete.setVisibility(View.VISIBLE);
            }
            // The image uses a keyed tag and the button uses the plain tag. onClick picks which
            // tag to read by the view's class, so both must be set on every bind to stay correct
            // for recycled rows.
            viewHolder.mImageView.setTag(R.id.order_after_image_tag, position);
            viewHolder.delete.setTag(position);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int tag;
        // The view's class decides which tag holds the position, and the id below decides the
        // action.
        if (v instanceof ImageButton){
            //删除按钮
            tag = (int) v.getTag();
        }else {
            tag = (int) v.getTag(R.id.order_after_image_tag);
        }
        // getItem throws IndexOutOfBoundsException for a position outside the list. A null item or
        // a missing listener ends the tap here.
        OrderAfterMarketItem item = getItem(tag);
        if ( item == null || listener == null){
            return;
        }

        switch (v.getId()){
            case R.id.imageButton_after_market_album:
                //delete the image at current position
                listener.clickOnDeleteImageView(tag);
                break;
            case R.id.image_after_market_album:
                //add a image for the after market
                if (item.isDefault()){
                    listener.clickOnAddImageView();
                }
                break;
        }

    }

    public OrderAfterMarketFileListener getListener() {
        return listener;
    }

    public void setListener(OrderAfterMarketFileListener listener) {
        this.listener = listener;
    }

    private class ViewHolder{

        private ImageView mImageView;
        private ImageButton delete;
    }

    /**
     * Receives the row position when a delete button is tapped, and a call with no arguments when
     * the add slot is tapped.
     */
    public interface OrderAfterMarketFileListener{

        void clickOnDeleteImageView(int position);

        void clickOnAddImageView();

    }

}
