/*
 * Lists announcements as rows of title and date, caching the two text views in a ViewHolder kept
 * in the row's tag so reused rows skip the lookup.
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
import fs_mall.com.fs_yixiang.entity.AnnouncementListItem;
import fs_mall.com.fs_yixiang.utils.LocalUtil;

import java.util.List;

public class WebsiteListAdapter extends ArrayAdapter<AnnouncementListItem> {

    /**
     * Layout id given to the constructor.
     */
    private int resource;

    public WebsiteListAdapter(@NonNull Context context, int resource, @NonNull List<AnnouncementListItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and searched; otherwise the cached holder is reused.
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            viewHolder = new ViewHolder();

            viewHolder.title = convertView.findViewById(R.id.text_website_title);
            viewHolder.time = convertView.findViewById(R.id.text_website_time);

            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AnnouncementListItem listItem = getItem(position);
        viewHolder.title.setText(listItem.getTitle());
        // add_time is parsed from its string to a long and formatted as year, month and day only,
        // without the time of day used in the order lists.
        viewHolder.time.setText(LocalUtil.formatData("yyyy-MM-dd", Long.valueOf(listItem.getAdd_time())));
        return convertView;
    }

    private class ViewHolder{
        private TextView title, time;
    }
}
