/*
 * Drives the supplier "mine" page: a header with the supplier's name and avatar, and rows that
 * open the login, upload, product-list and settings screens. When the view is ready, click
 * handling is wired up. Then, if the stored login info holds both "uname" and "upass", the
 * supplier info is fetched, stored in SupplierUserManager.INSTANCE and the header is redrawn. The
 * shared user info is the single source the header and the click gate read, and any result coming
 * back from a started screen redraws the header from it.
 */
package fs_mall.com.fs_yixiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.activity.SupplierNewUploadProductActivity;
import fs_mall.com.fs_yixiang.activity.SupplierUploadProductListActivity;
import fs_mall.com.fs_yixiang.activity.UserLoginKrActivity;
import fs_mall.com.fs_yixiang.activity.UserSettingActivity;
import fs_mall.com.fs_yixiang.base.BaseFragment;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.SupplierUserInfo;
import fs_mall.com.fs_yixiang.entity.SupplierUserManager;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Each bound view is clicked into this fragment's onClick, except the name text and the avatar,
 * which showSupplierUserInfo only writes to.
 */
public class MinePageKrFragment extends BaseFragment{
    @BindView(R.id.layout_login) RelativeLayout layout_login;
    @BindView(R.id.layout_upload) LinearLayout layout_upload;
    @BindView(R.id.layout_commodityList) LinearLayout layout_commodityList;
    @BindView(R.id.layout_setting) LinearLayout layout_setting;

    @BindView(R.id.text_username) TextView textView_username;
    @BindView(R.id.imageview_user) RoundedImageView imageView_user;

    public static Fragment newInstance() {
        return new MinePageKrFragment();
    }

    public MinePageKrFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_page_kr;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initListener();
        loadData();
    }

    private void loadData(){
        HashMap<String, String> loginInfo = SupplierUserManager.getSupplierLoginInfo();
        // Without both keys no request is made and the header keeps whatever the layout shows,
        // since showSupplierUserInfo is not called on this path.
        if (loginInfo.containsKey("uname") && loginInfo.containsKey("upass")){
            Observable<HttpResult<SupplierUserInfo>> observable = RetrofitHelper.getSupplierAPI().getSupplierUserInfo(loginInfo.get("uname"), loginInfo.get("upass"));
            HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<SupplierUserInfo>(getActivity()) {
                @Override
                protected void _onNext(SupplierUserInfo entity) {
                    // The fetched info is stored before the header refresh so
                    // showSupplierUserInfo reads the new value.
                    SupplierUserManager.INSTANCE.setUserInfo(entity);
                    showSupplierUserInfo();
                }

                // A failed fetch leaves both the stored user info and the header unchanged.
                @Override
                protected void _onError(String message) {

                }

                @Override
                protected void _onCompleted() {

                }
            });
        }
    }

    private void initListener() {
        layout_login.setOnClickListener(this);
        layout_upload.setOnClickListener(this);
        layout_commodityList.setOnClickListener(this);
        layout_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // This switch is a login gate: the three ids fall through to one check, and with no stored
        // user info the login screen opens with request code 0. The return then keeps the second
        // switch from also opening the target screen. Settings is not gated, so it opens even when
        // logged out.
        switch (view.getId()){
            case R.id.layout_login:
            case R.id.layout_upload:
            case R.id.layout_commodityList:
                if (SupplierUserManager.INSTANCE.getUserInfo() == null){
                    startActivityWithSlideAnimationForResult(UserLoginKrActivity.class, 0);
                    return;
                }
                break;
        }

        // A tap on the login row while logged in passes the gate but has no case here, so it does
        // nothing.
        switch (view.getId()) {
            case R.id.layout_upload:
                startActivityWithSlideAnimationForResult(SupplierNewUploadProductActivity.class, 0);
                break;
            case R.id.layout_setting:
                startActivityForResult(UserSettingActivity.class, 1);
                break;
            case R.id.layout_commodityList:
                startActivityWithSlideAnimationForResult(SupplierUploadProductListActivity.class, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The header is redrawn for every request and result code, so a screen that stores or
        // clears user info, such as login or settings, is reflected on return.
        showSupplierUserInfo();
    }

    private void showSupplierUserInfo(){
        SupplierUserInfo userInfo = SupplierUserManager.INSTANCE.getUserInfo();
        // A logged-in supplier gets their name and one fixed avatar resource. With no info, the
        // header shows the "not logged in" string and the placeholder image.
        if (userInfo != null){
            textView_username.setText(userInfo.getSp_uname());
            imageView_user.setImageResource(R.mipmap.other_message_admin);
        }else{
            textView_username.setText(getString(R.string.mine_user_noLogin));
            imageView_user.setImageResource(R.mipmap.mine_placeholder);
        }
    }
}
