/*
 * Drives the home activity under Robolectric through the shared AppTest helpers. Tab clicks are
 * checked against the pager's current fragment, and entry clicks against the class of the next
 * started activity. The sign-in tab's first two rows are checked against a dialog fragment that
 * appears on the first page. Permission requests are read from the activity shadow over three
 * launches, with one permission granted to the application between each. A flagged build
 * fingerprint must stop the request and show a non-cancelable alert whose negative button sends
 * the user home and kills the process.
 */
package com.app.start;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.AppTest;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.activity.shop.ShopSearchAcitivty;
import com.app.ui.activity.user.UserEarnMainAcivity;
import com.app.ui.activity.user.UserYdzMainAcivity;
import com.app.ui.activity.xcx.XcxListAcitivy;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.main.MainFragmentOne;
import com.app.ui.fragment.main.MainFragmentUser;
import com.app.ui.fragment.main.MainShopFragment;
import com.app.ui.fragment.main.UserQdFragment;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.balenc.nc.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell: tabs and pages, the search box, the sign-in tab's task rows, permissions, the device check. */
public class HomeTest extends AppTest {

    /**
     * Returns whatever the adapter's getItem gives for the pager's current index, and the tests
     * compare only its class; the cast throws if the adapter is not a
     * NewsFragmentStatePagerAdapter.
     */
    private static Fragment page(MainAppActivity main) {
        ViewPager pager = main.findViewById(R.id.mViewPager);
        return ((NewsFragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /**
     * Turns the intent's component name back into a Class so it can be compared with an activity
     * class; a name no class matches fails the test as an AssertionError rather than a checked
     * exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tabsSwitchPagesAndEntriesOpenTheirScreens() throws Exception {
        MainAppActivity main = launch(MainAppActivity.class);
        settle();
        AlphaTabsIndicator tabs = main.findViewById(R.id.alphaIndicator);
        List<Class<?>> pages = Arrays.asList(MainFragmentOne.class, MainShopFragment.class, UserQdFragment.class, MainFragmentUser.class);
        // Visits the tabs out of order, 2, 1, 3, 0, so each click moves away from a different tab;
        // pages gives the fragment class expected at each index, e.g. tab 2 must show
        // UserQdFragment and be the selected tab.
        for (int i : new int[]{2, 1, 3, 0}) {
            tabs.getTabView(i).performClick();
            assertEquals(pages.get(i), page(main).getClass());
            assertTrue(tabs.getTabView(i).isSelected());
        }

        // The loop ends on tab 0, so the search click is made with the first page showing.
        click(main, R.id.search);
        assertEquals(ShopSearchAcitivty.class, classOf(shadowOf(main).getNextStartedActivity()));

        // The day_click rows are on the sign-in tab, so it is selected first;
        // getNextStartedActivity consumes each start, so every assertion sees only the start from
        // the click just before it.
        tabs.getTabView(2).performClick();
        click(main, R.id.day_click3);
        assertEquals(UserYdzMainAcivity.class, classOf(shadowOf(main).getNextStartedActivity()));
        click(main, R.id.day_click4);
        assertEquals(UserEarnMainAcivity.class, classOf(shadowOf(main).getNextStartedActivity()));
        click(main, R.id.day_click5);
        // The third row also passes extras, type 1 and a title, which are both checked on the
        // intent.
        Intent xcx = shadowOf(main).getNextStartedActivity();
        assertEquals(XcxListAcitivy.class, classOf(xcx));
        assertEquals(1, xcx.getIntExtra("type", 0));
        assertEquals("小程序", xcx.getStringExtra("title"));

        // The first two rows instead switch to the first page and show a dialog fragment tagged
        // lsl in its child manager; it is dismissed each round so the next round starts from the
        // sign-in tab with no dialog open.
        for (int id : new int[]{R.id.day_click1, R.id.day_click2}) {
            tabs.getTabView(2).performClick();
            click(main, id);
            // The short idle lets the queued page switch and fragment transaction run before the
            // tag lookup.
            idleFor(100);
            Fragment home = page(main);
            assertTrue(home instanceof MainFragmentOne);
            DialogFragment lsl = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("lsl");
            assertTrue(lsl.isAdded());
            lsl.dismiss();
            idleFor(100);
        }
    }

    @Test
    public void onlyMissingPermissionsAreAskedFor() {
        // With nothing granted, the first launch asks for both permissions in one request with
        // code 1024.
        ShadowActivity.PermissionsRequest asked = shadowOf(launch(MainAppActivity.class)).getLastRequestedPermission();
        assertEquals(1024, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);

        // Grants go to the application shadow, so they hold for every later launch in this test;
        // each launch asks only for what is still missing, and once both are granted no request is
        // made at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        asked = shadowOf(launch(MainAppActivity.class)).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(launch(MainAppActivity.class)).getLastRequestedPermission());
    }

    @Test
    public void flaggedDeviceIsBlocked() throws Exception {
        // The fingerprint is set before launch so that the activity's device check sees it.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:user/release-keys");
        MainAppActivity main = launch(MainAppActivity.class);
        settle();
        assertNotNull(page(main)); // the pages are built all the same
        // A flagged device gets no permission request, only the alert.
        assertNull(shadowOf(main).getLastRequestedPermission());
        AlertDialog d = null;
        // Keeps the last AlertDialog among all shown dialogs, so other kinds of dialog are
        // skipped.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof AlertDialog) d = (AlertDialog) shown;
        assertTrue(d.isShowing());
        assertEquals("检查到您的设备违规,将限制您的所有功能使用!", text(d.getWindow().getDecorView(), android.R.id.message));
        assertFalse(shadowOf((Dialog) d).isCancelable());
        // The negative button is the only way out: once the click has run, the next intent carries
        // the home category and the process shadow records a kill of this pid.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
