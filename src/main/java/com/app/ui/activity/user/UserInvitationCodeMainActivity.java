/*
 * Shows the user's invitation statistics and opens a share dialog that carries them. On create it
 * posts the token to the invite endpoint and sizes the poster image and its overlays from the
 * screen size. A reply containing code 200 fills six labels and the remark text, and stores the
 * body in mcodeBean. The share button then passes mcodeBean to AppCustomSharedDialog.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bean.user.UserCodeBean;
import com.app.bean.user.UserInfoRequest;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.shared.AppCustomSharedDialog;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class UserInvitationCodeMainActivity extends BaseActivity<String> {
    /**
     * Body of the last successful invite reply. It stays null until that reply arrives, so a share
     * tap before then hands null to setData.
     */
    private UserCodeBean.codeBean mcodeBean;

    @Override
    protected int getActivitylayout() {
        return R.layout.usre_invitation_code_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        requestData();
        cal();
    }

    /**
     * Image height is width * 1908 / 1080, so 1080 px gives 1908 and 720 gives 1272. root3 takes
     * 62% of the screen width and 12% of the screen height, with a top margin of h / 4.8 (397 for
     * 1908). click matches root3's width. remark gets h / 8 as its top margin (238 for 1908, by
     * integer division) and 72% of the width. Tying the margins to h keeps the overlays at the
     * same relative spot as the image scales.
     */
    private void cal() {
        ImageView imageView = findView(R.id.yam_img_id);
        AppConfig.getScreenWidth();
        int h = (int) (AppConfig.getScreenWidth() / (1080.0) * 1908.0);

        imageView.getLayoutParams().height = h;
        ((RelativeLayout.LayoutParams) findViewById(R.id.root3).getLayoutParams()).width = (int) (AppConfig.getScreenWidth() * 3.1 / 5.0);
        ((RelativeLayout.LayoutParams) findViewById(R.id.root3).getLayoutParams()).height = (int) (AppConfig.getScreenHeight() * 1.200 / 10.0);

        ((RelativeLayout.LayoutParams) findViewById(R.id.root3).getLayoutParams()).topMargin = (int) (h / 4.8);
        ((RelativeLayout.LayoutParams) findViewById(R.id.click).getLayoutParams()).width = (int) (AppConfig.getScreenWidth() * 3.1 / 5.0);

        ((RelativeLayout.LayoutParams) findViewById(R.id.remark).getLayoutParams()).topMargin = h / 8;

        ((RelativeLayout.LayoutParams) findViewById(R.id.remark).getLayoutParams()).width = (int) (AppConfig.getScreenWidth() * 3.6 / 5.0);

    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.click:
                showSharedDialog();
                break;
        }
        super.click(v);
    }

    /**
     * The reply is parsed only when the raw text is not empty and contains the exact substring
     * "code":"200" with the value quoted. IsSuccess is then checked on the parsed bean.
     */
    @Override
    protected void requestData() {
        UserInfoRequest request = new UserInfoRequest();
        request.setUserid(SharedPreferencesUtil.getInstance().getToken());
        request.setSign();
        OkGo.<String>post("https://api.example/App/Index/invite")
                .upJson(Convert.toJson(request))
                .tag(this)
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            if (!StringUtil.isEmptyString(s) && (StringUtil.isEmptyString(s) || s.contains("\"code\":\"200\""))) {
                                UserCodeBean ownData = Convert.fromJson(s, UserCodeBean.class);
                                if (ownData.IsSuccess()) {
                                    // The body is stored before the labels are filled. Each label
                                    // shows the value, a newline, then its caption. In the remark,
                                    // replaceAll removes every CR LF CR sequence but keeps single
                                    // line breaks. Any exception is swallowed, leaving the labels
                                    // as they were.
                                    mcodeBean = ownData.getBody();
                                    ((TextView) findViewById(R.id.t_1)).setText(ownData.getBody().getToday_sons() + "\n今日收徒");
                                    ((TextView) findViewById(R.id.t_2)).setText(ownData.getBody().getToday_money() + "\n今日奖励");
                                    ((TextView) findViewById(R.id.t_3)).setText(ownData.getBody().getToday_h_sons() + "\n今日有效");
                                    ((TextView) findViewById(R.id.t_4)).setText(ownData.getBody().getTotal_sons() + "\n累计收徒");
                                    ((TextView) findViewById(R.id.t_5)).setText(ownData.getBody().getTotal_money() + "\n累计奖励");
                                    ((TextView) findViewById(R.id.t_6)).setText(ownData.getBody().getTotal_h_sons() + "\n累计有效");
                                    ((TextView) findViewById(R.id.remark)).setText(ownData.getBody().getDesc().replaceAll("\\r\\n\\r",""));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Keeps one dialog and returns early while it is showing. Otherwise it sets the latest
     * mcodeBean before each show, so the dialog always gets the newest figures.
     */
    private void showSharedDialog() {
        if (mCustomSharedDialog == null)
            mCustomSharedDialog = new AppCustomSharedDialog();
        if (mCustomSharedDialog.isVisible()) {
            return;
        }
        mCustomSharedDialog.setData(mcodeBean);
        mCustomSharedDialog.show(getSupportFragmentManager(), "shared");
    }

    private AppCustomSharedDialog mCustomSharedDialog;
}
