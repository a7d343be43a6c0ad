/*
 * Loads the return and exchange policy as an HTML string from the mine page API and renders it in
 * a WebView. initToolBar sets the title, initViews starts the request, and onDestroy takes the
 * WebView apart before the activity itself is destroyed.
 */
package fs_mall.com.fs_yixiang.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;

import io.reactivex.Observable;

public class ReturnPolicyActivity extends BaseActivity {

    @BindView(R.id.webView_returnPolicy)
    WebView webView;

    @BindView(R.id.toolbar_title_textview)
    TextView titleView;

    @Override
    public void initToolBar() {
        titleView.setText("退换货政策");
        titleView.setVisibility(View.VISIBLE);
        setBackArrowDisplay(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        loadData();
    }

    private void loadData(){
        Observable<HttpResult<String>> observable = RetrofitHelper.getMinePageAPI().getReturnBackPolicyInfo();
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<String>(this) {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            protected void _onNext(String s) {
                // The HTML is loaded as UTF-8 text/html with no base URL and no history URL, so
                // relative links in it have nothing to resolve against.
                webView.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_policy;
    }

    @Override
    protected void onDestroy() {
        // The teardown keeps a fixed order. The view is first detached from its parent so it is
        // out of the hierarchy. Then any load is stopped, JavaScript is turned off, history and
        // content are cleared and child views are removed. Only after that is the WebView
        // destroyed, and super.onDestroy runs last.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
