/*
 * Binds ProductListItem entries into grid cells of the layout resource passed in at construction.
 * Each cell uses a cached ViewHolder that holds the image, the name and one price.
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
import fs_mall.com.fs_yixiang.entity.ProductListItem;

import java.util.List;

public class HomeStyleGridViewAdapter extends ArrayAdapter<ProductListItem> {

    int resource;

    public HomeStyleGridViewAdapter(@NonNull Context context, int resource, @NonNull List<ProductListItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null){
            // Views are looked up only when a cell is first inflated; recycled cells reuse the
            // holder from their tag.
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            viewHolder = new ViewHolder();

            viewHolder.imageView = convertView.findViewById(R.id.image_home_style);
            viewHolder.text_title = convertView.findViewById(R.id.text_home_style_title);
            viewHolder.text_price = convertView.findViewById(R.id.text_home_style_price);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ProductListItem item = getItem(position);
        if (item != null){

            // No placeholder is set, unlike the other home adapters.
            Glide.with(getContext())
                    .load(item.getPic_large())
                    .dontAnimate()
                    .into(viewHolder.imageView);

            viewHolder.text_title.setText(item.getProduct_name());

            // When the two strings differ, the sale price is shown. Otherwise the retail price is
            // shown, which then equals it, so in both branches the text matches the sale price. A
            // null sale price throws NullPointerException.
            if (!item.getPrice_sale().equals(item.getPrice_retail())){
                viewHolder.text_price.setText(item.getPrice_sale());
            }else {
                viewHolder.text_price.setText(item.getPrice_retail());
            }

        }

        return convertView;
    }

    private class ViewHolder {

        private ImageView imageView;
        private TextView text_price;
        private TextView text_title;
    }
}
