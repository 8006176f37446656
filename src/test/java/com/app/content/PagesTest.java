/*
 * Drives the screens that host web pages, images and chat through Robolectric, and checks both
 * their views and the records they leave on the test backend reached through post. Each test opens
 * its screen with launch and waits on background work with await, settle and idleFor. Results are
 * read from shadows: the last URL a WebView loaded, the last JavaScript it evaluated, the next
 * activity started and the broadcasts sent. The offer-wall tests call the page's JavaScript bridge
 * through js and set the site the bridge sees by calling the WebViewClient's onPageStarted
 * themselves.
 */
package com.app.content;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.menu.MenuListBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.chart.AppChatActivity;
import com.app.ui.activity.guide.AbortDetailActivity;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.activity.preview.JxnewsPreviewActivity;
import com.app.ui.activity.web.NewsWebviewActivity;
import com.app.ui.activity.xcx.XcxListAcitivy;
import com.app.ui.activity.ysdk.YsdkWebviewActivity;
import com.app.ui.fragment.main.MainFragmentOne;
import com.app.ui.fragment.main.MainFragmentUser;
import com.app.ui.fragment.xcx.XcxListFragment;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.yanzhenjie.album.Album;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends ScreensTest {

    /** FileProvider keeps the folders it found for the first test that asked it; each test has its own storage. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        // A fresh, empty map takes the place of the old one, so the next FileProvider lookup
        // builds its entry again from this test's folders.
        setStatic(FileProvider.class, "sCache", new HashMap<>());
    }

    /**
     * Casts the view with this id to WebView and returns its shadow, which records the URLs it
     * loaded and the JavaScript it evaluated.
     */
    private static ShadowWebView web(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id));
    }

    /**
     * Returns the raw reply of routeOrder for this user token, with type 2 sent as is; callers
     * match substrings of the JSON instead of parsing it.
     */
    private static String routeRecords(String token) throws Exception {
        return post("/App/Index/routeOrder", "{\"userid\":\"" + token + "\",\"type\":2}");
    }

    /** Calls a method of the page's JS bridge, as the page's script would. */
    private static Object js(Object bridge, String name, String... args) throws Exception {
        // Every bridge method the tests call takes only String parameters, so the lookup uses one
        // String.class per argument; a bridge method with any other parameter types would not be
        // found, and getMethod throws NoSuchMethodException.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(name, types);
        // getMethod finds only public methods, but the bridge's class itself may not be public, so
        // access is forced before the call.
        m.setAccessible(true);
        // The cast passes args as the varargs array itself, not as one argument; primitive results
        // come back boxed, so getDownloadProgress yields an Integer.
        return m.invoke(bridge, (Object[]) args);
    }

    @Test
    public void timedArticleCountsDownThenReportsTheReading() throws Exception {
        logIn();
        String token = SharedPreferencesUtil.getInstance().getToken();
        String start = post("/App/Index/userRoute", "{\"userid\":\"" + token + "\",\"action\":1,\"rid\":\"1\",\"type\":1}");
        // Takes the routeSid value out of the start reply; if the reply has no routeSid the
        // pattern does not match, and the whole reply is kept unchanged.
        String rsid = start.replaceAll(".*\"routeSid\":\"([^\"]+)\".*", "$1");
        // The mins and rsid extras make the page timed; with mins 4 the circle shows 50% after
        // 2000 ms of idle time and is gone after 4000 ms.
        Activity page = launch(NewsWebviewActivity.class, new Intent().putExtra("url", "https://news.example/1")
                .putExtra("id", "1").putExtra("title", "今日要闻").putExtra("mins", "4").putExtra("rsid", rsid));
        assertEquals("https://news.example/1", web(page, R.id.webview_id).getLastLoadedUrl());
        View circle = page.findViewById(R.id.progerss);
        settle();
        idleFor(2000);
        assertEquals("50%", text(page.getWindow().getDecorView(), R.id.progerss));
        // Halfway through, the backend must not yet hold a record with nums 1, because the reading
        // is reported only when the countdown ends.
        assertFalse(routeRecords(token).contains("\"nums\":\"1\""));
        idleFor(2000);
        assertEquals(View.GONE, circle.getVisibility());
        // The report may arrive after the circle hides, so the backend is polled until it holds
        // nums 1 with money 10; the try turns a failed request into an AssertionError, because the
        // condition cannot throw checked exceptions.
        await(() -> {
            try {
                return routeRecords(token).contains("\"nums\":\"1\",\"money\":\"10\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Without mins and rsid the page is not timed, and the progress circle stays hidden from
        // the start.
        Activity plain = launch(NewsWebviewActivity.class, new Intent().putExtra("url", "https://news.example/2"));
        assertEquals(View.GONE, plain.findViewById(R.id.progerss).getVisibility());
    }

    @Test
    public void newsRowWhoseStartReplyIsEmptyStaysOnTheListThenOpensTheArticle() throws Exception {
        logIn();
        FragmentActivity host = (FragmentActivity) launch(XcxListAcitivy.class, new Intent().putExtra("type", 1));
        XcxListFragment news = new XcxListFragment();
        // The list fragment is placed into the host's fg_id container by hand, and commitNow makes
        // its view exist before the next line reads it.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fg_id, news).commitNow();
        RecyclerView list = news.getView().findViewById(R.id.view_holder);
        await(() -> list.getAdapter().getItemCount() == 4);
        settle();
        // During this one click every request gets an empty HTTP 200 reply; the row must then open
        // nothing, so no started activity is queued.
        answering("", () -> {
            row(list, 1).performClick();
            settle();
        });
        assertNull(shadowOf(host).getNextStartedActivity());
        // With the shared backend restored, the same row opens an activity whose url extra is the
        // article's.
        row(list, 1).performClick();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals("https://news.example/1", shadowOf(host).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void offerWallFromTheMenuDownloadsAndInstallsThroughItsBridge() throws Exception {
        logIn();
        MainAppActivity main = launch(MainAppActivity.class);
        Fragment home = null;
        // Looks for the home fragment among the main activity's fragments; if none is
        // MainFragmentOne, home stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainFragmentOne) home = f;
        ViewGroup menu = home.getView().findViewById(R.id.click_xj_bg_root);
        // The menu is filled from a reply, so the test waits until it holds more than 10 children
        // before it clicks.
        await(() -> menu.getChildCount() > 10);
        settle();
        home.getView().findViewById(R.id.xj_bg).performClick();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Each menu child carries its MenuListItem as its tag; the child whose item has nid 13
            // is clicked, and the next screen must be the offer wall.
            Object item = menu.getChildAt(i).getTag();
            if (item != null && "13".equals(((MenuListBean.MenuListItem) item).getNid()))
                menu.getChildAt(i).performClick();
        }
        Activity wall = next(main);
        assertEquals(YsdkWebviewActivity.class, wall.getClass());
        ShadowWebView page = web(wall, R.id.webview_id);
        assertEquals("https://game.example/", page.getLastLoadedUrl());

        // The bridge registered under the name android is the object itself, so js can call its
        // methods directly.
        Object bridge = page.getJavascriptInterface("android");
        js(bridge, "startDownloadTask", "{\"appName\":\"示例游戏\",\"downloadUrl\":\"https://game.example/apk/game.apk\","
                + "\"packageName\":\"com.example.game\"}", "1");
        // Once the download ends, the page is told through download_result with success; the test
        // polls until that script was the last one evaluated.
        await(() -> "javascript:download_result(\"success\")".equals(page.getLastEvaluatedJavascript()));
        assertEquals(100, js(bridge, "getDownloadProgress"));
        js(bridge, "installApp", "{\"packageName\":\"com.balenc.nc\"}");
        idleFor(10);
        assertEquals("javascript:download_result(\"installed\")", page.getLastEvaluatedJavascript());
        // The apk is written under aaa in external storage, named after the request's appName; its
        // length must be 64 * 1024 = 65536 bytes.
        File apk = new File(Environment.getExternalStorageDirectory(), "aaa/示例游戏.apk");
        assertEquals(64 * 1024, apk.length());
        // The install screen is started through the application, so its intent is read from the
        // application's shadow and not from the wall's.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is exposed through the app's FileProvider authority, with the path under aaa
        // and the file name percent-encoded as UTF-8.
        assertEquals("content://com.balenc.nc.fileprovider/aaa/%E7%A4%BA%E4%BE%8B%E6%B8%B8%E6%88%8F.apk", install.getDataString());
    }

    /**
     * The download request that the offer-wall bridge tests pass to startDownloadTask, together
     * with the task id 1.
     */
    private static final String GAME = "{\"appName\":\"示例游戏\",\"downloadUrl\":\"https://game.example/apk/game.apk\","
            + "\"packageName\":\"com.example.game\"}";

    /**
     * Intent for the offer-wall screen with type 1 and the wall's URL, which is the site the
     * bridge tests treat as the one it opened.
     */
    private static Intent offerWall() {
        return new Intent().putExtra("type", 1).putExtra("url", "https://game.example/");
    }

    @Test
    public void offerWallBridgeServesOnlyTheSiteItOpened() throws Exception {
        WebView view = launch(YsdkWebviewActivity.class, offerWall()).findViewById(R.id.webview_id);
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, view.getSettings().getMixedContentMode());
        ShadowWebView page = shadowOf(view);
        Object bridge = page.getJavascriptInterface("android");
        page.getWebViewClient().onPageStarted(view, "https://news.example/1", null); // a link on the wall to another site
        // While another site is shown, the bridge must do nothing: the download writes no result
        // script and starts no install, and launchAppByPackageName answers false.
        js(bridge, "startDownloadTask", GAME, "1");
        assertEquals(false, js(bridge, "launchAppByPackageName", "com.balenc.nc"));
        idleFor(100);
        assertNull(page.getLastEvaluatedJavascript());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Back on a page of the opened site, even under another path, the bridge serves calls
        // again.
        page.getWebViewClient().onPageStarted(view, "https://game.example/list", null);
        assertEquals(true, js(bridge, "launchAppByPackageName", "com.balenc.nc"));
    }

    @Test
    public void offerWallDownloadMayEndAfterTheScreenCloses() throws Exception {
        // setup creates, starts, resumes and shows the activity; the download begins, and then the
        // activity is paused, stopped and destroyed before the download ends.
        ActivityController<YsdkWebviewActivity> wall = Robolectric.buildActivity(YsdkWebviewActivity.class, offerWall()).setup();
        js(shadowOf((WebView) wall.get().findViewById(R.id.webview_id)).getJavascriptInterface("android"), "startDownloadTask", GAME, "1");
        wall.pause().stop().destroy();
        // The install intent still comes, through the application, after the screen is gone.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }

    @Test
    public void webPagesCloseOnBackOnly() {
        for (Activity a : List.of(launch(NewsWebviewActivity.class, new Intent().putExtra("url", "https://news.example/1")),
                launch(YsdkWebviewActivity.class, offerWall()))) {
            View view = a.findViewById(R.id.webview_id);
            // The listener the web view hands the keys its page leaves.
            View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mListenerInfo"), "mOnKeyListener");
            // Volume up and a letter key must leave both pages open.
            for (int key : new int[]{KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_A})
                keys.onKey(view, key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
            assertFalse(a.isFinishing());
            // Back alone finishes the activity, on both the news page and the offer wall.
            keys.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void previewSavesEachPictureUnderItsOwnName() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity preview = launch(JxnewsPreviewActivity.class, new Intent().putExtra("url", server.url() + "/img/goods.png"));
        Set<String> saved = new HashSet<>();
        // Eleven saves in a row; each one waits until its own broadcast, the n-th, has been sent,
        // then records the path of the file that broadcast names.
        for (int i = 1; i <= 11; i++) {
            click(preview, R.id.atlas_click_down_id);
            // A final copy of i, because the lambda cannot capture the changing loop variable.
            int n = i;
            await(() -> shadowOf(preview).getBroadcastIntents().size() == n);
            saved.add(shadowOf(preview).getBroadcastIntents().get(i - 1).getData().getPath());
            Thread.sleep(10); // a user saves them one after another, not in the same millisecond
        }
        // Eleven different paths mean no save overwrote an earlier picture.
        assertEquals(11, saved.size());
    }

    @Test
    public void previewShowsTheImageAndSavesIt() throws Exception {
        MainAppActivity main = launch(MainAppActivity.class);
        settle();
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(3).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MainFragmentUser) f.getView().findViewById(R.id.add_root_id).performClick();
        Activity preview = next(main);
        assertEquals("1/1", text(preview.getWindow().getDecorView(), R.id.atlas_title_id));
        ImageView photo = preview.findViewById(R.id.picture_iv_item);
        // The image loads in the background, so each check idles 50 ms until the ImageView has a
        // drawable.
        await(() -> {
            idleFor(50);
            return photo.getDrawable() != null;
        });
        // Without storage permission a save must not report success; the same click after the
        // grant must report it.
        click(preview, R.id.atlas_click_down_id);
        idleFor(1000);
        assertFalse("保存相册成功！".equals(toast()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(preview, R.id.atlas_click_down_id);
        awaitToast("保存相册成功！");
        // The first broadcast is the media scan of the saved file, which must lie in the raising
        // folder under the public Pictures directory and must not be empty.
        Intent scan = shadowOf(preview).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        assertTrue(saved.getParentFile().equals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "raising")));
        assertTrue(saved.length() > 0);

        ArrayList<String> pics = new ArrayList<>(List.of(server.url() + "/img/icon.png", server.url() + "/img/goods.png"));
        ((BaseActivity<?>) preview).imagePreview(pics, 1);
        Intent gallery = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.yanzhenjie.album.app.gallery.GalleryActivity", gallery.getComponent().getClassName());
        assertEquals(pics, gallery.getStringArrayListExtra(Album.KEY_INPUT_CHECKED_LIST));
        assertEquals(1, gallery.getIntExtra(Album.KEY_INPUT_CURRENT_POSITION, 0));
    }

    @Test
    public void chatOpensOnTheHelpdeskWithItsPictureMenu() {
        // Builds the helpdesk library's launch intent aimed at AppChatActivity, with a service IM
        // number.
        Intent intent = new IntentBuilder(RuntimeEnvironment.getApplication()).setTargetClass(AppChatActivity.class).setServiceIMNumber("KEFU_IM_NUMBER_PLACEHOLDER").build();
        FragmentActivity chat = launch(AppChatActivity.class, intent);
        View root = chat.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("图片", text(root, R.id.chat_menu_pic));
        assertEquals("拍照", text(root, R.id.chat_menu_take_pic));
        root.findViewById(R.id.chat_menu_take_pic).performClick();
        // The take-picture button adds an entry to the message list; its first item is compared as
        // a string.
        assertEquals("我：[拍照]", find(root, ListView.class).getAdapter().getItem(0));
    }

    @Test
    public void agreementDeepLinkOpensTheAgreementPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("balencapp://xj/helps?id=service"));
        // Resolving the deep link against the manifest must pick AbortDetailActivity; the intent
        // is then made explicit so it can be launched.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(AbortDetailActivity.class.getName(), target.activityInfo.name);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Activity page = launch(AbortDetailActivity.class, link);
        // The id query parameter comes out as the id extra; service selects the page ending in
        // /Share/xieyi.
        assertEquals("service", page.getIntent().getStringExtra("id"));
        assertTrue(web(page, R.id.abort_webview_id).getLastLoadedUrl().endsWith("/Share/xieyi"));
        link.setData(Uri.parse("balencapp://xj/helps?id=privacy")); // the privacy dialog's other link
        assertTrue(web(launch(AbortDetailActivity.class, link), R.id.abort_webview_id).getLastLoadedUrl().endsWith("/Share/ys"));
    }
}
