/*
 * Binds product list rows with a picture, a name, a short code taken from the serial and a price.
 * The class also takes part in the swipeable-item protocol of advrecyclerview. Every swipe
 * callback returns a fixed result, and only the start of a swipe makes the list redraw.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.ProductListItem;

import java.util.List;

public class ProductListAdapter extends BaseQuickAdapter<ProductListItem, BaseViewHolder>
        implements SwipeableItemAdapter<BaseViewHolder> {

    public ProductListAdapter(@LayoutRes int layoutResId, @Nullable List<ProductListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductListItem item) {
        ImageView picImage = holder.getView(R.id.image_productList_main);

        Glide.with(mContext)
                .load(item.getPic_large())
                .placeholder(R.mipmap.other_placeholder)
                .dontAnimate()
                .into(picImage);

        TextView titleText = holder.getView(R.id.text_productList_title);
        titleText.setText(item.getProduct_name());

        TextView codeText = holder.getView(R.id.text_productList_brand);
        // Keeps only the part of the serial before the first hyphen, so "AB12-XL" shows "AB12"; a
        // serial with no hyphen is shown whole.
        if (item.getProduct_sn().indexOf("-") != -1) {
            codeText.setText(item.getProduct_sn().substring(0, item.getProduct_sn().indexOf("-")));
        } else {
            codeText.setText(item.getProduct_sn());
        }

        TextView priceText = holder.getView(R.id.text_productList_price);
        // A sale price that differs from retail is shown, so sale "59" against retail "79" gives
        // 59. Equal prices show the retail value.
        if (!item.getPrice_sale().equals(item.getPrice_retail())) {
            priceText.setText(item.getPrice_sale());
        } else {
            priceText.setText(item.getPrice_retail());
        }
    }

    /**
     * Returns 0 for every row, whatever the position or touch point.
     */
    @Override
    public int onGetSwipeReactionType(BaseViewHolder holder, int position, int x, int y) {
        return 0;
    }

    @Override
    public void onSetSwipeBackground(BaseViewHolder holder, int position, int type) {

    }

    /**
     * No result action is returned for any swipe.
     */
    @Override
    public SwipeResultAction onSwipeItem(BaseViewHolder holder, int position, int result) {
        return null;
    }

    @Override
    public void onSwipeItemStarted(BaseViewHolder holder, int position) {
        // Redraws the whole list whenever a swipe begins.
        notifyDataSetChanged();
    }
}
