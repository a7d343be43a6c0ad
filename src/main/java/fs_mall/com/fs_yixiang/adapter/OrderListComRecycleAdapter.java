/*
 * Binds a user's completed orders into BaseQuickAdapter rows. Each row shows the order number,
 * status text, total quantity, amount with shipping fee, and the first product's large image. The
 * quantity is the sum over every product line of the order.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 用户完成的订单recycleList的适配器
 */
public class OrderListComRecycleAdapter extends BaseQuickAdapter<UserOrderInfo.UserOrderItem, BaseViewHolder> {

    public OrderListComRecycleAdapter(int layoutResId, @Nullable List<UserOrderInfo.UserOrderItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOrderInfo.UserOrderItem item) {

        //查找控件
        TextView mOrderNumberTextView = helper.getView(R.id.text_order_number);
        TextView mOrderStatusTextView = helper.getView(R.id.text_order_status);
        TextView mOrderListCountTextView = helper.getView(R.id.text_order_list_count);
        TextView mOrderTotalPriceTextView = helper.getView(R.id.text_order_totalPrice);
        RoundedImageView mOrderIconImageView = helper.getView(R.id.roundImage_list);
        //文本显示
        mOrderNumberTextView.setText("订单编号: " + item.getOrder_sn());
        mOrderStatusTextView.setText(item.getOrder_status_text());
        // The count is summed before the image load below runs.
        mOrderListCountTextView.setText("共(" + getOrderProductNumber(item) + ")件");
        // The amount and shipping fee appear exactly as the strings the item carries, with no
        // reformatting.
        mOrderTotalPriceTextView.setText("合计: ¥ " + item.getOrder_amount() + " (含运费 ¥ " + item.getShipping_fee() + ")");
        //加载第一件商品的图片
        Glide.with(mContext)
                .load(item.getItems().get(0).getPic_large())
                .into(mOrderIconImageView);

    }

    private String getOrderProductNumber(UserOrderInfo.UserOrderItem item){
        int count = 0;
        for (UserOrderInfo.UserOrderItem.UserOrderProductItem it: item.getItems()){
            // Each line's number must parse as an int, or NumberFormatException is thrown. For
            // example, lines with "2" and "3" give "5", and an empty list gives "0".
            count += Integer.valueOf(it.getNumber());
        }
        return String.valueOf(count);
    }

    private List<String> getOrderProductListInfo(UserOrderInfo.UserOrderItem item){
        // Collects the small image of each product line, in the order the lines are stored.
        List<String> temp = new ArrayList<>();
        for (UserOrderInfo.UserOrderItem.UserOrderProductItem it : item.getItems()){
            temp.add(it.getPic_small());
        }
        return temp;
    }

}
