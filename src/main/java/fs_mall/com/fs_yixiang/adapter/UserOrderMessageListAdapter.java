/*
 * Binds order messages to rows with a sender icon, sender name, content, and a line holding the
 * order number and time. Messages with a non-zero adm_uid get a fixed admin icon and the normal
 * title colour. Messages with adm_uid 0 get the main colour and the signed-in user's large head
 * image from UserInfoManager. Row views are looked up once, cached in a ViewHolder in the view's
 * tag, and refilled on each getView call.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.entity.UserOrderMessageItem;
import fs_mall.com.fs_yixiang.utils.LocalUtil;
import fs_mall.com.fs_yixiang.widget.SquaredImageView;

import java.util.List;

public class UserOrderMessageListAdapter extends ArrayAdapter<UserOrderMessageItem> {
    /**
     * Layout id used when a row has to be inflated.
     */
    int resource;
    public UserOrderMessageListAdapter(@NonNull Context context, int resource, @NonNull List<UserOrderMessageItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @SuppressLint("ResourceAsColor")
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            viewHolder = new ViewHolder();

            viewHolder.imageView = convertView.findViewById(R.id.image_admin);
            viewHolder.text_title = convertView.findViewById(R.id.text_order_message_title);
            viewHolder.text_content = convertView.findViewById(R.id.text_order_message_content);
            viewHolder.text_stamp = convertView.findViewById(R.id.text_order_message_stamp);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserOrderMessageItem messageItem = getItem(position);
        // A null item leaves the row as it was, recycled content included.
        if (messageItem != null){

            // adm_uid arrives as a string and is parsed: "5" takes the admin branch and "0" takes
            // the user branch.
            if (Integer.valueOf(messageItem.getAdm_uid()) != 0){
                // a recycled row may still be loading the user's head image
                Glide.with(getContext()).clear(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.mipmap.other_message_admin);
                // Both branches set the title colour, so a recycled row never keeps the other
                // branch's colour.
                viewHolder.text_title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextNormal));
            }else {
                viewHolder.text_title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMain));
                Glide.with(getContext()).load(UserInfoManager.getInstance().getUserInfo().getHead_large()).into(viewHolder.imageView);
            }

            viewHolder.text_title.setText(messageItem.getSender_uname());
            viewHolder.text_content.setText(messageItem.getContent());
            // The order number and add_time share one line, with the time formatted to the second.
            viewHolder.text_stamp.setText("订单号: " + messageItem.getOrder_sn() + ", 时间: " + LocalUtil.formatData("yyyy-MM-dd HH:mm:ss", Long.valueOf(messageItem.getAdd_time())));

        }

        return convertView;
    }

    private class ViewHolder{
        SquaredImageView imageView;
        TextView text_title, text_content, text_stamp;
    }
}
