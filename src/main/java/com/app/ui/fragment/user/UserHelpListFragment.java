/*
 * Help list screen that fills its recycler locally with five empty-string rows instead of fetching
 * anything; first load and a tap on the empty layout both run the same fill, and tapping any row
 * opens AbortDetailActivity.
 */
package com.app.ui.fragment.user;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.guide.AbortDetailActivity;
import com.app.ui.adapter.user.UserHelpListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.balenc.nc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助列表
 */

public class UserHelpListFragment extends RecyclerViewBaseRefreshFragment<String> {

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        // State 0 is the state the other list screens pick once their adapter holds rows.
        isVisableView(0);
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        mSuperBaseAdapter.addData(list);
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserHelpListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is ignored, so every row leads to the same detail screen.
        startMyActivity(AbortDetailActivity.class);
        super.onItemClick(view, position);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
