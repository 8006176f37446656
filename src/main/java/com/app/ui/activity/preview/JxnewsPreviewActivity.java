/*
 * Shows one image, given by the "url" intent extra, in a pager with a "current/total" counter, and
 * can save that image to the device gallery. onActivityCreate builds the one-entry mData list and
 * wires the pager, its adapter and this activity as page listener. Any tap on the photo or its
 * surrounding view closes the screen. The download button asks for the storage permission group.
 * permissionIsGranted then loads the bitmap with Glide and hands it to saveImage, which writes a
 * JPEG and triggers a media scan. mData is shared by the counter, the adapter and the download.
 */
package com.app.ui.activity.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.NoScrollViewPager;
import com.app.utils.DebugUntil;
import com.balenc.nc.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Implements both PhotoView tap listeners so every page built by ViewPagerAdapter can report taps
 * back here, and the page listener to keep the counter current.
 */
public class JxnewsPreviewActivity extends BaseActivity<String> implements PhotoViewAttacher.OnPhotoTapListener, ViewPager.OnPageChangeListener, PhotoViewAttacher.OnViewTapListener {

    private NoScrollViewPager mHackyViewPager;
    private TextView mTitle;
    /**
     * Image addresses backing the pager; here it always holds exactly the single "url" extra.
     */
    private ArrayList<String> mData;
    /**
     * Zero-based index of the shown page, taken from the "pos" extra (default 0) and then kept up
     * to date by onPageSelected.
     */
    private int mPositon;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

        mPositon = getIntent().getIntExtra("pos", 0);
        mTitle = findView(R.id.atlas_title_id);
        mHackyViewPager = findView(R.id.atlas_page_id);
        mData = new ArrayList<String>();
        String url = getIntent().getStringExtra("url");
        mData.add(url);
        if (mData != null) {
            // The counter is one-based over the list size, so pos 0 with the single url reads
            // "1/1".
            mTitle.setText((mPositon + 1) + "/" + mData.size());
            mHackyViewPager.setAdapter(new ViewPagerAdapter());
            mHackyViewPager.addOnPageChangeListener(this);
            mHackyViewPager.setCurrentItem(mPositon);
            // Keeps up to two pages on each side of the current one alive instead of re-inflating
            // them.
            mHackyViewPager.setOffscreenPageLimit(2);//预加载两个
        }
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jxnews_preview_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * A tap on the image itself dismisses the preview.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }

    /**
     * A tap outside the drawn image but inside the view also dismisses, so any tap closes the
     * screen.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {//选中
        // Converts the zero-based pager position to the one-based counter, e.g. position 0 of 1
        // shows "1/1".
        mTitle.setText((position + 1) + "/" + mData.size());
        mPositon = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.atlas_click_down_id:
                // Only requests the permission here; the download itself starts from
                // permissionIsGranted.
                hasPermission(Permission.Group.STORAGE);
                break;
        }
        super.click(view);
    }

    @Override
    protected void permissionIsGranted(String access, boolean isGranted) {
        // Nothing is saved on denial; on grant the first list entry is fetched as a Bitmap,
        // whatever page is shown.
        if (isGranted)
            Glide.with(this).asBitmap().load(mData.get(0)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    saveImage(resource);
                }
            });
        // The base class still receives the result whether or not it was granted.
        super.permissionIsGranted(access, isGranted);
    }


    private void saveImage(Bitmap bmp) {
        // The millisecond timestamp keeps each saved name distinct, giving JPEG_down<millis>.jpg.
        String fileName = "JPEG_down" + System.currentTimeMillis() + ".jpg";
        File appDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/raising");
        if (!appDir.exists()) {
            // If the folder cannot be created the save stops silently, with no file, scan or
            // toast.
            if (!appDir.mkdirs()) {
                return;
            }
        }
        File file = new File(appDir, fileName);
        String path = file.getAbsolutePath();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality, so the copy loses as little as the format
            // allows.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // 把文件插入到系统图库
        galleryAddPic(path);
    }


    private void galleryAddPic(String photoPath) {
        // The scan broadcast for the file's Uri makes the media scanner index the new JPEG so
        // gallery apps can list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
        DebugUntil.createInstance().toastStr("保存相册成功！");
    }

    /**
     * Supplies one page per entry in mData, each page being an inflated view holding a PhotoView.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the root view itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView = getLayoutInflater().inflate(
                    R.layout.jxnews_atlas_item_pic_layout, null);
            PhotoView photoView = rootView.findViewById(R.id.picture_iv_item);
            photoView.setOnPhotoTapListener(JxnewsPreviewActivity.this);
            photoView.setOnViewTapListener(JxnewsPreviewActivity.this);
            // Paths containing "android_asset" go straight to Glide; all other addresses use the
            // app-wide image loader.
            if (mData.get(position).contains("android_asset")) {
                Glide.with(JxnewsPreviewActivity.this)
                        .load(mData.get(position))
                        .into(photoView);
            } else {
                ThisAppApplication.loadImage(mData.get(position), photoView);
            }
            // The page must be attached to the container before it is returned, or the pager would
            // show nothing for it.
            container.addView(rootView);
            return rootView;
        }
    }
}
