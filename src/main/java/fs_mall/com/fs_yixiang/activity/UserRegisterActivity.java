/*
 * Registers a new account from the phone, verification code, nickname, password and optional
 * invitation code entered in the form. Asking for a code sends the phone number, and a successful
 * reply disables the "get code" label and starts a 60-second countdown that enables it again at
 * the end. The submit button checks the required fields, sends them as a key-value map, and closes
 * the screen when the request completes. An eye button switches the password between masked and
 * plain text, with passwordDisPlayFlg tracking which one is showing.
 */
package fs_mall.com.fs_yixiang.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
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

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.editText_register_phone)
    EditText editText_phone;
    @BindView(R.id.editText_register_verify)
    EditText editText_verify;
    @BindView(R.id.editText_register_name)
    EditText editText_name;
    @BindView(R.id.editText_register_password)
    EditText editText_password;
    @BindView(R.id.editText_register_invitation)
    EditText editText_invitation;
    @BindView(R.id.text_register_verify)
    TextView text_verify;
    @BindView(R.id.imageButton_password_eye)
    ImageButton imgBtn_eye;
    @BindView(R.id.imageButton_reigster_back_white)
    ImageButton imgBtn_back;
    @BindView(R.id.button_reigster_complete)
    Button button_complete;

    /**
     * false means the password is masked, which matches the masking set up in initListener.
     */
    private boolean passwordDisPlayFlg = false;
    /**
     * Keeps the most recent reply from the verification-code request.
     */
    private UserPhoneVerify phoneVerify;

    /**
     * Runs 60,000 ms in 1,000 ms ticks; integer division truncates, so 59,400 ms left is shown as
     * 59.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            text_verify.setText((millisUntilFinished / 1000) + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // Re-enables the label that was disabled when the code was sent, so the user can ask
            // again.
            text_verify.setEnabled(true);
            text_verify.setText("获取验证码");
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        initListener();
    }

    //设置监听方式
    private void initListener() {
        text_verify.setOnClickListener(this);
        imgBtn_eye.setOnClickListener(this);
        imgBtn_back.setOnClickListener(this);
        button_complete.setOnClickListener(this);
        // The password starts masked, in line with passwordDisPlayFlg being false.
        editText_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_register_verify:
                //获取验证码
                getVerifyCodeCountDown();
                break;
            case R.id.imageButton_password_eye:
                //设置密码显示方式
                handlePasswordShowStatus();
                break;
            case R.id.imageButton_reigster_back_white:
                //返回
                finish();
                break;
            case R.id.button_reigster_complete:
                //完成
                sendRegisterRequest();
                break;
        }
    }

    //发送注册请求
    private void sendRegisterRequest() {
        String phone = editText_phone.getText().toString().trim();
        String verify = editText_verify.getText().toString().trim();
        String name = editText_name.getText().toString().trim();
        String password = editText_password.getText().toString().trim();
        // Fields are checked in order, and only the first empty one is reported before returning.
        if (phone.length() == 0) {
            ToastUtils.showMsg("手机号不能为空!");
            return;
        }

        if (verify.length() == 0) {
            ToastUtils.showMsg("验证码不能为空!");
            return;
        }

        if (name.length() == 0) {
            ToastUtils.showMsg("昵称不能为空!");
            return;
        }

        if (password.length() == 0) {
            ToastUtils.showMsg("密码不能为空!");
            return;
        }

        // Unlike the other fields this one is not trimmed, and it is added only when non-empty, so
        // a lone space is still sent.
        String invitation = editText_invitation.getText().toString();

        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("upass", password);
        map.put("uname", name);
        map.put("vfycd", verify);
        if (invitation.length() != 0) {
            map.put("invitation_code", invitation);
        }
        Observable<HttpResult<Map<String, String>>> observable = RetrofitHelper.getUserAPI().sendRegisterInfo(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<Map<String, String>>(this) {
            @Override
            protected void _onNext(Map<String, String> result) {

            }

            @Override
            protected void _onError(String message) {
            }

            // The screen closes only when the request completes; on an error the form stays open
            // with its input.
            @Override
            protected void _onCompleted() {
                ToastUtils.showMsg("注册成功");
                UserRegisterActivity.this.finish();
            }
        });

    }

    //设置获取验证码变倒计时
    private void getVerifyCodeCountDown() {
        String phone = editText_phone.getText().toString().trim();
        // Only emptiness is checked here; the phone number's format is left to the server.
        if (phone.length() == 0) {
            ToastUtils.showMsg("手机号不能为空!");
            return;
        }
        //发送验证码请求
        sendVerifyCodeReqeust(phone);
    }

    //发送验证码请求
    private void sendVerifyCodeReqeust(String phone) {
        Observable<HttpResult<UserPhoneVerify>> observable = RetrofitHelper.getUserAPI().getPhoneVerifyCode(phone);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<UserPhoneVerify>(this) {
            @Override
            protected void _onNext(UserPhoneVerify result) {
                // The label is disabled and the countdown started only after a reply arrives, so a
                // failed request leaves it clickable.
                ToastUtils.showMsg("验证码已发送");
                text_verify.setEnabled(false);
                timer.start();
                phoneVerify = result;
            }

            @Override
            protected void _onError(String message) {
            }

            @Override
            protected void _onCompleted() {
            }
        });
    }

    //判断密码是否可见
    private void handlePasswordShowStatus() {
        // Each tap swaps masking and the eye icon, then flips the flag so the next tap reverses
        // it.
        if (!passwordDisPlayFlg) {
            editText_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imgBtn_eye.setImageResource(R.mipmap.user_login_eye_selected);
        } else {
            editText_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imgBtn_eye.setImageResource(R.mipmap.user_login_eye_normal);
        }
        passwordDisPlayFlg = !passwordDisPlayFlg;
        // Requests a redraw so the new transformation shows at once.
        editText_password.postInvalidate();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick or finish updates the label after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_register;
    }
}
