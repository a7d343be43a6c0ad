/*
 * Runs the first step of password recovery: the user enters a phone number, asks for a
 * verification code, then submits the number and the code, and the reset screen opens when that
 * request completes. A tap on the code label fetches a UserPhoneVerify and keeps it in item. Both
 * the next-step request and the reset screen reuse that object's key, so a code must be requested
 * before Next can work. The countdown timer locks the code label for sixty seconds after each
 * successful code request and is cancelled in onDestroy. When the reset screen returns, this
 * screen closes as well.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.UserPhoneVerify;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class UserForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imageButton_forgetPassword_back_white)
    ImageButton imgBtn_Back;
    @BindView(R.id.text_forgetPassword_verify)
    TextView text_verify;
    @BindView(R.id.editText_forgetPassword_phone)
    EditText editText_phone;
    @BindView(R.id.editText_forgetPassword_verify)
    EditText editText_verify;
    @BindView(R.id.imageButton_forgetPassword_next)
    ImageButton imgBtn_next;
    /**
     * Response from the latest successful code request. It is null until one succeeds and is
     * replaced by every later success, so only the newest key is sent on.
     */
    private UserPhoneVerify item;
    /**
     * Runs 60 s in 1 s steps and is started only after a code request succeeds. Example: with
     * 42,300 ms left, integer division makes onTick show 42.
     */
    private CountDownTimer timer = new CountDownTimer(60*1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            text_verify.setText(millisUntilFinished/1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // Re-enables the label that the code request's success handler disabled, so a new code
            // can be asked for.
            text_verify.setEnabled(true);
            text_verify.setText("获取验证码");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_forget_password;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle bundle) {
        initListener();
    }

    private void initListener() {
        imgBtn_Back.setOnClickListener(this);
        text_verify.setOnClickListener(this);
        imgBtn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButton_forgetPassword_back_white:
                finish();
                break;
            case R.id.text_forgetPassword_verify:
                sendVerifyCodeRequest();
                break;
            case R.id.imageButton_forgetPassword_next:
                sendNextRequest();
                break;
            default:
                break;
        }
    }

    /**
     * Validates both inputs, then posts mobile, vfycd and the stored key. The phone is checked
     * first, so when both fields are empty only the phone message shows.
     */
    private void sendNextRequest() {
        String phone = editText_phone.getText().toString().trim();
        String code = editText_verify.getText().toString().trim();
        if (phone.length() == 0) {
            ToastUtils.showMsg("手机号不能为空!");
            return;
        } else if (code.length() == 0) {
            ToastUtils.showMsg("验证码不能为空!");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("vfycd", code);
        // No key before a code request has succeeded; the server then refuses the code.
        map.put("prepare_mobile_verify", item == null ? "" : item.getKey());
        Observable<HttpResult<Map<String, String>>> observable = RetrofitHelper.getUserAPI().sendNextResetPasswordRequest(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<Map<String, String>>(this) {
            @Override
            protected void _onNext(Map<String, String> result) {
                ToastUtils.showMsg("下一步");
            }

            @Override
            protected void _onError(String msg) {
                ToastUtils.showMsg(msg);
            }

            @Override
            protected void _onCompleted() {
                // Navigation is tied to completion rather than to _onNext, so the reset screen
                // opens once the request stream ends.
                finishTask();
            }
        });

    }

    /**
     * Passes the stored key on to the reset screen, and onActivityResult matches request code 1.
     * item must be non-null here, which holds only after a code request has succeeded.
     */
    private void finishTask() {
        Intent intent = new Intent(this, UserResetPasswordActivity.class);
        intent.putExtra("prepare_mobile_verify", item.getKey());
        startActivityForResult(intent, 1);
    }

    /**
     * Sends the trimmed phone number. On success it keeps the response, starts the countdown and
     * disables the label so it can't be tapped again until onFinish.
     */
    private void sendVerifyCodeRequest() {
        String phone = editText_phone.getText().toString().trim();
        if (phone.length() == 0) {
            ToastUtils.showMsg("手机号不能为空！");
            return;
        }
        Observable<HttpResult<UserPhoneVerify>> forgetPasswordVerifyCode = RetrofitHelper.getUserAPI().getForgetPasswordVerifyCode(phone);
        HttpUtil.getInstance().toSubscribe(forgetPasswordVerifyCode, new ProgressSubsriber<UserPhoneVerify>(this) {
            @Override
            protected void _onNext(UserPhoneVerify item) {
                UserForgetPasswordActivity.this.item = item;
                timer.start();
                text_verify.setEnabled(false);
            }

            @Override
            protected void _onError(String msg) {
                ToastUtils.showMsg(msg);
            }

            @Override
            protected void _onCompleted() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the reset screen, including a cancel, closes this screen too, because
        // resultCode is not checked.
        if (requestCode == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so onTick and onFinish don't update a label after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
