/*
 * Search screen hosting a single ShopSearchListItemFragment in fg_id. Pressing search reads
 * edit_id, passes the keyword to that fragment through setKeyword and then calls hide on the
 * clicked view.
 */
package com.app.ui.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.shop.ShopSearchListItemFragment;
import com.balenc.nc.R;

public class ShopSearchAcitivty extends BaseActivity<String> {
    private ShopSearchListItemFragment mShopListItemFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
    }

    @Override
    public void click(View v) {
        // Only the search click is handled here; every other click goes to the base class instead.
        if (v.getId() == R.id.search_id) {
            String keyword = ((EditText) findView(R.id.edit_id)).getText().toString();
            // Guards against a search arriving before initFragment has created the fragment.
            if (mShopListItemFragment != null)
                mShopListItemFragment.setKeyword(keyword);
            hide(v);
        } else
            super.click(v);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shop_search_main_layout;
    }


    private void initFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // On a repeat call the existing instance is removed first, so the same fragment is never
        // added twice.
        if (mShopListItemFragment == null)
            mShopListItemFragment = new ShopSearchListItemFragment();
        else
            mFragmentTransaction.remove(mShopListItemFragment);
        mShopListItemFragment.setmType(-1);
        mFragmentTransaction.add(R.id.fg_id, mShopListItemFragment);
        // commit is asynchronous, so the fragment is attached shortly after this method returns.
        mFragmentTransaction.commit();
    }
}
