/*
 * Hosts the app's main screen and starts its services. initViews reads the locale_code string. For
 * "ko" it hides the tab pager and adds a single MinePageKrFragment; otherwise it wires
 * MainTabAdapter to a NoScrollViewPager driven by an AlphaTabsIndicator. It then sets up Umeng
 * analytics and push, the Album image loader and, once storage permission is granted, a background
 * check for a newer app version. The status bar style follows the locale and, in the tabbed
 * layout, the selected page.
 */
package fs_mall.com.fs_yixiang.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import fs_mall.com.fs_yixiang.Interface.AppUpgrade;
import fs_mall.com.fs_yixiang.Interface.PermissionListener;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.MainTabAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.base.BaseApplication;
import fs_mall.com.fs_yixiang.entity.MediaLoader;
import fs_mall.com.fs_yixiang.fragment.MinePageKrFragment;
import fs_mall.com.fs_yixiang.widget.NoScrollViewPager;
import fs_mall.com.fs_yixiang.widget.Upgrade.AppUpgradeManager;

import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private AlphaTabsIndicator alphaTabsIndicator;

    private AppUpgrade mUpgrade;

    /**
     * Filled from resources in both initImmersionBar and initViews; initGlideLoader reads it to
     * pick the Album locale.
     */
    private String locale_code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initToolBar() {

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews(Bundle savedInstanceState) {

        NoScrollViewPager viewPager = findViewById(R.id.mViewPager);
        alphaTabsIndicator = findViewById(R.id.alphaIndicator);
        View dividingLine = findViewById(R.id.view_main_dividingLine);

        locale_code = getString(R.string.locale_code);//韩国 ko开始
        // The Korean layout shows one fragment in layout_main and gives it a black status bar that
        // fits system windows.
        if (locale_code.equals("ko")){
            viewPager.setVisibility(View.GONE);
            alphaTabsIndicator.setVisibility(View.GONE);
            dividingLine.setVisibility(View.GONE);
            Fragment fragment = MinePageKrFragment.newInstance();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.layout_main, fragment);
            transaction.commit();

            mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.colorBlack).fitsSystemWindows(true).init();
        }else {
            alphaTabsIndicator.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            dividingLine.setVisibility(View.VISIBLE);
            MainTabAdapter adapter = new MainTabAdapter(getSupportFragmentManager());
            // Keeps up to four pages on each side of the current one alive instead of recreating
            // them when tabs change.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);
            alphaTabsIndicator.setViewPager(viewPager);
        }

        // These three calls run for both layouts, after the branch has set locale_code.
        initUMConfigure();

        initGlideLoader();

        initLatestVersion();

    }

    /**
     * Storage write access; the upgrade check is gated on it.
     */
    static final String[] PERMISSIONS = new String[]{

            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private void initLatestVersion() {
        /**
         * 检查版本是否是最新
         */
        requestRunTimePermission(PERMISSIONS, new PermissionListener() {
            @Override
            public void onGranted() {
                startAppUpgrade();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }

            @Override
            public void onGranted(List<String> grantedPermission) {

            }
        });

    }

    @Override
    public void finish() {
        /**
         * 释放资源
         */
        if (mUpgrade != null) {
            mUpgrade.unInit();
        }
        super.finish();
    }

    /**
     * 检查是否有新版本
     */
    private void startAppUpgrade() {

        // The manager is kept in mUpgrade so finish can release it.
        mUpgrade = AppUpgradeManager.getInstance();
        mUpgrade.init(BaseApplication.getContext());
        mUpgrade.checkLatestVersionOnBackground(MainActivity.this);
    }


    private void initGlideLoader(){
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                // Korean in the Korean build; the other builds follow the device locale.
                .setLocale(locale_code.equals("ko") ? Locale.KOREA : Locale.getDefault())
                .build()             // Create configuration.
        );

    }

    private void initUMConfigure(){
        // Turns on Umeng logging and encrypted transfer before analytics and push start.
        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_DUM_NORMAL);
        // Sets Umeng's session continuation time to 1000 ms; the onResume and onPause hooks below
        // report the activity's visible periods.
        MobclickAgent.setSessionContinueMillis(1000);

        PushAgent.getInstance(this).onAppStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Pages 0 to 2 share the bottom status bar colour without fitting system windows. Page 3
        // uses black and fits system windows, as the Korean layout does. Any other position leaves
        // the bar unchanged.
        switch (position){
            case 0:
                mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.status_bar_color_bottom).fitsSystemWindows(false).init();
                break;
            case 1:
                mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.status_bar_color_bottom).fitsSystemWindows(false).init();
                break;
            case 2:
                mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.status_bar_color_bottom).fitsSystemWindows(false).init();
                break;
            case 3:
                mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.colorBlack).fitsSystemWindows(true).init();
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // Reads locale_code itself rather than relying on initViews, so the style is right
        // whichever of the two runs first.
        locale_code = getString(R.string.locale_code);//韩国 ko开始
        if (locale_code.equals("ko")){
            mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.colorBlack).fitsSystemWindows(true).init();
        }else {
            mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.status_bar_color_bottom).fitsSystemWindows(false).init();
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
