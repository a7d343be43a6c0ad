/*
 * Binds the collection screen's toolbar title, toolbar right-hand text, product grid and delete
 * button onto UserCollectionActivity's fields by resource id, and nulls them again on unbind.
 * Every lookup is required and typed, so a layout without one of these ids, or with a view of
 * another class, fails when the binding is constructed.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class UserCollectionActivity_ViewBinding implements Unbinder {
  private UserCollectionActivity target;

  @UiThread
  public UserCollectionActivity_ViewBinding(UserCollectionActivity target) {
    // Searching from the decor view means the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCollectionActivity_ViewBinding(UserCollectionActivity target, View source) {
    this.target = target;

    target.text_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'text_toolbar'", TextView.class);
    target.text_toolbar_right = Utils.findRequiredViewAsType(source, R.id.toolbar_right_textview, "field 'text_toolbar_right'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_collect, "field 'recyclerView'", RecyclerView.class);
    target.button_delete = Utils.findRequiredViewAsType(source, R.id.button_mine_collect_delete, "field 'button_delete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCollectionActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_toolbar = null;
    target.text_toolbar_right = null;
    target.recyclerView = null;
    target.button_delete = null;
  }
}
