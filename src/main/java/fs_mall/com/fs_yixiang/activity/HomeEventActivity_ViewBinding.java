/*
 * Connects HomeEventActivity to its layout: construction finds recycle_event and stores it in
 * recyclerView, and unbind sets that field back to null.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class HomeEventActivity_ViewBinding implements Unbinder {
  private HomeEventActivity target;

  @UiThread
  public HomeEventActivity_ViewBinding(HomeEventActivity target) {
    // The decor view spans the whole window, so the id is found anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeEventActivity_ViewBinding(HomeEventActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_event, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeEventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field, so calling unbind twice throws instead of running again.
    this.target = null;

    target.recyclerView = null;
  }
}
