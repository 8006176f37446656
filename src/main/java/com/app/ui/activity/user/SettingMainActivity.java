/*
 * Settings screen: it shows the app version once on creation, refreshes the avatar, nickname and
 * phone from SharedPreferencesUtil on every resume, and routes each row tap to another activity.
 * The update row asks for the storage permission group, and only a reported grant triggers
 * updateVersion(true). Logout goes through a confirmation dialog that clears the stored login,
 * posts an EventBus event of type 1007 and closes the screen.
 */
package com.app.ui.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.guide.AbortDetailActivity;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.yanzhenjie.permission.runtime.Permission;

import de.greenrobot.event.EventBus;

public class SettingMainActivity extends BaseActivity<String> {

    @Override
    protected int getActivitylayout() {
        return R.layout.user_setting_layout;
    }

    @Override
    protected String getTitleText() {
        return "设置管理";
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        ((TextView) findView(R.id.version)).setText("V" + AppConfig.getVersionName());
    }

    /**
     * Runs from onResume rather than onActivityCreate, so values edited on the profile, phone or
     * password screens show up when the user returns here.
     */
    private void initUserInfo() {
        ThisAppApplication.loadImage(SharedPreferencesUtil.getInstance().getUserFace(), findView(R.id.u_face_id));
        ((TextView) findView(R.id.u_nick_id)).setText(SharedPreferencesUtil.getInstance().getUserNick());
        ((TextView) findView(R.id.u_tel_id)).setText(SharedPreferencesUtil.getInstance().getUserMobile());
    }

    @Override
    protected void permissionIsGranted(String permission, boolean isGranted) {
        // A denied storage permission does nothing, so no version update starts.
        if (isGranted) {
            updateVersion(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initUserInfo();
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.u_abort_root_id://关于我们
                // Both the about and privacy rows open AbortDetailActivity with a "title" extra.
                // About also passes the string extra id "about", while privacy passes an int extra
                // type of 1.
                Intent intent1 = new Intent();
                intent1.putExtra("title", "关于我们");
                intent1.putExtra("id", "about");
                startMyActivity(intent1, AbortDetailActivity.class);
                break;
            case R.id.u_address_root_id://地址管理
                startMyActivity(UserYsSttingActivity.class);
                break;
            case R.id.u_fackback_root_id://意见反馈
                startMyActivity(UserHelpMainActivity.class);
                break;
            case R.id.u_help_root_id://帮助
                startMyActivity(AppHelpActivity.class);
                break;
            case R.id.u_ys_root_id://隐私政策
                Intent intent = new Intent();
                intent.putExtra("title", "隐私政策");
                intent.putExtra("type", 1);
                startMyActivity(intent, AbortDetailActivity.class);
                break;
            case R.id.u_chanage_root_id://修改密码
                startMyActivity(UserChangePwdMainActivity.class);
                break;
            case R.id.u_tel_root_id://更换手机号
                startMyActivity(UserChangeTelMainActivity.class);
                break;
            case R.id.u_update_root_id://更新版本

                hasPermission(Permission.Group.STORAGE);

                break;
            case R.id.logout_id://退出登录
                logout();
                break;
        }
        // Runs after every branch, including ids not matched above, so the base-class click
        // handling still happens.
        super.click(view);
    }

    private void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认退出登录吗？");
        // The confirming "确定" label sits on the negative button and the cancelling "取消" label on
        // the positive one, and only the negative listener acts. It dismisses the dialog, clears
        // the stored login, then posts the 1007 event and finishes, in that order.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SharedPreferencesUtil.getInstance().loginOut();
                EventBus.getDefault().post(new AppConstant().setType(1007));
                finish();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }
}
