/*
 * Binds the same cart rows for a RecyclerView through BaseQuickAdapter, which calls convert on
 * each bind with the row's holder and item. convert finds the child views through the helper,
 * loads the thumbnail with a placeholder, fills the text, and tags the select and edit buttons
 * with the row's adapter position. onClick reads that tag back and forwards position and view to
 * the listener set with setListener.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.ShoppingCartListItem;
import fs_mall.com.fs_yixiang.utils.LocalUtil;

import java.util.List;

/**
 * @className ShoppingCartRecycleAdapter
 * @classUse : 购物车-适配器
 */

public class ShoppingCartRecycleAdapter extends BaseQuickAdapter<ShoppingCartListItem, BaseViewHolder> implements View.OnClickListener {

    public ShoppingCartRecycleAdapter(int layoutResId, @Nullable List<ShoppingCartListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartListItem item) {

        ImageView imageView = helper.getView(R.id.image_shoppingCart_list_main);
        ImageButton imageButton = helper.getView(R.id.imageButton_shoppingCart_list_select);
        Button button = helper.getView(R.id.button_shoppingCart_list_edit);
        TextView text_title = helper.getView(R.id.text_shoppingCart_list_title);
        TextView text_attrs = helper.getView(R.id.text_shoppingCart_list_attrs);
        TextView text_price = helper.getView(R.id.text_shoppingCart_list_price);
        TextView text_count = helper.getView(R.id.text_shoppingCart_list_count);

        // The placeholder is shown while the image loads, so a recycled row does not keep showing
        // the previous item's picture.
        Glide.with(mContext).load(item.getPic_small())
                .placeholder(R.mipmap.other_placeholder)
                .into(imageView);

        text_title.setText(item.getProduct_name());
        text_attrs.setText(LocalUtil.getAttrsString(item.getProp_value()));
        // For example price 12.5 and number 3 show "¥ 12.5" and "X 3".
        text_price.setText("\u00a5 " + item.getPrice());
        text_count.setText("X " + item.getNumber());

        // The position is read at bind time and stored on the buttons, because onClick receives
        // only the tapped view.
        int position = helper.getAdapterPosition();
        imageButton.setOnClickListener(this);
        imageButton.setTag(position);
        button.setOnClickListener(this);
        button.setTag(position);

        // Copied from the item so a recycled row does not keep the previous state.
        imageButton.setSelected(item.isSelected());
    }


    @Override
    public void onClick(View v) {
        // Only views tagged in convert are routed here, so the tag always holds an int.
        int position = (int) v.getTag();

        switch (v.getId()) {
            case R.id.imageButton_shoppingCart_list_select:
                // Both cases pass the view, letting the listener tell select from edit by its id.
                listener.onItemClick(position, v);
                break;

            case R.id.button_shoppingCart_list_edit:
                listener.onItemClick(position, v);
                break;

        }
    }

    /*
     * !!!item 点击事件, 适配器监听接口
     */
    private fs_mall.com.fs_yixiang.adapter.OnItemClickListener listener;

    public fs_mall.com.fs_yixiang.adapter.OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(fs_mall.com.fs_yixiang.adapter.OnItemClickListener listener) {
        this.listener = listener;
    }

}
