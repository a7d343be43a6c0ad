package fs_mall.com.fs_yixiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.AreaItem;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区 for an address: province, then city, then county, each list loaded with the area
 * picked before as its parent. The three picks go back to UserEditAddressActivity.
 */
public class AddressChooseAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    // One title per step; a step's index is the number of areas picked so far.
    private static final String[] STEP_TITLES = {"选择省份", "选择城市", "选择区县"};

    // The server's parent_id of the provinces.
    private static final String PROVINCE_PARENT_ID = "0";

    private ListView listView;
    private TextView text_chosen;

    // The areas the list shows now, and those picked in the steps before.
    private List<AreaItem> areaItems;
    private List<AreaItem> chosenItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_choose_area;
    }

    @Override
    public void initToolBar() {
        setToolbarTitleViewTitle(STEP_TITLES[0]);
        setBackArrowDisplay(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        listView = findViewById(R.id.listView_area);
        text_chosen = findViewById(R.id.text_area_chosen);
        listView.setOnItemClickListener(this);
        // Provinces first; each later list is loaded with the picked area's id as its parent.
        loadData(PROVINCE_PARENT_ID);
    }

    private void loadData(String parentId) {
        Observable<HttpResult<List<AreaItem>>> observable = RetrofitHelper.getUserAPI().getAreaListInfo(parentId);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<List<AreaItem>>(this) {
            @Override
            protected void _onNext(List<AreaItem> list) {
                finishTask(list);
            }

            @Override
            protected void _onError(String message) {
                // A failed load leaves the previous list and title in place.
                ToastUtils.showMsg(message);
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    /**
     * Shows the areas of the next step by name; click positions index into areaItems.
     */
    private void finishTask(List<AreaItem> items) {
        areaItems = items;

        List<String> names = new ArrayList<>();
        for (AreaItem item : items) {
            names.add(item.getArea_name());
        }
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_area, names));
        // chosenItems.size() is only 0 to 2 here: the third pick finishes instead of loading.
        setToolbarTitleViewTitle(STEP_TITLES[chosenItems.size()]);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AreaItem item = areaItems.get(position);
        chosenItems.add(item);
        // Updated after every pick, e.g. "广东省 广州市" after two.
        text_chosen.setText(getChosenAddress());

        // Fewer than three picks: load the children of the area just picked, keyed by its area_id.
        if (chosenItems.size() < STEP_TITLES.length) {
            loadData(item.getArea_id());
        } else {
            finishWithChosenArea();
        }
    }

    /**
     * UserEditAddressActivity takes an area only with result code 1000: the names as one text and
     * the three ids.
     */
    private void finishWithChosenArea() {
        Intent intent = new Intent();
        intent.putExtra("detailAddress", getChosenAddress());
        // Indexes 0, 1 and 2 are province, city and county, in pick order.
        intent.putExtra("provinceID", chosenItems.get(0).getArea_id());
        intent.putExtra("cityID", chosenItems.get(1).getArea_id());
        intent.putExtra("countryID", chosenItems.get(2).getArea_id());
        setResult(1000, intent);
        finish();
    }

    /**
     * The picked names joined by spaces, "省 市 区" as the edit screen shows an area.
     */
    private String getChosenAddress() {
        StringBuilder builder = new StringBuilder();
        for (AreaItem item : chosenItems) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(item.getArea_name());
        }
        return builder.toString();
    }
}
