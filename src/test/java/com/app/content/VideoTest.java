/*
 * Tests the video screens: the favourites list and its player, and the feed that pages on scroll.
 * The favourites test collects two videos on the backend through post, opens one from the list,
 * and checks the like toggle both on screen and in the backend's favourites. The feed test wraps
 * each load in answering, so every page reply comes from a server that answers with a feedPage
 * reply, with no server at all, or with an error, and it checks that failed pages add no rows.
 */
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

    /**
     * Returns the raw favourites reply for this user token; the test checks only whether a title
     * occurs in it.
     */
    private static String faves(String token) throws Exception {
        return post("/App/Index/myVideoList", "{\"userid\":\"" + token + "\"}");
    }

    @Test
    public void favouriteVideosOpenThePlayerWhereTheyAreLikedUnlikedAndShared() throws Exception {
        logIn();
        String token = SharedPreferencesUtil.getInstance().getToken();
        // Collects videos 1 and 2 for this user before the list opens, so the list shows them.
        for (String id : new String[]{"1", "2"})
            post("/App/Index/videoCollect", "{\"userid\":\"" + token + "\",\"video_id\":\"" + id + "\"}");

        Activity list = launch(VideoListActivity.class, new Intent());
        RecyclerView grid = list.findViewById(R.id.view_holder);
        await(() -> grid.getAdapter().getItemCount() == 4);
        // Row 2 of the list opens the player, which shows that video at layout position 1.
        row(grid, 2).performClick();
        Activity player = next(list);
        assertEquals(VideoFavePlayListActivity.class, player.getClass());
        RecyclerView videos = player.findViewById(R.id.view_holder);
        idleFor(100);
        View shown = videos.getLayoutManager().findViewByPosition(1);
        assertEquals("喂鸡日常", text(shown, R.id.title_id));
        assertTrue(((ViewGroup) shown.findViewById(R.id.video_view)).getChildAt(0) instanceof IjkVideoView);
        // The count next to the like image shows 1 for a collected video.
        assertEquals("1", text(shown, R.id.play_like_click_txt_id));

        // The like image toggles the collection: the count drops to 0 and the video leaves the
        // backend favourites, then a second tap restores both.
        shown.findViewById(R.id.play_like_click_img_id).performClick();
        await(() -> text(videos.getLayoutManager().findViewByPosition(1), R.id.play_like_click_txt_id).equals("0"));
        assertFalse(faves(token).contains("喂鸡日常"));
        videos.getLayoutManager().findViewByPosition(1).findViewById(R.id.play_like_click_img_id).performClick();
        await(() -> text(videos.getLayoutManager().findViewByPosition(1), R.id.play_like_click_txt_id).equals("1"));
        assertTrue(faves(token).contains("喂鸡日常"));

        videos.getLayoutManager().findViewByPosition(1).findViewById(R.id.share_id).performClick();
        idleFor(100);
        // Here the share sheet lives in the child manager of the player's first fragment, not in
        // the activity's own manager.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) player).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("shared");
        sheet.getView().findViewById(R.id.shared_wx_id).performClick();
        awaitToast("分享成功");
    }

    /** A reply of the feed (/video) with videos of these titles. */
    private static String feedPage(String... titles) {
        // Each video's id is its title's hashCode as a string, so titles give distinct ids unless
        // two hashes collide; sec and tnums in site are fixed.
        String list = "";
        for (String t : titles)
            list += (list.isEmpty() ? "" : ",") + "{\"id\":\"" + t.hashCode() + "\",\"title\":\"" + t + "\",\"collectNums\":\"0\"}";
        return "{\"code\":\"200\",\"msg\":\"\",\"body\":{\"list\":[" + list + "],\"site\":{\"sec\":\"30\",\"tnums\":\"5\"}}}";
    }

    @Test
    public void feedLoadsTheNextPageAfterAFailedOneAndShowsItsVideos() throws Exception {
        // A one-element array, so the lambda can hand the launched activity out.
        Activity[] feed = new Activity[1];
        answering(feedPage("小鸡出壳", "喂鸡日常", "捡鸡蛋"), () -> {
            feed[0] = launch(VideoFavePlayListActivity.class, new Intent());
            settle();
        });
        RecyclerView videos = feed[0].findViewById(R.id.view_holder);
        // The feed holds exactly the three videos of the first reply.
        assertEquals(3, videos.getAdapter().getItemCount());
        videos.scrollToPosition(1);
        idleFor(100);
        // Scrolling near the end asks for the next page; first no server answers, then a 500 reply
        // does, and neither adds rows.
        answering(null, () -> {
            videos.scrollBy(0, 100);
            settle();
        });
        answering("{\"code\":\"500\",\"msg\":\"服务器繁忙\"}", () -> {
            videos.scrollBy(0, 100);
            settle();
        });
        // Only this valid third page adds its three videos, which brings the list to 6.
        answering(feedPage("母鸡下蛋", "小鸡散步", "公鸡打鸣"), () -> {
            videos.scrollBy(0, 100);
            settle();
        });
        assertEquals(6, videos.getAdapter().getItemCount());
        videos.scrollToPosition(5);
        idleFor(100);
        // The last of the new videos is bound at position 5 after scrolling there.
        assertEquals("公鸡打鸣", text(videos.getLayoutManager().findViewByPosition(5), R.id.title_id));
    }
}
