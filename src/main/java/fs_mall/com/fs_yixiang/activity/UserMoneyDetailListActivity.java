/*
 * Shows the current user's money detail records in a ListView, under a titled toolbar with a back
 * arrow. initViews triggers one request keyed by UserInfoManager.getUid(). The list that arrives
 * in _onNext is wrapped in a UserMoneyDetailAdapter that uses the item_money_detail_list row
 * layout.
 */
package fs_mall.com.fs_yixiang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.UserMoneyDetailAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.entity.UserMoneyDetailListItem;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;

import io.reactivex.Observable;

import java.util.List;

public class UserMoneyDetailListActivity extends BaseActivity {

    @BindView(R.id.listView_moneyDetail)
    ListView listView;
    @BindView(R.id.toolbar_title_textview)
    TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_money_detail_list;
    }

    @Override
    public void initToolBar() {
        titleView.setText("资金明细");
        titleView.setVisibility(View.VISIBLE);
        setBackArrowDisplay(true);
    }

    @Override
    public void initViews(Bundle bundle) {
        loadData();
    }

    private void loadData() {
        // Fetched once per initViews call. On an error nothing is set, so the ListView keeps no
        // adapter and shows no rows.
        Observable<HttpResult<List<UserMoneyDetailListItem>>> moneyDetailInfo = RetrofitHelper.getMinePageAPI().getMoneyDetailInfo(UserInfoManager.getUid());
        HttpUtil.getInstance().toSubscribe(moneyDetailInfo, new ProgressSubsriber<List<UserMoneyDetailListItem>>(this) {
            @Override
            protected void _onNext(List<UserMoneyDetailListItem> items) {
                finishTask(items);
            }

            @Override
            protected void _onError(String msg) {

            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    private void finishTask(List<UserMoneyDetailListItem> items) {
        // A new adapter is built for each result and replaces any earlier one; the received list
        // is handed to it directly.
        UserMoneyDetailAdapter adapter = new UserMoneyDetailAdapter(UserMoneyDetailListActivity.this, R.layout.item_money_detail_list, items);
        listView.setAdapter(adapter);
    }
}
