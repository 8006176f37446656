/*
 * Runs a red packet draw screen: it loads a three-column grid of packet prices and a bulletin of
 * recent winners, and lets the user spend one egg to open an unopened packet. A tap goes from
 * onItemClick to applyRotation, which shows the overlay mRoot and spins it. When the spin ends,
 * getPackets sends the claim request. A successful reply lowers the local egg count, marks the
 * tapped cell and shows the amount in the overlay, and every reply then reloads the grid through
 * requestData. The close click hides the overlay and resets its image, ready for the next draw.
 */
package com.app.ui.activity.packets;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.app.bean.packet.PackGetBean;
import com.app.bean.packet.PacketListBean;
import com.app.bean.packet.PacketListItem;
import com.app.bean.packet.PacketRequest;
import com.app.bean.packet.PacketsredpackGetReeust;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseAdvertActivity;
import com.app.ui.adapter.lamp.LampListAdapter;
import com.app.ui.adapter.notice.PacketsListAdapter;
import com.app.ui.view.ButtonClickUtils;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.maning.mndialoglibrary.MProgressDialog;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.library.view.BulletinView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is its own span-size lookup and item click listener for the grid adapter.
 */
public class PacketsMainActivity extends BaseAdvertActivity<String> implements SuperBaseAdapter.SpanSizeLookup, SuperBaseAdapter.OnItemClickListener {
    PacketsListAdapter mPacketsListAdapter;
    RelativeLayout mRoot;
    BulletinView mBulletinView;
    private SuperRecyclerView mSuperRecyclerView;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mBulletinView = findView(R.id.bulletin_view);
        mSuperRecyclerView = findView(R.id.recycle_id);
        mPacketsListAdapter = new PacketsListAdapter(PacketsMainActivity.this);
        mPacketsListAdapter.setSpanSizeLookup(PacketsMainActivity.this);
        mSuperRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mSuperRecyclerView.setLoadMoreEnabled(false);
        mSuperRecyclerView.setRefreshEnabled(false);
        mSuperRecyclerView.setAdapter(mPacketsListAdapter);
        mPacketsListAdapter.setOnItemClickListener(this);

        mRoot = findView(R.id.root_root_id);
        // The egg count is read once here; after this only a successful claim in getPackets
        // changes it, so the label shows local decrements, not a fresh server value.
        mEggs = Integer.valueOf(SharedPreferencesUtil.getInstance().getEggTotal());
        ((TextView) findView(R.id.num)).setText(mEggs + "");
        // The grid stays empty until the success callback of this request fills it.
        requestData();
        getBanner("rotary");
        ((TextView) findView(R.id.txt_jd)).setText("当前等级Lv" + SharedPreferencesUtil.getInstance().getUserLevel() + " 红包金额" + SharedPreferencesUtil.getInstance().getlevelRedpack() + "元");
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.packets_main_layout;
    }

    @Override
    public int getSpanSize(GridLayoutManager manager, int position) {
        // Every cell takes one of the three columns, so the twelve packets asked for in
        // requestData fill four rows.
        return 1;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    private MyAnimation mMyAnimation;
    private int mEggs;

    @Override
    public void onItemClick(View view, int position) {
        // Guards run in order: an opened cell is ignored silently, zero eggs shows a toast, and
        // the tap is dropped unless ButtonClickUtils.isFastClick() returns true, so quick repeated
        // taps cannot start overlapping spins and claims.
        if (mPacketsListAdapter.getAllData(position).isGet()) {
            return;
        }
        if (mEggs <= 0) {
            DebugUntil.createInstance().toastStr("鸡蛋数量不足！");
            return;
        }
        if (!ButtonClickUtils.isFastClick()) {
            return;
        }
        applyRotation(position);
    }

    @Override
    public void click(View view) {
        // Hides the text and amount views and puts back the unopened image, so the next spin
        // starts from the closed packet.
        if (view.getId() == R.id.close) {
            mRoot.findViewById(R.id.txt_id).setVisibility(View.GONE);
            mRoot.findViewById(R.id.hb_id).setVisibility(View.GONE);
            mRoot.setVisibility(View.GONE);
            mRoot.findViewById(R.id.open_red_bg).setBackgroundResource(R.mipmap.red2_not);
        } else if (view.getId() == R.id.refresh_root_id) {
            requestData();
        } else if (view.getId() == R.id.remark_id) {
            showDialog();
        } else {
            super.click(view);
        }
    }

    /**
     * Shows a fixed rules dialog whose only button just dismisses it.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("说明").setMessage("1.用户年龄必须年满18周岁。\n\n" +
                "2.每次抽奖消耗鸡蛋一枚。\n\n" +
                "3.如发现有恶意作弊的行为，示例农场平台有权不发放或撤回发放的奖品。\n\n" +
                "4.此活动解释权归示例农场所有。\n").setNegativeButton("确定", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void requestData() {
        // Posts the user token, a count of "12" and a signature, then turns each returned price
        // into a PacketListItem that carries only that price.
        MProgressDialog.showProgress(this, "正在加载！");
        PacketRequest mPacketRequest = new PacketRequest();
        mPacketRequest.setUserid(SharedPreferencesUtil.getInstance().getToken());
        mPacketRequest.setNums("12");
        mPacketRequest.setSign();
        OkGo.post("https://api.example/App/Index/redpack").tag(this).upJson(Convert.toJson(mPacketRequest)).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                MProgressDialog.dismissProgress();
                PacketsMainActivity.this.dissmisCustomProgressDialog();
                PacketListBean bean = Convert.fromJson(s, PacketListBean.class);
                // When the reply is not a success, the grid and bulletin keep their previous
                // contents.
                if (bean.IsSuccess()) {
                    List<PacketListItem> list = new ArrayList<>();
                    for (int i = 0; i < bean.getBody().getList().size(); i++) {
                        PacketListItem mPacketListItem = new PacketListItem();
                        mPacketListItem.setPrice(bean.getBody().getList().get(i));
                        list.add(mPacketListItem);
                    }
                    // Clearing first makes a reload replace the grid instead of appending to it.
                    mPacketsListAdapter.clearAll();
                    mPacketsListAdapter.addData(list);
                    ((TextView) findView(R.id.remark)).setText(bean.getBody().getDesc());
                    // With no lamp list in the reply, the bulletin keeps its previous adapter.
                    if (bean.getBody().getLamp() != null) {
                        List<String> list1 = new ArrayList<>();
                        for (int i = 0; i < bean.getBody().getLamp().size(); i++) {
                            list1.add(String.format("恭喜用户(%s)刚刚兑换红包(%s)元", bean.getBody().getLamp().get(i).getNickname(), bean.getBody().getLamp().get(i).getValue()));
                        }
                        mBulletinView.setAdapter(new LampListAdapter(PacketsMainActivity.this, list1));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                PacketsMainActivity.this.dissmisCustomProgressDialog();
                MProgressDialog.dismissProgress();
            }
        });
        super.requestData();
    }

    /**
     * The claim request carries only the token and signature; pos is never sent and only picks the
     * grid cell to mark.
     */
    private void getPackets(int pos) {
        PacketsredpackGetReeust mRedpackGetRequest = new PacketsredpackGetReeust();
        mRedpackGetRequest.setUserid(SharedPreferencesUtil.getInstance().getToken());
        mRedpackGetRequest.setSign();
        OkGo.post("https://api.example/App/Index/redpackDo").tag(this).upJson(Convert.toJson(mRedpackGetRequest)).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                PackGetBean mPackGetBean = Convert.fromJson(s, PackGetBean.class);
                if (mPackGetBean.IsSuccess()) {
                    // The count is clamped at zero, so the label never shows a negative number.
                    mEggs--;
                    if (mEggs <= 0) {
                        mEggs = 0;
                    }
                    ((TextView) findView(R.id.num)).setText(mEggs + "");
                    // Marking the cell as taken makes onItemClick ignore any further taps on it.
                    mPacketsListAdapter.getAllData(pos).setGet(true);
                    mPacketsListAdapter.notifyItemChanged(pos);
                    mRoot.findViewById(R.id.txt_id).setVisibility(View.VISIBLE);
                    mRoot.findViewById(R.id.hb_id).setVisibility(View.VISIBLE);
                    ((TextView) mRoot.findViewById(R.id.hb_id)).setText(AppConfig.formatStringZero(mPackGetBean.getBody().getMoney() + "") + "元红包");
                    // Clears the finished spin from root_id before switching it to the opened
                    // image.
                    mRoot.findViewById(R.id.root_id).clearAnimation();
                    mRoot.findViewById(R.id.open_red_bg).setBackgroundResource(R.mipmap.red2);
                }
                // The server message is shown on success and failure alike, and the grid is
                // reloaded either way.
                DebugUntil.createInstance().toastStr(mPackGetBean.getMsg());
                requestData();
            }
        });
    }

    private void applyRotation(int pos) {
        // A new animation object is made for each draw, so its listener captures the current pos.
        mRoot.setVisibility(View.VISIBLE);
        mMyAnimation = new MyAnimation();
        mMyAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The claim is sent only after the full two-second spin, and the opened image is
                // set right away, before the reply arrives.
                getPackets(pos);
                mRoot.findViewById(R.id.open_red_bg).setBackgroundResource(R.mipmap.red2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRoot.findViewById(R.id.root_id).startAnimation(mMyAnimation);
    }

    /**
     * Turns the view one full circle about a vertical axis through its centre, in 2000 ms at
     * constant speed.
     */
    public class MyAnimation extends Animation {
        Camera camera = new Camera();
        int center_X, center_Y;

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The centre comes from the view's own size; for example, a 300 by 400 view gives a
            // pivot of (150, 200).
            center_X = width / 2;
            center_Y = height / 2;
            setDuration(2000);
            setInterpolator(new LinearInterpolator()); // 匀速
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();
            camera.save();
            // interpolatedTime runs from 0 to 1, giving 0 to 360 degrees; at 0.5 the view is
            // turned 180 degrees and shows its back.
            camera.rotateY(interpolatedTime * 360.0f);
            camera.getMatrix(matrix);
            // The pre-translate and post-translate move the rotation axis from the top-left corner
            // to the centre of the view.
            matrix.preTranslate(-center_X, -center_Y);
            matrix.postTranslate(center_X, center_Y);
            camera.restore();
        }
    }
}
