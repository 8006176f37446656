/*
 * Two privacy switches mirror "1"/"0" values kept in `SharedPreferences` and report each change to
 * the server. `onActivityCreate` restores the checked state and only then attaches the listener.
 * Each toggle first writes the new value locally, then posts the matching type with
 * `requestData(String)`. The server's message is toasted once it replies.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.app.bean.ErrorBean;
import com.app.bean.user.SecretSetRequestBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class UserYsSttingActivity extends BaseActivity<String> implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mswitch1 = findView(R.id.switch1);
        mswitch2 = findView(R.id.switch2);
        String sr = SharedPreferencesUtil.getInstance().getUserSecret_parent_see();
        String dr = SharedPreferencesUtil.getInstance().getUserSecret_son_see();
        // Only the exact value "1" checks a switch; any other stored value leaves it unchecked.
        if(sr.equals("1")){
            mswitch1.setChecked(true);
        }
        if(dr.equals("1")){
            mswitch2.setChecked(true);
        }
        // Listeners are attached after the restore, so the `setChecked` calls above do not trigger
        // `onCheckedChanged` or send requests.
        mswitch1.setOnCheckedChangeListener(this);
        mswitch2.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_yssetting_layout;
    }

    @Override
    protected String getTitleText() {
        return "隐私";
    }
    Switch   mswitch1;
    Switch mswitch2;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            // `switch1` stores the parent_see value and sends type "2"; `switch2` stores the
            // son_see value and sends type "1".
            case R.id.switch1:
                if(isChecked){
                    // The local value is written before the request goes out, whatever the server
                    // later answers.
                    SharedPreferencesUtil.getInstance().setUserSecret_parent_see("1");
                }else{
                    SharedPreferencesUtil.getInstance().setUserSecret_parent_see("0");
                }
                requestData("2");
                break;
            case R.id.switch2:
                if(isChecked){
                    SharedPreferencesUtil.getInstance().setUserSecret_son_see("1");
                }else{
                    SharedPreferencesUtil.getInstance().setUserSecret_son_see("0");
                }
                requestData("1");
                break;
        }
    }
    /**
     * The request carries only the userid and the type string; the new checked state is not
     * included.
     */
    protected void requestData(String type) {
        SecretSetRequestBean userInfoRequest = new SecretSetRequestBean();
        userInfoRequest.setUserid(SharedPreferencesUtil.getInstance().getToken());
        userInfoRequest.setType(type);
        userInfoRequest.setSign();
        // The tag is the literal string "this", not the activity instance.
        PostRequest<String> stringPostRequest = OkGo.<String>post("https://api.example/App/Index/secretSet").tag("this")
                .upJson(Convert.toJson(userInfoRequest));
        stringPostRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                dissmisCustomProgressDialog();
                ErrorBean errorBean=Convert.fromJson(body,ErrorBean.class);
                // The server's message is shown for every reply that parses.
                DebugUntil.createInstance().toastStr(errorBean.getMsg());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failures go to the base class's `error` with the raw response.
                error(response);
            }
        });
        // Called after the request is queued, as in the other screens.
        super.requestData();
    }
}
