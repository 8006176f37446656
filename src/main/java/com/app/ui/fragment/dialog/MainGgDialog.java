/*
 * Full-screen centered notice dialog. The caller passes a NoticeBean to setData before the view is
 * built, and initPopupContent shows its title in a TextView and its info as HTML in a WebView with
 * JavaScript turned off. Touching outside does not close it; the close button dismisses it, and
 * since cancelable is never turned off, the back key still cancels it.
 */
package com.app.ui.fragment.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.bean.gg.NoticeBean;
import com.app.utils.AppConfig;
import com.balenc.nc.R;

public class MainGgDialog extends DialogFragment implements View.OnClickListener {
    private View centerPopupContainer;
    /**
     * When this is null, the title and WebView are left empty, but the dialog still shows and can
     * still be closed.
     */
    private NoticeBean mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.centerPopupContainer = inflater.inflate(R.layout.gg_dialog, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return this.centerPopupContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPopupContent();
    }

    protected void initPopupContent() {
        this.centerPopupContainer.findViewById(R.id.close).setOnClickListener(this);
        // Passes the content area's width, which is the screen width minus space_45 on each side,
        // along with the fixed pair 1442 and 861, to AppConfig.setViewLayoutViewHeight.
        AppConfig.setViewLayoutViewHeight(this.centerPopupContainer.findViewById(R.id.click_xj_bg_root), 1442, 861, AppConfig.getScreenWidth() - (getResources().getDimensionPixelOffset(R.dimen.space_45) * 2));
        if (this.mData != null) {
            ((TextView) this.centerPopupContainer.findViewById(R.id.title)).setText(this.mData.getTitle());
            WebView info = this.centerPopupContainer.findViewById(R.id.click_xj_bg);
            // With JavaScript disabled, the notice HTML is shown as static markup only.
            info.getSettings().setJavaScriptEnabled(false);
            info.loadDataWithBaseURL(null, AppConfig.webViewImgAuto(AppConfig.getStringToImg(this.mData.getInfo())), "text/html", "utf-8", null);
        }
    }

    public void setData(NoticeBean data) {
        this.mData = data;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            dismiss();
        }
    }
}
