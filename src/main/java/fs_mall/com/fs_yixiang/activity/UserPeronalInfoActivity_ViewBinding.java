/*
 * Connects each annotated view field of UserPeronalInfoActivity to the view with the matching id,
 * and later clears those fields. The one-argument constructor looks the views up in the activity
 * window's decor view, and the two-argument constructor does the lookup in a given root view.
 * unbind may run only once, because a second call throws.
 */
package fs_mall.com.fs_yixiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import fs_mall.com.fs_yixiang.R;

public class UserPeronalInfoActivity_ViewBinding implements Unbinder {
  private UserPeronalInfoActivity target;

  @UiThread
  public UserPeronalInfoActivity_ViewBinding(UserPeronalInfoActivity target) {
    // The views must already be inflated when this runs, since the lookup starts from the window's
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPeronalInfoActivity_ViewBinding(UserPeronalInfoActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to be present and of the stated type; the quoted field text
    // names the field in the error raised when it is not.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textview, "field 'titleView'", TextView.class);
    target.layout_icon = Utils.findRequiredViewAsType(source, R.id.layout_personal_icon, "field 'layout_icon'", LinearLayout.class);
    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_personal_icon, "field 'image_icon'", RoundedImageView.class);
    target.layout_uname = Utils.findRequiredViewAsType(source, R.id.layout_personal_uname, "field 'layout_uname'", LinearLayout.class);
    target.text_uname = Utils.findRequiredViewAsType(source, R.id.text_personal_uname, "field 'text_uname'", TextView.class);
    target.text_grade = Utils.findRequiredViewAsType(source, R.id.text_personal_grade, "field 'text_grade'", TextView.class);
    target.text_score = Utils.findRequiredViewAsType(source, R.id.text_personal_score, "field 'text_score'", TextView.class);
    target.text_rate = Utils.findRequiredViewAsType(source, R.id.text_personal_rate, "field 'text_rate'", TextView.class);
    target.text_balance = Utils.findRequiredViewAsType(source, R.id.text_personal_balance, "field 'text_balance'", TextView.class);
    target.layout_invitationCode = Utils.findRequiredViewAsType(source, R.id.layout_invitationCode, "field 'layout_invitationCode'", LinearLayout.class);
    target.text_invitationCode = Utils.findRequiredViewAsType(source, R.id.text_personal_invitationCode, "field 'text_invitationCode'", TextView.class);
    target.layout_rate = Utils.findRequiredViewAsType(source, R.id.layout_personal_rate, "field 'layout_rate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPeronalInfoActivity target = this.target;
    // target is nulled on the first call, so this guard rejects any repeat unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once binding ends.
    target.titleView = null;
    target.layout_icon = null;
    target.image_icon = null;
    target.layout_uname = null;
    target.text_uname = null;
    target.text_grade = null;
    target.text_score = null;
    target.text_rate = null;
    target.text_balance = null;
    target.layout_invitationCode = null;
    target.text_invitationCode = null;
    target.layout_rate = null;
  }
}
