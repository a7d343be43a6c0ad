/*
 * Fills a list view with one image per URL string from an ArrayAdapter. Each row view is inflated
 * once and reused, with its ImageView cached in a holder stored in the view's tag.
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

import fs_mall.com.fs_yixiang.R;

import java.util.List;

public class ProductDetailImageListAdapter extends ArrayAdapter<String> {

    private int resource;

    public ProductDetailImageListAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        // A new view is inflated only when there is no view to reuse. The holder is saved in the
        // tag so that later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.image_product_detail_child);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String url = getItem(position);
        // Null URLs load nothing into the image view.
        if (url != null) {
            Glide.with(getContext())
                    .load(url)
                    .into(holder.imageView);
        }

        return convertView;
    }

    /**
     * Caches the row's ImageView so that reused views do not have to look it up again.
     */
    private class ViewHolder {
        private ImageView imageView;
    }
}
