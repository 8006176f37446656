/*
 * Loads the user's share statistics and fills today and all-time values for direct members and the
 * team, plus a description text. A bitmap path is also present. `getAllImage` loads an image with
 * Glide off the main thread, `SynaBitmmap` draws it over an asset background, and `saveBitmap`
 * writes the result as a JPEG under external storage, recording the file in `mPath`.
 * `showSharedDialog` opens a share dialog for a given image path.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.app.bean.user.UserInfoRequest;
import com.app.bean.user.UserYdzBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.ydz.YdzListActivity;
import com.app.ui.shared.CustomSharedDialog;
import com.app.utils.AppConfig;
import com.app.utils.common.LogUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public class UserYdzMainAcivity extends BaseActivity<String> {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The header is sized before the request starts, so its height is fixed before any data
        // arrives.
        calTopImg();
        requestData();
    }

    private void calTopImg() {
        // The width minus two `space_12` margins is scaled by a fixed ratio and truncated; e.g. a
        // 1080 px screen with 36 px margins gives (1080 - 72) × 0.39896… ≈ 402.1, so 402 px.
        int height = (int) ((AppConfig.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.space_12) * 2) * 0.39896373056994816);
        View imageView = findViewById(R.id.top_img);
        // This runs inside `onActivityCreate`, before the first layout pass, so changing the
        // existing params' height is enough.
        imageView.getLayoutParams().height = height;
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_ydz_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void requestData() {
        UserInfoRequest userInfoRequest = new UserInfoRequest();
        // The stored token is sent as the userid field, and the bean is signed after it is set.
        userInfoRequest.setUserid(SharedPreferencesUtil.getInstance().getToken());
        userInfoRequest.setSign();
        // Tagged with the activity instance itself, unlike the string tags used on other screens.
        PostRequest<String> stringPostRequest = OkGo.<String>post("https://api.example/App/Index/newsShare").upJson(Convert.toJson(userInfoRequest)).tag(this);
        stringPostRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                dissmisCustomProgressDialog();
                UserYdzBean userYdzBean = Convert.fromJson(body, UserYdzBean.class);
                // Only the parsed bean is checked for null; each number is concatenated with "" so
                // that `setText` receives text.
                if (userYdzBean != null) {
                    ((TextView) findView(R.id.yxrs)).setText(userYdzBean.getBody().getToday().getTodaySonNums() + "");
                    ((TextView) findView(R.id.gkrs)).setText(userYdzBean.getBody().getToday().getTodaySonView() + "");
                    ((TextView) findView(R.id.jl)).setText(userYdzBean.getBody().getToday().getTodaySonMoney() + "");


                    ((TextView) findView(R.id.ttyxrs)).setText(userYdzBean.getBody().getToday().getTodayTeamNums() + "");
                    ((TextView) findView(R.id.gkcs)).setText(userYdzBean.getBody().getToday().getTodayTeamView() + "");
                    ((TextView) findView(R.id.jl1)).setText(userYdzBean.getBody().getToday().getTodayTeamMoney() + "");


                    ((TextView) findView(R.id.lj_yxrs)).setText(userYdzBean.getBody().getAll().getAllSonNums() + "");
                    ((TextView) findView(R.id.lj_gkrs)).setText(userYdzBean.getBody().getAll().getAllSonView() + "");
                    ((TextView) findView(R.id.lj_jl)).setText(userYdzBean.getBody().getAll().getAllSonMoney() + "");


                    ((TextView) findView(R.id.lj_ttyxrs)).setText(userYdzBean.getBody().getAll().getAllTeamNums() + "");
                    ((TextView) findView(R.id.lj_gkcs)).setText(userYdzBean.getBody().getAll().getAllTeamView() + "");
                    ((TextView) findView(R.id.lj_jl1)).setText(userYdzBean.getBody().getAll().getAllTeamMoney() + "");

                    ((TextView) findView(R.id.gz_id)).setText(userYdzBean.getBody().getDesc());
                }
            }

            // On failure only the progress dialog is closed, so the views keep whatever the layout
            // put in them.
            @Override
            public void onError(Call call, Response response, Exception e) {
                dissmisCustomProgressDialog();
            }
        });
        // Called after the request is queued, the same order the other screens use.
        super.requestData();
    }

    /**
     * Set only by `saveBitmap`, and only after a file has been fully written.
     */
    String mPath;

    private void getAllImage(String imagepath) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    return Glide.with(UserYdzMainAcivity.this)
                            .asBitmap()
                            .load(imagepath)
                            .submit(200, 200)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                LogUtils.i("bitmap---" + result);
                // `onPostExecute` runs on the main thread, so the merge and the file write happen
                // there.
                SynaBitmmap(result);
            }
        }.execute();
    }


    private Bitmap mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        // The output copies the background's width, height and config, so the background fixes the
        // final image size.
        Bitmap bitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), backBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // DARKEN is applied only to the background draw onto the empty canvas; the front image is
        // drawn with no paint.
        PorterDuffXfermode xf = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
        paint.setXfermode(xf);
        Matrix matrix = new Matrix();
        canvas.drawBitmap(backBitmap, matrix, paint);
        // The front image is scaled into the 350 × 350 square from (350, 1210) to (700, 1560); a
        // 200 × 200 Glide result is scaled up by 1.75.
        canvas.drawBitmap(frontBitmap, new Rect(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight()), new Rect(350, 1210, 700, 1560), null);

        return bitmap;
    }

    private void SynaBitmmap(Bitmap result) {
        // Returns null if the asset cannot be opened, since the `IOException` is caught and only
        // printed.
        Bitmap assetsBitmap = getAssetsBitmap();
        Bitmap bitmap = mergeBitmap(assetsBitmap, result);
        // The file name is fixed, so each save replaces the previous image.
        saveBitmap(bitmap, "earm." + "jpg");
    }

    private Bitmap getAssetsBitmap() {
        AssetManager am = getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = am.open("wshared.jpg");
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void saveBitmap(Bitmap bitmap, String file) {

        // The folder is created under the external storage root on first use.
        File destPath = new File(Environment.getExternalStorageDirectory(), "raising/photo/");
        if (!destPath.exists()) {
            destPath.mkdirs();
        }

        File myCaptureFile = new File(destPath.getPath(), file);
        // Any earlier file of the same name is deleted before writing.
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }

        try {
            FileOutputStream bos = new FileOutputStream(myCaptureFile);
            // Written as JPEG at quality 30 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
            bos.flush();
            bos.close();
            // If the write throws, `mPath` keeps its previous value.
            mPath = myCaptureFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void click(View v) {

        // Only `click_id` is handled here; `super.click` still runs for every id.
        if (v.getId() == R.id.click_id) {
            startMyActivity(YdzListActivity.class);
        }
        super.click(v);
    }

    private CustomSharedDialog mCustomSharedDialog;

    private void showSharedDialog(String imagePath) {
        // Created once and reused; the visibility check below stops a second show while it is
        // open.
        if (mCustomSharedDialog == null) {
            mCustomSharedDialog = new CustomSharedDialog();
        }
        if (mCustomSharedDialog.isVisible())
            return;
        // Title, content and URL are cleared, so only the image path is set for each share.
        mCustomSharedDialog.setTitle(null);
        mCustomSharedDialog.setContent(null);
        mCustomSharedDialog.setmImagePath(imagePath);
        mCustomSharedDialog.setUrl(null);
        mCustomSharedDialog.show(getSupportFragmentManager(), "shared");
    }
}
