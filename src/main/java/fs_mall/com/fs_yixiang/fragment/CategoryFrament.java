/*
 * Shows the shop's category list and opens a product list for the tapped category. When the view
 * is created it styles the toolbar, requests the category list over the network, wires the brand
 * button and wraps the RecyclerView in a LoadSir error placeholder. A successful response builds a
 * CategoryListHelper and a new adapter from its display items. A failure swaps in the error layout
 * and toasts the message, and tapping that layout repeats the request. Item taps read from the
 * same helper list the adapter shows, so adapter positions and list indexes line up.
 */
package fs_mall.com.fs_yixiang.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import fs_mall.com.fs_yixiang.Interface.LoadErrorCallBack;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.activity.FindBrandsActivity;
import fs_mall.com.fs_yixiang.activity.ProductListActivity;
import fs_mall.com.fs_yixiang.adapter.CategoryListAdapter;
import fs_mall.com.fs_yixiang.base.BaseFragment;
import fs_mall.com.fs_yixiang.entity.CategoryListItem;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.helper.CategoryListHelper;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;
import fs_mall.com.fs_yixiang.widget.SpaceItemDecoration;

import io.reactivex.Observable;

import java.util.List;

public class CategoryFrament extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.category_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_title_textview)
    TextView toolBarTextView;
    @BindView(R.id.toolbar_right_textview)
    TextView text_toolbar_right;
    @BindView(R.id.toolbar)
    LinearLayout mToolBarLayout;

    /**
     * Replaced on every successful load and null before the first one; no adapter exists until it
     * is set, so item clicks cannot reach it earlier.
     */
    private CategoryListHelper helper;
    /**
     * Wraps recyclerView: showSuccess puts the list back and showCallback replaces it with the
     * error layout.
     */
    LoadService service;

    public static Fragment newInstance() {
        return new CategoryFrament();
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The callbacks set up by initData use service, which is only assigned by the last step
        // here, initErrorPlaceHolder.
        initToolBar();
        initData();
        initListener();
        initErrorPlaceHolder();
    }

    private void initErrorPlaceHolder() {
        // Registering on recyclerView lets LoadSir swap the list for the error layout; a tap on
        // that layout runs initData again and repeats the whole request.
        service = new LoadSir.Builder()
                .addCallback(new LoadErrorCallBack())
                .build().register(recyclerView, new Callback.OnReloadListener(){

                    @Override
                    public void onReload(View v) {
                        initData();
                    }
                });
    }

    private void initData() {
        Observable<HttpResult<List<CategoryListItem>>> info = RetrofitHelper.getMinePageAPI()
                .getCategoryInfo();
        HttpUtil.getInstance().toSubscribe(info, new ProgressSubsriber<List<CategoryListItem>>(getActivity()) {
            @Override
            protected void _onNext(List<CategoryListItem> categoryListItems) {
                // Clears any error layout left from an earlier failure before the list is rebuilt.
                service.showSuccess();
                finishTask(categoryListItems);
            }

            @Override
            protected void _onError(String message) {
                service.showCallback(LoadErrorCallBack.class);
                ToastUtils.showMsg(message);
            }

            @Override
            protected void _onCompleted() {
            }

        });
    }

    private void finishTask(List<CategoryListItem> categoryListItems) {
        // Each response builds a fresh helper and adapter rather than updating the old ones.
        helper = new CategoryListHelper(categoryListItems);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new SpaceItemDecoration(15));

        // The adapter and onItemClick both read helper.getCategoryDisplayItems(), so an adapter
        // position indexes the same list.
        CategoryListAdapter adapter = new CategoryListAdapter(R.layout.item_category, helper.getCategoryDisplayItems());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    private void initToolBar() {
        toolBarTextView.setText("分类");
        toolBarTextView.setTextColor(Color.WHITE);
        // The one-argument setTextSize uses scaled pixels, so the title is 20sp.
        toolBarTextView.setTextSize(20);
        toolBarTextView.setVisibility(View.VISIBLE);

        text_toolbar_right.setText("品牌");
        text_toolbar_right.setTextColor(Color.WHITE);
        text_toolbar_right.setVisibility(View.VISIBLE);

        mToolBarLayout.setBackgroundResource(R.color.status_bar_color_bottom);
        // Lets ImmersionBar fit the toolbar layout to the status bar area of the hosting activity.
        ImmersionBar.setTitleBar(getActivity(), mToolBarLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category_frament;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the current adapter, whose data is this display list.
        CategoryListItem item = helper.getCategoryDisplayItems().get(position);
        Intent intent = new Intent(getActivity(), ProductListActivity.class);
        // The category's id and name are passed as extras together with state 0.
        intent.putExtra("state", 0);
        intent.putExtra("cat_id", item.getCat_id());
        intent.putExtra("cat_name", item.getCat_name());

        startActivity(intent);
    }

    private void initListener() {
        text_toolbar_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the brand label is registered as a click target, so this single case opens the
        // brand screen.
        switch (v.getId()){
            case R.id.toolbar_right_textview:
                startActivity(FindBrandsActivity.class);
        }
    }
}
