/*
 * Spaces a two-column grid by splitting a dp gap between each pair of columns and putting a full
 * gap under every item.
 */
package com.app.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private int interval;

    public GridDividerItemDecoration(Context context, int interval) {
        this.context = context;
        this.interval = interval;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a GridLayoutManager; other managers throw ClassCastException.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = layoutParams.getSpanIndex();

        // The int cast truncates. For example, 10 dp at density 3 is 30 px, giving 15 px on each
        // side of the column boundary, a 30 px gap in total.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, interval, context.getResources().getDisplayMetrics());
        if (spanIndex % 2 == 0) {
            outRect.right = px / 2;
        } else {
            outRect.left = px / 2;
        }

        outRect.bottom = px;

    }
}
