/*
 * Binds the notice list activity's title and list views by id and nulls both on unbind.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

/**
 * description: WebsiteAnnouncementActivity_ViewBinding
 */

public class WebsiteAnnouncementActivity_ViewBinding  implements Unbinder {
  /**
   * The bound activity, set by the constructor and cleared by unbind.
   */
  private WebsiteAnnouncementActivity target;

  @UiThread
  public WebsiteAnnouncementActivity_ViewBinding(WebsiteAnnouncementActivity target) {
    // The window's decor view is the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebsiteAnnouncementActivity_ViewBinding(WebsiteAnnouncementActivity target, View source) {
    this.target = target;

    target.titleView =  Utils.findRequiredViewAsType(source,R.id.toolbar_title_textview,"field 'titleView'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source,R.id.listView_website,"field 'listView'",ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsiteAnnouncementActivity target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.listView = null;
  }
}
