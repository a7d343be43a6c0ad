/*
 * Binds order message rows, each with an avatar, the sender name in a colour set by who sent it,
 * the message text, and a line joining the order number and formatted send time. Which avatar and
 * colour a row gets depends on adm_uid.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.entity.UserOrderMessageItem;
import fs_mall.com.fs_yixiang.utils.LocalUtil;

import java.util.List;

public class OrderMessageListAdapter extends BaseQuickAdapter<UserOrderMessageItem, BaseViewHolder> {

    public OrderMessageListAdapter(int layoutResId, @Nullable List<UserOrderMessageItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserOrderMessageItem item) {
        RoundedImageView picImage = holder.getView(R.id.image_admin);
        TextView title = holder.getView(R.id.text_order_message_title);
        TextView content = holder.getView(R.id.text_order_message_content);
        TextView time = holder.getView(R.id.text_order_message_stamp);

        // adm_uid must parse as an int. A non-zero value gets the fixed admin icon and normal text
        // colour; zero gets the signed-in user's large head image and the main colour.
        if (Integer.valueOf(item.getAdm_uid()) != 0) {
            // a recycled row may still be loading the user's head image
            Glide.with(mContext).clear(picImage);
            picImage.setImageResource(R.mipmap.other_message_admin);
            // The colour is set in both branches so that a recycled row never keeps the colour of
            // the row it showed before.
            title.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextNormal));
        } else {
            title.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));

            // Reads the head image from the UserInfoManager singleton, so a user must be loaded
            // there before zero-uid rows are bound.
            Glide.with(mContext).load(UserInfoManager.getInstance().getUserInfo().getHead_large()).into(picImage);
        }

        title.setText(item.getSender_uname());
        content.setText(item.getContent());
        // add_time must parse as a long.
        time.setText("订单号: " + item.getOrder_sn() + ", 时间: " + LocalUtil.formatData("yyyy-MM-dd HH:mm:ss", Long.valueOf(item.getAdd_time())));
    }
}
