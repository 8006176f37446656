/*
 * Shows a screen-wide sheet at the bottom with two choices and a cancel button, and reports the
 * chosen index to a listener set through setPlatCall. onCreateView inflates the view,
 * onActivityCreated attaches the click handlers, and onStart widens the window to the screen
 * width.
 */
package com.app.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.app.utils.AppConfig;
import com.balenc.nc.R;

/**
 * 玩法选择
 */
public class PlaySelectDialog extends DialogBaseFragment implements View.OnClickListener {

    private View mView;
    private playCall mPlayCall;




    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init runs before the superclass call and depends on mView, which onCreateView has
        // already set.
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.play_select_dialog_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);
        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cencal:
                dismiss();
                break;
            // Choosing an option reports 0 or 1 but leaves the dialog open; the listener receives
            // the instance so it can dismiss it. Without a listener the tap does nothing.
            case R.id.click1:
                if (mPlayCall != null)
                    mPlayCall.call(0, this);
                break;

            case R.id.click2:
                if (mPlayCall != null)
                    mPlayCall.call(1, this);

                break;
        }
    }

    private void init() {
        mView.findViewById(R.id.click1).setOnClickListener(this);
        mView.findViewById(R.id.click2).setOnClickListener(this);
        mView.findViewById(R.id.cencal).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int screenWidth = AppConfig.getScreenWidth();
            // The size is applied in onStart, once the dialog window exists; the width is the full
            // screen and the height follows the content.
            dialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    public void setPlatCall(playCall platCall) {
        mPlayCall = platCall;
    }


    public interface playCall {

        /**
         * type is 0 for the first option and 1 for the second.
         */
        void call(int type, PlaySelectDialog dialog);

    }
}
