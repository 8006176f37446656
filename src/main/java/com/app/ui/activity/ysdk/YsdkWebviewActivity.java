/*
 * Opens a WebView page that can drive app downloads and installs through a JavaScript bridge named
 * "android". The page is either the "url" extra (when "type" is 1) or a URL built from app id,
 * device id, user token and an MD5 sign. Bridge calls that download or launch apps act only while
 * the shown page has the scheme and host of the opened one, which onPageStarted keeps up to date.
 * Downloads run through the OkServer DownloadManager, and a finished APK opens the system
 * installer. The page hears of progress through download_result callbacks ("start", "success",
 * "installed") and can poll the percent. A package-added broadcast also sends "installed".
 */
package com.app.ui.activity.ysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConfig;
import com.app.utils.MD5Util;
import com.app.utils.common.LogUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YsdkWebviewActivity extends BaseActivity<String> {

    private WebView mWebView;
    /** The page this screen opened, and the page now shown: the bridge serves only the opened site. */
    private String mOpenedUrl;
    /**
     * Volatile, because onPageStarted writes it on the UI thread while bridge methods read it on
     * the WebView's JavaScript thread.
     */
    private volatile String mPageUrl;

    @Override
    protected void onActivityCreate(Bundle bundle) {

        // Registered first and unregistered in onDestroy, so the receiver lives exactly as long as
        // the screen.
        registerReceiverInstall();
        // The target folder is set before any task can be added in start_single, so every APK
        // lands in the same folder under external storage.
        downloadManager = DownloadService.getDownloadManager();
        //指定文件保存的文件夹
        downloadManager.setTargetFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aaa/");
        mWebView = findView(R.id.webview_id);
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets the page load some insecure subresources, such as images,
            // while still blocking others.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        WebSettings settings = mWebView.getSettings();

        /**
         * 此处需要打开JS
         */
        settings.setJavaScriptEnabled(true);

        /**
         * 设置js接口类，JsInterface为需要被js调用的类；android为供js调用的对象名
         */
        mWebView.addJavascriptInterface(new JsInterface(), "android");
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
        // Every page load goes to the network, never to the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back walks the page history one step per key-down; with no history left, it
                // closes the screen.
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

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded for every page start, redirects included, so isOpenedSite always judges
                // the page now loading.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

        });
        // Type 1 (any other value, or a missing extra, counts as 0) loads the given URL as is.
        // Both fields are seeded before loading, so the site check works even before the first
        // onPageStarted.
        if (getIntent().getIntExtra("type", 0) == 1) {
            mOpenedUrl = mPageUrl = getIntent().getStringExtra("url");
            mWebView.loadUrl(getIntent().getStringExtra("url"));
        } else {
            final String appId = "YOUR_APP_ID";
            final String secretKey = "YOUR_SECRET_KEY";
            final String channel = "1";
            final String platform = "1";
            final String oaid = AppConfig.getImei();
            final String clientId = AppConfig.getImei();
            final String uuid = SharedPreferencesUtil.getInstance().getToken();
            // The sign input is secretKey, appId, clientId, uuid, oaid and channel joined with
            // nothing between them. With K, A, D, T, D and 1 it is "KADTD1", and the device id
            // appears twice because oaid and clientId are the same value.
            String source = String.format("%s%s%s%s%s%s", secretKey, appId, clientId, uuid, oaid, channel);
            // channel goes into the sign but not into the query, while platform goes into the
            // query only; the sign is the MD5 of the source in UTF-8.
            String url = String.format("https://yuwan.xinliangxiang.com/?platform=%s&deviceIdentity=%s&appId=%s&mediaUserId=%s&sign=%s&oaid=%s", platform, clientId, appId, uuid, MD5Util.MD5Encode(source, "UTF-8"), oaid);
            mOpenedUrl = mPageUrl = url;
            mWebView.loadUrl(url);
        }
    }

    //判断手机是否安装了某个应用的方法
    public boolean isAvilible(String packageName) {
        //拿到PackageManager对象
        PackageManager packageManager = getPackageManager();
        //获取所有已经安装的包
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //存放所有已安装的包名
        List<String> installApks = new ArrayList<>();
        //循环遍历,得出所有已安装应用包的包名，保存到installApks
        if (packageInfos != null) {
            // Collects every installed package name, and the method answers with a linear contains
            // over that list.
            for (int i = 0; i < packageInfos.size(); i++) {
                installApks.add(packageInfos.get(i).packageName);
            }
        }
        //installApks此时保存的就是所有安装好的apk包信息，然后与要验证的包名进行比较，判断是否存在即可
        return installApks.contains(packageName);
    }

    /** True while the page shown is on the scheme and host of the page this screen opened. */
    private boolean isOpenedSite() {
        // getAuthority includes any port. For example, a page on host:8080 does not match an
        // opened page on host, and an http page does not match an https one.
        Uri opened = Uri.parse(mOpenedUrl), page = Uri.parse(mPageUrl);
        return TextUtils.equals(opened.getScheme(), page.getScheme()) && TextUtils.equals(opened.getAuthority(), page.getAuthority());
    }

    private void invokeJSMethod(final String methodName, final String args) {
        if (mWebView == null) { // the screen is gone; a download can end after it
            return;
        }
        // Posted to the view's thread because evaluateJavascript must run on the UI thread, while
        // callers include bridge methods and download callbacks. The call built is name("args"),
        // for example download_result("start"), or name() when args is null.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                StringBuilder callbackUrl = new StringBuilder();
                callbackUrl.append("javascript:");
                callbackUrl.append(methodName);
                callbackUrl.append("(");
                if (args != null) {
                    callbackUrl.append("\"").append(args).append("\"");
                }
                callbackUrl.append(")");
                // Checked again because the runnable can run after onDestroy has nulled the field.
                if (mWebView != null) {
                    mWebView.evaluateJavascript(callbackUrl.toString(), null);
                }
            }
        });
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.ywsdk_webview_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Same teardown order as before: detach, stop, disable JavaScript, clear, then destroy,
        // with failures from destroy swallowed.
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
        // Pairs with registerReceiverInstall in onActivityCreate.
        unregisterReceiver(mInstallReceiver);
        super.onDestroy();
    }

    public static class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any package added, not only the one downloaded here, makes the page receive
            // "installed". The cast relies on this receiver being registered by this activity, as
            // registerReceiverInstall does. Removed and replaced events are read but trigger
            // nothing.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                String packageName = intent.getData().getSchemeSpecificPart();
                ((YsdkWebviewActivity) context).installEd();
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
                String packageName = intent.getData().getSchemeSpecificPart();

            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED)) {
                String packageName = intent.getData().getSchemeSpecificPart();

            }
        }
    }

    private InstallReceiver mInstallReceiver;

    /**
     * Gson target for the JSON string the page passes to startDownloadTask and installApp;
     * appName, downloadUrl and packageName are the fields read.
     */
    public class DownloadInfo {
        public String appName;
        public String downloadUrl;
        public String packageName;
        public String String;
    }

    /**
     * Percent of the current download: the fraction from the library times 100, truncated by the
     * int cast, so 0.456 becomes 45. It stays 0 until the first progress report.
     */
    private int mProgresss;
    private DownloadManager downloadManager;

    /**
     * The WebView calls these methods on its own background thread, not the UI thread.
     */
    private class JsInterface {

        @JavascriptInterface
        public String getUUid() {
            return AppConfig.getImei();
        }

        @JavascriptInterface
        public String getImeiAll(Context context) {
            return AppConfig.getImei();
        }

        @JavascriptInterface
        public void startDownloadTask(String appName, String isShowInstallDialog) {
            // Despite its name, appName carries the JSON for a DownloadInfo, and
            // isShowInstallDialog is not read.
            if (!isOpenedSite()) {
                return;
            }
            DownloadInfo downloadInfo = new Gson().fromJson(appName, DownloadInfo.class);

            start_single(downloadInfo);

        }

        @JavascriptInterface
        public String getOaid() {
            // Comes from the "oaid" intent extra, so it is null when the extra is absent; the
            // signed URL uses AppConfig.getImei for oaid instead.
            return getIntent().getStringExtra("oaid");
        }

        @JavascriptInterface
        public String getImei(Context context) {
            return AppConfig.getImei();
        }

        @JavascriptInterface
        public void installApp(String appName) {
            if (!isOpenedSite()) {
                return;
            }
            DownloadInfo downloadInfo = new Gson().fromJson(appName, DownloadInfo.class);
            // An app that is already installed gets an immediate "installed" callback and no
            // download.
            if (isAvilible(downloadInfo.packageName)) {
                invokeJSMethod("download_result", "installed");
            } else {
                start_single(downloadInfo);
            }
        }

        @JavascriptInterface
        public int getDownloadProgress() {
            return mProgresss;
        }

        @JavascriptInterface
        public void uninstallApplication(String s) {
        }

        /**
         * Unlike the download and launch methods, this query is not limited to the opened site.
         */
        @JavascriptInterface
        public boolean isInstall(String packageName) {
            return isAvilible(packageName);
        }

        @JavascriptInterface
        public boolean launchAppByPackageName(String packageName) {
            if (!isOpenedSite()) {
                return false;
            }
            // Returns false when the page is off-site or the app is not installed. It returns true
            // for an installed app even when getLaunchIntentForPackage finds no launcher activity
            // and nothing starts.
            boolean result = isAvilible(packageName);
            if (!result) {
                return result;
            }
            PackageManager packageManager = getPackageManager();
            Intent intent = new Intent();
            intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                startActivity(intent);
            }
            return result;
        }

        /**
         * 关闭当前activity
         */
        @JavascriptInterface
        public void closeCurrentUI() {
            LogUtils.i("===");
            finish();
        }
    }

    /**
     * removeAllTask runs first, so only one download is ever active, and a new request replaces
     * the one before. The file is named appName plus ".apk", so "Foo" is saved as Foo.apk.
     */
    public void start_single(DownloadInfo downloadInfo) {
        GetRequest request = OkGo.get(downloadInfo.downloadUrl);
        downloadManager.removeAllTask();
        downloadManager.addTask(downloadInfo.appName + ".apk", downloadInfo.packageName, request, new DownloadListener() {
            @Override
            public void onProgress(com.lzy.okserver.download.DownloadInfo progress) {
                // Stores the percent that getDownloadProgress hands to the page.
                mProgresss = (int) (progress.getProgress() * 100);

                LogUtils.i("progress---" + mProgresss);
            }

            @Override
            public void onFinish(com.lzy.okserver.download.DownloadInfo info) {
                // The listener is removed before installing, so no further callbacks arrive for
                // this task; "success" is sent once the installer has been asked to open.
                info.removeListener();
                File file = new File(info.getTargetPath());
                installApp(file);
                invokeJSMethod("download_result", "success");
            }

            // On failure the page gets no download_result callback.
            @Override
            public void onError(com.lzy.okserver.download.DownloadInfo progress, String errorMsg, Exception e) {

            }
        });
        // Sent as soon as the task is queued, before any progress arrives.
        invokeJSMethod("download_result", "start");
    }


    /**
     * 安装应用
     * file 文件
     */
    public void installApp(File file) {
        // A null or missing file ends the call without opening the installer.
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        // From API 24 (N), file URIs cannot be passed to other apps, so the APK goes through the
        // FileProvider with a read grant. NEW_TASK is needed because the intent starts from the
        // application context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent();
            Uri uri = FileProvider.getUriForFile(ThisAppApplication.getInstance().getApplicationContext(), "com.balenc.nc.fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            ThisAppApplication.getInstance().getApplicationContext().startActivity(intent);
        } else {
            AppConfig.Instanll(file);
        }
    }

    /**
     * Called from InstallReceiver when any package is added.
     */
    public void installEd() {
        invokeJSMethod("download_result", "installed");
    }

    private void registerReceiverInstall() {
        IntentFilter filter = new IntentFilter();
        mInstallReceiver = new InstallReceiver();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        registerReceiver(mInstallReceiver, filter);
    }
}
