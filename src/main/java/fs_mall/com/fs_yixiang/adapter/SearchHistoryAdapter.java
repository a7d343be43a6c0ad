/*
 * Backs the search history list, where each row shows a past query with one area for choosing it
 * again and one for deleting it. The clicks are passed to an optional SearchHistoryItemListener,
 * and refreshData swaps in a new list.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.Interface.SearchHistoryItemListener;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.SearchHistoryModel;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SearchHistoryModel> mHistories;
    /**
     * Optional; while it is null, clicks on either area do nothing.
     */
    private SearchHistoryItemListener listener;

    public SearchHistoryAdapter(Context context, ArrayList<SearchHistoryModel> histories) {
        mContext = context;
        mHistories = histories;
    }

    /**
     * The old list is cleared before being replaced, so any caller still holding it sees it
     * emptied; the same list passed in again is kept as it is.
     */
    public void refreshData(ArrayList<SearchHistoryModel> histories) {
        if (mHistories != histories) {
            mHistories.clear();
        }
        mHistories = histories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Uses the current list, so after refreshData the count reflects the new list.
        return mHistories.size();
    }

    @Override
    public Object getItem(int position) {
        return mHistories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id, so ids are not stable once entries move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Always inflates the fixed history row layout, whatever the caller passed to the
            // constructor.
            convertView = LinearLayout.inflate(mContext, R.layout.item_search_history_list, null);
            holder = new ViewHolder();

            holder.textView = convertView.findViewById(R.id.text_search_list_title);
            holder.layout_select = convertView.findViewById(R.id.layout_search_list_select);
            holder.layout_close = convertView.findViewById(R.id.layout_search_list_close);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SearchHistoryModel model = (SearchHistoryModel) getItem(position);
        if (model != null) {
            holder.textView.setText(model.getContent());

            // Listeners are reattached on every bind so that a reused row reports its current
            // position.
            holder.layout_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reads the list at click time, so the content passed to onSelect comes
                        // from whatever list refreshData last set.
                        listener.onSelect(mHistories.get(position).getContent());
                    }
                }
            });

            holder.layout_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Deletion passes the entry's time value rather than its content or
                        // position, so the listener must find the entry by that value.
                        listener.onDelete(mHistories.get(position).getTime());
                    }
                }
            });
        }

        return convertView;
    }

    public void setListener(SearchHistoryItemListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the title and both click areas of an inflated row.
     */
    private class ViewHolder {
        TextView textView;
        LinearLayout layout_close;
        LinearLayout layout_select;
    }
}
