/*
 * Shows one of two web pages in a JavaScript-enabled WebView, chosen from the launching intent,
 * and takes the title from the intent as well. requestData separately fetches a help entry by the
 * intent's id through HttpResponeListener, which reports to this activity as an AbortDetailBean.
 * getConfigJSON reads the bundled xieyi.txt asset into a string.
 */
package com.app.ui.activity.guide;

import android.os.Bundle;
import android.webkit.WebView;

import com.app.bean.ad.AbortDetailBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.balenc.nc.R;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AbortDetailActivity extends BaseActivity<AbortDetailBean> {

    private WebView myAppWebView;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        myAppWebView = findView(R.id.abort_webview_id);
        myAppWebView.getSettings().setJavaScriptEnabled(true);
        // A type extra of 1, or an id of "privacy", loads the first page. Any other case,
        // including no type extra (which defaults to 0), loads the second.
        if(getIntent().getIntExtra("type",0)==1 || "privacy".equals(getIntent().getStringExtra("id"))){
            myAppWebView.loadUrl("http://backend.example/Share/ys");
        } else {
            myAppWebView.loadUrl("http://backend.example/Share/xieyi");
        }


    }

    @Override
    protected int getActivitylayout() {
        return R.layout.abort_detail_main_layout;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void requestData() {
        // The id extra is joined into the path as is, so a missing extra gives a path ending in
        // "null".
        OkGo.<AbortDetailBean>get("https://helpcenter.example/helps/" + getIntent().getStringExtra("id"))
                .tag(this)
                .execute(new HttpResponeListener<AbortDetailBean>(new TypeToken<AbortDetailBean>() {
                }, this));
    }


    private String getConfigJSON() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(getAssets().open("xieyi.txt"));
            byte[] buffer = new byte[4096];
            int l;
            // Reads 4 KB at a time until read returns -1 at end of stream. An IOException is
            // swallowed, so the method returns whatever was read so far, which may be an empty
            // string.
            while ((l = bis.read(buffer)) > 0) {
                bos.write(buffer, 0, l);
            }
        } catch (IOException e) {
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
            }
        }
        return bos.toString();
    }
}
