/*
 * Runs the wheel from one self-posting runnable. While no stop target is set, it moves the
 * highlight one cell every 60 ms. tryToStop sets the target and a step count, and each later step
 * counts down with a growing delay until the count reaches zero. mCurrent, mStopAt and mStepsLeft
 * are shared between that runnable and the public calls, all on the view's thread. Measuring and
 * layout place the eight cell views on the ring of a 3 by 3 grid, leaving the centre empty.
 */
package com.app.ui.view.luckgrid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bean.luck.LuckListItem;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The prize wheel: eight cells on the ring of a 3x3 grid (the centre is left free for the start
 * button), item i of the data in ring cell i, clockwise from the top left. startGame() runs a
 * highlight round the ring; tryToStop(i) makes it slow down over at least one more lap and stop
 * on cell i, and then the call back gets i.
 */
public class LuckyMonkeyPanelView extends ViewGroup {

    public interface callSuccess {
        void call(int position);
    }

    private static final int CELLS = 8;
    /** Grid column and row of each ring cell, clockwise from the top left. */
    private static final int[][] GRID = {{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}, {1, 2}, {0, 2}, {0, 1}};
    /**
     * Milliseconds between steps at full speed, and the base of each slowing delay.
     */
    private static final int FAST_STEP = 60;

    private final LinearLayout[] mCells = new LinearLayout[CELLS];
    private int mCurrent;
    private boolean mRunning;
    /**
     * Negative while the wheel spins freely. startGame resets it and tryToStop sets it.
     */
    private int mStopAt = -1;
    private int mStepsLeft;
    private callSuccess mCallSuccess;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // mCurrent starts at 0, so the first step of the first game lights cell 1.
            mCurrent = (mCurrent + 1) % CELLS;
            highlight(mCurrent);
            if (mStopAt < 0) {
                postDelayed(this, FAST_STEP);
                return;
            }
            // With 12 steps left, the next delay is 60 + (16 - 12) * 25 = 160 ms; with 1 left, it
            // is 435 ms. From 16 steps left upward, the delay stays at 60 ms.
            mStepsLeft--;
            // At zero the highlight rests on mStopAt, reposting stops and the cell is reported;
            // the cell stays lit.
            if (mStepsLeft == 0) {
                mRunning = false;
                if (mCallSuccess != null) {
                    mCallSuccess.call(mStopAt);
                }
                return;
            }
            // Each of the last steps waits a little longer, so the highlight comes to rest.
            postDelayed(this, FAST_STEP + (2 * CELLS - Math.min(mStepsLeft, 2 * CELLS)) * 25);
        }
    };

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < CELLS; i++) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(12);
            cell.setBackground(bg);
            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Icons are 40 dp square.
            int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView title = new TextView(context);
            title.setTextSize(12);
            title.setTextColor(Color.parseColor("#8B4513"));
            title.setGravity(Gravity.CENTER);
            title.setSingleLine();
            cell.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mCells[i] = cell;
            addView(cell);
        }
        // No cell matches -1, so every cell starts unlit.
        highlight(-1);
    }

    /** Puts item i (icon and title) in ring cell i; cells past the end of the list stay empty. */
    public void setData(List<LuckListItem> list) {
        // Bounded by both counts, so a shorter list leaves the remaining cells as they were and
        // items past the eighth are ignored.
        for (int i = 0; i < CELLS && i < list.size(); i++) {
            ImageView icon = (ImageView) mCells[i].getChildAt(0);
            Glide.with(icon).load(list.get(i).getIcon()).into(icon);
            ((TextView) mCells[i].getChildAt(1)).setText(list.get(i).getTitle());
        }
    }

    public void setmCallSuccess(callSuccess callSuccess) {
        mCallSuccess = callSuccess;
    }

    /** True from startGame() until the highlight has stopped. */
    public boolean isGameRunning() {
        return mRunning;
    }

    public void startGame() {
        // Clearing the target and any pending step makes a repeated call restart free spinning
        // from the current cell, with exactly one step posted.
        mRunning = true;
        mStopAt = -1;
        removeCallbacks(mStep);
        postDelayed(mStep, FAST_STEP);
    }

    /** Stops the running wheel on cell position (0..7) after at least one more lap. */
    public void tryToStop(int position) {
        // Ignored while no game is running; the target is not kept for a later start.
        if (!mRunning) {
            return;
        }
        mStopAt = position;
        // One full lap of eight steps, plus the distance forward to the target. From cell 5 to
        // cell 2 that is 8 + (2 - 5 + 8) % 8 = 13 steps, ending on (5 + 13) % 8 = 2. The count
        // ranges from 8 to 15, so slowing begins on the very next step. A second call recomputes
        // from wherever the highlight is.
        mStepsLeft = CELLS + (position - mCurrent + CELLS) % CELLS;
    }

    private void highlight(int position) {
        for (int i = 0; i < CELLS; i++) {
            ((GradientDrawable) mCells[i].getBackground()).setColor(i == position ? Color.parseColor("#FFC107") : Color.parseColor("#FFF8E1"));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending step so the runnable stops posting on a detached view; the call back
        // is not made.
        removeCallbacks(mStep);
        mRunning = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height the grid is square, with the height following the width.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : width;
        // Each cell is a third of the side less a small gap: at 600 px wide the gap is 10 px and
        // cells are 190 px.
        int gap = width / 60;
        int cellSpecW = MeasureSpec.makeMeasureSpec(width / 3 - gap, MeasureSpec.EXACTLY);
        int cellSpecH = MeasureSpec.makeMeasureSpec(height / 3 - gap, MeasureSpec.EXACTLY);
        for (LinearLayout cell : mCells) {
            cell.measure(cellSpecW, cellSpecH);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellW = (r - l) / 3;
        int cellH = (b - t) / 3;
        for (int i = 0; i < CELLS; i++) {
            View cell = mCells[i];
            // Each cell is centred in its third, so the gap is split on both sides: with 200 px
            // thirds and 190 px cells, column 1 starts at 205.
            int left = GRID[i][0] * cellW + (cellW - cell.getMeasuredWidth()) / 2;
            int top = GRID[i][1] * cellH + (cellH - cell.getMeasuredHeight()) / 2;
            cell.layout(left, top, left + cell.getMeasuredWidth(), top + cell.getMeasuredHeight());
        }
    }
}
