/*
 * Lists home page style sections in a ListView, each row showing the section's title picture and a
 * GridViewPagerLayout holding the section's content. Every click goes to one
 * HomeStyleItemClickListener. A title-picture click is reported as STYLE_TYPE_BRANDS with the row
 * position and -1 as the child index. A grid click is reported as STYLE_TYPE_DETAILS with the row
 * position and the child position. Row positions travel in view tags that getView sets on each
 * bind, and the style field, overwritten by each getView, backs the GridViewListViewDataSource
 * callbacks.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import fs_mall.com.fs_yixiang.Interface.GridListViewPagerOnClickItemListener;
import fs_mall.com.fs_yixiang.Interface.HomeStyleItemClickListener;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.HomeInfo;
import fs_mall.com.fs_yixiang.widget.GridViewListViewDataSource;
import fs_mall.com.fs_yixiang.widget.GridViewListViewPager;
import fs_mall.com.fs_yixiang.widget.GridViewPagerLayout;

import java.util.List;

public class HomeListViewAdapter extends ArrayAdapter<HomeInfo.Style> implements GridViewListViewDataSource, GridListViewPagerOnClickItemListener, View.OnClickListener, GridViewPagerLayout.GridViewPagerLayoutDidClickListener {

    /**
     * Click type codes passed as the first argument of styleItemOnClick.
     */
    public static final int STYLE_TYPE_BRANDS = 0;
    public static final int STYLE_TYPE_DETAILS = 1;

    private int resource;

    public HomeListViewAdapter(@NonNull Context context, int resource, @NonNull List<HomeInfo.Style> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    private class ViewHolder {
        private ImageView imageView;
        private GridViewPagerLayout layout;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = view.findViewById(R.id.homeStyleItem_image);
            viewHolder.layout = view.findViewById(R.id.gridView_home_style);
            // The listener is attached only once, when the row is created, because the layout
            // stays with the row when it is recycled.
            viewHolder.layout.setListener(this);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }


        HomeInfo.Style item = getItem(position);

        if (item != null) {
            // Records the last bound section for numberOfList and gridViewAdapter, which take no
            // position argument of their own.
            style = item;
            Glide.with(getContext()).load(item.getTitle().getPic())
                    .dontAnimate()
                    .into(viewHolder.imageView);

            // A keyed tag holds the position, because onClick reads it back with the same
            // R.id.image_tag key.
            viewHolder.imageView.setTag(R.id.image_tag, position);
            viewHolder.imageView.setOnClickListener(this);
            // A plain tag holds the position on the grid layout, which gridViewChildOnClick reads
            // back as an int.
            viewHolder.layout.setTag(position);
            viewHolder.layout.setStyle(item);
        }
        return view;
    }

    private HomeStyleItemClickListener styleItemClickListener;
    private HomeInfo.Style style;

    @Override
    public int numberOfList() {
        return style.getContent().size();
    }


    @Override
    public <T> ArrayAdapter gridViewAdapter(GridViewListViewPager pager) {
        List list = pager.getCurrentPageGridViewListItem(style.getContent());
        return new HomeStyleGridViewAdapter(getContext(), R.layout.item_home_style, list);
    }

    @Override
    public void gridListViewPagerOnClickItem(GridViewListViewPager pager, int position) {
        // Finds the section index by looking up the pager's data object in this adapter's list;
        // getPosition gives -1 when the object is not in the list.
        HomeInfo.Style datas = (HomeInfo.Style) pager.getDatas();
        int stylePosition = getPosition(datas);
        if (styleItemClickListener != null) {
            styleItemClickListener.styleItemOnClick(STYLE_TYPE_DETAILS, stylePosition, position);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.homeStyleItem_image) {
            // Unboxes the Integer stored under R.id.image_tag in getView; a view clicked without
            // that tag would make the cast throw.
            int position = (int) v.getTag(R.id.image_tag);
            if (styleItemClickListener != null) {
                styleItemClickListener.styleItemOnClick(STYLE_TYPE_BRANDS, position, -1);
            }
        }
    }

    @Override
    public void gridViewChildOnClick(GridViewPagerLayout layout, int position) {
        if (styleItemClickListener != null) {
            int tag = (int) layout.getTag();
            styleItemClickListener.styleItemOnClick(STYLE_TYPE_DETAILS, tag, position);
        }
    }

    public HomeStyleItemClickListener getStyleItemClickListener() {
        return styleItemClickListener;
    }

    public void setStyleItemClickListener(HomeStyleItemClickListener styleItemClickListener) {
        this.styleItemClickListener = styleItemClickListener;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
