/*
 * Binds product list items to a BaseQuickAdapter row: the product name and retail price go into
 * two text views, and the large picture is loaded into an image view with Glide, which shows a
 * placeholder until the picture arrives.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.ProductListItem;

import java.util.List;

public class HomeItemAdapter extends BaseQuickAdapter<ProductListItem, BaseViewHolder> {

    private int layoutId;

    public HomeItemAdapter(@LayoutRes int layoutResId, @Nullable List<ProductListItem> data) {
        super(layoutResId, data);
        this.layoutId = layoutResId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListItem item) {
        ((TextView) helper.getView(R.id.text_view)).setText(item.getProduct_name());
        ((TextView) helper.getView(R.id.price_text)).setText(item.getPrice_retail());
        ImageView imageView = helper.getView(R.id.sub_image);
        // dontAnimate turns off Glide's crossfade, so a recycled row switches straight to the new
        // product's picture without fading from the previous one.
        Glide.with(mContext).load(item.getPic_large())
                .placeholder(R.mipmap.other_placeholder)
                .dontAnimate()
                .into(imageView);
    }
}
