/*
 * Binds shopping-cart entries to reusable list rows and forwards taps on each row's select and
 * edit buttons to one registered listener. getView inflates a row only when no recycled view is
 * given, caches its child views in a ViewHolder stored as the view's tag, and then fills the row
 * from the item at that position. Each bound button gets the adapter itself as click handler and
 * its row position as tag, so onClick reads the position back and passes it with the tapped view
 * to the listener. setItemClickListener must be called before any row is tapped.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.ShoppingCartListItem;
import fs_mall.com.fs_yixiang.utils.LocalUtil;

import java.util.List;

/**
 * @className ShoppingCartListAdapter
 * @classUse 购物车列表适配器
 */

public class ShoppingCartListAdapter extends ArrayAdapter<ShoppingCartListItem> implements View.OnClickListener {

    /**
     * Layout id given to the constructor; getView inflates it for every new row.
     */
    private int resource;
    private OnItemClickListener listener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ShoppingCartListAdapter(@NonNull Context context, int resource, @NonNull List<ShoppingCartListItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the ListView attaches it itself.
            view = LayoutInflater.from(getContext()).inflate(resource, null);
            holder = new ViewHolder();

            holder.imgBtn_select = view.findViewById(R.id.imageButton_shoppingCart_list_select);
            holder.imageView_main = view.findViewById(R.id.image_shoppingCart_list_main);
            holder.button_edit = view.findViewById(R.id.button_shoppingCart_list_edit);
            holder.text_title = view.findViewById(R.id.text_shoppingCart_list_title);
            holder.text_attrs = view.findViewById(R.id.text_shoppingCart_list_attrs);
            holder.text_price = view.findViewById(R.id.text_shoppingCart_list_price);
            holder.text_count = view.findViewById(R.id.text_shoppingCart_list_count);

            // Keeping the holder as the tag lets a recycled row skip the findViewById lookups in
            // the else branch.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        ShoppingCartListItem cartListItem = getItem(position);
        // When getItem returns null the row is returned with whatever content it showed before.
        if (cartListItem != null) {
            Glide.with(getContext()).load(cartListItem.getPic_small()).into(holder.imageView_main);

            holder.text_title.setText(cartListItem.getProduct_name());
            holder.text_attrs.setText(LocalUtil.getAttrsString(cartListItem.getProp_value()));
            // Price follows the ¥ sign and count follows "X", e.g. price 12.5 and number 3 show "¥
            // 12.5" and "X 3".
            holder.text_price.setText("\u00a5 " + cartListItem.getPrice());
            holder.text_count.setText("X " + cartListItem.getNumber());

            // Tags are rewritten on every bind because a recycled button still carries the
            // position of the row it showed before; a button reused from row 0 for row 7 must
            // report 7.
            holder.imgBtn_select.setOnClickListener(this);
            holder.imgBtn_select.setTag(position);
            holder.button_edit.setOnClickListener(this);
            holder.button_edit.setTag(position);

            // The selection state is copied from the item so a recycled row does not keep the
            // previous item's state.
            holder.imgBtn_select.setSelected(cartListItem.isSelected());
        }

        return view;
    }

    @Override
    public void onClick(View v) {

        // Stays -1 only for a view matching neither id, in which case no listener call is made.
        int position = -1;
        switch (v.getId()) {
            case R.id.imageButton_shoppingCart_list_select:
                position = (int) v.getTag();
                // The view is passed along so the listener can tell select from edit by its id.
                listener.onItemClick(position, v);

                break;

            case R.id.button_shoppingCart_list_edit:
                position = (int) v.getTag();
                listener.onItemClick(position, v);

                break;
        }
    }

    /**
     * Child views of one row, looked up once when the row is inflated.
     */
    private class ViewHolder {
        ImageButton imgBtn_select;
        ImageView imageView_main;
        Button button_edit;
        TextView text_title, text_attrs, text_price, text_count;
    }
}
