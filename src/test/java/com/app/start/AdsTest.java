/*
 * Robolectric tests cover banner, interstitial and reward-video ads, comparing the counts the test
 * server records before and after each action. The helpers reopen the notice screen to reach its
 * banner container, open the sign-in tab's task sheet to tap the video row, find the alert on
 * screen, and read the feed weight from the home screen. State is shared through the
 * SharedPreferencesUtil singleton: the banner and interstitial type counters, the init flag, the
 * WeChat binding and the token. Tests therefore read starting values first and assert offsets from
 * them.
 */
package com.app.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.AppTest;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.activity.notice.NoticeMainActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Banners, interstitials and reward videos with their WeChat binding. */
public class AdsTest extends AppTest {

    private static SharedPreferencesUtil sp() {
        return SharedPreferencesUtil.getInstance();
    }

    /** The home "公告" button's screen, which shows a banner. */
    private static FrameLayout noticeBanner(MainAppActivity main) {
        // Every call clicks the home button again and takes the next started screen, so each call
        // builds a fresh notice activity.
        click(main, R.id.gg);
        Activity notice = next(main);
        assertEquals(NoticeMainActivity.class, notice.getClass());
        // The banner container is a sibling of the fg_id list, found by id among its parent's
        // children; the loop has no bound, so a missing container ends in an exception once
        // getChildAt returns null.
        ViewGroup root = (ViewGroup) notice.findViewById(R.id.fg_id).getParent(); // its list has a container too
        for (int i = 0; ; i++)
            if (root.getChildAt(i).getId() == R.id.banner_container) return (FrameLayout) root.getChildAt(i);
    }

    @Test
    public void bannersAlternateAndReportShowAndClick() throws Exception {
        // Baseline counts, so the assertions do not depend on ads shown earlier.
        int shown = server.adCounts(3, 1), clicked = server.adCounts(3, 2);
        MainAppActivity main = launch(MainAppActivity.class);
        settle();
        int type = sp().getBannerType(); // banners the home screen has shown, if any
        FrameLayout first = noticeBanner(main), second = noticeBanner(main);
        assertEquals(type + 2, sp().getBannerType());
        // The server's count rises by the banners the home screen already showed plus the two
        // notice screens.
        await(() -> server.adCounts(3, 1) == shown + type + 2);
        // Which container holds which banner follows the counter's parity: with an even start,
        // such as 0, the first screen has the UnifiedBannerView and the second the view labelled
        // 广告; with a start of 3 they swap.
        FrameLayout gdt = type % 2 == 0 ? first : second, pangle = type % 2 == 0 ? second : first;
        assertTrue(gdt.getChildAt(0) instanceof UnifiedBannerView);
        assertEquals("广告", ((TextView) pangle.getChildAt(0)).getText().toString());
        ((ViewGroup) gdt.getChildAt(0)).getChildAt(0).performClick();
        pangle.getChildAt(0).performClick();
        // Both clicks must be reported to the server.
        await(() -> server.adCounts(3, 2) == clicked + 2);

        sp().setInit(1); // review mode: no banner
        // With init set to 1 the container stays empty, and the counter does not move.
        assertEquals(0, noticeBanner(main).getChildCount());
        assertEquals(type + 2, sp().getBannerType());
    }

    @Test
    public void screenEntryShowsInterstitialWhenServerSaysSo() throws Exception {
        logIn();
        MainAppActivity main = launch(MainAppActivity.class);
        settle();
        AlphaTabsIndicator tabs = main.findViewById(R.id.alphaIndicator);
        int shown = server.adCounts(2, 1);
        tabs.getTabView(3).performClick(); // "我的": /screenIsShow type userInfo says 1 the first time a day
        awaitToast("送了5粮食"); // closing it claims the screen reward
        await(() -> server.adCounts(2, 1) == shown + 1);
        // The stored interstitial type is 1 after the first day's showing.
        assertEquals(1, sp().getCpggTypee());

        settle();
        // On a new server day the server asks for the interstitial again; leaving the tab and
        // coming back triggers the check.
        server.addDays(1);
        // Clearing the toasts keeps the first reward toast from satisfying the next wait.
        ShadowToast.reset();
        tabs.getTabView(0).performClick();
        tabs.getTabView(3).performClick();
        await(() -> server.adCounts(2, 1) == shown + 2); // the other stand-in this time
        awaitToast("送了5粮食"); // its close claims the reward too
        assertEquals(2, sp().getCpggTypee());
    }

    /** Opens the task sheet from the sign-in tab and taps "去完成" on its video row. */
    private static void watchVideoRow(MainAppActivity main) throws Exception {
        ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(2).performClick();
        // Opens the task sheet; settle() lets it appear before the clock is moved.
        click(main, R.id.day_click2);
        settle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the double-tap guard
        // Running the main looper after the clock moves lets the tasks now due go ahead.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.mViewPager);
        // The sheet is the DialogFragment tagged "lsl" in the child fragment manager of the
        // pager's first page.
        Fragment home = ((NewsFragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        DialogFragment lsl = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("lsl");
        RecyclerView list = lsl.getView().findViewById(R.id.recycle_id);
        View[] row = new View[1];
        // Polls the bound rows for the one whose name starts with the video label; matching by
        // text means the row's place in the sheet does not matter.
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.name);
                if (name != null && name.getText().toString().startsWith("看视频领饲料")) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.click).performClick();
    }

    private static AlertDialog alert() {
        // Returns the first AlertDialog that is still showing, or null, so prompts dismissed
        // earlier are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.isShowing()) return (AlertDialog) d;
        return null;
    }

    private static int foods(MainAppActivity main) {
        String g = text(main.getWindow().getDecorView(), R.id.wsl_num_id);
        // Reads a weight like "500g" as 500; any other text gives -1.
        return g.endsWith("g") ? Integer.parseInt(g.substring(0, g.length() - 1)) : -1;
    }

    @Test
    public void rewardVideoNeedsWechatThenClaimsAndRefreshesFarm() throws Exception {
        logIn();
        MainAppActivity main = launch(MainAppActivity.class);
        settle();
        // Baselines for the feed weight and the server's (1, 1) count.
        int before = foods(main), shown = server.adCounts(1, 1);

        watchVideoRow(main);
        AlertDialog ask = alert();
        assertEquals("是否微信授权", text(ask.getWindow().getDecorView(), android.R.id.message));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 取消
        idleFor(0);
        // Declining keeps the stored binding at "0", so the next tap asks again.
        assertEquals("0", sp().getUserwechat_auth());

        watchVideoRow(main); // asked again
        ask = alert();
        assertEquals(0, sp().getJlshType()); // no video yet
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 去授权
        // Binding succeeds, and the stored flag changes to "1".
        awaitToast("绑定成功");
        assertEquals("1", sp().getUserwechat_auth());
        // The server's user info must agree that the account is bound.
        assertTrue(post("/App/Index/getUserInfo", "{\"userid\":\"" + sp().getToken() + "\"}").contains("\"wechat_auth\":\"1\""));

        // Once bound, the tap plays a video whose reward adds 20 to the farm's feed and one to the
        // server count.
        watchVideoRow(main);
        awaitToast("送了20粮食");
        await(() -> foods(main) == before + 20);
        await(() -> server.adCounts(1, 1) == shown + 1);

        server.addDays(1); // the next video is the other stand-in's
        watchVideoRow(main);
        await(() -> foods(main) == before + 40);
        await(() -> server.adCounts(1, 1) == shown + 2);
        // The stored video type is 2 after the second day's video.
        assertEquals(2, sp().getJlshType());
    }
}
