/*
 * Robolectric tests of the home farm page, a MainFragmentOne inside MainAppActivity. They cover
 * feeding and egg progress, feed bubbles, skins, the chicken menu, login prompts, sharing and
 * background music. Each test reaches the fragment through farm and opens its dialogs by tapping a
 * button. It then fetches the DialogFragment by tag from the fragment's child manager and reads
 * state from view texts, SharedPreferencesUtil and backend replies. server.addDays moves the
 * backend's day, and Robolectric idle time stands in for the meal countdown. Steps must follow the
 * order shown: each feed or claim is checked only after the reply and the farm's refresh are
 * awaited.
 */
package com.app.farm;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.AppTest;
import com.app.ui.activity.luck.LuckMainActivity;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.activity.notice.IntroductionMainActivity;
import com.app.ui.activity.notice.NoticeMainActivity;
import com.app.ui.activity.user.UserEarnMainAcivity;
import com.app.ui.activity.user.UserLoginActivity;
import com.app.ui.activity.user.UserYdzMainAcivity;
import com.app.ui.activity.ydz.YdzListActivity;
import com.app.ui.activity.zzj.ZzjMainActivity;
import com.app.ui.fragment.main.MainFragmentOne;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FarmTest extends AppTest {

    /**
     * The first MainFragmentOne among the activity's fragments; the AssertionError fails the test
     * when there is none.
     */
    static MainFragmentOne farm(MainAppActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MainFragmentOne) return (MainFragmentOne) f;
        throw new AssertionError("no farm");
    }

    /**
     * The login token, which the backend takes as the userid.
     */
    static String me() {
        return SharedPreferencesUtil.getInstance().getToken();
    }

    static DialogFragment dialog(Fragment host, String tag) {
        // Runs pending work first, so a dialog shown by the previous tap is committed and
        // findable; returns null when no fragment has the tag.
        idleFor(0);
        return (DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The class of the next screen the activity started (skipping the host's permission request). */
    static String started(Activity a) {
        Intent i;
        // Skips intents without a component and returns null once the queue is empty.
        while ((i = shadowOf(a).getNextStartedActivity()) != null)
            if (i.getComponent() != null) return i.getComponent().getClassName();
        return null;
    }

    static int progress(View root, int id) {
        return ((ProgressBar) root.findViewById(id)).getProgress();
    }

    /** The bubble of the farm with this title. */
    static View bubble(View farm, String title) {
        ViewGroup w = farm.findViewById(R.id.wv_water);
        for (int i = 0; i < w.getChildCount(); i++)
            if (((TextView) ((ViewGroup) w.getChildAt(i)).getChildAt(1)).getText().toString().equals(title)) return w.getChildAt(i);
        throw new AssertionError("no bubble " + title);
    }

    /** Taps a bubble and waits for its feed and the farm's refresh. */
    static void claim(View farm, String title, String toast, String foods, int left) {
        bubble(farm, title).performClick();
        awaitToast(toast);
        // Waits for both the new feed total and the smaller bubble count, so the refresh after the
        // claim has landed.
        await(() -> text(farm, R.id.wsl_num_id).equals(foods) && bubbles(farm) == left);
    }

    static int bubbles(View farm) {
        return ((ViewGroup) farm.findViewById(R.id.wv_water)).getChildCount();
    }

    @Test
    public void farmShowsTheUserAndFeedsUntilTheMealEnds() throws Exception {
        logIn();
        PagesTest.invite();
        server.addDays(1);
        MainAppActivity main = launch(MainAppActivity.class);
        View v = farm(main).getView();
        // The farm has loaded once the feed reads 500g.
        await(() -> text(v, R.id.wsl_num_id).equals("500g"));
        settle();
        assertEquals("LV1", text(v, R.id.dj_txt));
        assertEquals("0/2", text(v, R.id.eggs_txt));
        assertEquals("0个", text(v, R.id.jd_num_id));
        assertEquals("￥0.5", text(v, R.id.profit_price_id));
        assertEquals("0g/360g", text(v, R.id.jd_edd));
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        assertEquals("1", prefs.getUserLevel());
        assertEquals("0", prefs.getEggTotal());
        assertEquals(1, prefs.getistparent());

        click(v, R.id.wsl);
        DialogFragment choice = dialog(farm(main), "wsl");
        // click2 in the wsl dialog starts a meal.
        click(choice.getView(), R.id.click2);
        awaitToast("喂食成功，吃完会自动续喂");
        // A meal takes 180 of the 360 g an egg needs: feed drops from 500g to 320g and the egg bar
        // reaches 180/360 = 50.
        await(() -> text(v, R.id.jd_edd).equals("180g/360g"));
        assertEquals("320g", text(v, R.id.wsl_num_id));
        assertEquals(50, progress(v, R.id.eggs_progress_id));
        assertEquals(View.VISIBLE, v.findViewById(R.id.countdownView).getVisibility());

        idleFor(1000);
        click(v, R.id.wsl);
        // A second feed during the meal is refused with a toast.
        click(dialog(farm(main), "wsl").getView(), R.id.click1);
        assertEquals("小鸡正在进食", toast());

        server.addDays(1);
        settle();
        // 1860 s covers the 1800 s meal with 60 s to spare.
        idleFor(1860 * 1000); // the meal's 30 minutes (a Handler countdown runs a little slow)
        // The first egg is done: the counter shows one, the egg bar is back at 0g, and feed fell
        // again by 180 to 140g, because the next meal started by itself.
        await(() -> text(v, R.id.jd_num_id).equals("1个"));
        assertEquals("0g/360g", text(v, R.id.jd_edd));
        assertEquals("140g", text(v, R.id.wsl_num_id));
        assertEquals(50, progress(v, R.id.progress_id));
        assertEquals("1", prefs.getEggTotal());
        // The countdown stays shown because that next meal is running.
        assertEquals(View.VISIBLE, v.findViewById(R.id.countdownView).getVisibility());
    }

    @Test
    public void feedingAndBubblesAreRefusedWhenNothingIsLeft() throws Exception {
        LuckTest.userWithAnEgg(); // two meals: 140g of feed left
        server.addDays(1);
        MainAppActivity main = launch(MainAppActivity.class);
        View v = farm(main).getView();
        // Waits for both the 140g and the four bubbles, so the farm has fully loaded.
        await(() -> text(v, R.id.wsl_num_id).equals("140g") && bubbles(v) == 4);
        settle();
        click(v, R.id.wsl);
        click(dialog(farm(main), "wsl").getView(), R.id.click1);
        // 140g is below the 180 g a meal used above, and the refusal starts no countdown.
        awaitToast("饲料不足，快去领饲料吧");
        assertEquals(View.GONE, v.findViewById(R.id.countdownView).getVisibility());

        // The backend records this bubble's reward directly, so the bubble still on screen is
        // stale and tapping it reports the reward as taken.
        post("/App/Index/videoSee", "{\"userid\":\"" + me() + "\",\"sendid\":13,\"type\":\"bubble\"}"); // on another phone
        bubble(v, "每日饲料").performClick();
        awaitToast("饲料已领取，稍后再来");
    }

    @Test
    public void loginElsewhereLogsTheFarmOut() throws Exception {
        // Fixes this device's ANDROID_ID so a login under another imei counts as another device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "this-phone");
        String mobile = logIn();
        post("/App/Index/userFeed", "{\"userid\":\"" + me() + "\"}");
        ActivityController<MainAppActivity> c = Robolectric.buildActivity(MainAppActivity.class).setup();
        View v = farm(c.get()).getView();
        await(() -> v.findViewById(R.id.countdownView).getVisibility() == View.VISIBLE);
        settle();
        // A login with imei "other" marks the session as taken by another device.
        post("/App/Index/login", "{\"mobile\":\"" + mobile + "\",\"pass\":\"123456\",\"imei\":\"other\"}");
        // Pause and resume make the farm check the session again.
        c.pause().resume();
        await(() -> !SharedPreferencesUtil.getInstance().getIsLogin());
        settle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在其他设备登录，是否重新登录！", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // Once logged out the farm shows empty values and no countdown.
        assertEquals("LV0", text(v, R.id.dj_txt));
        assertEquals("0个", text(v, R.id.jd_num_id));
        assertEquals("0g", text(v, R.id.wsl_num_id));
        assertEquals(View.GONE, v.findViewById(R.id.countdownView).getVisibility());
        // The negative button leads to the login screen.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertEquals(UserLoginActivity.class.getName(), started(c.get()));
    }

    @Test
    public void bubblesGiveFeedByVideoPageOrGift() throws Exception {
        logIn();
        MainAppActivity main = launch(MainAppActivity.class);
        View v = farm(main).getView();
        await(() -> bubbles(v) == 4);
        settle();
        bubble(v, "看视频").performClick();
        AlertDialog auth = (AlertDialog) ShadowDialog.getLatestDialog();
        // The video bubble first asks for binding; its negative button leads to the binding toast.
        auth.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        awaitToast("绑定成功");

        // Feed adds up from 500g: 15 gives 515g, 10 gives 525g and 20 gives 545g, while the
        // bubbles drop from 4 to 1.
        claim(v, "惊喜", "送了15粮食", "515g", 3);
        claim(v, "逛一逛", "送了10粮食", "525g", 2);
        // The browse bubble also opens a page with its URL.
        assertEquals("https://shop.example/", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        claim(v, "每日饲料", "送了20粮食", "545g", 1);
        // bubble throws when the title is missing, so this asserts that the video bubble is still
        // there.
        bubble(v, "看视频");
    }

    @Test
    public void skinGridAllowsSkinsUpToTheLevel() throws Exception {
        logIn();
        MainAppActivity main = launch(MainAppActivity.class);
        View v = farm(main).getView();
        await(() -> text(v, R.id.dj_txt).equals("LV1"));
        settle(); // the user info asked for at the start would set the skin back
        click(v, R.id.zb);
        RecyclerView grid = dialog(farm(main), "zb").getView().findViewById(R.id.recycle_id);
        // At LV1 skin 1 has no bg overlay while skin 2 keeps one, which marks it as locked.
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.bg).getVisibility());
        assertEquals(View.VISIBLE, row(grid, 2).findViewById(R.id.bg).getVisibility());
        row(grid, 1).performClick();
        idleFor(0);
        // The server stores the choice before the app's prefs reflect it.
        await(() -> userInfo().contains("\"skin\":\"1\""));
        settle(); // the reply reaches the app after the server has stored the skin
        assertEquals(1, SharedPreferencesUtil.getInstance().getUserPf());
        click(v, R.id.zb);
        row(dialog(farm(main), "zb").getView().findViewById(R.id.recycle_id), 2).performClick();
        // Choosing the locked skin 2 changes nothing, either locally or on the server, even after
        // a second.
        idleFor(1000);
        assertEquals(1, SharedPreferencesUtil.getInstance().getUserPf());
        assertTrue(userInfo().contains("\"skin\":\"1\""));
    }

    /** The row of the grid showing skin i (the first row is the list's refresh row). */
    static View row(RecyclerView grid, int skin) {
        idleFor(0);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // call then throws.
        return grid.findViewHolderForAdapterPosition(skin + 1).itemView;
    }

    static String userInfo() {
        // Wraps the checked exception so the call fits inside await lambdas.
        try {
            return post("/App/Index/getUserInfo", "{\"userid\":\"" + me() + "\"}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void chickenMenuOpensEachScreen() throws Exception {
        logIn();
        MainAppActivity main = launch(MainAppActivity.class);
        MainFragmentOne farm = farm(main);
        ViewGroup menu = farm.getView().findViewById(R.id.click_xj_bg_root);
        // The menu is built from loaded data, so the wait needs its items in place.
        await(() -> menu.getChildCount() > 15);
        settle();
        click(farm.getView(), R.id.xj_bg);
        assertEquals(View.VISIBLE, menu.getVisibility());
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i).getId() != R.id.menu_id) continue;
            menu.getChildAt(i).performClick();
            idleFor(0);
            // The started screen's class, or null when the item opened none.
            String got = started(main);
            for (Fragment f : farm.getChildFragmentManager().getFragments()) {
                // A dialog's tag overrides any started class; dismissing it leaves no fragment
                // behind for the next item.
                got = f.getTag();
                ((DialogFragment) f).dismiss();
            }
            // Strips the package name, and falls back to "tab" plus the ViewPager page when
            // nothing started and no dialog opened.
            opened.add(got != null ? got.replaceAll(".*\\.", "") : "tab" + ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
        }
        assertEquals(List.of("tab2", "tab1", "DtMainActivity", "PhbMainActivity", "zb", "JxnewsPreviewActivity",
                "LuckMainActivity", "lsl", "shared", "NoticeMainActivity", "IntroductionMainActivity", "YsdkWebviewActivity",
                "CpaMainListActivity", "YwSDK_WebActivity", "XcxListAcitivy"), opened);
    }

    @Test
    public void homeButtonsAskForLoginFirst() throws Exception {
        MainAppActivity main = launch(MainAppActivity.class);
        settle();
        View v = farm(main).getView();
        // Logged out, each of these buttons opens the login screen instead of its own.
        for (int id : new int[]{R.id.profit_root_id, R.id.hy, R.id.ydz, R.id.dt, R.id.phb, R.id.zb, R.id.wsl, R.id.lsl, R.id.yqhy, R.id.xj_bg}) {
            click(v, id);
            assertEquals(UserLoginActivity.class.getName(), started(main));
        }
        // The notice, introduction and lucky-wheel buttons open their screens without a login.
        click(v, R.id.gg);
        assertEquals(NoticeMainActivity.class.getName(), started(main));
        click(v, R.id.mj);
        assertEquals(IntroductionMainActivity.class.getName(), started(main));
        click(v, R.id.dzp);
        assertEquals(LuckMainActivity.class.getName(), started(main));
        click(v, R.id.kh);
        // The service button opens a screen with the packaged asset image as its url extra.
        assertEquals("file:///android_asset/kf.jpg", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        logIn();
        settle();
        // Once logged in, the first three buttons open their own screens.
        click(v, R.id.profit_root_id);
        assertEquals(ZzjMainActivity.class.getName(), started(main));
        click(v, R.id.hy);
        assertEquals(UserEarnMainAcivity.class.getName(), started(main));
        click(v, R.id.ydz);
        assertEquals(UserYdzMainAcivity.class.getName(), started(main));
    }

    @Test
    public void shareSheetSharesTheInviteAndCopiesALink() throws Exception {
        logIn();
        MainAppActivity main = launch(MainAppActivity.class);
        settle();
        click(farm(main).getView(), R.id.yqhy);
        DialogFragment sheet = dialog(farm(main), "shared");
        // The farm's share sheet has no copy button.
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.shared_copy_id).getVisibility());
        ShadowLog.clear();
        click(sheet.getView(), R.id.shared_wx_id);
        awaitToast("分享成功");
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        // The shared message carries the share link and title from the prefs.
        assertTrue(shared, shared.contains(SharedPreferencesUtil.getInstance().getShareLink()));
        assertTrue(shared, shared.contains(SharedPreferencesUtil.getInstance().getShareTitle()));

        YdzListActivity articles = launch(YdzListActivity.class);
        await(() -> articles.findViewById(R.id.click) != null);
        articles.findViewById(R.id.click).performClick();
        // Takes the activity's first fragment as the list that hosts the sheet.
        Fragment list = articles.getSupportFragmentManager().getFragments().get(0);
        View copy = dialog(list, "shared").getView().findViewById(R.id.shared_copy_id);
        assertEquals(View.VISIBLE, copy.getVisibility());
        copy.performClick();
        assertEquals("复制成功", toast());
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link points to a news page and ends with the user's id.
        assertTrue(link, link.contains("/news/") && link.endsWith("uid=" + me()));
    }

    @Test
    public void playButtonTurnsTheMusicOffAndOn() throws Exception {
        // Gives every media source a 60 s duration, so the shadow player can prepare and play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainAppActivity main = launch(MainAppActivity.class);
        MainFragmentOne farm = farm(main);
        View play = farm.getView().findViewById(R.id.play);
        // mManagedMediaPlayer is private, so it is read by reflection.
        Field f = MainFragmentOne.class.getDeclaredField("mManagedMediaPlayer");
        f.setAccessible(true);
        settle();
        idleFor(100);
        MediaPlayer player = (MediaPlayer) f.get(farm);
        assertTrue(player.isPlaying());
        // Each tap flips play state, the stored flag (1 paused, 0 playing) and the button icon
        // between bmg2 and bmg1.
        play.performClick();
        assertFalse(player.isPlaying());
        assertEquals(1, SharedPreferencesUtil.getInstance().getPlayMusic());
        assertEquals(R.mipmap.bmg2, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertTrue(player.isPlaying());
        assertEquals(0, SharedPreferencesUtil.getInstance().getPlayMusic());
        assertEquals(R.mipmap.bmg1, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void musicPausedEarlierStaysPausedWhenTheFarmOpensAndResumes() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The paused flag is stored before the activity starts.
        SharedPreferencesUtil.getInstance().setPlayMusic(1);
        ActivityController<MainAppActivity> c = Robolectric.buildActivity(MainAppActivity.class).setup();
        MainFragmentOne farm = farm(c.get());
        Field f = MainFragmentOne.class.getDeclaredField("mManagedMediaPlayer");
        f.setAccessible(true);
        settle();
        idleFor(100);
        MediaPlayer player = (MediaPlayer) f.get(farm);
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.bmg2, shadowOf(farm.getView().findViewById(R.id.play).getBackground()).getCreatedFromResId());
        // Resuming must not restart the player while the flag says paused.
        c.pause().resume();
        assertFalse(player.isPlaying());
    }

    @Test
    public void shareSheetSharesTheInviteToWeibo() throws Exception {
        logIn();
        MainAppActivity main = launch(MainAppActivity.class);
        settle();
        // A share logo is stored by the time the page has settled.
        assertFalse(SharedPreferencesUtil.getInstance().getShareLogo().isEmpty());
        click(farm(main).getView(), R.id.yqhy);
        DialogFragment sheet = dialog(farm(main), "shared");
        ShadowLog.clear();
        click(sheet.getView(), R.id.shared_xl_id);
        awaitToast("分享成功");
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertTrue(shared, shared.contains(SharedPreferencesUtil.getInstance().getShareLink()));
        // The sheet is dismissed after a successful share.
        assertFalse(sheet.isAdded());
    }
}
