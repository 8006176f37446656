/*
 * Robolectric tests for the earning screens: the work hub list, the invite and read-to-earn
 * counters, the daily task tab and the feed task sheet that opens over the home page. logInBound
 * signs up, binds an account through the API and logs in through the login screen. home launches
 * the home screen on a bottom tab and drains the activities that started on the way, so later
 * checks see only what the test's own clicks start. The sheet helpers open the sheet tagged lsl,
 * tap its row buttons at least a second apart and report whether it is still showing. The server
 * clock is moved with addDays and addSeconds to test the daily and per-video limits.
 */
package com.app.wallet;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.AppTest;
import com.app.ui.activity.cpa.CpaMainListActivity;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.activity.user.UserEarnMainAcivity;
import com.app.ui.activity.user.UserLoginActivity;
import com.app.ui.activity.user.UserQbHistoryListActivity;
import com.app.ui.activity.user.UserReListActivity;
import com.app.ui.activity.user.UserYdzMainAcivity;
import com.app.ui.activity.video.VideoFavePlayListActivity;
import com.app.ui.activity.video.VideoListActivity;
import com.app.ui.activity.web.NewsWebviewActivity;
import com.app.ui.activity.xcx.XcxListAcitivy;
import com.app.ui.activity.ydz.YdzListActivity;
import com.app.ui.activity.zzj.ZzjDetailActivity;
import com.app.ui.activity.zzj.ZzjSyListActivity;
import com.app.ui.fragment.main.MainFragmentOne;
import com.app.ui.fragment.main.UserQdFragment;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.app.wallet.ListsTest.user;
import static com.app.wallet.WalletTest.invite;
import static com.app.wallet.WalletTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-11 of issue 12: the work hub, invite and read-to-earn pages, the daily task tab and the feed task sheet. */
public class TasksTest extends AppTest {
    /**
     * One preferences instance is used throughout to read the token, code and URLs the app stored
     * after login.
     */
    private final SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();

    /** Signs up, binds WeChat (as another client) and logs in through the login screen. */
    static void logInBound() throws Exception {
        // user(mobile) logs in through the API only to learn the new user's id.
        String mobile = signUp(), id = user(mobile).get("id").getAsString();
        // The bind code is built from the id; after it the user logs in through the screen, with
        // 123456 typed in the code field.
        post("/App/Index/wechatAuth", "{\"userid\":\"" + id + "\",\"code\":\"wx" + id + "\"}");
        UserLoginActivity login = launch(UserLoginActivity.class);
        ((EditText) login.findViewById(R.id.tel)).setText(mobile);
        ((EditText) login.findViewById(R.id.code)).setText("123456");
        click(login, R.id.login_click);
        // The login screen finishing is what ends the wait.
        await(login::isFinishing);
    }

    /** The home screen with tab i tapped. */
    static MainAppActivity home(int tab) throws Exception {
        MainAppActivity main = launch(MainAppActivity.class);
        ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(tab).performClick();
        settle();
        idleFor(100);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    static <F extends Fragment> F fragment(MainAppActivity main, Class<F> c) {
        // Only the fragments in the activity's own manager are searched, not those nested in child
        // managers; the first instance of c wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError("no " + c);
    }

    /** The row of the list whose view id shows text, scrolled into sight. */
    static View row(RecyclerView list, int id, String text) {
        // Each adapter position is scrolled to in turn so off-screen rows get bound. The first
        // attached child whose id view shows the text is returned, possibly before p reaches that
        // position.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            idleFor(50);
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i).findViewById(id);
                // Rows without the id view are skipped by the null check; where the view exists it
                // must be a TextView.
                if (v != null && ((TextView) v).getText().toString().equals(text)) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    static Intent started(Activity a, Class<?> c) {
        // Takes and removes the next started intent. If nothing was started, i is null and
        // getComponent throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static String shown(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void workHubRowsOpenTheirTasks() throws Exception {
        logInBound();
        Activity hub = tap(meTab(), R.id.dg_root_id);
        assertTrue(hub instanceof UserReListActivity);
        // The hub's load also stores the novel URL in preferences. Waiting for it means the novel
        // row's URL is known before that row is tapped.
        await(() -> prefs.getnovelUrl().equals("https://novel.example/"));
        RecyclerView list = hub.findViewById(R.id.view_holder);
        await(() -> !rows(list, R.id.title).isEmpty());
        settle();
        // row is called again for each lookup because scrolling may rebind the views.
        assertEquals("+100g", text(row(list, R.id.title, "高额任务"), R.id.status));
        assertEquals("完成指定任务拿现金", text(row(list, R.id.title, "高额任务"), R.id.remark));

        row(list, R.id.title, "高额任务").performClick();
        // Each row starts a different activity. started removes that intent, so the next click's
        // activity is checked on its own.
        assertEquals("高额任务", started(hub, CpaMainListActivity.class).getStringExtra("title"));
        row(list, R.id.title, "玩小程序").performClick();
        assertEquals("玩小程序", started(hub, XcxListAcitivy.class).getStringExtra("title"));
        row(list, R.id.title, "看小说").performClick();
        assertEquals("https://novel.example/", started(hub, NewsWebviewActivity.class).getStringExtra("url"));
        row(list, R.id.title, "游戏任务").performClick();
        started(hub, YwSDK_WebActivity.class);
        row(list, R.id.title, "每日答题").performClick();
        // The quiz row only shows a toast, so no activity is queued.
        assertEquals("暂未开放", toast());
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
        row(list, R.id.title, "看视频").performClick();
        // The video row shows a reward toast instead of opening a screen.
        awaitToast("送了30粮食");
    }

    @Test
    public void inviteEarningsShowCountersAndSharePosterAndMiniProgram() throws Exception {
        logIn();
        String id = prefs.getToken();
        // Two direct friends and, through the first, one second-level friend; the counters are
        // checked against this setup.
        List<String> sons = invite(prefs.getUsercode(), 2);
        invite(user(sons.get(0)).get("code").getAsString(), 1);
        MainAppActivity main = home(2);
        click(main, R.id.day_click4);
        Activity earn = next(main);
        assertTrue(earn instanceof UserEarnMainAcivity);
        // The first counter reaching 2.0 marks the data as loaded, and then all twelve are read.
        await(() -> shown(earn, R.id.yxrs).equals("2.0"));
        // ids and values are paired by index; here the lj_ six equal the first six.
        int[] ids = {R.id.yxrs, R.id.gkrs, R.id.jl, R.id.ttyxrs, R.id.gkcs, R.id.jl1,
                R.id.lj_yxrs, R.id.lj_gkrs, R.id.lj_jl, R.id.lj_ttyxrs, R.id.lj_gkcs, R.id.lj_jl1};
        String[] values = {"2.0", "0.0", "1.0", "1.0", "0.0", "0.5", "2.0", "0.0", "1.0", "1.0", "0.0", "0.5"};
        for (int i = 0; i < ids.length; i++) assertEquals(values[i], shown(earn, ids[i]));
        assertEquals("分享小程序给好友，好友注册后获得奖励。", shown(earn, R.id.gz_id));

        // The screen writes a poster file to external storage, and the wait ends once the file has
        // content.
        File poster = new File(Environment.getExternalStorageDirectory(), "raising/photo/earm.jpg");
        await(() -> poster.length() > 0);
        Bitmap asset = BitmapFactory.decodeStream(earn.getAssets().open("wshared.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(poster.getPath());
        // Only the dimensions are compared: the saved poster must match the bundled wshared.jpg
        // asset.
        assertEquals(asset.getWidth() + "x" + asset.getHeight(), saved.getWidth() + "x" + saved.getHeight());
        // The log is cleared so the two shares below are entries 0 and 1 under their tag.
        ShadowLog.clear();
        click(earn, R.id.click_id);
        idleFor(100);
        DialogFragment share = (DialogFragment) ((UserEarnMainAcivity) earn).getSupportFragmentManager().findFragmentByTag("shared");
        share.getView().findViewById(R.id.shared_wx_id).performClick();
        awaitToast("分享成功");
        String log = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        // The first share carries the poster's absolute path as its image.
        assertTrue(log, log.contains("imagePath=" + poster.getAbsolutePath()));

        click(earn, R.id.qw_id);
        log = ShadowLog.getLogsForTag("ShareSDK").get(1).msg;
        // The second share, from qw_id, carries type 12 and a page path whose uid is the user's
        // token.
        assertTrue(log, log.contains("shareType=12") && log.contains("wxPath=pages/home/home?uid=" + id));

        prefs.loginOut(); // not logged in: the counters are zero
        click(main, R.id.day_click4);
        Activity zero = next(main);
        await(() -> shown(zero, R.id.lj_yxrs).equals("0.0"));
    }

    @Test
    public void readToEarnCountsTheViewsOfASharedArticle() throws Exception {
        MainAppActivity out = home(2); // not logged in: the counters are zero
        click(out, R.id.day_click3);
        Activity zero = next(out);
        await(() -> shown(zero, R.id.lj_gkrs).equals("0.0"));
        // The test now logs in, and home is launched again so the new screens see the logged-in
        // user.
        logIn();
        String id = prefs.getToken();
        MainAppActivity main = home(2);
        click(main, R.id.day_click3);
        Activity ydz = next(main);
        assertTrue(ydz instanceof UserYdzMainAcivity);
        await(() -> shown(ydz, R.id.gz_id).equals("分享文章给好友阅读，阅读越多奖励越多。"));
        assertEquals("0.0", shown(ydz, R.id.gkrs));

        click(ydz, R.id.click_id);
        Activity news = next(ydz);
        assertTrue(news instanceof YdzListActivity);
        RecyclerView list = news.findViewById(R.id.view_holder);
        await(() -> rows(list, R.id.title).size() == 3);
        assertEquals("春季养鸡注意事项", rows(list, R.id.title).get(0));
        assertEquals("天气转暖，注意通风", rows(list, R.id.remark).get(0));
        list.getChildAt(1).findViewById(R.id.click).performClick(); // the first article; the refresh row comes first
        idleFor(100);
        Fragment page = ((YdzListActivity) news).getSupportFragmentManager().findFragmentById(R.id.fg_id);
        // The share dialog belongs to the child manager of the fragment in fg_id, not to the
        // activity.
        View share = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("shared")).getView();
        assertTrue(share.findViewById(R.id.shared_copy_id).isShown());
        share.findViewById(R.id.shared_copy_id).performClick();
        assertEquals("复制成功", toast());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link is the server's news page for article 1, with the user's token as uid.
        assertEquals(server.url() + "/news/1?uid=" + id, link);

        // Stripping the server URL leaves the path and query, which post sends to the same server.
        post(link.substring(server.url().length()), ""); // a friend reads it
        click(main, R.id.day_click3);
        Activity again = next(main);
        // The reopened screen shows one viewer in both counters.
        await(() -> shown(again, R.id.gkrs).equals("1.0"));
        assertEquals("1.0", shown(again, R.id.lj_gkrs));
    }

    @Test
    public void articlesRefusedByTheServerEndTheLoadingView() throws Exception {
        Activity news = launch(YdzListActivity.class); // not logged in: 请先登录
        settle();
        View state = news.findViewById(R.id.error_layout);
        // A refused request must still replace the loading view with the empty state.
        assertTrue(state.isShown());
        assertEquals("暂无数据，点击刷新", ((TextView) ((ViewGroup) state).getChildAt(1)).getText().toString());
    }

    @Test
    public void dailyTaskTabShowsFeedSignedDaysAndProgress() throws Exception {
        logIn();
        String id = prefs.getToken();
        // One sign-in and one goit video are recorded on the server before the tab opens, so the
        // sign progress and the video task each read 1.
        post("/App/Index/userSign", "{\"userid\":\"" + id + "\"}");
        post("/App/Index/videoSee", "{\"userid\":\"" + id + "\",\"type\":\"goit\"}");
        MainAppActivity main = home(2);
        View tab = fragment(main, UserQdFragment.class).getView();
        await(() -> text(tab, R.id.remark_id).equals("连续签到7天可获得更多饲料，断签后从第1天重新开始。"));
        ViewGroup days = tab.findViewById(R.id.txt_root);
        String[] feed = new String[days.getChildCount()];
        for (int i = 0; i < feed.length; i++)
            feed[i] = ((TextView) ((ViewGroup) ((ViewGroup) days.getChildAt(i)).getChildAt(0)).getChildAt(1)).getText().toString();
        assertEquals(Arrays.asList("20", "30", "40", "50", "60", "70", "100"), Arrays.asList(feed));
        assertEquals(1, ((ProgressBar) tab.findViewById(R.id.progress_id)).getProgress());
        int[] texts = {R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5};
        int[] bars = {R.id.progress1_id, R.id.progress2_id, R.id.progress3_id, R.id.progress4_id, R.id.progress5_id};
        // Each entry is compared with both the label and the bar's progress/max; only the first
        // two tasks have progress.
        String[] want = {"1/1", "1/10", "0/3", "0/2", "0/3"};
        for (int i = 0; i < 5; i++) {
            assertEquals(want[i], text(tab, texts[i]));
            ProgressBar bar = tab.findViewById(bars[i]);
            assertEquals(want[i], bar.getProgress() + "/" + bar.getMax());
        }
        for (int root : new int[]{R.id.root1, R.id.ksp, R.id.root2, R.id.root3, R.id.root4})
            assertTrue(tab.findViewById(root).isShown());

        // day_click1 moves the home pager to its first page and opens the sheet there, tagged lsl
        // in that page's child manager.
        click(main, R.id.day_click1);
        idleFor(100);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
        assertTrue(fragment(main, MainFragmentOne.class).getChildFragmentManager().findFragmentByTag("lsl").isAdded());
    }

    @Test
    public void dailyTaskTabRefreshesWhenTheHomeScreenComesBack() throws Exception {
        logIn();
        // A controller is used instead of launch so the same activity can be paused and resumed.
        ActivityController<MainAppActivity> c = Robolectric.buildActivity(MainAppActivity.class).setup();
        ((AlphaTabsIndicator) c.get().findViewById(R.id.alphaIndicator)).getTabView(2).performClick();
        View tab = fragment(c.get(), UserQdFragment.class).getView();
        await(() -> text(tab, R.id.t2).equals("0/10"));
        settle();
        post("/App/Index/videoSee", "{\"userid\":\"" + prefs.getToken() + "\",\"type\":\"goit\"}"); // a video watched elsewhere
        // The pause and resume make the tab reload; without the reload t2 would stay at 0/10.
        c.pause().resume();
        await(() -> text(tab, R.id.t2).equals("1/10"));
    }

    /** Opens the feed task sheet from the home page and gives its list once loaded. */
    static RecyclerView sheet(MainAppActivity main) throws Exception {
        settle();
        main.findViewById(R.id.lsl).performClick();
        idleFor(100);
        DialogFragment d = (DialogFragment) fragment(main, MainFragmentOne.class).getChildFragmentManager().findFragmentByTag("lsl");
        RecyclerView list = d.getView().findViewById(R.id.recycle_id);
        // The wait covers the sheet's request, after which it shows four task rows.
        await(() -> rows(list, R.id.name).size() == 4);
        return list;
    }

    /** Taps the button of row i, a second after the last tap (the sheet ignores quicker ones). */
    static void tapRow(RecyclerView list, int i) {
        // The wait comes first, so consecutive calls, and a call right after sheet(...), are
        // always at least a second apart.
        idleFor(1000);
        // Only children that have a click button are collected, so i counts task buttons.
        List<View> buttons = new java.util.ArrayList<>();
        for (int c = 0; c < list.getChildCount(); c++) {
            View b = list.getChildAt(c).findViewById(R.id.click);
            if (b != null) buttons.add(b);
        }
        buttons.get(i).performClick();
        idleFor(100);
    }

    static boolean sheetOpen(MainAppActivity main) {
        Fragment d = fragment(main, MainFragmentOne.class).getChildFragmentManager().findFragmentByTag("lsl");
        // The sheet counts as open only while its fragment is added; after a task is handled it is
        // dismissed.
        return d != null && d.isAdded();
    }

    @Test
    public void signInOnceADayAfterItsVideo() throws Exception {
        logInBound();
        MainAppActivity main = home(0);
        RecyclerView list = sheet(main);
        assertEquals(Arrays.asList("每日签到", "看视频领饲料(0/10)", "购物送饲料", "玩游戏领饲料"), rows(list, R.id.name));
        assertEquals(Arrays.asList("签到", "去完成", "去完成", "去完成"), rows(list, R.id.click));
        // A successful sign-in shows the first day's reward and closes the sheet.
        tapRow(list, 0);
        awaitToast("签到成功，获得20g粮食");
        idleFor(100);
        assertFalse(sheetOpen(main));

        list = sheet(main);
        // Reopened the same day, the row shows as signed, and a tap is refused with a toast.
        assertEquals("已签到", rows(list, R.id.click).get(0));
        tapRow(list, 0);
        assertEquals("您已签到", toast());

        // Moving the server clock a day on allows the next sign-in, with the second day's 30g.
        server.addDays(1);
        tapRow(sheet(main), 0);
        awaitToast("签到成功，获得30g粮食");
    }

    @Test
    public void videoRowWaitsBetweenVideosUntilTheDaysCountIsUsedAndOtherRowsGoOn() throws Exception {
        logInBound();
        MainAppActivity main = home(0);
        // Ten videos are watched, the day's full count.
        for (int k = 0; k < 10; k++) {
            RecyclerView list = sheet(main);
            assertEquals("看视频领饲料(" + k + "/10)", rows(list, R.id.name).get(1));
            int toasts = ShadowToast.shownToastCount();
            tapRow(list, 1);
            // The toast count is compared rather than the text, since the same reward text repeats
            // every round.
            await(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("送了20粮食", toast());
            // After the first video, taps report the remaining wait: 3 minutes at once, 30 seconds
            // after 150 s, and the last 30 s end it.
            if (k == 0) {
                tapRow(sheet(main), 1);
                assertEquals("3分钟之后观看", toast());
                server.addSeconds(150);
                tapRow(sheet(main), 1);
                assertEquals("30秒之后观看", toast());
                server.addSeconds(30);
            } else {
                // Later rounds skip those checks and move the clock the full three minutes.
                server.addSeconds(180);
            }
        }
        RecyclerView list = sheet(main);
        assertEquals("看视频领饲料(10/10)", rows(list, R.id.name).get(1));
        assertEquals("已完成", rows(list, R.id.click).get(1));
        int toasts = ShadowToast.shownToastCount();
        tapRow(list, 1);
        idleFor(1000);
        // With the count used up, the tap shows no toast at all and the sheet closes.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(sheetOpen(main));

        // Row 3 starts the game web activity, and row 2 moves the home pager to its second page.
        tapRow(sheet(main), 3);
        started(main, YwSDK_WebActivity.class);
        tapRow(sheet(main), 2);
        idleFor(100);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
    }

    @Test
    public void listScreensKeepOneListWhenRecreated() throws Exception {
        logIn();
        // The same intent serves every screen; its extras are what the player screen reads.
        Intent player = new Intent().putExtra("type", 1).putExtra("_data", new ArrayList<>()); // as the favourites open it
        for (Class<? extends FragmentActivity> c : Arrays.asList(UserReListActivity.class, UserQbHistoryListActivity.class,
                ZzjDetailActivity.class, ZzjSyListActivity.class, VideoListActivity.class, VideoFavePlayListActivity.class,
                XcxListAcitivy.class, YdzListActivity.class)) {
            ActivityController<? extends FragmentActivity> screen = Robolectric.buildActivity(c, player).setup();
            settle();
            screen.recreate(); // as a rotation does
            settle();
            int lists = 0;
            // After the recreate, exactly one fragment may sit in fg_id; the restored one plus a
            // newly added one would count two.
            for (Fragment f : screen.get().getSupportFragmentManager().getFragments())
                if (f.getId() == R.id.fg_id) lists++;
            // The class name is the failure message, so a failing screen is named.
            assertEquals(c.getSimpleName(), 1, lists);
        }
    }
}
