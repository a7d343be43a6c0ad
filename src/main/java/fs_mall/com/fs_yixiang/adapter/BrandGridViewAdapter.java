package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.FindBrandsInfo;

import java.util.List;

/**
 * Brands with logo and name: the hot brands grid of FindBrandheaderView, and the list of all
 * brands (each with its own cell layout, both holding the same ids).
 */
public class BrandGridViewAdapter extends ArrayAdapter<FindBrandsInfo.FindBrandHotItem> {

    private int resource;

    public BrandGridViewAdapter(@NonNull Context context, int resource, @NonNull List<FindBrandsInfo.FindBrandHotItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against parent without attaching gives the view layout params, so
            // getLayoutParams below is not null.
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = convertView.findViewById(R.id.image_brand_logo);
            viewHolder.text_name = convertView.findViewById(R.id.text_brand_name);
            convertView.setTag(viewHolder);
        } else {
            // Recycled views come from this adapter, so the tag is always a ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // In a grid a cell is 0.54 of its column width tall: the row height FindBrandheaderView
        // sizes its two rows of hot brands by. The grid's own layout params are kept (new ones
        // would lose the state it keeps in them).
        if (parent instanceof GridView) {
            // E.g. a 200 px column gives cells 108 px tall; the cast truncates.
            convertView.getLayoutParams().height = (int) (((GridView) parent).getColumnWidth() * 0.54);
        }

        FindBrandsInfo.FindBrandHotItem item = getItem(position);
        // A null item leaves a recycled view showing its previous brand.
        if (item != null) {
            Glide.with(getContext())
                    .load(item.getPic())
                    .dontAnimate()
                    .into(viewHolder.imageView);
            viewHolder.text_name.setText(item.getBrand_name());
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView imageView;
        private TextView text_name;
    }
}
