package fs_mall.com.fs_yixiang.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.base.BaseActivity;

/**
 * 关于我们: the About page shipped with the app in assets.
 */
public class WebAboutUsActivity extends BaseActivity {

    /**
     * Served from the app's assets folder, so it loads without network.
     */
    private static final String ABOUT_US_URL = "file:///android_asset/about_us.html";

    @BindView(R.id.webView_about_us)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_about_us;
    }

    @Override
    public void initToolBar() {
        setToolbarTitleViewTitle("关于我们");
        setBackArrowDisplay(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        webView.loadUrl(ABOUT_US_URL);
    }

    /**
     * The WebView leaves the view tree before it is destroyed, as on the return policy page.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            // Stopped and cleared after detaching, destroyed last; no method may be called on it
            // after destroy.
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
