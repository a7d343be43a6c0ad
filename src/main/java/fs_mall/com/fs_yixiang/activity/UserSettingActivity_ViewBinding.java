/*
 * Finds the six views that UserSettingActivity uses by their ids and assigns them to its fields,
 * then sets them back to null in unbind. The one-argument constructor searches from the activity
 * window's decor view. findRequiredViewAsType throws when an id is not found or the view is not of
 * the expected class, so the layout must contain all six.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  private UserSettingActivity target;

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    // Uses the full window as the search root when no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when this id is not found.
    target.layout_setting_exit = Utils.findRequiredViewAsType(source, R.id.layout_setting_exit, "field 'layout_setting_exit'", LinearLayout.class);
    target.layout_clean = Utils.findRequiredViewAsType(source, R.id.layout_setting_clean, "field 'layout_clean'", LinearLayout.class);
    target.layout_about = Utils.findRequiredViewAsType(source, R.id.layout_setting_about, "field 'layout_about'", LinearLayout.class);
    target.toolbar_titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'toolbar_titleView'", TextView.class);
    target.text_cacheSize = Utils.findRequiredViewAsType(source, R.id.text_mine_cache_size, "field 'text_cacheSize'", TextView.class);
    target.button_exit = Utils.findRequiredViewAsType(source, R.id.button_exit_login, "field 'button_exit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingActivity target = this.target;
    // unbind may run once only. After that, target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_setting_exit = null;
    target.layout_clean = null;
    target.layout_about = null;
    target.toolbar_titleView = null;
    target.text_cacheSize = null;
    target.button_exit = null;
  }
}
