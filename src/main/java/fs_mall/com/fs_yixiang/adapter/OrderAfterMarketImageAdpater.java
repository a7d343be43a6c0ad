/*
 * Displays after-sale image strings in rows of the given layout. Glide loads each one with a
 * placeholder showing until it finishes, and views are cached in a ViewHolder stored in the row's
 * tag.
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

public class OrderAfterMarketImageAdpater extends ArrayAdapter<String> {

    private int resource;

    public OrderAfterMarketImageAdpater(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null){
            // The view is inflated with no parent, so the layout's root params are not applied
            // from a parent.
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            viewHolder = new ViewHolder();

            viewHolder.imageView = convertView.findViewById(R.id.image_after_market);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The string goes to Glide as it stands, whether it is a path or a URL.
        String path = getItem(position);
        Glide.with(getContext())
                .load(path)
                .dontAnimate()
                .placeholder(R.mipmap.other_placeholder)
                .into(viewHolder.imageView);

        return convertView;
    }

    private class ViewHolder{
        ImageView imageView;
    }


}
