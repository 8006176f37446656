/* Stand-in for the app's backend, not served here: money and team figures of BackendServer. The
 * wheel (a weighted prize from the list, an egg a spin) and red packets, the month's egg ranking,
 * the user's dynamic, withdrawals (binding and balance checked, balance lowered, history kept),
 * the dividend pages and the share statistics. */
package backend;

import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the wheel, red packet, ranking, activity log, withdrawal and share handlers. The two
 * lamp lists live in the closure and keep only the 20 newest lines, newest first. rotaryPlay draws
 * a number below the summed weights and walks the list, subtracting each weight until the
 * remainder goes negative; with weights 1 and 3 and a draw of 2, the second prize wins. Amounts
 * are held in fen as long values, shown through Core.yuan and credited or spent through s.money. A
 * spin or a packet costs one egg. The ranking reads the per-month "eggs" counters and keeps the
 * first rankSize users.
 */
final class Money {

    private Money() {
    }

    static void add(BackendServer s, Map<String, Core.Api> a) {
        List<Map<String, Object>> wheelLamp = new ArrayList<>(), packetLamp = new ArrayList<>();
        String p = "/App/Index/";

        a.put(p + "rotary", r -> {
            List<JsonObject> list = s.objects(s.data.getAsJsonObject("rotary").get("list"));
            for (JsonObject o : list) o.remove("weight");
            return Core.ok(Core.m("desc", s.data.getAsJsonObject("rotary").get("desc").getAsString(), "lamp", wheelLamp, "list", list));
        });

        a.put(p + "rotaryPlay", r -> {
            User u = s.user(r);
            if (u.eggs < 1) throw new Core.Fail("鸡蛋数量不足！");
            List<JsonObject> list = s.objects(s.data.getAsJsonObject("rotary").get("list"));
            int total = 0;
            for (JsonObject o : list) total += o.get("weight").getAsInt();
            int pick = s.rnd.nextInt(total);
            JsonObject prize = list.get(0);
            for (JsonObject o : list) {
                prize = o;
                if ((pick -= o.get("weight").getAsInt()) < 0) break;
            }
            u.eggs--;
            String type = prize.get("type").getAsString(), nums = prize.get("nums").getAsString(), title = prize.get("title").getAsString();
            if (type.equals("1")) s.foods(u, Integer.parseInt(nums), "幸运转盘");
            if (type.equals("2")) s.money(u, Core.fen(nums), 2, "幸运转盘红包");
            if (type.equals("3")) u.eggs += Integer.parseInt(nums);
            if (!type.equals("0")) lamp(wheelLamp, Core.m("txt", "恭喜" + u.nickname + "抽中" + title));
            return Core.ok(type.equals("0") ? title : "恭喜获得" + title, Core.m("roid", prize.get("roid").getAsInt(), "nums", nums));
        });

        a.put(p + "redpack", r -> {
            User u = s.user(r);
            long most = most(s, u);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < r.i("nums", 12); i++) list.add(Core.yuan(1 + s.rnd.nextInt((int) most)));
            return Core.ok(Core.m("list", list, "desc", s.text("redpackDesc"), "lamp", packetLamp));
        });

        a.put(p + "redpackDo", r -> {
            User u = s.user(r);
            if (u.eggs < 1) throw new Core.Fail("鸡蛋数量不足！");
            u.eggs--;
            long fen = 1 + s.rnd.nextInt((int) most(s, u));
            s.money(u, fen, 2, "开红包");
            lamp(packetLamp, Core.m("nickname", u.nickname, "value", Core.yuan(fen)));
            return Core.ok("恭喜获得" + Core.yuan(fen) + "元红包", Core.m("money", Core.yuan(fen)));
        });

        a.put(p + "recRedpack", r -> {
            User u = s.user(r);
            if (u.redPackTaken) throw new Core.Fail("您已领取过新人红包");
            u.redPackTaken = true;
            long fen = Core.fen(s.text("newRedpack"));
            s.money(u, fen, 2, "新人红包");
            return Core.ok("领取成功", Core.m("money", Core.yuan(fen)));
        });

        a.put(p + "rank", r -> {
            User me = s.user(r);
            String month = Core.month(s.now());
            String key = r.i("type", 1) == 2 ? YearMonth.parse(month).minusMonths(1).toString() : month;
            List<User> all = new ArrayList<>();
            for (User o : s.users.values()) if (o.n(key, "eggs") > 0) all.add(o);
            all.sort((x, y) -> y.n(key, "eggs") - x.n(key, "eggs"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (User o : all.subList(0, Math.min(all.size(), s.farm("rankSize"))))
                list.add(Core.m("id", o.id, "nickname", o.nickname, "headimg", o.headimg, "dsc", "产蛋" + o.n(key, "eggs") + "个",
                        "eggs_total", String.valueOf(o.eggsTotal), "sons", String.valueOf(s.sons(o).size()), "level", String.valueOf(o.level)));
            int at = all.indexOf(me);
            return Core.ok(Core.m("descPic", s.data.get("rankPic").getAsString(), "list", list,
                    "rank", Core.m("dsc", "产蛋" + me.n(key, "eggs") + "个", "rank", at < 0 ? "未上榜" : String.valueOf(at + 1),
                            "headimg", me.headimg, "sons", String.valueOf(s.sons(me).size()), "eggs_total", String.valueOf(me.eggsTotal))));
        });

        a.put(p + "dynamic", r -> {
            User u = s.user(r);
            List<Object> rows = new ArrayList<>();
            for (User.Entry e : u.log)
                if (String.valueOf(e.type).equals(r.s("type")))
                    rows.add(Core.m("banner", 0, "headimg", u.headimg, "info", e.info, "addtime", String.valueOf(e.time / 1000)));
            rows = Core.page(rows, r);
            if (r.i("page", 1) == 1 && s.data.has("dynamicAd")) rows.add(0, s.data.get("dynamicAd"));
            return Core.ok(rows);
        });

        a.put(p + "withdraw", r -> {
            s.user(r);
            return Core.ok(Core.m("desc", s.text("withdrawDesc"), "list", s.data.get("withdraw")));
        });

        a.put(p + "withdrawDo", r -> {
            User u = s.user(r);
            boolean ali = r.s("type").equals("2");
            if (!(ali ? u.aopAuth : u.wechatAuth).equals("1")) throw new Core.Fail(ali ? "请先绑定支付宝" : "请先绑定微信");
            JsonObject opt = null;
            for (JsonObject o : s.list("withdraw"))
                if (!r.s("money").isEmpty() && Core.fen(o.get("money").getAsString()) == Core.fen(r.s("money"))) opt = o;
            if (opt == null) throw new Core.Fail("提现金额错误");
            String money = opt.get("money").getAsString();
            long fen = Core.fen(money);
            if (opt.get("isonce").getAsInt() == 1 && u.onceUsed.contains(money)) throw new Core.Fail("该金额只能提现一次");
            if (opt.get("isvip").getAsInt() == 1 && u.level < s.farm("vipLevel")) throw new Core.Fail("该金额为霸王鸡专享");
            if (u.money < fen) throw new Core.Fail("余额不足");
            if (opt.get("isonce").getAsInt() == 1) u.onceUsed.add(money);
            s.money(u, -fen, 2, "提现");
            u.withdraws.add(0, new Object[]{money, opt.get("dmoney").getAsString(), "审核中", s.now() / 1000});
            return Core.ok("提现申请已提交，请等待审核", null);
        });

        a.put(p + "withdrawList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object[] w : Core.page(s.user(r).withdraws, r))
                rows.add(Core.m("money", w[0], "dmoney", w[1], "statusName", w[2], "addtime", w[3]));
            return Core.ok(rows);
        });

        a.put(p + "chicken", r -> {
            User u = s.user(r);
            JsonObject c = s.data.getAsJsonObject("chicken").deepCopy();
            int need = c.remove("eggs").getAsInt();
            String yesterday = Core.dayBefore(s.today(), 1);
            Map<String, Object> m = head(s, u);
            m.put("hchicken", u.eggsTotal >= need ? "1" : "0");
            m.put("per_lv", String.valueOf(Math.min(1f, u.eggsTotal / (float) need)));
            m.put("today_devote", String.valueOf(u.n(s.today(), "devote")));
            m.put("yesday_devote", String.valueOf(u.n(yesterday, "devote")));
            m.put("devote_money", "0.00");
            m.put("devote_status", "0");
            m.put("devote_lv", "LV" + u.level);
            for (String k : c.keySet()) m.put(k, c.get(k));
            return Core.ok(m);
        });

        a.put(p + "chickenInfo", r -> {
            User u = s.user(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (User.Entry e : u.log)
                if ((e.type == 2 || e.type == 3) && e.amount > 0)
                    rows.add(Core.m("headimg", u.headimg, "nickname", u.nickname, "money", Core.yuan(e.amount), "times", Core.time(e.time)));
            Map<String, Object> m = head(s, u);
            m.put("list", Core.page(rows, r));
            return Core.ok(m);
        });

        a.put(p + "honor", r -> {
            User u = s.user(r);
            Map<String, long[]> days = new LinkedHashMap<>();
            for (User.Entry e : u.log)
                if ((e.type == 2 || e.type == 3) && e.amount > 0) days.computeIfAbsent(Core.day(e.time), k -> new long[2])[e.type - 2] += e.amount;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, long[]> d : days.entrySet())
                rows.add(Core.m("times", d.getKey(), "myMoney", Core.yuan(d.getValue()[0]), "sonMoney", Core.yuan(d.getValue()[1]),
                        "allMoney", Core.yuan(d.getValue()[0] + d.getValue()[1])));
            return Core.ok(rows);
        });

        a.put("/App/Wechat/wxShare", r -> {
            Map<String, Object> m = Core.m("code", "200", "msg", "success");
            m.putAll(shares(s, s.optUser(r), s.text("earnDesc")));
            return m;
        });

        a.put(p + "newsShare", r -> Core.ok(shares(s, s.optUser(r), s.text("ydzDesc"))));
    }

    private static long most(BackendServer s, User u) {
        return Core.fen(s.data.getAsJsonArray("levels").get(u.level - 1).getAsJsonObject().get("redpack").getAsString());
    }

    private static void lamp(List<Map<String, Object>> lamp, Map<String, Object> line) {
        lamp.add(0, line);
        if (lamp.size() > 20) lamp.remove(20);
    }

    private static Map<String, Object> head(BackendServer s, User u) {
        return Core.m("yesday_money", Core.yuan(u.earned(Core.dayBefore(s.today(), 1), 2, 3)), "my_money", Core.yuan(u.money),
                "total_money", Core.yuan(u.earned(null, 2, 3)), "all_nums", String.valueOf(u.eggsTotal),
                "today_nums", String.valueOf(u.n(s.today(), "eggs")), "wait_nums", String.valueOf(u.eggs));
    }

    /** Son figures: friends registered, views of the user's shared pages, the user's invite money; team figures: the
     * friends' friends registered, the friends' shared-page views and invite money. Today and in all; all zero for a
     * user that isn't logged in, as for an account with no friends. */
    private static Map<String, Object> shares(BackendServer s, User u, String desc) {
        if (u == null) u = new User();
        String today = s.today();
        double[] t = new double[6], all = new double[6];
        for (User son : s.sons(u)) {
            t[0] += Core.day(son.addtime).equals(today) ? 1 : 0;
            all[0]++;
            t[4] += son.n(today, "view");
            all[4] += son.total("view");
            t[5] += son.earned(today, 3) / 100.0;
            all[5] += son.earned(null, 3) / 100.0;
            for (User g : s.sons(son)) {
                t[3] += Core.day(g.addtime).equals(today) ? 1 : 0;
                all[3]++;
            }
        }
        t[1] = u.n(today, "view");
        all[1] = u.total("view");
        t[2] = u.earned(today, 3) / 100.0;
        all[2] = u.earned(null, 3) / 100.0;
        return Core.m("desc", desc, "qrcode", s.url() + "/img/qrcode.png",
                "today", Core.m("todaySonNums", t[0], "todaySonView", t[1], "todaySonMoney", t[2],
                        "todayTeamNums", t[3], "todayTeamView", t[4], "todayTeamMoney", t[5]),
                "all", Core.m("allSonNums", all[0], "allSonView", all[1], "allSonMoney", all[2],
                        "allTeamNums", all[3], "allTeamView", all[4], "allTeamMoney", all[5]));
    }
}
