/*
 * Shows product pictures in a popup list, each with a check button that the user can toggle. The
 * selected state is kept on each PicListItem, so whoever holds the data list can read the choices
 * afterwards.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.ProductDetailItem;

import java.util.List;

public class PopupViewAdapter extends BaseQuickAdapter<ProductDetailItem.PicListItem, BaseViewHolder> {

    public PopupViewAdapter(@LayoutRes int layoutResId, @Nullable List<ProductDetailItem.PicListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductDetailItem.PicListItem item) {
        ImageView picImage = holder.getView(R.id.imageView_popup);
        Glide.with(mContext)
                .load(item.getPic())
                .dontAnimate()
                .placeholder(R.mipmap.other_placeholder)
                .into(picImage);

        final ImageButton selectButton = holder.getView(R.id.imageButton_select);

        // The icon is set from the item on every bind because holders are reused, and a reused
        // button would otherwise show the previous row's state.
        if (item.getSelected()) {
            selectButton.setImageResource(R.mipmap.other_check_selected);
        } else {
            selectButton.setImageResource(R.mipmap.other_check_normal);
        }

        // The listener is replaced on each bind so that it points at this row's item. A click
        // flips both the icon and the item's flag directly, without notifying the adapter.
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getSelected()) {
                    selectButton.setImageResource(R.mipmap.other_check_normal);
                    item.setSelected(false);
                } else {
                    selectButton.setImageResource(R.mipmap.other_check_selected);
                    item.setSelected(true);
                }
            }
        });
    }
}
