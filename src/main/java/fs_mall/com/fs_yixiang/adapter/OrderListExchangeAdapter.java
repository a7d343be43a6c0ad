/*
 * Binds one return or exchange request record per row of a quick-adapter list, showing its order
 * number, a status label, a fixed item count, the total price and a small product picture. The
 * convert method reads every field from the row item, and the status text comes from
 * checkOrderAferStatus.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.UserOrderInfo;

import java.util.List;

public class OrderListExchangeAdapter extends BaseQuickAdapter<UserOrderInfo.UserBackItem, BaseViewHolder> {

    public OrderListExchangeAdapter(int layoutResId, @Nullable List<UserOrderInfo.UserBackItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserOrderInfo.UserBackItem item) {
        TextView numberText = holder.getView(R.id.text_order_number);
        TextView statusText = holder.getView(R.id.text_order_status);
        TextView countText = holder.getView(R.id.text_order_list_count);
        TextView priceText = holder.getView(R.id.text_order_totalPrice);
        RoundedImageView picImage = holder.getView(R.id.roundImage_list);

        numberText.setText("订单编号: " + item.getOrder_sn());
        statusText.setText(checkOrderAferStatus(item.getStatus()));
        // The count is always shown as one item, whatever the record holds.
        countText.setText("共(1)件");
        priceText.setText("合计: ¥ " + item.getPrice());

        // The placeholder shows until the small picture loads and stays if the load fails.
        Glide.with(mContext)
                .load(item.getPic_small())
                .placeholder(R.mipmap.other_placeholder)
                .into(picImage);
    }

    /**
     * Parses the status string as an int and maps 0, 1 and 2 to their labels, so "1" gives 已通过.
     * Any other number returns null, and a non-numeric string makes Integer.valueOf throw
     * NumberFormatException.
     */
    public String checkOrderAferStatus(String type) {
        switch (Integer.valueOf(type)) {
            case 0:
                return "已申请";
            case 1:
                return "已通过";
            case 2:
                return "已拒绝";
            default:
                return null;
        }
    }
}
