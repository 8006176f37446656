/* Stand-in for the app's backend, not served here: content, CPA tasks and the shop of
 * BackendServer. The start-up settings, notices and guides, CPA tasks (claim with a time limit,
 * submit a phone number and uploaded screenshots, cancel, the order list), goods by category or
 * keyword with their detail and the user's tagged links and orders, the article and mini-program
 * tasks with their records, the share articles, and the pages /helps/<id>, /news/<id>, /Share/*. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the content and shop handlers into the map a under /App/Index/, plus the /news/,
 * /helps/ and /Share/ page paths; each handler is a lambda over a Core.Req. Three collections are
 * created once per add call and shared by all of its handlers: orders holds claims newest first,
 * left holds the remaining slots per task id (seeded from each "cpa" entry's snums), and runs maps
 * route session ids to a user id and route id. Most CPA handlers call expire first, so a timed-out
 * claim gives its slot back before counts or status are read; cpaCancle does not call it. Lookups
 * go through Farm.find, which throws Core.Fail when no entry matches.
 */
final class Content {

    private Content() {
    }

    /** A claimed CPA task: status 1 claimed, 2 submitted for review. */
    private static final class Order {
        String sn, user, cid, mobile = "", pics = "";
        int status = 1;
        long start, addtime;
    }

    static void add(BackendServer s, Map<String, Core.Api> a) {
        List<Order> orders = new ArrayList<>();
        Map<String, Integer> left = new HashMap<>();
        Map<String, String[]> runs = new HashMap<>();
        for (JsonObject t : s.list("cpa")) left.put(t.get("id").getAsString(), t.get("snums").getAsInt());
        String p = "/App/Index/";

        a.put(p + "init", r -> Core.ok(s.data.get("init")));

        a.put(p + "notice", r -> Core.ok(s.data.get("notices")));

        a.put(p + "attack", r -> Core.ok(filter(s.list("attack"), "type", r.s("type"))));

        a.put(p + "cpaCates", r -> Core.ok(s.data.get("cpaCates")));

        a.put(p + "cpaList", r -> {
            expire(s, orders, left);
            List<JsonObject> list = filter(s.list("cpa"), "cpid", r.s("cpid"));
            for (JsonObject t : list) t.addProperty("snums", left.get(t.get("id").getAsString()));
            return Core.ok(list);
        });

        a.put(p + "cpaInfo", r -> {
            expire(s, orders, left);
            JsonObject t = Farm.find(s.list("cpa"), "id", r.s("cid"));
            t.addProperty("snums", left.get(r.s("cid")));
            User u = s.optUser(r);
            Order o = u == null ? null : current(orders, u, r.s("cid"));
            long xtime = o == null || o.status != 1 ? 0 : (o.start + t.get("xtime").getAsLong() * 1000 - s.now()) / 1000;
            return Core.ok(Core.m("info", t, "status", o == null ? 0 : o.status, "xtime", xtime));
        });

        a.put(p + "cpaReply", r -> {
            expire(s, orders, left);
            User u = s.user(r);
            String cid = r.s("cid");
            JsonObject t = Farm.find(s.list("cpa"), "id", cid);
            Order o = current(orders, u, cid);
            if (o != null && o.status == 1) throw new Core.Fail("您已领取该任务");
            if (o != null && t.get("isreply").getAsInt() != 1) throw new Core.Fail("任务正在审核，不能重复申请");
            if (left.get(cid) <= 0) throw new Core.Fail("任务已被领完");
            if (t.get("isroute").getAsInt() == 1 && !u.wechatAuth.equals("1")) throw new Core.Fail("请先去签到，并且微信授权！");
            o = new Order();
            o.sn = "C" + s.now() + orders.size();
            o.user = u.id;
            o.cid = cid;
            o.start = o.addtime = s.now();
            orders.add(0, o);
            left.put(cid, left.get(cid) - 1);
            return Core.ok("申请成功", null);
        });

        a.put(p + "cpaCommit", r -> {
            expire(s, orders, left);
            User u = s.user(r);
            JsonObject t = Farm.find(s.list("cpa"), "id", r.s("cid"));
            Order o = current(orders, u, r.s("cid"));
            if (o == null || o.status != 1) throw new Core.Fail("请先领取任务");
            int pics = 0, need = 0;
            for (String pic : r.s("pics").split(",")) if (!pic.trim().isEmpty()) pics++;
            for (JsonElement step : t.getAsJsonArray("task")) {
                JsonObject st = step.getAsJsonObject();
                if (st.get("task_rc_mobile").getAsInt() == 1 && r.s("mobile").isEmpty()) throw new Core.Fail("请输入手机号");
                need += st.get("task_rc_pic").getAsInt() == 1 ? 1 : 0;
            }
            if (pics < need) throw new Core.Fail("请上传图片");
            o.status = 2;
            o.mobile = r.s("mobile");
            o.pics = r.s("pics");
            o.addtime = s.now();
            u.inc(s.today(), "cpa", 1);
            return Core.ok("提交成功，请等待审核", null);
        });

        a.put(p + "cpaCancle", r -> {
            User u = s.user(r);
            Order o = current(orders, u, r.s("cpid"));
            if (o == null || o.status != 1) throw new Core.Fail("没有进行中的任务");
            orders.remove(o);
            left.put(o.cid, left.get(o.cid) + 1);
            return Core.ok("任务已取消", null);
        });

        a.put(p + "cpaOrder", r -> {
            expire(s, orders, left);
            User u = s.user(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order o : orders) {
                if (!o.user.equals(u.id)) continue;
                JsonObject t = Farm.find(s.list("cpa"), "id", o.cid);
                rows.add(Core.m("sn", o.sn, "pic", t.get("pic").getAsString(), "title", t.get("title").getAsString(),
                        "statusName", o.status == 1 ? "进行中" : "审核中", "reson", o.status == 1 ? "请在时限内提交" : "等待审核",
                        "mobile", o.mobile, "nickname", u.nickname, "addtime", String.valueOf(o.addtime / 1000), "pics", o.pics));
            }
            return Core.ok(Core.page(rows, r));
        });

        a.put(p + "pddOpt", r -> Core.ok(s.data.get("goodsOpt")));

        a.put(p + "pddGoods", r -> {
            String key = r.s("keyword");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : s.list("goods"))
                if (key.isEmpty() ? r.s("opt_id").isEmpty() || g.get("opt_id").getAsString().equals(r.s("opt_id"))
                        : g.get("goods_name").getAsString().contains(key) || g.get("goods_desc").getAsString().contains(key))
                    list.add(g);
            Map<String, Object> m = Core.ok(Core.page(list, r));
            if (key.isEmpty() && r.i("page", 1) == 1) m.put("banner", s.data.get("goodsBanner"));
            return m;
        });

        a.put(p + "pddGoodsDetail", r -> {
            JsonObject g = Farm.find(s.list("goods"), "goods_id", r.s("goods_id"));
            List<JsonObject> more = new ArrayList<>();
            for (JsonObject o : filter(s.list("goods"), "opt_id", g.get("opt_id").getAsString()))
                if (!o.get("goods_id").equals(g.get("goods_id"))) more.add(o);
            String link = String.format(s.data.get("goodsLink").getAsString(), g.get("goods_id").getAsLong());
            return Core.ok(Core.m("detail", new JsonObject[]{g}, "goods_promotion_url_list", new Object[]{Core.m("mobile_short_url", link)},
                    "sendList", more));
        });

        a.put(p + "pddOrder", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object[] o : s.user(r).pddOrders) {
                JsonObject g = (JsonObject) o[1];
                if (r.i("type", 0) == 0 || r.i("type", 0) == (int) o[2])
                    rows.add(Core.m("order_sn", o[0], "goods_name", g.get("goods_name").getAsString(),
                            "goods_thumbnail_url", g.get("goods_thumbnail_url").getAsString(), "order_create_time", String.valueOf(o[3]),
                            "order_amount", String.valueOf(g.get("min_group_price").getAsInt() - g.get("coupon_discount").getAsInt()),
                            "foods", g.get("foods").getAsString()));
            }
            return Core.ok(Core.page(rows, r));
        });

        a.put(p + "changeLink", r -> {
            User u = s.user(r);
            String link = r.s("link");
            if (!link.startsWith("http")) throw new Core.Fail("没有找到转换链接");
            if (link.contains("pid=" + u.code)) return Core.ok("转换成功", link);
            return Core.ok("转换成功", link + (link.contains("?") ? "&" : "?") + "pid=" + u.code);
        });

        a.put(p + "route", r -> Core.ok(Core.page(filter(s.list("routes"), "type", r.s("type")), r)));

        a.put(p + "userRoute", r -> {
            User u = s.user(r);
            JsonObject t = Farm.find(s.list("routes"), "id", r.s("rid"));
            String sid = r.s("routeSid");
            if (r.i("action", 1) == 1) {
                sid = "R" + s.now() + runs.size();
                runs.put(sid, new String[]{u.id, r.s("rid")});
                if (t.get("type").getAsInt() == 1) return Core.ok(Core.m("routeSid", sid));
            }
            String[] run = runs.remove(sid);
            if (run == null || !run[0].equals(u.id) || !run[1].equals(r.s("rid"))) throw new Core.Fail("任务已失效");
            int g = t.get("foods").getAsInt();
            u.inc(s.today(), "route" + t.get("type").getAsString(), 1);
            u.routes.add(0, new Object[]{s.now(), g});
            s.foods(u, g, "完成" + t.get("title").getAsString());
            return Core.ok("获得" + g + "g饲料", Core.m("routeSid", sid));
        });

        a.put(p + "routeOrder", r -> {
            User u = s.user(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            if (r.i("type", 1) == 2) {
                Map<String, int[]> days = new LinkedHashMap<>();
                for (Object[] x : u.routes) {
                    int[] d = days.computeIfAbsent(Core.day((long) x[0]), k -> new int[2]);
                    d[0]++;
                    d[1] += (int) x[1];
                }
                for (Map.Entry<String, int[]> d : days.entrySet())
                    rows.add(row(u, u.mobile, d.getValue()[0], d.getValue()[1], d.getKey()));
            } else {
                for (User o : s.sons(u)) {
                    int foods = 0;
                    for (Object[] x : o.routes) foods += (int) x[1];
                    rows.add(row(o, o.parentSee.equals("1") ? o.mobile : Core.mask(o.mobile), o.routes.size(), foods, Core.day(o.addtime)));
                }
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                if ((r.s("sid").isEmpty() || r.s("sid").equals(row.get("id")))
                        && (r.s("date").isEmpty() || r.s("date").equals(row.get("date")))
                        && (r.s("num").isEmpty() || r.s("num").equals(row.get("nums")))) found.add(row);
            }
            return Core.ok(Core.page(found, r));
        });

        a.put(p + "newsList", r -> {
            User u = s.user(r);
            List<JsonObject> list = Core.page(s.list("news"), r);
            for (JsonObject n : list) n.addProperty("shareUrl", s.url() + "/news/" + n.get("id").getAsString() + "?uid=" + u.id);
            return Core.ok(list);
        });

        a.put("/news/", r -> {
            JsonObject n = Farm.find(s.list("news"), "id", r.s("id"));
            User sharer = s.users.get(r.s("uid"));
            if (sharer != null) sharer.inc(s.today(), "view", 1);
            return Core.m("html", "<html><head><meta charset=\"utf-8\"><title>" + n.get("title").getAsString() + "</title></head><body><h3>"
                    + n.get("title").getAsString() + "</h3><img src=\"" + n.get("pic").getAsString() + "\"/><p>"
                    + n.get("desc").getAsString() + "</p></body></html>");
        });

        a.put("/helps/", r -> {
            JsonElement h = s.data.getAsJsonObject("helps").get(r.s("id"));
            if (h == null) throw new Core.Fail("内容不存在");
            Map<String, Object> m = Core.m("code", "200", "msg", "success");
            for (String k : h.getAsJsonObject().keySet()) m.put(k, h.getAsJsonObject().get(k));
            return m;
        });

        a.put("/Share/xieyi", r -> Core.m("html", s.data.getAsJsonObject("pages").get("xieyi").getAsString()));

        a.put("/Share/ys", r -> Core.m("html", s.data.getAsJsonObject("pages").get("ys").getAsString()));
    }

    private static List<JsonObject> filter(List<JsonObject> list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (value.isEmpty() || o.get(key).getAsString().equals(value)) out.add(o);
        return out;
    }

    /** The user's latest claim of a task, or null. */
    private static Order current(List<Order> orders, User u, String cid) {
        for (Order o : orders) if (o.user.equals(u.id) && o.cid.equals(cid)) return o;
        return null;
    }

    /** Claims past their time limit are given up, their task count returned. */
    private static void expire(BackendServer s, List<Order> orders, Map<String, Integer> left) {
        for (JsonObject t : s.list("cpa"))
            for (Order o : new ArrayList<>(orders))
                if (o.status == 1 && o.cid.equals(t.get("id").getAsString()) && s.now() > o.start + t.get("xtime").getAsLong() * 1000) {
                    orders.remove(o);
                    left.put(o.cid, left.get(o.cid) + 1);
                }
    }

    private static Map<String, Object> row(User u, String mobile, int nums, int foods, String date) {
        return Core.m("id", u.id, "headimg", u.headimg, "nickname", u.nickname, "mobile", mobile,
                "nums", String.valueOf(nums), "money", String.valueOf(foods), "date", date);
    }
}
