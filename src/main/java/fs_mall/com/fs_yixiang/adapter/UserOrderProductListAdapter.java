/*
 * Binds the products of one order detail to rows showing picture, name, attributes, price and
 * quantity. For each row it decides whether shipping info and an after-sales button appear, based
 * on the row's order_barcode_status and, for statuses 3 to 5, on the item's return flags and back
 * status. The adapter itself is the click listener for both buttons in every row, and each button
 * carries its row position as a tag. An after-sales click goes to an optional
 * OrderProductListClickListener; a copy click puts the row's shipping number on the clipboard.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.helper.UserOrderDetailItemHelper;
import fs_mall.com.fs_yixiang.utils.ClipboardUtil;
import fs_mall.com.fs_yixiang.utils.LocalUtil;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import java.util.List;

public class UserOrderProductListAdapter extends ArrayAdapter<UserOrderDetailItemHelper> implements View.OnClickListener {

    private int resource;
    /**
     * Receives after-sales button clicks. It stays null until setListener is called, and until
     * then those clicks do nothing.
     */
    private OrderProductListClickListener listener;

    public UserOrderProductListAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<UserOrderDetailItemHelper> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row looks up all its views once and keeps them in the tag; a reused row takes
        // that holder back.
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            viewHolder = new ViewHolder();

            viewHolder.image_main = convertView.findViewById(R.id.imageView_order_product_main);
            viewHolder.text_title = convertView.findViewById(R.id.text_order_product_title);
            viewHolder.text_attrs = convertView.findViewById(R.id.text_order_product_attrs);
            viewHolder.text_price = convertView.findViewById(R.id.text_order_product_price);
            viewHolder.text_count = convertView.findViewById(R.id.text_order_product_count_minor);
            viewHolder.layout_shipping = convertView.findViewById(R.id.layout_productDetail_shipping);
            viewHolder.text_shipping = convertView.findViewById(R.id.text_productDetail_shipping);
            viewHolder.imgBtn_shipping = convertView.findViewById(R.id.imageButton_order_shipping_copy);
            viewHolder.button_apply_after = convertView.findViewById(R.id.button_apply_after);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserOrderDetailItemHelper orderItem = getItem(position);
        if (orderItem != null){
            // The listener is set on every bind because a recycled row may now stand for a
            // different position. The tag that onClick reads is set further down.
            viewHolder.imgBtn_shipping.setOnClickListener(this);

            Glide.with(getContext()).load(orderItem.getItem().getPic_large()).into(viewHolder.image_main);
            viewHolder.text_title.setText(orderItem.getItem().getProduct_name());
            viewHolder.text_attrs.setText(LocalUtil.getAttrsString(orderItem.getItem().getProp_value()));
            viewHolder.text_price.setText("¥ " + orderItem.getItem().getPrice());
            viewHolder.text_count.setText("X " + orderItem.getItem().getNumber());

            // Statuses up to 2 show neither shipping info nor the after-sales button. Statuses 3,
            // 4 and 5 show shipping info and then decide the button. Any higher status hides both
            // again. Every branch sets both visibilities, so a recycled row never keeps the
            // previous row's state.
            if (orderItem.getOrder_barcode_status() <= 2){
                viewHolder.layout_shipping.setVisibility(View.GONE);
                viewHolder.button_apply_after.setVisibility(View.GONE);
            }else {
                if (orderItem.getOrder_barcode_status() == 3 || orderItem.getOrder_barcode_status() == 4 || orderItem.getOrder_barcode_status() == 5){
                    viewHolder.layout_shipping.setVisibility(View.VISIBLE);
                    displayShippingInfo(viewHolder, orderItem);

                    // A return_back_disabled of 1 hides the button before any back status is
                    // checked.
                    if (Integer.valueOf(orderItem.getItem().getReturn_back_disabled()) == 1){
                        viewHolder.button_apply_after.setVisibility(View.GONE);
                    }else {
                        // When the user may apply, a positive op_items back_status offers viewing
                        // the existing application, and 0 or less offers a new after-sales
                        // application. Otherwise the button shows only if the item's own
                        // back_status is above 0.
                        if (orderItem.getItem().getOp_items().isUser_back_abled()){
                            if (Integer.valueOf(orderItem.getItem().getOp_items().getBack_status()) > 0){
                                viewHolder.button_apply_after.setText("查看申请");
                                viewHolder.button_apply_after.setVisibility(View.VISIBLE);

                            }else {
                                viewHolder.button_apply_after.setText("申请售后");
                                viewHolder.button_apply_after.setVisibility(View.VISIBLE);
                            }
                        }else {
                            if (Integer.valueOf(orderItem.getItem().getBack_status()) > 0){
                                viewHolder.button_apply_after.setVisibility(View.VISIBLE);
                                viewHolder.button_apply_after.setText("查看申请");
                            }else {
                                viewHolder.button_apply_after.setVisibility(View.GONE);
                            }
                        }
                    }
                }else {
                    viewHolder.button_apply_after.setVisibility(View.GONE);
                    viewHolder.layout_shipping.setVisibility(View.GONE);
                }
            }

            // The position tag lets the shared onClick find which row's button was pressed.
            viewHolder.button_apply_after.setTag(position);
            viewHolder.button_apply_after.setOnClickListener(this);

            viewHolder.imgBtn_shipping.setTag(position);
        }

        return convertView;
    }

    /**
     * Builds one line of shipping text: the status text, the formatted status time in brackets and
     * a comma, then the shipping name, a colon and the number if a name exists. Status S, time T,
     * name N and number 123 give "S (T) ,N: 123". The copy button is shown when a name is present
     * and hidden when it is null. With no op_items, the text is set empty.
     */
    private void displayShippingInfo(ViewHolder viewHolder, UserOrderDetailItemHelper item){
        StringBuilder stringBuilder = new StringBuilder();
        if (item.getItem().getOp_items() != null){
            stringBuilder.append(item.getItem().getOp_items().getOp_status_text());
            String time = LocalUtil.formatData("yyyy-MM-dd HH:mm:ss", Long.valueOf(item.getItem().getOp_items().getOp_status_time()));
            stringBuilder.append(" (");
            stringBuilder.append(time);
            stringBuilder.append(") ,");


            if (item.getItem().getOp_items().getShipping_name() != null){
                stringBuilder.append(item.getItem().getOp_items().getShipping_name());
                stringBuilder.append(": ");
                stringBuilder.append(item.getItem().getOp_items().getShipping_number());
                viewHolder.imgBtn_shipping.setVisibility(View.VISIBLE);
            }else {
                viewHolder.imgBtn_shipping.setVisibility(View.GONE);
            }
        }

        viewHolder.text_shipping.setText(stringBuilder);
    }


    private class ViewHolder{
        ImageView image_main;
        TextView text_title, text_attrs, text_price, text_count, text_count_minor, text_detailInfo, text_shipping;
        LinearLayout layout_shipping;
        Button button_apply_after;
        ImageButton imgBtn_shipping;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, so the view id picks the action and the tag gives the
        // row position.
        switch (v.getId()){
            case R.id.button_apply_after:
                int position = (int) v.getTag();
                if (listener != null){
                    listener.clickOnApplyAfterButton((Button) v, position);
                }
                break;
            case R.id.imageButton_order_shipping_copy:
                // Reads the shipping number from the row's op_items at click time, copies it and
                // confirms with a toast.
                int tag = (int) v.getTag();
                UserOrderDetailItemHelper orderDetailItemHelper = getItem(tag);
                ClipboardUtil.clipboardCopyText(getContext(), orderDetailItemHelper.getItem().getOp_items().getShipping_number());
                ToastUtils.showMsg("运单号已复制到粘贴板上");
                break;
        }
    }

    /**
     * Callback for after-sales button presses; it receives the pressed button and its row
     * position.
     */
    public interface OrderProductListClickListener{
        void clickOnApplyAfterButton(Button button, int position);
    }

    public OrderProductListClickListener getListener() {
        return listener;
    }

    public void setListener(OrderProductListClickListener listener) {
        this.listener = listener;
    }
}
