/*
 * Runs a prize-wheel draw that costs one egg per spin. requestData loads the prize list into the
 * panel and fills the bulletin ticker. A button tap starts the panel spinning and calls getLuck,
 * whose reply picks the stop index. When the panel stops, the callback either shows a toast with
 * the prize title or, for type "2" prizes, flips a red-envelope overlay that shows the cash
 * amount. mAllData, mTitle, mNums and mEggs are shared between the request handlers and the stop
 * callback, so the list must be loaded before a draw can match a prize.
 */
package com.app.ui.activity.luck;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.bean.ErrorBean;
import com.app.bean.luck.LuckGetBean;
import com.app.bean.luck.LuckGetRequet;
import com.app.bean.luck.LuckListBean;
import com.app.bean.luck.LuckListItem;
import com.app.bean.luck.LuckRequestBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseAdvertActivity;
import com.app.ui.adapter.lamp.LampListAdapter;
import com.app.ui.view.ButtonClickUtils;
import com.app.ui.view.luckgrid.LuckyMonkeyPanelView;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.common.LogUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.library.view.BulletinView;

import okhttp3.Call;
import okhttp3.Response;

public class LuckMainActivity extends BaseAdvertActivity<String> {
    private List<LuckListItem> mAllData;
    RelativeLayout mRoot;
    BulletinView mBulletinView;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mRoot = findView(R.id.root_root_id);
        lucky_panel = findView(R.id.lucky_panel);
        mBulletinView = findView(R.id.bulletin_view);
        // The panel calls this with the index it stopped on, which is looked up in mAllData, the
        // same list the panel was given.
        lucky_panel.setmCallSuccess(new LuckyMonkeyPanelView.callSuccess() {
            @Override
            public void call(int position) {
                if (mTitle == null) { // the draw failed: the wheel stopped on no prize
                    return;
                }
                if (mAllData.get(position).getType().equals("2")) {
                    // A type "2" prize opens the envelope overlay showing the mNums amount from
                    // the last draw instead of a toast.
                    applyRotation(mNums);
                } else {
                    DebugUntil.createInstance().toastStr("恭喜获得" + mTitle);
                }
            }
        });
        // Takes the stored egg total as the starting balance; it is then tracked locally and
        // lowered by one per successful draw.
        mEggs = Integer.valueOf(SharedPreferencesUtil.getInstance().getEggTotal());
        TextView num = findView(R.id.num);
        num.setText("" + mEggs);
        requestData();

        getBanner("redpack");
    }

    @Override
    protected void requestData() {
        MProgressDialog.showProgress(this, "正在加载！");
        LuckRequestBean mIndexRequestBean = new LuckRequestBean();
        mIndexRequestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        mIndexRequestBean.setParams("1");
        mIndexRequestBean.setSign();


        PostRequest request = OkGo.post("https://api.example/App/Index/rotary")
                .tag(this)
                .upJson(Convert.toJson(mIndexRequestBean));
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // The progress dialog is dismissed before parsing, so it closes even when
                    // parsing throws and the exception is swallowed.
                    MProgressDialog.dismissProgress();
                    // A first parse into ErrorBean checks the status before the body is parsed
                    // into the list type.
                    ErrorBean mErrorBean = Convert.fromJson(s, ErrorBean.class);
                    if (mErrorBean.IsSuccess()) {
                        LuckListBean mIndexBean = Convert.fromJson(s, LuckListBean.class);
                        // Kept so getLuck and the stop callback can map a prize id or a stop index
                        // back to the item at that position.
                        mAllData = mIndexBean.getBody().getList();
                        lucky_panel.setData(mIndexBean.getBody().getList());

                        if (mIndexBean.getBody().getLamp() != null) {
                            List<String> data = new ArrayList<>();
                            for (int i = 0; i < mIndexBean.getBody().getLamp().size(); i++) {
                                data.add(mIndexBean.getBody().getLamp().get(i).getTxt());
                            }


                            // Each lamp entry contributes only its text to the scrolling bulletin.
                            mBulletinView.setAdapter(new LampListAdapter(LuckMainActivity.this, data));
                        }


                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                MProgressDialog.dismissProgress();
                super.onError(call, response, e);
            }
        });
    }

    private String mTitle;
    private String mNums;
    /**
     * Gates the draw button and is shown in the num view; it never goes below zero.
     */
    private int mEggs = 0;

    @Override
    protected int getActivitylayout() {
        return R.layout.luck_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }


    /**
     * Loads each item's icon as a 100x100 bitmap on a background thread in list order. The first
     * failure ends the loop, so the result holds only the bitmaps loaded before it.
     */
    private void getAllImage(final List<LuckListItem> items) {
        AsyncTask<Void, Void, List<Bitmap>> mAsyncTask = new AsyncTask<Void, Void, List<Bitmap>>() {

            @Override
            protected List<Bitmap> doInBackground(Void... params) {
                List<Bitmap> list = new ArrayList<>();
                try {
                    for (int i = 0; i < items.size(); i++) {
                        Bitmap bitmap = Glide.with(LuckMainActivity.this)
                                .asBitmap()
                                .load(items.get(i).getIcon())
                                .submit(100, 100)
                                .get();

                        list.add(bitmap);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return list;
            }

            @Override
            protected void onPostExecute(List<Bitmap> result) {
                LogUtils.i("bitmap---" + result.size());
                setmWheelSurfViewData(items,result);
            }
        };
        mAsyncTask.execute();

    }

    /**
     * Builds one label per item, using the amount instead of the title for items whose title
     * contains 饲料, and alternates two colors so even indices get luck_color1 and odd ones
     * luck_color2.
     */
    private void setmWheelSurfViewData(List<LuckListItem> items, List<Bitmap> result) {
        List<String> mAllTitle = new ArrayList<>();
        List<Integer> mColosData = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTitle().contains("饲料")) {
                mAllTitle.add(items.get(i).getNums());
            } else {
                mAllTitle.add(items.get(i).getTitle());
            }
            if (i % 2 == 0) {
                mColosData.add(getResources().getColor(R.color.luck_color1));
            } else {
                mColosData.add(getResources().getColor(R.color.luck_color2));
            }
        }
    }

    private void getLuck() {
        LuckGetRequet mIndexRequestBean = new LuckGetRequet();
        mIndexRequestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        mIndexRequestBean.setSign();


        PostRequest request = OkGo.post("https://api.example/App/Index/rotaryPlay")
                .tag(this)
                .upJson(Convert.toJson(mIndexRequestBean));
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    LuckGetBean luckGetBean = Convert.fromJson(s, LuckGetBean.class);
                    if (luckGetBean.IsSuccess()) {

                        mNums = luckGetBean.getBody().getNums();

                        for (int i = 0; i < mAllData.size(); i++) {
                            // The wheel position is the index of the list item whose roid matches
                            // the id returned by the draw.
                            if (mAllData.get(i).getRoid() == luckGetBean.getBody().getId()) {
                                mTitle = mAllData.get(i).getTitle();
                                // A draw costs one egg; for example a balance of 1 becomes 0 and
                                // blocks the next tap.
                                mEggs = mEggs - 1;
                                if (mEggs <= 0) {
                                    mEggs = 0;
                                }
                                TextView num = findView(R.id.num);
                                num.setText("" + mEggs);
                                // Returning here skips the failure path below, which would clear
                                // mTitle and stop at index 0.
                                stopAnimation(i);
                                return;
                            }
                        }
                    }

                    // Reached when the reply is not a success or no item matches. The panel is
                    // stopped at index 0 with mTitle cleared, so the stop callback shows no prize.
                    DebugUntil.createInstance().toastStr(luckGetBean.getMsg());
                    mTitle = null;
                    lucky_panel.tryToStop(0);
                } catch (Exception e) {
                    mTitle = null;
                    lucky_panel.tryToStop(0);
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                mTitle = null;
                lucky_panel.tryToStop(0);
            }
        });
    }


    private void stopAnimation(final int position) {
        // The 2000 ms delay keeps the wheel spinning for at least two seconds after the reply
        // arrives, whatever the network latency.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                lucky_panel.tryToStop(position);
            }
        }, 2000);
    }


    private LuckyMonkeyPanelView lucky_panel;

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_action:
                // The balance is checked before the fast-click guard, so a tap with no eggs always
                // shows the warning.
                if (mEggs <= 0) {
                    DebugUntil.createInstance().toastStr("鸡蛋数量不足！");
                    return;
                }
                if (!ButtonClickUtils.isFastClick()) {
                    return;
                }
                // A tap while the wheel is spinning is ignored, so only one draw request runs at a
                // time.
                if (!lucky_panel.isGameRunning()) {
                    lucky_panel.startGame();
                    getLuck();
                }
                break;
            case R.id.remark_id:
                showDialog();
                break;

            case R.id.close:
                // Hides the amount views and restores the closed-envelope background so the next
                // flip starts from the unopened look.
                mRoot.findViewById(R.id.txt_id).setVisibility(View.GONE);
                mRoot.findViewById(R.id.hb_id).setVisibility(View.GONE);
                mRoot.setVisibility(View.GONE);
                mRoot.findViewById(R.id.open_red_bg).setBackgroundResource(R.mipmap.red2_not);
                break;
        }
        super.click(v);
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("说明");
        builder.setMessage("1.用户年龄必须年满18周岁。" + "\n\n" +
                "2.每次抽奖消耗鸡蛋一枚。" + "\n\n" +
                "3.如发现有恶意作弊的行为，芭乐农场平台有权不发放或撤回发放的奖品。" + "\n\n" +
                "4.此活动解释权归芭乐农场所有。" + "\n");

        builder.setNegativeButton("确定", null);
        builder.create().show();
    }


    private luckMyAnimation mMyAnimation;

    /**
     * 实现动画
     */
    private void applyRotation(final String nums) {

        // The overlay must be visible before the animation starts, or the flip would not be seen.
        mRoot.setVisibility(View.VISIBLE);
        mMyAnimation = new luckMyAnimation();
        mMyAnimation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // After the flip, the amount is shown through AppConfig.formatStringZero followed
                // by 元红包, and the background switches to the opened envelope.
                mRoot.findViewById(R.id.txt_id).setVisibility(View.VISIBLE);
                mRoot.findViewById(R.id.hb_id).setVisibility(View.VISIBLE);
                ((TextView) mRoot.findViewById(R.id.hb_id)).setText(AppConfig.formatStringZero(nums + "") + "元红包");
                mRoot.findViewById(R.id.root_id).clearAnimation();
                mRoot.findViewById(R.id.open_red_bg).setBackgroundResource(R.mipmap.red2);
            }
        });

        mRoot.findViewById(R.id.root_id).startAnimation(mMyAnimation);
    }


    /**
     * 动画类
     */
    public class luckMyAnimation extends Animation {
        Camera camera = new Camera();
        int center_X;
        int center_Y;

        // 此方法在动画开始之前执行，用于获取当前View的必要信息，根据相应信息，可相应的对动画进行设置。
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Half of the view's size gives the pivot; a 300x200 view turns around (150, 100).
            center_X = width / 2;
            center_Y = height / 2;
            this.setDuration(2000); // 设置动画持续的时间
            this.setInterpolator(new LinearInterpolator()); // 设置匀速
        }

        // 在此方法中可以处理具体动画的具体效果
        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            // 用来保存变形的结果
            Matrix matrix = t.getMatrix();

            // Saving and restoring the camera makes each frame start unrotated, so the angle does
            // not add up from frame to frame.
            camera.save(); // 保存原始状态

            // 根据传进来的 interpolatedTime 参数生成从0开始到360度的变形
            // 让 camera旋转Y轴，即视图翻转
            camera.rotateY(360 * interpolatedTime);

            // 将旋转变换作用到matrix上
            camera.getMatrix(matrix);
            // Moves the view's center to the origin before the rotation and back afterwards, so it
            // turns about its center instead of its top-left corner.
            matrix.preTranslate(-center_X, -center_Y);
            matrix.postTranslate(center_X, center_Y);

            // 恢复
            camera.restore();
        }
    }
}
