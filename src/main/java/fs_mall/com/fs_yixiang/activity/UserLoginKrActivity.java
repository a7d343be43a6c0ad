/*
 * Signs in a supplier account with username and password, and leaves through back navigation once
 * the server returns a SupplierUserInfo. On success the info goes to the SupplierUserManager
 * singleton and the trimmed credentials are stored through storeSupplierLoginInfo. isPlaintext
 * tracks whether the password is visible and is toggled together with the eye icon.
 */
package fs_mall.com.fs_yixiang.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.SupplierUserInfo;
import fs_mall.com.fs_yixiang.entity.SupplierUserManager;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

public class UserLoginKrActivity extends BaseActivity {

    @BindView(R.id.user_login_close)
    ImageButton imgBtn_close;
    @BindView(R.id.editText_password)
    EditText editText_password;
    @BindView(R.id.editText_username)
    EditText editText_username;
    @BindView(R.id.imageButton_login)
    ImageButton imgBtn_login;
    @BindView(R.id.imageButton_password_eye)
    ImageButton imgBtn_password_foramtSwitch;
    /**
     * Starts false to match the masked transformation applied in initViews.
     */
    private boolean isPlaintext = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login_kr;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle bundle) {

        editText_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        initListener();
    }

    private void initListener() {
        // this is passed as the click listener although the class declares no listener interface,
        // so BaseActivity must provide it. onClick below overrides it and calls super before its
        // own switch.
        imgBtn_close.setOnClickListener(this);
        imgBtn_login.setOnClickListener(this);
        imgBtn_password_foramtSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.user_login_close:
                // onBackPressed is used both here and after a successful login, so normal back
                // handling decides how the screen leaves.
                onBackPressed();
                break;
            case R.id.imageButton_login:
                sendLoginRequest();
                break;
            case R.id.imageButton_password_eye:
                switchingPasswordFormat();
                break;
            default:
                break;
        }
    }

    /**
     * Same toggle as the shopper login: while the flag is false the field shows plain text with
     * the selected icon, otherwise it masks again with the normal icon, and the flag flips
     * afterwards.
     */
    private void switchingPasswordFormat() {
        if (!isPlaintext) {
            editText_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imgBtn_password_foramtSwitch.setImageResource(R.mipmap.user_login_eye_selected);
        } else {
            editText_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imgBtn_password_foramtSwitch.setImageResource(R.mipmap.user_login_eye_normal);
        }
        isPlaintext = !isPlaintext;
        editText_password.postInvalidate();
    }

    private void sendLoginRequest() {
        // An empty field stops the request without showing any message.
        if (!checkInputTextIsVaild()) {
            return;
        }
        final String uname = editText_username.getText().toString().trim();
        final String upass = editText_password.getText().toString().trim();
        Observable<HttpResult<SupplierUserInfo>> supplierUserInfo = RetrofitHelper.getSupplierAPI().getSupplierUserInfo(uname, upass);

        HttpUtil.getInstance().toSubscribe(supplierUserInfo, new ProgressSubsriber<SupplierUserInfo>(this) {
            @Override
            protected void _onNext(SupplierUserInfo item) {
                SupplierUserManager.INSTANCE.setUserInfo(item);
                // The trimmed strings are passed as they are; this class does not encrypt them
                // first.
                SupplierUserManager.storeSupplierLoginInfo(uname, upass);
                onBackPressed();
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

    /**
     * Returns true only when both trimmed fields are non-empty, so input of only whitespace counts
     * as empty.
     */
    private boolean checkInputTextIsVaild() {
        String password = editText_password.getText().toString().trim();
        String username = editText_username.getText().toString().trim();
        if (username.length() > 0 && password.length() > 0) {
            return true;
        }
        return false;
    }
}
