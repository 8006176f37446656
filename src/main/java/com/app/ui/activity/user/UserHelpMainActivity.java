/*
 * Sends user feedback: submit reads the text box, rejects empty text, and posts the token, the
 * content and a sign to the feedback endpoint. The reply's message is shown as a toast, and the
 * screen closes only on success.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.ErrorBean;
import com.app.bean.user.FeedbackRequestBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class UserHelpMainActivity extends BaseActivity<ErrorBean> {
    @Override
    protected int getActivitylayout() {
        return R.layout.user_help_layout;
    }

    @Override
    protected String getTitleText() {
        return "意见与反馈";
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }

    /**
     * The submit branch returns right after sending, so super.click is never reached for it. Every
     * other view falls through to super.click.
     */
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.click:
                EditText editText = findView(R.id.edit_id);
                String content = editText.getText().toString();
                if (StringUtil.isEmptyString(content)) {
                    DebugUntil.createInstance().toastStr("请输入反馈内容！");
                    return;
                }
                FeedbackRequestBean requestBean = new FeedbackRequestBean();
                requestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
                requestBean.setContent(content);
                requestBean.setSign();
                requestData(requestBean);
                return;
        }
        super.click(v);
    }

    /**
     * An overload that takes the filled bean, separate from the no-argument requestData. It
     * enqueues the post tagged with this activity and then calls the base requestData.
     */
    protected void requestData(FeedbackRequestBean requestBean) {
        OkGo.<String>post("https://api.example/App/Index/feedback")
                .upJson(Convert.toJson(requestBean))
                .tag(this)
                .execute(new HttpResponeListener(new TypeToken<ErrorBean>() {
                }, this));

        super.requestData();
    }

    /**
     * The toast comes before the base handling. finish runs only when IsSuccess is true, so after
     * a failed reply the typed text stays in the box for a retry.
     */
    @Override
    public void onSuccess(ErrorBean response, Call call, Response netResponse) {
        DebugUntil.createInstance().toastStr(response.getMsg());
        super.onSuccess(response, call, netResponse);
        if(response.IsSuccess()){
            finish();
        }
    }
}
