/*
 * Reads notice_id from the launching intent and requests that item's detail from the mine-page API
 * through HttpUtil, with a progress subscriber. On success the title, formatted date and web
 * content are filled in; onDestroy detaches and destroys the WebView.
 */
package fs_mall.com.fs_yixiang.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.TextView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.AnnouncementDetailItem;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.LocalUtil;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

/**
 * 公告详情: the title, date and HTML content of the announcement or event given as "notice_id".
 */
public class WebsiteAnnouncementDetailActivity extends BaseActivity {

    private TextView text_title;
    private TextView text_time;
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_website_announcement_detail;
    }

    @Override
    public void initToolBar() {
        setToolbarTitleViewTitle("公告详情");
        setBackArrowDisplay(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        text_title = findViewById(R.id.text_announcement_title);
        text_time = findViewById(R.id.text_announcement_time);
        webView = findViewById(R.id.webView_announcement);
        // A missing extra gives null here, which is passed to the request unchanged.
        loadData(getIntent().getStringExtra("notice_id"));
    }

    private void loadData(String noticeId) {
        Observable<HttpResult<AnnouncementDetailItem>> observable = RetrofitHelper.getMinePageAPI()
                .getWebsiteDetailInfo(noticeId);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<AnnouncementDetailItem>(this) {
            @Override
            protected void _onNext(AnnouncementDetailItem item) {
                finishTask(item);
            }

            @Override
            protected void _onError(String message) {
                // Errors only show a toast, so the title, date and content stay empty.
                ToastUtils.showMsg(message);
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    /**
     * add_time must be a numeric string (epoch seconds). The content is HTML, loaded as given in
     * UTF-8 like the return policy page.
     */
    private void finishTask(AnnouncementDetailItem item) {
        text_title.setText(item.getTitle());
        text_time.setText(LocalUtil.formatData("yyyy-MM-dd", Long.valueOf(item.getAdd_time())));
        // With a null base URL the page loads as about:blank, so relative links and images in the
        // content do not resolve against any server.
        webView.loadDataWithBaseURL(null, item.getContent(), "text/html", "utf-8", null);
    }

    /**
     * The WebView leaves the view tree before it is destroyed, as on the return policy page.
     */
    @Override
    protected void onDestroy() {
        // Guards the case where initViews never assigned the view.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            // The view is removed from its parent first, so destroy runs on a view that is no
            // longer attached to the window.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            // Any load in progress is stopped and child views are dropped before destroy releases
            // the WebView, which must not be used afterwards.
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
