/*
 * Shows event images in a RecyclerView through BaseQuickAdapter: convert loads each item's picture
 * with Glide, and onBindViewHolder then sizes the image view to a 2:1 box.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.HomeEventItem;
import fs_mall.com.fs_yixiang.utils.ScreenUtil;

import java.util.List;

public class HomeEventAdapter extends BaseQuickAdapter<HomeEventItem, BaseViewHolder> {

    public HomeEventAdapter(int layoutResId, @Nullable List<HomeEventItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeEventItem item) {
        ImageView imageView = helper.getView(R.id.image_home_event);
        Glide.with(mContext).load(item.getPic())
                .dontAnimate()
                .into(imageView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The super call binds the item through convert first, and the size is applied afterwards
        // on every bind.
        super.onBindViewHolder(holder, position);
        ImageView imageView = holder.getView(R.id.image_home_event);
        // Example: a 1080 px wide screen gives (1080 - 20) / 2 = 530 px wide and 265 px tall; the
        // cast requires the adapter's context to be an Activity.
        int width = (ScreenUtil.getScreenWidth((Activity) mContext)-20)/2;
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                width,
                (int) (0.5 * width)
        ));
    }
}
