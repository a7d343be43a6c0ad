/*
 * Shows one list row per MineCouponListHelper, filling its title, status, limit, deadline and
 * amount texts. Rows follow the view-holder pattern: a new row is inflated from the layout passed
 * to the constructor and caches its five TextViews in its tag, and a recycled row reuses that
 * cache instead of looking them up again.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.helper.MineCouponListHelper;

import java.util.List;

public class UserCouponListAdapter extends ArrayAdapter<MineCouponListHelper> {
    /**
     * Kept so getView can inflate the same layout the constructor passed to ArrayAdapter.
     */
    private int resource;

    public UserCouponListAdapter(@NonNull Context context, int resource, @NonNull List<MineCouponListHelper> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation and view lookups happen once per new row; the holder is stored as the row's
        // tag and read back when the row is recycled.
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            viewHolder = new ViewHolder();

            viewHolder.text_price = convertView.findViewById(R.id.text_mine_coupon_price);
            viewHolder.text_limit = convertView.findViewById(R.id.text_mine_coupon_limit);
            viewHolder.text_content = convertView.findViewById(R.id.text_mine_coupon_content);
            viewHolder.text_stamp = convertView.findViewById(R.id.text_mine_coupon_stamp);
            viewHolder.text_status = convertView.findViewById(R.id.text_mine_coupon_status);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MineCouponListHelper item = getItem(position);
        // A null item leaves the texts untouched, which for a recycled row means the previous
        // item's values stay visible.
        if(item != null){
            viewHolder.text_content.setText(item.getItem().getTitle());
            viewHolder.text_status.setText(item.getStauts());
            viewHolder.text_limit.setText(item.getMoneyOff());
            viewHolder.text_stamp.setText(item.getDeadline());
            viewHolder.text_price.setText(item.getItem().getMoney());
        }

        return convertView;
    }

    /**
     * Plain cache of a row's TextViews, stored as that row's tag.
     */
    private class ViewHolder{

        private TextView text_price;
        private TextView text_limit;
        private TextView text_content;
        private TextView text_stamp;
        private TextView text_status;

    }
}
