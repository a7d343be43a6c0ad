/*
 * Lists home page style sections in a RecyclerView, each row showing the section's title picture
 * and a GridViewListViewPager over the section's content. convert loads the title picture, then
 * configures the pager as one row of three columns with this adapter as its data source and click
 * listener. The data source methods numberOfList and gridViewAdapter read the item field, which
 * convert overwrites on every bind, so they see whichever section was bound last. The notice and
 * display lists are only stored, by the second constructor.
 */
package fs_mall.com.fs_yixiang.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fs_mall.com.fs_yixiang.Interface.GridListViewPagerOnClickItemListener;
import fs_mall.com.fs_yixiang.Interface.HomeStyleItemClickListener;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.HomeInfo;
import fs_mall.com.fs_yixiang.utils.ToastUtils;
import fs_mall.com.fs_yixiang.widget.GridViewListViewDataSource;
import fs_mall.com.fs_yixiang.widget.GridViewListViewPager;

import java.util.List;

public class HomeListAdapter extends BaseQuickAdapter<HomeInfo.Style, BaseViewHolder> implements GridViewListViewDataSource, GridListViewPagerOnClickItemListener {

    private HomeItemAdapter itemAdapter;


    public HomeListAdapter(@LayoutRes int layoutResId, @Nullable List<HomeInfo.Style> data) {
        super(layoutResId, data);
    }

    public HomeListAdapter(@LayoutRes int layoutResId, @Nullable List<HomeInfo.Style> data, List<HomeInfo.Notice> notices, List<HomeInfo.Displays> displayses) {
        super(layoutResId, data);
        this.notices = notices;
        this.displayses = displayses;
    }

    private GridViewListViewPager viewPager;
    private List<HomeInfo.Notice> notices; // 头部通知
    private List<HomeInfo.Displays> displayses; // 头部轮播
    private HomeInfo.Style item;
    @Override
    protected void convert(BaseViewHolder helper, HomeInfo.Style item) {
        ImageView imageView = helper.getView(R.id.homeStyleItem_image);

        // Registers the title image as a child click target for BaseQuickAdapter's item child
        // click callback.
        helper.addOnClickListener(R.id.homeStyleItem_image);

        Glide.with(mContext).load(item.getTitle().getPic())
                .placeholder(R.mipmap.other_placeholder)
                .dontAnimate()
                .into(imageView);
        this.item = item;
        viewPager = helper.getView(R.id.gridView_home_style);
        // The tag holds the data index, not the layout position: layout position 3 with one header
        // view gives 2.
        viewPager.setTag(helper.getLayoutPosition() - getHeaderLayoutCount());
        viewPager.setNum_row(1);
        viewPager.setNum_col(3);
        viewPager.setSpace(10);
        viewPager.setAttachedValue(44);
        viewPager.setDataSource(this);
        // Called after the row, column, spacing, attached value and data source setters.
        viewPager.finallyInitChildView();
        viewPager.setListener(this);
    }



    @Override
    public int numberOfList() {
        return item.getContent().size();
    }

    @Override
    public <T> ArrayAdapter gridViewAdapter(GridViewListViewPager pager) {
        // The pager takes its current page's slice of the full content list, and each call wraps
        // that slice in a new HomeStyleGridViewAdapter.
        List list = pager.getCurrentPageGridViewListItem(item.getContent());
        return new HomeStyleGridViewAdapter(mContext, R.layout.item_home_style, list);
    }

    @Override
    public void gridListViewPagerOnClickItem(GridViewListViewPager pager, int position) {
        // The tag set in convert supplies the section index shown in the toast; it must be an
        // Integer, or the cast fails.
        ToastUtils.showMsg("点击了" + ((Integer) pager.getTag()).intValue());
        if (styleItemClickListener != null) {

        }
    }

    private HomeStyleItemClickListener styleItemClickListener;

    public void setStyleItemClickListener(HomeStyleItemClickListener styleItemClickListener) {
        this.styleItemClickListener = styleItemClickListener;
    }
}
