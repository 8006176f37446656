/*
 * Toolbar that extends under the status bar on API 19 and later. Measuring adds the status bar
 * height, and layout then places only the last child, starting half that height down.
 */
package com.app.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.app.utils.TDevice;

public class AppToolbar extends Toolbar {
    public AppToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppToolbar(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int oldHeightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int oldHeightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Keeps the parent's mode and enlarges the size, e.g. a 168 px spec with a 72 px status
        // bar becomes 240 px.
        int newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? oldHeightSize + TDevice.getStatuBarHeight() : oldHeightSize
                , oldHeightMode
        );
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With no children, getChildAt(-1) returns null, so the check skips layout; other
            // children are not laid out here.
            View endViewChild = getChildAt(getChildCount() - 1);
            if (endViewChild != null) {
                endViewChild.layout(l, TDevice.getStatuBarHeight() / 2, r, b);
            }
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }
}
