/*
 * Serves both adding and editing a delivery address. An "addressItem" extra selects edit mode and
 * fills the form from it, and its absence selects add mode. Focusing the area field opens
 * AddressChooseAreaActivity, and its result fills the area text and the province, city and county
 * ids. On the complete button, checkInputTextIsAvailable builds the request map or shows a message
 * and returns null. The add or edit request is then sent, and the screen closes only when that
 * request completes. The mode flag, the address id and the three region ids are the state shared
 * across these steps.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.UserAddressManagerItem;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class UserEditAddressActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    @BindView(R.id.toolbar_title_textview)
    TextView toobar_title;

    @BindView(R.id.editText_address_area)
    EditText editText_area;

    @BindView(R.id.editText_address_detail)
    EditText editText_detail;

    @BindView(R.id.editText_address_consignee) //收件人
            EditText editText_consignee;

    @BindView(R.id.editText_address_phone)
    EditText editText_phone;

    @BindView(R.id.button_address_complete)
    Button button_complete;

    @BindView(R.id.switch_setDefault)
    Switch switch_default;

    /**
     * Set in initViews and read on submit. True picks the add request, and false adds addr_id and
     * picks the edit request.
     */
    private boolean isAddAddress;

    /**
     * Only set and sent in edit mode.
     */
    private String addressID;

    /**
     * These region ids start from the edited item, if there is one, and are replaced by any area
     * chooser result.
     */
    private String provinceID;
    private String cityID;
    private String countyID;

    @Override
    public void initToolBar() {

        // Read from the extra: initViews, which sets isAddAddress, runs after the toolbar is set up.
        toobar_title.setText(getIntent().getSerializableExtra("addressItem") == null ? "添加地址" : "编辑地址");
        toobar_title.setVisibility(View.VISIBLE);
        setBackArrowDisplay(true);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The same extra read by initToolBar decides the mode here, so the title and the form stay
        // consistent.
        UserAddressManagerItem item = (UserAddressManagerItem) getIntent().getSerializableExtra("addressItem");
        if (item != null) {
            isAddAddress = false;
            provinceID = item.getProvince_id();
            cityID = item.getCity_id();
            countyID = item.getCounty_id();

            editText_consignee.setText(item.getConsignee());
            editText_phone.setText(item.getMobile());
            // Shown as the three names joined by single spaces, for example "A B C". The ids, not
            // this text, are what gets submitted.
            editText_area.setText(item.getProvince_name() + " " + item.getCity_name() + " " + item.getCounty_name());
            editText_detail.setText(item.getAddress());

            addressID = item.getAddr_id();

            // When is_check is 1 the default switch is hidden and checked, so saving keeps the
            // address the default. The value must be numeric text, or parsing throws.
            if (Integer.valueOf(item.getIs_check()) == 1) {
                // Worked case: is_check "1" hides the switch with it checked, so the map gets
                // default "yes".
                switch_default.setChecked(true);
                switch_default.setVisibility(View.INVISIBLE);
            } else {
                switch_default.setVisibility(View.VISIBLE);
            }

        } else {
            isAddAddress = true;
        }

        // Listeners are attached only after the fields are filled, so setting the area text here
        // does not open the chooser.
        initListener();
    }

    private void initListener() {
        editText_area.setOnFocusChangeListener(this);
        button_complete.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_edit_address;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.editText_address_area:
                if (hasFocus) {
                    // Request code 0 is passed, but onActivityResult goes only by the result code.
                    startActivityForResult(AddressChooseAreaActivity.class, 0);
                }
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Moving focus to the detail field takes it off the area field, so a later tap on the area
        // field is a new focus change and opens the chooser again.
        editText_detail.requestFocus();
        if (resultCode != RESULT_CANCELED) {
            switch (resultCode) {
                // Only result code 1000 carries an area choice. Other results change nothing but
                // the focus.
                case 1000:
                    handleChooseAreaValue(intent);
                    break;
            }
        }
    }

    private void handleChooseAreaValue(Intent intent) {
        String detailAddress = intent.getStringExtra("detailAddress");
        editText_area.setText(detailAddress);

        provinceID = intent.getStringExtra("provinceID");
        cityID = intent.getStringExtra("cityID");
        // The county id is read from the "countryID" extra key.
        countyID = intent.getStringExtra("countryID");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.button_address_complete) {

            if (isAddAddress) {
                sendUploadNewAddressRequest();
            } else {
                sendEditAddressRequest();
            }
        }
    }

    /**
     * Shows the server's error message and stays open on failure. It finishes only when the
     * request completes.
     */
    private void sendEditAddressRequest() {

        Map<String, String> params = checkInputTextIsAvailable();
        if (params == null)
            return;

        Observable<HttpResult<Map<String, String>>> observable = RetrofitHelper.getUserAPI().editAddressRequest(params);

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<Map<String, String>>(this) {
            @Override
            protected void _onError(String message) {
                ToastUtils.showMsg(message);
            }

            @Override
            protected void _onNext(Map<String, String> stringStringMap) {

            }

            @Override
            protected void _onCompleted() {
                UserEditAddressActivity.this.finish();
            }
        });

    }

    /**
     * Same flow as the edit request, but it posts to the add endpoint, and the map has no addr_id.
     */
    private void sendUploadNewAddressRequest() {

        Map<String, String> params = checkInputTextIsAvailable();
        if (params == null)
            return;

        Observable<HttpResult<Map<String, String>>> observable = RetrofitHelper.getUserAPI().addAddressRequest(params);

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<Map<String, String>>(this) {
            @Override
            protected void _onError(String message) {
                ToastUtils.showMsg(message);
            }

            @Override
            protected void _onNext(Map<String, String> stringStringMap) {

            }

            @Override
            protected void _onCompleted() {
                UserEditAddressActivity.this.finish();
            }
        });

    }

    private Map<String, String> checkInputTextIsAvailable() {

        // uid is put first, so every submitted map carries the user's id.
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserInfoManager.getUid());

        //地区
        if (editText_area.getText().toString().isEmpty()) {
            ToastUtils.showMsg("地区不能为空");
            return null;
        }
        params.put("province_id", provinceID);
        params.put("city_id", cityID);
        params.put("county_id", countyID);

        //详细地址
        params.put("address", editText_detail.getText().toString().trim());
        if (editText_detail.getText().toString().trim().isEmpty()) {
            ToastUtils.showMsg("详细地址不能为空");
            return null;
        }

        //收件人
        params.put("consignee", editText_consignee.getText().toString().trim());
        if (editText_consignee.getText().toString().trim().isEmpty()) {
            ToastUtils.showMsg("收件人不能为空");
            return null;
        }

        //联系电话
        params.put("mobile", editText_phone.getText().toString().trim());
        if (editText_phone.getText().toString().trim().isEmpty()) {
            ToastUtils.showMsg("手机号不能为空");
            return null;
        }

        //是否默认
        params.put("default", switch_default.isChecked() ? "yes" : "no");

        if (!isAddAddress) {
            params.put("addr_id", addressID);
        }

        return params;

    }
}
