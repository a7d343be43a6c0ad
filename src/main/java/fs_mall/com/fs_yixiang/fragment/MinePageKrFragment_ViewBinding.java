/*
 * Connects MinePageKrFragment's view fields to the views of its inflated layout and releases them
 * again. The constructor looks up each view by id in the given root view and assigns it to the
 * matching field. unbind clears those fields and may only be called once per binding.
 */
package fs_mall.com.fs_yixiang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import fs_mall.com.fs_yixiang.R;

public class MinePageKrFragment_ViewBinding implements Unbinder {
  private MinePageKrFragment target;

  @UiThread
  public MinePageKrFragment_ViewBinding(MinePageKrFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed. A view missing from the layout, or of another class,
    // fails the binding with a message naming the field.
    target.layout_login = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layout_login'", RelativeLayout.class);
    target.layout_upload = Utils.findRequiredViewAsType(source, R.id.layout_upload, "field 'layout_upload'", LinearLayout.class);
    target.layout_commodityList = Utils.findRequiredViewAsType(source, R.id.layout_commodityList, "field 'layout_commodityList'", LinearLayout.class);
    target.layout_setting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'layout_setting'", LinearLayout.class);
    target.textView_username = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'textView_username'", TextView.class);
    target.imageView_user = Utils.findRequiredViewAsType(source, R.id.imageview_user, "field 'imageView_user'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePageKrFragment target = this.target;
    // A second unbind throws instead of silently running again. The target is cleared first so the
    // state is final even though the fields are nulled afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is torn down.
    target.layout_login = null;
    target.layout_upload = null;
    target.layout_commodityList = null;
    target.layout_setting = null;
    target.textView_username = null;
    target.imageView_user = null;
  }
}
