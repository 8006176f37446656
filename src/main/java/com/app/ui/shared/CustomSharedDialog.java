/*
 * Shows a bottom-sheet share menu whose options pass a platform code to ShareUtil, plus a copy
 * option that stays hidden unless setVisableType(1) was called. Callers set the title, content,
 * URL, image path and type before the dialog is shown. getSharedUtil turns these into a
 * ShareModel, choosing image-only, text or regular parameters. Platform results are posted to a
 * Handler, which shows a toast and, on success, notifies the registered shareSuccessImpl.
 */
package com.app.ui.shared;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.app.ThisAppApplication;
import com.app.ui.fragment.dialog.DialogBaseFragment;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.balenc.nc.R;

import java.util.HashMap;

public class CustomSharedDialog extends DialogBaseFragment implements View.OnClickListener, PlatformActionListener {
    private String mId;
    private int mType;
    private View mView;
    private Button mCencal;
    private LinearLayout mQQ, mQQZone, mWx, mXl, mWxFriend, mCopy;
    private String mTitle = "", mContent = "", mUrl = "", text = "", defaultUrl = "", mImageUrl;
    private int SHAREC_SUCCESS = 1;
    private int SHAREC_CENCAL = 2;
    private int SHAREC_FAILE = 3;
    /**
     * Read once in init, so setVisableType must run before the activity is created for the copy
     * option to appear.
     */
    private int mVisableType;
    /**
     * Set through setType: -1 selects text-only parameters, and any other value, including the
     * default 0, selects initShareParams.
     */
    private int mTypeText;
    private shareSuccessImpl mshareSuccessImpl;

    public void setVisableType(int v) {
        mVisableType = v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init runs before the superclass call and uses mView, which onCreateView has already
        // inflated.
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.shared_dialog, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();

        View mRootChild = mView.findViewById(R.id.shared_root_child_id);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRootChild.getLayoutParams();
        layoutParams.width = (AppConfig.getScreenWidth());
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);
        return mView;
    }

    private void init() {
        mCencal = mView.findViewById(R.id.shared_cancal_id);
        mQQZone = mView.findViewById(R.id.shared_qqzone_id);
        mQQ = mView.findViewById(R.id.shared_qq_id);
        mWx = mView.findViewById(R.id.shared_wx_id);
        mXl = mView.findViewById(R.id.shared_xl_id);
        mWxFriend = mView.findViewById(R.id.shared_whatfriend_id);
        mCopy = mView.findViewById(R.id.shared_copy_id);
        mCencal.setOnClickListener(this);
        mQQZone.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mWx.setOnClickListener(this);
        mXl.setOnClickListener(this);
        mCopy.setOnClickListener(this);
        mWxFriend.setOnClickListener(this);
        setImageView();
        if (mVisableType == 1) {
            // This only turns the option on; its starting visibility comes from the layout.
            mCopy.setVisibility(View.VISIBLE);
        }
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    private void setImageView() {

    }

    public void setTitle(String Title) {
        mTitle = Title;
    }

    public void setContent(String Content) {
        mContent = Content;
    }

    private void SianWebBo() {
        getSharedUtil().shareUtilAll(2);
    }

    public void setType(int mType) {
        mTypeText = mType;
    }

    private ShareUtil getSharedUtil() {
        ShareModel mShareModel = new ShareModel();
        mShareModel.setImageUrl(mImageUrl);
        // With both title and content empty the share is image-only: the model carries just the
        // image path, and the text and URL fields are skipped.
        if (StringUtil.isEmptyString(mContent) && StringUtil.isEmptyString(mTitle)) {
            ShareUtil shareUtil = new ShareUtil(getContext());
            shareUtil.initShareParamsOther(mShareModel);
            shareUtil.setPlatformActionListener(this);
            return shareUtil;
        }
        // Empty content falls back to the text field, and below, an empty mUrl falls back to
        // defaultUrl.
        if (StringUtil.isEmptyString(mContent)) {
            mShareModel.setText(text);
        } else {
            mShareModel.setText(mContent);
        }

        mShareModel.setTitle(mTitle);
        if (!StringUtil.isEmptyString(mUrl)) {
            mShareModel.setUrl(mUrl);
        } else {
            mShareModel.setUrl(defaultUrl);
        }

        ShareUtil shareUtil = new ShareUtil(getContext());
        // Example: after setType(-1), initShareParamsText is used; without any setType call
        // mTypeText is 0, so initShareParams is used.
        if (mTypeText == -1) {
            shareUtil.initShareParamsText(mShareModel);
        } else {
            shareUtil.initShareParams(mShareModel);
        }
        shareUtil.setPlatformActionListener(this);
        return shareUtil;
    }

    private void Qq() {
        getSharedUtil().shareUtilAll(1);
    }

    private void QqZone() {
        getSharedUtil().shareUtilAll(4);
    }

    private void WeiXin() {
        getSharedUtil().shareUtilAll(0);
    }

    private void WeiChatFriend() {
        getSharedUtil().shareUtilAll(3);
    }

    public void setmImagePath(String Path) {
        mImageUrl = Path;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every option shares or copies and then dismisses, except that shared_xl_id does so only
        // when a title or content is set.
        if (id == R.id.shared_cancal_id) {
            cancel();
        } else if (id == R.id.shared_qqzone_id) {
            QqZone();
            cancel();
        } else if (id == R.id.shared_qq_id) {
            Qq();
            cancel();
        } else if (id == R.id.shared_wx_id) {
            WeiXin();
            cancel();
        } else if (id == R.id.shared_xl_id) {
            // With title and content both empty this option does nothing, and the dialog stays
            // open.
            if (StringUtil.isEmptyString(mContent) && StringUtil.isEmptyString(mTitle)) {
            } else {
                SianWebBo();
                cancel();
            }
        } else if (id == R.id.shared_whatfriend_id) {
            WeiChatFriend();
            cancel();
        } else if (id == R.id.shared_copy_id) {
            copy();
            cancel();
        }
    }

    public void copy() {
        ClipboardManager clipboard = (ClipboardManager) ThisAppApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies mUrl, not defaultUrl, so if setUrl was never called the clipboard gets the
        // initial empty string.
        ClipData clip = ClipData.newPlainText("", mUrl);
        clipboard.setPrimaryClip(clip);
        DebugUntil.createInstance().toastStr("复制成功");
    }

    public void cancel() {
        dismiss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        if (tag.contains(":")) {
            // A tag with a colon carries an id: for "share:42", mId becomes "42" and mType becomes
            // 1. Only the second colon-separated piece is kept.
            mId = tag.split(":")[1];
            mType = 1;
        }
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Posting to mHandler gathers all three results in one place, on the Handler's Looper
        // thread.
        Message msgCencal = new Message();
        msgCencal.what = SHAREC_CENCAL;
        mHandler.sendMessage(msgCencal);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msgSuccess = new Message();
        msgSuccess.what = SHAREC_SUCCESS;
        mHandler.sendMessage(msgSuccess);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msgFaile = new Message();
        msgFaile.what = SHAREC_FAILE;
        mHandler.sendMessage(msgFaile);
    }

    public interface shareSuccessImpl {
        void success();
    }

    public void setshareSuccessImpl(shareSuccessImpl sucImpl) {
        mshareSuccessImpl = sucImpl;
    }

    /**
     * mHandler is created by a field initializer with the no-argument constructor, so it binds to
     * the Looper of the thread constructing the dialog. Its case labels 1 to 3 must match the
     * SHAREC_ constants.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    DebugUntil.createInstance().toastStr("分享成功");
                    if (mshareSuccessImpl != null)
                        mshareSuccessImpl.success();
                    break;
                case 2:
                    DebugUntil.createInstance().toastStr("取消分享");
                    break;
                case 3:
                    DebugUntil.createInstance().toastStr("分享失败");
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
