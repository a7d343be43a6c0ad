/*
 * Lists the coupons a user can take. HomeAbleCouponAdapter shows one item_home_able_coupon row per
 * entry of items, under a toolbar titled 领取优惠券 with a back arrow.
 */
package fs_mall.com.fs_yixiang.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.HomeAbleCouponAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HomeAbleCouponListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取优惠券: the list of coupons a user may take. Nothing loads coupons into it yet, so the list
 * starts empty.
 */
public class HomeAbleCouponListActivity extends BaseActivity {

    /**
     * Filled by ButterKnife's view binding, and it must be bound before initViews uses it.
     */
    @BindView(R.id.listView_home_ableCoupon)
    ListView listView;

    /**
     * Starts empty and is handed to the adapter as its data.
     */
    private List<HomeAbleCouponListItem> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_able_coupon_list;
    }

    @Override
    public void initToolBar() {
        setToolbarTitleViewTitle("领取优惠券");
        setBackArrowDisplay(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        listView.setAdapter(new HomeAbleCouponAdapter(this, R.layout.item_home_able_coupon, items));
    }
}
