/*
 * Runs the product search screen, where a query box, a history list and a two-column result grid
 * take turns being visible. A query that is typed, picked from history or sent with the check
 * button goes through search(), which hides the keyboard and hands the query to
 * SearchPresenterImpl. This activity is that presenter's SearchResultListener, so it receives
 * histories in showHistories and successful queries in searchSuccess. searchSuccess stores the
 * query and requests page 0, which builds a new grid adapter, while later pages come from the
 * adapter's load-more callback and are appended. PullUpHelper holds the page counter that these
 * requests reset and roll back.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fs_mall.com.fs_yixiang.Interface.SearchHistoryItemListener;
import fs_mall.com.fs_yixiang.Interface.SearchPresenter;
import fs_mall.com.fs_yixiang.Interface.SearchResultListener;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.ProductListAdapter;
import fs_mall.com.fs_yixiang.adapter.SearchHistoryAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.ProductListItem;
import fs_mall.com.fs_yixiang.entity.SearchHistoryModel;
import fs_mall.com.fs_yixiang.entity.SearchResultInfo;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.helper.PullUpHelper;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.storage.SearchPresenterImpl;
import fs_mall.com.fs_yixiang.utils.ToastUtils;
import fs_mall.com.fs_yixiang.widget.ProductListSpaceItemDecoration;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchResultListener, TextWatcher, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.text_search_cancel)
    TextView text_cancel;

    @BindView(R.id.layout_search_history)
    LinearLayout layout_history;

    @BindView(R.id.editText_search)
    EditText edit_searchText;

    @BindView(R.id.listView_search_history)
    ListView listView;

    @BindView(R.id.text_search_check)
    TextView text_check;

    @BindView(R.id.layout_search_clear)
    LinearLayout layout_clear;//清空搜索历史

    @BindView(R.id.recycle_search_list)
    RecyclerView recyclerView;


    private SearchHistoryAdapter adapter;

    /**
     * Starts empty; the history adapter is built on this list, and later lists arrive through
     * refreshData in showHistories.
     */
    private ArrayList<SearchHistoryModel> historyModels = new ArrayList<>();

    private SearchPresenter searchPresenter;
    private ProductListAdapter productListAdapter;
    /**
     * Holds the item list from the first page of the latest search; item clicks and the load-more
     * page number both read it.
     */
    private List<ProductListItem> searchResultItems;
    /**
     * The query of the last successful search, kept so load-more requests ask for more of the same
     * terms.
     */
    private String searchValue;

    /**
     * Page counter for pull-up loading: reset to 1 when a first page arrives and stepped back by
     * one when a later page fails.
     */
    private PullUpHelper helper = new PullUpHelper();

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initization();
        initStatusBar();
        initListener();
    }

    private void initization() {
        edit_searchText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Passes this activity twice; it is also the SearchResultListener whose showHistories and
        // searchSuccess methods update the screen.
        searchPresenter = new SearchPresenterImpl(this, this);

        edit_searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(edit_searchText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        edit_searchText.addTextChangedListener(this);

        // Enter from a keyboard also searches; only ACTION_DOWN is handled, so one press does not
        // search again on key up.
        edit_searchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search(edit_searchText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        adapter = new SearchHistoryAdapter(this, historyModels);
        adapter.setListener(new SearchHistoryItemListener() {
            @Override
            public void onDelete(String target) {
                // Removal goes through the presenter rather than through the adapter's list.
                searchPresenter.remove(target);
            }

            @Override
            public void onSelect(String target) {
                // Setting the text fires afterTextChanged, which hides the history panel before
                // the search runs; the cursor is then moved to the end of the picked text.
                edit_searchText.setText(target);
                edit_searchText.setSelection(target.length());
                search(target);
            }
        });

        listView.setAdapter(adapter);

        // The history list fills later through showHistories, not here.
        searchPresenter.sortHistory();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtils.showMsg(position + "点击了");
            }
        });
    }

    private void initListener() {
        text_cancel.setOnClickListener(this);
        text_check.setOnClickListener(this);
        layout_clear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_search_cancel:
                finish();
                break;
            case R.id.text_search_check:
                // The check button trims the query before searching, while the Enter and editor
                // paths pass the raw text, and search() trims only for its empty check.
                search(edit_searchText.getText().toString().trim());
                break;
            case R.id.layout_search_clear:
                searchPresenter.clear();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }


    public void search(String target) {
        // Blank input such as three spaces stops here, so the keyboard stays open and nothing is
        // sent.
        if (TextUtils.isEmpty(target.trim())) {//搜索内容为空
            return;
        }
        InputMethodManager imm = (InputMethodManager) edit_searchText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
        imm.hideSoftInputFromWindow(edit_searchText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        searchPresenter.search(target);
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android5.0状态栏透明
            View decorView = getWindow().getDecorView();
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the layout extend under the status bar,
            // which the next line makes transparent.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//android4.4状态栏透明
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    @Override
    public void showHistories(ArrayList<SearchHistoryModel> histories) {
        // With zero entries the whole history panel is hidden; otherwise it is shown and the
        // adapter gets the new list.
        layout_history.setVisibility(histories.size() == 0 ? View.GONE : View.VISIBLE);
        adapter.refreshData(histories);
    }

    @Override
    public void searchSuccess(String target) {
        this.searchValue = target;
        searchValueInfoRequest(target, 0); //定位到第一页数据从零开始

    }

    private void searchValueInfoRequest(String search_value, final int page) {
        String uid = UserInfoManager.getUid();
        Observable<HttpResult<SearchResultInfo>> searchInfo = RetrofitHelper.getSearchAPI().getSearchResultInfo(search_value, String.valueOf(page), uid);
        HttpUtil.getInstance().toSubscribe(searchInfo, new ProgressSubsriber<SearchResultInfo>(SearchActivity.this) {
            @Override
            protected void _onNext(SearchResultInfo searchResultInfo) {
                // Page 0 is a fresh search that replaces the grid; any other page is a load-more
                // result that is appended to it.
                if (page != 0) {
                    finishLoadMoreTask(searchResultInfo);
                } else {
                    finishSearchTask(searchResultInfo);
                }
            }

            @Override
            protected void _onError(String message) {
                // For page 0 a failure only shows the message, and any earlier grid stays as it
                // was.
                ToastUtils.showMsg(message);
                //加载失败
                if (page != 0) {
                    // The page asked for did not come, so a retry asks for it again.
                    helper.setPage(page - 1);
                    productListAdapter.loadMoreFail();
                }
            }

            @Override
            protected void _onCompleted() {

            }
        });

    }
    //完成上拉加载更多的任务

    private void finishLoadMoreTask(SearchResultInfo searchResultInfo) {
        // Ends the adapter's loading state so a later pull-up can trigger another request.
        productListAdapter.loadMoreComplete();
        productListAdapter.addData(searchResultInfo.getItems());
        productListAdapter.notifyDataSetChanged();
    }

    //完成刷新任务
    private void finishSearchTask(SearchResultInfo searchResultInfo) {
        searchResultItems = searchResultInfo.getItems();
        // Resets the counter for this new search, so paging from an earlier query does not carry
        // over.
        helper.setPage(1);
        if (searchResultInfo.getItems().size() > 0) {
            layout_history.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are made on each search, so the grid shows the new
            // first page instead of adding to old results.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this, 2);
            // 加入item间的间隔 (once: a later search reuses it)
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new ProductListSpaceItemDecoration(2, 16, true));
            }
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            productListAdapter = new ProductListAdapter(R.layout.item_produstlist, searchResultItems);
            recyclerView.setAdapter(productListAdapter);
            productListAdapter.setOnItemClickListener(this);

            // A short first page means there is nothing more to load: with a limit of, say, 10, a
            // first page of 7 items ends loading at once, while a full 10 turns on pull-up
            // loading.
            if (searchResultInfo.getItems().size() < helper.getLimit()) {
                //数量不够，不开启上拉加载功能
                productListAdapter.loadMoreEnd();
            } else {
                //数量足够，开启上拉加载功能
                productListAdapter.setOnLoadMoreListener(this, recyclerView);
            }

        } else {
            // The grid is left as it was; only the history panel is brought back.
            ToastUtils.showMsg("搜索结果为空!");
            layout_history.setVisibility(View.VISIBLE);
            return;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any typing hides both the grid and the history, so old results never sit next to a
        // changed query; clearing the box brings the history back.
        if (s.length() != 0) {
            recyclerView.setVisibility(View.GONE);
            layout_history.setVisibility(View.GONE);
        } else {
            layout_history.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes searchResultItems, the list the adapter was built on, to find the
        // product id that is passed to ProductDetailActivity under the key prd_id.
        ProductListItem item = searchResultItems.get(position);
        Intent intent = new Intent(this, ProductDetailActivity.class);
        String prd_id = item.getPrd_id();
        intent.putExtra("prd_id", prd_id);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        //确定加载更多的页码

        int currentPage = helper.fetchPullUpPage(searchResultItems.size());
        if (currentPage == 0) {
            ToastUtils.showMsg("没有更多的内容");
            // Passing false keeps the adapter's end-of-list footer visible instead of removing it.
            productListAdapter.loadMoreEnd(false);
            return;
        }
        // Asks for the same query as the last successful search; the result goes to
        // finishLoadMoreTask, and a failure rolls the helper page back.
        searchValueInfoRequest(searchValue, currentPage);

    }
}
