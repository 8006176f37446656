/*
 * Lets the user paste text containing a link, sends the first web URL found in it to a conversion
 * endpoint, and shows the same text with every URL replaced by the returned link. The result can
 * then be copied to the clipboard or shared. mEdit1 holds the input and mEdit2 holds the result;
 * after a successful conversion the input is disabled, so replaceUrl rewrites the same text that
 * was sent. AppConfig.mCopy pre-fills the input when the screen opens and is cleared in onDestroy.
 */
package com.app.ui.activity.lj;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.app.bean.lj.LjBean;
import com.app.bean.lj.LjRequestBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.shared.CustomSharedDialog;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.regex.Matcher;

import okhttp3.Call;
import okhttp3.Response;

public class LjMainActivity extends BaseActivity<String> {
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mEdit1 = findView(R.id.edit1);
        mEdit2 = findView(R.id.edit2);
        // Text placed in AppConfig.mCopy before launch is shown as the input; an empty or null
        // value leaves the field blank.
        if (!StringUtil.isEmptyString(AppConfig.mCopy)) {
            mEdit1.setText(AppConfig.mCopy);
        }
    }

    private EditText mEdit1;
    private EditText mEdit2;

    @Override
    protected int getActivitylayout() {
        return R.layout.lj_zh_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "一键转换";
    }

    @Override
    public void click(View v) {
        // Each failed check returns early, so super.click is reached only when the action went
        // ahead or the id matched no case.
        switch (v.getId()) {
            case R.id.click1:
                String item = mEdit1.getText().toString();
                if (StringUtil.isEmptyString(item)) {
                    DebugUntil.createInstance().toastStr("内容不能为空！");
                    return;
                }
                // Only the first URL is sent for conversion, but replaceUrl later replaces every
                // URL in the input with the single returned link.
                String url = getUrl(item);
                if (StringUtil.isEmptyString(url)) {
                    DebugUntil.createInstance().toastStr("没有找到转换链接");
                    return;
                }
                requestData(url);
                break;
            case R.id.click2:
                String copyLink = mEdit2.getText().toString();
                if (StringUtil.isEmptyString(copyLink)) {
                    DebugUntil.createInstance().toastStr("还没转换链接");
                    return;
                }

                // The toast appears only when copy returns true; a failed copy stays silent.
                if (copy(copyLink)) {
                    DebugUntil.createInstance().toastStr("复制成功！");
                }
                break;
            case R.id.click3:
                String shareLink = mEdit2.getText().toString();
                if (StringUtil.isEmptyString(shareLink)) {
                    DebugUntil.createInstance().toastStr("还没转换链接");
                    return;
                }

                showSharedDialog(shareLink);
                break;
        }
        super.click(v);
    }

    private CustomSharedDialog mCustomSharedDialog;

    private void showSharedDialog(String url) {
        if (mCustomSharedDialog == null) {
            mCustomSharedDialog = new CustomSharedDialog();
        }
        // The one dialog instance is reused, and a second tap while it is showing does nothing
        // instead of showing the same fragment again.
        if (mCustomSharedDialog.isVisible()) {
            return;
        }
        mCustomSharedDialog.setType(-1);
        mCustomSharedDialog.setTitle(url);
        mCustomSharedDialog.setContent(url);
        mCustomSharedDialog.show(getSupportFragmentManager(), "shared");
    }

    private String getUrl(String item) {
        Matcher matcher = Patterns.WEB_URL.matcher(item);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    private String replaceUrl(String url) {
        // quoteReplacement makes any '$' or '\' in the returned link literal rather than a group
        // reference.
        return Patterns.WEB_URL.matcher(mEdit1.getText().toString()).replaceAll(Matcher.quoteReplacement(url));
    }

    /**
     * 请求数据
     *
     * @param url
     */
    protected void requestData(String url) {
        LjRequestBean mLjRequestBean = new LjRequestBean();
        mLjRequestBean.setLink(getUrl(url));
        mLjRequestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        mLjRequestBean.setSign();


        PostRequest request = OkGo.post("https://api.example/App/Index/changeLink")
                .tag(this)
                .upJson(Convert.toJson(mLjRequestBean));
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The body is parsed only when it is non-empty and contains a "code":"200" field;
                // IsSuccess then decides whether the result is shown.
                if (!StringUtil.isEmptyString(s) && (StringUtil.isEmptyString(s) || s.contains("\"code\":\"200\""))) {
                    LjBean mLjBean = Convert.fromJson(s, LjBean.class);
                    if (mLjBean.IsSuccess()) {
                        mEdit2.setText(replaceUrl(mLjBean.getBody()));
                        // Locking the input keeps replaceUrl's source text the same as the text
                        // that was converted.
                        mEdit1.setEnabled(false);
                    }
                }
            }
        });
    }


    public boolean copy(String text) {
        boolean isSuccess;
        try {
            int sdk = Build.VERSION.SDK_INT;
            // Before Honeycomb only the text-based clipboard exists; newer releases take a
            // ClipData with a label.
            if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(text);
            } else {
                android.content.ClipboardManager clip = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("TSMS", text);
                clip.setPrimaryClip(clipData);
            }
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    @Override
    protected void onDestroy() {
        // Clears the shared pre-fill so the next launch does not show stale text.
        AppConfig.mCopy = null;
        super.onDestroy();
    }
}
