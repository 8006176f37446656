/*
 * Binds full-page video items into a SuperBaseAdapter list and passes user gestures to one
 * playCall callback set by the host. Each bind loads the cover with Glide and sends touches on the
 * double_click view to a GestureDetector shared by all rows. It also switches the like button, the
 * gd_click block and the ad entry on or off from the item's flags. Taps, double taps and like
 * toggles reach the host only through mPlayCall, and none of these calls carries the row position.
 * Native ad helpers register ad and media listeners and turn an ad's app status into a button
 * label. addInstertData appends a page of items.
 */
package com.app.ui.adapter.video;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.bean.video.VideoListBean;
import com.app.ui.view.like.LikeButton;
import com.app.ui.view.like.OnLikeListener;
import com.balenc.nc.R;
import com.bumptech.glide.Glide;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class VideoListAdapter extends SuperBaseAdapter<VideoListBean.videoList> {

    private Context mContext;
    /**
     * One detector serves every row, because each bound double_click view forwards its touches to
     * this same instance.
     */
    GestureDetector gestureDetector;
    /**
     * May be null; every callback site checks it, so gestures and like toggles are dropped until
     * setmPlayCall is called.
     */
    public playCall mPlayCall;

    /**
     * When true, convert hides the fave_id button on each row it binds.
     */
    private boolean visable;

    public void setVisable(boolean b) {
        visable = b;
    }

    public VideoListAdapter(Context context) {
        super(context);
        // onSingleTapConfirmed fires only once the detector has ruled out a second tap, so a
        // single tap triggers play() and a double tap triggers like(1). A double tap never
        // triggers both.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPlayCall != null) {
                    mPlayCall.play();
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mPlayCall != null) {
                    mPlayCall.like(1);
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }
        });
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoListBean.videoList body, int position) {
        if (visable) {
            holder.setVisible(R.id.fave_id, false);
        }

        // The transparent placeholder shows while the new cover loads, so a recycled row's old
        // image does not stay visible.
        Glide.with(holder.getView(R.id.img_thumb)).load(body.getCover_url()).placeholder(android.R.color.transparent).into((ImageView) holder.getView(R.id.img_thumb));

        // Tags the view with its adapter position at bind time; the gesture callbacks themselves
        // do not read the tag.
        holder.getView(R.id.double_click).setTag(position);
        // Returns the detector's result so the view keeps receiving the rest of the gesture;
        // double-tap detection needs the later events.
        holder.getView(R.id.double_click).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        LikeButton likeButton = holder.getView(R.id.play_like_click_img_id);

        // Both branches report to the host: 1 when the button becomes liked and 0 when it is
        // unliked.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (mPlayCall != null) {
                    mPlayCall.like(1);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (mPlayCall != null) {
                    mPlayCall.like(0);
                }
            }
        });

        // An isGd value of 1 shows the gd_click, nick and remark views and fills them from the
        // item. INVISIBLE hides the like block but keeps its space in the layout. Any other value
        // hides those three views and shows the like block again, so a recycled row does not keep
        // the previous item's state.
        if (body.getIsGd() == 1) {
            holder.setVisible(R.id.gd_click, true);
            holder.setVisible(R.id.nick_id, true);
            holder.setVisible(R.id.remark_id, true);

            holder.getView(R.id.play_like_click_root_id).setVisibility(View.INVISIBLE);

            holder.setText(R.id.gd_click, body.getBtn_title());
            holder.setText(R.id.remark_id, body.getDesc());
            holder.setText(R.id.nick_id, body.getTitle());
        } else {
            holder.setVisible(R.id.gd_click, false);
            holder.setVisible(R.id.nick_id, false);
            holder.setVisible(R.id.remark_id, false);
            holder.getView(R.id.play_like_click_root_id).setVisibility(View.VISIBLE);
        }

        // Like state is set on every bind from isCollect, where only 1 counts as liked. This stops
        // a recycled row from showing the last item's state.
        likeButton.setLiked(body.getIsCollect() == 1);
        holder.setText(R.id.play_like_click_txt_id, body.getCollectNums());
        holder.setText(R.id.title_id, body.getTitle());

        // Each bind attaches a new OnItemChildClickListener to the share, fave and gd views,
        // replacing the one set on the previous bind.
        holder.setOnClickListener(R.id.share_id, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.fave_id, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.gd_click, new OnItemChildClickListener());

        // Only an isAd value of 1 shows the ad entry; any other value hides it. Its click listener
        // is attached in both cases.
        if (body.getIsAd() == 1) {
            holder.setVisible(R.id.yx_click_root_id, true);
        } else {
            holder.setVisible(R.id.yx_click_root_id, false);
        }

        holder.setOnClickListener(R.id.yx_click_root_id, new OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, VideoListBean.videoList item) {
        return R.layout.video_item_page_layout;
    }

    public void setmPlayCall(playCall mPlayCall) {
        this.mPlayCall = mPlayCall;
    }

    /**
     * Registers logging listeners on a native ad. It also refreshes btn_download through
     * updateAdAction whenever the ad reports a status change.
     */
    private void setAdListener(BaseViewHolder holder, NativeUnifiedADData ad) {
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d("SuperBaseAdapter", "onADExposed: " + ad.getTitle());
            }

            @Override
            public void onADClicked() {
                Log.d("SuperBaseAdapter", "onADClicked: " + ad.getTitle());
            }

            @Override
            public void onADError(AdError error) {
                Log.d("SuperBaseAdapter", "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                updateAdAction(holder.getView(R.id.btn_download), ad);
            }
        });

        // pattern type 2: native video ad
        if (ad.getAdPatternType() == 2) {
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(false)
                    .setNeedCoverImage(false)
                    .setNeedProgressBar(true)
                    .setEnableDetailPage(true)
                    .setEnableUserControl(false)
                    .build();
            // Plays inside gdt_media_view with autoplay muted, no cover image, a progress bar, the
            // detail page enabled and user controls turned off.
            ad.bindMediaView(holder.getView(R.id.gdt_media_view), videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    Log.d("SuperBaseAdapter", "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    Log.d("SuperBaseAdapter", "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    Log.d("SuperBaseAdapter", "onVideoReady ");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    Log.d("SuperBaseAdapter", "onVideoLoaded: ");
                }

                @Override
                public void onVideoStart() {
                    Log.d("SuperBaseAdapter", "onVideoStart ");
                    // The ad info container becomes visible only once the ad video starts playing.
                    holder.getView(R.id.ad_info_container).setVisibility(View.VISIBLE);
                }

                @Override
                public void onVideoPause() {
                    Log.d("SuperBaseAdapter", "onVideoPause: ");
                }

                @Override
                public void onVideoResume() {
                    Log.d("SuperBaseAdapter", "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d("SuperBaseAdapter", "onVideoCompleted: ");
                }

                @Override
                public void onVideoError(AdError adError) {
                    Log.d("SuperBaseAdapter", "onVideoError: ");
                }

                @Override
                public void onVideoStop() {
                    Log.d("SuperBaseAdapter", "onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    Log.d("SuperBaseAdapter", "onVideoClicked");
                }
            });
        }
    }


    /**
     * Non-app ads always get the browse label. App ads get a label chosen by their status code,
     * and any code not listed also falls back to the browse label.
     */
    public void updateAdAction(Button button, NativeUnifiedADData ad) {
        if (!ad.isAppAd()) {
            button.setText("浏览");
            return;
        }

        switch (ad.getAppStatus()) {
            case 0:
                button.setText("下载");
                break;
            case 1:
                button.setText("启动");
                break;
            case 2:
                button.setText("更新");
                break;
            case 4:
                // Status 4 shows the download progress as a percentage; a progress of 37 gives
                // "37%".
                button.setText(ad.getProgress() + "%");
                break;
            case 8:
                button.setText("安装");
                break;
            case 16:
                button.setText("下载失败，重新下载");
                break;
            default:
                button.setText("浏览");
        }
    }

    /**
     * Captures the old size before appending so the insert notice starts at the first new row. For
     * example, 10 existing items plus 5 new ones gives notifyItemRangeInserted(10, 5). An empty
     * list notifies a range of zero items.
     */
    public void addInstertData(List<VideoListBean.videoList> datas) {
        int c = mData.size();
        mData.addAll(datas);
        notifyItemRangeInserted(c, datas.size());
    }

    /**
     * Host callback. play() comes from a confirmed single tap; like() receives 1 from a double tap
     * or a like, and 0 from an unlike.
     */
    public interface playCall {
        void play();

        void like(int flag);
    }
}
