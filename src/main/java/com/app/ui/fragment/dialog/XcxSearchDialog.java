/*
 * Shows a full-height search form at the bottom with three text fields and a date field, and
 * passes their current text to a listener on search or reset. init binds the fields and clears
 * them once onCreateView has inflated the layout. Tapping the date opens a picker that writes a
 * zero-padded year-month-day string into the date field. Neither search nor reset closes the
 * dialog; the listener receives the instance so it can dismiss it.
 */
package com.app.ui.fragment.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.app.utils.AppConfig;
import com.balenc.nc.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class XcxSearchDialog extends DialogBaseFragment implements View.OnClickListener {

    private View mView;
    private playCall mPlayCall;
    private List<Integer> mLs;
    /**
     * Form fields bound in init; they are read as plain strings, so an untouched field reports an
     * empty string.
     */
    EditText sid;
    EditText num;
    TextView date;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.xcx_search_dialog_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        // When the keyboard opens, the window pans instead of resizing, so the focused field stays
        // visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);
        return mView;
    }

    private void init() {
        sid = mView.findViewById(R.id.sid);
        num = mView.findViewById(R.id.num);
        date = mView.findViewById(R.id.date);
        mView.findViewById(R.id.hf).setOnClickListener(this);
        mView.findViewById(R.id.search).setOnClickListener(this);
        mView.findViewById(R.id.date).setOnClickListener(this);

        // The fields start empty each time the view is created.
        sid.setText("");
        num.setText("");
        date.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date:
                selectDate();
                break;
            // Reset clears all three fields before reporting them, so the listener always receives
            // three empty strings from this button.
            case R.id.hf:
                sid.setText("");
                num.setText("");
                date.setText("");
                if (mPlayCall != null)
                    mPlayCall.call(num.getText().toString(), date.getText().toString(), sid.getText().toString(), XcxSearchDialog.this);
                break;
            // Search reports the fields exactly as typed, without checking them.
            case R.id.search:
                if (mPlayCall != null)
                    mPlayCall.call(num.getText().toString(), date.getText().toString(), sid.getText().toString(), XcxSearchDialog.this);
                break;
        }
    }


    private void selectDate() {
        // The picker opens on today's date, taken from the device calendar.
        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                StringBuilder date_create = new StringBuilder();
                date_create.append(year);
                // DatePicker months start at 0, so one is added; zero-padding keeps the width
                // fixed. For example, month 0 and day 5 append "-01-05" after the year.
                date_create.append(String.format(Locale.CHINA, "-%02d", month + 1));
                date_create.append(String.format(Locale.CHINA, "-%02d", dayOfMonth));
                date.setText(date_create.toString());
            }
        }, y, m, d).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int screenWidth = AppConfig.getScreenWidth();
            // The height fills the screen here, where the other sheets only wrap their content.
            dialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void show(FragmentManager manager, String tag, List<Integer> ls) {
        super.show(manager, tag);
        mLs = ls;
    }

    public void setPlatCall(playCall platCall) {
        mPlayCall = platCall;
    }


    public interface playCall {
        /**
         * Mind the argument order: num, then date, then sid, then the dialog so the listener can
         * dismiss it.
         */
        void call(String num, String date, String sid, XcxSearchDialog dialog);
    }
}
