/*
 * Builds the home tab: a toolbar with search and event buttons sits above a list that is wrapped
 * in a LoadSir error view and then filled from the home feed. finishCreateView runs setup in a
 * fixed order, and autoLoginIn decides whether the feed request waits for a silent login with the
 * saved, encrypted credentials. Each successful feed response goes to finishTask, which builds a
 * horizontal header strip of promote items and a two-column grid of new items. Taps on either list
 * reach the same adapter-click callback, which opens the product detail screen by prd_id. A failed
 * request swaps in the error view, and a reload from it repeats loadData.
 */
package fs_mall.com.fs_yixiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import fs_mall.com.fs_yixiang.Interface.HomeCouponOnClickListener;
import fs_mall.com.fs_yixiang.Interface.HomeNoticeClickListener;
import fs_mall.com.fs_yixiang.Interface.HomeStyleItemClickListener;
import fs_mall.com.fs_yixiang.Interface.LoadErrorCallBack;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.activity.HomeEventActivity;
import fs_mall.com.fs_yixiang.activity.ProductDetailActivity;
import fs_mall.com.fs_yixiang.activity.SearchActivity;
import fs_mall.com.fs_yixiang.adapter.HomeNewPageAdapter;
import fs_mall.com.fs_yixiang.adapter.HomePageHeaderItemAdpater;
import fs_mall.com.fs_yixiang.adapter.OnItemClickListener;
import fs_mall.com.fs_yixiang.base.BaseFragment;
import fs_mall.com.fs_yixiang.entity.HomeInfo;
import fs_mall.com.fs_yixiang.entity.HomeNewInfo;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.UserInfo;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.KeyStoreHelper;
import fs_mall.com.fs_yixiang.utils.SharedPreferencesHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;
import fs_mall.com.fs_yixiang.widget.HomeNewPageHeaderView.HomeNewPageHeaderView;
import fs_mall.com.fs_yixiang.widget.HomeSpaceItemDecoration;

import io.reactivex.Observable;

/**
 * Serves as listener for both toolbar buttons and both list adapters; item taps arrive through the
 * BaseQuickAdapter callback, which tells the two lists apart by which adapter sent them.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,OnItemClickListener,
        HomeNoticeClickListener,HomeStyleItemClickListener,HomeCouponOnClickListener,AdapterView.OnItemClickListener,BaseQuickAdapter.OnItemClickListener {

    private static final String HEADER_DISPLAY_TYPE_NOTICE = "notice/";
    private static final String HEADER_DISPLAY_TYPE_CATEGORY = "category/";
    private static final String HEADER_DISPLAY_TYPE_BRANDS = "brand/";
    private static final String HEADER_DISPLAY_TYPE_PRODUCT = "product/";
    @BindView(R.id.toolbar_title_image)
    ImageView toolBarImageView;

    @BindView(R.id.toolbar_right_button)
    ImageButton toolBarRightImageButton;

    @BindView(R.id.toolbar_right_button_sub)
    ImageButton toolBarImageButton_right_sub;

    @BindView(R.id.recycler_view_home)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    LinearLayout mToolBarLayout;

    /**
     * LoadSir handle wrapping mRecyclerView; the callbacks in loadData switch it between the list
     * and the error view, so it must be set before any request returns.
     */
    private LoadService service;

    /**
     * Grid adapter over the new items; it is replaced on each successful load and compared by
     * identity in onItemClick.
     */
    private HomeNewPageAdapter mNewPageAdapter;
    /**
     * Adapter of the horizontal header strip over the promote items, kept for the same identity
     * check in onItemClick.
     */
    private HomePageHeaderItemAdpater mHeaderItemAdpater;

    public static Fragment newInstance()
    {
        return new HomeFragment();
    }

    @Override
    public void finishCreateView(Bundle state) {
        // initErrorPlaceHolder comes before autoLoginIn so that service exists when a loadData
        // callback uses it, and initRecyclerView sets the grid layout before finishTask attaches
        // an adapter.
        initToolBar();
        initErrorPlaceHolder();
        initRecyclerView();
        autoLoginIn();
        initListener();
    }


    private void initToolBar()
    {
        toolBarImageView.setImageResource(R.mipmap.home_new_index_header_center);
        toolBarRightImageButton.setImageResource(R.mipmap.home_new_index_header_search);
        // Both right-hand buttons are made visible here; initListener wires their taps, and
        // onClick routes them by view id.
        toolBarRightImageButton.setVisibility(View.VISIBLE);


        toolBarImageButton_right_sub.setImageResource(R.mipmap.home_new_index_header_activity);
        toolBarImageButton_right_sub.setVisibility(View.VISIBLE);



        mToolBarLayout.setBackgroundResource(R.color.status_bar_color_bottom);
        //设置全屏兼容
        ImmersionBar.setTitleBar(getActivity(), mToolBarLayout);
    }

    private void initRecyclerView()
    {
        // Two columns: each new item takes one cell, while the promote strip is added as the
        // adapter's header in finishTask.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The decoration is added once here, with 8 as its spacing value, so reloads that swap
        // adapters do not stack extra spacing.
        HomeSpaceItemDecoration spaceItemDecoration = new HomeSpaceItemDecoration(8);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
    }

    private void initErrorPlaceHolder()
    {
        // Registering puts mRecyclerView under a LoadSir container; LoadErrorCallBack is the only
        // callback added, it is the one loadData shows on failure, and a reload from it calls
        // loadData again.
        service = new LoadSir.Builder().addCallback(new LoadErrorCallBack()).build().register(mRecyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                //在这里重新加载
                loadData();
            }
        });
        // Starts on the content itself, so only the list shows until a request fails.
        service.showSuccess();
    }

    private void initListener()
    {
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        toolBarRightImageButton.setOnClickListener(this);
        toolBarImageButton_right_sub.setOnClickListener(this);
    }

    /**
     * Requests the home page for the current uid; a failure shows the error view, whose tap
     * requests it again.
     */
    private void loadData()
    {
        // The uid is read each time a request is made rather than cached, so a reload from the
        // error view picks up a login made in the meantime.
        String uid = UserInfoManager.getUid();
        Observable<HttpResult<HomeNewInfo>> observable = RetrofitHelper.getHomeAPI().getNewHomeInfo(uid);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<HomeNewInfo>(getActivity()) {
            @Override
            protected void _onNext(HomeNewInfo homeNewInfo) {
                // Clears an error view left by an earlier failure before the lists are rebuilt.
                service.showSuccess();
                finishTask(homeNewInfo);
            }

            @Override
            protected void _onError(String message) {
                // A failure only shows the error view and a toast; the adapters from an earlier
                // success are left unchanged.
                service.showCallback(LoadErrorCallBack.class);
                ToastUtils.showMsg(message);
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }


    /**
     * Called on every successful load, so a reload rebuilds both lists from the new response
     * instead of updating the old adapters.
     */
    private void finishTask(HomeNewInfo info){


        // The header is itself a horizontal list: it gets its own LinearLayoutManager and the
        // promote adapter, and sits above the grid as one header row.
        HomeNewPageHeaderView headerView = new HomeNewPageHeaderView(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerView.setLayoutManager(linearLayoutManager);


        mHeaderItemAdpater = new HomePageHeaderItemAdpater(R.layout.item_home_page_header_recycler_view,info.getPromote());
        // Both adapters report taps to this fragment's BaseQuickAdapter callback, which tells them
        // apart by identity.
        mHeaderItemAdpater.setOnItemClickListener(this);
        headerView.setAdapter(mHeaderItemAdpater);





        mNewPageAdapter = new HomeNewPageAdapter(R.layout.item_new_home_page,info.getNewItems());
        mNewPageAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mNewPageAdapter);
        // The header goes onto the adapter just created, which had none, so the grid shows a
        // single strip above its items.
        mNewPageAdapter.addHeaderView(headerView);
    }

    private void finishTask(HomeInfo info){

    }



    /**
     * Loads the home page exactly once on each path: directly when no credentials are saved or the
     * user is already logged in, otherwise after the login call ends, refused or not.
     */
    private void autoLoginIn()
    {
        // Both values are stored encrypted and are decrypted only on the path that actually logs
        // in.
        String savedUname = UserInfoManager.getSavedUname();
        String savedPassword = UserInfoManager.getSavedPassword();

        // If either value is missing there is nothing to log in with, so the page loads at once as
        // a guest.
        if (savedUname == null || savedPassword == null){
            loadData();
            return;
        }

        //提前登录
        if (UserInfoManager.isLogin()){
            // The user is already logged in and the stored uid is current, so the feed loads
            // without a login call.
            loadData();
        }else {

            // KeyStoreHelper is built over the shared-preferences helper and turns the saved name
            // and password back into plain values for the login request.
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getActivity());
            KeyStoreHelper keyStoreHelper = new KeyStoreHelper(getActivity(), sharedPreferencesHelper);

            String uname = keyStoreHelper.decrypt(savedUname);
            String password = keyStoreHelper.decrypt(savedPassword);
            // The device token read from shared preferences is sent with the credentials in the
            // login request.
            String umDeviceToken = SharedPreferencesHelper.getUMDeviceTokenBySharedPreferences();
            Observable<HttpResult<UserInfo>> observable = RetrofitHelper.getUserAPI().getUserInfo(uname,password,umDeviceToken);
            HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<UserInfo>(getActivity()) {
                @Override
                protected void _onNext(UserInfo userInfo) {
                    //保存一份到本地
                    UserInfoManager.getInstance().saveUserInfo(userInfo);
                }

                @Override
                protected void _onError(String message) {
                    // A refused or failed login still loads the page, as a guest.
                    loadData();
                }

                @Override
                protected void _onCompleted() {
                    // Runs after the login attempt so the home request carries the new uid.
                    loadData();
                }
            });

        }

    }

    @Override
    public void onClick(View v) {
        // The search screen starts with request code 1 and the event screen with request code 2.
        switch (v.getId())
        {
            case R.id.toolbar_right_button:{
                startActivityForResult(SearchActivity.class,1);
            }
            break;

            case R.id.toolbar_right_button_sub:{
                startActivityForResult(HomeEventActivity.class,2);
            }
            break;

            default:break;

        }
    }


    /**
     * This layout must contain the toolbar and recycler_view_home ids that the bound fields
     * require.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public void onItemClick(int position, View view) {

    }

    //普通新品频道点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both lists share this callback, so the sending adapter picks the item type: the grid
        // holds newItems and the header strip holds promote entries. The casts depend on these
        // branches matching the fields.
        if (adapter == mNewPageAdapter){
            HomeNewInfo.newItems item = (HomeNewInfo.newItems) adapter.getItem(position);
            // An item that cannot be resolved ends the click with no navigation.
            if (item == null){
                return;
            }
            startProductDetailActivity(item.getPrd_id());
        }else if (adapter == mHeaderItemAdpater){
            HomeNewInfo.promote item = (HomeNewInfo.promote) adapter.getItem(position);
            if (item == null){
                return;
            }
            startProductDetailActivity(item.getPrd_id());
        }

    }

    @Override
    public void noticeClickOnItem(int position) {

    }

    @Override
    public void styleItemOnClick(int index, int subIndex, int subSubIndex) {

    }

    @Override
    public void couponViewDidOnClick() {

    }


    /**
     * Both lists open products through this method; a null prd_id leaves the user on the home tab.
     */
    private void startProductDetailActivity(String idValue)
    {
        if (idValue == null){
            return;
        }

        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        // ProductDetailActivity must read the id under this same "prd_id" key.
        intent.putExtra("prd_id",idValue);


        startActivity(intent);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private String getBrandIdByDisplay(String idValue)
    {
        String [] components = idValue.split("/");

        if (components.length != 0){
            return  components[components.length - 1];
        }

        return idValue;
    }
}
