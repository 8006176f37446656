/*
 * Shows the web page named by the "url" extra under the title from the "title" extra. When a
 * "mins" extra is present, a circular countdown also runs over the page. When its listener reports
 * progress 1, the screen posts a signed route record for the "id" and "rsid" extras to the tracker
 * endpoint and hides the countdown. The back key steps through the page history before it closes
 * the screen. onDestroy takes the WebView apart before the activity goes.
 */
package com.app.ui.activity.web;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.bean.xcx.XcxInfoRequest;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.CircleTextProgressbar;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class NewsWebviewActivity extends BaseActivity<String> implements CircleTextProgressbar.OnCountdownProgressListener {

    private WebView mWebView;
    private CircleTextProgressbar mCircleTextProgressbar;

    @Override
    protected void onActivityCreate(Bundle bundle) {
        mWebView = findView(R.id.webview_id);
        mCircleTextProgressbar = findView(R.id.progerss);
        WebSettings webSettings = mWebView.getSettings();

        // Text zoom is fixed at 100 percent, so the page keeps its own font sizes.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        // setMixedContentMode exists only from API 21 (Lollipop), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // getSettings returns the same settings object as above, so these calls add to the earlier
        // ones.
        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes every load go to the network rather than the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press of back takes one step and the key's
                // up event is not counted again; returning true consumes the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }

                    finish();
                    return true;
                } else
                    return false;
            }
        });

        // Both overrides defer to the default, which returns false, so links open inside this
        // WebView rather than being handed to another app.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
        setMinu();
    }

    /**
     * Reads the "mins" extra as a whole number of seconds. For example, "30" gives 30 * 1000 =
     * 30000 ms. A value Integer.valueOf cannot parse throws NumberFormatException.
     */
    private void setMinu() {
        String seconds = getIntent().getStringExtra("mins");
        // With no value the bar is hidden and never gets a listener, so this screen then never
        // sends the report in newsXiao.
        if (StringUtil.isEmptyString(seconds)) {
            mCircleTextProgressbar.setVisibility(View.GONE);
        } else {
            mCircleTextProgressbar.setOutLineColor(getResources().getColor(R.color.white));
            mCircleTextProgressbar.setInCircleColor(getResources().getColor(R.color.main_app_color));
            mCircleTextProgressbar.setProgressColor(getResources().getColor(R.color.white));
            mCircleTextProgressbar.setProgressLineWidth(getResources().getDimensionPixelOffset(R.dimen.space_3));
            // This screen is registered under code 1; onProgress ignores the code.
            mCircleTextProgressbar.setCountdownProgressListener(1, this);
            mCircleTextProgressbar.setTimeMillis(Integer.valueOf(seconds) * 1000);
            mCircleTextProgressbar.start();
        }
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.news_webview_layout;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent and stopped before destroy(), and the field is
        // nulled afterwards so nothing later uses a destroyed view.
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {
            }
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onProgress(int what, int progress) {
        // The text is the raw value reported with a percent sign added. The report is sent when
        // that value equals 1 and the bar is then hidden.
        mCircleTextProgressbar.setText(progress + "%");
        if (progress == 1) {
            newsXiao();
            mCircleTextProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the request from the stored token as user id, action 2, type 1, and the "id" and
     * "rsid" extras, then calls setSign after every field is set.
     */
    private void newsXiao() {
        XcxInfoRequest mXcxInfoRequest = new XcxInfoRequest();
        mXcxInfoRequest.setUserid(SharedPreferencesUtil.getInstance().getToken());
        mXcxInfoRequest.setAction(2);
        mXcxInfoRequest.setRid(getIntent().getStringExtra("id"));
        mXcxInfoRequest.setRouteSid(getIntent().getStringExtra("rsid"));
        mXcxInfoRequest.setType(1);
        mXcxInfoRequest.setSign();
        // Sent as a JSON body tagged "news"; the success handler ignores the response body.
        OkGo.post("https://tracker.example/App/Index/userRoute").tag("news")// 请求方式和请求url
                .upJson(Convert.toJson(mXcxInfoRequest))// 这里需要上传的接参数
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                    }
                });
    }
}
