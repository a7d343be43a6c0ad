/*
 * Runs the profile tab: fourteen rows all report to one onClick, which sends some straight to
 * their screens, some only after a login check, and one to the phone dialer. The header shows the
 * stored user's name and avatar, or a guest placeholder when no user info is stored. It is redrawn
 * on creation, after any launched screen returns, and whenever the tab becomes visible, so a
 * login, logout or avatar change made elsewhere shows up here.
 */
package fs_mall.com.fs_yixiang.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.activity.ProductForwardToWeichatActivity;
import fs_mall.com.fs_yixiang.activity.RateListActivity;
import fs_mall.com.fs_yixiang.activity.ReturnPolicyActivity;
import fs_mall.com.fs_yixiang.activity.UserAddressManagerActivity;
import fs_mall.com.fs_yixiang.activity.UserCollectionActivity;
import fs_mall.com.fs_yixiang.activity.UserCouponListActivity;
import fs_mall.com.fs_yixiang.activity.UserLoginActivity;
import fs_mall.com.fs_yixiang.activity.UserMoneyDetailListActivity;
import fs_mall.com.fs_yixiang.activity.UserOrderActivity;
import fs_mall.com.fs_yixiang.activity.UserOrderMessageActivity;
import fs_mall.com.fs_yixiang.activity.UserPeronalInfoActivity;
import fs_mall.com.fs_yixiang.activity.UserSettingActivity;
import fs_mall.com.fs_yixiang.activity.WebsiteAnnouncementActivity;
import fs_mall.com.fs_yixiang.base.BaseFragment;
import fs_mall.com.fs_yixiang.entity.UserInfo;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

public class MineFragment extends BaseFragment implements View.OnClickListener{

    private String mSavePath;


    private AlertDialog mDownloadDialog;

    private boolean cancelUpdate;


    @BindView(R.id.layout_order)
    LinearLayout layout_order;
    @BindView(R.id.layout_address)
    LinearLayout layout_address;
    @BindView(R.id.layout_orderMessage)
    LinearLayout layout_message;
    @BindView(R.id.layout_collect)
    LinearLayout layout_collect;
    @BindView(R.id.layout_notice)
    LinearLayout layout_notice;
    @BindView(R.id.layout_details)
    LinearLayout layout_details;

    @BindView(R.id.layout_rate)
    LinearLayout layout_rate;
    @BindView(R.id.layout_policy)
    LinearLayout layout_policy;
    @BindView(R.id.layout_service)
    LinearLayout layout_service;
    @BindView(R.id.layout_contact)
    RelativeLayout layout_contact;
    @BindView(R.id.layout_history)
    LinearLayout layout_history;
    @BindView(R.id.layout_setting)
    LinearLayout layout_setting;
    @BindView(R.id.layout_login)
    RelativeLayout layout_login;
    @BindView(R.id.imageview_user)
    RoundedImageView imageView_user_icon;
    @BindView(R.id.layout_coupon)
    LinearLayout layout_coupon;
    @BindView(R.id.text_username)
    TextView text_uname;

    public static Fragment newInstance()
    {
        return new MineFragment();
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Listeners are set first, then the header is drawn from the current UserInfoManager
        // state.
        initListener();
        handleUserIsLoginStatus();
        checkIsNewVersion();
    }

    /**
     * All fourteen rows, including the contact and login RelativeLayouts, share this fragment as
     * their click listener.
     */
    private void initListener()
    {
        layout_order.setOnClickListener(this);
        layout_message.setOnClickListener(this);
        layout_collect.setOnClickListener(this);
        layout_notice.setOnClickListener(this);
        layout_details.setOnClickListener(this);

        layout_rate.setOnClickListener(this);
        layout_policy.setOnClickListener(this);
        layout_service.setOnClickListener(this);
        layout_contact.setOnClickListener(this);
        layout_setting.setOnClickListener(this);
        layout_login.setOnClickListener(this);
        layout_address.setOnClickListener(this);
        layout_history.setOnClickListener(this);
        layout_coupon.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId())
        {

            case R.id.layout_order:
            case R.id.layout_address:
            case R.id.layout_orderMessage:
            case R.id.layout_collect:
            case R.id.layout_service:
            case R.id.layout_details:
            case R.id.layout_login:
            case R.id.layout_coupon:
            {

                // Rows in this group need a logged-in user. Otherwise a prompt is toasted and the
                // login screen starts with request code 0, and onActivityResult redraws the header
                // when it returns.
                if (!UserInfoManager.isLogin()){
                    ToastUtils.showMsg("您还未登录，请登录后重试");
                    startActivityForResult(UserLoginActivity.class,0);

                }else{
                    // The second switch on the same id picks the screen once login is confirmed.
                    // onActivityResult does not look at the code, so the personal-info and coupon
                    // screens both using 4 behave the same.
                    switch (v.getId()){

                        case R.id.layout_order:
                            startActivityForResult(UserOrderActivity.class,3);
                            break;
                        case R.id.layout_address:
                            startActivityForResult(UserAddressManagerActivity.class,2);
                            break;
                        case R.id.layout_orderMessage:
                            startActivity(UserOrderMessageActivity.class);
                            break;
                        case R.id.layout_collect:
                            startActivity(UserCollectionActivity.class);
                            break;
                        case R.id.layout_details:
                            startActivity(UserMoneyDetailListActivity.class);
                            break;
                        case R.id.layout_login:
                            startActivityForResult(UserPeronalInfoActivity.class,4);
                            break;
                        case R.id.layout_coupon:
                            startActivityForResult(UserCouponListActivity.class,4);
                            break;

                    }
                }
            }
            break;

            // The settings, notice, rate, policy, contact and history rows need no login.
            case R.id.layout_setting:
            {
                startActivityForResult(UserSettingActivity.class,1);
            }
            break;

            case R.id.layout_notice:{
                startActivity(WebsiteAnnouncementActivity.class);
            }
            break;

            case R.id.layout_rate:
            {
                startActivity(RateListActivity.class);
            }
            break;
            case R.id.layout_policy:
            {
                startActivity(ReturnPolicyActivity.class);
            }
            break;

            case R.id.layout_contact:
            {
               DialNumber();
            }
            break;
            case R.id.layout_history:
            {
                startActivity(ProductForwardToWeichatActivity.class);
            }
            break;

            default:break;
        }

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call,
     * so no call permission is needed.
     */
    private void DialNumber()
    {
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:4000000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Can be called any number of times; each call overwrites the name text and avatar image with
     * the current stored state.
     */
    private void handleUserIsLoginStatus(){
        //判断用户是否登录，如果没有登录,显示默认样式

        if (UserInfoManager.getInstance().getUserInfo() == null){
            imageView_user_icon.setImageResource(R.mipmap.mine_placeholder);
            text_uname.setText("您还未登录～");
        }else{
            UserInfo info = UserInfoManager.getInstance().getUserInfo();
            text_uname.setText(info.getUname());
            // Clears any background so that only the user's image shows.
            imageView_user_icon.setBackground(null);
            // A locally modified avatar file takes precedence; head_large is loaded through Glide
            // only when there is none.
            if (info.getModifiedImagePath() != null){
                imageView_user_icon.setImageURI(Uri.fromFile(info.getModifiedImagePath()));
            }else{
                Glide.with(getContext()).load(info.getHead_large()).into(imageView_user_icon);
            }
            fetchRongIMTokenByUid();

        }

    }

    private void fetchRongIMTokenByUid()
    {

    }


    /**
     * Runs for every request code and result, including a cancelled one, so the header always
     * reflects whatever the launched screen changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleUserIsLoginStatus();
    }


    /**
     * This can be called before the views are bound; finishCreateView draws the status then, so
     * nothing is drawn here until the views exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && text_uname != null) {
            handleUserIsLoginStatus();
        }
    }


    private void checkIsNewVersion()
    {

    }

}
