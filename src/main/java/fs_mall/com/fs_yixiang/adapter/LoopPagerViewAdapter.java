/*
 * Supplies pages for a RollPagerView's looping carousel. Each page is a new ImageView that Glide
 * loads from the string at that index, scaled with the adapter's current scale type.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

public class LoopPagerViewAdapter extends LoopPagerAdapter {

    private List<String> images;
    /**
     * getView reads this value, so a change applies only to pages built afterwards.
     */
    private ImageView.ScaleType type = ImageView.ScaleType.CENTER_CROP;

    public LoopPagerViewAdapter(RollPagerView viewPager, List<String> images) {
        super(viewPager);
        this.images = images;
    }

    public ImageView.ScaleType getType() {
        return type;
    }

    public void setType(ImageView.ScaleType type) {
        this.type = type;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A fresh view is built on every call; no page view is reused.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(type);
        // DiskCacheStrategy.ALL keeps both the source image and the resized result on disk.
        Glide.with(container.getContext()).load(images.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        // A null image list reports zero pages.
        return images == null ? 0 : images.size();
    }
}
