package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

/**
 * Binds recyclerView for HomeNoticeProductListActivity and clears it on unbind; a second unbind
 * throws.
 */
public class HomeNoticeProductListActivity_ViewBinding implements Unbinder {
  private HomeNoticeProductListActivity target;

  @UiThread
  public HomeNoticeProductListActivity_ViewBinding(HomeNoticeProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeNoticeProductListActivity_ViewBinding(HomeNoticeProductListActivity target,
      View source) {
    this.target = target;

    // Throws if R.id.recycle_notice is missing or of the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_notice, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNoticeProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
