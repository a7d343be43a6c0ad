/*
 * Signs a shopper in with username and password, and lets the user toggle password visibility or
 * open registration or password recovery. A login tap reads the stored device token and sends it
 * with the credentials. On success it stores the returned UserInfo through UserInfoManager, closes
 * the screen and saves encrypted copies of the credentials. passwordDisPlayFlg holds the
 * visibility state that initListener sets up and handlePasswordShowStatus changes.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.base.BaseApplication;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.UserInfo;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.KeyStoreHelper;
import fs_mall.com.fs_yixiang.utils.SharedPreferencesHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.user_login_close)
    ImageButton closeButton;
    @BindView(R.id.user_login_register)
    Button registerButton;                // 注册button
    @BindView(R.id.imageButton_password_eye)
    ImageButton eyeImageButton;            // 密码循环显示按钮
    @BindView(R.id.editText_username)
    EditText userNameEditText;
    @BindView(R.id.editText_password)
    EditText passwordEditText;
    @BindView(R.id.imageButton_login)
    ImageButton imgBtn_login;
    @BindView(R.id.button_forgetPassword)
    Button btn_forgetPassword;


    /**
     * Starts false to match the masked transformation that initListener applies, and only
     * handlePasswordShowStatus flips it.
     */
    private boolean passwordDisPlayFlg = false;    // 0 ：暗码显示, 1：明文显示

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle bundle) {
        initListener();
    }

    private void initListener() {
        closeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        eyeImageButton.setOnClickListener(this);
        imgBtn_login.setOnClickListener(this);
        btn_forgetPassword.setOnClickListener(this);
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_login_close: {
                this.finish();
                break;
            }
            case R.id.user_login_register:
                // Registration and recovery are opened with request codes 0 and 1 respectively.
                startActivityForResult(UserRegisterActivity.class, 0);
                break;
            case R.id.imageButton_password_eye:
                handlePasswordShowStatus();
                break;
            case R.id.imageButton_login:
                handleClickOnLoginEvent();
                break;
            case R.id.button_forgetPassword:
                startActivityForResult(UserForgetPasswordActivity.class, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Both fields are trimmed, so input made only of spaces counts as empty and is refused before
     * any request is sent.
     */
    private void handleClickOnLoginEvent() {
        final String userName = userNameEditText.getText().toString().trim();
        final String password = passwordEditText.getText().toString().trim();
        // Fetched before the empty-field check, and sent along with the login request.
        String umDeviceTokenBySharedPreferences = getUMDeviceTokenBySharedPreferences();
        if (userName.length() == 0 || password.length() == 0) {
            ToastUtils.showMsg("用户名/密码不能为空");
            return;
        }
        Observable<HttpResult<UserInfo>> userInfo = RetrofitHelper.getUserAPI().getUserInfo(userName, password, umDeviceTokenBySharedPreferences);
        HttpUtil.getInstance().toSubscribe(userInfo, new ProgressSubsriber<UserInfo>(this) {
            @Override
            protected void _onNext(UserInfo item) {
                // finish() only schedules the close, so keyStoreInfo on the next line still runs
                // in this callback.
                finishTask(item);
                keyStoreInfo(userName, password);
            }

            @Override
            protected void _onError(String msg) {

            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    /**
     * Encrypts each credential separately with a KeyStoreHelper built on the application context.
     * Only the two encrypt results are passed to saveUnamePassword.
     */
    private void keyStoreInfo(String username, String password) {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(BaseApplication.getContext());
        KeyStoreHelper keyStoreHelper = new KeyStoreHelper(BaseApplication.getContext(), sharedPreferencesHelper);
        String uname = keyStoreHelper.encrypt(username);
        String upass = keyStoreHelper.encrypt(password);
        UserInfoManager.saveUnamePassword(uname, upass);
    }

    /**
     * Reads device_token from the private um_device_token preferences file and maps a missing
     * value to the empty string, so the request always carries a non-null token.
     */
    private String getUMDeviceTokenBySharedPreferences() {
        SharedPreferences pref = getSharedPreferences("um_device_token", MODE_PRIVATE);
        String deviceToken = pref.getString("device_token", null);
        if (deviceToken == null) {
            deviceToken = "";
        }
        return deviceToken;
    }

    /**
     * Stores the returned user in the UserInfoManager singleton before closing this screen.
     */
    private void finishTask(UserInfo item) {
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        userInfoManager.saveUserInfo(item);
        userInfoManager.getUserInfo();
        this.finish();
    }

    /**
     * Toggles the password display. While the flag is false, the field switches to plain text with
     * the selected eye icon; otherwise it goes back to masked with the normal icon. The flag flips
     * afterwards, and postInvalidate asks for a redraw.
     */
    private void handlePasswordShowStatus() {
        if (passwordDisPlayFlg == false) {
            // HideReturnsTransformationMethod only hides carriage returns, so the characters show
            // as typed.
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeImageButton.setImageResource(R.mipmap.user_login_eye_selected);
        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeImageButton.setImageResource(R.mipmap.user_login_eye_normal);
        }
        passwordDisPlayFlg = !passwordDisPlayFlg;
        passwordEditText.postInvalidate();
    }
}
