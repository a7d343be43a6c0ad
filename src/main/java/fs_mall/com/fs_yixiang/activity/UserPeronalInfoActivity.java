/*
 * Shows the signed-in user's profile from the shared UserInfo that UserInfoManager returns, and
 * lets the user rename, change the avatar or copy the invitation code. A rename goes from an input
 * dialog to a request, and the label and cached UserInfo change only when that request completes.
 * An avatar change goes through permission, then the gallery picker, then onActivityResult, which
 * makes an empty jpg file, then the crop screen writing into that file, and finally a multipart
 * upload. mImageFile is shared along that path, so createImageFile must run before cropImage and
 * sendModifyUserIconRequest read it. After a successful upload the file is stored in UserInfo, and
 * initData shows it instead of the server image.
 */
package fs_mall.com.fs_yixiang.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import fs_mall.com.fs_yixiang.Interface.PermissionListener;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.UserInfo;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserPeronalInfoActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.layout_personal_icon)
    LinearLayout layout_icon;
    @BindView(R.id.image_personal_icon)
    RoundedImageView image_icon;
    @BindView(R.id.layout_personal_uname)
    LinearLayout layout_uname;
    @BindView(R.id.text_personal_uname)
    TextView text_uname;
    @BindView(R.id.text_personal_grade)
    TextView text_grade;
    @BindView(R.id.text_personal_score)
    TextView text_score;
    @BindView(R.id.text_personal_rate)
    TextView text_rate;
    @BindView(R.id.text_personal_balance)
    TextView text_balance;
    @BindView(R.id.layout_invitationCode)
    LinearLayout layout_invitationCode;
    @BindView(R.id.layout_personal_rate)
    LinearLayout layout_rate;
    @BindView(R.id.text_personal_invitationCode)
    TextView text_invitationCode;
    @BindView(R.id.toolbar_title_textview)
    TextView titleView;

    /**
     * Distinct request codes let onActivityResult tell the picker's result from the crop's result.
     */
    public static final int REQUEST_ALBUM = 2;
    public static final int REQUEST_CROP = 3;

    /**
     * Holds the dialog text from the OK tap until the rename request completes, where it is
     * written to the label and to UserInfo.
     */
    private String modifiedName;
    /**
     * Replaced on each picked image; the crop screen writes into it and the upload sends its
     * bytes.
     */
    private File mImageFile;

    @Override
    public void initToolBar() {
        titleView.setText("个人信息");
        titleView.setVisibility(View.VISIBLE);
        setBackArrowDisplay(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initData();
        initListener();
    }

    /**
     * 设置点击事件监听
     * */
    private void initListener() {
        // Only these three rows respond; onClick routes them by view id, and the rate row gets no
        // listener.
        layout_icon.setOnClickListener(this);
        layout_invitationCode.setOnClickListener(this);
        layout_uname.setOnClickListener(this);
    }

    /**
     * 初始化数据
     * */
    private void initData() {
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        // A file saved after an avatar upload takes priority over the server's image URL.
        if (info.getModifiedImagePath()!=null) {
            image_icon.setImageURI(Uri.fromFile(info.getModifiedImagePath()));
        } else {
            Glide.with(this)
                    .load(info.getHead_large())
                    .into(image_icon);
        }

        text_uname.setText(info.getUname());
        text_grade.setText(info.getGrade_name());
        text_score.setText(info.getScore());
        text_rate.setText(info.getGrade_discount());
        text_balance.setText(info.getBalance());
        text_invitationCode.setText(info.getInvitation_code());

        // The discount string must parse as a number, or Double.valueOf throws; for example "100"
        // keeps the rate row visible and "102" hides it.
        if (Double.valueOf(info.getGrade_discount()) > 101) {
            layout_rate.setVisibility(View.GONE);
        } else {
            layout_rate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置监听事件
     *
     */
    @Override public void onClick(View v) {
        // The base class gets every click first, then the switch handles the three rows; any other
        // id matches no case and is ignored here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_personal_icon:
                openPickerView();
                break;
            case R.id.layout_personal_uname:
                popupEditUnameWindow();
                break;
            case R.id.layout_invitationCode:
                copyInvitationCodeToBoard();
                break;
        }
    }

    //弹出输入框对话框
    private void popupEditUnameWindow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入需要修改的用户名");
        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(editText);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                modifiedName = editText.getText().toString();
                // Only whitespace-only input is rejected; the untrimmed text is sent, so " Tom "
                // goes out with its spaces.
                if (modifiedName.trim().length() == 0) {
                    ToastUtils.showMsg("用户名不能为空");
                } else {
                    //发送修改用户名的请求
                    sendModifiedNameReqeust();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    //发送修改用户名的请求
    private void sendModifiedNameReqeust() {
        Observable<HttpResult<Map>> observable = RetrofitHelper.getUserAPI().sendModifiedUnameInfo(UserInfoManager.getUid(),modifiedName);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<Map>(this) {
            @Override
            protected void _onNext(Map result) {

            }

            @Override
            protected void _onError(String message) {

            }

            // The cached user and the label are updated only on completion, and the Map passed to
            // _onNext is ignored; on an error nothing changes locally.
            @Override
            protected void _onCompleted() {
                ToastUtils.showMsg("修改成功");
                UserInfoManager.getInstance().getUserInfo().setUname(modifiedName);
                text_uname.setText(modifiedName);
            }
        });
    }

    //复制邀请码到粘贴板
    private void copyInvitationCodeToBoard() {
        String copyInvitationCode = UserInfoManager.getInstance().getUserInfo().getInvitation_code();
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", copyInvitationCode);
        // If the clipboard service is unavailable, nothing is copied and no toast appears.
        if (cm!=null) {
            cm.setPrimaryClip(mClipData);
            ToastUtils.showMsg("已复制到粘贴板上");
        }
    }

    //打开图库操作系统
    private void openPickerView() {
        requestPermission();
    }

    //修改并且创建图片文件
    private void createImageFile() {
        // The name comes from the current time in milliseconds, for example 1500000000000.jpg, in
        // the external storage root; createNewFile leaves an existing file as it is.
        mImageFile = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        try {
            mImageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            // After this failure the file may not exist, which the exists() check in
            // onActivityResult catches.
            ToastUtils.showMsg("出错啦");
        }
    }

    //动态权限申请
    private void requestPermission() {
        // The crop result is written to external storage, so the picker only opens once this
        // permission is granted.
        String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestRunTimePermission(permissions, new PermissionListener() {
            @Override
            public void onGranted() {
                //用户已经同意该权限
                Intent intent = new Intent(Intent.ACTION_PICK);
                // The picked image's URI comes back in onActivityResult under REQUEST_ALBUM.
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_ALBUM);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                ToastUtils.showMsg("权限获取失败~");
            }

            @Override
            public void onGranted(List<String> grantedPermission) {

            }
        });

    }

    //裁剪图片
    private void cropImage(Uri originUri) {
        // Asks for a square crop (aspect 1:1) written to mImageFile through the "output" extra;
        // the result arrives under REQUEST_CROP, so mImageFile must already be set.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(originUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("output", Uri.fromFile(mImageFile));
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Only a finished crop is uploaded; a cancelled one leaves the avatar as it was.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode) {
            case REQUEST_ALBUM:
                // A null intent means no image came back, so no file is created and no crop
                // starts.
                if(data == null){
                    return;
                }
                // A fresh target file is made before each crop, so an earlier avatar file is not
                // overwritten.
                createImageFile();
                if(!mImageFile.exists()){
                    return;
                }
                Uri sourceUri = data.getData();
                if (sourceUri != null) {
                    cropImage(sourceUri);
                }
                break;
            case REQUEST_CROP:
                // The album branch checks only for data, but this branch uploads only on
                // RESULT_OK.
                if (resultCode == RESULT_OK) {
                    sendModifyUserIconRequest();
                }
                break;
        }
    }

    /**
     * 发送修改用户头像的请求
     * */
    private void sendModifyUserIconRequest() {
        // The form has two parts: "uid" as text and "pic" holding the cropped file's bytes; the
        // list from parts() is passed to the API call.
        String uid = UserInfoManager.getUid();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("uid", uid);
        builder.addFormDataPart("pic", "userIcon.png",
                RequestBody.create(MediaType.parse("multipart/form-data"), mImageFile));
        Observable<HttpResult> observable = RetrofitHelper.getUserAPI().uploadUserIconImageInfo(builder.build().parts());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber(this) {
            @Override
            protected void _onNext(Object result) {
                // Only once a response arrives is the local file shown and remembered, so initData
                // keeps showing it until it is cleared elsewhere.
                image_icon.setImageURI(Uri.fromFile(mImageFile));
                UserInfoManager.getInstance().getUserInfo().setModifiedImagePath(mImageFile);
            }

            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_peronal_info;
    }
}
