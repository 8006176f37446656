/*
 * Shows a notice's HTML in a WebView. On creation it renders the "content" extra from the
 * launching Intent after passing it through the AppConfig image helpers, and the title comes from
 * the "title" extra. When a detail result arrives, onSuccess reloads the page and the title from
 * that result.
 */
package com.app.ui.activity.notice;

import android.os.Bundle;
import android.webkit.WebView;

import com.app.bean.ad.AbortDetailBean;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConfig;
import com.balenc.nc.R;

import okhttp3.Call;
import okhttp3.Response;

public class NoticeDetailActivity extends BaseActivity<AbortDetailBean> {
    private WebView myAppWebView;

    @Override
    protected int getActivitylayout() {
        return R.layout.notice_detail_main_layout;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        myAppWebView = findView(R.id.abort_webview_id);
        // A null base URL means relative links in the HTML are not resolved against any site.
        myAppWebView.loadDataWithBaseURL(null, AppConfig.webViewImgAuto((AppConfig.getStringToImg(getIntent().getStringExtra("content")))), "text/html", "utf-8", null);
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onSuccess(AbortDetailBean result, Call call, Response response) {
        // A null result leaves the page built from the Intent extras unchanged.
        if (result != null) {
            myAppWebView.loadDataWithBaseURL(null, AppConfig.webViewImgAuto((AppConfig.getStringToImg(result.getContent()))), "text/html", "utf-8", null);
            // getTitleText reads the title from the Intent extra, so the extra must be updated
            // before setMyTitle for the new title to appear.
            getIntent().putExtra("title", result.getTitle());
            setMyTitle();
        }
        super.onSuccess(result, call, response);

    }
}
