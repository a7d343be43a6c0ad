/*
 * Binds each order summary to a list row with its order number, status text, total item count,
 * amount with shipping fee, and a thumbnail of the first product. getView creates and caches the
 * row's views on first use and refills them from the order on every call. The count comes from
 * getOrderProductNumber, which walks the order's product entries.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.UserOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class UserOrderListAdapter extends ArrayAdapter<UserOrderInfo.UserOrderItem> {

    private int resourceId;
    private UserOrderListImageAdapter adapter;

    public UserOrderListAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<UserOrderInfo.UserOrderItem> objects) {
        super(context, resource, objects);
        this.resourceId = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        UserOrderInfo.UserOrderItem orderItem = getItem(position);
        ViewHolder viewHolder;
        // Only a fresh row looks up its views; a reused row takes the holder cached in its tag.
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();

            viewHolder.text_order_number = convertView.findViewById(R.id.text_order_number);
            viewHolder.text_order_status = convertView.findViewById(R.id.text_order_status);
            viewHolder.text_order_list_count = convertView.findViewById(R.id.text_order_list_count);
            viewHolder.text_order_totalPrice = convertView.findViewById(R.id.text_order_totalPrice);
            viewHolder.roundedImageView = convertView.findViewById(R.id.roundImage_list);

            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.text_order_number.setText("订单编号: " + orderItem.getOrder_sn());
        viewHolder.text_order_status.setText(orderItem.getOrder_status_text());
        // The count is the sum of the per-product quantities, not the number of entries: entries
        // with quantities 2 and 3 show 5.
        viewHolder.text_order_list_count.setText("共(" + getOrderProductNumber(orderItem) + ")件");
        // Shows the order amount with the shipping fee in brackets, both as the strings the order
        // carries.
        viewHolder.text_order_totalPrice.setText("合计: ¥ " + orderItem.getOrder_amount() + " (含运费 ¥ " + orderItem.getShipping_fee() + ")");

        // Only the large picture of the first product entry is loaded as the row's image.
        Glide.with(getContext()).load(orderItem.getItems().get(0).getPic_large()).into(viewHolder.roundedImageView);

        return convertView;
    }

    private class ViewHolder{
        TextView text_order_number, text_order_status, text_order_list_count, text_order_totalPrice;
        RoundedImageView roundedImageView;

    }

    /**
     * Parses each product's number string and adds it to a running total. An order with no entries
     * gives "0", and a non-numeric number makes Integer.valueOf throw NumberFormatException.
     */
    private String getOrderProductNumber(UserOrderInfo.UserOrderItem item){
        int number = 0;
        for (UserOrderInfo.UserOrderItem.UserOrderProductItem productItem: item.getItems()) {
            number = number + Integer.valueOf(productItem.getNumber());
        }
        return String.valueOf(number);
    }

    private List<String> getOrderProductListInfo(UserOrderInfo.UserOrderItem item){
        List<String> strings = new ArrayList<>();
        for (UserOrderInfo.UserOrderItem.UserOrderProductItem productItem: item.getItems()) {
            strings.add(productItem.getPic_small());
        }
        return strings;
    }
}
