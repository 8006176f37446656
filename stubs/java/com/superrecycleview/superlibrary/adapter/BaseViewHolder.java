/* Stand-in for SuperRecyclerView's BaseViewHolder (com.superrecycleview), not served here: a
 * RecyclerView row holder that finds and caches the row's views by id and sets their text,
 * colours, backgrounds, visibility and child-click listeners. */
package com.superrecycleview.superlibrary.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    /** Hidden views are GONE, so they take no room in the row. */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    /** Clicks on the view reach the adapter's item-child listener with this row's position. */
    public BaseViewHolder setOnClickListener(int viewId, SuperBaseAdapter.OnItemChildClickListener listener) {
        listener.mHolder = this;
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
