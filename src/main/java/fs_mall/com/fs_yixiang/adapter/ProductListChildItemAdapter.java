/*
 * Fills a grid or list with category entries, each with a picture and a name, from an ArrayAdapter
 * of childItem. Each row view is inflated once and reused through a holder kept in its tag.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.ProductListInfo;

import java.util.List;

public class ProductListChildItemAdapter extends ArrayAdapter<ProductListInfo.childItem> {

    private int resource;

    public ProductListChildItemAdapter(@NonNull Context context, int resource, @NonNull List<ProductListInfo.childItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflates with a null parent, so the layout's root layout parameters are not applied
            // against the grid.
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.image_productList_child);
            holder.textView = convertView.findViewById(R.id.text_productList_child);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the reused view showing whatever it last held.
        ProductListInfo.childItem childItem = getItem(position);
        if (childItem != null) {
            // The placeholder covers both the loading time and a failed load of the category
            // picture.
            Glide.with(getContext())
                    .load(childItem.getCat_pic())
                    .placeholder(R.mipmap.other_placeholder)
                    .into(holder.imageView);

            holder.textView.setText(childItem.getCat_name());
        }

        return convertView;
    }

    /**
     * Caches the image and text views of one inflated row.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
