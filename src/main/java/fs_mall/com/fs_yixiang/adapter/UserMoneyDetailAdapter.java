/*
 * Binds each money-detail record to a list row showing its time, user name, content and a signed,
 * coloured amount. getView inflates the row layout once, keeps its four text views in a ViewHolder
 * stored in the view's tag, and refills them from the item at the position on every call.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.UserMoneyDetailListItem;
import fs_mall.com.fs_yixiang.utils.LocalUtil;

import java.util.List;

public class UserMoneyDetailAdapter extends ArrayAdapter<UserMoneyDetailListItem> {

    /**
     * Layout id given to the constructor and inflated for each new row.
     */
    private int resource;

    public UserMoneyDetailAdapter(@NonNull Context context, int resource, @NonNull List<UserMoneyDetailListItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is being recycled, so the layout is inflated and its
        // views looked up once; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            viewHolder = new ViewHolder();

            viewHolder.text_time = convertView.findViewById(R.id.text_money_detail_time);
            viewHolder.text_uname = convertView.findViewById(R.id.text_money_detail_uname);
            viewHolder.text_content = convertView.findViewById(R.id.text_money_detail_content);
            viewHolder.text_price = convertView.findViewById(R.id.text_money_detail_price);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserMoneyDetailListItem detailListItem = getItem(position);
        // add_time is a numeric string that is parsed to a long and formatted as a date with the
        // time to the second.
        viewHolder.text_time.setText(LocalUtil.formatData("yyyy-MM-dd HH:mm:ss", Long.valueOf(detailListItem.getAdd_time())));
        viewHolder.text_uname.setText(detailListItem.getUname());
        viewHolder.text_content.setText(detailListItem.getContent());

        // act_type is parsed from its string. A value of 1 shows the money in red with a plus
        // sign; any other value, for example 2, shows the same money in green with a minus sign.
        if (Integer.valueOf(detailListItem.getAct_type()) == 1){
            viewHolder.text_price.setTextColor(Color.RED);
            viewHolder.text_price.setText("+ " + detailListItem.getMoney());
        }else {
            viewHolder.text_price.setTextColor(Color.GREEN);
            viewHolder.text_price.setText("- " + detailListItem.getMoney());
        }

        return convertView;
    }

    private class ViewHolder{
        TextView text_time, text_uname, text_content, text_price;
    }
}
