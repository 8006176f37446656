/*
 * Shows a screen-wide grid of group entries at the bottom, four per row. A tapped group is
 * reported to a listener only if the stored user level allows it. init runs in onActivityCreated
 * and feeds the adapter with the list passed to the three-argument show, so the list must be
 * supplied that way. Every item tap closes the dialog, whether or not the listener was called.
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.app.ui.adapter.lsl.ZbDialogListAdapter;
import com.app.utils.AppConfig;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

/**
 * 组别
 */
public class ZbSelectDialog extends DialogBaseFragment implements SuperBaseAdapter.SpanSizeLookup {

    private View mView;
    private playCall mPlayCall;
    /**
     * Items for the grid; only init reads them, so they must be set before the view is built.
     */
    private List<Integer> mLs;
    SuperRecyclerView mSuperRecyclerView;
    ZbDialogListAdapter mZbDialogListAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.zb_dialog_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);
        return mView;
    }


    private void init() {
        mSuperRecyclerView = mView.findViewById(R.id.recycle_id);
        // Pull-to-refresh and load-more are switched off because the list is fixed.
        mSuperRecyclerView.setRefreshEnabled(false);
        mSuperRecyclerView.setLoadMoreEnabled(false);
        mZbDialogListAdapter = new ZbDialogListAdapter(getActivity());
        // The grid has four columns, and getSpanSize gives every item one column, so each row
        // holds four items.
        mSuperRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mZbDialogListAdapter.setSpanSizeLookup(this);
        mSuperRecyclerView.setAdapter(mZbDialogListAdapter);
        mZbDialogListAdapter.addData(mLs);
        mZbDialogListAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The level is stored as text and parsed on each tap. A missing or non-numeric
                // value throws, the callback is skipped, and the dialog still closes.
                String text = SharedPreferencesUtil.getInstance().getUserLevel();
                try {
                    int userLevel = Integer.valueOf(text);
                    // The adapter position is shifted down by one before the comparison. For
                    // example, with level "2" a tap at position 3 becomes 2 and is reported, while
                    // position 4 becomes 3 and is not.
                    position = position - 1;
                    if (position <= userLevel) {
                        if (mPlayCall != null)
                            mPlayCall.call(position, ZbSelectDialog.this);
                    }
                } catch (Exception e) {

                }
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int screenWidth = AppConfig.getScreenWidth();
            dialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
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
         * type is the shifted position, which is never above the user's level.
         */
        void call(int type, ZbSelectDialog dialog);

    }


    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        // Each item takes a single cell of the four-column grid.
        return 1;
    }
}
