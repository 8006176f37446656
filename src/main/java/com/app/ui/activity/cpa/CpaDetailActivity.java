/*
 * Shows one CPA task, identified by the "cid" intent extra, and takes the user through claiming
 * it, filling in its steps and submitting it. requestData loads the task and its status, which set
 * the action button's label, the adapter's step rows, a rebuilt header and, for status 1, a
 * countdown that cancels the task when it ends. click dispatches on the button's current label:
 * "领取任务" claims through aplayCpa, any other label submits through requestReplay. Picking an image
 * for a step runs the permission check, then the album picker, then an upload whose returned path
 * is stored on the row for submission. Cancelling, by button or by countdown end, calls cpaCencal,
 * which reloads on success.
 */
package com.app.ui.activity.cpa;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cc.ibooker.zcountdownviewlib.CountDownView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.app.ThisAppApplication;
import com.app.bean.ErrorBean;
import com.app.bean.cpa.CpaCencalBean;
import com.app.bean.cpa.CpaDetailRequest;
import com.app.bean.cpa.CpaDetailRespone;
import com.app.bean.cpa.CpaReplyRequest;
import com.app.bean.file.UploadResponeBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.preview.JxnewsPreviewActivity;
import com.app.ui.adapter.cap.CpaDetailListAdapter;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CpaDetailActivity extends BaseActivity<String>  implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
    private CpaDetailListAdapter mCpaDetailListAdapter;
    private SuperRecyclerView mSuperRecyclerView;
    /**
     * Position of the last child click, -1 before any; the picker callback writes the chosen image
     * into this row, so it must be set before selectPic runs.
     */
    private int mClickSelectPosition=-1;
    /**
     * Task status from the last detail load; only status 1 lets a row pick images, and a
     * successful claim sets it to 1 before the reload arrives.
     */
    private int mStatus;
    /**
     * Count time handed to the countdown view from the detail response; zero or less means no
     * countdown and no automatic cancel.
     */
    private int xtime;
    private CountDownView mCountDownView;
    /**
     * Mini-program id and path from the detail response, consumed by launchMiniProgram; an empty
     * id disables the jump.
     */
    private String route_id;
    private String url;
    @Override protected int getActivitylayout() {
        return R.layout.cpa_detail_layout;
    }

    @Override protected void onActivityCreate(Bundle savedInstanceState) {
        mCountDownView=findView(R.id.cpa_countdownView);
        mCpaDetailListAdapter = new CpaDetailListAdapter(this);

        mSuperRecyclerView=findView(R.id.recycle_id);
        mSuperRecyclerView.setLoadMoreEnabled(false);
        mSuperRecyclerView.setRefreshEnabled(false);
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSuperRecyclerView.setAdapter(mCpaDetailListAdapter);

        mCpaDetailListAdapter.setOnItemChildClickListener(this);
        // The first load runs only after the adapter and click listener are in place, because its
        // callback fills the adapter and header.
        requestData();
    }


    @Override protected String getTitleText() {
        return null;
    }



    /**
     * Posts the user token and cid to cpaInfo and, on a usable reply, refreshes every piece of
     * state this screen keeps; it is called again after a claim and after a successful cancel.
     */
    @Override protected void requestData() {
        CpaDetailRequest bean = new CpaDetailRequest();
        bean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        bean.setCid(getIntent().getStringExtra("cid"));
        PostRequest request = OkGo.post("https://api.example/App/Index/cpaInfo").tag(this).upJson(Convert.toJson(bean));
        request.execute(

            new StringResponeListener() {
                @Override public void onSuccess(String s, Call call, Response response) {
                    dissmisCustomProgressDialog();
                    try {


                        // The raw body must contain "code":"200" as a quoted string before any
                        // parsing; an empty body or any other code leaves the screen unchanged,
                        // and exceptions thrown while parsing or filling views are swallowed by
                        // the catch below.
                        if (!StringUtil.isEmptyString(s) && s.contains("\"code\":\"200\"") ) {
                            ErrorBean errorBean = Convert.fromJson(s, ErrorBean.class);
                            if (errorBean.IsSuccess()){
                                CpaDetailRespone respone = Convert.fromJson(s,CpaDetailRespone.class);
                                // Countdown time, status, route id and url are stored before the
                                // status branches, because countDown and the later click handlers
                                // read these fields.
                                xtime=respone.getBody().getXtime();
                                mStatus=respone.getBody().getStatus();
                                mCpaDetailListAdapter.setIsroute(respone.getBody().getInfo().getIsroute());
                                route_id=respone.getBody().getInfo().getRoute_id();
                                url=respone.getBody().getInfo().getUrl();
                                mCpaDetailListAdapter.setStatue(respone.getBody().getStatus());
                                // The label set here drives click: status 1 shows submit plus the
                                // countdown and cancel button; status 2 with isreply 1 re-enables
                                // claiming; status 2 otherwise and status -1 show disabled
                                // messages; any other status shows the claim label.
                                if (respone.getBody().getStatus() == 1){//已提交申请
                                    ((TextView)findView(R.id.click)).setText("提交任务");
                                    countDown();
                                    findViewById(R.id.cencal_cpa_countdownView).setVisibility(View.VISIBLE);
                                }else if (respone.getBody().getStatus() == 2){
                                    if (respone.getBody().getInfo().getIsreply()==1){
                                        ((TextView)findView(R.id.click)).setText("领取任务");
                                        ((TextView)findView(R.id.click)).setClickable(true);
                                        ((TextView)findView(R.id.click)).setBackgroundColor(getResources().getColor(R.color.main_app_color));
                                    }else {
                                        ((TextView)findView(R.id.click)).setText("正在审核，不能申请");
                                        ((TextView)findView(R.id.click)).setBackgroundColor(getResources().getColor(R.color.cpa_detail_click_color));

                                        ((TextView)findView(R.id.click)).setClickable(false);
                                    }

                                }else if (respone.getBody().getStatus() == -1){
                                    ((TextView)findView(R.id.click)).setText("已被拒绝，不能申请");
                                    ((TextView)findView(R.id.click)).setClickable(false);
                                }else {
                                    ((TextView)findView(R.id.click)).setText("领取任务");
                                }
                                // Rows are cleared before adding so a reload replaces the step
                                // list instead of appending to it.
                                mCpaDetailListAdapter.clearAll();
                                mCpaDetailListAdapter.addData(respone.getBody().getInfo().getTask());
                                addHeaderView(respone);

                            }

                        }
                    } catch (Exception e) {

                    }
                }
                @Override public void onError(Call call, Response response, Exception e) {
                    dissmisCustomProgressDialog();
                    super.onError(call, response, e);
                }
            });
        super.requestData();
    }

    /**
     * Claims the task through cpaReply with the same token and cid; on success it switches to
     * submit mode locally and reloads so the countdown and rows follow the server.
     */
    private void aplayCpa(){
        MProgressDialog.showProgress(this,"正在领取任务！");
        CpaDetailRequest bean = new CpaDetailRequest();
        bean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        bean.setCid(getIntent().getStringExtra("cid"));
        PostRequest request = OkGo.post("https://api.example/App/Index/cpaReply").tag(this).upJson(Convert.toJson(bean));
        request.execute(

            new StringResponeListener() {
                @Override public void onSuccess(String s, Call call, Response response) {
                   MProgressDialog.dismissProgress();
                   ErrorBean errorBean = Convert.fromJson(s,ErrorBean.class);
                   if (errorBean.IsSuccess()){
                       // Setting the status at once lets image picking work in the gap before
                       // requestData's reply arrives.
                       mStatus=1;
                       DebugUntil.createInstance().toastStr("申请成功，请填写资料！");
                       ((TextView)findView(R.id.click)).setText("提交任务");
                       mCpaDetailListAdapter.setVisablePic(false,true);
                       requestData();
                   }else {
                       // On failure the server message is toasted and the label stays, so the user
                       // can try again.
                       DebugUntil.createInstance().toastStr(errorBean.getMsg());
                   }
                }
                @Override public void onError(Call call, Response response, Exception e) {
                    MProgressDialog.dismissProgress();
                    super.onError(call, response, e);
                }
            });
    }


    View mView;
    /**
     * Rebuilds the list header from the detail response on every load; old headers are removed
     * first so repeated loads do not stack them.
     */
    private void addHeaderView(CpaDetailRespone respone){
        mCpaDetailListAdapter.removeAllHeaderView();

        mView = LayoutInflater.from(this).inflate(R.layout.cpa_detail_head_layout,null);
        mCpaDetailListAdapter.addHeaderView(mView);

        ThisAppApplication.loadImage(respone.getBody().getInfo().getPic(),mView.findViewById(R.id.face));
        ((TextView)mView.findViewById(R.id.title)).setText(respone.getBody().getInfo().getTitle());

        // Type "1" shows the price as money with 元; every other type passes the price through
        // AppConfig.formatStringZero and shows it with the g饲料 unit.
        if (respone.getBody().getInfo().getType().equals("1")){
            ((TextView)mView.findViewById(R.id.price)).setText("+"+respone.getBody().getInfo().getPrice()+"元");

        }else {
            ((TextView)mView.findViewById(R.id.price)).setText("+"+ AppConfig.formatStringZero(""+respone.getBody().getInfo().getPrice())+"g饲料");

        }

        ((TextView)mView.findViewById(R.id.txt1)).setText(respone.getBody().getInfo().getNeeds());

        ((TextView)mView.findViewById(R.id.num)).setText("剩余数量:"+respone.getBody().getInfo().getSnums()+"|"+respone.getBody().getInfo().getDesc());


    }


    /**
     * Handles clicks inside list rows; the position is recorded for every click before dispatching
     * on the view id.
     */
    @Override
    public void onItemChildClick(SuperBaseAdapter baseQuickAdapter, View view, int position) {
        mClickSelectPosition=position;
        switch (view.getId()){
            case R.id.select_img://选择图片
                // A picture can be chosen only while the task is in status 1; in any other status
                // the click does nothing.
                if (mStatus==1){//只有在已申请的状态才可以选择图片
                    checkAndRequestPermission();

                }
                break;
            case R.id.img1://图片预览
                // Opens the preview screen with the row's task_pic passed as the "url" extra.
                Intent intent = new Intent();
                intent.putExtra("url", (mCpaDetailListAdapter.getAllData(position)).getTask_pic());
                startMyActivity(intent, JxnewsPreviewActivity.class);
                break;
            case R.id.xcx_click://跳转小程序
                // Without a route id from the detail response the jump is skipped.
                if (!StringUtil.isEmptyString(route_id)){
                    launchMiniProgram(route_id);
                }
             break;
        }
    }

    /**
     * Opens a WeChat mini program through ShareSDK, using the route id as the program user name
     * and the stored url as its path.
     */
    private  void launchMiniProgram(String id){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(12);
        sp.setWxMiniProgramType(0);//微信小程序类型
        sp.setWxUserName(id);//微信小程序用户名（原始ID）
        sp.setWxPath(url);//微信小程序路径
        sp.setWxWithShareTicket(true);
        Platform wechat = ShareSDK.getPlatform (Wechat.NAME);
        wechat.share(sp);
    }


    /**
     * Runtime permissions needed before the album picker opens: camera plus external storage read
     * and write.
     */
    public List<String> getNeedCheckPermissions(){
        return Arrays.asList(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE);
    }
    /**
     * From Android M onward only permissions not yet granted are requested, under code 1024; if
     * none are missing, or on older releases where permissions are granted at install, the picker
     * opens directly.
     */
    private void checkAndRequestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            for (String requestPermissionName : getNeedCheckPermissions()) {
                if (checkSelfPermission(requestPermissionName) != PackageManager.PERMISSION_GRANTED) {
                    list.add(requestPermissionName);
                }
            }
            if (list.size() == 0) {
                selectPic();
            } else {
                String[] requestPermissionNames = new String[list.size()];
                list.toArray(requestPermissionNames);
                requestPermissions(requestPermissionNames, 1024);
            }
        } else {
            selectPic();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker opens after any result for code 1024, whether or not the permissions were
        // granted.
        if (requestCode == 1024){
            selectPic();
        }
    }

    /**
     * Single-choice album picker; the chosen file's path goes onto the clicked row as local_pic,
     * the row is redrawn to show it, and the file is then uploaded.
     */
    private void selectPic(){
        Album.image(this) // Image selection.
            .singleChoice()
            .onResult(new Action<ArrayList<AlbumFile>>() {
                @Override
                public void onAction(ArrayList<AlbumFile> result) {
                    mCpaDetailListAdapter.getAllData(mClickSelectPosition).setLocal_pic(result.get(0).getPath());
                    mCpaDetailListAdapter.notifyItemChanged(mClickSelectPosition);
                    uploadFace(result.get(0).getPath());
                }
            })
            .start();
    }


    /**
     * Uploads one image file as the "file" parameter and, on a parsed reply, copies the returned
     * server path onto the matching rows.
     */
    private void uploadFace(String face){
        MProgressDialog.showProgress(this,"正在上传，请稍后！");

            OkGo.post("https://api.example/App/Index/uploadOneImg")
                .params("file", new File(face))
                .tag("file")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                       MProgressDialog.dismissProgress();
                        UploadResponeBean uploadResponeBean = Convert.fromJson(s,UploadResponeBean.class);
                        // Every row whose local_pic equals the uploaded path receives the server
                        // path, so if two rows picked the same file both get it; a row's
                        // upload_pic stays empty until this reply, which makes requestReplay
                        // refuse to submit before then.
                        if (uploadResponeBean != null){
                            for (int i=0;i<mCpaDetailListAdapter.getAllData().size();i++){
                                String p = mCpaDetailListAdapter.getAllData().get(i).getLocal_pic();
                                if (!StringUtil.isEmptyString(p) && p.equals(face)){
                                    mCpaDetailListAdapter.getAllData().get(i).setUpload_pic(uploadResponeBean.getBody().getFile());

                                }
                            }


                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        MProgressDialog.dismissProgress();
                        super.onError(call, response, e);
                    }
                });

    }

    @Override
    protected void permissionIsGranted(String permissionName, boolean success) {
        super.permissionIsGranted(permissionName, success);
    }

    /**
     * Validates the rows, gathers the mobile and uploaded image paths, and posts them to
     * cpaCommit.
     */
    private void requestReplay(){
        String upload_pic="";
        String mobile = "";

       for (int i=0;i<mCpaDetailListAdapter.getAllData().size();i++){
          int task_rc_mobile = mCpaDetailListAdapter.getAllData().get(i).getTask_rc_mobile();
          int task_rc_pic = mCpaDetailListAdapter.getAllData().get(i).getTask_rc_pic();

           String uploadPic = mCpaDetailListAdapter.getAllData().get(i).getUpload_pic();
            String taskMobile = mCpaDetailListAdapter.getAllData().get(i).getMobile();
          // Any row that requires a mobile with none entered, or requires a picture with none
          // uploaded, stops the submit at the first such row with a toast.
          if (task_rc_mobile == 1 && StringUtil.isEmptyString(taskMobile)){
              DebugUntil.createInstance().toastStr("请输入手机号");
              return;
          }
           if (task_rc_pic == 1 && StringUtil.isEmptyString(uploadPic)){
               DebugUntil.createInstance().toastStr("请上传图片");
               return;
           }

          // Rows are not merged: the last row with a non-empty mobile supplies the single mobile
          // sent.
          if (!StringUtil.isEmptyString(taskMobile)){
              mobile=taskMobile;
          }

         // Paths are joined with a trailing comma that is cut off below, e.g. rows "a.jpg", "",
         // "b.jpg" give "a.jpg,b.jpg," and then "a.jpg,b.jpg".
         if (!StringUtil.isEmptyString(uploadPic)){
              upload_pic+=uploadPic+",";
          }

       }

        if (!StringUtil.isEmptyString(upload_pic)) {
            upload_pic = upload_pic.substring(0, upload_pic.length()-1);
        }
        MProgressDialog.showProgress(this,"正在提交任务！");
        CpaReplyRequest bean = new CpaReplyRequest();
        bean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        bean.setCid(getIntent().getStringExtra("cid"));
        bean.setMobile(mobile);
        bean.setPics(upload_pic);
        // setSign is called only after userid, cid, mobile and pics have all been set.
        bean.setSign();
        PostRequest request = OkGo.post("https://api.example/App/Index/cpaCommit").tag(this).upJson(Convert.toJson(bean));
        request.execute(

            new StringResponeListener() {
                @Override public void onSuccess(String s, Call call, Response response) {
                    MProgressDialog.dismissProgress();
                    ErrorBean errorBean = Convert.fromJson(s,ErrorBean.class);
                    // The server message is shown whether or not the submit succeeded; only
                    // success closes the screen.
                    DebugUntil.createInstance().toastStr(errorBean.getMsg());
                    if (errorBean.IsSuccess()){
                       finish();

                    }
                }
                @Override public void onError(Call call, Response response, Exception e) {
                    MProgressDialog.dismissProgress();
                    super.onError(call, response, e);
                }
            });
    }


    /**
     * Cancels the claimed task through cpaCancle, sending the cid extra as cpid; on success the
     * details are reloaded so the button and status follow the server.
     */
    private void cpaCencal(){
        CpaCencalBean bean = new CpaCencalBean();
        bean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        bean.setCpid(getIntent().getStringExtra("cid"));
        bean.setSign();
        PostRequest request = OkGo.post("https://api.example/App/Index/cpaCancle").tag(this).upJson(Convert.toJson(bean));
        request.execute(

            new StringResponeListener() {
                @Override public void onSuccess(String s, Call call, Response response) {
                    ErrorBean errorBean = Convert.fromJson(s,ErrorBean.class);
                    DebugUntil.createInstance().toastStr(errorBean.getMsg());
                    if (errorBean.IsSuccess()){
                        requestData();
                    }
                }
            });
    }

    /**
     * The action button is dispatched by its text: exactly "领取任务" claims, and every other label
     * submits; the cancel button hides itself, stops and hides the countdown, then cancels.
     */
    @Override public void click(View view) {
        if (view.getId()==R.id.click){
           if (((TextView)findView(R.id.click)).getText().toString().equals("领取任务")){
                 aplayCpa();
           }else {
               requestReplay();
           }

        }else if (view.getId() ==R.id.cencal_cpa_countdownView){
            findViewById(R.id.cencal_cpa_countdownView).setVisibility(View.GONE);
            mCountDownView.stopCountDown();
            mCountDownView.setVisibility(View.GONE);
            cpaCencal();

        } else {
            super.click(view);
        }
    }

    // 倒计时
    private void countDown(){
        // Without a positive count time no countdown is shown, so the task is never cancelled
        // automatically.
        if (xtime <= 0){
            return;
        }
        mCountDownView.setVisibility(View.VISIBLE);
        mCountDownView.setCountTime(xtime)
            .setHourTvTextColorHex("#FFFFFF")
            .setHourTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)
            .setHourTvTextSize(14)
            .setTimeTvBackgroundColorHex("#00FFFFFF")
            .setHourColonTvSize(14, 0)
            .setHourColonTvTextColorHex("#FFFFFF")
            .setHourColonTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)
            .setHourColonTvTextSize(14)
            .setMinuteTvTextColorHex("#FFFFFF").setMinuteTvTextSize(14)
            .setMinuteColonTvSize(18, 0)
            .setMinuteColonTvTextColorHex("#FFFFFF")
            .setMinuteColonTvTextSize(14)
            .setSecondTvTextColorHex("#FFFFFF")
            .setSecondTvTextSize(14)
            .startCountDown();
        // When the countdown ends the view is hidden and the task is cancelled, the same request
        // the cancel button sends.
        mCountDownView.setCountDownEndListener(new CountDownView.CountDownEndListener() {//倒计时结束监听
            @Override
            public void onCountDownEnd() {
                mCountDownView.setVisibility(View.GONE);
                cpaCencal();
            }
        });
        mCountDownView.startCountDown();
    }

}
