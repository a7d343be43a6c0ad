/*
 * Shows the signed-in user's favorited products in a two-column grid and lets the user switch into
 * an edit mode to select and delete some of them. Loading fetches the collection by uid, then
 * finishTask wraps each product in an item helper, groups them in a UserCollectionHelper and
 * passes that helper's list to the adapter. The helper is the shared state: it holds the edit flag
 * and each item's selection. The toolbar button, item clicks and deletion all read or change it
 * and then tell the adapter to redraw.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.UserCollectionAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.UserCollectionInfo;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.helper.UserCollectionHelper;
import fs_mall.com.fs_yixiang.helper.UserCollectionItemHelper;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.widget.ProductListSpaceItemDecoration;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserCollectionActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycle_collect)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar_title_textview)
    TextView text_toolbar;

    @BindView(R.id.toolbar_right_textview)
    TextView text_toolbar_right;

    @BindView(R.id.button_mine_collect_delete)
    Button button_delete;

    /**
     * Stays null until the first successful load reaches finishTask.
     */
    private UserCollectionAdapter adapter;

    /**
     * Holds the edit flag, the item helpers and their selection, and is also null until loading
     * succeeds. goToEditType checks for that null before toggling the edit flag.
     */
    private UserCollectionHelper helper;

    @Override
    public void initToolBar() {
        text_toolbar.setText("我的收藏");
        text_toolbar_right.setText("编辑");

        text_toolbar.setVisibility(View.VISIBLE);
        text_toolbar_right.setVisibility(View.VISIBLE);

        setBackArrowDisplay(true);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        loadData();
        initListener();
    }

    private void initListener() {
        text_toolbar_right.setOnClickListener(this);
        button_delete.setOnClickListener(this);
    }

    private void loadData() {

        // The request is keyed only by the uid from UserInfoManager.
        Observable<HttpResult<UserCollectionInfo>> observable = RetrofitHelper.getUserAPI().fetchUserFavoriteCollectionInfo(UserInfoManager.getUid());

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<UserCollectionInfo>(this) {
            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onNext(UserCollectionInfo userCollectionInfo) {

                finishTask(userCollectionInfo);

            }

            @Override
            protected void _onCompleted() {

            }
        });

    }

    private void finishTask(UserCollectionInfo userCollectionInfo) {
        // The grid layout, spacing decoration and fixed size are set only once data has arrived,
        // not in initViews.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        // The first argument, 2, matches the grid's two columns.
        recyclerView.addItemDecoration(new ProductListSpaceItemDecoration(2, 16, true));
        recyclerView.setHasFixedSize(true);

        List<UserCollectionItemHelper> helperList = new ArrayList<>();
        // Each server product becomes one item helper, in server order, so a grid position maps to
        // the same index in the helper list.
        for (UserCollectionInfo.CollectionProductItem item : userCollectionInfo.getProduct_items()) {
            UserCollectionItemHelper collectionItemHelper = new UserCollectionItemHelper(item);
            helperList.add(collectionItemHelper);
        }
        helper = new UserCollectionHelper(helperList);

        adapter = new UserCollectionAdapter(R.layout.item_collection, helper.getCollectionItemHelperList());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_collection;
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, and then the two ids handled here are dispatched.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.toolbar_right_textview:
                goToEditType();
                break;

            case R.id.button_mine_collect_delete:
                deleteSelectedProduct();
                break;
        }
    }

    private void deleteSelectedProduct() {
        // The helper builds the id parameter from the items currently marked selected.
        String prdIdParas = helper.getSelectPrdIdParas();

        Observable<HttpResult<Map>> observable = RetrofitHelper.getUserAPI().sendDeleteFavoriteCollectInfo(UserInfoManager.getUid(), prdIdParas);

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<Map>(this) {
            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onNext(Map map) {

            }

            @Override
            protected void _onCompleted() {
                // The selected items are removed locally only after the server call completes, so
                // a failed request leaves the list unchanged.
                helper.deleteSelectedProduct();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void goToEditType() {

        // Before the first load finishes there is nothing to edit, so the toggle does nothing.
        if (helper == null)
            return;


        // The button label shows the action the next tap will take. In edit mode it reads "完成",
        // and the delete button is visible only while editing.
        if (helper.isEdit()) {
            text_toolbar_right.setText("编辑");
            button_delete.setVisibility(View.GONE);
            helper.setEdit(false);

        } else {
            text_toolbar_right.setText("完成");
            helper.setEdit(true);
            button_delete.setVisibility(View.VISIBLE);
        }

        // Redraws every item so each cell can show or hide its selection state for the new mode.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position is used directly as an index into the helper's list, the same list
        // the adapter was built from.
        UserCollectionItemHelper collection = helper.getCollectionItemHelperList().get(position);
        // In edit mode a tap flips that item's selection. Otherwise it opens the product detail
        // screen with the item's prd_id.
        if (helper.isEdit()) {
            boolean selected = collection.isSelected();
            collection.setSelected(!selected);
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("prd_id", collection.getItem().getPrd_id());
            startActivity(intent);
        }
    }
}
