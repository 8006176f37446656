/*
 * Drives a vertical, page-snapping video feed in which one shared IjkVideoView is moved into
 * whichever item container the snap helper settles on. Alongside playback, a circular progress
 * ring fills over allTime seconds; each full ring calls progressFinishOne, which counts mQs down
 * and reports to the server through getSl, and after mMaxQs rings a tap on the ring claims a
 * reward. Player state callbacks, lifecycle pause and resume, and the controller's play toggle all
 * freeze or restart the ring, deciding with mSeeMap, isStopAnimation and haveClick. The intent
 * extra "type" chooses the mode: 0 pages through the server feed, and any other value shows a
 * fixed list passed in "_data" with paging off. Type 1 also hides the ring and skips all reward
 * reporting.
 */
package com.app.ui.fragment.video;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.bean.ErrorBean;
import com.app.bean.dg.DgListBean;
import com.app.bean.user.UserInfoRequest;
import com.app.bean.video.UserVideoListBean;
import com.app.bean.video.VideoFaveRequestBean;
import com.app.bean.video.VideoGetSlRequesy;
import com.app.bean.video.VideoListBean;
import com.app.bean.video.VideoLslBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.activity.video.VideoListActivity;
import com.app.ui.adapter.video.VideoListAdapter;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.shared.CustomSharedDialog;
import com.app.ui.view.TikTokController;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.common.LogUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the adapter's child-click and play callback, as the listener for both the native ad
 * loader and the player controller, and as the click handler for the overlay views.
 */
public class VideoListFragment extends BaseFragment<String> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener, View.OnClickListener, VideoListAdapter.playCall,NativeADUnifiedListener, TikTokController.playCall {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private VideoListAdapter mLiteVideoPlayListAdapter;
    private CustomSharedDialog mCustomSharedDialog;
    /**
     * Adapter position whose container holds the player; the snap helper sets it, and for
     * passed-in lists it starts from the "pos" extra.
     */
    private int mCurrentPlayPosition;
    /**
     * Last snap target, used as the key into mSeeMap when deciding whether the ring may run.
     */
    private int mBeforePosition;
    /**
     * Latest server page after entries with getIsSdk() == 1 are removed; setDataVideo attaches
     * native ads to this list before it reaches the adapter.
     */
    private List<VideoListBean.videoList> mCurrentData;

    /**
     * Single player instance shared by all items; playVideo(int) detaches it from the old
     * container and adds it to the new one.
     */
    private IjkVideoView mIjkVideoView;
    private TikTokController mTikTokController;
    private NativeUnifiedAD mAdManager;
    private RewardVideoAD mRewardVideoAD;
    /**
     * Set whenever a ring starts (progress near 0, or the restart at 100).
     */
    private long mPlayStartTime;
    /**
     * Updated once a second by startTime's timer task, but only while isPause is false.
     */
    private long mPlayTime;
    private Timer mTimer;
    /**
     * Server settings taken from the first successful feed response: ring seconds, rings per
     * reward, reward amounts and formatScreenNums.
     */
    private VideoListBean.site site;
    private int misFave;
    /**
     * Next page number to request; starts at 1 and goes up on every successful response, even when
     * the body reports failure.
     */
    private int page = 1;


    CircularProgressBar mCircleProgressBar;

    /**
     * True while the player is being swapped or the fragment is paused, so timer ticks and resume
     * logic know playback was interrupted.
     */
    private boolean isPause = false;
    /**
     * Set only by a pause from the controller toggle, so resume() restores the ring even when
     * isPause has been cleared elsewhere.
     */
    private boolean isClickPause = false;
    /**
     * Must stay true for scroll-triggered paging to fire.
     */
    private boolean isLoad = true;
    /**
     * Maps an adapter position to its item id once its video has completed or gone idle; while
     * mBeforePosition is in this map the ring stays frozen.
     */
    private HashMap<Integer, String> mSeeMap = new HashMap<>();
    /**
     * Positions of getIsGd() == 1 items that have played to completion, so getSl(3) is sent at
     * most once per position.
     */
    private HashMap<Integer, String> mGdMap = new HashMap<>();
    private int allTime;//倒计时时间
    private int mMaxQs;//最大循环次数
    private int mQs;//次数循环减
    /**
     * Counts completed rings toward site.formatScreenNums(); when the two match it resets to 0 and
     * asks the host activity to start an ad video.
     */
    private int mLoopNum;
    private int mCircle;//全局圈数
    private boolean isAfterGd;//广点通以后
    private boolean haveClick;//是否可以点击领取金蛋

    @Override
    protected int getLayoutId() {
        return R.layout.video_list_fragment_layout;
    }

    @Override
    protected void initView() {
        // Restores the lifetime ring count so the number sent with getSl(1) keeps growing across
        // sessions.
        mCircle = SharedPreferencesUtil.getInstance().getCircle();
        // The same "type" extra is read again in several places; 1 here turns off the ring
        // entirely.
        misFave = getActivity().getIntent().getIntExtra("type", 0);
        if (misFave == 1) {
            findView(R.id.progress_root_id).setVisibility(View.GONE);
        }
        findView(R.id.fave_id).setOnClickListener(this);
        findView(R.id.progress_root_id).setOnClickListener(this);
        mCircleProgressBar = findView(R.id.circularProgressBar);
        if (misFave != 1) {
            // The listener receives each progress value during the animation; a value of 100 marks
            // a finished ring. For example, with allTime 15 the ring is reset to 0 and animated
            // back to 100 over 15000 ms.
            mCircleProgressBar.setOnProgressChangeListener(new Function1<Float, Unit>() {
                @Override
                public Unit invoke(Float aFloat) {
                    if (aFloat == 100) {
                        mCircle++;
                        SharedPreferencesUtil.getInstance().setCircle(mCircle);
                        // Example: if formatScreenNums() is 3, every third finished ring starts an
                        // ad video with type "3", then mLoopNum returns to 0.
                        if (site != null && site.formatScreenNums() > 0) {
                            mLoopNum++;
                            if (site.formatScreenNums() == mLoopNum) {
                                mLoopNum = 0;
                                DgListBean.DgListItem dgListItem = new DgListBean.DgListItem();
                                dgListItem.setVideo_type("2");
                                ((MainAppActivity) getActivity()).startJlAdvertVideo(dgListItem, "3");
                            }
                        }
                        // A zero-duration jump back to 0 followed by a full-length animation makes
                        // the ring loop without a pause between rings.
                        mCircleProgressBar.setProgressWithAnimation(0, 0L);
                        mCircleProgressBar.setProgressWithAnimation(100, allTime * 1000L);
                        mPlayStartTime = System.currentTimeMillis();
                        // Runs after the restart, so the reward countdown and server report happen
                        // once per finished ring.
                        progressFinishOne();
                    }
                    // A small threshold is used instead of an exact zero because the progress
                    // value is a float.
                    if (aFloat <= 0.0001) {//0秒的时候
                        mPlayStartTime = System.currentTimeMillis();
                    }
                    return Unit.INSTANCE;
                }
            });
        }

        mLiteVideoPlayListAdapter = new VideoListAdapter(getActivity());
        mLiteVideoPlayListAdapter.setmPlayCall(this);
        mRecyclerView = convertView.findViewById(R.id.view_holder);
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Keeps up to three off-screen item views attached so swiping back does not rebind them.
        mRecyclerView.setItemViewCacheSize(3);
        mRecyclerView.setNestedScrollingEnabled(false);


        mRecyclerView.setAdapter(mLiteVideoPlayListAdapter);

        // Deciding the snap target here starts the new video as soon as a fling ends, before the
        // scroll settles. If the target view is not laid out yet, playVideo returns without
        // playing.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                mBeforePosition = targetSnapPosition;
                // Skipping an unchanged target avoids restarting the current video when a fling
                // snaps back to the same page.
                if (mCurrentPlayPosition != targetSnapPosition) {
                    playVideo(targetSnapPosition);
                }

                mCurrentPlayPosition = targetSnapPosition;

                return targetSnapPosition;
            }
        };
        // With one full-height item per page this makes each fling stop on exactly one video.
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Child clicks inside items go to onItemChildClick, which uses the adapter position to
        // pick the item.
        mLiteVideoPlayListAdapter.setOnItemChildClickListener(this);

        // The player must exist before getData, because getData's layout listener calls playVideo
        // on it.
        initPlay();
        getData();

    }

    /**
     * Called once the first batch of items is in the adapter. The one-shot layout listener starts
     * the video at mCurrentPlayPosition after scrollToPosition has laid it out; it removes itself
     * so later layouts do not restart playback.
     */
    private void loadMoreData() {
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playVideo(mCurrentPlayPosition);
                mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Pages the server feed when the user scrolls down near the end; never used for passed-in
        // lists.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getActivity().getIntent().getIntExtra("type", 0) > 0) return;
                // Example: with 10 items, the last visible index 8 is at or past 8, so a downward
                // scroll loads the next page.
                if ((linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 2)
                        && dy > 0) {
                    // isLoadingMore stays set until the request's success or error callback clears
                    // it, which stops duplicate page requests while one is in flight.
                    if (isLoadingMore) return;
                    if (!isLoad) {
                        return;
                    }
                    isLoadingMore = true;
                    loadMore();
                }
            }
        });
        // From now on setData appends pages instead of resetting the ring and scroll position.
        isFrist = true;
    }

    private boolean isLoadingMore = false;
    private boolean isFrist = false;

    private void loadMore() {
        requestData();
    }

    /**
     * Builds the shared player and its controller once; the state listener restarts videos by hand
     * because looping is off.
     */
    private void initPlay() {
        mIjkVideoView = new IjkVideoView(getActivity());
        mIjkVideoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // On completion the ring freezes at its current value, the video replays, and the
                // position goes into mSeeMap, so later ring restarts skip this video.
                if (playState == IjkVideoView.STATE_PLAYBACK_COMPLETED) {
                    // Completion of a getIsGd() == 1 item is rewarded once per position through
                    // getSl(3), and it does not count toward rings.
                    if (mLiteVideoPlayListAdapter.getAllData().get(mCurrentPlayPosition).getIsGd() == 1) {//广点通不计入
                        if (!mGdMap.containsKey(mCurrentPlayPosition)) {//一个广点通获得一次
                            getSl(3);
                        }
                        mGdMap.put(mCurrentPlayPosition, mLiteVideoPlayListAdapter.getAllData().get(mCurrentPlayPosition).getId());
                    }
                    mCircleProgressBar.setProgressWithAnimation(mCircleProgressBar.getProgress(), 0L);//播放动画完成，在循环
                    mIjkVideoView.replay(true);
                    // Marks the ring as frozen so the controller's playVideo callback knows to
                    // restart it.
                    isStopAnimation = true;
                    mSeeMap.put(mCurrentPlayPosition, mLiteVideoPlayListAdapter.getAllData().get(mCurrentPlayPosition).getId());
                } else if (playState == IjkVideoView.STATE_IDLE) {
                    if (misFave == 1) return;
                    if (mSeeMap.containsKey(mBeforePosition)) {
                        mCircleProgressBar.setProgressWithAnimation(mCircleProgressBar.getProgress(), 0L);//播放动画完成，在循环
                        isStopAnimation = true;
                    } else {
                        if (isAfterGd && !haveClick) {//有广点通了没有点击,继续做动画
                            // Remaining seconds come from the unfilled share of the ring. Example:
                            // allTime 20 at progress 25 gives 20 - 0.25 * 20 = 15 s; at progress
                            // 33 it gives 13.4, truncated to 13.
                            int i = (int) (allTime - mCircleProgressBar.getProgress() / 100.0f * allTime);//动画完成百分比，剩余的时间
                            mCircleProgressBar.setProgressWithAnimation(100, i * 1000L, new LinearInterpolator());
                            isStopAnimation = false;
                        }
                    }
                    // The bounds check guards against an idle state that arrives before data or
                    // after the list changed.
                    if (mCurrentPlayPosition < mLiteVideoPlayListAdapter.getAllData().size()) {
                        mSeeMap.put(mCurrentPlayPosition, mLiteVideoPlayListAdapter.getAllData().get(mCurrentPlayPosition).getId());
                    }
                }
            }
        });
        // This is a static flag on IjkVideoView, so it allows mobile-network playback for every
        // player instance.
        IjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
        // Looping is off so the completed state fires each time, which drives the reward and
        // replay handling above.
        mIjkVideoView.setLooping(false);

        mTikTokController = new TikTokController(getActivity());
        mIjkVideoView.setVideoController(mTikTokController);
        // Routes the controller's play toggle to play() and its start notice to playVideo().
        mTikTokController.setmPlayCall(this);
    }

    /**
     * Moves the shared player into the item at position and starts that item's video. isPause
     * stays true during the swap, so the timer does not count time while nothing plays.
     */
    private void playVideo(int position) {
        View itemView = linearLayoutManager.findViewByPosition(position);
        // The item may not be laid out yet; the global layout listener in loadMoreData retries
        // after layout.
        if (itemView == null) return;
        isPause = true;
        FrameLayout playerContainer = itemView.findViewById(R.id.video_view);
        // An item view without a video container only releases the player, so nothing keeps
        // playing behind it.
        if (playerContainer == null) {
            if (mIjkVideoView != null)
                mIjkVideoView.release();
            return;
        }
        // A view can have only one parent, so the player must leave its old container before
        // addView below.
        ViewParent v = mIjkVideoView.getParent();
        if (v instanceof FrameLayout) {
            ((FrameLayout) v).removeView(mIjkVideoView);
        }

        mIjkVideoView.release();

        VideoListBean.videoList listBean = mLiteVideoPlayListAdapter.getItem(position);


        // isAfterGd is true only while a getIsGd() == 1 item is shown; such items hide the reward
        // widgets and freeze the ring.
        isAfterGd = false;
        if (listBean.getIsGd() == 1) {
            findView(R.id.gd_type_root_id).setVisibility(View.VISIBLE);
            findView(R.id.progress_root_id).setVisibility(View.INVISIBLE);
            findView(R.id.start_ad_id).setVisibility(View.INVISIBLE);
            mCircleProgressBar.setProgressWithAnimation(mCircleProgressBar.getProgress(), 0L);
            isAfterGd = true;
            isStopAnimation = true;
        } else {
            findView(R.id.gd_type_root_id).setVisibility(View.GONE);
            findView(R.id.progress_root_id).setVisibility(View.VISIBLE);
            findView(R.id.start_ad_id).setVisibility(View.VISIBLE);
        }


        // The cover image fills the controller thumbnail with a transparent placeholder until the
        // video renders.
        Glide.with(getActivity())
                .load(mLiteVideoPlayListAdapter.getItem(position).getCover_url())
                .placeholder(android.R.color.transparent)
                .into(mTikTokController.getThumb());
        playerContainer.addView(mIjkVideoView);
        mIjkVideoView.setUrl(listBean.getFile());
        mIjkVideoView.setScreenScale(5);
        // start() follows setUrl because the player was released above and has no source until
        // then.
        mIjkVideoView.start();
        isPause = false;
    }

    /**
     * Fixed-rate ticks every 1000 ms on the Timer thread; each tick copies the wall clock into
     * mPlayTime only while playback is not paused.
     */
    private void startTime() {
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!isPause)
                    mPlayTime = System.currentTimeMillis();
            }
        }, 0L, 1000L);

    }

    @Override
    protected void initData() {
        if (getActivity().getIntent().getIntExtra("type", 0) == 0)
            emptyLayoutClick();
    }

    /**
     * Share uses texts stored in preferences. The favourites button opens a list screen with type
     * 1 when the item has getIsAd() == 1, and with no type otherwise. yx_click_root_id opens type
     * 2 with the item id, and gd_click opens the item's ad_url in a web view when it is not empty.
     */
    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        if (view.getId() == R.id.share_id) {
            showSharedDialog(SharedPreferencesUtil.getInstance().getShareTitle(), SharedPreferencesUtil.getInstance().getShareDesc(), SharedPreferencesUtil.getInstance().getShareLogo(), SharedPreferencesUtil.getInstance().getShareLink());
        } else if (view.getId() == R.id.fave_id) {
            if (mLiteVideoPlayListAdapter.getAllData().get(position).getIsAd() == 1) {
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                startMyActivity(intent, VideoListActivity.class);
            } else {
                startMyActivity(VideoListActivity.class);
            }
        } else if (view.getId() == R.id.yx_click_root_id) {//音像小说
            Intent intent = new Intent();
            intent.putExtra("type", 2);
            intent.putExtra("id", mLiteVideoPlayListAdapter.getAllData().get(position).getId());
            startMyActivity(intent, VideoListActivity.class);
        } else if (view.getId() == R.id.gd_click) {//广点通点击
            String ad_url = mLiteVideoPlayListAdapter.getAllData().get(position).getAd_url();
            if (!StringUtil.isEmptyString(ad_url)) {
                AppConfig.startWebView(ad_url, getAppBaseActivity());
            }
        }
    }

    /**
     * Releases every resource this fragment created. Setting mAds to null makes onADLoaded ignore
     * ads that arrive after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mIjkVideoView.release();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mAds != null) {
            for (NativeUnifiedADData ad : mAds) {
                ad.destroy();
            }
        }
        mAds = null;
    }

    /**
     * The favourites button only plays the floating reward text. Tapping the ring area claims a
     * reward, but only after progressFinishOne has set haveClick.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fave_id) {
            startAnimation();
        } else if (view.getId() == R.id.progress_root_id) {//点击积币
            // haveClick is cleared before the request, so a second tap before the response cannot
            // claim twice.
            if (!haveClick) return;
            haveClick = false;
            findView(R.id.click_jd_video_id).setBackgroundResource(R.mipmap.jd_zc);
            ((TextView) findView(R.id.start_ad_id)).setText(String.format("%s圈之后领取金蛋", mQs));
            // The ring resumes for its remaining time unless the current position is already seen,
            // in which case it stays frozen.
            if (!mSeeMap.containsKey(mBeforePosition)) {
                int i = (int) (allTime - mCircleProgressBar.getProgress() / 100.0f * allTime);//动画完成百分比，剩余的时间
                mCircleProgressBar.setProgressWithAnimation(100, i * 1000L, new LinearInterpolator());
            }
            getSl(2);
        }
    }

    /**
     * Requests one page of the feed, signed with the stored token and the current page number. The
     * tag lets OkGo match the request to this fragment.
     */
    @Override
    protected void requestData() {
        UserInfoRequest request = new UserInfoRequest();
        request.setUserid(SharedPreferencesUtil.getInstance().getToken());
        request.setPage(page + "");
        request.setSign();
        PostRequest req = OkGo.<String>post("https://api.example/App/Index/video").tag(this).upJson(Convert.toJson(request));
        req.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                isLoadingMore = false;
                page++;
                VideoListBean body = Convert.fromJson(s, VideoListBean.class);
                // Only a parsed body that reports success updates data; any other body switches
                // the view through isVisableView(1).
                if (body != null && body.IsSuccess()) {
                    isVisableView(0);
                    // Site settings are read only while mMaxQs is 0, so later pages do not reset
                    // the reward countdown. getSec and getTnums must be numeric strings, or
                    // Integer.valueOf throws in this callback.
                    if (mMaxQs == 0) {
                        site = body.getBody().getSite();
                        allTime = Integer.valueOf(body.getBody().getSite().getSec());
                        mMaxQs = Integer.valueOf(body.getBody().getSite().getTnums());
                        mQs = mMaxQs;
                    }
                    mCurrentData = body.getBody().getList();
                    // An empty page changes nothing except the page number.
                    if (mCurrentData == null || mCurrentData.size() == 0) return;
                    // Stepping i back after a removal makes the next element, now shifted into
                    // slot i, get checked too. Example: for [sdk, sdk, video] both sdk entries go.
                    for (int i = 0; i < mCurrentData.size(); i++) {//去掉聚合广告
                        if (mCurrentData.get(i).getIsSdk() == 1) {
                            mCurrentData.remove(i);
                            i--;
                        }
                    }
                    setData(mCurrentData);
                } else {
                    isVisableView(1);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                isLoadingMore = false;
            }
        });
    }

    /**
     * The first batch goes through addData, starts a full-length ring, shows the ring countdown,
     * scrolls to the start position and wires paging. Every later batch is only added through
     * addInstertData.
     */
    private void setData(List<VideoListBean.videoList> lst) {
        if (isFrist) {
            mLiteVideoPlayListAdapter.addInstertData(lst);
        } else {
            mLiteVideoPlayListAdapter.addData(lst);
            // Example: with allTime 15 the first ring fills over 15000 ms.
            mCircleProgressBar.setProgressWithAnimation(100, allTime * 1000L);
            ((TextView) findView(R.id.start_ad_id)).setText(String.format("%s圈之后领取金蛋", mQs));
            //添加完广告和数据后在滚动
            mRecyclerView.scrollToPosition(mCurrentPlayPosition);
            loadMoreData();//这里在执行一遍需要保证滚动效果正常
        }
    }

    /**
     * Used both for the first load and for retry from the empty layout; the request is
     * asynchronous, so isVisableView(3) applies before the response.
     */
    @Override
    protected void emptyLayoutClick() {
        requestData();
        isVisableView(3);
    }

    /**
     * Controller toggle: pausing freezes the ring, and resuming may restart it.
     */
    @Override
    public void play() {
        if (mIjkVideoView.isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    /**
     * The ring is frozen only if a video was playing, because a stopped video already has a frozen
     * ring.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        if (misFave != 1) {
            //如果正在播放设置暂停效果
            if (mIjkVideoView.isPlaying()) {
                mCircleProgressBar.setProgressWithAnimation(mCircleProgressBar.getProgress(), 0L);
            }
        }
        // The player pauses in every mode, including type 1 lists that have no ring.
        mIjkVideoView.pause();

    }

    /**
     * Playback resumes only when the static MainAppActivity.mCurrentPosition is 1. The ring
     * restarts for its remaining time only if it was paused, the video plays, the position is
     * unseen, no claim is pending and the adapter has items.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MainAppActivity.mCurrentPosition == 1) {
            mIjkVideoView.resume();
            if (misFave != 1)
                if (isPause) {
                    if (mIjkVideoView.isPlaying()) {
                        if (mSeeMap.containsKey(mBeforePosition)) {
                            mCircleProgressBar.setProgressWithAnimation(mCircleProgressBar.getProgress(), 0L);
                        } else {
                            if (haveClick) return;//有广点通的时候生命周期会回到播放界面，所以这里要判断跳回视频控制什么行为
                            if (mLiteVideoPlayListAdapter.getItemCount() == 0) return;
                            int i = (int) (allTime - mCircleProgressBar.getProgress() / 100.0f * allTime);//动画完成百分比，剩余的时间
                            mCircleProgressBar.setProgressWithAnimation(100, i * 1000L, new LinearInterpolator());
                        }
                    }
                }
        }
        // Cleared on every resume, including when the position check above skips playback.
        isPause = false;
    }

    /**
     * Freezing is done by animating to the current progress with zero duration, which stops the
     * running ring animation in place.
     */
    public void pause() {
        if (mIjkVideoView != null) {
            mCircleProgressBar.setProgressWithAnimation(mCircleProgressBar.getProgress(), 0L);
            mIjkVideoView.pause();
        }
        isPause = true;
        isClickPause = true;
    }

    /**
     * Mirrors onResume's ring logic, but also runs after a toggle pause recorded in isClickPause.
     */
    public void resume() {
        if (mIjkVideoView != null) {
            mIjkVideoView.resume();
            if (isPause || isClickPause) {
                if (mSeeMap.containsKey(mBeforePosition)) {
                    mCircleProgressBar.setProgressWithAnimation(mCircleProgressBar.getProgress(), 0L);
                } else {
                    if (haveClick) return;//有广点通的时候生命周期会回到播放界面，所以这里要判断跳回视频控制什么行为
                    if (mLiteVideoPlayListAdapter.getItemCount() == 0) return;
                    int i = (int) (allTime - mCircleProgressBar.getProgress() / 100.0f * allTime);//动画完成百分比，剩余的时间
                    mCircleProgressBar.setProgressWithAnimation(100, i * 1000L, new LinearInterpolator());
                }
            }
        }
        isPause = false;
        isClickPause = false;
    }


    /**
     * The position argument is ignored; the item at mCurrentPlayPosition is the one toggled.
     */
    @Override
    public void like(int position) {
        like();
    }

    /**
     * Toggles the favourite state of the playing item. Items with getIsAd() == 1 use the movie
     * endpoint and movie id; all others use the video endpoint and video id.
     */
    private void like() {
        String url;
        VideoFaveRequestBean bean = new VideoFaveRequestBean();
        if (mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).getIsAd() == 1) {//音像小说
            url = "https://api.example/App/Index/movieCollect";
            bean.setMovie_id(mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).getId());
        } else {
            url = "https://api.example/App/Index/videoCollect";
            bean.setVideo_id(mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).getId());
        }
        bean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        bean.setSign();
        PostRequest req = OkGo.<String>post(url).tag(this).upJson(Convert.toJson(bean));
        req.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A response without the literal code 200 string is dropped before parsing, so
                // only confirmed toggles change local state.
                if (StringUtil.isEmptyString(s) || !s.contains("\"code\":\"200\"")) return;
                ErrorBean body = Convert.fromJson(s, ErrorBean.class);
                if (body.IsSuccess()) {
                    int isCollect = mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).getIsCollect();
                    // getCollectNums must be numeric. Example: count "12" with isCollect 0 becomes
                    // "13" with isCollect 1, and the reverse takes it back to "12" and 0.
                    int i = Integer.valueOf(mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).getCollectNums());
                    if (isCollect == 0) {
                        mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).setCollectNums((i + 1) + "");
                        mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).setIsCollect(1);
                    } else {
                        mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).setIsCollect(0);
                        mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).setCollectNums((i - 1) + "");
                    }
                    // Rebinding just this item shows the new count and state without resetting the
                    // player in other rows.
                    mLiteVideoPlayListAdapter.notifyItemChanged(mCurrentPlayPosition);
                }
            }
        });
    }


    /**
     * One dialog instance is created on first use and reused for later shares.
     */
    private void showSharedDialog(String imageTitle, String content, String imagePath, String imageUrl) {
        if (mCustomSharedDialog == null) {
            mCustomSharedDialog = new CustomSharedDialog();
            mCustomSharedDialog.setType(-1);
        }
        // A repeat tap while the dialog is showing does nothing.
        if (mCustomSharedDialog.isVisible()) return;
        mCustomSharedDialog.setTitle(imageTitle);
        mCustomSharedDialog.setContent(content);
        mCustomSharedDialog.setmImagePath(imagePath);
        mCustomSharedDialog.setUrl(imageUrl);
        mCustomSharedDialog.show(getChildFragmentManager(), "shared");
    }

    /**
     * Builds the fixed list for non-zero types from the "_data" extra, copying only id, count,
     * title, file and cover. Every copy is marked collected, and it is marked as an ad item only
     * for type 2.
     */
    private void getData() {
        if (getActivity().getIntent().getIntExtra("type", 0) > 0) {
            findView(R.id.fave_id).setVisibility(View.GONE);
            mCurrentPlayPosition = getActivity().getIntent().getIntExtra("pos", 0);
            // This local list shadows the field, so mCurrentData stays unset on this path.
            List<VideoListBean.videoList> mCurrentData = (List<VideoListBean.videoList>) getActivity().getIntent().getSerializableExtra("_data");
            List<VideoListBean.videoList> lstData = new ArrayList<>();
            for (int i = 0; i < mCurrentData.size(); i++) {
                VideoListBean.videoList videoList = new VideoListBean.videoList();
                videoList.setId(mCurrentData.get(i).getId());
                videoList.setCollectNums(mCurrentData.get(i).getCollectNums());
                videoList.setIsCollect(1);
                videoList.setIsAd(getActivity().getIntent().getIntExtra("type", 0) == 2 ? 1 : 0);
                videoList.setTitle(mCurrentData.get(i).getTitle());
                videoList.setFile(mCurrentData.get(i).getFile());
                videoList.setCover_url(mCurrentData.get(i).getCover_url());
                lstData.add(videoList);
            }
            // setVisable(true) is called on the adapter before the passed-in items are added.
            mLiteVideoPlayListAdapter.setVisable(true);
            mLiteVideoPlayListAdapter.addData(lstData);
            //添加完广告和数据后在滚动
            mRecyclerView.scrollToPosition(mCurrentPlayPosition);
            // Playback begins from the layout listener once the scroll to "pos" has laid out that
            // item.
            loadMoreData();//这里在执行一遍需要保证滚动效果正常
        }
    }

    /**
     * Counts down the rings left before a claim and reports each ring. Example: with mMaxQs 3 the
     * label shows 2 and then 1; on the third ring mQs reaches 0, the claim state turns on, the
     * ring freezes and mQs goes back to 3.
     */
    private void progressFinishOne() {//百分百循环一次
        //发送数据
        mQs--;
        getSl(1);
        // The ring stays frozen until the claim is made, by tap or by reward video completion.
        if (mQs <= 0) {//到达最大圈数
            haveClick = true;
            findView(R.id.click_jd_video_id).setBackgroundResource(R.mipmap.jd);//领取金蛋状态
            ((TextView) findView(R.id.start_ad_id)).setText("点击领取金蛋");
            mCircleProgressBar.setProgressWithAnimation(mCircleProgressBar.getProgress(), 0L);
            mQs = mMaxQs;//重置圈数
        } else {
            ((TextView) findView(R.id.start_ad_id)).setText(String.format("%s圈之后领取金蛋", mQs));
        }
    }

    /**
     * Asks the native ad loader for LOAD_COUNT ads with this fragment as listener; the results
     * arrive in onADLoaded or onNoAD.
     */
    private void loadAdvert() {
        mAdManager = new NativeUnifiedAD(getActivity(), AppConfig.videoid, this);
        mAdManager.setMinVideoDuration(0);
        mAdManager.setMaxVideoDuration(0);
        mAdManager.setVideoPlayPolicy(1);// 设置视频播放策略
        mAdManager.setVideoADContainerRender(1);
        mAdManager.loadData(LOAD_COUNT);
    }

    /**
     * Number of native ads requested per load.
     */
    private int LOAD_COUNT = 3;
    /**
     * Holds every ad received so onDestroy can destroy them all.
     */
    private List<NativeUnifiedADData> mAds = new ArrayList<>();
    /**
     * Hands ad lists from the SDK callback to the looper of the thread that built this fragment.
     */
    private nativeAdHadler mnativeAdHadler = new nativeAdHadler();

    /**
     * Reports a reward event: 1 for a finished ring (sent with the lifetime ring count), 2 for a
     * claim, 3 for a completed getIsGd item. The response only drives the floating text or a
     * toast.
     */
    private void getSl(int type) {
        if (misFave == 1) return;//收藏列表不调用
        VideoGetSlRequesy requesy = new VideoGetSlRequesy();
        requesy.setUserid(SharedPreferencesUtil.getInstance().getToken());
        requesy.setType(type);
        if (type == 1)
            requesy.setCircle(mCircle + "");
        requesy.setSign();
        // The fixed "view" tag groups these calls apart from the feed requests tagged with the
        // fragment.
        PostRequest req = OkGo.<String>post("https://api.example/App/Index/viewMovie").tag("view").upJson(Convert.toJson(requesy));
        req.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // Any response text containing 200 counts as success. Without site there is no
                    // reward amount to show.
                    if (!s.contains("200")) return;
                    if (site == null) return;
                    if (type == 1) {
                        VideoLslBean body = Convert.fromJson(s, VideoLslBean.class);
                        ((TextView) findView(R.id.animation_txt_id)).setText("+" + body.getBody().getFoods());//循环完一圈得金蛋
                        startAnimation();
                    } else if (type == 2) {//点击得取金蛋
                        ((TextView) findView(R.id.animation_txt_id)).setText("+" + site.getTnums_foods());
                        startAnimation();
                    } else if (type == 3) {//广点通浏览得金蛋
                        DebugUntil.createInstance().toastStr("+" + site.getDnums_foods());
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * The reward ad is built once and shown as soon as it loads. Its completion performs the same
     * claim as tapping the ring, ending with getSl(2).
     */
    private void startReward() {
        if (mRewardVideoAD == null) {
            mRewardVideoAD = new RewardVideoAD(getActivity(), AppConfig.rewid, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    //广告加载成功，准备就绪，客户端开始展示广告

                    if (mRewardVideoAD != null)
                        mRewardVideoAD.showAD();
                }

                @Override
                public void onVideoCached() {
                    //视频加载成功，可开始播放
                }

                @Override
                public void onADShow() {
                    //广告开始展示
                }

                @Override
                public void onADExpose() {
                    //广告展示
                }

                @Override
                public void onReward() {
                    //验证是否获得奖励
                }

                @Override
                public void onADClick() {
                    //广告点击
                }

                @Override
                public void onVideoComplete() {
                    //视频播放完成
                    haveClick = false;
                    // Returns the ring widget to its counting look, the same reset onClick does
                    // for a tap claim.
                    findView(R.id.click_jd_video_id).setBackgroundResource(R.mipmap.jd_zc);
                    ((TextView) findView(R.id.start_ad_id)).setText(String.format("%s圈之后领取金蛋", mQs));
                    if (!mSeeMap.containsKey(mBeforePosition)) {
                        int i = (int) (allTime - mCircleProgressBar.getProgress() / 100.0f * allTime);//动画完成百分比，剩余的时间
                        mCircleProgressBar.setProgressWithAnimation(100, i * 1000L, new LinearInterpolator());
                    }
                    getSl(2);
                }

                @Override
                public void onADClose() {
                    // 广告被关闭
                }

                @Override
                public void onError(AdError error) {

                }
            }, true);
        }
        // Every call loads a fresh ad, even when the ad object already exists.
        mRewardVideoAD.loadAD();
    }

    /**
     * Ads are kept in mAds for cleanup and passed on through the handler, so they are applied to
     * the list on the handler's thread.
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (mAds != null) {
            mAds.addAll(list);
            Message message = mnativeAdHadler.obtainMessage(1, list);
            mnativeAdHadler.sendMessage(message);
        }
    }

    /**
     * With no ads the page is still shown: setDataVideo(null) goes straight to setData.
     */
    @Override
    public void onNoAD(AdError adError) {
        DebugUntil.createInstance().toastStr(adError.getErrorMsg());
        setDataVideo(null);
    }

    /**
     * Message 1 carries the list of loaded native ads.
     */
    @SuppressLint("HandlerLeak")
    private class nativeAdHadler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                List<NativeUnifiedADData> list = (List<NativeUnifiedADData>) msg.obj;
                setDataVideo(list);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Hands out ads in order to entries with getIsAd() == 1 until the ads run out. Example: two
     * ads and ad entries at 1, 4 and 7 fill 1 and 4 and leave 7 without an ad. Needs mCurrentData
     * to be set.
     */
    private void setDataVideo(List<NativeUnifiedADData> ads) {
        if (ads != null && ads.size() > 0) {
            int index = 0;
            for (int i = 0; i < mCurrentData.size(); i++) {
                if (index < ads.size() && mCurrentData.get(i).getIsAd() == 1) {
                    mCurrentData.get(i).setAd(ads.get(index));
                    index++;
                }
            }
        }
        setData(mCurrentData);
    }

    //出现动画
    private void startAnimation() {
        // The floating reward text slides from 150 to 10 px below its place while fading in over
        // 800 ms, then hides after 2000 ms.
        TextView textView = findView(R.id.animation_txt_id);
        textView.setVisibility(View.VISIBLE);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(textView, "translationY", 150, 10);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(textView, "alpha", 0, 1);
        AnimatorSet set = new AnimatorSet();
        // 两个动画同时执行
        set.play(animator1).with(animator2);
        set.setDuration(800);
        set.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findView(R.id.animation_txt_id).setVisibility(View.INVISIBLE);
            }
        }, 2000);
    }

    /**
     * True while the ring is frozen by a completion or a getIsGd item, so the next playVideo()
     * knows to restart it.
     */
    private boolean isStopAnimation;//是否停止动画

    /**
     * Called by the controller when playback starts. It does nothing while a claim is pending or
     * on a getIsGd item. Otherwise it shows the ring and, if the ring was frozen and the position
     * is unseen, restarts it for the remaining time.
     */
    @Override
    public void playVideo() {
        if (haveClick) return;
        LogUtils.i("-------" + mBeforePosition + "----" + mCurrentPlayPosition + "--" + mSeeMap.get(mBeforePosition) + "--" + isStopAnimation);
        if (mLiteVideoPlayListAdapter.getAllData().get(mCurrentPlayPosition).getIsGd() == 1) {
            return;
        }
        findView(R.id.progress_root_id).setVisibility(View.VISIBLE);
        findView(R.id.gd_type_root_id).setVisibility(View.GONE);
        // Seen positions keep the ring frozen and leave isStopAnimation unchanged for the next
        // item.
        if (mSeeMap.containsKey(mBeforePosition)) return;
        if (isStopAnimation) {//结束第一次后的循环动画
            LogUtils.i(" -------开始动画了");
            int i = (int) (allTime - mCircleProgressBar.getProgress() / 100.0f * allTime);//动画完成百分比，剩余的时间
            mCircleProgressBar.setProgressWithAnimation(100, i * 1000L, new LinearInterpolator());
        }
        isStopAnimation = false;
    }
}
