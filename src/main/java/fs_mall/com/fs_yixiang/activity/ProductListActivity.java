/*
 * Shows a paged two-column product list for the category passed in the starting intent. It has a
 * sort selector and, when the category has subcategories, a swipeable pager of subcategory icon
 * grids. ProductListHelper holds the request state: it reads the intent, builds each request
 * observable and takes in each result. This activity then asks the helper whether the result is a
 * first page, a further page or the end. The first result creates the adapter and later pages
 * append to it. A tap on a product opens the detail screen, and a tap on a subcategory starts this
 * same activity for that subcategory.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fs_mall.com.fs_yixiang.Interface.ProductListSelectorListener;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.ProductListAdapter;
import fs_mall.com.fs_yixiang.adapter.ProductListChildItemAdapter;
import fs_mall.com.fs_yixiang.adapter.ProductListChildPagerAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.ProductListInfo;
import fs_mall.com.fs_yixiang.entity.ProductListItem;
import fs_mall.com.fs_yixiang.helper.ProductListHelper;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.utils.ScreenUtil;
import fs_mall.com.fs_yixiang.utils.ToastUtils;
import fs_mall.com.fs_yixiang.widget.ProductListSpaceItemDecoration;
import fs_mall.com.fs_yixiang.widget.ProductSelector;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ProductListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, ProductListSelectorListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    /**
     * Stays null until the first result reaches finishTask, which is why the error handler checks
     * it before use.
     */
    private ProductListAdapter adapter;
    private ProductListHelper helper = new ProductListHelper();
    /**
     * Holds one list per pager page, with at most eight items each, so a grid click can be
     * resolved through the current page index.
     */
    private List<List<ProductListInfo.childItem>> childLists = new ArrayList<>();

    @BindView(R.id.toolbar_title_textview)
    TextView toolBarTextView;

    @BindView(R.id.recycle_product_list)
    RecyclerView recyclerView;

    @BindView(R.id.viewpager_productList_child)
    ViewPager viewPager_cat;

    private ProductListChildPagerAdapter childPagerAdapter;

    /**
     * Index of the pager page now shown. onPageSelected keeps it current, and it is reset when the
     * pages are rebuilt.
     */
    private int viewPager_position = 0;

    @BindView(R.id.selector_product_list)
    ProductSelector selector;

    @BindView(R.id.indicator_viewPager)
    CircleIndicator indicator;

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must run first, because the helper needs the intent before it can supply the title or
        // build the first request.
        checkRequestStateInfo();
        initRecyclerView();
        loadData(helper.getObservable());
        // Marks the first selector entry as chosen before this activity is attached as its
        // listener.
        selector.setSelectorItemsIsSelected(0);
        selector.setSelectorListener(this);
        setBackArrowDisplay(true);
    }

    //检查请求状态参数
    private void checkRequestStateInfo() {
        Intent intent = getIntent();
        helper.setIntent(intent);
        String catName = helper.getTitleName();
        toolBarTextView.setVisibility(View.VISIBLE);
        toolBarTextView.setText(catName);
    }

    /**
     * Subscribes through HttpUtil with a progress subscriber, and every result, whatever the page
     * or sort, goes to finishTask. On error the message is shown as a toast, and the load-more
     * footer is told the load failed if the adapter exists. On the very first load no adapter
     * exists yet.
     */
    private <T> void loadData(Observable<HttpResult<T>> observable) {
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber(this) {
            @Override
            protected void _onNext(Object o) {
                finishTask(o);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showMsg(message);
                //加载失败
                if (adapter != null) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    private void initRecyclerView() {
        // Two columns, matching the span count given to the spacing decoration.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ProductListSpaceItemDecoration(2, 16, true));
        recyclerView.setHasFixedSize(true);
    }

    /**
     * The result goes to the helper first, because every later check in this method reads the
     * state that call sets.
     */
    private void finishTask(Object o) {
        helper.setFinishTaskInfo(o);
        if (helper.isShowMoreInfo()) {
            //查看更多数据，处理更多数据
            if (helper.isNoMoreInfo()) {
                // When the helper reports no more items, the pending load is closed and the footer
                // switches to its end state, so no further load-more is requested.
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
            } else {
                adapter.addData(helper.getListItems());
                adapter.loadMoreComplete();
            }
            // The helper's list (the page just loaded, empty or not) is repointed at the
            // adapter's full data, so click positions in onItemClick match the visible rows.
            helper.setListItems(adapter.getData());
        } else {
            //当前为初始化状态
            adapter = new ProductListAdapter(R.layout.item_produstlist, helper.getListItems());
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);
            // If the helper says the first page is all there is, load-more is ended straight away.
            if (!helper.canLoadMoreInfo())
                adapter.loadMoreEnd();
            //有子目录，初始化子目录控件
            if (helper.hasChildItems()) {
                indicator.setVisibility(View.VISIBLE);
                initSubCatViews();
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is sent twice: as the prd_id extra and as a serialized object in the bundle.
        ProductListItem item = helper.getListItems().get(position);
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("prd_id", item.getPrd_id());
        Bundle bundle = new Bundle();
        bundle.putSerializable("PRODUCT_LIST_FROWARD", item);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onLoadMoreRequested() {
        // The helper advances its paging state first. If it then reports nothing more to show, the
        // load is closed and ended without sending a request.
        helper.listOnLoadMoreInfo();
        if (helper.isShowMoreInfo()) {
            loadData(helper.getObservable());
        } else {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void itemOnTouch(int selectedIndex, int selectedStateIndex) {
        // A selector touch updates the helper's selection and reloads, and the result then passes
        // through finishTask like any other.
        helper.setSelectorItemTouch(selectedIndex, selectedStateIndex);
        loadData(helper.getObservable());
    }

    private void initSubCatViews() {
        // Icon width leaves five 12dp gaps across four columns. With screenWidth 1080 and dip_12
        // 36, gapsWidth is 180 and itemWidth is (1080 - 180) / 4 = 225.
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int dip_12 = ScreenUtil.dip2px(this, 12);
        int gapsWidth = dip_12 * 5;
        //得到每隔Icon的宽度
        int itemWidth = (screenWidth - gapsWidth) / 4;

        // More than four children need a second row. With two rows and a 20dp label of 60 px,
        // pagerHeight is (60 + 225) * 2 + 36 * 4 = 714.
        int line = 1;
        if (helper.getChildItems().size() > 4)
            line = 2;

        int pagerHeight = (ScreenUtil.dip2px(this, 20) + itemWidth) * line + dip_12 * 4;
        List<GridView> gridViews = new ArrayList<>();
        // Each full page of eight is stored in childLists so clicks can map back to an item.
        List<ProductListInfo.childItem> pageItems = new ArrayList<>();
        // A reload after a sort builds the pages again, shown from the first.
        this.childLists.clear();
        viewPager_position = 0;
        // Ten children give one full page of eight inside the loop, then a page of two added after
        // it.
        for (ProductListInfo.childItem item : helper.getChildItems()) {
            pageItems.add(item);
            if (pageItems.size() == 8) {
                gridViews.add(createChildCatGridView(pageItems, screenWidth, dip_12, itemWidth, pagerHeight));
                this.childLists.add(pageItems);
                pageItems = new ArrayList<>();
            }
        }
        if (pageItems.size() > 0) {
            gridViews.add(createChildCatGridView(pageItems, screenWidth, dip_12, itemWidth, pagerHeight));
            this.childLists.add(pageItems);
        }
        // The pager gets the same width and height that each grid page was given.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, pagerHeight);
        childPagerAdapter = new ProductListChildPagerAdapter(gridViews);

        viewPager_cat.setLayoutParams(params);
        viewPager_cat.setAdapter(childPagerAdapter);
        indicator.setViewPager(viewPager_cat);
        // Besides being attached to the pager, the indicator is registered to hear the pager
        // adapter's data changes.
        childPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        viewPager_cat.addOnPageChangeListener(this);

        // The helper decides the indicator's visibility from the page count, replacing the VISIBLE
        // set in finishTask.
        indicator.setVisibility(helper.needShowIndicator(this.childLists.size()));
    }

    /**
     * Builds one page with four columns, padding equal to the horizontal gap and a vertical gap
     * twice that, sized to the full page. Its clicks go to this activity's AdapterView listener.
     */
    private GridView createChildCatGridView(List<ProductListInfo.childItem> pageItems, int screenWidth, int pading, int item_size, int pagerHeight) {
        GridView gv = new GridView(this);
        gv.setNumColumns(4);
        gv.setPadding(pading, pading, pading, pading);
        gv.setHorizontalSpacing(pading);
        gv.setVerticalSpacing(pading * 2);
        gv.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, pagerHeight));
        gv.setAdapter(new ProductListChildItemAdapter(this, R.layout.item_product_list_child, pageItems));
        gv.setOnItemClickListener(this);
        return gv;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Kept so that onItemClick knows which page's list a grid position belongs to.
        viewPager_position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A grid position counts only within its own page, so the page index picks the list first.
        // Position 0 on page 1 is therefore the ninth child overall.
        ProductListInfo.childItem item = this.childLists.get(viewPager_position).get(position);
        Intent intent = new Intent(this, ProductListActivity.class);
        // The helper fills the new intent for the chosen child, and this same activity is launched
        // with it.
        helper.setAfterStartActivityIntent(intent, item);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list;
    }
}
