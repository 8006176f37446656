/*
 * Drives the wallet screens in Robolectric. Each test logs in and registers invited users through
 * the backend so the account earns a balance. It then opens the wallet from the Me tab, or
 * launches it directly, and acts on it by taps. Assertions check the text of views, the values the
 * app stored through SharedPreferencesUtil and, where the server's record matters, replies from
 * the API fetched with post. The helpers rows, toEnd and list read and scroll RecyclerViews for
 * this package's other tests too; await, tap, click, idleFor, toast and the rest come from
 * AppTest.
 */
package com.app.wallet;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.AppTest;
import com.app.ui.activity.user.UserQbHistoryListActivity;
import com.app.ui.activity.user.UserQbMainActivity;
import com.app.ui.fragment.main.MainFragmentUser;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 1-3 of issue 12: the wallet, withdrawing and the withdrawal history. A tall phone shows the whole grid. */
@Config(qualifiers = "h800dp")
public class WalletTest extends AppTest {
    /**
     * Singleton preferences, read for the invite code and token the app saved at login, and to
     * check the balance and binding flags it stores.
     */
    private final SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();

    // ---- helpers, also used by the other tests of this package ----

    /** Registers n users invited with the code (each earns the inviter 0.50 yuan); their mobiles. */
    static List<String> invite(String code, int n) throws Exception {
        List<String> out = new ArrayList<>();
        // Each sign-up uses the given code, so the inviter's balance rises by n × 0.50; for
        // example, 3 gives 1.50.
        for (int i = 0; i < n; i++) {
            out.add(signUp(code));
        }
        return out;
    }

    /** The text of view id in each row the list shows. */
    static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // getChildCount counts only the rows currently laid out, not all adapter items. Children
        // without the view, such as the wallet grid's refresh row, are skipped, so an index into
        // the result can be one lower than the child index.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** Scrolls the list to its end as a finger would, which asks for the next page. */
    static void toEnd(RecyclerView list) {
        // Needs a non-empty adapter, since zero items would aim at position -1. The 2000 ms idle
        // lets the smooth scroll finish and the next page's reply arrive before callers count
        // items.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idleFor(2000);
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.view_holder);
    }

    // ---- jobs ----

    @Test
    public void walletShowsBalanceAmountsAndBindsAccounts() throws Exception {
        // The mobile is kept to log in again through the API at the end.
        String mobile = logIn();
        invite(prefs.getUsercode(), 3);
        MainFragmentUser me = meTab();
        // Three invites at 0.50 each; waiting for 1.50 on the Me tab ensures the wallet opens with
        // the new balance.
        await(() -> text(me.getView(), R.id.user_amount_id).equals("余额：1.50元"));
        Activity qb = tap(me, R.id.user_tx_click_id);
        assertTrue(qb instanceof UserQbMainActivity);
        View v = qb.getWindow().getDecorView();
        assertEquals("1.50", text(v, R.id.yqm_txt));
        RecyclerView grid = qb.findViewById(R.id.recycle_id);
        // The amounts load asynchronously, so the test waits for all five before reading them.
        await(() -> rows(grid, R.id.je).size() == 5);
        assertEquals(Arrays.asList("0.30 元", "1.00 元", "5.00 元", "20.00 元", "50.00 元"), rows(grid, R.id.je));
        assertTrue(text(v, R.id.remark).startsWith("1.提现需先绑定微信。"));
        // At first only the first amount, which is selected, and the last amount show their
        // arrival line.
        assertEquals(Arrays.asList(true, false, false, false, true), shownPay(grid));
        grid.getChildAt(4).performClick(); // the fourth amount: the refresh row comes first
        idleFor(100);
        // The selection moves to the fourth amount, while the last one keeps its line.
        assertEquals(Arrays.asList(false, false, false, true, true), shownPay(grid));
        // rows skips the refresh row, so its index 3 is the 20.00 amount, which shows 19.8
        // arriving.
        assertEquals("实际到账：19.8 元", rows(grid, R.id.sj_je).get(3));

        click(qb, R.id.bd_zfb_id);
        await(() -> text(v, R.id.zfb_txt).equals("已绑定"));
        assertEquals("1", prefs.getUseraop_auth());
        click(qb, R.id.bd_wx_id);
        await(() -> text(v, R.id.wx_txt).equals("已绑定"));
        assertEquals("1", prefs.getUserwechat_auth());
        // Logging in again through the API shows that the server, not just local preferences,
        // recorded both bindings.
        String body = post("/App/Index/login", "{\"mobile\":\"" + mobile + "\",\"pass\":\"123456\"}");
        assertTrue(body, body.contains("\"wechat_auth\":\"1\"") && body.contains("\"aop_auth\":\"1\""));
    }

    @Test
    public void withdrawLowersTheBalanceOnScreenInStorageAndOnTheMeTab() throws Exception {
        logIn();
        invite(prefs.getUsercode(), 3);
        MainFragmentUser me = meTab();
        await(() -> text(me.getView(), R.id.user_amount_id).equals("余额：1.50元"));
        Activity qb = tap(me, R.id.user_tx_click_id);
        View v = qb.getWindow().getDecorView();
        RecyclerView grid = qb.findViewById(R.id.recycle_id);
        await(() -> rows(grid, R.id.je).size() == 5);
        // Pressing withdraw before WeChat is bound is refused with this toast.
        click(qb, R.id.login_click);
        assertEquals("签到后，才能提现", toast());
        click(qb, R.id.bd_wx_id);
        await(() -> text(v, R.id.wx_txt).equals("已绑定"));

        grid.getChildAt(3).performClick(); // 5.00: more than the balance
        click(qb, R.id.login_click);
        // A refused request must leave the 1.50 balance unchanged, both on screen and in
        // preferences.
        awaitToast("余额不足");
        assertEquals("1.50", text(v, R.id.yqm_txt));
        assertEquals("1.50", prefs.getUserAmount());

        grid.getChildAt(2).performClick(); // 1.00
        click(qb, R.id.login_click);
        awaitToast("提现申请已提交，请等待审核");
        // 1.50 − 1.00 = 0.50 on screen, in preferences and, after the tab refreshes, on the Me
        // tab.
        assertEquals("0.50", text(v, R.id.yqm_txt));
        assertEquals("0.50", prefs.getUserAmount());
        await(() -> text(me.getView(), R.id.user_amount_id).equals("余额：0.50元"));
    }

    @Test
    public void historyPagesTheWithdrawals() throws Exception {
        logIn();
        // The token is sent as the userid in the API calls below.
        String id = prefs.getToken();
        Activity qb = launch(UserQbMainActivity.class);
        click(qb, R.id.app_right_txt_id);
        // With no withdrawals yet, the history lists nothing.
        assertEquals(Collections.emptyList(), ListsTest.shown(list(next(qb)), R.id.title));

        // 21 invites give 10.50, which covers the 0.30 and ten 1.00 withdrawals below, 10.30 in
        // all. WeChat is bound on the server with a code built from the id before they are posted.
        invite(prefs.getUsercode(), 21);
        post("/App/Index/wechatAuth", "{\"userid\":\"" + id + "\",\"code\":\"wx" + id + "\"}");
        // The 0.30 withdrawal is posted first, so it is the oldest and ends up on the last page.
        for (int i = 0; i < 11; i++)
            post("/App/Index/withdrawDo", "{\"userid\":\"" + id + "\",\"type\":\"1\",\"money\":\"" + (i == 0 ? "0.30" : "1.00") + "\"}");
        click(qb, R.id.app_right_txt_id);
        Activity h = next(qb);
        assertTrue(h instanceof UserQbHistoryListActivity);
        RecyclerView list = list(h);
        await(() -> rows(list, R.id.title).size() > 0);
        // Newest first: row 0 is one of the 1.00 withdrawals, still under review.
        assertEquals("提现金额：1.00 到账金额：1.0", rows(list, R.id.title).get(0));
        assertEquals("审核中", rows(list, R.id.status).get(0));
        assertTrue(rows(list, R.id.time).get(0).matches("20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Of the 11 records, the first page holds 10, and the adapter counts two rows beyond them.
        assertEquals(10 + 2, list.getAdapter().getItemCount());
        toEnd(list);
        // Reaching the end loads the second page, which holds the one remaining record.
        await(() -> list.getAdapter().getItemCount() == 11 + 2);
        // The second scroll lays out the newly loaded last row so that rows can read it.
        toEnd(list);
        List<String> shown = rows(list, R.id.title);
        assertEquals("提现金额：0.30 到账金额：0.3", shown.get(shown.size() - 1));
    }

    /** For each amount of the grid, whether its "实际到账" line shows (the selected one and the vip one). */
    private static List<Boolean> shownPay(RecyclerView grid) {
        List<Boolean> out = new ArrayList<>();
        // As in rows, only laid-out children are checked, and the refresh row, which has no such
        // view, is skipped.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i).findViewById(R.id.sj_je);
            if (v != null) out.add(v.getVisibility() == View.VISIBLE);
        }
        return out;
    }
}
