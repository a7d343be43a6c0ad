package fs_mall.com.fs_yixiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import fs_mall.com.fs_yixiang.Interface.ComItemOnClickListener;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.BrandGridViewAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.FindBrandsInfo;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;
import fs_mall.com.fs_yixiang.widget.FindBrandheaderView;

import io.reactivex.Observable;

/**
 * 发现品牌: the header picture and the hot brands grid above the list of all brands. A brand, hot
 * or listed, opens its product list.
 */
public class FindBrandsActivity extends BaseActivity implements AdapterView.OnItemClickListener, ComItemOnClickListener {

    private ListView listView;

    /**
     * Set when the brands arrive; hot-brand taps read hot_items from it.
     */
    private FindBrandsInfo info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_brands;
    }

    @Override
    public void initToolBar() {
        setToolbarTitleViewTitle("品牌");
        setBackArrowDisplay(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        listView = findViewById(R.id.listView_brands);
        listView.setOnItemClickListener(this);
        loadData();
    }

    private void loadData() {
        Observable<HttpResult<FindBrandsInfo>> observable = RetrofitHelper.getProductAPI().getFindBrandsInfo();
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<FindBrandsInfo>(this) {
            @Override
            protected void _onNext(FindBrandsInfo findBrandsInfo) {
                finishTask(findBrandsInfo);
            }

            @Override
            protected void _onError(String message) {
                // On error no header or adapter is set, so the list stays empty.
                ToastUtils.showMsg(message);
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    private void finishTask(FindBrandsInfo info) {
        this.info = info;

        // loadData runs only from initViews, so this header is added once.
        FindBrandheaderView headerView = new FindBrandheaderView(this);
        headerView.setHeaderViewImage(info.getBrand_pic());
        headerView.setBrandHotItems(info.getHot_items());
        headerView.setListener(this);
        // Not selectable: taps on the header belong to its own grid.
        listView.addHeaderView(headerView, null, false);

        // Same adapter as the hot grid, with the list row layout.
        listView.setAdapter(new BrandGridViewAdapter(this, R.layout.item_brand_list, info.getItems()));
    }

    /**
     * A hot brand in the header grid, by its position in hot_items.
     */
    @Override
    public void itemOnClick(int position) {
        // info is set before the header gets this listener, so it is not null here.
        openBrandProductList(info.getHot_items().get(position));
    }

    /**
     * A row of all brands; the list's position counts the header, getItemAtPosition does not.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows come from BrandGridViewAdapter, whose items are FindBrandHotItem like the hot list.
        openBrandProductList((FindBrandsInfo.FindBrandHotItem) parent.getItemAtPosition(position));
    }

    /**
     * State 10 with brand_id and brand_name tells ProductListActivity to list the brand's products.
     */
    private void openBrandProductList(FindBrandsInfo.FindBrandHotItem item) {
        Intent intent = new Intent(this, ProductListActivity.class);
        intent.putExtra("state", 10);
        intent.putExtra("brand_id", item.getBrand_id());
        intent.putExtra("brand_name", item.getBrand_name());
        startActivity(intent);
    }
}
