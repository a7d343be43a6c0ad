/*
 * Binds new product items to a BaseQuickAdapter row: Glide loads the picture into the image view
 * without a fade, showing a placeholder until it loads, and the product name and sale price fill
 * the two text views.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.HomeNewInfo;

import java.util.List;

public class HomeNewPageAdapter extends BaseQuickAdapter<HomeNewInfo.newItems, BaseViewHolder> {

    public HomeNewPageAdapter(int layoutResId, @Nullable List<HomeNewInfo.newItems> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewInfo.newItems item) {
        ImageView imageView = helper.getView(R.id.image_view_home);
        TextView title = helper.getView(R.id.text_view_home_title);
        TextView price = helper.getView(R.id.text_view_home_price);

        Glide.with(mContext).load(item.getPic())
                .dontAnimate()
                .placeholder(R.mipmap.other_placeholder)
                .into(imageView);
        title.setText(item.getProduct_name());
        // getPrice_sale goes straight to setText, so its return type decides whether TextView
        // shows it as text or treats it as a string resource id.
        price.setText(item.getPrice_sale());
    }

}
