/*
 * Fills a list of order product images from image URLs: for each URL, convert center-crops the
 * rounded image view, sets its corner radius to 10 and loads the URL into it with Glide.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import fs_mall.com.fs_yixiang.R;

import java.util.List;

public class UserOrderListImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public UserOrderListImageAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView roundedImageView = helper.getView(R.id.image_order_list);
        roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        roundedImageView.setCornerRadius(10F);
        // mContext is the context that BaseQuickAdapter keeps for binding its items.
        Glide.with(mContext).load(item).into(roundedImageView);
    }
}
