/*
 * Connects ProductForwardToWeichatActivity's four view fields to views looked up by id, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view;
 * the two-argument one searches any root it is given.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import fs_mall.com.fs_yixiang.R;

public class ProductForwardToWeichatActivity_ViewBinding implements Unbinder {
  private ProductForwardToWeichatActivity target;

  @UiThread
  public ProductForwardToWeichatActivity_ViewBinding(ProductForwardToWeichatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductForwardToWeichatActivity_ViewBinding(ProductForwardToWeichatActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into the error message.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.stickGridView_forward, "field 'gridView'", StickyGridHeadersGridView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'titleView'", TextView.class);
    target.text_tool_right = Utils.findRequiredViewAsType(source, R.id.toolbar_right_textview, "field 'text_tool_right'", TextView.class);
    target.button_delete = Utils.findRequiredViewAsType(source, R.id.button_forward_delete, "field 'button_delete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductForwardToWeichatActivity target = this.target;
    // Only one unbind is allowed: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.titleView = null;
    target.text_tool_right = null;
    target.button_delete = null;
  }
}
