package com.app.ui.fragment;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a caller-supplied fragment list; every item must be a BaseFragment, because
 * titles are read through that cast.
 */
public class NewsFragmentStatePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public NewsFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((BaseFragment)fragments.get(position)).getmTitle();
    }
    public NewsFragmentStatePagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    /**
     * The list reference is stored, not copied; clear() therefore empties the caller's list too.
     */
    public void setData(ArrayList<Fragment> fragments){
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void clear() {
        if (fragments != null) {
            fragments.clear();
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so the pager rebuilds all pages after setData() or
        // clear().
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved.
        return null;
    }

}
