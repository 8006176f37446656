/*
 * Shows a ranking list for the type held in mType, loaded once, because pull-to-refresh and
 * load-more stay switched off. initData calls emptyLayoutClick, which sets view state 3 and calls
 * requestData. requestData posts a signed request carrying the stored token and the type. When the
 * reply parses, a refresh first gets a header showing the user's own rank, description and avatar.
 * The list rows then go to the base class's onSuccess, and the reply's description picture is put
 * on the host activity's intent.
 */
package com.app.ui.fragment.phb;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ThisAppApplication;
import com.app.bean.ErrorBean;
import com.app.bean.phb.PhbListBean;
import com.app.bean.phb.PhbRequestBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.adapter.phb.PhbListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 排行榜列表
 */
public class PhbListFragment extends RecyclerViewBaseRefreshFragment<PhbListBean.PhBListItem> {
    @Override
    protected void initView() {
        // The adapter is assigned before super.initView() runs, so it is already set while the
        // base class's setup executes.
        mSuperBaseAdapter = new PhbListAdapter(getActivity());
        super.initView();

        mRecyclerView.setLoadMoreEnabled(false);// 上拉加载
        mRecyclerView.setRefreshEnabled(false);// 下拉刷新

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((PhbListAdapter)mSuperBaseAdapter).setType(mType);
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        requestData();
    }

    @Override
    protected void requestData() {
        PhbRequestBean mPhbRequestBean = new PhbRequestBean();
        mPhbRequestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        mPhbRequestBean.setType(mType);
        mPhbRequestBean.setSign();
        OkGo.post("https://app.example/App/Index/rank")
                .tag(this)
                .upJson(Convert.toJson(mPhbRequestBean))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        try {
                            // The reply must hold the exact text "code":"200" with no spaces.
                            // Otherwise the empty state is shown and the return leaves onSuccess
                            // entirely, skipping the adapter-size check at the bottom.
                            if (StringUtil.isEmptyString(result) || (!StringUtil.isEmptyString(result) && !result.contains("\"code\":\"200\""))) {
                                // 显示空布局界面
                                isVisableView(1);
                                return;
                            }
                            ErrorBean mErrorBean = Convert.fromJson(result, ErrorBean.class);
                            // This is a second gate after the text check. If IsSuccess is false,
                            // nothing is added and control falls through to the adapter-size
                            // check.
                            if (mErrorBean.IsSuccess()) {
                                PhbListBean mPhbListBean = Convert.fromJson(result, PhbListBean.class);
                                // The rank header is added only on a refresh load, so it is not
                                // added again for other loads.
                                if (isRefresh) {
                                    addHeaderSort(mPhbListBean.getBody().getRank());
                                }
                                PhbListFragment.this.onSuccess(mPhbListBean.getBody().getList(), call, response);
                                // Both gestures are disabled again after the page is handed to the
                                // base class, so they stay off as initView set them.
                                mRecyclerView.setLoadMoreEnabled(false);// 上拉加载
                                mRecyclerView.setRefreshEnabled(false);// 下拉刷新
                                // The reply's description picture URL is exposed through the host
                                // activity's intent under the "pic" key.
                                getActivity().getIntent().putExtra("pic", mPhbListBean.getBody().getDescPic());
                            }

                        } catch (Exception e) {
                        }

                        // This runs after a normal parse, after a parse exception (caught and
                        // ignored above), and when IsSuccess is false. Zero adapter rows gives
                        // state 1 (empty), and any rows give state 0 (content).
                        if (mSuperBaseAdapter.getAllData().size() == 0) {
                            // 显示空布局界面
                            isVisableView(1);
                        } else {
                            // 成功界面
                            isVisableView(0);
                        }
                    }
                });
    }

    /**
     * 添加头部排序信息
     *
     * @param rank
     */
    private void addHeaderSort(PhbListBean.Rank rank) {
        // The header is inflated without a parent and inserted at header index 1 of the adapter.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.phb_head_list_layout, null);
        mSuperBaseAdapter.addHeaderView(mView, 1);
        if (mType == 2) {
            ((TextView) mView.findViewById(R.id.egg)).setText(rank.getDsc());
        } else {
            ((TextView) mView.findViewById(R.id.egg)).setText(rank.getDsc());
        }
        ((TextView) mView.findViewById(R.id.sort_id)).setText(rank.getRank());
        // The avatar from the rank data is loaded into the face image.
        ThisAppApplication.loadImage(rank.getHeadimg(), (ImageView) mView.findViewById(R.id.face));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
