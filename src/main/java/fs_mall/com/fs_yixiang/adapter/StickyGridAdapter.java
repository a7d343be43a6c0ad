/*
 * Shows items in a grid grouped under sticky headers, with an edit mode in which each cell can be
 * marked as selected. getView reuses cells through a ViewHolder, loads the large picture and fills
 * name, getHandleProductSn text and price from the product wrapped by each item. The
 * StickyGridHeaders library calls getHeaderId to group consecutive items sharing an id and
 * getHeaderView to draw each group's header, whose text is getTime of the item at the given
 * position. Edit and selection flags live on the items, so a caller changes them and refreshes the
 * adapter for cells to redraw.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.helper.ForwardToWeiChatHelper;
import fs_mall.com.fs_yixiang.widget.SquaredImageView;

import java.util.List;

public class StickyGridAdapter extends ArrayAdapter<ForwardToWeiChatHelper> implements StickyGridHeadersSimpleAdapter {

    /**
     * Layout id for grid cells; headers use a fixed layout instead.
     */
    private int resource;

    public StickyGridAdapter(@NonNull Context context, int resource, @NonNull List<ForwardToWeiChatHelper> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;

        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the grid attaches the cell itself.
            view = LayoutInflater.from(getContext()).inflate(resource, null);
            holder = new ViewHolder();

            holder.imageView = view.findViewById(R.id.image_mine_main);
            holder.title = view.findViewById(R.id.text_mine_product_name);
            holder.sn = view.findViewById(R.id.text_mine_product_sn);
            holder.price = view.findViewById(R.id.text_mine_product_price);
            holder.selected = view.findViewById(R.id.imagebutton_mine_collect);
            holder.coverView = view.findViewById(R.id.view_cover);

            // The holder kept as tag lets recycled cells skip the findViewById lookups.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        ForwardToWeiChatHelper item = getItem(position);
        if (item != null) {
            // dontAnimate swaps the image on a recycled cell without a transition.
            Glide.with(getContext()).load(item.getItem().getPic_large()).dontAnimate().into(holder.imageView);

            holder.title.setText(item.getItem().getProduct_name());
            holder.sn.setText(item.getHandleProductSn());
            holder.price.setText(item.getItem().getPrice());

            // Three states: not editing hides the button and cover; editing and unselected shows
            // the button unselected with no cover; editing and selected marks both and shows the
            // cover. Each branch sets every visibility so recycled cells carry nothing over.
            if (item.isEdit()) {
                holder.selected.setVisibility(View.VISIBLE);
                if (item.isSelected()) {
                    holder.selected.setSelected(true);
                    holder.coverView.setSelected(true);
                    holder.coverView.setVisibility(View.VISIBLE);
                } else {
                    holder.selected.setSelected(false);
                    holder.coverView.setSelected(false);
                    holder.coverView.setVisibility(View.GONE);
                }
            } else {
                holder.selected.setVisibility(View.GONE);
                holder.coverView.setVisibility(View.GONE);
            }

        }

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent items with equal ids share one header, e.g. ids 5, 5, 8 give two headers over
        // two and one cells.
        return getItem(position).getHeaderId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view;
        HeaderViewHolder holder;
        if (convertView == null) {
            // Headers always use this layout, independent of the constructor's resource.
            view = LayoutInflater.from(getContext()).inflate(R.layout.header_forward_grid, null);
            holder = new HeaderViewHolder();

            holder.textView = view.findViewById(R.id.text_forward_gird_header);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HeaderViewHolder) view.getTag();
        }

        ForwardToWeiChatHelper item = getItem(position);
        if (item != null) {
            // The header shows that item's getTime text.
            holder.textView.setText(item.getTime());
        }

        return view;
    }


    /**
     * Caches the header's single text view, kept as the header view's tag.
     */
    public static class HeaderViewHolder {
        public TextView textView;
    }

    /**
     * Child views of one grid cell, found once on inflate.
     */
    private static class ViewHolder {
        private SquaredImageView imageView;
        private TextView title, sn, price;
        private ImageButton selected;
        private View coverView;
    }
}
