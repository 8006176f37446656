/*
 * Tests the Me tab and the screens it opens against the test server, using a user made by logIn
 * and a tab reached through meTab or the main activity's last tab. The tab's views and the
 * preferences are compared with the server's user as AccountTest's helpers read it. Changes made
 * elsewhere, such as a login, a profile edit or a logout, must show up in the same tab view.
 * Dialog fragments found by tag stand for the red packet and the invite poster. AlertDialogs found
 * through ShadowDialog stand for the logout confirmation and the server's logout notice.
 */
package com.app.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.AppTest;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.activity.user.SettingMainActivity;
import com.app.ui.activity.user.UserChangeInfoMainActivity;
import com.app.ui.activity.user.UserInvitationCodeMainActivity;
import com.app.ui.activity.user.UserLoginActivity;
import com.app.ui.fragment.main.MainFragmentUser;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.google.gson.JsonObject;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.app.user.AccountTest.set;
import static com.app.user.AccountTest.shown;
import static com.app.user.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 8, 12 and 13 of issue 11: the Me tab, edit profile, log out and invite friends. */
public class MeTabTest extends AppTest {
    static SharedPreferencesUtil prefs() {
        // Shortcut to the preferences singleton that the app writes on login, logout and profile
        // loads.
        return SharedPreferencesUtil.getInstance();
    }

    @Test
    public void meTabShowsAndStoresTheServersUser() throws Exception {
        // The token that logIn stores is the user id, which is used below both for the profile
        // post and the ID label.
        String mobile = logIn(), id = prefs().getToken(), code = prefs().getUsercode();
        // Renaming on the server before the tab opens shows that the tab loads the user from the
        // server, and the await waits for that reply.
        post("/App/Index/profile", "{\"userid\":\"" + id + "\",\"nickname\":\"改名\"}");
        MainFragmentUser me = meTab();
        View v = me.getView();
        await(() -> text(v, R.id.unick).equals("改名"));
        assertEquals("ID:" + id, text(v, R.id.u_id));
        assertEquals(code, text(v, R.id.yqm_txt));
        // A new user's balance is shown with two decimals, and the invite label carries its
        // prefix.
        assertEquals("余额：0.00元", text(v, R.id.user_amount_id));
        assertEquals("邀请码：" + code, text(v, R.id.copy_num));
        // The tab also stores reply fields it does not show, such as levelRedpack and novelUrl.
        JsonObject u = user(mobile);
        assertEquals("改名", prefs().getUserNick());
        assertEquals(u.get("levelRedpack").getAsString(), prefs().getlevelRedpack());
        assertEquals(u.get("novelUrl").getAsString(), prefs().getnovelUrl());

        // The copy button puts the invite label's full text, prefix included, on the clipboard.
        v.findViewById(R.id.copy_id).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码：" + code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", toast());

        // An invited user logs in: the tab reloads on the login's event and names the inviter.
        String son = signUp(code);
        UserLoginActivity login = launch(UserLoginActivity.class);
        set(login, R.id.tel, son);
        set(login, R.id.code, "123456");
        click(login, R.id.login_click);
        // Once the invited user's login lands, the label names the inviter by nickname and mobile,
        // the copy button is hidden, and the name switches to the new user.
        await(() -> text(v, R.id.copy_num).equals("邀请人：改名 " + mobile));
        assertEquals(View.GONE, v.findViewById(R.id.copy_id).getVisibility());
        assertEquals("u" + son, text(v, R.id.unick));
    }

    @Test
    public void newUserRedPacketOpens() throws Exception {
        logIn();
        MainFragmentUser me = meTab();
        // The tab adds the new-user red packet on its own as a child dialog fragment tagged
        // NewsPeople; opening it hides the open button and the balance goes from 0.00 to 1.00.
        await(() -> me.getChildFragmentManager().findFragmentByTag("NewsPeople") != null);
        DialogFragment packet = (DialogFragment) me.getChildFragmentManager().findFragmentByTag("NewsPeople");
        View open = packet.getView().findViewById(R.id.click_open);
        open.performClick();
        await(() -> open.getVisibility() == View.GONE);
        await(() -> text(me.getView(), R.id.user_amount_id).equals("余额：1.00元"));
    }

    @Test
    public void redPacketReplyAfterTheScreenIsRecreatedIsLeftAlone() throws Exception {
        logIn();
        // Builds the main activity by hand so it can be recreated, then clicks the last tab, which
        // is the Me tab in the home tests' layout.
        ActivityController<MainAppActivity> c = Robolectric.buildActivity(MainAppActivity.class).setup();
        AlphaTabsIndicator tabs = c.get().findViewById(R.id.alphaIndicator);
        tabs.getTabView(tabs.getChildCount() - 1).performClick();
        MainFragmentUser me = null;
        // Takes the Me fragment from the activity's fragment manager, because it is that
        // instance's child manager that holds the packet.
        for (Fragment f : c.get().getSupportFragmentManager().getFragments())
            if (f instanceof MainFragmentUser) me = (MainFragmentUser) f;
        FragmentManager fm = me.getChildFragmentManager();
        await(() -> fm.findFragmentByTag("NewsPeople") != null);
        // Settles first so the packet is fully shown before its button is clicked.
        settle();
        DialogFragment packet = (DialogFragment) fm.findFragmentByTag("NewsPeople");
        synchronized (server) { // the reply comes only after the screen is recreated (rotation)
            packet.getView().findViewById(R.id.click_open).performClick();
            c.recreate();
        }
        settle();
        // After recreation the old packet has no activity; reaching this line without an exception
        // shows the late reply was left alone.
        assertTrue(packet.getActivity() == null);
    }

    @Test
    public void serverLogoutFlagLogsTheUserOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets this device's ANDROID_ID before logging in, then logs the same user in again with
        // another imei, so the server reports the account as logged in elsewhere.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone1");
        String mobile = logIn();
        post("/App/Index/login", "{\"mobile\":\"" + mobile + "\",\"pass\":\"123456\",\"imei\":\"phone2\"}");
        MainFragmentUser me = meTab();
        // Loading the tab is what picks up the flag: the user is logged out on the device, the tab
        // shows the logged-out name, and an alert offers to log in again, with its negative button
        // opening the login screen.
        await(() -> !prefs().getIsLogin());
        await(() -> text(me.getView(), R.id.unick).equals("未登录"));
        AlertDialog alert = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) alert = (AlertDialog) d;
        assertEquals("您的账号已在其他设备登录，是否重新登录！", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(10);
        assertTrue(next(me.getActivity()) instanceof UserLoginActivity);
    }

    @Test
    public void logOutFromSettingsThenTapsGoToLogin() throws Exception {
        String mobile = logIn();
        MainFragmentUser me = meTab();
        View v = me.getView();
        await(() -> text(v, R.id.unick).equals("u" + mobile));
        Activity settings = tap(me, R.id.sz_root_id);
        assertTrue(settings instanceof SettingMainActivity);
        // The logout confirmation is asked twice: its positive button keeps the user logged in,
        // and its negative button logs out and finishes settings.
        click(settings, R.id.logout_id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        assertTrue(prefs().getIsLogin());
        click(settings, R.id.logout_id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(10);
        assertTrue(settings.isFinishing());
        assertFalse(prefs().getIsLogin());
        // Logout empties the token and resets the already open tab at once: a logged-out name, a
        // bare ID prefix and a hidden copy button.
        assertEquals("", prefs().getToken());
        assertEquals("未登录", text(v, R.id.unick));
        assertEquals("ID:", text(v, R.id.u_id));
        assertEquals(View.GONE, v.findViewById(R.id.copy_id).getVisibility());
        // Once logged out, each of these entries opens the login screen instead of its own screen.
        for (int id : new int[]{R.id.user_face, R.id.sz_root_id, R.id.yqm_root_id, R.id.td_root_id})
            assertTrue(tap(me, id) instanceof UserLoginActivity);
    }

    @Test
    public void editProfileFromTheAvatar() throws Exception {
        String mobile = logIn();
        MainFragmentUser me = meTab();
        Activity edit = tap(me, R.id.user_face);
        assertTrue(edit instanceof UserChangeInfoMainActivity);
        assertEquals("u" + mobile, shown(edit, R.id.nick));
        // The edit screen starts from the user's values: the signed-up nickname, with rb1 checked.
        assertTrue(((RadioButton) edit.findViewById(R.id.rb1)).isChecked());

        // Camera and storage are granted so that the face click starts the album picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(edit, R.id.face);
        assertEquals(AlbumActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // The picked image is a temp file holding only the PNG signature bytes, handed back
        // through AlbumActivity.sResult; when the face view's tag becomes a server upload URL, the
        // upload has gone through.
        File img = File.createTempFile("face", ".png");
        Files.write(img.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        AlbumFile picked = new AlbumFile();
        picked.setPath(img.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        AlbumActivity.sResult.onAction(result);
        ImageView face = edit.findViewById(R.id.face);
        await(() -> face.getTag().toString().startsWith(server.url() + "/upload/"));

        set(edit, R.id.nick, "");
        // An empty nickname is refused on the device.
        click(edit, R.id.click);
        assertEquals("请输入昵称！", toast());
        set(edit, R.id.nick, "新名");
        ((RadioButton) edit.findViewById(R.id.rb2)).setChecked(true);
        // Saving sends the nickname, the sex and the uploaded face URL; the server's user then has
        // all three, with rb2 stored as 女, and both the tab and a reopened edit screen show them.
        click(edit, R.id.click);
        await(edit::isFinishing);
        assertEquals("修改成功", toast());
        JsonObject u = user(mobile);
        assertEquals("新名", u.get("nickname").getAsString());
        assertEquals("女", u.get("sex").getAsString());
        assertEquals(face.getTag(), u.get("headimg").getAsString());
        await(() -> text(me.getView(), R.id.unick).equals("新名"));
        assertTrue(((RadioButton) tap(me, R.id.user_face).findViewById(R.id.rb2)).isChecked());
    }

    @Test
    public void inviteFriendsShowsCountersAndSharesThePoster() throws Exception {
        logIn();
        String code = prefs().getUsercode();
        // Signing up with this user's code makes one invited friend, so the counters read 1 friend
        // and 0.50 reward today and in total, with 0 valid because the friend has not signed in.
        signUp(code);
        Activity inv = tap(meTab(), R.id.yqm_root_id);
        assertTrue(inv instanceof UserInvitationCodeMainActivity);
        await(() -> shown(inv, R.id.t_1).equals("1\n今日收徒"));
        assertEquals("0.50\n今日奖励", shown(inv, R.id.t_2));
        assertEquals("0\n今日有效", shown(inv, R.id.t_3));
        assertEquals("1\n累计收徒", shown(inv, R.id.t_4));
        assertEquals("0.50\n累计奖励", shown(inv, R.id.t_5));
        assertEquals("0\n累计有效", shown(inv, R.id.t_6));
        assertEquals("邀请好友注册，每位好友奖励0.50元。好友签到后成为有效好友。", shown(inv, R.id.remark));

        // The share button adds the poster dialog tagged shared, whose num view carries the invite
        // code, and the WeChat row must end in the success toast.
        click(inv, R.id.click);
        idleFor(100);
        DialogFragment poster = (DialogFragment) ((UserInvitationCodeMainActivity) inv).getSupportFragmentManager().findFragmentByTag("shared");
        assertEquals(code, text(poster.getView(), R.id.num));
        poster.getView().findViewById(R.id.shared_wx_id).performClick();
        awaitToast("分享成功");
    }

    @Test
    public void posterThatCannotBeWrittenIsNotReportedSaved() throws Exception {
        logIn();
        Activity inv = tap(meTab(), R.id.yqm_root_id);
        // Waits on the counters so the screen's load is done before the poster opens.
        await(() -> shown(inv, R.id.t_1).equals("0\n今日收徒"));
        settle();
        click(inv, R.id.click);
        idleFor(100);
        DialogFragment poster = (DialogFragment) ((UserInvitationCodeMainActivity) inv).getSupportFragmentManager().findFragmentByTag("shared");
        // The plain file takes the place the poster is saved into, so the save cannot write and
        // the toast must report failure.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "rachicken").createNewFile()); // a file where the folder goes
        poster.getView().findViewById(R.id.shared_save_id).performClick();
        assertEquals("保存失败！", toast());
    }
}
