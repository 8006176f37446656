/*
 * Robolectric tests open the farm's side screens (rankings, notices, guides, dynamics and the
 * dividend chicken) from the home farm buttons and check what they show against the test server.
 * The static helpers walk view trees and RecyclerView rows to collect texts, switch ViewPager
 * pages and register invited friends. Screens are reached through LuckTest.opened, so each click
 * must queue an explicit start intent before it is called. Two tests swap the stored token for one
 * the server rejects, checking that a failed refresh keeps the list and that a failed page load
 * can be asked for again.
 */
package com.app.farm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.AppTest;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.activity.zzj.ZzjDetailActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends AppTest {

    /** The texts of the views with this id under root, in layout order. */
    static List<String> texts(View root, int id) {
        // Depth-first with the parent before its children, so the order follows the view tree. A
        // view counts only if it is a TextView, Buttons included, with that id. Passing View.NO_ID
        // therefore collects every TextView without an id, which tabs() relies on.
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    /** The texts of the views with this id in the rows of the list, scrolled into view one by one. */
    static List<String> rows(Fragment f, int id) {
        RecyclerView rv = list(f);
        List<String> out = new ArrayList<>();
        // Each position is scrolled into view first because RecyclerView binds only rows near the
        // screen. Positions that give no holder are skipped, so the list can be shorter than the
        // item count.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            View row = row(rv, p);
            if (row != null) out.addAll(texts(row, id)); // null while a reply is changing the list
        }
        return out;
    }

    static View row(RecyclerView rv, int position) {
        // Scrolling and then idling for 100 ms lets layout bind the row before its holder is
        // looked up; the result is null if the row is still unbound.
        rv.scrollToPosition(position);
        idleFor(100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    static Fragment page(FragmentActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.page_id);
        // Selecting the page and idling lets the pager create it; the adapter's getItem(i) is then
        // returned, and the tests treat it as the fragment on screen.
        pager.setCurrentItem(i);
        idleFor(0);
        return ((NewsFragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    static List<String> tabs(Activity a) {
        return texts(a.findViewById(R.id.main_right_slidtab_id), View.NO_ID);
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.view_holder);
    }

    /** Registers a friend with the logged-in user's invitation: 0.50 yuan invite money for the user. */
    static void invite() throws Exception {
        // A fresh mobile asks for a type-1 SMS code, then registers with that code and the
        // logged-in user's id as uid, so this must follow logIn().
        String son = newMobile();
        post("/App/Index/sms", "{\"mobile\":\"" + son + "\",\"type\":1}");
        post("/App/Index/regist", "{\"mobile\":\"" + son + "\",\"code\":\"" + server.smsCode(son, 1)
                + "\",\"pass\":\"1\",\"nickname\":\"son\",\"uid\":\"" + FarmTest.me() + "\"}");
    }

    @Test
    public void ranksShowMyPlaceAndMedals() throws Exception {
        logIn();
        // The logged-in user's id goes first, then the ids of three more sign-ups, so that all
        // four can feed.
        List<String> ids = new ArrayList<>(List.of(FarmTest.me()));
        for (int i = 0; i < 3; i++) {
            String login = post("/App/Index/login", "{\"mobile\":\"" + signUp() + "\",\"pass\":\"123456\"}");
            // The id is cut from the first "id" field of the login reply with a lazy regex.
            ids.add(login.replaceAll(".*?\"id\":\"([^\"]*)\".*", "$1"));
        }
        // Every user feeds twice a server day apart, so each gets one egg and the monthly ranking
        // has at least four entries.
        for (String id : ids) post("/App/Index/userFeed", "{\"userid\":\"" + id + "\"}");
        server.addDays(1);
        for (String id : ids) post("/App/Index/userFeed", "{\"userid\":\"" + id + "\"}");
        // The user's own rank comes from the server, to compare with the own-place row on screen.
        String rank = post("/App/Index/rank", "{\"userid\":\"" + FarmTest.me() + "\",\"type\":1}").replaceAll(".*\"rank\":\"([^\"]*)\".*", "$1");

        MainAppActivity main = launch(MainAppActivity.class);
        settle();
        FarmTest.farm(main).getView().findViewById(R.id.phb).performClick();
        FragmentActivity phb = (FragmentActivity) LuckTest.opened(main);
        assertEquals(List.of("本月排行", "上月排行"), tabs(phb));
        View month = page(phb, 0).getView();
        // At least four titles mean the ranking rows are bound.
        await(() -> texts(month, R.id.title).size() >= 4);
        assertEquals(List.of(rank), texts(month, R.id.sort_id));
        assertEquals(List.of("产蛋1个"), texts(month, R.id.egg));
        RecyclerView rows = list(page(phb, 0));
        // Adapter position 2 must show the phb_icon1 medal, checked through the resource id its
        // drawable was created from; position 5 instead shows the plain number 4.
        assertEquals(R.mipmap.phb_icon1, shadowOf(row(rows, 2).findViewById(R.id.phb_num).getBackground()).getCreatedFromResId());
        View fourth = row(rows, 5);
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.num_txt_sort).getVisibility());
        assertEquals("4", text(fourth, R.id.num_txt_sort));

        phb.findViewById(R.id.app_title_right_root).performClick();
        // The title's right button must start an activity whose class lies in the
        // com.yanzhenjie.album package; only the package prefix is checked.
        String gallery = shadowOf(phb).getNextStartedActivity().getComponent().getClassName();
        assertTrue(gallery, gallery.startsWith("com.yanzhenjie.album"));
    }

    @Test
    public void noticesAndGuidesOpenTheirDetail() throws Exception {
        MainAppActivity main = launch(MainAppActivity.class);
        settle();
        FarmTest.farm(main).getView().findViewById(R.id.gg).performClick();
        FragmentActivity notices = (FragmentActivity) LuckTest.opened(main);
        View list = notices.findViewById(R.id.fg_id);
        // Both notice titles must be listed, in this order.
        await(() -> texts(list, R.id.title).equals(List.of("提现规则调整", "新版上线")));
        RecyclerView rows = list.findViewById(R.id.view_holder);
        // Adapter position 2 opens the detail of the second notice, titled 新版上线.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity detail = LuckTest.opened(notices);
        assertEquals("新版上线", text(detail.getWindow().getDecorView(), R.id.app_title_txt_id));
        // The WebView's content is read from the last loadDataWithBaseURL call its shadow
        // recorded.
        String page = shadowOf((WebView) detail.findViewById(R.id.abort_webview_id)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("新增红包和抽奖玩法"));

        FarmTest.farm(main).getView().findViewById(R.id.mj).performClick();
        FragmentActivity guide = (FragmentActivity) LuckTest.opened(main);
        assertEquals(List.of("玩法介绍", "常见问题"), tabs(guide));
        View play = page(guide, 0).getView();
        await(() -> texts(play, R.id.title).equals(List.of("如何获得饲料", "如何下蛋")));
        Fragment faq = page(guide, 1);
        await(() -> texts(faq.getView(), R.id.title).equals(List.of("鸡蛋有什么用", "怎么提现")));
        // Position 2 of the FAQ list must start a screen whose title extra is that entry's title.
        list(faq).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("怎么提现", LuckTest.opened(guide).getIntent().getStringExtra("title"));
    }

    @Test
    public void dynamicsListTheUsersFeedMoneyAndAds() throws Exception {
        logIn();
        // invite() gives the user an invite-reward entry to find on the third tab.
        invite();
        MainAppActivity main = launch(MainAppActivity.class);
        settle();
        FarmTest.farm(main).getView().findViewById(R.id.dt).performClick();
        FragmentActivity dt = (FragmentActivity) LuckTest.opened(main);
        assertEquals(List.of("饲料动态", "资金动态", "邀请奖励"), tabs(dt));
        awaitToast("送了5粮食"); // the screen's own interstitial, claimed on close
        Fragment feed = page(dt, 0);
        // rows() is used because it scrolls each entry into view before reading it.
        await(() -> rows(feed, R.id.title).contains("新用户注册，获得500g饲料"));
        Fragment invites = page(dt, 2);
        await(() -> rows(invites, R.id.title).contains("邀请好友son，获得0.50元"));

        settle();
        // Takes the server's (2, 1) count before the row click; the test then waits for it to rise
        // by exactly one.
        int shown = server.adCounts(2, 1);
        // Switching back to page 0 brings the feed list on screen before its position-1 row is
        // clicked.
        page(dt, 0);
        row(list(feed), 1).performClick();
        await(() -> server.adCounts(2, 1) == shown + 1);
    }

    @Test
    public void aRefusedRefreshKeepsTheDynamicsListed() throws Exception {
        logIn();
        MainAppActivity main = launch(MainAppActivity.class);
        settle();
        FarmTest.farm(main).getView().findViewById(R.id.dt).performClick();
        FragmentActivity dt = (FragmentActivity) LuckTest.opened(main);
        Fragment feed = page(dt, 0);
        await(() -> rows(feed, R.id.title).contains("新用户注册，获得500g饲料"));
        settle();
        // Titles taken once everything has settled, to compare with those after the refused
        // refresh.
        List<String> listed = rows(feed, R.id.title);
        SharedPreferencesUtil.getInstance().setToken("gone"); // the server answers 请先登录
        ((RecyclerViewBaseRefreshFragment<?>) feed).onRefresh();
        settle();
        // The list must stay shown with the same titles, so an error reply may neither clear the
        // rows nor hide the list.
        assertTrue(list(feed).isShown());
        assertEquals(listed, rows(feed, R.id.title));
    }

    @Test
    public void dividendChickenShowsItsFiguresIncomeAndDetail() throws Exception {
        logIn();
        invite();
        MainAppActivity main = launch(MainAppActivity.class);
        settle();
        FarmTest.farm(main).getView().findViewById(R.id.profit_root_id).performClick();
        Activity zzj = LuckTest.opened(main);
        View v = zzj.getWindow().getDecorView();
        // 0.50 is the single invite reward from invite(); seeing it means the figures have loaded.
        await(() -> text(v, R.id.right_txt_id).equals("0.50"));
        assertEquals("0.50", text(v, R.id.right1_txt_id));
        assertEquals("0.00", text(v, R.id.left_txt_id));
        assertEquals("已完成0%，达100%必得霸王鸡", text(v, R.id.remark));
        // The three percentages are read from the txt1 views under item_root_id, in layout order.
        assertEquals(List.of("5%", "10%", "20%"), texts(v.findViewById(R.id.item_root_id), R.id.txt1));
        zzj.findViewById(R.id.click2).performClick();
        // The click on click2 must open an AlertDialog carrying this explanation.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("每天喂食产蛋即可为霸王鸡贡献次数。", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.dismiss();

        zzj.findViewById(R.id.click_sy_id).performClick();
        Activity income = LuckTest.opened(zzj);
        View rows = income.findViewById(R.id.fg_id);
        // The income list shows the single invite as a 0.50 contribution and total.
        await(() -> texts(rows, R.id.txt3).equals(List.of("徒弟贡献：0.50")));
        assertEquals(List.of("总计：0.50"), texts(rows, R.id.txt4));

        // The detail screen is launched directly; its first fragment is taken as the refreshable
        // list.
        FragmentActivity detail = launch(ZzjDetailActivity.class);
        RecyclerViewBaseRefreshFragment<?> list = (RecyclerViewBaseRefreshFragment<?>) detail.getSupportFragmentManager().getFragments().get(0);
        await(() -> texts(list.getView(), R.id.price).equals(List.of("0.50")));
        int rowsShown = list(list).getAdapter().getItemCount();
        assertEquals(List.of("0.50"), texts(list.getView(), R.id.right_txt_id));
        // A refresh after the first load must replace the rows rather than append them: the item
        // count and the single 0.50 entry stay the same.
        list.onRefresh();
        settle();
        idleFor(1000);
        await(() -> texts(list.getView(), R.id.price).equals(List.of("0.50")));
        assertEquals(rowsShown, list(list).getAdapter().getItemCount());
        assertEquals(List.of("0.50"), texts(list.getView(), R.id.right_txt_id));
    }

    @Test
    public void aRefusedNextPageOfTheDividendDetailIsAskedForAgain() throws Exception {
        logIn();
        // Eleven invites give eleven detail entries; the first load shows ten of them, so one is
        // left for a second page.
        for (int i = 0; i < 11; i++) invite();
        FragmentActivity detail = launch(ZzjDetailActivity.class);
        RecyclerViewBaseRefreshFragment<?> list = (RecyclerViewBaseRefreshFragment<?>) detail.getSupportFragmentManager().getFragments().get(0);
        await(() -> rows(list, R.id.price).size() == 10);
        settle();
        // The real token is kept so it can be restored after the refused page.
        String me = SharedPreferencesUtil.getInstance().getToken();
        SharedPreferencesUtil.getInstance().setToken("gone"); // the server answers 请先登录
        // The first load-more is refused. Asking again with the token restored must fetch the
        // eleventh row, so the refusal may not leave the list stuck at ten.
        list.onLoadMore();
        settle();
        SharedPreferencesUtil.getInstance().setToken(me);
        list.onLoadMore();
        settle();
        assertEquals(11, rows(list, R.id.price).size());
    }
}
