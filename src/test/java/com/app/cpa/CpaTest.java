/*
 * Robolectric tests of the CPA task screens: the tabbed task list opened from the home menu, and
 * the task detail screen with its claim, countdown, cancel and submit flow. They also check that a
 * picked screenshot is uploaded to the backend unchanged. Tests tap views, then check toasts,
 * shown texts and backend replies such as orders(). The static helpers at the end walk the decor
 * view tree, mostly over shown views only, and CpaOrderTest uses them as well. claim must come
 * before pick, because select_img only appears after a claim, and pick reads the Album intent that
 * tapping it starts.
 */
package com.app.cpa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.AppTest;
import com.app.bean.menu.MenuListBean;
import com.app.ui.activity.cpa.CpaDetailActivity;
import com.app.ui.activity.cpa.CpaMainListActivity;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.activity.preview.JxnewsPreviewActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CpaTest extends AppTest {

    @Test
    public void menuListsTasksByTabAndOpensOne() throws Exception {
        logIn();
        // Home menu item "14" opens the tabbed task list.
        Activity list = fromMenu(launch(MainAppActivity.class), "14");
        assertTrue(list instanceof CpaMainListActivity);
        await(() -> row(list, "注册示例理财") != null);
        List<String> t = texts(list.getWindow().getDecorView());
        for (String s : new String[]{"注册任务", "下载任务", "小程序", "+2.00元", "+100g饲料"})
            assertTrue(s, t.contains(s));
        // texts joins with ", ", so this checks that the title is followed directly by its
        // remaining count.
        assertTrue(t.toString(), t.toString().matches(".*注册示例理财, 剩余\\d+份, .*"));

        ((ViewPager) list.findViewById(R.id.page_id)).setCurrentItem(2);
        await(() -> row(list, "玩示例小程序") != null);
        while (shadowOf(list).getNextStartedActivity() != null) ;
        row(list, "玩示例小程序").performClick();
        // Without sign-in and WeChat authorisation the tap shows a toast and opens nothing.
        assertEquals("请先去签到，并且微信授权！", toast());
        assertNull(shadowOf(list).getNextStartedActivity());

        ((ViewPager) list.findViewById(R.id.page_id)).setCurrentItem(0);
        await(() -> row(list, "注册示例理财") != null);
        row(list, "注册示例理财").performClick();
        Activity detail = next(list);
        // The row opens the detail screen with its cid as a string extra.
        assertEquals("101", detail.getIntent().getStringExtra("cid"));
        await(() -> texts(detail.getWindow().getDecorView()).contains("限新用户"));
    }

    @Test
    public void claimStartsTheCountdownAndOffersCancel() throws Exception {
        logIn();
        Activity d = detail("102");
        List<String> t = texts(d.getWindow().getDecorView());
        for (String s : new String[]{"+100g饲料", "所有用户", "步骤1：关注公众号", "领取任务"})
            assertTrue(s, t.contains(s));
        // The count before the claim; a claim takes one and a cancel gives it back.
        int left = left(d);
        assertFalse(d.findViewById(R.id.cencal_cpa_countdownView).isShown());
        assertFalse(d.findViewById(R.id.cpa_countdownView).isShown());
        assertTrue(views(d, R.id.select_img).isEmpty());

        claim(d);
        assertEquals(left - 1, left(d));
        assertTrue(d.findViewById(R.id.cencal_cpa_countdownView).isShown());
        String clock = String.join("", texts(d.findViewById(R.id.cpa_countdownView)));
        // The clock starts at ten minutes; 09:5x allows for seconds already idled, and "00:" is
        // its hour part.
        assertTrue(clock, clock.matches("00:(10:00|09:5\\d)"));
        idleFor(2000);
        // After two idle seconds the joined clock text has changed, so it ticks.
        assertFalse(clock.equals(String.join("", texts(d.findViewById(R.id.cpa_countdownView)))));
        // A claim reveals exactly one screenshot slot.
        assertEquals(1, views(d, R.id.select_img).size());
    }

    @Test
    public void pickedScreenshotIsUploadedAndSubmitted() throws Exception {
        logIn();
        Activity d = detail("102");
        claim(d);
        File img = image();
        // Asked for the camera and storage, the picker opens even when they are refused.
        views(d, R.id.select_img).get(0).performClick();
        // 1024 is the request code the activity used for its permission request.
        assertEquals(1024, shadowOf(d).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(d).getLastRequestedPermission().requestedPermissions;
        // Every asked permission is answered as denied, and the result is fed back by hand; pick
        // then asserts that the Album screen was started anyway.
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        d.onRequestPermissionsResult(1024, asked, refused);
        pick(d, img);

        click(d, R.id.click);
        awaitToast("提交成功，请等待审核");
        // A successful submit closes the detail screen.
        assertTrue(d.isFinishing());
        String order = orders();
        // The greedy leading .* captures the last pics value in the order reply.
        String url = order.replaceAll("(?s).*\"pics\":\"([^\"]*)\".*", "$1");
        // Downloads the stored picture and compares it byte for byte with the picked file.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(Arrays.equals(Files.readAllBytes(img.toPath()), in.readAllBytes()));
        }
        // Submitted, the task may be claimed again (isreply 1); till then nothing is to be filled in.
        Activity again = detail("102");
        assertEquals("领取任务", text(again.getWindow().getDecorView(), R.id.click));
        assertTrue(views(again, R.id.select_img).isEmpty());
    }

    @Test
    public void submitNeedsThePhoneAndThePicture() throws Exception {
        logIn();
        Activity d = detail("101");
        claim(d);
        // The phone field is empty, so submit stops at the phone check before the picture check.
        click(d, R.id.click);
        assertEquals("请输入手机号", toast());
        List<View> tel = views(d, R.id.tel);
        assertEquals(1, tel.size());
        ((EditText) tel.get(0)).setText("13912345678");
        click(d, R.id.click);
        assertEquals("请上传图片", toast());

        // With the permissions granted, tapping the slot opens the picker without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((RecyclerView) d.findViewById(R.id.recycle_id)).scrollToPosition(3);
        idleFor(100);
        views(d, R.id.select_img).get(0).performClick();
        pick(d, image());
        click(d, R.id.click);
        awaitToast("提交成功，请等待审核");
        assertTrue(d.isFinishing());
        String order = orders();
        // The order reply carries the entered phone and the under-review status.
        assertTrue(order, order.contains("\"mobile\":\"13912345678\"") && order.contains("审核中"));

        // Under review and not to be claimed again.
        Activity again = detail("101");
        TextView button = again.findViewById(R.id.click);
        await(() -> "正在审核，不能申请".equals(button.getText().toString()));
        // The button is disabled, not merely relabelled.
        assertFalse(button.isClickable());
    }

    @Test
    public void cancelByButtonOrWhenTheTimeRunsOut() throws Exception {
        logIn();
        Activity d = detail("102");
        int left = left(d);
        claim(d);
        // The cancel button shows only while a claim's countdown runs.
        click(d, R.id.cencal_cpa_countdownView);
        awaitToast("任务已取消");
        TextView button = d.findViewById(R.id.click);
        // Cancelling returns the claimed unit to the remaining count.
        await(() -> left(d) == left);
        assertEquals("领取任务", button.getText().toString());
        assertFalse(d.findViewById(R.id.cencal_cpa_countdownView).isShown());
        assertFalse(d.findViewById(R.id.cpa_countdownView).isShown());

        claim(d);
        idleFor(660_000); // past the task's 600 s limit
        // Running out of time ends with the same cancel toast and the same restored count.
        awaitToast("任务已取消");
        await(() -> left(d) == left);
        assertFalse(d.findViewById(R.id.cpa_countdownView).isShown());
    }

    @Test
    public void stepOpensItsMiniProgramAndPreviewsItsPicture() throws Exception {
        logIn();
        Activity d = detail("301");
        // Clearing the log makes get(0) below the share started by this tap.
        ShadowLog.clear();
        views(d, R.id.xcx_click).get(0).performClick();
        // The first ShareSDK log line describes the share; its type, user name and path are
        // checked.
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        for (String s : new String[]{"shareType=12", "wxUserName=gh_example01", "wxPath=pages/index/index"})
            assertTrue(shared, shared.contains(s));

        // A step picture opens the preview screen with that picture's URL.
        views(d, R.id.img1).get(0).performClick();
        Intent preview = shadowOf(d).getNextStartedActivity();
        assertEquals(JxnewsPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(server.url() + "/img/banner.png", preview.getStringExtra("url"));

        // Task 102 has no step with a mini-program button.
        assertTrue(views(detail("102"), R.id.xcx_click).isEmpty());
    }

    // ---- helpers, also used by the other tests of this package ----

    /** Opens the home menu with a tap on the chicken and taps the item nid; the screen it starts. */
    static Activity fromMenu(Activity main, String nid) throws Exception {
        // menu does not filter on isShown, so items are found while the menu is still closed; the
        // wait covers the menu data still loading.
        await(() -> menu(main, nid) != null);
        settle();
        // The chicken opens the menu; the item is tapped only after that.
        main.findViewById(R.id.xj_bg).performClick();
        menu(main, nid).performClick();
        return next(main);
    }

    private static View menu(Activity main, String nid) {
        // Relies on every menu_id view being tagged with a MenuListItem.
        List<View> found = find(main.getWindow().getDecorView(), v -> v.getId() == R.id.menu_id
                && nid.equals(((MenuListBean.MenuListItem) v.getTag()).getNid()));
        return found.isEmpty() ? null : found.get(0);
    }

    static Activity detail(String cid) {
        // Launches the detail screen directly with the cid extra, bypassing the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpaDetailActivity.class).putExtra("cid", cid);
        Activity d = launch(CpaDetailActivity.class, intent);
        // The num header is shown once the task has loaded.
        await(() -> !views(d, R.id.num).isEmpty());
        return d;
    }

    private static void claim(Activity d) {
        click(d, R.id.click);
        awaitToast("申请成功，请填写资料！");
        await(() -> d.findViewById(R.id.cpa_countdownView).isShown());
        // A claim turns the button from claiming to submitting.
        assertEquals("提交任务", text(d.getWindow().getDecorView(), R.id.click));
        idleFor(100);
    }

    /** The task count left, from the header "剩余数量:N|desc". */
    private static int left(Activity d) {
        String s = ((TextView) views(d, R.id.num).get(0)).getText().toString();
        // Takes the text between the first ':' and the first '|', so "剩余数量:5|desc" gives 5; a
        // header without both characters throws.
        return Integer.parseInt(s.substring(s.indexOf(':') + 1, s.indexOf('|')));
    }

    /** Picks the file in the Album screen the activity started and waits for its upload. */
    private static void pick(Activity d, File img) {
        // Consumes the next started intent, so it must follow directly the tap that opened the
        // picker.
        Intent album = shadowOf(d).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        AlbumFile file = new AlbumFile();
        file.setPath(img.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(file);
        // Calls the Album result callback directly with one file, as if the user had chosen it in
        // the picker.
        AlbumActivity.sResult.onAction(result);
        // The upload is taken as done once the latest dialog is no longer showing.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static File image() throws Exception {
        File f = File.createTempFile("shot", ".png");
        f.deleteOnExit();
        // Only these bytes matter: the upload test compares them with what the server returns.
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        return f;
    }

    /** The user's CPA orders as the backend lists them. */
    static String orders() throws Exception {
        // Only page 1 is asked for, so orders on later pages are not in the reply.
        return post("/App/Index/cpaOrder", "{\"userid\":\"" + SharedPreferencesUtil.getInstance().getToken() + "\",\"page\":1}");
    }

    /** The item view of the list row showing title. */
    static View row(Activity a, String title) {
        // The first shown title with exactly this text wins; returns null when none matches, which
        // the await conditions rely on.
        for (View v : views(a, R.id.title)) {
            if (!((TextView) v).getText().toString().equals(title)) continue;
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        return null;
    }

    static List<View> views(Activity a, int id) {
        // Hidden views are left out, so rows off screen or in closed pages are not found.
        return find(a.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // find walks the tree depth-first, parents before children, so the texts keep their layout
        // order.
        for (View v : find(root, v -> v instanceof TextView && v.isShown())) out.add(((TextView) v).getText().toString());
        return out;
    }

    private static List<View> find(View v, Predicate<View> p) {
        List<View> out = new ArrayList<>();
        // The root itself is tested first, then each child subtree in order.
        if (p.test(v)) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), p));
        return out;
    }
}
