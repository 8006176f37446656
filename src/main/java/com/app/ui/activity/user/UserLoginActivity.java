/*
 * Collects a phone number and password, posts a signed login request and, on a successful reply,
 * copies the returned profile into SharedPreferencesUtil and closes the screen. click handles
 * every button. Two of them open other user screens, two open AbortDetailActivity with a title and
 * a type of 0 or 1, and the login button checks both fields before building a LoginRequstBean.
 * login sends that bean through OkGo with an HttpResponeListener bound to this activity, so the
 * parsed LoginSuccessBean comes back through onSuccess. There the profile is stored, two EventBus
 * events of type 1006 and 1008 are posted, and the activity finishes.
 */
package com.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.user.LoginRequstBean;
import com.app.bean.user.respone.LoginSuccessBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.guide.AbortDetailActivity;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Typed on LoginSuccessBean so that the base class's onSuccess callback receives the parsed login
 * reply.
 */
public class UserLoginActivity extends BaseActivity<LoginSuccessBean> {
    @Override
    protected int getActivitylayout() {
        return R.layout.user_login_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    /**
     * Nothing to set up here, because click and onSuccess look up their views when they need them.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }

    @Override
    public void click(View v) {
        switch (v.getId()){
            case R.id.register_click:
                startMyActivity(UserRegisterMainActivity.class);
                break;
            case R.id.login_click:
                // The fields are looked up on each press rather than cached, so each attempt reads
                // the text as it is at that moment.
                EditText mTel = findView(R.id.tel);
                EditText mCode = findView(R.id.code);
                // If either field is empty, a toast is shown and the method returns before any
                // request. With both fields empty, only the phone message appears, because the
                // first check already returns.
                if(StringUtil.isEmptyString(mTel.getText().toString())){
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                if(StringUtil.isEmptyString(mCode.getText().toString())){
                    DebugUntil.createInstance().toastStr("请输入密码");
                    return;
                }
                LoginRequstBean mLoginRequstBean = new LoginRequstBean();
                mLoginRequstBean.setMobile(mTel.getText().toString());
                mLoginRequstBean.setPass(mCode.getText().toString());
                mLoginRequstBean.setImei(AppConfig.getImei());
                // Signing is the last step, after mobile, password and IMEI are all set on the
                // bean.
                mLoginRequstBean.setSign();
                login(mLoginRequstBean);
                break;
            case R.id.forget_click:
                startMyActivity(UserForgetPwdMainActivity.class);
                break;
            // Both agreement links open the same AbortDetailActivity and are told apart by the
            // "type" extra: 0 here and 1 in the next case.
            case R.id.xy:
                Intent mIntent = new Intent();
                mIntent.putExtra("title","用户注册协议");
                mIntent.putExtra("type",0);
                startMyActivity(mIntent,AbortDetailActivity.class);
                break;
            case R.id.ys:
                Intent mIntent1 = new Intent();
                mIntent1.putExtra("title","隐私条款");
                mIntent1.putExtra("type",1);
                startMyActivity(mIntent1,AbortDetailActivity.class);
                break;
        }
        // Runs for every id except the login case that returned early, so the base class's own
        // click handling still applies.
        super.click(v);
    }

    private void login(LoginRequstBean mLoginRequstBean){
        // The TypeToken lets the listener parse the JSON reply into LoginSuccessBean and hand it
        // to this activity's onSuccess. The "login" tag labels the request in OkGo.
        OkGo.<LoginSuccessBean>post("https://api.example/App/Index/login")
                .tag("login")
                .upJson(Convert.toJson(mLoginRequstBean))
                .execute(new HttpResponeListener<LoginSuccessBean>(new TypeToken<LoginSuccessBean>() {
                },this));
    }

    @Override
    public void onSuccess(LoginSuccessBean mErrorBean, Call call, Response response) {
        // The server message is toasted on every reply, successful or not, before the base handler
        // runs and the progress dialog is dismissed.
        DebugUntil.createInstance().toastStr(mErrorBean.getMsg());
        super.onSuccess(mErrorBean, call, response);
        dissmisCustomProgressDialog();
        // Only a successful reply stores data and finishes. On failure the screen stays open with
        // the fields as typed.
        if(mErrorBean.IsSuccess()){
            // The stored mobile is the text still in the tel field, not a value from the reply
            // body.
            SharedPreferencesUtil.getInstance().setUserMobile(((EditText) findView(R.id.tel)).getText().toString());
            SharedPreferencesUtil.getInstance().setUserFace(mErrorBean.getBody().getHeadimg());
            SharedPreferencesUtil.getInstance().setUserLevel(mErrorBean.getBody().getLevel());
            SharedPreferencesUtil.getInstance().setUsercode(mErrorBean.getBody().getCode());
            SharedPreferencesUtil.getInstance().setUserNick(mErrorBean.getBody().getNickname());
            SharedPreferencesUtil.getInstance().setUsergender(mErrorBean.getBody().getSex());
            // The body's id is stored as the token, and UserQbMainActivity later sends getToken as
            // the userid of its requests.
            SharedPreferencesUtil.getInstance().setToken(mErrorBean.getBody().getId());
            SharedPreferencesUtil.getInstance().setDevote(mErrorBean.getBody().getDevote());
            SharedPreferencesUtil.getInstance().setUserAmount(mErrorBean.getBody().getMoney());
            SharedPreferencesUtil.getInstance().setIsLogin(true);
            SharedPreferencesUtil.getInstance().setUserSecret_parent_see(mErrorBean.getBody().getSecret_parent_see());
            SharedPreferencesUtil.getInstance().setUserSecret_son_see(mErrorBean.getBody().getSecret_son_see());
            SharedPreferencesUtil.getInstance().setUserwechat_auth(mErrorBean.getBody().getWechat_auth());
            SharedPreferencesUtil.getInstance().setUseraop_auth(mErrorBean.getBody().getAop_auth());
            SharedPreferencesUtil.getInstance().setparent_nickname(mErrorBean.getBody().getParent_nickname());
            SharedPreferencesUtil.getInstance().setparent_mobile(mErrorBean.getBody().getParent_mobile());

            // The share block is optional. When getShare() is null, the four stored share values
            // keep their previous contents.
            if(mErrorBean.getBody().getShare()!=null){
                SharedPreferencesUtil.getInstance().setShareDesc(mErrorBean.getBody().getShare().getShareDesc());
                SharedPreferencesUtil.getInstance().setShareLink(mErrorBean.getBody().getShare().getShareUrl());
                SharedPreferencesUtil.getInstance().setShareLogo(mErrorBean.getBody().getShare().getShareImg());
                SharedPreferencesUtil.getInstance().setShareTitle(mErrorBean.getBody().getShare().getShareTitle());
            }

            // Two AppConstant events, type 1006 and then 1008, are posted on the default bus
            // before the activity closes.
            EventBus.getDefault().post(new AppConstant().setType(1006));
            EventBus.getDefault().post(new AppConstant().setType(1008));
            finish();
        }
    }
}
