/*
 * setErrorType is the single entry point: it stores the state that the click handler later checks,
 * then shows the layer with or without the spinner, or hides it. Reload taps go to the listener
 * set with setOnLayoutClickListener. The constants skip 3, and any value not listed hides the
 * layer just as HIDE_LAYOUT does.
 */
package com.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state layer over a fragment's content: a spinner while loading, a message for no data or a
 * network error (tapping it asks to load again), or nothing once the content is shown.
 * Its children are built in code.
 */
public class EmptyLayout extends LinearLayout {
    /**
     * Only these four values are handled; the click handler treats 1 and 5 as the states that
     * offer a reload.
     */
    private static final int NETWORK_ERROR = 1;
    private static final int NETWORK_LOADING = 2;
    private static final int HIDE_LAYOUT = 4;
    private static final int NODATA_ENABLE_CLICK = 5;

    private final ProgressBar mLoading;
    private final TextView mMessage;
    private OnClickListener mLayoutClickListener;
    private int mErrorType = HIDE_LAYOUT;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mLoading = new ProgressBar(context);
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setTextColor(Color.GRAY);
        mMessage.setPadding(0, 24, 0, 0);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The whole layer is the tap target, not just the message.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the error and no-data states offer a reload; a tap while loading is ignored.
                if ((mErrorType == NETWORK_ERROR || mErrorType == NODATA_ENABLE_CLICK) && mLayoutClickListener != null) {
                    mLayoutClickListener.onClick(v);
                }
            }
        });
        // Starts hidden, so the content shows until a state is set.
        setErrorType(HIDE_LAYOUT);
    }

    /**
     * 1 network error, 2 loading, 4 hidden (content shown), 5 no data.
     */
    public void setErrorType(int type) {
        // Stored before the views change, so the click check always sees the state that is on
        // screen.
        mErrorType = type;
        switch (type) {
            case NETWORK_ERROR:
                show(false, "网络连接失败，点击重试");
                break;
            case NETWORK_LOADING:
                show(true, "加载中…");
                break;
            case NODATA_ENABLE_CLICK:
                show(false, "暂无数据，点击刷新");
                break;
            // Covers HIDE_LAYOUT and any unknown value, such as 3, both of which hide the layer.
            // mErrorType still keeps the number, but a GONE view receives no taps.
            default:
                setVisibility(GONE);
                break;
        }
    }

    /**
     * Shared by the visible states: the layer becomes visible, and only the spinner's visibility
     * and the message text change.
     */
    private void show(boolean loading, String message) {
        setVisibility(VISIBLE);
        mLoading.setVisibility(loading ? VISIBLE : GONE);
        mMessage.setText(message);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        mLayoutClickListener = listener;
    }
}
