/*
 * Lists products for a notice as a paged two-column grid with load-more. The intent supplies the
 * toolbar title and a request source. loadData picks one of two requests by that source and asks
 * for the page held in PullUpHelper. Each response reaches finishTask, which builds the grid on
 * the first load and appends on later ones, while loadFailed steps the page back after a failure.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.ProductListAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.ProductListInfo;
import fs_mall.com.fs_yixiang.entity.ProductListItem;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.helper.PullUpHelper;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;
import fs_mall.com.fs_yixiang.widget.ProductListSpaceItemDecoration;

import io.reactivex.Observable;

import java.util.List;

public class HomeNoticeProductListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Intent extra keys for callers: NOTICE_TITLE_KEY carries the toolbar title and
     * NOTICE_REQUEST_KEY the source passed to both requests.
     */
    public static final String NOTICE_TITLE_KEY = "NOTICE_TITLE_KEY";
    public static final String NOTICE_REQUEST_KEY = "NOTICE_REQUEST_KEY";


    @BindView(R.id.recycle_notice)
    RecyclerView recyclerView;

    /**
     * Mirrors what the adapter shows, so a tapped position maps to the right product; after a
     * load-more it holds the adapter's combined data.
     */
    private List<ProductListItem> itemList;


    /**
     * Holds the current page and the load-more flag, shared by loadData, finishTask, loadFailed
     * and onLoadMoreRequested.
     */
    private PullUpHelper helper = new PullUpHelper();

    private String sourceUrl = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_notice_product_list;
    }

    @Override
    public void initToolBar() {
        setBackArrowDisplay(true);
        String title = getIntent().getStringExtra(NOTICE_TITLE_KEY);
        setToolbarTitleViewTitle(title);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        helper.setPage(1);
        loadData();
    }

    private void loadData(){
        String uid = UserInfoManager.getUid();

        // Read again on every call, so load-more requests keep the source of the first one.
        sourceUrl = getIntent().getStringExtra(NOTICE_REQUEST_KEY);

        // A source containing "35" goes through sendCategoryRequest, whose response wraps its
        // items in ProductListInfo; any other source returns the item list directly.
        if(sourceUrl.contains("35"))
            sendCategoryRequest(sourceUrl);
        else {
            Observable<HttpResult<List<ProductListItem>>> observable = RetrofitHelper.getMinePageAPI().fetchNoticePageInfo(sourceUrl, String.valueOf(helper.getPage()), uid);
            HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<List<ProductListItem>>(HomeNoticeProductListActivity.this) {
                @Override
                protected void _onNext(List<ProductListItem> list) {
                    // Set before finishTask, which on a load-more replaces it with the adapter's
                    // full data.
                    itemList = list;
                    finishTask(list);
                }

                @Override
                protected void _onError(String message) {
                    loadFailed(message);
                }

                @Override
                protected void _onCompleted() {

                }
            });
        }

    }

    //加载失败: the page asked for did not come, so a retry asks for it again
    private void loadFailed(String message) {
        ToastUtils.showMsg(message);
        if (adapter != null) {
            helper.setPage(helper.getPage() - 1);
            adapter.loadMoreFail();
        }
    }

    private void sendCategoryRequest( String sourceUrl){
        String uid = UserInfoManager.getUid();

        Observable<HttpResult<ProductListInfo>> requestInfo = RetrofitHelper.getMinePageAPI().fetchNoticeCosmeticsInfo(sourceUrl, String.valueOf(helper.getPage()), uid);
        HttpUtil.getInstance().toSubscribe(requestInfo, new ProgressSubsriber<ProductListInfo>(this) {
            @Override
            protected void _onNext(ProductListInfo productListInfo) {

                itemList = productListInfo.getProduct_items();
                finishTask(itemList);
            }

            @Override
            protected void _onError(String message) {
                loadFailed(message);
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }


    /**
     * Null until the first successful response; loadFailed uses this to treat a first-load failure
     * as a toast only and a failed load-more as a page rollback.
     */
    ProductListAdapter adapter;

    private void finishTask(List<ProductListItem> list){
        // Once onLoadMoreRequested sets the flag, responses append; for example, 20 shown items
        // plus 20 fetched leave itemList with 40 entries.
        if (helper.isLoadMore()){
            adapter.addData(list);
            adapter.loadMoreComplete();
            itemList = adapter.getData();
        }else {
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(manager);
            // Decoration, fixed size and both listeners are attached only in this branch, so they
            // are added once.
            recyclerView.addItemDecoration(new ProductListSpaceItemDecoration(2, 16, true));
            recyclerView.setHasFixedSize(true);
            adapter = new ProductListAdapter(R.layout.item_produstlist, list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadMoreListener(this, recyclerView);
        }



    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        ProductListItem item = itemList.get(position);
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("prd_id", item.getPrd_id());
        Bundle bundle = new Bundle();
        bundle.putSerializable("PRODUCT_LIST_FROWARD", item);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {

        // A source containing "50" never pages, and its load-more footer ends at once.
        if(sourceUrl.contains("50")){
            adapter.loadMoreEnd();
            return;
        }

        //判断是否是加载更多
        int load = helper.fetchPullUpPage(itemList.size());
        // PullUpHelper decides from the number of items shown. A result of 0 means there is no
        // further page, so the footer shows its end state and no request is sent.
        if(load == 0){
            ToastUtils.showMsg("没有更多的内容");
            adapter.loadMoreEnd(false);
            return;
        }

        //开始加载
        helper.setLoadMore(true);
        // The flag is set before loadData so finishTask appends instead of rebuilding the grid.
        loadData();

    }
}
