/*
 * Settings screen that shows or hides the logout row, shows the disk cache size, clears the cache,
 * opens the about page and logs out. There are two login stores: UserInfoManager for ordinary
 * users and SupplierUserManager for suppliers. The logout row is visible when either store has a
 * user. Logout clears the supplier store if it holds user info and the ordinary store otherwise,
 * then closes the screen.
 */
package fs_mall.com.fs_yixiang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.SupplierUserManager;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.utils.FileCacheUtils;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.layout_setting_exit)
    LinearLayout layout_setting_exit;

    @BindView(R.id.layout_setting_clean)
    LinearLayout layout_clean;

    @BindView(R.id.layout_setting_about)
    LinearLayout layout_about;

    @BindView(R.id.toolbar_title_textview)//标题
    TextView toolbar_titleView;

    @BindView(R.id.text_mine_cache_size)
    TextView text_cacheSize;

    @BindView(R.id.button_exit_login)
    Button button_exit;

    @Override
    public void initToolBar() {
        toolbar_titleView.setText(R.string.mine_setting_name);
        toolbar_titleView.setVisibility(View.VISIBLE);
        setBackArrowDisplay(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Runs when the view is set up, so the exit row and cache size reflect the state at the
        // moment the screen opens.
        handleUserIsLoginStatus();
        calculateCacheSize();
        initListener();
    }

    /**
     * 计算清除缓存
     */
    private void calculateCacheSize() {
        // totalSize stays null if the size lookup throws, and then the label keeps the text from
        // its layout.
        String totalSize = null;
        try {
            totalSize = FileCacheUtils.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (totalSize != null) {
            text_cacheSize.setText(totalSize);
        }
    }

    /**
     * 控制退出按钮的隐藏显示
     */
    private void handleUserIsLoginStatus() {
        boolean isLogin = UserInfoManager.isLogin();
        if (isLogin) {
            layout_setting_exit.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE still takes up layout space, so the rows below do not move up.
            layout_setting_exit.setVisibility(View.INVISIBLE);
        }
        // This check comes after the login check, so a supplier user makes the row visible even
        // when UserInfoManager reports no login.
        if (SupplierUserManager.INSTANCE.getUserInfo() != null) {
            layout_setting_exit.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        button_exit.setOnClickListener(this);
        layout_clean.setOnClickListener(this);
        layout_about.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_exit_login:
                //用户退出登录
                userExitLogin();
                break;
            case R.id.layout_setting_clean:
                //清除缓存
                FileCacheUtils.clearAllCache(UserSettingActivity.this);
                // The label switches to a fixed "cleared" string rather than measuring the cache
                // size again.
                text_cacheSize.setText(getString(R.string.mine_cleared_cachename));
                break;
            case R.id.layout_setting_about:
                //关于我们
                startActivity(WebAboutUsActivity.class,1);
                break;
        }
    }

    /**
     * 退出登录，清空本地的数据
     */
    private void userExitLogin() {
        // Only one store is cleared per logout. A supplier session takes priority, and then the
        // ordinary user info is left as it is.
        if (SupplierUserManager.INSTANCE.getUserInfo() != null) {
            SupplierUserManager.INSTANCE.setUserInfo(null);
            SupplierUserManager.remove();
        } else {
            UserInfoManager.getInstance().removeUserInfo();
        }
        // The screen closes right after the stores are cleared.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }
}
