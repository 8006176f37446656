/*
 * Robolectric tests that drive the settings screen and the screens it opens, checking what each
 * shows against the logged-in user and against what the test server stores. Each test calls logIn,
 * launches SettingMainActivity and clicks a row. next(...) then takes the activity that click
 * started, and page reads the title and URL path of the agreement screen. The privacy test checks
 * each switch twice: in shared preferences right after the click, and in the server's user record
 * once the request has gone through. The feedback test briefly points the app.backend system
 * property at a local server that always fails, then restores it to server.url() before the
 * successful submit.
 */
package com.app.user;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.AppTest;
import com.app.ui.activity.guide.AbortDetailActivity;
import com.app.ui.activity.user.AppHelpActivity;
import com.app.ui.activity.user.SettingMainActivity;
import com.app.ui.activity.user.UserHelpMainActivity;
import com.app.ui.activity.user.UserLoginActivity;
import com.app.ui.activity.user.UserYsSttingActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.sun.net.httpserver.HttpServer;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static com.app.user.AccountTest.set;
import static com.app.user.AccountTest.shown;
import static com.app.user.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7, 9, 10 and 11 of issue 11: settings, privacy switches, feedback and the help centre. */
public class SettingsTest extends AppTest {

    /** The page the agreement screen started from a opens: its title and the path of its URL. */
    static String page(Activity from) {
        // next(from) gives the activity that the last click on from started. The assertion makes
        // sure it is the agreement screen before its views are cast.
        Activity a = next(from);
        assertTrue(a instanceof AbortDetailActivity);
        // The WebView's shadow records the last URL the screen asked it to load, which is the page
        // the app chose.
        String url = shadowOf((WebView) a.findViewById(R.id.abort_webview_id)).getLastLoadedUrl();
        // Only the part from /Share/ on is kept, so the result does not depend on the backend's
        // host and port. A URL without /Share/ makes indexOf return -1 and substring throw.
        // Example: a title 关于我们 with a URL ending in /Share/xieyi gives "关于我们 /Share/xieyi".
        return shown(a, R.id.app_title_txt_id) + " " + url.substring(url.indexOf("/Share/"));
    }

    /** The label of a settings row. */
    static String label(Activity settings, int row) {
        // Assumes the row id is a ViewGroup whose first child is the TextView holding the label;
        // any other layout makes the casts fail.
        return ((TextView) ((ViewGroup) settings.findViewById(row)).getChildAt(0)).getText().toString();
    }

    @Test
    public void settingsShowsTheUserAndOpensItsPages() throws Exception {
        // logIn returns the mobile number it used. The screen shows it as the phone and, prefixed
        // with u, as the nickname.
        String mobile = logIn();
        SettingMainActivity settings = launch(SettingMainActivity.class);
        assertEquals("V1.0.0", shown(settings, R.id.version));
        assertEquals("u" + mobile, shown(settings, R.id.u_nick_id));
        assertEquals(mobile, shown(settings, R.id.u_tel_id));
        click(settings, R.id.u_abort_root_id);
        // The about row loads the same /Share/xieyi path as the registration agreement on the
        // login screen; only the title differs.
        assertEquals("关于我们 /Share/xieyi", page(settings));
        assertEquals("隐私政策", label(settings, R.id.u_ys_root_id));
        click(settings, R.id.u_ys_root_id);
        assertEquals("隐私政策 /Share/ys", page(settings));
        click(settings, R.id.u_fackback_root_id);
        assertTrue(next(settings) instanceof UserHelpMainActivity);
        click(settings, R.id.u_help_root_id);
        assertTrue(next(settings) instanceof AppHelpActivity);

        // The same agreement screen is also reached from the login screen's two links, each with
        // its own title.
        UserLoginActivity login = launch(UserLoginActivity.class);
        click(login, R.id.xy);
        assertEquals("用户注册协议 /Share/xieyi", page(login));
        click(login, R.id.ys);
        assertEquals("隐私条款 /Share/ys", page(login));
    }

    @Test
    public void privacySwitchesStoreAndSendTheirFlag() throws Exception {
        String mobile = logIn();
        SettingMainActivity settings = launch(SettingMainActivity.class);
        // The row with id u_address_root_id is the privacy settings row, as its label confirms.
        assertEquals("隐私设置", label(settings, R.id.u_address_root_id));
        click(settings, R.id.u_address_root_id);
        Activity ys = next(settings);
        assertTrue(ys instanceof UserYsSttingActivity);
        Switch parentSee = ys.findViewById(R.id.switch1), sonSee = ys.findViewById(R.id.switch2);
        // For a fresh user both switches start checked, matching the "1" flags the server holds.
        assertTrue(parentSee.isChecked() && sonSee.isChecked());
        parentSee.performClick();
        // The preference flips to "0" as soon as the click is handled, while the server record is
        // only read after the success toast.
        assertEquals("0", SharedPreferencesUtil.getInstance().getUserSecret_parent_see());
        awaitToast("设置成功");
        assertEquals("0", user(mobile).get("secret_parent_see").getAsString());
        // Changing one switch leaves the other flag on the server at "1".
        assertEquals("1", user(mobile).get("secret_son_see").getAsString());

        sonSee.performClick();
        assertEquals("0", SharedPreferencesUtil.getInstance().getUserSecret_son_see());
        // No toast is awaited here, so the server record is polled until the request lands.
        await(() -> user(mobile).get("secret_son_see").getAsString().equals("0"));
        parentSee.performClick();
        assertEquals("1", SharedPreferencesUtil.getInstance().getUserSecret_parent_see());
        await(() -> user(mobile).get("secret_parent_see").getAsString().equals("1"));
        // A freshly launched screen reads the stored states back: parent on (turned off, then on
        // again) and son off.
        Activity again = launch(UserYsSttingActivity.class);
        assertTrue(((Switch) again.findViewById(R.id.switch1)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.switch2)).isChecked());
    }

    @Test
    public void feedbackIsSentAndCloses() throws Exception {
        logIn();
        SettingMainActivity settings = launch(SettingMainActivity.class);
        click(settings, R.id.u_fackback_root_id);
        Activity feedback = next(settings);
        // An empty submission is refused with a toast; the text is only filled in afterwards.
        click(feedback, R.id.click);
        assertEquals("请输入反馈内容！", toast());
        set(feedback, R.id.edit_id, "鸡蛋太少");

        // A server error reply is shown by BaseActivity.error, and the screen stays.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path answers HTTP 500 with a JSON body whose msg is the text the test then expects
        // as a toast.
        down.createContext("/", ex -> {
            byte[] b = "{\"code\":\"500\",\"msg\":\"服务器繁忙\"}".getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, not its character count, since the
            // message is multi-byte.
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        down.start();
        // Port 0 let the system pick a free port. Setting app.backend to it sends the app's next
        // request to the failing server.
        System.setProperty("app.backend", "http://127.0.0.1:" + down.getAddress().getPort());
        try {
            click(feedback, R.id.click);
            awaitToast("服务器繁忙");
        } finally {
            // This is restored in finally, so a failed await cannot leave later requests aimed at
            // the stopped server.
            System.setProperty("app.backend", server.url());
            down.stop(0);
        }
        // After the error the activity must still be open, so the same text can be sent again.
        assertFalse(feedback.isFinishing());

        // The text typed earlier is still in the field, so this click resubmits it to the normal
        // server, and the screen closes.
        click(feedback, R.id.click);
        await(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
    }

    @Test
    public void helpCentreListsRowsThatOpenTheAgreement() throws Exception {
        logIn();
        SettingMainActivity settings = launch(SettingMainActivity.class);
        click(settings, R.id.u_help_root_id);
        Activity help = next(settings);
        assertEquals("帮助中心", shown(help, R.id.app_title_txt_id));
        RecyclerView list = help.findViewById(R.id.view_holder);
        // Gives the list time to load and lay out its rows before its children are counted.
        idleFor(100);
        int rows = 0;
        BaseViewHolder row = null;
        // Only children whose holder is a BaseViewHolder count as rows; other holders are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
            if (h instanceof BaseViewHolder) {
                rows++;
                row = (BaseViewHolder) h;
            }
        }
        assertEquals(5, rows);
        // row holds the last counted row. With no rows it would stay null, but the count assertion
        // fails first.
        row.itemView.performClick();
        // The title is empty here, so the result starts with the space before the path.
        assertEquals(" /Share/xieyi", page(help));
    }
}
