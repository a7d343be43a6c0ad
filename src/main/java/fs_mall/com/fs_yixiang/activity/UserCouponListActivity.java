/*
 * Lists the signed-in user's coupons. On start it fetches the coupon info by uid, wraps each
 * returned item in a MineCouponListHelper and shows the helpers through a UserCouponListAdapter in
 * a ListView. Load errors are ignored, so a failed request leaves the list empty.
 */
package fs_mall.com.fs_yixiang.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.UserCouponListAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.MineCouponInfo;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.helper.MineCouponListHelper;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class UserCouponListActivity extends BaseActivity {

    @BindView(R.id.listView_mine_coupon)
    ListView listView;

    /**
     * Created empty with the activity. finishTask only appends to it, so each call adds its items
     * after any already present.
     */
    private List<MineCouponListHelper> helpers = new ArrayList<>();

    @Override
    public void initToolBar() {
        setBackArrowDisplay(true);
        setToolbarTitleViewTitle("我的优惠");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        loadData();
    }

    private void loadData() {
        String uid = UserInfoManager.getUid();

        Observable<HttpResult<MineCouponInfo>> observable = RetrofitHelper.getMinePageAPI().fetchMineCouponListInfo(uid);


        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<MineCouponInfo>(this) {
            @Override
            protected void _onError(String message) {
            }

            @Override
            protected void _onNext(MineCouponInfo mineCouponInfo) {
                // Only the items list of the response is used.
                finishTask(mineCouponInfo.getItems());
            }

            @Override
            protected void _onCompleted() {
            }
        });

    }

    private void finishTask(List<MineCouponInfo.MineCouponListItem> itemList) {
        // An empty item list still sets an adapter, which then shows no rows.
        for (MineCouponInfo.MineCouponListItem item : itemList) {
            MineCouponListHelper helper = new MineCouponListHelper(item);
            helpers.add(helper);
        }

        // A new adapter is built over the accumulated helpers on each finishTask call.
        UserCouponListAdapter adapter = new UserCouponListAdapter(UserCouponListActivity.this, R.layout.item_mine_coupon_list, helpers);
        listView.setAdapter(adapter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_coupon_list;
    }
}
