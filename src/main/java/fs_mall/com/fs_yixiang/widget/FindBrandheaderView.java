/*
 * A header view that inflates header_find_brand into itself, loads a banner image with Glide and
 * shows hot brands in a three-column GridView. setBrandHotItems builds the adapter and sizes the
 * grid. Item clicks are passed by position to an optional ComItemOnClickListener.
 */
package fs_mall.com.fs_yixiang.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import fs_mall.com.fs_yixiang.Interface.ComItemOnClickListener;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.BrandGridViewAdapter;
import fs_mall.com.fs_yixiang.entity.FindBrandsInfo;
import fs_mall.com.fs_yixiang.utils.ScreenUtil;

import java.util.List;

/**
 * 发现品牌 headerView
 */

public class FindBrandheaderView extends LinearLayout implements AdapterView.OnItemClickListener {

    // 头部映像
    private ImageView imageView;
    private GridView gridView;

    private int space;
    BrandGridViewAdapter adapter;
    ComItemOnClickListener listener;

    public ComItemOnClickListener getListener() {
        return listener;
    }

    public void setListener(ComItemOnClickListener listener) {
        this.listener = listener;
    }

    public FindBrandheaderView(Context context) {
        this(context, null);
    }

    public FindBrandheaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //设置布局
        LayoutInflater.from(context).inflate(R.layout.header_find_brand, this);
        imageView = findViewById(R.id.image_header_brand);

        // Five dp in pixels, used as the grid padding, the column gap and half the row gap.
        space = ScreenUtil.dip2px(context, 5);
        gridView = findViewById(R.id.gridView_brand_hot);
    }

    public void setHeaderViewImage(String headerViewImage) {
        Glide.with(getContext())
                .load(headerViewImage)
                .dontAnimate()
                .into(imageView);
    }

    public void setBrandHotItems(List<FindBrandsInfo.FindBrandHotItem> brandHotItems) {
        adapter = new BrandGridViewAdapter(getContext(), R.layout.item_brand_header, brandHotItems);
        gridView.setNumColumns(3);
        gridView.setPadding(space, space, space, space);
        gridView.setHorizontalSpacing(space);
        gridView.setVerticalSpacing(space*2);
        gridView.setAdapter(adapter);
        // The context must be an Activity for this cast to succeed.
        int width = ScreenUtil.getScreenWidth((Activity) getContext());
        // The height fits two rows, each cell being the column width times 0.54, plus four spaces.
        // Example: width 1080 and space 15 give (1080 - 60) / 3 = 340 by integer division; 340 ×
        // 0.54 × 2 = 367.2, and adding 60 gives 427 after truncation.
        int height = (int) ((width - space*4 ) /3 * 0.54 * 2 + space *4);
        LinearLayout.LayoutParams params = new LayoutParams(width, height);
        gridView.setLayoutParams(params);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // Only the position is passed on; the caller maps it back to its own list.
            listener.itemOnClick(position);
        }
    }
}
