/*
 * The constructor only keeps the word list. onCreate builds a vertical list inside a ScrollView: a
 * grey heading row followed by one black, clickable row per FilterWord, each made by row(). The
 * callback is read at tap time, so it may be set at any point before the user taps.
 */
package com.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.List;

/**
 * The ad's "not interested" dialog: one row per filter word of the ad; tapping a row reports that
 * word and closes the dialog. Its views are built in code.
 */
public class DislikeDialog extends Dialog {

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    private final List<FilterWord> mWords;
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        mWords = words;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the dialog then has no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        list.addView(row("不感兴趣的原因", Color.GRAY));
        // An empty list leaves only the heading. The list is read here in onCreate, so later
        // changes to it are not shown.
        for (final FilterWord word : mWords) {
            TextView row = row(word.getName(), Color.BLACK);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback runs, so it closes even when no
                    // listener is set.
                    dismiss();
                    if (mOnDislikeItemClick != null) {
                        mOnDislikeItemClick.onItemClick(word);
                    }
                }
            });
            list.addView(row);
        }
        // The ScrollView keeps a long word list reachable on small screens.
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        setContentView(scroll);
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is in raw pixels, while the text size set above is in sp.
        tv.setPadding(40, 30, 40, 30);
        return tv;
    }
}
