/*
 * Shows a tabbed pager of task lists whose tabs come from the server. onActivityCreate reveals the
 * title bar's right-hand entry, binds the tab strip and pager, then calls getGroup. getGroup posts
 * a signed request, and only when the reply contains a "200" code does it parse the group list and
 * pass it to initFragment. initFragment builds one CpaListFragment per group, attaches the adapter
 * to the pager and the pager to the tab strip, so tabs appear only after a successful reply. The
 * right-hand entry opens CpaOrderListActivity.
 */
package com.app.ui.activity.cpa;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.bean.cpa.CpaGroupListBean;
import com.app.bean.cpa.CpaGroupRequest;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.cap.CpaListFragment;
import com.app.utils.StringUtil;
import com.balenc.nc.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CpaMainListActivity extends BaseActivity<String> {


    private ViewPager mViewPager;

    private SlidingTabLayout mSlidingTabLayout;

    private ArrayList<Fragment> fragments;

    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Makes the title bar's right-hand entry visible, so click can route taps on it to the
        // task list screen.
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        ((TextView)findView(R.id.app_title_right_id)).setText("我的任务");
        mSlidingTabLayout = findViewById(R.id.main_right_slidtab_id);
        mViewPager = findViewById(R.id.page_id);
        // The pager has no adapter until getGroup's reply arrives and calls initFragment.
        getGroup();

    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    /**
     * Each group's name becomes a tab title and its cpid, turned into a string, becomes the
     * fragment's request type. Three groups give three pages in the server's order, and an empty
     * list gives an adapter with no pages.
     */
    private void initFragment(List<CpaGroupListBean.CpaGroupList> list) {
        fragments = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CpaListFragment mCpaListFragment = new CpaListFragment();
            mCpaListFragment.setmTitle(list.get(i).getName());
            mCpaListFragment.setmRequestType(list.get(i).getCpid()+"");
            fragments.add(mCpaListFragment);
        }
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // The tab strip takes its tabs from the pager, so this comes after setAdapter.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void click(View view) {
        // Taps on the right-hand entry are consumed here, and every other view falls through to
        // the base class handling.
        if(view.getId() == R.id.app_title_right_root){
            startMyActivity(CpaOrderListActivity.class);
            return;
        }
        super.click(view);
    }

    private void getGroup() {
        CpaGroupRequest mCpaGroupRequest = new CpaGroupRequest();
        mCpaGroupRequest.setParams("1");
        mCpaGroupRequest.setSign();
        // The tag ties the request to this activity, so it can be cancelled by tag.
        OkGo.<String>post("https://backend.example/App/Index/cpaCates")
                .tag(this)
                .upJson(Convert.toJson(mCpaGroupRequest))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Empty bodies, and any body without the literal "code":"200" text, are
                        // ignored and leave the pager empty. Because this is a text match, a 200
                        // code written without quotes is ignored too.
                        if (StringUtil.isEmptyString(s)) {
                            return;
                        }
                        if (!StringUtil.isEmptyString(s) && !s.contains("\"code\":\"200\"")) {
                            return;
                        }
                        // initFragment calls size on getBody, so the parsed body must hold a list.
                        CpaGroupListBean mCpaGroupListBean = Convert.fromJson(s,CpaGroupListBean.class);
                        initFragment(mCpaGroupListBean.getBody());
                    }


                });
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.cpa_main_list_layout;
    }
}
