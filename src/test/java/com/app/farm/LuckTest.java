/*
 * Robolectric tests drive the lucky wheel and red-packet screens against the BackendServer object
 * held by AppTest. Each test first gives a new user one egg by logging in and posting two feeds a
 * server day apart. It then opens the home screen so the egg count is loaded before the target
 * activity starts. The wheel tests reseed the server's private Random through reflection so the
 * next draw lands in a chosen band, spend the egg, and check the panel, balance, toast and
 * bulletin. The helpers opened and home are also used by PagesTest.
 */
package com.app.farm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.AppTest;
import com.app.ui.activity.luck.LuckMainActivity;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.activity.packets.PacketsMainActivity;
import com.app.ui.view.luckgrid.LuckyMonkeyPanelView;
import com.balenc.nc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Random;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LuckTest extends AppTest {

    /** Logs in a new user and feeds two meals through the server, the user's first egg; returns the nickname. */
    static String userWithAnEgg() throws Exception {
        // The returned mobile builds the nickname "u" plus the number, which the bulletin lines
        // checked later must contain.
        String mobile = logIn();
        String me = FarmTest.me();
        post("/App/Index/userFeed", "{\"userid\":\"" + me + "\"}");
        // The second feed is posted a server day later; the two feeds together give the single egg
        // that home("1个") then waits for.
        server.addDays(1);
        post("/App/Index/userFeed", "{\"userid\":\"" + me + "\"}");
        return "u" + mobile;
    }

    /** The home screen, once it shows the user's eggs. */
    static MainAppActivity home(String eggs) throws Exception {
        MainAppActivity main = launch(MainAppActivity.class);
        View farm = FarmTest.farm(main).getView();
        // Polls until the farm fragment's egg counter shows the expected text, e.g. "1个" after
        // userWithAnEgg, so callers know the home screen has fetched the user's state.
        await(() -> text(farm, R.id.jd_num_id).equals(eggs));
        settle();
        return main;
    }

    /** The screen the activity started, launched as the host would (the host's permission request skipped). */
    static Activity opened(Activity from) throws Exception {
        Intent i;
        // Skips started intents that have no component, such as an implicit permission request,
        // until an explicit one comes; if nothing is queued getNextStartedActivity returns null
        // and the loop throws.
        do i = shadowOf(from).getNextStartedActivity(); while (i.getComponent() == null);
        // Builds the activity class named by the intent with that same intent, so its extras reach
        // it, and runs setup() to bring it to the resumed state.
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    static String money() throws Exception {
        String s = post("/App/Index/chicken", "{\"userid\":\"" + FarmTest.me() + "\"}");
        // Cuts the my_money value out of the raw JSON reply with a regex instead of parsing it: a
        // reply holding "my_money":"0.10" yields "0.10", and a reply without the field comes back
        // unchanged.
        return s.replaceAll(".*\"my_money\":\"([^\"]*)\".*", "$1");
    }

    @Test
    public void spinCostsAnEggAndStopsOnThePrize() throws Exception {
        String nick = userWithAnEgg();
        MainAppActivity main = home("1个");
        FarmTest.farm(main).getView().findViewById(R.id.dzp).performClick();
        LuckMainActivity wheel = (LuckMainActivity) opened(main);
        ViewGroup panel = wheel.findViewById(R.id.lucky_panel);
        // Waits until the label inside panel child 7 is filled, a sign the prize list from the
        // server has been bound to the cells.
        await(() -> ((TextView) ((ViewGroup) panel.getChildAt(7)).getChildAt(1)).getText().length() > 0);
        assertEquals("0.1元红包", ((TextView) ((ViewGroup) panel.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals("1", text(wheel.getWindow().getDecorView(), R.id.num));

        // The server draws the prize at random (weights summing to 100): a seed drawing 30..49, the 0.1 yuan packet.
        drawNext(30, 50);
        click(wheel, R.id.btn_action);
        // The count dropping to 0 shows the server accepted the spin; the ten idle seconds then
        // let the wheel animation stop before the result is read.
        await(() -> text(wheel.getWindow().getDecorView(), R.id.num).equals("0"));
        idleFor(10000);
        assertEquals("0.1元红包", text(wheel.getWindow().getDecorView(), R.id.hb_id));
        assertEquals(View.VISIBLE, wheel.findViewById(R.id.hb_id).getVisibility());
        // The highlight colour is read from the shadow's last set colour on child 1's background,
        // the cell labelled with the 0.1 yuan packet, to prove the wheel stopped there.
        assertEquals(0xFFFFC107, shadowOf((GradientDrawable) panel.getChildAt(1).getBackground()).getLastSetColor());
        // money() asks the server directly, so this checks that the prize was credited and not
        // only displayed.
        assertEquals("0.10", money());

        click(wheel, R.id.close);
        idleFor(1000);
        click(wheel, R.id.btn_action);
        // With no eggs left, the second spin is refused with a toast instead of starting.
        assertEquals("鸡蛋数量不足！", toast());

        // A fresh wheel screen reloads the bulletin, which now holds this user's win.
        LuckMainActivity again = launch(LuckMainActivity.class);
        // The bulletin shows one line at a time and moves on every 3 s: let it come round to this one.
        await(() -> {
            idleFor(500);
            return PagesTest.texts(again.findViewById(R.id.bulletin_view), R.id.tv_content).contains("恭喜" + nick + "抽中0.1元红包");
        });
    }

    @Test
    public void refusedSpinStopsTheWheelWithNoPrize() throws Exception {
        userWithAnEgg();
        home("1个");
        LuckMainActivity wheel = launch(LuckMainActivity.class);
        LuckyMonkeyPanelView panel = wheel.findViewById(R.id.lucky_panel);
        await(() -> ((TextView) ((ViewGroup) panel.getChildAt(7)).getChildAt(1)).getText().length() > 0);
        drawNext(30, 50); // a prize that gives no egg back
        post("/App/Index/rotaryPlay", "{\"userid\":\"" + FarmTest.me() + "\"}"); // the egg spent meanwhile, elsewhere
        settle();
        click(wheel, R.id.btn_action);
        settle();
        idleFor(10000);
        // After ten idle seconds the wheel must not be running, so a refused reply has to stop the
        // spin rather than leave it looping.
        assertFalse(panel.isGameRunning());
        assertTrue(ShadowToast.showedToast("鸡蛋数量不足！"));
        assertFalse(ShadowToast.showedToast("恭喜获得null")); // no prize announced
    }

    /** Seeds the server's draw so that its next pick (0..99) falls in from..to-1. */
    private static void drawNext(int from, int to) throws Exception {
        // Reads BackendServer's private rnd field and reseeds that same Random, so this must run
        // just before the request that draws.
        Field rnd = BackendServer.class.getDeclaredField("rnd");
        rnd.setAccessible(true);
        ((Random) rnd.get(server)).setSeed(seedDrawing(from, to));
    }

    private static long seedDrawing(int from, int to) {
        // Tries seeds 0, 1, 2 and onward until a fresh Random's first nextInt(100) falls in [from,
        // to) and returns the first that does; for an empty range, such as from >= to, or one
        // outside 0..99 it never returns.
        for (long seed = 0; ; seed++) {
            int pick = new Random(seed).nextInt(100);
            if (pick >= from && pick < to) return seed;
        }
    }

    @Test
    public void redPacketCostsAnEggAndShowsItsAmount() throws Exception {
        String nick = userWithAnEgg();
        home("1个");
        PacketsMainActivity packets = launch(PacketsMainActivity.class);
        View root = packets.getWindow().getDecorView();
        // The header shows the level-1 amount before any packet is opened.
        assertEquals("当前等级Lv1 红包金额0.30元", text(root, R.id.txt_jd));
        RecyclerView grid = packets.findViewById(R.id.recycle_id);
        // Fourteen grid items mark the packet list as loaded.
        await(() -> grid.getAdapter().getItemCount() == 14);
        assertEquals("每次开红包消耗1个鸡蛋，等级越高红包越大。", text(root, R.id.remark));

        settle();
        // Position 1 must have a bound view holder before it is clicked;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        idleFor(0);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleFor(3000);
        await(() -> text(root, R.id.num).equals("0"));
        String money = money();
        // The label trims trailing zeros and then a bare point from the server amount: "0.30"
        // becomes "0.3元红包", and "1.00" becomes "1." and then "1元红包".
        assertEquals(money.replaceAll("0+$", "").replaceAll("\\.$", "") + "元红包", text(root, R.id.hb_id));
        assertTrue(ShadowToast.showedToast("恭喜获得" + money + "元红包"));
        // The bulletin line carries the untrimmed server amount, e.g. "0.30".
        await(() -> PagesTest.texts(root, R.id.tv_content).contains("恭喜用户(" + nick + ")刚刚兑换红包(" + money + ")元"));

        click(packets, R.id.close);
        idleFor(1000);
        // A second packet opened with no eggs left must be refused.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("鸡蛋数量不足！", toast());
    }
}
