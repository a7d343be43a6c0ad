package fs_mall.com.fs_yixiang.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.CategoryListItem;

import java.util.List;

/**
 * Category tab rows: one category name each; a tap on the row opens its product list.
 */
public class CategoryListAdapter extends BaseQuickAdapter<CategoryListItem, BaseViewHolder> {

    public CategoryListAdapter(int layoutResId, @Nullable List<CategoryListItem> data) {
        super(layoutResId, data);
    }

    /**
     * Only the name is bound; the row tap is handled by the screen's item click listener.
     */
    @Override
    protected void convert(BaseViewHolder helper, CategoryListItem item) {
        TextView nameView = helper.getView(R.id.text_category_name);
        nameView.setText(item.getCat_name());
    }
}
