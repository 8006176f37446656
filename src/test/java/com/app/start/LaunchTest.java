/*
 * Tests how the guide and main screens start up against the test server's /init reply, which each
 * test shapes with server.setInit and restoreInit resets after every test. Until a preference
 * records acceptance, the guide shows a privacy dialog fragment. After that it moves on to the
 * splash screen, or straight to the main screen when the reply marks review mode. The preferences'
 * init flag tells the tests which way the reply went. On the main and settings screens, a newer
 * version in the reply brings an update AlertDialog and an unchanged one brings a toast, while a
 * notice fragment tagged gg appears unless init is set.
 */
package com.app.start;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.AppTest;
import com.app.ad.SplashActivity;
import com.app.ui.activity.guide.DingdangGuideActivity;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.activity.user.SettingMainActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.main.UserQdFragment;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch (privacy, /init and the review flag) and the update prompt and notice that /init drives. */
public class LaunchTest extends AppTest {

    /**
     * Shortcut to the singleton preferences that the app reads and the tests set and check.
     */
    private static SharedPreferencesUtil sp() {
        return SharedPreferencesUtil.getInstance();
    }

    @After
    public void restoreInit() {
        // Resets the three fields the tests change to the baseline reply: version 1.0.0, appStatus
        // 0 and androidUpStatus 0, so no test inherits another's review mode or update offer.
        server.setInit("version", "1.0.0");
        server.setInit("appStatus", 0);
        server.setInit("androidUpStatus", 0);
    }

    @Test
    public void privacyIsAskedOnceAndEitherButtonAccepts() throws Exception {
        DingdangGuideActivity guide = launch(DingdangGuideActivity.class);
        DialogFragment privacy = (DialogFragment) guide.getSupportFragmentManager().findFragmentByTag("privacy");
        // With no acceptance stored, the guide shows the privacy dialog at once, and clicking this
        // row stores acceptance right away, before any move on.
        privacy.getView().findViewById(R.id.app_privacy_ll_id).performClick(); // "仅浏览"
        assertTrue(sp().getFirstPrivacy());
        settle();
        // The guide starts the next screen only after a delay, which the three-second idle runs
        // past; next then returns that screen and the guide must be finishing.
        idleFor(3000);
        assertEquals(SplashActivity.class, next(guide).getClass());
        assertTrue(guide.isFinishing());

        // A second launch reads the stored acceptance, adds no privacy fragment and still goes on
        // to the splash screen.
        DingdangGuideActivity again = launch(DingdangGuideActivity.class);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("privacy"));
        settle();
        idleFor(3000);
        assertEquals(SplashActivity.class, next(again).getClass());
    }

    @Test
    public void privacyDialogKeepsTextAndCallbackWhenTheGuideIsRecreated() throws Exception {
        ActivityController<DingdangGuideActivity> c = Robolectric.buildActivity(DingdangGuideActivity.class).setup();
        // recreate rebuilds the guide the way a configuration change does; exactly one fragment
        // afterwards means the restored privacy dialog was not added a second time.
        c.recreate();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        Fragment f = c.get().getSupportFragmentManager().findFragmentByTag("privacy");
        // The WebView's last loadDataWithBaseURL call shows the privacy text survived recreation,
        // and the agree click below must still reach the new activity and move it on.
        String page = shadowOf((WebView) f.getView().findViewById(R.id.app_privacy_webview_id)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("感谢您信任并使用本应用"));
        f.getView().findViewById(R.id.app_privacy_ty_id).performClick(); // "同意并继续"
        settle();
        idleFor(3000);
        assertEquals(SplashActivity.class, next(c.get()).getClass());
    }

    /** Opens the guide (privacy accepted before) with /init giving version and appStatus; returns the next screen. */
    private static Activity start(String version, int appStatus, int expectedInit) {
        server.setInit("version", version);
        server.setInit("appStatus", appStatus);
        sp().setFirstPrivacy(true);
        // Starting from 1 - expectedInit makes the await meaningful, because it passes only once
        // the /init reply has written the expected value; e.g. when expecting 1 the flag starts at
        // 0.
        sp().setInit(1 - expectedInit);
        DingdangGuideActivity guide = launch(DingdangGuideActivity.class);
        // Waits for the reply itself rather than a fixed time, then idles past the guide's delay
        // before reading the next screen.
        await(() -> sp().getInit() == expectedInit);
        idleFor(3000);
        return next(guide);
    }

    @Test
    public void reviewFlagNeedsSameVersionAndAppStatusOne() {
        // Review mode needs both conditions: 1.0.1 with status 1, or 1.0.0 with status 0, both
        // leave init at 0 and go to the splash screen.
        assertEquals(SplashActivity.class, start("1.0.1", 1, 0).getClass());
        assertEquals(SplashActivity.class, start("1.0.0", 0, 0).getClass());

        // Review mode: straight home, three tabs with the shop gone, no notice.
        server.setInit("androidUpStatus", 1);
        // With 1.0.0 and status 1 the guide goes straight to the main screen; the update flag set
        // just before means the up-to-date toast below shows the version check ran.
        MainAppActivity main = (MainAppActivity) start("1.0.0", 1, 1);
        AlphaTabsIndicator tabs = main.findViewById(R.id.alphaIndicator);
        // In review mode there are three tabs instead of four, and the second one is the sign-in
        // tab showing UserQdFragment.
        assertEquals(3, tabs.getChildCount());
        assertEquals("签到", ((TextView) tabs.getTabView(1)).getText().toString());
        ViewPager pager = main.findViewById(R.id.mViewPager);
        tabs.getTabView(1).performClick();
        assertTrue(((NewsFragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof UserQdFragment);
        awaitToast("已是最新版本"); // the /init reply of updateVersion has come
        // The gg lookup comes after the toast, so the /init reply has already been handled when no
        // notice is found.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("gg"));
    }

    /** The text of the last shown androidx AlertDialog: title, then message. */
    private static String alert() {
        // Walks the shown dialogs from newest to oldest and returns the first androidx AlertDialog
        // still showing, joining title and message with a bar; it returns null when none is
        // showing, which the awaits read as not yet.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
                TextView title = d.findViewById(androidx.appcompat.R.id.alertTitle);
                return title.getText() + "|" + ((TextView) d.findViewById(android.R.id.message)).getText();
            }
        }
        return null;
    }

    @Test
    public void newVersionIsOfferedAndNoticeShownAtStart() {
        server.setInit("version", "1.1.0");
        server.setInit("androidUpStatus", 1);
        MainAppActivity main = launch(MainAppActivity.class);
        // A newer version with the update flag on makes the main screen offer the update and also
        // add the gg notice; the await holds until both are present.
        await(() -> alert() != null && main.getSupportFragmentManager().findFragmentByTag("gg") != null);
        assertTrue(alert().startsWith("发现新版本 1.1.0|"));
        DialogFragment gg = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("gg");
        assertEquals("系统公告", text(gg.getView(), R.id.title));
    }

    @Test
    public void settingsUpdateRunsTheSameCheck() throws Exception {
        // Logs in and grants storage up front, so the settings row opens a settings screen for a
        // logged-in user.
        logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.setInit("androidUpStatus", 1);
        server.setInit("version", "1.1.0");
        sp().setInit(1); // no notice in the way
        MainAppActivity main = launch(MainAppActivity.class);
        // The launch itself runs the check and shows the offer, which is dismissed so that alert()
        // afterwards sees only the alert raised from settings.
        await(() -> alert() != null);
        settle();
        alertDismiss();
        click(main, R.id.sz_root_id);
        FragmentActivity settings = (FragmentActivity) next(main);
        assertEquals(SettingMainActivity.class, settings.getClass());
        // The settings update row repeats the check: with 1.1.0 it gives the same offer, and after
        // the version goes back to 1.0.0 a second click gives the up-to-date toast and no alert.
        click(settings, R.id.u_update_root_id);
        await(() -> alert() != null);
        assertTrue(alert().startsWith("发现新版本 1.1.0|"));

        alertDismiss();
        server.setInit("version", "1.0.0");
        click(settings, R.id.u_update_root_id);
        awaitToast("已是最新版本");
        assertNull(alert());
    }

    private static void alertDismiss() {
        // Dismisses every dialog shown so far, so alert() returns null until a new one shows.
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
    }
}
