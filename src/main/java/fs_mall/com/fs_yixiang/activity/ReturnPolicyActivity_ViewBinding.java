/*
 * Binds ReturnPolicyActivity's title TextView and WebView from a view tree with ButterKnife, and
 * nulls both fields on unbind, which can run only once before it throws.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class ReturnPolicyActivity_ViewBinding implements Unbinder {
  private ReturnPolicyActivity target;

  @UiThread
  public ReturnPolicyActivity_ViewBinding(ReturnPolicyActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnPolicyActivity_ViewBinding(ReturnPolicyActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'titleView'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView_returnPolicy, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnPolicyActivity target = this.target;
    // this.target is cleared before the fields, so a second unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.webView = null;
  }
}
