/*
 * Hosts the main screen: a pager of fragments driven by a bottom tab indicator. On creation it
 * finds both views, builds the page list and calls updateVersion(true). It then either shows a
 * blocking exit dialog on a rooted or emulated device, or, on Android 6.0 and later, requests any
 * missing runtime permissions. Tab changes record the position in a static field, refresh the user
 * page when it is chosen, pass the index to the home fragment and refresh the sign-in page when it
 * is chosen. Shortcut clicks open other screens or return to the home page.
 */
package com.app.ui.activity.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.app.ui.activity.BaseAdvertActivity;
import com.app.ui.activity.shop.ShopSearchAcitivty;
import com.app.ui.activity.user.UserEarnMainAcivity;
import com.app.ui.activity.user.UserYdzMainAcivity;
import com.app.ui.activity.xcx.XcxListAcitivy;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.main.MainFragmentOne;
import com.app.ui.fragment.main.MainFragmentUser;
import com.app.ui.fragment.main.MainShopFragment;
import com.app.ui.fragment.main.UserQdFragment;
import com.app.ui.view.NoScrollViewPager;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.app.ui.view.buttombar.OnTabChangedListner;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lahm.library.EasyProtectorLib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainAppActivity extends BaseAdvertActivity<String> implements OnTabChangedListner {
    /**
     * This field is static, so the last chosen tab index can be read without a reference to the
     * activity; in this code it is written only in onTabSelected.
     */
    public static int mCurrentPosition;
    private AlphaTabsIndicator mAlphaTabsIndicator;
    private NoScrollViewPager mNoScrollViewPager;
    private ArrayList<Fragment> mListFragment;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;

    @Override
    protected int getActivitylayout() {
        return R.layout.activity_main;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Both views must be found before initMainFragment, which removes a tab view and binds the
        // pager to the indicator.
        mAlphaTabsIndicator = findView(R.id.alphaIndicator);
        mNoScrollViewPager = findView(R.id.mViewPager);
        initMainFragment();
        updateVersion(true);
        // The device check comes first; when it trips, the dialog ends the app and no permission
        // request is made.
        if (EasyProtectorLib.checkIsRoot() || EasyProtectorLib.checkIsRunningInEmulator(this, null)) {//检测手机是否root或运行在模拟器
            showDailog();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();//android 6.0 以上权限检测
        }
    }

    private void showDailog() {//设备违规时提示并退出
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置内容
        builder.setMessage("检查到您的设备违规,将限制您的所有功能使用!");
        //对话框不可取消
        builder.setCancelable(false);
        // This is the only button, and with cancelling off, back presses and outside touches do
        // not close the dialog, so the only way out is this exit.
        builder.setNegativeButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击确定时,回到桌面并关闭app
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startActivity(startMain);
                        // The home intent brings the launcher to the front, then the process is
                        // killed outright instead of being finished normally.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
        //显示对话框
        builder.create().show();
    }

    private void initMainFragment() {//首页加载
        mListFragment = new ArrayList<>();
        // With init == 1 there is no shop page: 3 pages, and the shop tab view (the second) is removed so tabs
        // match pages. Otherwise there are 4 pages in tab order: home, shop, sign-in, user.
        if (SharedPreferencesUtil.getInstance().getInit() == 1) {
            MainFragmentOne mMaiFragmentOne = new MainFragmentOne();
            UserQdFragment userQdFragment = new UserQdFragment();
            MainFragmentUser mMainFragmentUser = new MainFragmentUser();
            mListFragment.add(mMaiFragmentOne);
            mListFragment.add(userQdFragment);
            mListFragment.add(mMainFragmentUser);
            mAlphaTabsIndicator.removeViewAt(1);
        } else {
            MainFragmentOne mMaiFragmentOne = new MainFragmentOne();
            UserQdFragment userQdFragment = new UserQdFragment();
            MainShopFragment mMainShopFragment = new MainShopFragment();
            MainFragmentUser mMainFragmentUser = new MainFragmentUser();
            // List order is tab order, and onTabSelected relies on it: home is page 0, the user
            // page is last and the sign-in page is second to last.
            mListFragment.add(mMaiFragmentOne);
            mListFragment.add(mMainShopFragment);
            mListFragment.add(userQdFragment);
            mListFragment.add(mMainFragmentUser);
        }
        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), mListFragment);
        mNoScrollViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
        // A limit of 5 is larger than either page count (3 or 4), so every page is kept alive
        // instead of being destroyed when the user moves away.
        mNoScrollViewPager.setOffscreenPageLimit(5);
        mAlphaTabsIndicator.setViewPager(mNoScrollViewPager);
        // This activity is registered as the tab-change listener, so tab changes reach
        // onTabSelected.
        mAlphaTabsIndicator.setOnTabChangedListner(this);
    }

    @Override//tab切换事件
    public void onTabSelected(int tabNum) {
        mCurrentPosition = tabNum;
        //加载个人中心数据
        if (tabNum == mListFragment.size() - 1) {
            getBanner("userInfo");
            ((MainFragmentUser) mListFragment.get(mListFragment.size() - 1)).requestData();
        }
        ((MainFragmentOne) mListFragment.get(0)).setPause(tabNum);
        // size() - 2 is the sign-in page in both layouts (index 2 of 4, or 1 of 3); the instanceof
        // check guards the cast.
        if (tabNum == mListFragment.size() - 2&&mListFragment.get(tabNum) instanceof UserQdFragment) {
            UserQdFragment userQdFragment = (UserQdFragment) mListFragment.get(tabNum);
            userQdFragment.emptyLayoutClick();
        }
    }

    /**
     * Moves the pager to page i and clicks the matching tab view so the indicator follows. i is a
     * page index, so when the shop tab has been removed the same number points to a different
     * page.
     */
    public void goSelect(int i) {
        mNoScrollViewPager.setCurrentItem(i);
        mAlphaTabsIndicator.getTabView(i).performClick();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.search:
                startMyActivity(ShopSearchAcitivty.class);
                break;
            // day_click1 and day_click2 do the same thing: they return to page 0 and ask the home
            // fragment to show its dialog.
            case R.id.day_click1:
                mAlphaTabsIndicator.getTabView(0).performClick();
                mNoScrollViewPager.setCurrentItem(0);
                ((MainFragmentOne) mListFragment.get(0)).showLslDialog();
                break;
            case R.id.day_click2:
                mAlphaTabsIndicator.getTabView(0).performClick();
                mNoScrollViewPager.setCurrentItem(0);
                ((MainFragmentOne) mListFragment.get(0)).showLslDialog();
                break;
            case R.id.day_click3:
                startMyActivity(UserYdzMainAcivity.class);
                break;
            case R.id.day_click4:
                startMyActivity(UserEarnMainAcivity.class);
                break;
            case R.id.day_click5:
                Intent mIntent = new Intent();
                mIntent.putExtra("type", 1);
                mIntent.putExtra("title", "小程序");
                startMyActivity(mIntent, XcxListAcitivy.class);
                break;
            default:
                break;
        }
        // This runs after the switch for every view, so the base class also receives clicks that
        // were already handled here.
        super.click(v);
    }

    private void checkAndRequestPermission() {

        // Only permissions that are not yet granted are collected, so granted ones are not asked
        // for again.
        List<String> lackedPermission = new ArrayList<>();
        for (String permission : getNeedCheckPermissions()) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(permission);
            }
        }

        // 权限都已经有了，就返回
        if (lackedPermission.size() == 0) {
            return;
        }

        // The list is copied into a sized array because requestPermissions takes a String[]; the
        // answer comes back to onRequestPermissionsResult with request code 1024.
        String[] requestPermissions = new String[lackedPermission.size()];
        lackedPermission.toArray(requestPermissions);
        requestPermissions(requestPermissions, 1024);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // No result is acted on here. Granted or denied, the activity keeps running and only the
        // base class sees the outcome.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //把需要权限写出在这里
    public List<String> getNeedCheckPermissions() {
        // The loop in checkAndRequestPermission requests whichever of these two is still missing.
        return Arrays.asList(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
