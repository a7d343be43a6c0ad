/*
 * Validates a new password typed twice and sends it to the server together with a verification key
 * that arrived in the launching intent. The fields are filled by the matching view binding,
 * initViews attaches the click handler, and the complete button triggers
 * sendCompletedResetPasswordReqeust. The request observable from RetrofitHelper is run through
 * HttpUtil with a ProgressSubsriber tied to this activity, and the screen closes when that stream
 * completes. The back button closes the screen without sending anything.
 */
package fs_mall.com.fs_yixiang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class UserResetPasswordActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.editText_resetPassword_phone_one)
    EditText editText_password_one;

    @BindView(R.id.editText_resetPassword_phone_two)
    EditText editText_password_two;

    @BindView(R.id.button_resetPassword_complete)
    Button button_complete;

    @BindView(R.id.imageButton_resetPassword_back_white)
    ImageButton imgBtn_back;

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Both clickable views share this activity as their listener, so onClick tells them apart
        // by view id.
        initListener();
    }

    private void initListener() {
        imgBtn_back.setOnClickListener(this);
        button_complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two ids registered in initListener can arrive here; any other id matches no
        // case and does nothing.
        switch (v.getId()) {
            case R.id.button_resetPassword_complete:
                //完成重置密码
                sendCompletedResetPasswordReqeust();
                break;
            case R.id.imageButton_resetPassword_back_white:
                finish();
                break;
        }
    }

    /**
     * 发送完成通过手机号码重置密码的请求
     */
    private void sendCompletedResetPasswordReqeust() {
        // Trimming makes a password of only spaces count as empty, and it keeps leading or
        // trailing spaces from reaching the server.
        String pass_one = editText_password_one.getText().toString().trim();
        String pass_two = editText_password_two.getText().toString().trim();
        // If the intent has no "prepare_mobile_verify" extra, getStringExtra returns null, and
        // that null is what goes into the request map.
        String mobileVerifyKey = getIntent().getStringExtra("prepare_mobile_verify");
        // The empty check comes before the equality check, because two empty fields are equal and
        // would otherwise pass, for example "" and "".
        if (pass_one.length() == 0 || pass_two.length() == 0) {
            ToastUtils.showMsg("新的密码不能为空");
            return;
        } else if (!pass_one.equals(pass_two)) {
            ToastUtils.showMsg("两次密码不一致");
            return;
        }

        //新的密码
        Map<String, String> postMap = new HashMap<>();
        postMap.put("upass", pass_one);
        // "confirm" always carries the same text as "upass" here, since the two were just checked
        // to be equal.
        postMap.put("confirm", pass_two);
        postMap.put("prepare_mobile_verify", mobileVerifyKey);
        Observable<HttpResult<Map<String, String>>> mResetPassword =
                RetrofitHelper.getUserAPI().updataPasswordByMoblie(postMap);
        // The subscriber gets this activity, so any progress display it shows is bound to this
        // screen.
        HttpUtil.getInstance().toSubscribe(mResetPassword, new ProgressSubsriber<Map<String, String>>(this) {
            @Override
            protected void _onNext(Map<String, String> stringStringMap) {

            }

            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onCompleted() {
                // Closing is done on completion, not in _onNext, so the screen stays open until
                // the request stream finishes.
                UserResetPasswordActivity.this.finish();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_reset_password;
    }
}
