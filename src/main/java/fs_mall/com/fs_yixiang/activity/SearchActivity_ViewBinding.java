/*
 * Looks up the seven views that SearchActivity marks with @BindView in a given view tree, assigns
 * them to its fields, and sets them all back to null on unbind; unbind works once, then throws.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so the layout must hold all seven ids.
    target.text_cancel = Utils.findRequiredViewAsType(source, R.id.text_search_cancel, "field 'text_cancel'", TextView.class);
    target.layout_history = Utils.findRequiredViewAsType(source, R.id.layout_search_history, "field 'layout_history'", LinearLayout.class);
    target.edit_searchText = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'edit_searchText'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_search_history, "field 'listView'", ListView.class);
    target.text_check = Utils.findRequiredViewAsType(source, R.id.text_search_check, "field 'text_check'", TextView.class);
    target.layout_clear = Utils.findRequiredViewAsType(source, R.id.layout_search_clear, "field 'layout_clear'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_search_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A null target means unbind already ran; the target is cleared before the fields, so this
    // check catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_cancel = null;
    target.layout_history = null;
    target.edit_searchText = null;
    target.listView = null;
    target.text_check = null;
    target.layout_clear = null;
    target.recyclerView = null;
  }
}
