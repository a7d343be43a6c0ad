/*
 * Lists a user's orders page by page: regular orders filtered by a type string, or exchange and
 * return records when the type is exchange_back. newInstance stores the type in the arguments
 * bundle, and isExchange then picks which request, adapter and detail screen apply. The first
 * response creates the adapter and records the server page size in the PullUpHelper. Later pages,
 * requested when the list scrolls to its end, are appended to the existing adapter. Both paths
 * share the helper's page number and load-more flag, which decide whether a response builds the
 * list or extends it.
 */
package fs_mall.com.fs_yixiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.activity.UserOrderAftermarketActivity;
import fs_mall.com.fs_yixiang.activity.UserOrderDetailActivity;
import fs_mall.com.fs_yixiang.adapter.OrderListComRecycleAdapter;
import fs_mall.com.fs_yixiang.adapter.OrderListExchangeAdapter;
import fs_mall.com.fs_yixiang.base.BaseFragment;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.entity.UserOrderInfo;
import fs_mall.com.fs_yixiang.helper.PullUpHelper;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;
import fs_mall.com.fs_yixiang.widget.ProductListSpaceItemDecoration;

import io.reactivex.Observable;

public class ComOrderInfoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * A null type leaves isExchange false and sends the order request with a null type.
     */
    public static final String COM_PAGE_TYPE_ALL = null;
    public static final String COM_PAGE_TYPE_UNPAY = "unpay";
    public static final String COM_PAGE_TYPE_WAIT = "wait";
    public static final String COM_PAGE_TYPE_ORDERED = "ordered";
    public static final String COM_PAGE_TYPE_EXCHANGE_BACK = "exchange_back";

    @BindView(R.id.recycle_order_com)
    RecyclerView recyclerView;

    private OrderListComRecycleAdapter adapter;
    private OrderListExchangeAdapter exchangeAdapter;

    private PullUpHelper helper = new PullUpHelper();

    /**
     * Holds the first response; onItemClick indexes its item lists by adapter position.
     */
    UserOrderInfo orderInfo;
    private String type;
    /**
     * Set once from the arguments in finishCreateView and used from then on to choose between the
     * two paths.
     */
    private boolean isExchange = false;

    public static ComOrderInfoFragment newInstance(String pageType) {
        ComOrderInfoFragment fragment = new ComOrderInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com_type", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_com_order_info;
    }

    @Override
    public void finishCreateView(Bundle state) {
        Bundle bundle = getArguments();
        // Missing arguments or a null type keep the defaults, so the regular order path is used.
        if (bundle != null) {
            type = bundle.getString("com_type");
            if (type != null) {
                if (type.equals(COM_PAGE_TYPE_EXCHANGE_BACK)) {
                    isExchange = true;
                } else {
                    isExchange = false;
                }
            }
        }
        loadData();
        initDecoration();
    }

    private void initDecoration() {
        // Added once here rather than in the finish methods, which can replace the adapter.
        recyclerView.addItemDecoration(new ProductListSpaceItemDecoration(2, 16, true));
    }

    private void loadData() {
        if (isExchange) {
            loadExchangeData();
        } else {
            loadComData();
        }
    }

    private void loadComData() {
        Observable<HttpResult<UserOrderInfo>> info = RetrofitHelper.getUserOrderAPI()
                .getUserOrderInfo(UserInfoManager.getUid(), type, String.valueOf(helper.getPage()));
        HttpUtil.getInstance().toSubscribe(info, new ProgressSubsriber<UserOrderInfo>(getContext()) {
            @Override
            protected void _onNext(UserOrderInfo userOrderInfo) {
                finishTask(userOrderInfo);
            }

            @Override
            protected void _onError(String message) {
                loadFailed(message, adapter);
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }


    /** A failed request says so; a failed further page is asked again when the footer is tapped. */
    private void loadFailed(String message, BaseQuickAdapter listAdapter) {
        ToastUtils.showMsg(message);
        // Only a load-more failure steps the page back and marks the footer as failed; a
        // first-page failure just shows the toast.
        if (helper.isLoadMore()) {
            helper.setPage(helper.getPage() - 1);
            listAdapter.loadMoreFail();
        }
    }

    private void loadExchangeData() {
        Observable<HttpResult<UserOrderInfo>> info = RetrofitHelper.getUserOrderAPI()
                .getExchangeInfo(UserInfoManager.getUid(), String.valueOf(helper.getPage()));
        HttpUtil.getInstance().toSubscribe(info, new ProgressSubsriber<UserOrderInfo>(getContext()) {
            @Override
            protected void _onNext(UserOrderInfo userOrderInfo) {
                finishExchangeTask(userOrderInfo);
            }

            @Override
            protected void _onError(String message) {
                loadFailed(message, exchangeAdapter);
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    private void finishExchangeTask(UserOrderInfo userOrderInfo) {
        // With the load-more flag set, the new records are appended and the footer is reset;
        // otherwise the response replaces orderInfo and the adapter entirely.
        if (helper.isLoadMore()) {
            exchangeAdapter.addData(userOrderInfo.getBack_items());
            exchangeAdapter.loadMoreComplete();
        } else {
            orderInfo = userOrderInfo;
            // pagesize arrives as a string, and Integer.valueOf throws NumberFormatException if it
            // is not numeric.
            helper.setLimit(Integer.valueOf(orderInfo.getPagesize()));
            exchangeAdapter = new OrderListExchangeAdapter(R.layout.item_order_com, userOrderInfo.getBack_items());
            exchangeAdapter.setOnItemClickListener(this);
            exchangeAdapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(exchangeAdapter);

            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
        }
    }

    private void finishTask(UserOrderInfo userOrderInfo) {
        if (helper.isLoadMore()) {
            adapter.addData(userOrderInfo.getOrder_items());
            adapter.loadMoreComplete();
        } else {
            orderInfo = userOrderInfo;
            helper.setLimit(Integer.valueOf(orderInfo.getPagesize()));
            adapter = new OrderListComRecycleAdapter(R.layout.item_order_com, userOrderInfo.getOrder_items());
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);

            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
            // If the first page already holds everything under the helper's limit, the footer
            // shows its end state at once instead of waiting for a scroll.
            if (!helper.canLoadMoreInfo(adapter.getData().size())) {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        int nextPage;
        if (isExchange) {
            // fetchPullUpPage is given the number of items shown; 0 ends loading, and any other
            // value only triggers a request, which reads the page from the helper.
            nextPage = helper.fetchPullUpPage(exchangeAdapter.getData().size());
        } else {
            nextPage = helper.fetchPullUpPage(adapter.getData().size());
        }
        if (nextPage == 0) {
            if (isExchange) {
                exchangeAdapter.loadMoreEnd();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // Setting the flag makes the finish methods append to the existing adapter instead of
            // rebuilding it.
            helper.setLoadMore(true);
            if (isExchange) {
                loadExchangeData();
            } else {
                loadData();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isExchange) {
            // The position indexes the lists held in orderInfo, not the adapter parameter.
            UserOrderInfo.UserBackItem item = orderInfo.getBack_items().get(position);
            Intent intent = new Intent(getContext(), UserOrderAftermarketActivity.class);
            // The extras pass false for IS_NEW_KEY and the record's id under
            // DISPLAY_ORDER_AFTER_KEY.
            intent.putExtra("IS_NEW_KEY", false);
            intent.putExtra("DISPLAY_ORDER_AFTER_KEY", item.getId());

            startActivity(intent);
        } else {
            UserOrderInfo.UserOrderItem item = orderInfo.getOrder_items().get(position);
            Intent intent = new Intent(getContext(), UserOrderDetailActivity.class);
            // The detail screen gets the order's order_sn.
            intent.putExtra("order_sn", item.getOrder_sn());
            startActivity(intent);
        }
    }
}
