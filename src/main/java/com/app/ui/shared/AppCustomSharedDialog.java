/*
 * Shows a bottom-sheet dialog holding a poster built from a code bean, with the user's face and
 * nickname, and lets the user share the poster or save it to the gallery. Sharing snapshots the
 * poster view into a JPEG file once, stores its path and passes only that path to ShareUtil. The
 * share library's result callbacks become messages to a Handler, which shows a toast and, on
 * success, notifies the registered shareSuccessImpl. setData must be called before the dialog is
 * shown, because init reads the bean as soon as the activity is created.
 */
package com.app.ui.shared;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.app.ThisAppApplication;
import com.app.bean.user.UserCodeBean;
import com.app.ui.fragment.dialog.DialogBaseFragment;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class AppCustomSharedDialog extends DialogBaseFragment implements View.OnClickListener, PlatformActionListener {
    private String mId;
    private int mType;
    private View mView;
    private Button mCencal;
    private LinearLayout mWx;
    private LinearLayout mWxFriend;
    /**
     * Of these, only mImageUrl is read by getSharedUtil; it starts null and is filled by
     * saveBitmap through setmImagePath.
     */
    private String mTitle = "", mContent = "", mUrl = "", text = "", defaultUrl = "", mImageUrl;
    /**
     * mHandler switches on the literals 1, 2 and 3, so these values must stay in step with its
     * case labels.
     */
    private int SHAREC_SUCCESS = 1;
    private int SHAREC_CENCAL = 2;
    private int SHAREC_FAILE = 3;
    private shareSuccessImpl mshareSuccessImpl;
    UserCodeBean.codeBean mData;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init runs before the superclass call and needs mView from onCreateView and mData from
        // setData; a missing bean fails here.
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.app_shared_dialog, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();

        View mRootChild = mView.findViewById(R.id.shared_root_child_id);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRootChild.getLayoutParams();
        // This stretches the sheet's content to the full screen width.
        layoutParams.width = (AppConfig.getScreenWidth());
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);
        return mView;
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is sized in onStart, after it exists, to cover the whole screen, and the
        // bottom gravity set in onCreateView places the content.
        lp.width = AppConfig.getScreenWidth();
        lp.height = AppConfig.getScreenHeight();
        window.setAttributes(lp);
        super.onStart();
    }

    private void init() {
        mCencal = mView.findViewById(R.id.shared_cancal_id);
        mWx = mView.findViewById(R.id.shared_wx_id);
        mWxFriend = mView.findViewById(R.id.shared_whatfriend_id);
        mCencal.setOnClickListener(this);
        mWx.setOnClickListener(this);
        mWxFriend.setOnClickListener(this);
        mView.findViewById(R.id.shared_save_id).setOnClickListener(this);
        ThisAppApplication.loadImage(mData.getQrcodeBg(), (ImageView) mView.findViewById(R.id.face));
        ThisAppApplication.loadImage(mData.getQrcode(), (ImageView) mView.findViewById(R.id.code));
        ThisAppApplication.loadImage(SharedPreferencesUtil.getInstance().getUserFace(), (ImageView) mView.findViewById(R.id.u_face));
        ((TextView) mView.findViewById(R.id.num)).setText(mData.getCode());
        ((TextView) mView.findViewById(R.id.nick)).setText(SharedPreferencesUtil.getInstance().getUserNick());
        ((TextView) mView.findViewById(R.id.remark)).setText(mData.getQrcodeDesc());

        // scale the poster width to the background image's 945x1707 aspect ratio
        double h = AppConfig.getScreenHeight() / 5.5f * 4.2;
        // Example: for a screen height of 2200 px, h = 2200 / 5.5 × 4.2 = 1680, so the width is
        // (int)(1680 / 1707 × 945) = 930 px.
        mView.findViewById(R.id.root_bg).getLayoutParams().width = (int) (h / 1707 * 945);
    }

    public static Bitmap loadBitmapFromViewBySystem(View v) {
        if (v == null) {
            return null;
        }
        // Enabling and building the drawing cache makes getDrawingCache return the view's current
        // pixels; a null view returns null before this.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    public void saveBitmap(Bitmap bm, String picName) {
        // Files go into a fixed "cbit" folder under external storage, which is created along with
        // any parents on first use.
        File f = new File(Environment.getExternalStorageDirectory(), "cbit/");
        if (!f.exists()) {
            f.mkdirs();
        }
        File f2 = new File(f.getPath(), picName);
        // An older file of the same name is deleted first, so each call replaces the previous
        // snapshot.
        if (f2.exists()) {
            f2.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f2);
            // JPEG quality 30 keeps the shared file small. The path is recorded only after the
            // stream is flushed and closed, so a failed write leaves mImageUrl unchanged.
            bm.compress(Bitmap.CompressFormat.JPEG, 30, out);
            out.flush();
            out.close();
            setmImagePath(f2.getAbsolutePath());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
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

    private ShareUtil getSharedUtil() {
        ShareModel mShareModel = new ShareModel();

        // The poster is snapshotted only while no image path is stored, so after the first share
        // every platform reuses the same file.
        if (StringUtil.isEmptyString(mImageUrl)) {
            saveBitmap(loadBitmapFromViewBySystem(mView.findViewById(R.id.root_bg)), "bb.jpg");
        }
        // Only the image path goes into the model, so title, content and URL play no part in what
        // this dialog shares.
        mShareModel.setImageUrl(mImageUrl);
        ShareUtil shareUtil = new ShareUtil(getContext());
        shareUtil.initShareParamsOther(mShareModel);
        // Registering this dialog routes the library's onComplete, onCancel and onError to the
        // methods below.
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
        if (id == R.id.shared_cancal_id) {
            cancel();
        } else if (id == R.id.shared_wx_id) {
            // Each share option starts the share and then dismisses the dialog; the result arrives
            // later through the platform callbacks.
            WeiXin();
            cancel();
        } else if (id == R.id.shared_whatfriend_id) {
            WeiChatFriend();
            cancel();
        } else if (id == R.id.shared_save_id) {
            // The dialog is dismissed before saving, and the snapshot is then read through the
            // stored mView reference.
            cancel();
            if (saveImageToGallery(getActivity(), loadBitmapFromViewBySystem(mView.findViewById(R.id.root_bg))))
                DebugUntil.createInstance().toastStr("保存成功！");
            else
                DebugUntil.createInstance().toastStr("保存失败！");
        }
    }

    public void copy() {
        ClipboardManager clipboard = (ClipboardManager) ThisAppApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies mUrl as plain text with an empty label, and shows no toast here.
        ClipData clip = ClipData.newPlainText("", mUrl);
        clipboard.setPrimaryClip(clip);
    }

    public void cancel() {
        dismiss();
    }

    public void setData(UserCodeBean.codeBean data) {
        mData = data;
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // A tag containing a colon carries an id: for "share:42", mId becomes "42" and mType
        // becomes 1. With several colons, only the second piece is kept.
        if (tag.contains(":")) {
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
        // Results are posted to mHandler rather than handled in the callback, so the toasts run on
        // the Handler's Looper thread.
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
     * mHandler is built by a field initializer with the no-argument constructor, so it binds to
     * the Looper of the thread that constructs the dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    DebugUntil.createInstance().toastStr("分享成功");
                    // The success listener fires only for completed shares, never for cancels or
                    // errors.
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

    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "rachicken");
        if (!appDir.exists()) {
            // mkdir creates a single level, directly under the external storage root.
            appDir.mkdir();
        }
        // Naming the file by millisecond timestamp keeps each saved poster from overwriting the
        // last, unlike the fixed name in saveBitmap.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The gallery copy is written at full quality 100, against 30 for the share snapshot.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // 其次把文件插入到系统图库
        try {
            // A failed media-store insert is only printed; the method still returns true because
            // the file itself was written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        return true;
    }
}
