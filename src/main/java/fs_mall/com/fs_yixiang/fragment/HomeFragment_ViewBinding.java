/*
 * Connects HomeFragment's five view fields to the views with matching ids under a root view, and
 * clears them again in unbind.
 */
package fs_mall.com.fs_yixiang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each lookup is required: if an id is missing from source or holds another view type, binding
   * fails with a message naming the field.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.toolBarImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_image, "field 'toolBarImageView'", ImageView.class);
    target.toolBarRightImageButton = Utils.findRequiredViewAsType(source, R.id.toolbar_right_button, "field 'toolBarRightImageButton'", ImageButton.class);
    target.toolBarImageButton_right_sub = Utils.findRequiredViewAsType(source, R.id.toolbar_right_button_sub, "field 'toolBarImageButton_right_sub'", ImageButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBarLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind a second time throws. target is cleared before the fields, so the binding
    // keeps no reference to the fragment afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarImageView = null;
    target.toolBarRightImageButton = null;
    target.toolBarImageButton_right_sub = null;
    target.mRecyclerView = null;
    target.mToolBarLayout = null;
  }
}
