/*
 * User profile tab. Its clicks open feature screens, and most of them send logged-out users to the
 * login screen instead. User info is requested in `initView`, on every `onResume`, on event type
 * 1006 and when the red packet dialog finishes. `onSuccess` copies the returned profile into
 * `SharedPreferencesUtil`, and `setUserInfo` then renders the header only from those stored
 * values. The EventBus registration made in `initView` is removed in `onDestroy`.
 */
package com.app.ui.fragment.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.user.UserInfoRequest;
import com.app.bean.user.respone.LoginSuccessBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.lj.LjMainActivity;
import com.app.ui.activity.preview.JxnewsPreviewActivity;
import com.app.ui.activity.user.SettingMainActivity;
import com.app.ui.activity.user.UserChangeInfoMainActivity;
import com.app.ui.activity.user.UserInvitationCodeMainActivity;
import com.app.ui.activity.user.UserLoginActivity;
import com.app.ui.activity.user.UserOrderListActivity;
import com.app.ui.activity.user.UserQbMainActivity;
import com.app.ui.activity.user.UserReListActivity;
import com.app.ui.activity.user.UserTdActivity;
import com.app.ui.activity.user.UserXcxActivity;
import com.app.ui.activity.zzj.ZzjMainActivity;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.dialog.NewsPeopleParckitDialog;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Main中的user
 */
public class MainFragmentUser extends BaseFragment<LoginSuccessBean> implements View.OnClickListener{

    LinearLayout mBannerRoot;
    /**
     * This is the same `copy_num` view that `setUserInfo` fills, and `copyNumber` copies its
     * current text.
     */
    private TextView mYqNum;

    @Override
    protected void initView() {
        findView(R.id.sz_root_id).setOnClickListener(this);
        findView(R.id.user_face).setOnClickListener(this);
        findView(R.id.dg_root_id).setOnClickListener(this);
        findView(R.id.td_root_id).setOnClickListener(this);
        findView(R.id.yqm_root_id).setOnClickListener(this);
        findView(R.id.user_tx_click_id).setOnClickListener(this);
        findView(R.id.dd_root_id).setOnClickListener(this);
        findView(R.id.copy_id).setOnClickListener(this);
        findView(R.id.zzj_root_id).setOnClickListener(this);
        findView(R.id.add_root_id).setOnClickListener(this);
        findView(R.id.lj_root_id).setOnClickListener(this);
        findView(R.id.xcx_root_id).setOnClickListener(this);
        mBannerRoot=findView(R.id.convenientBanner_id);
        mYqNum=findView(R.id.copy_num);

        // EventBus registration happens here and is paired with the unregister in `onDestroy`;
        // `onEventMainThread` is the receiving method.
        EventBus.getDefault().register(this);
        // This does nothing when the user is not logged in; `requestData` returns before building
        // a request.
        requestData();

        // When `getInit()` is 1 these entries are hidden. Nothing in this fragment makes them
        // visible again.
        if (SharedPreferencesUtil.getInstance().getInit() == 1) {
            findView(R.id.user_tx_root_id).setVisibility(View.GONE);
            findView(R.id.yqm_root_id).setVisibility(View.GONE);
            findView(R.id.zzj_root_id).setVisibility(View.GONE);
            findView(R.id.add_root_id).setVisibility(View.GONE);
            findView(R.id.lj_root_id).setVisibility(View.GONE);
            findView(R.id.xcx_root_id).setVisibility(View.GONE);
            findView(R.id.img11).setVisibility(View.GONE);
            findView(R.id.img13).setVisibility(View.GONE);
            findView(R.id.img91).setVisibility(View.GONE);
            findView(R.id.img14).setVisibility(View.GONE);
        }
        // `setUserInfo` checks this flag again and can also hide `tdz`. Here it is only ever
        // shown.
        if (SharedPreferencesUtil.getInstance().getistparent() == 1) {
            findView(R.id.tdz).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The add, lj and xcx entries open without a login check. Every other entry, except copy,
        // opens `UserLoginActivity` when the user is logged out.
        switch (v.getId()) {
            case R.id.add_root_id:
                Intent intent = new Intent();
                // The preview screen receives a bundled asset image path under the "url" extra.
                intent.putExtra("url", "file:///android_asset/add_friend1.jpg");
                startMyActivity(intent, JxnewsPreviewActivity.class);

                break;
            case R.id.zzj_root_id:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserLoginActivity.class);
                } else {
                    startMyActivity(ZzjMainActivity.class);
                }
                break;
            case R.id.copy_id:
                copyNumber();
                break;
            case R.id.yqm_root_id:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()){
                    startMyActivity(UserLoginActivity.class);
                }else {
                    startMyActivity(UserInvitationCodeMainActivity.class);
                }
                break;
            case R.id.user_face:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()){
                    startMyActivity(UserLoginActivity.class);
                }else {
                    startMyActivity(UserChangeInfoMainActivity.class);
                }
                break;
            case R.id.dg_root_id:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()){
                    startMyActivity(UserLoginActivity.class);
                }else {
                    startMyActivity(UserReListActivity.class);
                }
                break;
            case R.id.user_tx_click_id:
                //提现
                if (!SharedPreferencesUtil.getInstance().getIsLogin()){
                    startMyActivity(UserLoginActivity.class);
                }else {
                    startMyActivity(UserQbMainActivity.class);
                }
                break;
            case R.id.lj_root_id:
                startMyActivity(LjMainActivity.class);
                break;
            case R.id.td_root_id:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                    startMyActivity(UserLoginActivity.class);
                } else {
                    startMyActivity(UserTdActivity.class);
                }
                break;
            case R.id.dd_root_id:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()){
                    startMyActivity(UserLoginActivity.class);
                }else {
                    startMyActivity(UserOrderListActivity.class);
                }
                break;
            case R.id.sz_root_id:
                if (!SharedPreferencesUtil.getInstance().getIsLogin()){
                    startMyActivity(UserLoginActivity.class);
                }else {
                    startMyActivity(SettingMainActivity.class);
                }
                break;
            case R.id.xcx_root_id:
                startMyActivity(UserXcxActivity.class);
                break;
        }
    }

    /**
     * This copies the full label text, prefix included. For example, with code ABC and no inviter
     * it copies "邀请码：ABC".
     */
    private void copyNumber(){
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("OcrText",mYqNum.getText().toString()));
        DebugUntil.createInstance().toastStr("复制成功！");
    }

    @Override
    public void onDestroy() {
        // Unregistering before `super.onDestroy()` stops events from reaching a fragment that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers `onEventMainThread` handlers on the main thread. Type 1006 fetches again
     * from the network. Type 1007 re-renders from stored preferences without a request and then
     * hides the copy button.
     */
    public void onEventMainThread(AppConstant event) {
        if (event.type == 1006) {
            requestData();
        } else if (event.type==1007){
            setUserInfo();
            findView(R.id.copy_id).setVisibility(View.GONE);
        }
    }

    @Override
    public void requestData() {
        // When logged out, no request is sent and no header is added, so the view keeps whatever
        // it already shows.
        if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
            return;
        }
        UserInfoRequest post = new UserInfoRequest();
        post.setUserid(SharedPreferencesUtil.getInstance().getToken());
        post.setImei(AppConfig.getImei());
        // `setSign` is called only after `userid` and `imei` have been set.
        post.setSign();
        PostRequest postRequest = OkGo.post("https://api.example/App/Index/getUserInfo")
                .tag("login")
                .upJson(Convert.toJson(post));
        // This fragment is passed to the listener along with the `LoginSuccessBean` type token,
        // and the `onSuccess` override below has that bean type.
        postRequest.execute(new HttpResponeListener<LoginSuccessBean>(new TypeToken<LoginSuccessBean>() {
        }, this));
        // The header is added as soon as the request is sent, before any response arrives.
        addHeader("", null, "");
    }

    @Override
    public void onSuccess(LoginSuccessBean body, Call call, Response response) {
        // A response can arrive after the fragment has left its activity. In that case the method
        // returns without writing preferences, touching views or calling `super.onSuccess`.
        if (getActivity() == null) {
            return;
        }
        if (body.IsSuccess()) {
            // A logout flag of 1 posts event type 1010 and returns at once. No profile data is
            // stored and `super.onSuccess` is skipped.
            if (body.getBody().getLogout() == 1) {//退出
                EventBus.getDefault().post(new AppConstant().setType(1010));
                return;
            }
            // Hidden copy views are shown once profile data arrives; `setUserInfo` below decides
            // visibility again from the inviter fields.
            if (findView(R.id.copy_id) != null) {
                findView(R.id.copy_id).setVisibility(View.VISIBLE);
            }
            // All of these writes must come before `setUserInfo`, which reads only from
            // preferences. The stored token is replaced by the body's id, and that id is later
            // shown as "ID:".
            SharedPreferencesUtil.getInstance().setparent_nickname(body.getBody().getParent_nickname());
            SharedPreferencesUtil.getInstance().setparent_mobile(body.getBody().getParent_mobile());
            SharedPreferencesUtil.getInstance().setUserAmount(body.getBody().getMoney());
            SharedPreferencesUtil.getInstance().setUserFace(body.getBody().getHeadimg());
            SharedPreferencesUtil.getInstance().setUserLevel(body.getBody().getLevel());
            SharedPreferencesUtil.getInstance().setlevelRedpack(body.getBody().getLevelRedpack());
            SharedPreferencesUtil.getInstance().setUsercode(body.getBody().getCode());
            SharedPreferencesUtil.getInstance().setUserNick(body.getBody().getNickname());
            SharedPreferencesUtil.getInstance().setUsergender(body.getBody().getSex());
            SharedPreferencesUtil.getInstance().setToken(body.getBody().getId());
            SharedPreferencesUtil.getInstance().setUserAmount(body.getBody().getMoney());
            SharedPreferencesUtil.getInstance().setIsLogin(true);
            SharedPreferencesUtil.getInstance().setUserSecret_parent_see(body.getBody().getSecret_parent_see());
            SharedPreferencesUtil.getInstance().setUserSecret_son_see(body.getBody().getSecret_son_see());
            SharedPreferencesUtil.getInstance().setUserwechat_auth(body.getBody().getWechat_auth());
            SharedPreferencesUtil.getInstance().setUseraop_auth(body.getBody().getAop_auth());
            SharedPreferencesUtil.getInstance().setDevote(body.getBody().getDevote());

            // Share fields are written only when a share object is present, so a response without
            // one keeps the previously stored values.
            if (body.getBody().getShare()!=null){
                SharedPreferencesUtil.getInstance().setShareDesc(body.getBody().getShare().getShareDesc());
                SharedPreferencesUtil.getInstance().setShareLink(body.getBody().getShare().getShareUrl());
                SharedPreferencesUtil.getInstance().setShareLogo(body.getBody().getShare().getShareImg());
                SharedPreferencesUtil.getInstance().setShareTitle(body.getBody().getShare().getShareTitle());
            }
            SharedPreferencesUtil.getInstance().setnewslUrl(body.getBody().getNewsUrl());
            SharedPreferencesUtil.getInstance().setnovelUrl(body.getBody().getNovelUrl());
            SharedPreferencesUtil.getInstance().setPasswd(body.getBody().getPass());

            SharedPreferencesUtil.getInstance().setEggTotal(body.getBody().getEggs());

            // The skin value is stored only when it is non-empty, and it is parsed as an integer,
            // so for example "2" is stored as 2.
            if (!StringUtil.isEmptyString(body.getBody().getSkin())){
                SharedPreferencesUtil.getInstance().setUserPf(Integer.valueOf(body.getBody().getSkin()));
            }
            setUserInfo();

            // new-user red packet dialog; reloads user info when finished
            if (body.getBody().getIsRedPack() == 1 && SharedPreferencesUtil.getInstance().getInit() == 0 && getActivity() != null) {
                NewsPeopleParckitDialog dialog = new NewsPeopleParckitDialog();
                dialog.setcallFinish(new NewsPeopleParckitDialog.callFinish() {
                    @Override
                    public void call() {
                        // Closing the dialog fetches the profile again, so values the server
                        // changed are stored and rendered.
                        requestData();
                    }
                });
                dialog.show(getChildFragmentManager(), "NewsPeople");
            }
        }
        // The base `onSuccess` runs for both successful and unsuccessful bodies, but not after the
        // two early returns above.
        super.onSuccess(body, call, response);
    }

    /**
     * Everything here is read from preferences rather than from a response, which lets event 1007
     * redraw the header without a network call.
     */
    private void setUserInfo() {
        ThisAppApplication.loadImage(SharedPreferencesUtil.getInstance().getUserFace(), (ImageView) findView(R.id.uface));
        ((TextView) findView(R.id.unick)).setText(SharedPreferencesUtil.getInstance().getUserNick());
        ((TextView) findView(R.id.u_id)).setText("ID:" + SharedPreferencesUtil.getInstance().getToken());
        ((TextView) findView(R.id.yqm_txt)).setText(SharedPreferencesUtil.getInstance().getUsercode());
        ((TextView) findView(R.id.user_amount_id)).setText("余额：" + SharedPreferencesUtil.getInstance().getUserAmount() + "元");

        // Type 1008 is posted on every render, both after a fetch and on event 1007.
        EventBus.getDefault().post(new AppConstant().setType(1008));

        if (SharedPreferencesUtil.getInstance().getistparent() == 1) {
            findView(R.id.tdz).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.tdz).setVisibility(View.GONE);
        }

        String parent_nick = SharedPreferencesUtil.getInstance().getparent_nickname();
        String parent_mobile = SharedPreferencesUtil.getInstance().getparent_mobile();
        // The invite code is shown only when both inviter fields are empty, and only then is the
        // copy button visible. If either field is set, the copy view shows "邀请人：" followed by the
        // nickname, a space and the mobile number.
        if (StringUtil.isEmptyString(parent_nick) && StringUtil.isEmptyString(parent_mobile)) {
            ((TextView) findView(R.id.copy_num)).setText("邀请码：" + SharedPreferencesUtil.getInstance().getUsercode());
            findView(R.id.copy_id).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findView(R.id.copy_num)).setText("邀请人：" + SharedPreferencesUtil.getInstance().getparent_nickname() + " " + SharedPreferencesUtil.getInstance().getparent_mobile());
            findView(R.id.copy_id).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume fetches again. Because `initView` also calls `requestData`, the first
        // display can send two requests, both tagged "login".
        requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_user_layout;
    }

    /**
     * Nothing to do here; loading is driven from `initView` and `onResume`.
     */
    @Override
    protected void initData() {

    }
}
