/*
 * Registers a new account by phone number. `click` handles four taps: send code, register, and the
 * two agreement links. Both network calls post a signed JSON bean through OkGo with a string tag,
 * "code" or "login". Both report to the shared `onSuccess` override, which reads the tag back from
 * the finished request to choose between starting the resend countdown and closing the screen.
 */
package com.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bean.ErrorBean;
import com.app.bean.user.RegisterRequestBean;
import com.app.bean.user.SendCodeBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.guide.AbortDetailActivity;
import com.app.utils.CountDownTimerUtils;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.balenc.nc.R;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class UserRegisterMainActivity extends BaseActivity<ErrorBean> {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }

    @Override
    public void click(View v) {
        // Cases that toast and return skip the `super.click` call at the end; only cases that
        // reach `break` fall through to it.
        switch (v.getId()) {
//            获取验证码
            case R.id.send_code_id:
                EditText tel = findView(R.id.tel);
                String telStr = tel.getText().toString();
                // An empty phone number stops here with a toast, so no code request is sent.
                if (StringUtil.isEmptyString(telStr)) {
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                sendCode(telStr);
                break;
//            注册
            case R.id.login_click:
                EditText tel1 = findView(R.id.tel);
                EditText code = findView(R.id.code);
                EditText pwd = findView(R.id.pwd);
                EditText nick = findView(R.id.nick);
                EditText yqm = findView(R.id.yqm);
                // Checks run in the order phone, code, password, nickname, so only the first empty
                // field is reported per tap.
                if (StringUtil.isEmptyString(tel1.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                if (StringUtil.isEmptyString(code.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入验证码");
                    return;
                }
                if (StringUtil.isEmptyString(pwd.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入密码");
                    return;
                }
                RegisterRequestBean registerRequestBean = new RegisterRequestBean();
                // An empty nickname returns here, after the bean was created, so that bean is
                // simply dropped.
                if (StringUtil.isEmptyString(nick.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入昵称");
                    return;
                }
                // The yqm field is the only optional input: when blank the uid is set to null
                // rather than to an empty string.
                if (StringUtil.isEmptyString(yqm.getText().toString())) {
                    registerRequestBean.setUid(null);
                } else {
                    registerRequestBean.setUid(yqm.getText().toString());
                }
                registerRequestBean.setCode(code.getText().toString());
                registerRequestBean.setMobile(tel1.getText().toString());
                registerRequestBean.setNickname(nick.getText().toString());
                registerRequestBean.setPass(pwd.getText().toString());
                // Called only once every field is filled in; any new field should be set before
                // this line.
                registerRequestBean.setSign();
                login(registerRequestBean);
                break;
//                用户协议
            case R.id.xy:
                // Both agreement links open `AbortDetailActivity` with a title extra, and the int
                // extra "type" tells them apart: 0 here and 1 for the privacy terms.
                Intent intent = new Intent();
                intent.putExtra("title", "用户注册协议");
                intent.putExtra("type", 0);
                startMyActivity(intent, AbortDetailActivity.class);
                break;
//                隐私条款
            case R.id.ys:
                Intent intent1 = new Intent();
                intent1.putExtra("title", "隐私条款");
                intent1.putExtra("type", 1);
                startMyActivity(intent1, AbortDetailActivity.class);
                break;
        }
        // Runs for every id that reaches this point, including the handled ones above, so the base
        // class also sees these clicks.
        super.click(v);
    }

    private void sendCode(String tel) {
        SendCodeBean sendCodeBean = new SendCodeBean();
        sendCodeBean.setMobile(tel);
        // The type is fixed at 1 and is set before signing, together with the mobile number.
        sendCodeBean.setType(1);
        sendCodeBean.setSign();
        // The "code" tag is what `onSuccess` compares against to recognise this response.
        PostRequest<ErrorBean> errorBeanPostRequest = OkGo.<ErrorBean>post("https://api.example/App/Index/sms").upJson(Convert.toJson(sendCodeBean))
                .tag("code");
        errorBeanPostRequest.execute(new HttpResponeListener<ErrorBean>(new TypeToken<ErrorBean>() {
        }, this));
        // Called after the request is queued; `login` below does not make this call.
        super.requestData();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_register_layout;
    }

    @Override
    protected String getTitleText() {
        return "注册";
    }

    /**
     * Tagged "login"; any tag other than "code" is handled in `onSuccess` as the register result.
     */
    private void login(RegisterRequestBean request) {
        PostRequest<ErrorBean> errorBeanPostRequest = OkGo.<ErrorBean>post("https://api.example/App/Index/regist").tag("login")
                .upJson(Convert.toJson(request));
        errorBeanPostRequest.execute(new HttpResponeListener<ErrorBean>(new TypeToken<ErrorBean>() {
        }, this));
    }

    @Override
    public void onSuccess(ErrorBean errorBean, Call call, Response response) {
        // The server message is toasted on every successful response, whether `IsSuccess` is true
        // or not.
        DebugUntil.createInstance().toastStr(errorBean.getMsg());
        super.onSuccess(errorBean, call, response);
        dissmisCustomProgressDialog();
        // The tag set when the request was built comes back on the response's request, which lets
        // one callback serve both calls.
        String tag = (String) response.request().tag();
        if (tag.equals("code")) {
            if (errorBean.IsSuccess()) {
                // The countdown starts only when the server reports success.
                countDowTimerSend();
            }
        } else {
            if (errorBean.IsSuccess()) {
                finish();
            }
        }
    }

    private void countDowTimerSend() {
        TextView textView = findView(R.id.send_code_id);
        // A new timer is built on each successful send, bound to the send button's `TextView`,
        // with 60000 and 1000 passed as its timing arguments.
        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(textView, 60000, 1000);
        mCountDownTimerUtils.start();
    }
}
