/*
 * Shows a full-screen, transparent gift-pack dialog whose open button posts a claim request. On a
 * successful reply it hides the button, resizes the card to its opened artwork and notifies an
 * optional callback. onCreateView inflates the view and sets up the window, and once the activity
 * exists initPopupContent wires the clicks and sizes the card. The host activity must be a
 * BaseActivity, because the click handler and both response handlers drive its wait dialog. show
 * is replaced so the dialog can still be added after the host has saved its state.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.bean.ErrorBean;
import com.app.bean.gg.GgRequestBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 资讯页面，开礼包dialog
 */
public class NewsPeopleParckitDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; every view lookup in this class goes through it, so it is only
     * valid after onCreateView has run.
     */
    private View centerPopupContainer;
    private WebView myAppWebView;
    private String mContent;
    /**
     * Optional listener, run once for each successful claim reply.
     */
    private callFinish mCallFinish;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        centerPopupContainer = inflater.inflate(R.layout.new_people_parckit_dialog, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the card are ignored, so the close button or the claim flow decides when
        // the dialog ends.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return centerPopupContainer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPopupContent();
    }


    public void setContent(String content) {
        mContent = content;
    }

    protected void initPopupContent() {
        centerPopupContainer.findViewById(R.id.click_open).setOnClickListener(this);
        centerPopupContainer.findViewById(R.id.close).setOnClickListener(this);
        // Sizes the card from the numbers 354 and 264 and the width that remains after a space_45
        // margin is removed from each side of the screen.
        AppConfig.setViewLayoutViewHeight(centerPopupContainer.findViewById(R.id.click_xj_bg_root), 354, 264, AppConfig.getScreenWidth() - 2 * getResources().getDimensionPixelOffset(R.dimen.space_45));
        // Reads back the height just set and places the open button at 30% of it; for example, a
        // height of 500 px gives a top margin of 150 px.
        int h = centerPopupContainer.findViewById(R.id.click_xj_bg_root).getLayoutParams().height;
        ((RelativeLayout.LayoutParams)centerPopupContainer.findViewById(R.id.click_open).getLayoutParams()).topMargin= (int) (h*3f/10);
    }

    private void open() {
        // Re-sizes the same card with 417 and 267 for the opened artwork, keeping the same
        // available width, and swaps in the opened background image.
        AppConfig.setViewLayoutViewHeight(centerPopupContainer.findViewById(R.id.click_xj_bg_root), 417, 267, AppConfig.getScreenWidth() - 2 * getResources().getDimensionPixelOffset(R.dimen.space_45));
        centerPopupContainer.findViewById(R.id.click_xj_bg).setBackgroundResource(R.mipmap.open_news_people);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows the host's wait dialog before the network call, and both reply handlers hide
            // it again; the cast fails if the host is not a BaseActivity.
            case R.id.click_open:
                ((BaseActivity) getActivity()).showWaitDialog();
                request();
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    private void request(){
        GgRequestBean requestBean = new GgRequestBean();
        // The stored login token is sent as the user id, and setSign is called only after that
        // field is filled.
        requestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        requestBean.setSign();
        // Posts the bean as a JSON body; the "rec" tag groups this request in OkGo so it can be
        // cancelled by tag.
        OkGo.<String>post("https://server.example/App/Index/recRedpack")
                .tag("rec").upJson(Convert.toJson(requestBean))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Skips all UI work once the fragment is detached, since the activity and
                        // its views may be gone.
                        if (getActivity() == null)
                            return;
                        ((BaseActivity) getActivity()).dissWaitDialog();
                        if (!StringUtil.isEmptyString(s)) {
                            // Only a reply whose text contains a "code" of "200" is parsed; any
                            // other body leaves the dialog as it was, apart from the closed wait
                            // dialog.
                            if (StringUtil.isEmptyString(s) || s.contains("\"code\":\"200\"")) {
                                ErrorBean bean = Convert.fromJson(s, ErrorBean.class);
                                // On success the open button is hidden first so it cannot be
                                // pressed again, then the card switches to its opened state and
                                // the listener runs.
                                if (bean.IsSuccess()) {
                                    centerPopupContainer.findViewById(R.id.click_open).setVisibility(View.GONE);
                                    open();
                                    if(mCallFinish!=null)
                                        mCallFinish.call();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request only hides the wait dialog, and the open button stays
                        // visible so the user can try again.
                        if (getActivity() == null)
                            return;
                        ((BaseActivity) getActivity()).dissWaitDialog();
                    }
                });
    }

    public void setcallFinish(callFinish callFinish) {
        mCallFinish = callFinish;
    }


    /**
     * Callback for a successful claim; it carries no data, so the listener must fetch anything it
     * needs itself.
     */
    public interface callFinish {
        void call();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // By reflection, sets the base DialogFragment's private mDismissed to false and
            // mShownByMe to true, as a normal show would; any reflection failure is ignored and
            // the dialog is still added.
            Field mDismissed = getClass().getSuperclass().getDeclaredField("mDismissed");
            Field mShownByMe = getClass().getSuperclass().getDeclaredField("mShownByMe");

            mDismissed.setAccessible(true);
            mDismissed.setBoolean(this, false);
            mShownByMe.setAccessible(true);
            mShownByMe.setBoolean(this, true);

        } catch (Exception e) {
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss avoids the exception a plain commit throws after the host has saved
        // its state, but then the dialog is not restored with that state.
        ft.commitAllowingStateLoss();
    }
}
