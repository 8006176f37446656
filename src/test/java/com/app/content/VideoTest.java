package com.app.content;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.video.VideoFavePlayListActivity;
import com.app.ui.activity.video.VideoListActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VideoTest extends ScreensTest {

    private static String faves(String token) throws Exception {
        return post("/App/Index/myVideoList", "{\"userid\":\"" + token + "\"}");
    }

    @Test
    public void favouriteVideosOpenThePlayerWhereTheyAreLikedUnlikedAndShared() throws Exception {
        logIn();
        String token = SharedPreferencesUtil.getInstance().getToken();
        for (String id : new String[]{"1", "2"})
            post("/App/Index/videoCollect", "{\"userid\":\"" + token + "\",\"video_id\":\"" + id + "\"}");

        Activity list = launch(VideoListActivity.class, new Intent());
        RecyclerView grid = list.findViewById(R.id.view_holder);
        await(() -> grid.getAdapter().getItemCount() == 4);
        row(grid, 2).performClick();
        Activity player = next(list);
        assertEquals(VideoFavePlayListActivity.class, player.getClass());
        RecyclerView videos = player.findViewById(R.id.view_holder);
        idleFor(100);
        View shown = videos.getLayoutManager().findViewByPosition(1);
        assertEquals("喂鸡日常", text(shown, R.id.title_id));
        assertTrue(((ViewGroup) shown.findViewById(R.id.video_view)).getChildAt(0) instanceof IjkVideoView);
        assertEquals("1", text(shown, R.id.play_like_click_txt_id));

        shown.findViewById(R.id.play_like_click_img_id).performClick();
        await(() -> text(videos.getLayoutManager().findViewByPosition(1), R.id.play_like_click_txt_id).equals("0"));
        assertFalse(faves(token).contains("喂鸡日常"));
        videos.getLayoutManager().findViewByPosition(1).findViewById(R.id.play_like_click_img_id).performClick();
        await(() -> text(videos.getLayoutManager().findViewByPosition(1), R.id.play_like_click_txt_id).equals("1"));
        assertTrue(faves(token).contains("喂鸡日常"));

        videos.getLayoutManager().findViewByPosition(1).findViewById(R.id.share_id).performClick();
        idleFor(100);
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) player).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("shared");
        sheet.getView().findViewById(R.id.shared_wx_id).performClick();
        awaitToast("分享成功");
    }
}
