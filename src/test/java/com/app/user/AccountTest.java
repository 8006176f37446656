/*
 * Runs the account screens end to end against the test server. Each test makes fresh users with
 * signUp or logIn, fills EditTexts and clicks, then checks toasts, whether the screen finishes and
 * what the preferences hold. The helpers also read the server's side. login posts straight to the
 * login endpoint, user takes the body of that reply with the default password, and sendCode waits
 * for the countdown before asking the server which code it issued. MeTabTest reuses set, shown and
 * user, which is why they are package-level statics. Checks made on the device are read from the
 * toast at once, while server replies are awaited.
 */
package com.app.user;

import android.app.Activity;
import android.widget.EditText;

import com.app.AppTest;
import com.app.ui.activity.user.SettingMainActivity;
import com.app.ui.activity.user.UserChangePwdMainActivity;
import com.app.ui.activity.user.UserChangeTelMainActivity;
import com.app.ui.activity.user.UserForgetPwdMainActivity;
import com.app.ui.activity.user.UserLoginActivity;
import com.app.ui.activity.user.UserRegisterMainActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1-5 of issue 11: log in, register, forgotten password, change password and phone. */
public class AccountTest extends AppTest {

    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String shown(Activity a, int id) {
        // Reads the view's text through the shared text helper, starting from the window's decor
        // view, so it finds any view on the screen.
        return text(a.getWindow().getDecorView(), id);
    }

    /** The login reply's body for a mobile and password, as another client reads it. */
    static JsonObject login(String mobile, String pass) {
        try {
            // Joins the mobile and password into the JSON as they are; any failure to post or
            // parse becomes an AssertionError, so callers need no throws clause. The reply is the
            // whole envelope: its code is 200 on success and 400 on a wrong password, as the tests
            // below check, and body holds the user.
            return JsonParser.parseString(post("/App/Index/login", "{\"mobile\":\"" + mobile + "\",\"pass\":\"" + pass + "\"}"))
                    .getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The user as the server keeps it (password 123456). */
    static JsonObject user(String mobile) {
        // Works only while the user's password is still 123456, the one signUp gives.
        return login(mobile, "123456").getAsJsonObject("body");
    }

    /** Clicks the code button and waits for the countdown that follows the sent code. */
    static String sendCode(Activity a, String mobile, int type) {
        set(a, R.id.tel, mobile);
        click(a, R.id.send_code_id);
        // The countdown text appears only after the server has taken the send, so once it shows,
        // the code for this mobile and type can be read; the callers use type 1 for register, 2
        // for forgotten password, 3 for phone change and 4 for password change.
        await(() -> shown(a, R.id.send_code_id).equals("60秒后重新获取"));
        return server.smsCode(mobile, type);
    }

    @Test
    public void logInStoresTheUserAndCloses() throws Exception {
        String mobile = signUp();
        // Sets a nickname and sex on the server that the login must then copy into the
        // preferences.
        post("/App/Index/profile", "{\"userid\":\"" + user(mobile).get("id").getAsString() + "\",\"nickname\":\"u" + mobile + "\",\"sex\":\"女\"}");
        UserLoginActivity login = launch(UserLoginActivity.class);
        // Empty fields are checked on the device in order, mobile first and then password, and
        // each toast is read straight away.
        click(login, R.id.login_click);
        assertEquals("请输入手机号", toast());
        set(login, R.id.tel, mobile);
        click(login, R.id.login_click);
        assertEquals("请输入密码", toast());
        set(login, R.id.code, "654321");
        click(login, R.id.login_click);
        // On the login screen the code field holds the password; a wrong one reaches the server,
        // its error toast is awaited, the screen stays open and nothing is stored.
        awaitToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(SharedPreferencesUtil.getInstance().getIsLogin());

        set(login, R.id.code, "123456");
        click(login, R.id.login_click);
        // Success finishes the screen; every stored field is then compared with the server's user,
        // with the token being the user's id and level, secret_parent_see and wechat_auth coming
        // back as 1, 1 and 0.
        await(login::isFinishing);
        assertEquals("登录成功", toast());
        JsonObject body = user(mobile);
        SharedPreferencesUtil p = SharedPreferencesUtil.getInstance();
        assertTrue(p.getIsLogin());
        assertEquals(body.get("id").getAsString(), p.getToken());
        assertEquals(mobile, p.getUserMobile());
        assertEquals("u" + mobile, p.getUserNick());
        assertEquals("女", p.getUsergender());
        assertEquals(body.get("headimg").getAsString(), p.getUserFace());
        assertEquals(body.get("code").getAsString(), p.getUsercode());
        assertEquals("1", p.getUserLevel());
        assertEquals(body.get("money").getAsString(), p.getUserAmount());
        assertEquals("1", p.getUserSecret_parent_see());
        assertEquals("0", p.getUserwechat_auth());
        assertEquals(body.getAsJsonObject("share").get("shareUrl").getAsString(), p.getShareLink());
        assertEquals(body.getAsJsonObject("share").get("shareTitle").getAsString(), p.getShareTitle());
    }

    @Test
    public void registerWithInviteCodeAndBackToLogin() throws Exception {
        String inviter = signUp();
        JsonObject parent = user(inviter);
        UserLoginActivity login = launch(UserLoginActivity.class);
        click(login, R.id.register_click);
        Activity reg = next(login);
        assertTrue(reg instanceof UserRegisterMainActivity);

        // Without a mobile, the code button refuses on the device before any request.
        click(reg, R.id.send_code_id);
        assertEquals("请输入手机号", toast());
        String mobile = newMobile();
        String code = sendCode(reg, mobile, 1);
        // The countdown starts at 60 seconds: after 30 seconds it reads 30, and at the end it
        // offers a new code.
        idleFor(30000);
        assertEquals("30秒后重新获取", shown(reg, R.id.send_code_id));
        idleFor(30000);
        assertEquals("重新获取验证码", shown(reg, R.id.send_code_id));

        // The checks come in order: each field filled lets the next check speak.
        set(reg, R.id.tel, "");
        click(reg, R.id.login_click);
        assertEquals("请输入手机号", toast());
        set(reg, R.id.tel, mobile);
        click(reg, R.id.login_click);
        assertEquals("请输入验证码", toast());
        set(reg, R.id.code, "000000".equals(code) ? "111111" : "000000");
        // The code here is chosen to differ from the real one (000000, or 111111 if 000000 is the
        // real code), so that once the device checks pass, the server answers with its code error.
        click(reg, R.id.login_click);
        assertEquals("请输入密码", toast());
        set(reg, R.id.pwd, "abc123");
        click(reg, R.id.login_click);
        assertEquals("请输入昵称", toast());
        set(reg, R.id.nick, "小鸡");
        click(reg, R.id.login_click);
        // The request goes out only with all four fields filled, so the wrong-code error is the
        // first server reply.
        awaitToast("验证码错误");
        set(reg, R.id.code, code);
        set(reg, R.id.yqm, "NOSUCH");
        click(reg, R.id.login_click);
        // An unknown invite code also fails on the server and keeps the screen open; with the
        // inviter's code the account is created.
        awaitToast("邀请码不存在");
        assertFalse(reg.isFinishing());

        set(reg, R.id.yqm, parent.get("code").getAsString());
        click(reg, R.id.login_click);
        await(reg::isFinishing);
        assertEquals("注册成功", toast());
        // The new user logs in with the chosen password, and the server records the inviter's id
        // as the parent.
        JsonObject me = login(mobile, "abc123").getAsJsonObject("body");
        assertEquals("小鸡", me.get("nickname").getAsString());
        assertEquals(parent.get("id").getAsString(), me.get("parent").getAsString());
    }

    @Test
    public void forgottenPasswordThenLogInWithTheNewOne() throws Exception {
        String mobile = signUp();
        UserLoginActivity login = launch(UserLoginActivity.class);
        click(login, R.id.forget_click);
        Activity forget = next(login);
        assertTrue(forget instanceof UserForgetPwdMainActivity);
        set(forget, R.id.code, sendCode(forget, mobile, 2));
        // With the code filled, the two password fields are checked: an empty new password or an
        // empty confirmation gives the same toast, and a mismatch such as newpass against newpas
        // gives its own.
        click(forget, R.id.login_click);
        assertEquals("请输入新密码", toast());
        set(forget, R.id.pwd, "newpass");
        click(forget, R.id.login_click);
        assertEquals("请输入新密码", toast());
        set(forget, R.id.npwd, "newpas");
        click(forget, R.id.login_click);
        assertEquals("两次密码不一致，重新输入！", toast());
        set(forget, R.id.npwd, "newpass");
        click(forget, R.id.login_click);
        await(forget::isFinishing);
        assertEquals("密码已重置，请登录", toast());

        set(login, R.id.tel, mobile);
        set(login, R.id.code, "newpass");
        // The login screen is still open under the reset screen, and the new password now logs in
        // there.
        click(login, R.id.login_click);
        await(login::isFinishing);
        assertTrue(SharedPreferencesUtil.getInstance().getIsLogin());
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        String mobile = logIn();
        SettingMainActivity settings = launch(SettingMainActivity.class);
        click(settings, R.id.u_chanage_root_id);
        Activity change = next(settings);
        assertTrue(change instanceof UserChangePwdMainActivity);
        // Even for a logged-in user, the change screen still needs an SMS code, of type 4.
        String code = sendCode(change, mobile, 4);
        // On this screen the code is checked before the password.
        click(change, R.id.login_click);
        assertEquals("请输入验证码", toast());
        set(change, R.id.code, code);
        click(change, R.id.login_click);
        assertEquals("请输入密码", toast());
        set(change, R.id.pwd, "pw2222");
        click(change, R.id.login_click);
        await(change::isFinishing);
        assertEquals("密码修改成功", toast());
        // The envelope's code shows the change took: 200 for the new password and 400 for the old
        // one.
        assertEquals("200", login(mobile, "pw2222").get("code").getAsString());
        assertEquals("400", login(mobile, "123456").get("code").getAsString());
    }

    @Test
    public void changePhoneFromSettings() throws Exception {
        String old = logIn();
        SettingMainActivity settings = launch(SettingMainActivity.class);
        assertEquals(old, shown(settings, R.id.u_tel_id));
        click(settings, R.id.u_tel_root_id);
        Activity change = next(settings);
        assertTrue(change instanceof UserChangeTelMainActivity);
        // A number in use is refused by the server: its message shows and no countdown starts.
        set(change, R.id.tel, signUp());
        click(change, R.id.send_code_id);
        awaitToast("该手机号已被使用");
        assertEquals("获取验证码", shown(change, R.id.send_code_id));

        // A fresh mobile gets a type 3 code; afterwards the default password works for the new
        // number but not the old one, and a new settings launch shows the new number.
        String mobile = newMobile();
        set(change, R.id.code, sendCode(change, mobile, 3));
        click(change, R.id.login_click);
        await(change::isFinishing);
        assertEquals("手机号修改成功", toast());
        assertEquals("200", login(mobile, "123456").get("code").getAsString());
        assertEquals("400", login(old, "123456").get("code").getAsString());
        assertEquals(mobile, shown(launch(SettingMainActivity.class), R.id.u_tel_id));
    }
}
