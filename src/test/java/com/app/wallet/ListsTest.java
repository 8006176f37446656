/*
 * Robolectric tests for three tabbed list screens reached from the me tab: the team, the orders
 * and the mini-program records. Each test first builds its data on the test server through invite,
 * server calls and direct posts, then opens the screen and reads it. tabs reads the strip's
 * titles, page taps a tab and takes the RecyclerView from that tab's fragment, and shown waits
 * until the list has rows or shows its empty text. The mini-program tests also drive the search
 * dialog, found by its fragment tag, through search and reset.
 */
package com.app.wallet;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.AppTest;
import com.app.ui.activity.user.UserOrderListActivity;
import com.app.ui.activity.user.UserTdActivity;
import com.app.ui.activity.user.UserXcxActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.app.wallet.WalletTest.invite;
import static com.app.wallet.WalletTest.rows;
import static com.app.wallet.WalletTest.toEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 4-6 of issue 12: my team, my orders and the mini-program records. */
public class ListsTest extends AppTest {

    /** The user as the server gives it at login (password 123456). */
    static JsonObject user(String mobile) throws Exception {
        // Logs in through the server API rather than the UI with the fixed password and returns
        // the body object, from which callers read id and code.
        return JsonParser.parseString(post("/App/Index/login", "{\"mobile\":\"" + mobile + "\",\"pass\":\"123456\"}"))
                .getAsJsonObject().getAsJsonObject("body");
    }

    /** The titles of the tab strip. */
    static List<String> tabs(Activity a) {
        // The tab layout's first child is the strip holding one TextView per tab; the casts depend
        // on that structure.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.main_right_slidtab_id)).getChildAt(0);
        String[] out = new String[strip.getChildCount()];
        for (int i = 0; i < out.length; i++) out[i] = ((TextView) strip.getChildAt(i)).getText().toString();
        return Arrays.asList(out);
    }

    /** Taps tab i and gives the list of its page. */
    static RecyclerView page(Activity a, int i) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.main_right_slidtab_id)).getChildAt(0)).getChildAt(i).performClick();
        // Half a second lets the pager's scroll and the page's first request run before the
        // current item is checked.
        idleFor(500);
        ViewPager pager = a.findViewById(R.id.page_id);
        assertEquals(i, pager.getCurrentItem());
        // The page's list is looked up in the view of the fragment the adapter gives for index i.
        return ((NewsFragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.view_holder);
    }

    /** The rows' texts of view id once the list has answered; none when it shows its empty view. */
    static List<String> shown(RecyclerView list, int id) {
        // The error layout sits in the list's parent, and its second child is the TextView of the
        // empty state.
        TextView empty = (TextView) ((ViewGroup) ((View) list.getParent()).findViewById(R.id.error_layout)).getChildAt(1);
        // Either outcome ends the wait: a visible list with at least one row for id, or a hidden
        // list whose empty view shows the refresh prompt. A visible list that never fills keeps
        // await waiting.
        await(() -> list.getVisibility() == View.VISIBLE ? !rows(list, id).isEmpty()
                : empty.isShown() && empty.getText().toString().equals("暂无数据，点击刷新"));
        idleFor(100);
        // The visibility choice is repeated for the final read, so an empty page gives an empty
        // list, never null.
        return list.getVisibility() == View.VISIBLE ? rows(list, id) : Collections.<String>emptyList();
    }

    @Test
    public void teamTabsCountAndPageFriends() throws Exception {
        logIn();
        // Eleven friends are invited with the user's own code, and two more with the first
        // friend's code; the tab titles count them as (11) and (2).
        List<String> sons = invite(SharedPreferencesUtil.getInstance().getUsercode(), 11);
        JsonObject first = user(sons.get(0));
        List<String> grandsons = invite(first.get("code").getAsString(), 2);
        Activity td = tap(meTab(), R.id.td_root_id);
        assertTrue(td instanceof UserTdActivity);
        await(() -> tabs(td).equals(Arrays.asList("我的好友(11)", "我的团队(2)")));

        RecyclerView friends = page(td, 0);
        String last = sons.get(10);
        // The newest friend, sons.get(10), is the first row, so friends are listed newest first.
        assertEquals("u" + last, shown(friends, R.id.title).get(0));
        assertEquals(last, rows(friends, R.id.tel).get(0));
        assertEquals("ID:" + user(last).get("id").getAsString(), rows(friends, R.id.id).get(0));
        assertEquals("贡献值:0 团队人数:0", rows(friends, R.id.num).get(0));
        assertTrue(rows(friends, R.id.time).get(0).matches("20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // The first page holds 10 friends plus 2 further adapter items. Scrolling to the end loads
        // the eleventh friend, giving 11 + 2.
        assertEquals(10 + 2, friends.getAdapter().getItemCount());
        toEnd(friends);
        await(() -> friends.getAdapter().getItemCount() == 11 + 2);
        // A second scroll brings the last row into view so its texts can be read.
        toEnd(friends);
        List<String> titles = rows(friends, R.id.title), nums = rows(friends, R.id.num);
        assertEquals("u" + sons.get(0), titles.get(titles.size() - 1));
        // The oldest friend is the one who invited the two grandsons, hence a team count of 2.
        assertEquals("贡献值:0 团队人数:2", nums.get(nums.size() - 1));

        RecyclerView team = page(td, 1);
        // The second tab lists the grandsons, also newest first.
        assertEquals(Arrays.asList("u" + grandsons.get(1), "u" + grandsons.get(0)), shown(team, R.id.title));
    }

    @Test
    public void ordersTabsShowTheOrdersOfTheirStatus() throws Exception {
        logIn();
        String id = SharedPreferencesUtil.getInstance().getToken();
        // Two orders are placed, with status 1 and status 3. The all tab lists the later one
        // first, and each other tab shows only the order of its status.
        server.pddOrder(id, 100001, 1);
        server.pddOrder(id, 100003, 3);
        Activity orders = tap(meTab(), R.id.dd_root_id);
        assertTrue(orders instanceof UserOrderListActivity);
        assertEquals(Arrays.asList("全部", "已付款", "已结算", "已失效"), tabs(orders));
        RecyclerView all = page(orders, 0);
        assertEquals(Arrays.asList("坚果礼盒", "土鸡蛋30枚"), shown(all, R.id.title));
        assertEquals("付款金额：￥59.9元预估奖励饲料：60", rows(all, R.id.price).get(0));
        assertTrue(rows(all, R.id.bh).get(0).startsWith("订单编号：P"));
        assertTrue(rows(all, R.id.time).get(0).matches("20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        RecyclerView paid = page(orders, 1);
        assertEquals(Collections.singletonList("土鸡蛋30枚"), shown(paid, R.id.title));
        assertEquals("付款金额：￥26.9元预估奖励饲料：30", rows(paid, R.id.price).get(0));
        // An empty tab yields an empty list from shown through its empty-view branch.
        assertEquals(Collections.emptyList(), shown(page(orders, 2), R.id.title));
        assertEquals(Collections.singletonList("坚果礼盒"), shown(page(orders, 3), R.id.title));
    }

    @Test
    public void miniProgramRecordsFilterBySearchAndShowReviews() throws Exception {
        logIn();
        String me = SharedPreferencesUtil.getInstance().getToken();
        List<String> sons = invite(SharedPreferencesUtil.getInstance().getUsercode(), 2);
        String a = user(sons.get(0)).get("id").getAsString(), b = user(sons.get(1)).get("id").getAsString();
        // Route 3 is completed twice by the first friend, once by the second and once by the user.
        // That gives counts of 2 and 1 on the friends tab and 1 on the user's own tab.
        for (String u : new String[]{a, a, b, me})
            post("/App/Index/userRoute", "{\"userid\":\"" + u + "\",\"rid\":\"3\",\"action\":1}");
        // One review record for the user, which the third tab shows.
        post("/App/Index/cpaReply", "{\"userid\":\"" + me + "\",\"cid\":\"101\"}");

        Activity xcx = tap(meTab(), R.id.xcx_root_id);
        assertTrue(xcx instanceof UserXcxActivity);
        assertEquals(Arrays.asList("我的好友", "我的记录", "审核记录"), tabs(xcx));
        RecyclerView friends = page(xcx, 0);
        // Newest first again, so the second friend, with one completion, leads.
        assertEquals(Arrays.asList("u" + sons.get(1), "u" + sons.get(0)), shown(friends, R.id.title));
        // 20g per completion: 1 gives 20g and 2 give 40g.
        assertEquals(Arrays.asList("完成数:1 邀请奖励:20g", "完成数:2 邀请奖励:40g"), rows(friends, R.id.num));
        // The first row's day is reused as a date filter and compared with the user's own record.
        String day = rows(friends, R.id.time).get(0);

        // A num filter of "2" leaves only the friend with two completions.
        search(xcx, "2", null, "");
        assertEquals(Collections.singletonList("u" + sons.get(0)), shown(friends, R.id.title));
        reset(xcx);
        assertEquals(2, shown(friends, R.id.title).size());
        // An id filter with the second friend's id leaves only that friend.
        search(xcx, "", null, b);
        assertEquals(Collections.singletonList("u" + sons.get(1)), shown(friends, R.id.title));
        // The rows' own day keeps both friends, while an unrelated day keeps none.
        search(xcx, "", day, "");
        assertEquals(2, shown(friends, R.id.title).size());
        search(xcx, "", "2001-02-03", "");
        assertEquals(Collections.emptyList(), shown(friends, R.id.title));
        reset(xcx);
        assertEquals(2, shown(friends, R.id.title).size());

        RecyclerView mine = page(xcx, 1);
        assertEquals(Collections.singletonList("完成数:1"), shown(mine, R.id.num));
        assertEquals(Collections.singletonList(day), rows(mine, R.id.time));
        RecyclerView review = page(xcx, 2);
        assertEquals(Collections.singletonList("注册示例理财"), shown(review, R.id.title));
        assertEquals("进行中:请在时限内提交", rows(review, R.id.status).get(0));
    }

    @Test
    public void miniProgramSearchDatePadsMonthAndDay() throws Exception {
        logIn();
        Activity xcx = tap(meTab(), R.id.xcx_root_id);
        settle();
        View d = dialog(xcx);
        d.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 0 is January.
        picker.updateDate(2026, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        assertEquals("2026-01-15", text(d, R.id.date)); // not "2026115", which 2026-11-05 gives too
    }

    /** Opens the search dialog from the title button and searches; the date (yyyy-MM-dd) is picked in its date dialog. */
    private static void search(Activity xcx, String num, String date, String sid) throws Exception {
        // The dialog is reopened for every search, and both text fields are set each time.
        View d = dialog(xcx);
        ((EditText) d.findViewById(R.id.num)).setText(num);
        ((EditText) d.findViewById(R.id.sid)).setText(sid);
        // With null no date is picked, so the date field stays as the dialog has it.
        if (date != null) {
            d.findViewById(R.id.date).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Example: "2001-02-03" splits into 2001, 2 and 3 and is passed as year 2001, month
            // index 1 and day 3.
            String[] ymd = date.split("-");
            picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
            // Confirming the picker writes the date into the search dialog's date field.
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idleFor(10);
        }
        d.findViewById(R.id.search).performClick();
        settle();
        // The settle and wait give the filtered request time to answer before the caller reads the
        // rows.
        idleFor(100);
    }

    private static void reset(Activity xcx) throws Exception {
        // The hf button undoes the filters; the tests see this as the row count returning to 2.
        dialog(xcx).findViewById(R.id.hf).performClick();
        settle();
        idleFor(100);
    }

    /**
     * Tapping the title's right button shows the search DialogFragment, tagged search. If none was
     * added, findFragmentByTag returns null and getView throws.
     */
    private static View dialog(Activity xcx) {
        click(xcx, R.id.app_title_right_root);
        idleFor(100);
        return ((DialogFragment) ((FragmentActivity) xcx).getSupportFragmentManager().findFragmentByTag("search")).getView();
    }
}
