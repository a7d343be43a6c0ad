/*
 * Binds the fragment's four view fields to views found by id in its inflated layout, and clears
 * them again on unbind. Each lookup throws if the id is absent or the view has another type, and
 * the message names the field. Once unbind has cleared the target, a second call throws
 * IllegalStateException instead of passing silently.
 */
package fs_mall.com.fs_yixiang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class CategoryFrament_ViewBinding implements Unbinder {
  private CategoryFrament target;

  @UiThread
  public CategoryFrament_ViewBinding(CategoryFrament target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.category_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.toolBarTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'toolBarTextView'", TextView.class);
    target.text_toolbar_right = Utils.findRequiredViewAsType(source, R.id.toolbar_right_textview, "field 'text_toolbar_right'", TextView.class);
    target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBarLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.recyclerView = null;
    target.toolBarTextView = null;
    target.text_toolbar_right = null;
    target.mToolBarLayout = null;
  }
}
