/*
 * Profile editing screen: it fills the avatar, nickname and gender buttons from
 * SharedPreferencesUtil, lets the user pick a new avatar, and posts the edited profile as JSON.
 * The avatar ImageView's tag carries the image URL between steps: it starts as the stored face, is
 * replaced by the server path after an upload, and is read back as headimg when saving. Picking a
 * picture checks camera and storage permissions, then opens a single-choice album whose result is
 * uploaded at once.
 */
package com.app.ui.activity.user;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.app.ThisAppApplication;
import com.app.bean.ErrorBean;
import com.app.bean.file.UploadResponeBean;
import com.app.bean.user.ChangeUserInfoBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserChangeInfoMainActivity extends BaseActivity<String> {

    @Override
    protected int getActivitylayout() {
        return R.layout.user_change_info_layout;
    }

    @Override
    protected String getTitleText() {
        return "编辑资料";
    }

    private ImageView mFace;
    private EditText mNick;

    private RadioButton rb1;
    private RadioButton rb2;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mFace = findView(R.id.face);
        mNick = findView(R.id.nick);
        rb1 = findView(R.id.rb1);
        rb2 = findView(R.id.rb2);


        ThisAppApplication.loadImage(SharedPreferencesUtil.getInstance().getUserFace(), mFace);
        // The tag is seeded with the stored face URL, so a save without a new upload sends the
        // current avatar unchanged.
        mFace.setTag(SharedPreferencesUtil.getInstance().getUserFace());
        mNick.setText(SharedPreferencesUtil.getInstance().getUserNick());

        // Any stored gender other than "女" checks rb1, so rb1 stands for "男" and is also the
        // default. click maps the buttons back the same way.
        if (SharedPreferencesUtil.getInstance().getUsergender().equals("女"))
            rb2.setChecked(true);
        else
            rb1.setChecked(true);
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.click:
                String userNick = mNick.getText().toString();
                // An empty nickname stops here with a toast, before any request is built and
                // before super.click runs.
                if (StringUtil.isEmptyString(userNick)) {
                    DebugUntil.createInstance().toastStr("请输入昵称！");
                    return;
                }
                ChangeUserInfoBean changeUserInfoBean = new ChangeUserInfoBean();
                if (rb1.isChecked()) {
                    changeUserInfoBean.setSex("男");
                } else {
                    changeUserInfoBean.setSex("女");
                }
                changeUserInfoBean.setNickname(userNick);
                changeUserInfoBean.setHeadimg((String) mFace.getTag());
                // The stored token goes into the userid field, and setSign is called only after
                // every other field is set.
                changeUserInfoBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
                changeUserInfoBean.setSign();
                changeUserInfo(changeUserInfoBean);
                break;
            case R.id.face:
                checkAndRequestPermission();
                break;
        }
        super.click(view);
    }

    private void selectPic() {
        Album.album(this) // Image selection.
                .singleChoice()
                .onResult(new Action<ArrayList<AlbumFile>>() { // After selecting images, callback here.
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // singleChoice yields one file, so index 0 is the picked image. Its local
                        // path is uploaded straight away.
                        uploadFace(result.get(0).getPath());
                    }
                })
                .start();
    }

    public List<String> getNeedCheckPermissions() {
        return Arrays.asList(
                Manifest.permission.CAMERA
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 判断权限
     */
    private void checkAndRequestPermission() {
        // 申请的权限
        List<String> needCheckPermissions = getNeedCheckPermissions();
        // 尚未授予、需要请求的权限
        List<String> needRequestPermissionList = new ArrayList<>();
        // Collects only the permissions not yet granted. For example, with camera granted and both
        // storage permissions missing, just the two storage permissions are requested and the
        // album does not open yet.
        for (String permission : needCheckPermissions) {
            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        // With nothing left to request, the album opens immediately without a dialog.
        if (needRequestPermissionList.size() == 0) {
            selectPic();
        } else {
            String[] permissions = new String[needRequestPermissionList.size()];
            needRequestPermissionList.toArray(permissions);
            // 进行权限请求
            requestPermissions(permissions, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1024 matches the one passed to requestPermissions above. On that code the
        // album opens without grantResults being inspected.
        if (requestCode == 1024) {
            selectPic();
        }
    }

    @Override
    protected void permissionIsGranted(String permission, boolean isGranted) {
        if (isGranted) {
            selectPic();
        }

        super.permissionIsGranted(permission, isGranted);
    }

    private void changeUserInfo(ChangeUserInfoBean changeUserInfoBean) {
        // The progress dialog shown here is dismissed in both onSuccess and onError.
        shouCustomProgressDialog();
        PostRequest request = OkGo.post("https://api.app.example/App/Index/profile")
                .upJson(Convert.toJson(changeUserInfoBean)).tag("change");
        request.execute(new StringResponeListener() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                dissmisCustomProgressDialog();
                ErrorBean errorBean = Convert.fromJson(s, ErrorBean.class);
                // The server message is toasted whether or not the change succeeded. Only a
                // success posts event type 1006 and finishes, so a failure leaves the form open
                // for another try.
                if (null != errorBean) {
                    DebugUntil.createInstance().toastStr(errorBean.getMsg());
                    if (errorBean.IsSuccess()) {
                        EventBus.getDefault().post(new AppConstant().setType(1006));
                        finish();

                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dissmisCustomProgressDialog();
                super.onError(call, response, e);
            }
        });
    }

    /**
     * No progress dialog is shown for the upload. The picked file is sent as the "file" parameter.
     */
    private void uploadFace(String path) {
        PostRequest request = OkGo.post("https://api.app.example/App/Index/uploadOneImg").params("file", new File(path))
                .tag("file");
        request.execute(new StringResponeListener() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                UploadResponeBean uploadResponeBean = Convert.fromJson(s, UploadResponeBean.class);
                // Only a parsed response updates the tag and preview. If parsing yields null, the
                // previous URL stays in the tag and is what a later save sends.
                if (null != uploadResponeBean) {
                    mFace.setTag(uploadResponeBean.getBody().getFile());
                    ThisAppApplication.loadImage(uploadResponeBean.getBody().getFile(), mFace);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
}
