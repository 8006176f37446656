package com.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.activity.user.UserLoginActivity;
import com.app.ui.fragment.main.MainFragmentUser;
import com.app.ui.view.ButtonClickUtils;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.lzy.okgo.request.BaseRequest;
import com.balenc.nc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.BackendServer;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in runs in-process (one for the whole run) and the app
 * is pointed at it with the app.backend setting; state the app keeps in statics is reset per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;
    private static int mobiles;

    @Before
    public void resetApp() throws Exception {
        // The start command sets app.backend to the stand-in it runs as its own process.
        if (server == null && System.getProperty("app.backend") == null) {
            server = BackendServer.start(0);
            System.setProperty("app.backend", server.url());
        }
        setStatic(SharedPreferencesUtil.class, "mSharedPreferences", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(ButtonClickUtils.class, "lastClickTime", -1L);
        // Replies to an earlier test's requests are dropped, not delivered into this test.
        dropPendingReplies();
        // An earlier test's endless animators (the bubbles' bobbing) stay on the main thread's
        // AnimationHandler; each frame they ask for moves Robolectric's clock on.
        Field animators = Class.forName("android.animation.AnimationHandler").getDeclaredField("sAnimatorHandler");
        animators.setAccessible(true);
        ((ThreadLocal<?>) animators.get(null)).remove();
    }

    /** Replies still on their way when a test ends find their call gone and do nothing in the next test's set-up. */
    @After
    public void dropPendingReplies() throws Exception {
        synchronized (pending()) {
            pending().clear();
        }
    }

    protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds: replies arrive from the HTTP worker threads. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The requests whose callbacks are still to come (the OkGo stand-in's). */
    private static Map<?, ?> pending() throws Exception {
        Field f = BaseRequest.class.getDeclaredField("PENDING");
        f.setAccessible(true);
        return (Map<?, ?>) f.get(null);
    }

    /** Runs the main looper until every request sent so far has had its reply handled. */
    protected static void settle() throws Exception {
        Map<?, ?> pending = pending();
        await(() -> {
            synchronized (pending) {
                return pending.isEmpty();
            }
        });
    }

    /** Lets the clock run on, for timers and delayed posts. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }

    protected static <A extends Activity> A launch(Class<A> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    protected static <A extends Activity> A launch(Class<A> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The next activity the given one started, launched as the host would. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no view " + id, v != null);
        v.performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Posts JSON to the backend stand-in as a client other than the app would. */
    protected static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected static String signUp() throws Exception {
        return signUp("");
    }

    /** Registers a new account with its SMS code, invited with the code if one is given; returns its mobile (password "123456"). */
    protected static String signUp(String inviteCode) throws Exception {
        String mobile = newMobile();
        post("/App/Index/sms", "{\"mobile\":\"" + mobile + "\",\"type\":1}");
        post("/App/Index/regist", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + server.smsCode(mobile, 1)
                + "\",\"pass\":\"123456\",\"nickname\":\"u" + mobile + "\",\"uid\":\"" + inviteCode + "\"}");
        return mobile;
    }

    /** Signs up and logs in through the login screen; returns the mobile. */
    protected static String logIn() throws Exception {
        String mobile = signUp();
        UserLoginActivity login = launch(UserLoginActivity.class);
        ((EditText) login.findViewById(R.id.tel)).setText(mobile);
        ((EditText) login.findViewById(R.id.code)).setText("123456");
        click(login, R.id.login_click);
        await(login::isFinishing);
        return mobile;
    }

    /** The home screen with its last tab, Me, tapped; nothing it started before is left pending. */
    protected static MainFragmentUser meTab() throws Exception {
        MainAppActivity main = launch(MainAppActivity.class);
        AlphaTabsIndicator tabs = main.findViewById(R.id.alphaIndicator);
        tabs.getTabView(tabs.getChildCount() - 1).performClick();
        settle();
        idleFor(100);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MainFragmentUser) return (MainFragmentUser) f;
        throw new AssertionError("no Me tab");
    }

    /** Taps a view of the Me tab and gives the screen it starts. */
    protected static Activity tap(MainFragmentUser me, int id) {
        me.getView().findViewById(id).performClick();
        return next(me.getActivity());
    }

    /** A new mobile number for each test's account. */
    protected static String newMobile() {
        return String.valueOf(13800000000L + ++mobiles);
    }

    /**
     * Starts the app from the manifest's launcher intent as the host does, accepts the privacy
     * dialog and follows each screen the app opens until the home screen shows.
     */
    protected static Activity startFromLauncher(Consumer<Activity> onScreen) throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.balenc.nc");
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        onScreen.accept(a);
        DialogFragment privacy = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("privacy");
        privacy.getView().findViewById(R.id.app_privacy_ty_id).performClick();
        while (!(a instanceof MainAppActivity)) {
            for (int i = 0; i < 100 && shadowOf(a).peekNextStartedActivity() == null; i++) {
                idleFor(100);
            }
            a = next(a);
            onScreen.accept(a);
        }
        return a;
    }
}
