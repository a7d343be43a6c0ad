/*
 * Binds coupon list items to rows of a ListView-style list, showing each item's title and money
 * text beside an accept button. getView reuses recycled rows through a ViewHolder kept in the
 * row's tag. It stores the row position in the button's tag, so the adapter's single onClick
 * handler can report which row was pressed. A caller registers a
 * HomeAbleCouponAdapterClickListener through setListener; clicks that arrive while no listener is
 * set are dropped.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.HomeAbleCouponListItem;

import java.util.List;

public class HomeAbleCouponAdapter extends ArrayAdapter<HomeAbleCouponListItem> implements View.OnClickListener {
    /**
     * Layout id kept from the constructor so getView can inflate new rows itself.
     */
    private int resource;

    public HomeAbleCouponAdapter(@NonNull Context context, int resource, @NonNull List<HomeAbleCouponListItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, null);
            holder = new ViewHolder();
            holder.button_accept = view.findViewById(R.id.button_able_coupon_accept);
            holder.text_content = view.findViewById(R.id.text_able_coupon_content);
            holder.text_price = view.findViewById(R.id.text_able_coupon_price);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        HomeAbleCouponListItem item = getItem(position);

        if (item != null) {
            holder.button_accept.setOnClickListener(this);
            holder.text_content.setText(item.getTitle());
            holder.text_price.setText(item.getMoney());
            // The position tag is rewritten on every bind, so a recycled button reports the row it
            // shows now, not the row it was created for; onClick casts this tag back to int.
            holder.button_accept.setTag(position);
        }
        return view;
    }

    private class ViewHolder {
        private TextView text_price;
        private TextView text_content;
        private Button button_accept;
    }

    @Override
    public void onClick(View v) {
        // The id check limits forwarding to the accept button, and the null check drops clicks
        // made before setListener is called.
        if (v.getId() == R.id.button_able_coupon_accept && listener != null) {
            listener.clickOnAcceptButtonAtPostion((int) v.getTag());
        }
    }

    private HomeAbleCouponAdapterClickListener listener;

    public HomeAbleCouponAdapterClickListener getListener() {
        return listener;
    }

    public void setListener(HomeAbleCouponAdapterClickListener listener) {
        this.listener = listener;
    }

    public interface HomeAbleCouponAdapterClickListener {
        void clickOnAcceptButtonAtPostion(int position);
    }
}
