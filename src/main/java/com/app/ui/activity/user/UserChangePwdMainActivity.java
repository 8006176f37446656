/*
 * Password change screen driven by SMS verification. The send button posts an SMS request of type
 * 4 for the entered phone, and the confirm button posts the phone, code, new password and stored
 * token to updatePass. Both requests use HttpResponeListener with this activity as callback, and
 * onSuccess tells them apart by their OkGo tags, "code" or "login". A successful code request
 * starts a 60-second countdown on the send button, and a successful change closes the screen.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.ErrorBean;
import com.app.bean.user.ChnagePwdRequestBean;
import com.app.bean.user.SendCodeBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.CountDownTimerUtils;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class UserChangePwdMainActivity extends BaseActivity<ErrorBean> {
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_change_pwd_layout;
    }

    @Override
    protected String getTitleText() {
        return "修改密码";
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.send_code_id:
                // Only emptiness is checked before sending. No phone-number format check happens
                // here.
                String tel = ((EditText) findView(R.id.tel)).getText().toString();
                if (StringUtil.isEmptyString(tel)) {
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                sendCode(tel);
                break;
            case R.id.login_click:
                EditText mTel_eid = findView(R.id.tel);
                EditText mCode_eid = findView(R.id.code);
                EditText mPwd_eid = findView(R.id.pwd);

                // Checks run in the order phone, code, password. The first empty field shows its
                // toast and returns, which also skips super.click.
                if (StringUtil.isEmptyString(mTel_eid.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                if (StringUtil.isEmptyString(mCode_eid.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入验证码");
                    return;
                }
                if (StringUtil.isEmptyString(mPwd_eid.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入密码");
                    return;
                }

                ChnagePwdRequestBean chnagePwdRequestBean = new ChnagePwdRequestBean();
                chnagePwdRequestBean.setCode(mCode_eid.getText().toString());
                chnagePwdRequestBean.setMobile(mTel_eid.getText().toString());
                chnagePwdRequestBean.setPass(mPwd_eid.getText().toString());
                chnagePwdRequestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
                chnagePwdRequestBean.setSign();
                login(chnagePwdRequestBean);
                break;
        }
        super.click(view);
    }

    private void sendCode(String tel) {
        SendCodeBean sendCodeBean = new SendCodeBean();
        sendCodeBean.setMobile(tel);
        // Type 4 is the value this screen sends with its SMS request, while the phone-change
        // screen sends 3.
        sendCodeBean.setType(4);
        sendCodeBean.setSign();
        PostRequest request = OkGo.post("https://api.app.example/App/Index/sms")
                .upJson(Convert.toJson(sendCodeBean))
                .tag("code");
        request.execute(new HttpResponeListener(new TypeToken<ErrorBean>() {
        }, this));
        super.requestData();
    }

    private void login(ChnagePwdRequestBean chnagePwdRequestBean) {
        PostRequest request = OkGo.post("https://api.app.example/App/Index/updatePass")
                .tag("login")
                .upJson(Convert.toJson(chnagePwdRequestBean));
        request.execute(new HttpResponeListener(new TypeToken<ErrorBean>() {
        }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(ErrorBean errorBean, Call call, Response response) {
        // The server message is toasted for both requests, success or not, before the base handler
        // and the dialog dismissal run.
        DebugUntil.createInstance().toastStr(errorBean.getMsg());
        super.onSuccess(errorBean, call, response);
        dissmisCustomProgressDialog();
        String tag = (String) response.request().tag();
        // Every tag other than "code" is treated as the password update, so any new request sent
        // from this screen needs its own tag handled here.
        if (tag.equals("code")) {
            if (errorBean.IsSuccess()) {
                countDowTimerSend();
            }
        } else {
            if (errorBean.IsSuccess()) {
                //修改成功
                finish();
            }
        }
    }

    /**
     * 倒计时
     */
    private void countDowTimerSend() {
        // Constructed with 60 * 1000 ms in total and a 1000 ms interval, giving 60 one-second
        // ticks on the send_code_id view.
        CountDownTimerUtils c = new CountDownTimerUtils(findView(R.id.send_code_id), 60 * 1000, 1000);
        c.start();
    }
}
