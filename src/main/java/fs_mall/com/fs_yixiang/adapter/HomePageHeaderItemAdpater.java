/*
 * Binds promoted products into header cells, sizing each cell to a third of the screen width
 * before filling in its picture, product name and sale price.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.HomeNewInfo;
import fs_mall.com.fs_yixiang.utils.ScreenUtil;

import java.util.List;

public class HomePageHeaderItemAdpater extends BaseQuickAdapter<HomeNewInfo.promote,BaseViewHolder> {
     public HomePageHeaderItemAdpater(int layoutResId, @Nullable List<HomeNewInfo.promote> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewInfo.promote item) {

        // The existing layout params are edited and set back rather than replaced, so the height
        // and the other values from the layout file are kept.
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.layout_home_header_container).getLayoutParams();
        // Example: a 1080 px screen gives (1080 - 24) / 3 = 352 px per cell, so three cells fit
        // across with room left for spacing; mContext must be an Activity for the cast.
        int width = (ScreenUtil.getScreenWidth((Activity)mContext) - 24) / 3;
        layoutParams.width = width;
        helper.getView(R.id.layout_home_header_container).setLayoutParams(layoutParams);

        ImageView imageView = helper.getView(R.id.image_view_home_header);
        TextView title = helper.getView(R.id.text_view_home_header_title);
        TextView price = helper.getView(R.id.text_view_home_header_price);


        Glide.with(mContext).load(item.getPic())
                .dontAnimate()
                .placeholder(R.mipmap.other_placeholder)
                .into(imageView);
         title.setText(item.getProduct_name());
         price.setText(item.getPrice_sale());

    }
}
