package fs_mall.com.fs_yixiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

/**
 * Base of the adapters AddToCartPopupWindow shows: keeps the context and an inflater for the
 * rows.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    /**
     * Subclasses inflate rows with mLayoutInflater, which carries this context's theme.
     */
    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }
}
