/*
 * Fetches the daily exchange rate list from the mine page API once the views are ready and shows
 * it in a list view. initToolBar sets the title and back arrow, initViews starts the single
 * request, and the result goes straight into a new RateListAdapter.
 */
package fs_mall.com.fs_yixiang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.RateListAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.RateListItem;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;

import io.reactivex.Observable;

import java.util.List;

public class RateListActivity extends BaseActivity {

    @BindView(R.id.listView_rate)
    ListView listView;

    @BindView(R.id.toolbar_title_textview)
    TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rate_list;
    }

    @Override
    public void initToolBar() {
        titleView.setText("每日汇率");
        titleView.setVisibility(View.VISIBLE);
        setBackArrowDisplay(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        loadData();
    }

    private void loadData(){
        Observable<HttpResult<List<RateListItem>>> observable = RetrofitHelper.getMinePageAPI().getRatesListInfo();
        // The subscriber is typed to the list, so _onNext receives it already unwrapped from
        // HttpResult. The error and completion callbacks do nothing here.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<List<RateListItem>>(this) {
            @Override
            protected void _onNext(List<RateListItem> rateListItems) {
                finishTask(rateListItems);
            }

            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onCompleted() {

            }
        });
    }


    /**
     * Each arriving result replaces the list's adapter with a new one built over the received
     * items.
     */
    private void finishTask(List<RateListItem> rateListItems){
        listView.setAdapter(new RateListAdapter(this, R.layout.item_rate_list, rateListItems));
    }
}
