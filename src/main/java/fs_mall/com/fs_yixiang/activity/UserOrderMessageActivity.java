/*
 * Shows the user's order messages as a paged list that grows as the user scrolls. The first
 * response builds the adapter and layout manager, and a PullUpHelper holds the page number, page
 * size and load-more flag shared between requests. When the list reaches its end,
 * onLoadMoreRequested asks the helper for the next page and either ends paging or loads and
 * appends that page.
 */
package fs_mall.com.fs_yixiang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.OrderMessageListAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.entity.UserOrderMessageItem;
import fs_mall.com.fs_yixiang.helper.PullUpHelper;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.List;

public class UserOrderMessageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycle_order_message)
    RecyclerView recyclerView;
    private OrderMessageListAdapter adapter;
    /**
     * Carries the page state across loadData calls; its page is sent with each request and its
     * load-more flag picks append or rebuild.
     */
    private PullUpHelper helper = new PullUpHelper();

    @Override
    public void initToolBar() {
        setToolbarTitleViewTitle("订单消息");
        setBackArrowDisplay(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        loadData();
    }

    private void loadData() {
        String uid = UserInfoManager.getUid();
        // The page number is sent as a decimal string.
        Observable<HttpResult<List<UserOrderMessageItem>>> observable = RetrofitHelper.getUserOrderAPI().getUserOrderMessageInfo(uid, String.valueOf(helper.getPage()));
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<List<UserOrderMessageItem>>(this) {
            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onNext(List<UserOrderMessageItem> data) {
                finishTask(data);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showMsg(message);
                // the failed page is asked for again when the load-more row is tapped
                if (helper.isLoadMore()) {
                    helper.setPage(helper.getPage() - 1);
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void finishTask(List<UserOrderMessageItem> data) {
        // A load-more response is appended to the adapter; otherwise the adapter is built from
        // scratch with this first page.
        if (helper.isLoadMore()) {
            adapter.addData(data);
            adapter.loadMoreComplete();
        } else {
            // The page size of 20 is set on the first load, before any call to fetchPullUpPage can
            // use it.
            helper.setLimit(20);
            adapter = new OrderMessageListAdapter(R.layout.item_order_message, data);
            adapter.setOnLoadMoreListener(this, recyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_order_message;
    }

    @Override
    public void onLoadMoreRequested() {
        // The current item count is passed to the helper; a result of 0 means no further page, so
        // paging is marked finished and no request is sent.
        if (helper.fetchPullUpPage(adapter.getData().size()) == 0) {
            adapter.loadMoreEnd();
        } else {
            helper.setLoadMore(true);
            loadData();
        }
    }
}
