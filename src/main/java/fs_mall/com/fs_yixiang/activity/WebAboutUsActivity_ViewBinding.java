/*
 * Binds the about-us activity's single web view field by id and nulls it again on unbind.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class WebAboutUsActivity_ViewBinding implements Unbinder {
    private WebAboutUsActivity target;

    @UiThread
    public WebAboutUsActivity_ViewBinding(WebAboutUsActivity target) {
        // The window's decor view is the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebAboutUsActivity_ViewBinding(WebAboutUsActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView_about_us, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebAboutUsActivity target = this.target;
        // Calling unbind twice throws, because target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
