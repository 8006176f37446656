/*
 * Shows a full-screen privacy notice that cannot be closed with the back key, by touching outside,
 * or by cancelling, so the user must press one of its two buttons. The caller must call setContent
 * before the view is built, because onActivityCreated passes mContent through AppConfig's helpers
 * into the WebView only once. Either button stores the first-privacy flag in SharedPreferencesUtil
 * and dismisses the dialog. The optional callFinish hook then runs.
 */
package com.app.ui.fragment.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.app.utils.AppConfig;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;

public class AppPrivacyFisrtDialog extends DialogFragment implements View.OnClickListener {
    private View centerPopupContainer;
    /**
     * Optional hook that onClick runs after a button press; when it is null, nothing is notified.
     */
    private callFinish mCallFinish;
    /**
     * HTML body for the WebView. It must be set before onActivityCreated, because initPopupContent
     * reads it once and later changes are not shown.
     */
    private String mContent;
    private WebView myAppWebView;

    public interface callFinish {
        void call();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.centerPopupContainer = inflater.inflate(R.layout.app_privacy_first_dialog_layout, container, false);
        // The title bar is removed while the view is created, before the dialog's content is
        // shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Swallow the back key so the dialog cannot be dismissed with it
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        // MATCH_PARENT together with the transparent background lets the inflated layout draw its
        // own centered card over a see-through full-screen window.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return this.centerPopupContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPopupContent();
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    protected void initPopupContent() {
        this.centerPopupContainer.findViewById(R.id.app_privacy_ll_id).setOnClickListener(this);
        this.centerPopupContainer.findViewById(R.id.app_privacy_ty_id).setOnClickListener(this);
        this.myAppWebView = this.centerPopupContainer.findViewById(R.id.app_privacy_webview_id);
        // The WebView holder's height is three fifths of the screen height, using integer math.
        // For a 1920 px screen: 1920 / 5 = 384, and 384 * 3 = 1152 px.
        this.centerPopupContainer.findViewById(R.id.web_root_id).getLayoutParams().height = (AppConfig.getScreenHeight() / 5) * 3;
        this.myAppWebView.loadDataWithBaseURL(null, AppConfig.webViewImgAuto(AppConfig.getStringToImg(this.mContent)), "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_privacy_ll_id:
                SharedPreferencesUtil.getInstance().setFirstPrivacy(true);
                dismiss();
                break;
            case R.id.app_privacy_ty_id:
                SharedPreferencesUtil.getInstance().setFirstPrivacy(true);
                dismiss();
                break;
        }
        // Runs after dismiss() has been called in either branch, so the callback sees the dialog
        // already closing and the privacy flag already stored.
        if (this.mCallFinish != null) {
            this.mCallFinish.call();
        }
    }

    public void setcallFinish(callFinish mCallFinish) {
        this.mCallFinish = mCallFinish;
    }
}
