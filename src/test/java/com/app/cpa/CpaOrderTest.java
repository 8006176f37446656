/*
 * Robolectric tests of the user's CPA order list and of the mini-program task list, run against
 * the backend reached through server. Each test logs in and seeds orders by posting cpaReply and
 * cpaCommit straight to the backend. It then opens the screens and reads what they show through
 * the row, texts and views helpers from CpaTest. thumbnails counts the shown screenshot slots of
 * each order row on screen, so tests can check that a row shows only its own pictures, and never
 * more than four.
 */
package com.app.cpa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.AppTest;
import com.app.ui.activity.cpa.CpaDetailActivity;
import com.app.ui.activity.cpa.CpaMainListActivity;
import com.app.ui.activity.cpa.CpaOrderListActivity;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.activity.user.UserXcxActivity;
import com.app.ui.activity.xcx.XcxListAcitivy;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.app.gallery.GalleryActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static com.app.cpa.CpaTest.row;
import static com.app.cpa.CpaTest.texts;
import static com.app.cpa.CpaTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CpaOrderTest extends AppTest {

    @Test
    public void myTasksPageAndOpenTheirScreenshots() throws Exception {
        // The returned mobile is checked later in the nickname line, as "u" followed by the
        // number.
        String mobile = logIn();
        // An unclosed JSON prefix: each request appends the cid and closes the object, so me +
        // "\"102\"}" gives {"userid":"<token>","cid":"102"}.
        String me = "{\"userid\":\"" + SharedPreferencesUtil.getInstance().getToken() + "\",\"cid\":";
        String pic = server.url() + "/img/icon.png";
        // Query strings make the five URLs distinct, so the gallery's list can be compared item by
        // item.
        String five = String.join(",", pic, pic + "?2", pic + "?3", pic + "?4", pic + "?5");
        // Eleven claim-and-submit rounds on cid 102: only the last, with i == 10, carries five
        // pictures, and the other ten carry one.
        for (int i = 0; i < 11; i++) {
            post("/App/Index/cpaReply", me + "\"102\"}");
            post("/App/Index/cpaCommit", me + "\"102\",\"mobile\":\"13900000000\",\"pics\":\"" + (i == 10 ? five : pic) + "\"}");
        }
        // A last claim on 101 is left without a submit, so the first row has no screenshot.
        post("/App/Index/cpaReply", me + "\"101\"}");
        // The greedy leading .* makes the group capture the last sn in the page 2 reply, which the
        // scroll below must bring on screen.
        String oldest = post("/App/Index/cpaOrder", me + "\"\",\"page\":2}").replaceAll("(?s).*\"sn\":\"([^\"]*)\".*", "$1");

        Activity list = launch(CpaMainListActivity.class);
        // The title bar's right button opens the order list as the next activity.
        click(list, R.id.app_title_right_root);
        Activity orders = next(list);
        assertTrue(orders instanceof CpaOrderListActivity);
        // More than one shown status view means at least two order rows are bound.
        await(() -> views(orders, R.id.status).size() > 1);
        List<String> t = texts(orders.getWindow().getDecorView());
        for (String s : new String[]{"进行中:请在时限内提交", "审核中:等待审核", "手机号:13900000000", "昵称:u" + mobile})
            assertTrue(s, t.contains(s));
        // texts joins adjacent TextViews with ", ", so this matches an order number of C plus
        // digits, followed by its timestamp.
        assertTrue(t.toString(), t.toString().matches(".*订单号:C\\d+, \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d, .*"));
        // The claimed task has no screenshot yet, the one with five shows four.
        assertEquals(Arrays.asList(0, 4), thumbnails(orders).subList(0, 2));

        // Only the five-picture row has a shown img3, so get(0) is its third picture: the gallery
        // gets all five URLs and zero-based position 2.
        views(orders, R.id.img3).get(0).performClick();
        Intent gallery = shadowOf(orders).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(Arrays.asList(five.split(",")), gallery.getStringArrayListExtra(Album.KEY_INPUT_CHECKED_LIST));
        assertEquals(2, gallery.getIntExtra(Album.KEY_INPUT_CURRENT_POSITION, -1));

        RecyclerView rv = orders.findViewById(R.id.view_holder);
        await(() -> {
            // The item count grows as later pages load, so the last position is re-read on every
            // round.
            rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
            idleFor(500);
            return texts(orders.getWindow().getDecorView()).contains("订单号:" + oldest);
        });
        // The first row still on screen is now a single-picture order, so it must show one image
        // and not counts left from recycled rows.
        assertEquals(1, (int) thumbnails(orders).get(0));
    }

    @Test
    public void miniProgramTasksFromTheSignInTabAndTheMenu() throws Exception {
        logIn();
        Activity main = launch(MainAppActivity.class);
        // The sign-in tab's day_click5 button opens the mini-program list.
        click(main, R.id.day_click5);
        Activity xcx = next(main);
        assertTrue(xcx instanceof XcxListAcitivy);
        assertTrue(texts(xcx.getWindow().getDecorView()).contains("小程序"));
        // The mini-program task is listed, while the 101 task from the first tab of the CPA list
        // is not.
        await(() -> row(xcx, "玩示例小程序") != null);
        assertNull(row(xcx, "注册示例理财"));

        // Stored as bound while the backend has no binding: the claim is refused there.
        settle();
        // The local flag passes the app's own check, so the claim goes to the backend and is
        // refused there.
        SharedPreferencesUtil.getInstance().setUserwechat_auth("1");
        row(xcx, "玩示例小程序").performClick();
        Activity d = next(xcx);
        assertTrue(d instanceof CpaDetailActivity);
        await(() -> !views(d, R.id.num).isEmpty());
        click(d, R.id.click);
        awaitToast("请先去签到，并且微信授权！");
        // After the refusal the button still offers the claim.
        assertEquals("领取任务", text(d.getWindow().getDecorView(), R.id.click));
        // nanoTime gives each run its own openid; once the backend has it, the same tap succeeds.
        post("/App/Index/wechatAuth", "{\"userid\":\"" + SharedPreferencesUtil.getInstance().getToken() + "\",\"openid\":\"o" + System.nanoTime() + "\"}");
        click(d, R.id.click);
        awaitToast("申请成功，请填写资料！");

        click(xcx, R.id.app_title_right_root);
        assertTrue(next(xcx) instanceof UserXcxActivity);
        // The same list is also reached from home menu item "16"; main must still be alive for
        // fromMenu.
        Activity fromMenu = CpaTest.fromMenu(main, "16");
        assertTrue(fromMenu instanceof XcxListAcitivy);
        await(() -> row(fromMenu, "玩示例小程序") != null);
    }

    @Test
    public void eachOrderRowShowsOnlyItsOwnScreenshots() throws Exception {
        logIn();
        String me = "{\"userid\":\"" + SharedPreferencesUtil.getInstance().getToken() + "\",\"cid\":";
        String pic = server.url() + "/img/icon.png";
        for (int i = 0; i < 8; i++) { // the oldest stored with a trailing comma after its one screenshot
            post("/App/Index/cpaReply", me + "\"102\"}");
            // With i == 0 the pics value is "pic," (one picture, trailing comma), and every other
            // round sends two pictures.
            post("/App/Index/cpaCommit", me + "\"102\",\"mobile\":\"13900000000\",\"pics\":\"" + pic + (i == 0 ? "," : "," + pic + "?2") + "\"}");
        }
        post("/App/Index/cpaReply", me + "\"101\"}");

        Activity orders = launch(CpaOrderListActivity.class);
        await(() -> views(orders, R.id.status).size() > 1);
        RecyclerView rv = orders.findViewById(R.id.view_holder);
        // Forty 100-pixel steps reach the bottom and recycle row views on the way; the oldest row
        // must count its one picture, not an extra slot for the trailing comma.
        for (int i = 0; i < 40; i++) { rv.scrollBy(0, 100); idleFor(10); }
        List<Integer> bottom = thumbnails(orders);
        assertEquals(1, (int) bottom.get(bottom.size() - 1));
        // Scrolling back rebinds the top row into a holder that showed two pictures, and it must
        // drop them.
        for (int i = 0; i < 40; i++) { rv.scrollBy(0, -100); idleFor(10); }
        assertEquals(0, (int) thumbnails(orders).get(0)); // the claimed task, on a row that showed two
    }

    @Test
    public void myTasksRefusedByTheServerOfferToTryAgain() throws Exception {
        Activity orders = launch(CpaOrderListActivity.class); // not logged in: 请先登录
        settle();
        View state = orders.findViewById(R.id.error_layout);
        assertTrue(state.isShown());
        // The error layout's second child holds its message text.
        assertEquals("网络连接失败，点击重试", ((TextView) ((ViewGroup) state).getChildAt(1)).getText().toString());
    }

    /** The screenshots shown by each order row on screen, in order. */
    private static List<Integer> thumbnails(Activity a) {
        List<Integer> out = new java.util.ArrayList<>();
        // Each shown status view marks one bound row; climbing parents up to the RecyclerView's
        // direct child gives the item view.
        for (View status : views(a, R.id.status)) {
            View row = status;
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            int n = 0;
            // Only four slots exist, so a row with five pictures counts 4.
            for (int id : new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4})
                n += row.findViewById(id).isShown() ? 1 : 0;
            out.add(n);
        }
        return out;
    }
}
