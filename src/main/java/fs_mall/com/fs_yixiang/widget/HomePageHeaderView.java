/*
 * Builds a home-page header from an inflated layout with three areas: a rolling image pager, a row
 * of notice images and a single coupon image. Callers fill each area through its own setter, and
 * each setter rebuilds that area and sizes it from the screen width. Pager taps reach onItemClick
 * and go out to the adapter-style listener. Notice and coupon taps reach onClick, which finds the
 * coupon by its view id and a notice by the index tag set on each image. The stored context is
 * cast to Activity to read the screen width, so it must be an Activity.
 */
package fs_mall.com.fs_yixiang.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;

import fs_mall.com.fs_yixiang.Interface.HomeCouponOnClickListener;
import fs_mall.com.fs_yixiang.Interface.HomeNoticeClickListener;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.LoopPagerViewAdapter;
import fs_mall.com.fs_yixiang.entity.HomeInfo;
import fs_mall.com.fs_yixiang.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePageHeaderView extends LinearLayout implements OnItemClickListener, View.OnClickListener {

    /**
     * Width-to-height ratio of the pager; a 1080 px wide screen gives 1080 / 2.2119205, about 488
     * px high after truncation to int.
     */
    private float roll_page_aspectRatio = 2.2119205f;
    /**
     * Width-to-height ratio of each notice image; below 1, so each image is slightly taller than
     * it is wide.
     */
    private float notice_layout_aspectRatio = 0.935f;

    private RollPagerView rollPagerView;
    private LinearLayout layout_notice;

    private Context context;
    private LoopPagerViewAdapter loopPagerAdapter;
    private fs_mall.com.fs_yixiang.adapter.OnItemClickListener listener;
    private HomeNoticeClickListener noticeClickListener;
    private ImageView image_coupon;
    private HomeCouponOnClickListener couponOnClickListener;

    public HomePageHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.headerview_home, this);

        rollPagerView = findViewById(R.id.rollPage_view);
        layout_notice = findViewById(R.id.notice_layout);
        image_coupon = findViewById(R.id.image_home_coupon);
        // Kept for the later setters, which cast it to Activity and create ImageViews with it; a
        // non-Activity context makes those casts throw ClassCastException.
        this.context = context;

    }

    public HomePageHeaderView(Context context) {
        this(context, null);
    }

    public void setHomeDisplayInfo(List<HomeInfo.Displays> displayInfos) {
        // A new adapter is built on every call and replaces the old one; its list holds only the
        // pic URLs, in the order of displayInfos.
        loopPagerAdapter = new LoopPagerViewAdapter(rollPagerView, imageListFromDisplayInfo(displayInfos));
        loopPagerAdapter.setType(ImageView.ScaleType.CENTER_CROP);
        rollPagerView.setAdapter(loopPagerAdapter);
        // Pager taps come back through onItemClick below.
        rollPagerView.setOnItemClickListener(this);
        int width = ScreenUtil.getScreenWidth((Activity) context);
        int height = (int) (width / roll_page_aspectRatio);
        // Fixed pixel size from the screen width, so the pager keeps its ratio on any screen.
        LayoutParams params = new LayoutParams(width, height);
        rollPagerView.setLayoutParams(params);

    }


    public void setHomeNoticeInfo(List<HomeInfo.Notice> notices) {
        // Old notice images are cleared first so repeated calls do not stack rows; with an empty
        // list the row is left empty.
        layout_notice.removeAllViews();
        int count = notices.size();
        // The early return also keeps the division by count below from dividing by zero.
        if (count == 0) {
            return;
        }
        // Screen width is split evenly: 1080 px with 3 notices gives 360 px wide and 360 / 0.935,
        // about 385 px high; integer division drops any remainder.
        int ImageWidth = ScreenUtil.getScreenWidth((Activity) context) / count;
        int ImageHeight = (int) (ScreenUtil.getScreenWidth((Activity) context) / count / notice_layout_aspectRatio);


        for (int index = 0; index < notices.size(); index++) {
            HomeInfo.Notice notice = notices.get(index);
            ImageView image = new ImageView(context);
            image.setLayoutParams(new LayoutParams(ImageWidth, ImageHeight));
            Glide.with(context).load(notice.getPic())
                    .placeholder(R.mipmap.other_placeholder)
                    .dontAnimate().into(image);
            image.setOnClickListener(this);
            // The position tag is read back in onClick to report which notice was tapped.
            image.setTag(index);
            layout_notice.addView(image);
        }

    }

    public void setHomeCouponInfo(HomeInfo.HomeCouponInfo couponInfo) {

        // A null coupon hides the image; otherwise its pic is loaded and taps are routed to
        // onClick.
        if (couponInfo == null) {
            image_coupon.setVisibility(GONE);
        } else {
            Glide.with(getContext()).load(couponInfo.getPic()).dontAnimate().into(image_coupon);
            image_coupon.setVisibility(VISIBLE);
            image_coupon.setOnClickListener(this);
        }
    }


    public void setItemClickListener(fs_mall.com.fs_yixiang.adapter.OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onItemClick(int position) {
        // The second argument is always null; taps are ignored when no listener is set.
        if (this.listener != null)
            this.listener.onItemClick(position, null);
    }

    /**
     * Maps each display to its pic URL, keeping order; a null list throws NullPointerException at
     * the loop.
     */
    private List<String> imageListFromDisplayInfo(List<HomeInfo.Displays> displayInfos) {
        List<String> imageList = new ArrayList<>();

        for (HomeInfo.Displays displays : displayInfos) {
            imageList.add(displays.getPic());
        }
        return imageList;
    }

    public void setNoticeClickListener(HomeNoticeClickListener noticeClickListener) {
        this.noticeClickListener = noticeClickListener;
    }

    public HomeCouponOnClickListener getCouponOnClickListener() {
        return couponOnClickListener;
    }

    public void setCouponOnClickListener(HomeCouponOnClickListener couponOnClickListener) {
        this.couponOnClickListener = couponOnClickListener;
    }

    @Override
    public void onClick(View v) {

        // The coupon is matched by id; any other view reaching here is taken as a notice image
        // whose tag is an Integer.
        if (v.getId() == R.id.image_home_coupon) {
            if (couponOnClickListener != null) {
                couponOnClickListener.couponViewDidOnClick();
            }
        } else {
            // Unboxes the index set in setHomeNoticeInfo.
            int index = (int) v.getTag();
            if (noticeClickListener != null) {
                noticeClickListener.noticeClickOnItem(index);
            }
        }

    }
}
