/*
 * Lists the shopping-cart items of an order being submitted, each with its small picture, name,
 * attributes, price and quantity. getView looks up the same view ids that
 * UserOrderProductListAdapter uses, caches them in a ViewHolder in the tag, and refills them from
 * the cart item at the position.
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
import fs_mall.com.fs_yixiang.entity.ShoppingCartListItem;
import fs_mall.com.fs_yixiang.utils.LocalUtil;

import java.util.List;

public class UserSubmitProductListAdapter extends ArrayAdapter<ShoppingCartListItem> {

    /**
     * Layout id inflated for rows that cannot be recycled.
     */
    private int resource;

    public UserSubmitProductListAdapter(@NonNull Context context, int resource, @NonNull List<ShoppingCartListItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            viewHolder = new ViewHolder();

            viewHolder.image_main = convertView.findViewById(R.id.imageView_order_product_main);
            viewHolder.title = convertView.findViewById(R.id.text_order_product_title);
            viewHolder.attrs = convertView.findViewById(R.id.text_order_product_attrs);
            viewHolder.count = convertView.findViewById(R.id.text_order_product_count_minor);
            viewHolder.price = convertView.findViewById(R.id.text_order_product_price);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShoppingCartListItem cartListItem = getItem(position);
        // A null item leaves the recycled content in place.
        if (cartListItem != null){
            // Loads the small picture, unlike the large one used in the order detail rows.
            Glide.with(getContext()).load(cartListItem.getPic_small()).into(viewHolder.image_main);
            viewHolder.title.setText(cartListItem.getProduct_name());
            // LocalUtil.getAttrsString turns prop_value into display text. Price and count get a
            // currency prefix and an "X " prefix, so a number of 2 shows "X 2".
            viewHolder.attrs.setText(LocalUtil.getAttrsString(cartListItem.getProp_value()));
            viewHolder.price.setText("¥ " + cartListItem.getPrice());
            viewHolder.count.setText("X " + cartListItem.getNumber());
        }

        return convertView;
    }

    private class ViewHolder{
        private ImageView image_main;
        private TextView title, attrs, count, price;
    }
}
