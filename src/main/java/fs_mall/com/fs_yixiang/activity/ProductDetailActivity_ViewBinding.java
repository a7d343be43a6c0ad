/*
 * Connects ProductDetailActivity to the views of its layout. Construction looks up nineteen views
 * by id and writes each into the matching activity field, and unbind sets every one of those
 * fields back to null. Each lookup checks both presence and type, so a layout that lacks one of
 * these ids, or holds another view class there, fails at bind time rather than on first use.
 * Binding and unbinding run on the UI thread.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.widget.GridViewListViewPager;

import me.relex.circleindicator.CircleIndicator;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind nulls it to mark the bindings as cleared.
   */
  private ProductDetailActivity target;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    // The product's image pager, followed by the forward and add-to-cart buttons.
    target.pagerView = Utils.findRequiredViewAsType(source, R.id.rollPager_detailView, "field 'pagerView'", RollPagerView.class);
    target.forwardButton = Utils.findRequiredViewAsType(source, R.id.button_forward, "field 'forwardButton'", Button.class);
    target.addToCartButton = Utils.findRequiredViewAsType(source, R.id.button_addToCart, "field 'addToCartButton'", Button.class);
    // Text views for the title, both prices, the copy text and the parameter block's title,
    // number, description and material.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_productDetail_title, "field 'text_title'", TextView.class);
    target.text_price = Utils.findRequiredViewAsType(source, R.id.text_productDetail_price, "field 'text_price'", TextView.class);
    target.text_retailPrice = Utils.findRequiredViewAsType(source, R.id.text_productDetail_price_retail, "field 'text_retailPrice'", TextView.class);
    target.text_copy = Utils.findRequiredViewAsType(source, R.id.text_productDetail_copy, "field 'text_copy'", TextView.class);
    target.text_para_title = Utils.findRequiredViewAsType(source, R.id.text_productDetail_para_title, "field 'text_para_title'", TextView.class);
    target.text_para_num = Utils.findRequiredViewAsType(source, R.id.text_productDetail_para_num, "field 'text_para_num'", TextView.class);
    target.text_para_des = Utils.findRequiredViewAsType(source, R.id.text_productDetail_para_des, "field 'text_para_des'", TextView.class);
    target.text_para_material = Utils.findRequiredViewAsType(source, R.id.text_productDetail_para_material, "field 'text_para_material'", TextView.class);
    // The image container, then the collect and cart image buttons.
    target.layout_image = Utils.findRequiredViewAsType(source, R.id.layout_productDetail_image, "field 'layout_image'", LinearLayout.class);
    target.imgBtn_collect = Utils.findRequiredViewAsType(source, R.id.imageButton_detail_collect, "field 'imgBtn_collect'", ImageButton.class);
    target.imgBtn_Cart = Utils.findRequiredViewAsType(source, R.id.imageButton_detail_cart, "field 'imgBtn_Cart'", ImageButton.class);
    // A GridViewListViewPager paired with a CircleIndicator, then the recommend and hot buttons
    // and the layout that holds them.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_product_detail, "field 'viewPager'", GridViewListViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_viewPager_detail, "field 'indicator'", CircleIndicator.class);
    target.button_recommend = Utils.findRequiredViewAsType(source, R.id.button_product_detail_recommend, "field 'button_recommend'", Button.class);
    target.button_hot = Utils.findRequiredViewAsType(source, R.id.button_product_detail_hot, "field 'button_hot'", Button.class);
    target.layout_recommend_hot = Utils.findRequiredViewAsType(source, R.id.layout_detail_recommend_hot, "field 'layout_recommend_hot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // Clearing target before the fields means a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is released, so the activity no longer holds these views after
    // unbinding. A field added to the lookups needs a matching line here.
    target.pagerView = null;
    target.forwardButton = null;
    target.addToCartButton = null;
    target.text_title = null;
    target.text_price = null;
    target.text_retailPrice = null;
    target.text_copy = null;
    target.text_para_title = null;
    target.text_para_num = null;
    target.text_para_des = null;
    target.text_para_material = null;
    target.layout_image = null;
    target.imgBtn_collect = null;
    target.imgBtn_Cart = null;
    target.viewPager = null;
    target.indicator = null;
    target.button_recommend = null;
    target.button_hot = null;
    target.layout_recommend_hot = null;
  }
}
