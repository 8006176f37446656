/*
 * Supplies a list of fragments to a ViewPager and lets the whole list be swapped out.
 * getItemPosition returns POSITION_NONE, so each notifyDataSetChanged makes the pager rebuild
 * every page, and getItemId decides which existing fragment instances are reused. Before any
 * setData a fragment's id is its position; afterwards a fragment not seen before takes the next
 * unused id. saveState returns null, so the adapter keeps no state of its own across recreation.
 */
package com.app.ui.fragment;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsFragmentStatePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    // Each fragment keeps the page id it was first shown with: its position in the first list, a new
    // id for a fragment that setData() brought.
    private final HashMap<Fragment, Long> mIds = new HashMap<>();
    /**
     * One more than the largest id handed out so far; fragments first seen after a swap take this
     * value.
     */
    private long mNextId;
    private boolean mReplaced;

    public NewsFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every fragment must be a BaseFragment; its stored title becomes the tab label.
        return ((BaseFragment)fragments.get(position)).getmTitle();
    }
    public NewsFragmentStatePagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    public void setData(ArrayList<Fragment> fragments){
        // From here on, new fragments no longer take their position as id, so they cannot reuse an
        // id still tied to an older fragment instance.
        mReplaced = true;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        Fragment f = fragments.get(position);
        // Example: a first list [A, B] gives A 0 and B 1 and leaves mNextId at 2; after
        // setData([C, A]), C gets 2 and mNextId becomes 3, while A keeps 0.
        if (!mIds.containsKey(f)) mIds.put(f, mReplaced ? mNextId : position);
        mNextId = Math.max(mNextId, mIds.get(f) + 1);
        return mIds.get(f);
    }

    public void clear() {
        if (fragments != null) {
            // Empties the list object itself, the same one passed to the constructor or to
            // setData.
            fragments.clear();
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
