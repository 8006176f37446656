/*
 * Shows a paged, pull-to-refresh list of dynamic items that it fetches with a signed JSON POST.
 * `initView` creates the adapter and layout manager. `initData` and `emptyLayoutClick` both go
 * through `isVisableView(3)` and then `requestData`. The request reads the inherited
 * `mRequestType`, `pageIndex` and `isRefresh`. The response callback hands parsed items to the
 * inherited `onSuccess` and then picks the visible state from the adapter's item count. Tapping an
 * item flagged as a banner also starts an advert video through the host activity.
 */
package com.app.ui.fragment.dt;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.ErrorBean;
import com.app.bean.dt.DtListBean;
import com.app.bean.dt.DtRequestBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseAdvertActivity;
import com.app.ui.adapter.dt.DtListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * dt列表fragment
 */
public class DtListFragment extends RecyclerViewBaseRefreshFragment<DtListBean.DtListItem>{
    @Override
    protected void initView() {
        // The adapter is assigned before the base `initView` runs, so the base setup sees this
        // adapter rather than whatever the field held before.
        mSuperBaseAdapter=new DtListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        // The first load reuses the empty-layout path, so the first load and a retry take the same
        // steps.
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        requestData();
    }

    @Override
    protected void requestData() {
        DtRequestBean headBean=new DtRequestBean();
        // The page index and type come from inherited state, so the base class's refresh and
        // load-more handling decide which page this call asks for.
        headBean.setType(mRequestType);
        headBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        headBean.setPage(pageIndex);
        headBean.setSign();
        PostRequest post = OkGo.post("https://api.example/App/Index/dynamic")
                .tag(this)
                .upJson(Convert.toJson(headBean));
        // The request is tagged with this fragment, which lets OkGo requests be grouped or
        // cancelled by that tag.
        post.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                try {
                    // An empty body, or a body without the literal `"code":"200"` text, counts as
                    // failure. In that case `error()` runs, and state 1 is shown only if the list
                    // has no items yet.
                    if (StringUtil.isEmptyString(json) || (!StringUtil.isEmptyString(json) && !json.contains("\"code\":\"200\""))) {
                        error();
                        if (mSuperBaseAdapter.getItemCount() == 0)
                            isVisableView(1);
                        return;
                    }
                    // The load-more and refresh indicators are stopped only on this path, after
                    // the success marker has been found in the text.
                    mRecyclerView.completeLoadMore();
                    mRecyclerView.completeRefresh();
                    ErrorBean errorBean = Convert.fromJson(json, ErrorBean.class);
                    if (errorBean.IsSuccess()) {
                        if (isRefresh) {
                            // The header is added only when `isRefresh` is set, so later pages do
                            // not add it again.
                            addHeader("",mSuperBaseAdapter,"dynamic");
                        }
                        DtListBean newsList = Convert.fromJson(json, DtListBean.class);
                        // This calls the outer fragment's `onSuccess`, not the listener's own
                        // method, so the base class merges the body items into the adapter.
                        DtListFragment.this.onSuccess(newsList.getBody(), call, response);
                        // The count is checked after the merge. For example, an empty body on the
                        // first page leaves 0 items and shows state 1, while any items show state
                        // 0.
                        if (mSuperBaseAdapter.getItemCount()==0){
                            isVisableView(1);
                        }else{
                            isVisableView(0);
                        }
                        return;
                    }
                }catch (Exception e){

                }
                // Parse exceptions and responses where `IsSuccess()` is false both end up here and
                // choose the state from the existing item count only.
                if (mSuperBaseAdapter.getItemCount()==0){
                    isVisableView(1);
                }else{
                    isVisableView(0);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // This assumes the host activity is a `BaseAdvertActivity`; the cast throws otherwise. The
        // base click handling runs whether or not the banner branch is taken.
        if (mSuperBaseAdapter.getAllData(position).getBanner()==1){
            ((BaseAdvertActivity)getActivity()).startJlAdvertVideo(mSuperBaseAdapter.getAllData(position).getAds(),"dynamic");
        }
        super.onItemClick(view, position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
