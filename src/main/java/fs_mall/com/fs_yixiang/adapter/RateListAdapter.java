/*
 * Shows exchange rate records in a list, each row giving a formatted time and two conversion
 * lines. Row views are inflated once and reused through a holder stored in the view's tag.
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
import fs_mall.com.fs_yixiang.entity.RateListItem;
import fs_mall.com.fs_yixiang.utils.LocalUtil;

import java.util.List;

public class RateListAdapter extends ArrayAdapter<RateListItem> {

    private int resource;

    public RateListAdapter(@NonNull Context context, int resource, @NonNull List<RateListItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        // A view is inflated only when none is offered for reuse, and its three text views are
        // cached in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            holder = new ViewHolder();
            holder.text_time = convertView.findViewById(R.id.text_rate_time);
            holder.text_kr = convertView.findViewById(R.id.text_rate_kr);
            holder.text_usd = convertView.findViewById(R.id.text_rate_usd);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // add_time must parse as a long, or Long.valueOf throws NumberFormatException.
        RateListItem item = getItem(position);

        // 24-hour clock, since the pattern carries no AM/PM marker.
        holder.text_time.setText(LocalUtil.formatData("yyyy-MM-dd HH:mm:ss", Long.valueOf(item.getAdd_time())));
        // The rate fields are appended as they are, so a krw value of "170.5" shows "¥ 1.00 = ₩
        // 170.5".
        holder.text_kr.setText("¥ 1.00 = ₩ " + item.getKrw());
        holder.text_usd.setText("$ 1.00 = ¥ " + item.getUsd());

        return convertView;
    }

    private class ViewHolder {
        TextView text_time;
        TextView text_kr;
        TextView text_usd;
    }
}
