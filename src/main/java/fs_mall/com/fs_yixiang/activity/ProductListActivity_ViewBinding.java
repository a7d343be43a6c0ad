/*
 * Binds ProductListActivity's five view fields to views looked up by id in a root view, and nulls
 * them when unbound. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup requires the view to exist and to have the expected type, and names the field
 * in its failure message.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.widget.ProductSelector;

import me.relex.circleindicator.CircleIndicator;

public class ProductListActivity_ViewBinding implements Unbinder {
  private ProductListActivity target;

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in a fixed order, so a failing lookup throws partway through and leaves
   * the earlier fields already set.
   */
  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target, View source) {
    this.target = target;

    target.toolBarTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'toolBarTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_product_list, "field 'recyclerView'", RecyclerView.class);
    target.viewPager_cat = Utils.findRequiredViewAsType(source, R.id.viewpager_productList_child, "field 'viewPager_cat'", ViewPager.class);
    target.selector = Utils.findRequiredViewAsType(source, R.id.selector_product_list, "field 'selector'", ProductSelector.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_viewPager, "field 'indicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListActivity target = this.target;
    // A second unbind throws, because the first one clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTextView = null;
    target.recyclerView = null;
    target.viewPager_cat = null;
    target.selector = null;
    target.indicator = null;
  }
}
