/*
 * Shows coupons as rows with a title and a selector button whose selected state follows the
 * coupon's isSelected flag. Row views are found once and kept in a ViewHolder in the view's tag.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.UserOnlinePaymentItem;

import java.util.List;

public class UserPaymentCouponAdapter extends ArrayAdapter<UserOnlinePaymentItem.UserCouponItem> {

    private int resource;

    public UserPaymentCouponAdapter(@NonNull Context context, int resource, @NonNull List<UserOnlinePaymentItem.UserCouponItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            // Inflating against the parent without attaching gives the row layout parameters from
            // the list, while the list itself adds the row.
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.text_title = convertView.findViewById(R.id.text_payment_coupon_title);
            viewHolder.imgBtn_seletor = convertView.findViewById(R.id.imageButton_payment_coupon_selector);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserOnlinePaymentItem.UserCouponItem couponItem = getItem(position);
        // A null item leaves the row's recycled content unchanged.
        if (couponItem != null){
            viewHolder.text_title.setText(couponItem.getTitle());
            // The selected state is set on every bind, so a reused row takes the current coupon's
            // state; true draws the selector's selected look.
            viewHolder.imgBtn_seletor.setSelected(couponItem.isSelected());
        }
        return convertView;
    }

    private class ViewHolder{
        private TextView text_title;
        private ImageButton imgBtn_seletor;
    }



}
