/*
 * Shows the current user's daily and cumulative referral figures and builds a shareable poster
 * from them. On create it sizes the header image, then posts the user token to the wxShare
 * endpoint. A successful reply fills the text fields and passes the QR code URL to a background
 * Glide download. The downloaded bitmap is drawn onto a bundled asset image and written to
 * external storage as a JPEG, and its path is kept in mPath, which the share button later hands to
 * CustomSharedDialog. A second button opens a WeChat mini program through ShareSDK, with the token
 * in its page path.
 */
package com.app.ui.activity.user;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.app.bean.user.UserEarnBean;
import com.app.bean.user.UserInfoRequest;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.shared.CustomSharedDialog;
import com.app.utils.AppConfig;
import com.app.utils.common.LogUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public class UserEarnMainAcivity extends BaseActivity<String> {
    @Override
    protected int getActivitylayout() {
        return R.layout.user_earn_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        calTopImg();
        requestData();
    }

    /**
     * Sets the header image height from the screen width minus twice space_12, so the height
     * follows the drawn width. For example, a 1080 px screen with a 36 px space_12 gives 1008 px,
     * and 1008 * 0.39896... = 402.15, which the int cast truncates to 402.
     */
    private void calTopImg() {
        int width = getResources().getDimensionPixelOffset(R.dimen.space_12) * 2;
        int imgWidth = AppConfig.getScreenWidth() - width;
        View imgView = findViewById(R.id.top_img);

        int h = (int) (imgWidth * 0.39896373056994816);
        // Only the existing LayoutParams object is changed, so the new height takes effect at the
        // next layout pass.
        imgView.getLayoutParams().height = h;
    }

    /**
     * Sends the stored token as userid along with a sign, and tags the request with this activity.
     * Only a successful, non-null parse fills the figures and starts the QR download, so mPath
     * stays null until that whole chain has finished.
     */
    @Override
    protected void requestData() {
        UserInfoRequest request = new UserInfoRequest();
        request.setUserid(SharedPreferencesUtil.getInstance().getToken());
        request.setSign();
        OkGo.<String>post("https://api.example/App/Wechat/wxShare")
                .upJson(Convert.toJson(request))
                .tag(this)
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmisCustomProgressDialog();
                        UserEarnBean userEarnBean = Convert.fromJson(s, UserEarnBean.class);
                        // Each number is prefixed with "" so that string concatenation turns it
                        // into text for setText. Today's son and team figures come first, then the
                        // cumulative ones.
                        if (userEarnBean != null) {
                            ((TextView) findView(R.id.yxrs))
                                    .setText("" + userEarnBean.getToday().getTodaySonNums());
                            ((TextView) findView(R.id.gkrs))
                                    .setText("" + userEarnBean.getToday().getTodaySonView());
                            ((TextView) findView(R.id.jl))
                                    .setText("" + userEarnBean.getToday().getTodaySonMoney());

                            ((TextView) findView(R.id.ttyxrs))
                                    .setText("" + userEarnBean.getToday().getTodayTeamNums());
                            ((TextView) findView(R.id.gkcs))
                                    .setText("" + userEarnBean.getToday().getTodayTeamView());
                            ((TextView) findView(R.id.jl1))
                                    .setText("" + userEarnBean.getToday().getTodayTeamMoney());

                            ((TextView) findView(R.id.lj_yxrs))
                                    .setText("" + userEarnBean.getAll().getAllSonNums());
                            ((TextView) findView(R.id.lj_gkrs))
                                    .setText("" + userEarnBean.getAll().getAllSonView());
                            ((TextView) findView(R.id.lj_jl))
                                    .setText("" + userEarnBean.getAll().getAllSonMoney());

                            ((TextView) findView(R.id.lj_ttyxrs))
                                    .setText("" + userEarnBean.getAll().getAllTeamNums());
                            ((TextView) findView(R.id.lj_gkcs))
                                    .setText("" + userEarnBean.getAll().getAllTeamView());
                            ((TextView) findView(R.id.lj_jl1))
                                    .setText("" + userEarnBean.getAll().getAllTeamMoney());

                            ((TextView) findView(R.id.gz_id))
                                    .setText(userEarnBean.getDesc());

                            // Runs on every successful reply, so a reload rebuilds the poster and
                            // overwrites the file saved earlier.
                            getAllImage(userEarnBean.getQrcode());
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure only the dialog is dismissed. The fields keep their layout
                        // defaults and mPath is not set by this request.
                        dissmisCustomProgressDialog();
                    }
                });
        super.requestData();
    }

    /**
     * Glide's submit(200, 200).get() blocks, so it runs in doInBackground. Any failure is printed
     * and yields null, which SynaBitmmap treats as a reason to stop. onPostExecute runs on the
     * main thread, so the merge and the file write happen there.
     */
    private void getAllImage(String url) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    return Glide.with(UserEarnMainAcivity.this)
                            .asBitmap()
                            .load(url)
                            .submit(200, 200)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                LogUtils.i("bitmap---" + bitmap);
                SynaBitmmap(bitmap);
            }
        }.execute();
    }

    /**
     * Creates a new bitmap with backBitmap's size and config, and draws backBitmap into it
     * untransformed. frontBitmap is then scaled into a fixed 350 by 350 px square from (350, 1210)
     * to (700, 1560), in absolute pixels that do not scale with backBitmap's size; a 200 px
     * source, for example, is enlarged 1.75 times.
     */
    private Bitmap mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), backBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint();

        //设置蒙版颜色 这里是黑色
        p.setColor(Color.BLACK);

        //定义一个Xfermode并设置到Paint上
        //DARKEN: 上下层都显示，变暗
        Xfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
        p.setXfermode(mode);

        // The background goes down first, so the front bitmap, drawn next with a null paint, ends
        // up on top of it.
        canvas.drawBitmap(backBitmap, new Matrix(), p);
        canvas.drawBitmap(frontBitmap, new Rect(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight()), new Rect(350, 1210, 700, 1560), null);
        return bitmap;
    }

    /**
     * A null download ends here, so no file is written. The asset image is the background and the
     * downloaded bitmap the foreground.
     */
    private void SynaBitmmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Bitmap assetsBitmap = getAssetsBitmap();
        Bitmap mergedBitmap = mergeBitmap(assetsBitmap, bitmap);
        saveBitmap(mergedBitmap, "earm.jpg");
    }

    /**
     * Decodes wshared.jpg from the app assets on every call. An IOException is printed and null is
     * returned.
     */
    private Bitmap getAssetsBitmap() {
        Bitmap image = null;
        AssetManager am = getAssets();
        try {
            InputStream in = am.open("wshared.jpg");
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Absolute path of the last poster saved without error. It is null until saveBitmap finishes,
     * and the share click reads it.
     */
    String mPath;

    /**
     * Writes under raising/photo/ at the external storage root and creates the folders on first
     * use. An existing file with the same name is deleted first, and the bitmap is saved as JPEG
     * at quality 30. mPath is assigned only after flush and close succeed, so a failed write
     * leaves the previous value in place.
     */
    public void saveBitmap(Bitmap bm, String picName) {
        File dirFile = new File(Environment.getExternalStorageDirectory(), "raising/photo/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(dirFile.getPath(), picName);
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(myCaptureFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 30, out);

            out.flush();
            out.close();
            mPath = myCaptureFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * click_id shares the saved poster and qw_id opens the mini program. Every click, handled or
     * not, then reaches BaseActivity.click.
     */
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.click_id:
                showSharedDialog(mPath);
                break;
            case R.id.qw_id:
                launchMiniProgram("YOUR_MINI_PROGRAM_ID");
                break;
        }
        super.click(v);
    }

    /**
     * Builds ShareSDK parameters with share type 12 and mini-program type 0, and passes the given
     * id as the WeChat user name. The stored token is appended as the uid query value of the home
     * page path.
     */
    private void launchMiniProgram(String id) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(12);
        sp.setWxMiniProgramType(0);
        sp.setWxUserName(id);
        String tocken = SharedPreferencesUtil.getInstance().getToken();
        sp.setWxPath("pages/home/home?uid=" + tocken);
        sp.setWxWithShareTicket(true);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.share(sp);
    }

    private CustomSharedDialog mCustomSharedDialog;

    /**
     * Keeps one dialog instance and returns early while it is showing, so a double tap cannot add
     * the fragment twice. Title, content and URL are cleared to null on every call, so only the
     * image path is shared.
     */
    private void showSharedDialog(String path) {
        if (mCustomSharedDialog == null)
            mCustomSharedDialog = new CustomSharedDialog();
        if (mCustomSharedDialog.isVisible()) {
            return;
        }
        mCustomSharedDialog.setTitle(null);
        mCustomSharedDialog.setContent(null);
        mCustomSharedDialog.setmImagePath(path);
        mCustomSharedDialog.setUrl(null);
        mCustomSharedDialog.show(getSupportFragmentManager(), "shared");
    }
}
