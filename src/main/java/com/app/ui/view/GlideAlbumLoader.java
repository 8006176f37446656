/*
 * Album picker loader that sends web urls to the app's loadImage and loads anything else as a
 * local file with Glide.
 */
package com.app.ui.view;

import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.utils.StringUtil;
import com.balenc.nc.R;
import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import java.io.File;

public class GlideAlbumLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile data) {
        load(imageView, data.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        if(!StringUtil.isEmptyString(url)&&(url.contains("http://")||url.contains("https://"))){
            ThisAppApplication.loadImage(url,imageView);
        }else
        Glide.with(imageView.getContext()).load(new File(url)).error(R.drawable.default_loading_bg).placeholder(R.drawable.default_loading_bg).dontAnimate().into(imageView);
    }
}
