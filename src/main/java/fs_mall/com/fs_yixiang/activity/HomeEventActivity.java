/*
 * Shows the home page's events as a two-column grid. initViews starts one request through
 * RetrofitHelper and HttpUtil. The result reaches finishTask, which keeps the list and builds the
 * layout manager, adapter and spacing. Tapping a cell opens WebsiteAnnouncementDetailActivity for
 * that event.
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
import fs_mall.com.fs_yixiang.adapter.HomeEventAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HomeEventItem;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.widget.SpaceArroundDecoration;

import io.reactivex.Observable;

import java.util.List;

public class HomeEventActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.recycle_event)
    RecyclerView recyclerView;

    /**
     * The same list the adapter shows, so a clicked position indexes it directly; it is null until
     * the first response arrives.
     */
    private List<HomeEventItem> homeEventItems;


    @Override
    public int getLayoutId() {
        return R.layout.activity_home_event;
    }

    @Override
    public void initToolBar() {
        setBackArrowDisplay(true);
        setToolbarTitleViewTitle("活动列表");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        loadData();
    }


    private void loadData(){
        Observable<HttpResult<List<HomeEventItem>>> observable = RetrofitHelper.getMinePageAPI().fetchHomeEventInfo();
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<List<HomeEventItem>>(HomeEventActivity.this) {
            @Override
            protected void _onNext(List<HomeEventItem> list) {
                // The adapter is created only here, on a successful response, so the grid stays
                // empty until then.
                finishTask(list);
            }

            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    private void finishTask(List<HomeEventItem> homeEventItems){

        this.homeEventItems = homeEventItems;

        // Two spans put two events on each row; for example, 5 events fill rows of 2, 2 and 1.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        HomeEventAdapter adapter = new HomeEventAdapter(R.layout.item_home_event, homeEventItems);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceArroundDecoration(10));
        // The listener is set after homeEventItems is stored, and onItemClick depends on that list
        // being present.
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeEventItem item = homeEventItems.get(position);

        Intent intent = new Intent(this, WebsiteAnnouncementDetailActivity.class);
        // The event's id travels under the extra key notice_id.
        intent.putExtra("notice_id", item.getId());
        startActivity(intent);
    }
}
