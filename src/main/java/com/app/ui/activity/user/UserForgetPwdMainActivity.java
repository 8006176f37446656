/*
 * Resets a forgotten password after phone verification. The send-code button posts the number to
 * the SMS endpoint with type 2, and the submit button validates four fields and posts code, mobile
 * and new password to the findpass endpoint. Both requests report to the same onSuccess through
 * HttpResponeListener, which tells them apart by their OkGo tags "code" and "login". A successful
 * code request starts a 60 second countdown on the button, and a successful reset closes the
 * screen.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.ErrorBean;
import com.app.bean.user.FindPwdRequetBean;
import com.app.bean.user.SendCodeBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.CountDownTimerUtils;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.balenc.nc.R;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class UserForgetPwdMainActivity extends BaseActivity<ErrorBean> {
    @Override
    protected int getActivitylayout() {
        return R.layout.user_forget_pwd_layout;
    }

    @Override
    protected String getTitleText() {
        return "忘记密码";
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }

    /**
     * Checks run in a fixed order: phone, code, password, confirmation, then whether the two
     * passwords match. The first failure shows a toast and returns before super.click. Only pwd is
     * sent, and only after it has been found equal to npwd.
     */
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.login_click:
                EditText tel = findView(R.id.tel);
                EditText code = findView(R.id.code);
                EditText pwd = findView(R.id.pwd);
                EditText npwd = findView(R.id.npwd);
                if (StringUtil.isEmptyString(tel.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                if (StringUtil.isEmptyString(code.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入验证码");
                    return;
                }
                if (StringUtil.isEmptyString(pwd.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入新密码");
                    return;
                }
                if (StringUtil.isEmptyString(npwd.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入新密码");
                    return;
                }
                if (!npwd.getText().toString().equals(pwd.getText().toString())) {
                    DebugUntil.createInstance().toastStr("两次密码不一致，重新输入！");
                    return;
                }

                FindPwdRequetBean requetBean = new FindPwdRequetBean();
                requetBean.setCode(code.getText().toString());
                requetBean.setMobile(tel.getText().toString());
                requetBean.setPass(pwd.getText().toString());
                requetBean.setSign();
                login(requetBean);
                break;
            // Checks only that the phone field is not empty before requesting a code.
            case R.id.send_code_id:
                EditText tel2 = findView(R.id.tel);
                if (StringUtil.isEmptyString(tel2.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                sendCode(tel2.getText().toString());
                break;
        }
        super.click(v);
    }

    private void sendCode(String mobile) {
        SendCodeBean sendCodeBean = new SendCodeBean();
        sendCodeBean.setMobile(mobile);
        sendCodeBean.setType(2);
        sendCodeBean.setSign();

        // The "code" tag is the string that onSuccess compares to choose the countdown branch, so
        // renaming it here means renaming it there too.
        OkGo.<String>post("https://api.example/App/Index/sms")
                .upJson(Convert.toJson(sendCodeBean))
                .tag("code")
                .execute(new HttpResponeListener(new TypeToken<ErrorBean>() {
                }, this));
        super.requestData();
    }

    private void login(FindPwdRequetBean findPwdRequetBean) {
        // Any tag other than "code" takes the finish branch in onSuccess, so this "login" tag
        // leads to closing the screen when the reply succeeds.
        OkGo.<String>post("https://api.example/App/Index/findpass")
                .tag("login")
                .upJson(Convert.toJson(findPwdRequetBean))
                .execute(new HttpResponeListener(new TypeToken<ErrorBean>() {
                }, this));
    }


    /**
     * Shows the server message for every reply. The branch is chosen from the tag stored on the
     * OkHttp request. Only IsSuccess changes state, so a failed code or reset leaves the form open
     * for another try.
     */
    @Override
    public void onSuccess(ErrorBean response, Call call, Response netResponse) {
        DebugUntil.createInstance().toastStr(response.getMsg());
        super.onSuccess(response, call, netResponse);
        dissmisCustomProgressDialog();
        String tag = (String) netResponse.request().tag();
        if (tag.equals("code")) {
            if (response.IsSuccess()) {
                countDowTimerSend();
            }
        } else {
            if (response.IsSuccess()) {
                finish();
            }
        }
    }

    /**
     * Creates a new timer after each successful send: 60000 ms in total, ticking every 1000 ms,
     * which gives 60 ticks on send_code_id.
     */
    private void countDowTimerSend() {
        CountDownTimerUtils timerUtils = new CountDownTimerUtils(findView(R.id.send_code_id), 60000, 1000);
        timerUtils.start();
    }
}
