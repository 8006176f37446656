/* Stand-in for BulletinView's BulletinAdapter (me.bakumon.library), not served here: the lines a
 * BulletinView scrolls through, one view per item, made by the subclass's getView(). */
package me.bakumon.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class BulletinAdapter<T> {
    protected Context mContext;
    protected List<T> mData;

    public BulletinAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public int getCount() {
        return mData.size();
    }

    /** A new view for the item at position. */
    public abstract View getView(int position);

    /** A new view inflated from the layout, with no parent. */
    protected View getRootView(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }
}
