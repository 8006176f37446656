/*
 * Tests the shop screens: the goods tab of the main screen, category pages, search, goods detail
 * and link conversion. Each test reaches its screen through launch or a tab click on the main
 * screen's bottom bar, waits for a list filled from the test backend, then reads rows through row
 * and texts. Clicks that open other screens are checked through the next started intent on a
 * shadow, not by running that screen. Copying is checked against the clipboard, and sharing
 * through shareThroughWechat, with which both the detail test and the link test end.
 */
package com.app.content;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.activity.shop.ShopMainListActivity;
import com.app.ui.activity.user.UserLoginActivity;
import com.app.ui.fragment.main.MainFragmentUser;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.main.MainShopFragment;
import com.app.ui.fragment.shop.ShopSortListFragment;
import com.app.utils.AppConfig;
import com.balenc.nc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends ScreensTest {

    /**
     * Waits until the pager has an adapter, then returns the adapter's getItem for index i; the
     * cast fails if the adapter is not a FragmentPagerAdapter.
     */
    private static Fragment page(View root, int pager, int i) {
        ViewPager p = root.findViewById(pager);
        await(() -> p.getAdapter() != null);
        return ((FragmentPagerAdapter) p.getAdapter()).getItem(i);
    }

    /**
     * Waits until the fragment has a view, then returns its view_holder list.
     */
    private static RecyclerView list(Fragment f) {
        await(() -> f.getView() != null);
        return f.getView().findViewById(R.id.view_holder);
    }

    /**
     * Returns the first fragment of class c in the activity's manager; if there is none, the test
     * fails with an error naming the class.
     */
    private static <F extends Fragment> F fragment(FragmentActivity a, Class<F> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError(c);
    }

    /**
     * Opens the main screen, clicks bottom-bar tab number tab and settles; the tests use 1 for the
     * shop and 3 for the user page.
     */
    private static MainAppActivity mainOnTab(int tab) throws Exception {
        MainAppActivity main = launch(MainAppActivity.class);
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(tab).performClick();
        settle();
        return main;
    }

    @Test
    public void shopTabListsGoodsByCategoryAndOpensDetailAfterLogin() throws Exception {
        MainAppActivity main = mainOnTab(1);
        View root = fragment(main, MainShopFragment.class).getView();
        RecyclerView goods = list(page(root, R.id.shop_page_id, 0));
        // Five items in all; the test reads the banner in row 1 and goods in rows 2 and 3.
        await(() -> goods.getAdapter().getItemCount() == 5);
        assertEquals(List.of("精选", "食品", "日用"), texts(root.findViewById(R.id.shop_slidtab_id)));
        // The banner's first page opens a page carrying the sale URL.
        find(row(goods, 1).findViewById(R.id.convenientBanner_id), ViewPager.class).getChildAt(0).performClick();
        assertEquals("https://shop.example/sale", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // The goods row's texts, in view order, must be exactly these seven.
        assertEquals(List.of("土鸡蛋30枚", "示例农庄", "26.90元", "29.9元", "3元", "已售1.2万", "赠送30g饲料"), texts(row(goods, 2)));
        assertEquals("有机大米5kg", text(row(goods, 3), R.id.title));

        ((ViewGroup) ((ViewGroup) root.findViewById(R.id.shop_slidtab_id)).getChildAt(0)).getChildAt(1).performClick();
        RecyclerView food = list(page(root, R.id.shop_page_id, 1));
        await(() -> food.getAdapter().getItemCount() == 5);
        assertEquals("坚果礼盒", text(row(food, 2), R.id.title));

        // Before login, tapping goods opens the login screen instead of the detail.
        row(goods, 2).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        logIn();
        // After logIn, the goods in row 3 opens the detail with goods_id 100002.
        row(goods, 3).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(100002L, detail.getLongExtra("goods_id", 0));
    }

    @Test
    public void goodsPageThatCannotBeReadShowsTheEmptyStateAndReloadsOnTap() throws Exception {
        MainAppActivity main = mainOnTab(1);
        View root = fragment(main, MainShopFragment.class).getView();
        RecyclerView goods = list(page(root, R.id.shop_page_id, 0));
        await(() -> goods.getAdapter().getItemCount() == 5);
        settle();
        // During this switch the reply is a 200 whose body is an empty object, which gives no
        // goods list, so the page shows its error layout.
        answering("{\"code\":\"200\",\"msg\":\"\",\"body\":{}}", () -> {
            ((ViewGroup) ((ViewGroup) root.findViewById(R.id.shop_slidtab_id)).getChildAt(0)).getChildAt(1).performClick();
            settle();
        });
        View food = page(root, R.id.shop_page_id, 1).getView();
        assertEquals(List.of("暂无数据，点击刷新"), texts(food.findViewById(R.id.error_layout)));
        // Tapping the error layout reloads from the shared backend, which fills the page with five
        // items.
        food.findViewById(R.id.error_layout).performClick();
        RecyclerView foodGoods = food.findViewById(R.id.view_holder);
        await(() -> foodGoods.getAdapter().getItemCount() == 5);
        assertEquals("坚果礼盒", text(row(foodGoods, 2), R.id.title));
    }

    @Test
    public void shopCategoryScreenShowsItsTabs() {
        ShopMainListActivity shop = launch(ShopMainListActivity.class, new Intent());
        assertEquals(List.of("淘宝", "京东", "拼多多"), texts(shop.findViewById(R.id.shop_slidtab_id)));
        // The first page has its own inner pager page_id and tab strip main_right_slidtab_id; the
        // test waits for the inner pager's adapter before it reads the tabs.
        View sort = page(shop.findViewById(android.R.id.content), R.id.shop_page_id, 0).getView();
        await(() -> ((ViewPager) sort.findViewById(R.id.page_id)).getAdapter() != null);
        assertEquals(List.of("精选", "食品", "日用"), texts(sort.findViewById(R.id.main_right_slidtab_id)));
    }

    @Test
    public void categoryPagesSetAnewAreTheOnesShown() throws Exception {
        ShopMainListActivity shop = launch(ShopMainListActivity.class, new Intent());
        ViewPager pager = shop.findViewById(R.id.shop_page_id);
        Fragment old = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        await(() -> old.getView() != null);
        settle();
        ArrayList<Fragment> pages = new ArrayList<>();
        for (String title : new String[]{"天猫", "苏宁"}) {
            ShopSortListFragment f = new ShopSortListFragment();
            f.setmTitle(title);
            pages.add(f);
        }
        ((NewsFragmentStatePagerAdapter) pager.getAdapter()).setData(pages);
        idleFor(100);
        settle();
        assertTrue(pages.get(0).isResumed());
        assertEquals(pager, pages.get(0).getView().getParent());
        assertTrue(old.isDetached());
    }

    @Test
    public void searchListsGoodsMatchingTheKeyword() throws Exception {
        MainAppActivity main = mainOnTab(1);
        click(main, R.id.search);
        Activity search = next(main);
        RecyclerView goods = search.findViewById(R.id.view_holder);
        // Before any keyword, the search list holds 8 items; the keyword narrows it to 3.
        await(() -> goods.getAdapter().getItemCount() == 8);
        ((EditText) search.findViewById(R.id.edit_id)).setText("红枣");
        click(search, R.id.search_id);
        await(() -> goods.getAdapter().getItemCount() == 3);
        assertEquals("红枣500g", text(row(goods, 1), R.id.title));
        ((EditText) search.findViewById(R.id.edit_id)).setText("手机");
        click(search, R.id.search_id);
        // For a keyword with no match, the test waits until the loading text is gone; the state
        // then shows the empty text while the list still holds 2 items.
        View state = search.findViewById(R.id.error_layout);
        await(() -> !texts(state).contains("加载中…"));
        assertEquals(List.of("暂无数据，点击刷新"), texts(state));
        assertEquals(2, goods.getAdapter().getItemCount());
    }

    @Test
    public void goodsDetailShowsTheGoodsAndBuysCopiesAndSharesItsLink() throws Exception {
        logIn();
        Activity detail = launch(ShopDetailActivity.class, new Intent().putExtra("goods_id", 100001L));
        RecyclerView list = detail.findViewById(R.id.recycle_id);
        await(() -> list.getAdapter().getItemCount() == 4);
        // Row 1 is the goods head; its webview_id container must hold 2 children.
        View head = row(list, 1);
        assertEquals("土鸡蛋30枚", text(head, R.id.title));
        assertEquals("26.90元", text(head, R.id.price));
        assertEquals("1.2万人已抢", text(head, R.id.qiangjia));
        assertEquals("20", text(head, R.id.j_price));
        assertEquals(2, ((ViewGroup) head.findViewById(R.id.webview_id)).getChildCount());
        assertEquals("有机大米5kg", text(row(list, 2), R.id.title));
        row(list, 2).performClick();
        assertEquals(100002L, shadowOf(detail).getNextStartedActivity().getLongExtra("goods_id", 0));

        // The buy link carries a pid that the detail fetches, so the gm click is repeated, each
        // time taking the next started intent, until the link contains &pid=.
        await(() -> {
            click(detail, R.id.gm);
            return shadowOf(detail).getNextStartedActivity().getDataString().contains("&pid=");
        });
        // yhj_root_id then opens the goods page at once, as an ACTION_VIEW on the link with the
        // pid.
        click(detail, R.id.yhj_root_id);
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        String link = buy.getDataString();
        assertTrue(link.startsWith("https://shop.example/goods.html?goods_id=100001&pid="));
        click(detail, R.id.copy);
        assertEquals("复制成功！", toast());
        // Copy puts the goods title followed by the buy link on the clipboard.
        assertEquals("土鸡蛋30枚" + link, clip());
        shareThroughWechat((FragmentActivity) detail, R.id.shared);
    }

    @Test
    public void buyTappedBeforeTheDetailLoadsOpensNothing() throws Exception {
        logIn();
        // Created and resumed, the main looper not yet run: the detail's reply is still to come.
        Activity detail = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("goods_id", 100001L)).create().start().resume().get();
        click(detail, R.id.gm);
        // With no reply yet there is no link, so the buy click starts nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Runs the pending detail reply before the test ends.
        settle();
    }

    @Test
    public void linkConversionChecksTheTextAndTagsItsLinks() throws Exception {
        AppConfig.mCopy = null; // a link an earlier goods detail copied would pre-fill the text
        logIn();
        MainAppActivity main = mainOnTab(3);
        fragment(main, MainFragmentUser.class).getView().findViewById(R.id.lj_root_id).performClick();
        Activity lj = next(main);
        EditText in = lj.findViewById(R.id.edit1), out = lj.findViewById(R.id.edit2);
        // Empty input, text without a link, and copy or share before any conversion each end in
        // their own toast.
        click(lj, R.id.click1);
        assertEquals("内容不能为空！", toast());
        in.setText("好物推荐，快来抢");
        click(lj, R.id.click1);
        assertEquals("没有找到转换链接", toast());
        click(lj, R.id.click2);
        assertEquals("还没转换链接", toast());
        click(lj, R.id.click3);
        assertEquals("还没转换链接", toast());

        in.setText("好物 https://shop.example/a 和 https://shop.example/b 快抢");
        click(lj, R.id.click1);
        await(() -> out.length() > 0);
        // The back-reference \1 requires both places to hold the first link with a pid, so the
        // second link comes out the same as the first.
        assertTrue(out.getText().toString(), out.getText().toString().matches(
                "好物 (https://shop\\.example/a\\?pid=\\w+) 和 \\1 快抢"));
        // The input is locked once a conversion is shown.
        assertFalse(in.isEnabled());
        click(lj, R.id.click2);
        assertEquals("复制成功！", toast());
        assertEquals(out.getText().toString(), clip());
        shareThroughWechat((FragmentActivity) lj, R.id.click3);
    }

    private static String clip() {
        // Returns the text of the first item of the primary clip; it throws if nothing has been
        // copied.
        ClipboardManager c = (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return c.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Opens the share sheet with the given button and shares to WeChat. */
    static void shareThroughWechat(FragmentActivity a, int button) {
        click(a, button);
        idleFor(100);
        // After 100 ms of idle time, the sheet is found by its tag shared on the activity's
        // manager; the share must end with its success toast.
        DialogFragment sheet = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("shared");
        sheet.getView().findViewById(R.id.shared_wx_id).performClick();
        awaitToast("分享成功");
    }
}
