/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library.adapter.base),
 * which no registry serves: a RecyclerView adapter over one row layout and the caller's own list,
 * with an optional header row, item and item child clicks, and a load-more row at the end that
 * asks the listener for the next page when the list is scrolled to it.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int ITEM_VIEW = 0;
    private static final int HEADER_VIEW = 0x111;
    private static final int LOAD_MORE_VIEW = 0x222;

    // Load-more row states: waiting to be scrolled to, asked, failed (tap retries), no more pages.
    private static final int LOAD_MORE_DEFAULT = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_FAIL = 2;
    private static final int LOAD_MORE_END = 3;

    /**
     * Set when rows are created, so convert and onBindViewHolder can use it.
     */
    protected Context mContext;
    private final int layoutResId;
    private final List<T> data;

    /**
     * Every header view is stacked in this one full-width row at position 0.
     */
    private LinearLayout headerLayout;

    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private int loadMoreStatus = LOAD_MORE_DEFAULT;
    private boolean loadMoreEndGone;

    /**
     * Keeps the caller's list itself (a new one for null): addData appends to it and getData
     * returns it.
     */
    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /**
     * The item at a data index (header excluded), or null when there is none.
     */
    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void addData(Collection<? extends T> newData) {
        boolean hadLoadMore = getLoadMoreViewCount() == 1;
        int start = getHeaderLayoutCount() + data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
        if (!hadLoadMore && getLoadMoreViewCount() == 1) {
            notifyItemInserted(getHeaderLayoutCount() + data.size());
        }
    }

    public void addHeaderView(View header) {
        boolean hadHeader = getHeaderLayoutCount() == 1;
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (!hadHeader) {
            notifyItemInserted(0);
        }
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /**
     * Turns the load-more row on; the request is posted to recyclerView so the listener never
     * runs inside a layout pass.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        boolean hadLoadMore = getLoadMoreViewCount() == 1;
        loadMoreListener = listener;
        loadMoreRecyclerView = recyclerView;
        loadMoreStatus = LOAD_MORE_DEFAULT;
        loadMoreEndGone = false;
        notifyLoadMoreRow(hadLoadMore);
    }

    /**
     * The asked page has arrived: the row waits again and asks once more when it is next shown.
     */
    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_MORE_DEFAULT, false);
    }

    /**
     * No more pages: the row says so and asks no more.
     */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * No more pages; with gone the row is removed instead of saying so.
     */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(LOAD_MORE_END, gone);
    }

    /**
     * The asked page failed: the row offers a retry on tap.
     */
    public void loadMoreFail() {
        setLoadMoreStatus(LOAD_MORE_FAIL, false);
    }

    private void setLoadMoreStatus(int status, boolean endGone) {
        boolean hadLoadMore = getLoadMoreViewCount() == 1;
        loadMoreStatus = status;
        loadMoreEndGone = endGone;
        notifyLoadMoreRow(hadLoadMore);
    }

    /**
     * The load-more row shows while a listener is set, the list has items, and it was not ended
     * as gone.
     */
    private int getLoadMoreViewCount() {
        if (loadMoreListener == null || data.isEmpty()) {
            return 0;
        }
        return loadMoreStatus == LOAD_MORE_END && loadMoreEndGone ? 0 : 1;
    }

    private void notifyLoadMoreRow(boolean hadLoadMore) {
        boolean hasLoadMore = getLoadMoreViewCount() == 1;
        int position = getHeaderLayoutCount() + data.size();
        if (hadLoadMore && hasLoadMore) {
            notifyItemChanged(position);
        } else if (hadLoadMore) {
            notifyItemRemoved(position);
        } else if (hasLoadMore) {
            notifyItemInserted(position);
        }
    }

    /**
     * Header, items and the load-more row.
     */
    @Override
    public int getItemCount() {
        // Unlike the library's adapter, the count here has no footer or empty-view row, only the
        // header, the items and the load-more row.
        return getHeaderLayoutCount() + data.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        if (position - headerCount < data.size()) {
            return ITEM_VIEW;
        }
        return LOAD_MORE_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER_VIEW) {
            // The one header row may be made again while the old holder still holds it.
            ViewParent oldParent = headerLayout.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(headerLayout);
            }
            view = headerLayout;
        } else if (viewType == LOAD_MORE_VIEW) {
            view = createLoadMoreView(parent);
        } else {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        }
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                break;
            case LOAD_MORE_VIEW:
                bindLoadMoreView(holder);
                break;
            default:
                bindItemClick(holder);
                convert(holder, data.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    /**
     * Rows take clicks only once a listener is set; the position given is the data index.
     */
    private void bindItemClick(final K holder) {
        if (onItemClickListener == null || holder.itemView.hasOnClickListeners()) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v,
                            holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
    }

    private View createLoadMoreView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                parent.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.GRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed page is asked again on tap.
                if (loadMoreStatus == LOAD_MORE_FAIL) {
                    setLoadMoreStatus(LOAD_MORE_DEFAULT, false);
                }
            }
        });
        return view;
    }

    /**
     * Being bound means the list reached its end: a waiting row asks for the next page, once.
     */
    private void bindLoadMoreView(K holder) {
        TextView view = (TextView) holder.itemView;
        switch (loadMoreStatus) {
            case LOAD_MORE_FAIL:
                view.setText("加载失败，点击重试");
                break;
            case LOAD_MORE_END:
                view.setText("没有更多了");
                break;
            default:
                view.setText("正在加载…");
                if (loadMoreStatus == LOAD_MORE_DEFAULT) {
                    loadMoreStatus = LOAD_MORE_LOADING;
                    final RequestLoadMoreListener listener = loadMoreListener;
                    loadMoreRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadMoreRequested();
                        }
                    });
                }
                break;
        }
    }

    /**
     * With a grid, the header and load-more rows span the whole row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == ITEM_VIEW ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }
}
