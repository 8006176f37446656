/*
 * Fragment that only inflates `main_fragment_two_layout`; its view and data setup hooks do
 * nothing.
 */
package com.app.ui.fragment.main;

import com.app.ui.fragment.BaseFragment;
import com.balenc.nc.R;

public class MainFragmentTwo extends BaseFragment<String> {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_two_layout;
    }

}
