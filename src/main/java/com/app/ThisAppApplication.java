/*
 * Keeps the one Application instance for static access and sets up the Album picker at startup.
 * loadImage is a static Glide helper that needs only the view, because it takes its context from
 * the view.
 */
package com.app;

import android.app.Application;
import android.widget.ImageView;

import com.app.ui.view.GlideAlbumLoader;
import com.balenc.nc.R;
import com.bumptech.glide.Glide;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

public class ThisAppApplication extends Application {

    private static ThisAppApplication mInstance;

    public static ThisAppApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned in onCreate, so getInstance returns null if it is called before the Application
        // has been created.
        mInstance = this;
        // Album gets its GlideAlbumLoader here, before any picker screen can open.
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new GlideAlbumLoader()).build());
    }

    /**
     * Loads the picture at url into the view, showing the placeholder while it loads or fails.
     */
    public static void loadImage(String url, ImageView iv) {
        // One drawable serves as both placeholder and error image, so a failed load looks the same
        // as a load still in progress.
        Glide.with(iv.getContext()).load(url).placeholder(R.drawable.default_loading_bg)
                .error(R.drawable.default_loading_bg).into(iv);
    }
}
