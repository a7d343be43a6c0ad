/*
 * Shows the user's orders in five swipeable pages: all orders, unpaid, ordered, awaiting receipt
 * and after-sale. Each page is a ComOrderInfoFragment created with its order type. The fragments,
 * tab names and order types are built as three parallel lists matched by index and handed together
 * to OrderManagerAdapter. The ViewPager is then linked to the TabLayout so that tabs and pages
 * stay in step.
 */
package fs_mall.com.fs_yixiang.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.OrderManagerAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.fragment.ComOrderInfoFragment;

import java.util.ArrayList;
import java.util.List;

public class UserOrderActivity extends BaseActivity {
    @BindView(R.id.toolbar_title_textview)    TextView text_title;
    @BindView(R.id.order_tab_layout)          TabLayout tablayout;
    @BindView(R.id.order_viewPager)           ViewPager viewPager;

    private OrderManagerAdapter adapter;
    private List<ComOrderInfoFragment> fragmentList;
    private List<String> tabNames;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_order;
    }

    @Override
    public void initToolBar() {
        text_title.setText("订单中心");
        text_title.setVisibility(View.VISIBLE);
        setBackArrowDisplay(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initFragments();
    }


    private void initFragments() {
        fragmentList = new ArrayList<>();
        // 全部
        fragmentList.add(ComOrderInfoFragment.newInstance(ComOrderInfoFragment.COM_PAGE_TYPE_ALL));
        // 待付款
        fragmentList.add(ComOrderInfoFragment.newInstance("unpay"));
        // 已订货
        fragmentList.add(ComOrderInfoFragment.newInstance("ordered"));
        // 待收货
        fragmentList.add(ComOrderInfoFragment.newInstance("wait"));
        // 退货/退款
        fragmentList.add(ComOrderInfoFragment.newInstance("exchange_back"));

        tabNames = new ArrayList<>();
        tabNames.add("全部");
        tabNames.add("待付款");
        tabNames.add("已订货");
        tabNames.add("待收货");
        tabNames.add("售后");

        // tab_layout 添加选项卡
        for (String tabname : tabNames) {
            TabLayout.Tab tab = tablayout.newTab().setText(tabname);
            tablayout.addTab(tab);
        }

        // Repeats the fragment types in the same order so the adapter can pair each page with its
        // type by index.
        List<String> orderTypes = new ArrayList<>();
        orderTypes.add(ComOrderInfoFragment.COM_PAGE_TYPE_ALL);
        orderTypes.add("unpay");
        orderTypes.add("ordered");
        orderTypes.add("wait");
        orderTypes.add("exchange_back");

        adapter = new OrderManagerAdapter(getSupportFragmentManager(), fragmentList, tabNames, orderTypes);
        viewPager.setAdapter(adapter);
        // With five pages and a limit of five, every page stays created after its first load
        // instead of being rebuilt when swiped away.
        viewPager.setOffscreenPageLimit(5);
        // setupWithViewPager repopulates the tabs from the adapter and keeps tab selection and
        // page swipes in step.
        tablayout.setupWithViewPager(viewPager);
    }
}
