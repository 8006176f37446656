/* Stand-in for the app's backend, not served here: the farm and the ways to earn feed in
 * BackendServer. Sign-in days (one a day, a 7-day cycle), the daily task sheet, feed bubbles, ad
 * and video rewards with their daily limits, feeding (a meal at a time; eggs and levels follow),
 * skins, the home menu, the work list and the short-video feed with its favourites. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers the farm handlers. Every reward path ends in s.foods with an amount, and daily limits
 * are per-day counters read with u.n and raised with u.inc under today's date. Sign-in indexes
 * signFoods by (streak - 1) modulo its size, so with 7 entries the 8th consecutive day gets entry
 * 0 again. userFeed and oneKeyFeed share feed, which refuses while feedUntil is still ahead and
 * charges one meal. It then turns the accumulated feedFoods into eggs in eggFoods-sized steps,
 * adds devote to the parent for each egg, and raises the level once the current level's egg count
 * is reached. find is also used by Content and throws Core.Fail instead of returning null.
 */
final class Farm {

    private Farm() {
    }

    static void add(BackendServer s, Map<String, Core.Api> a) {
        String p = "/App/Index/";

        a.put(p + "task", r -> {
            User u = s.optUser(r);
            JsonArray sign = s.data.getAsJsonObject("farm").getAsJsonArray("signFoods");
            int done = u == null ? 0 : signed(s, u);
            List<Map<String, Object>> task = new ArrayList<>();
            for (int i = 0; i < sign.size(); i++) task.add(Core.m("foods", sign.get(i).getAsString(), "state", i < done ? 1 : 0));
            List<JsonObject> works = s.list("taskWorks");
            for (JsonObject w : works)
                w.addProperty("snums", String.valueOf(u == null ? 0 : u.n(s.today(), w.remove("count").getAsString())));
            return Core.ok(Core.m("task", task, "works", works, "desc", s.text("taskDesc")));
        });

        a.put(p + "goit", r -> {
            User u = s.user(r);
            JsonArray sign = s.data.getAsJsonObject("farm").getAsJsonArray("signFoods");
            List<JsonObject> items = s.list("goit");
            for (JsonObject o : items) {
                if (o.get("type").getAsInt() == 1) {
                    boolean today = u.lastSign.equals(s.today());
                    o.addProperty("isSign", today ? 1 : 0);
                    o.addProperty("foods", sign.get(today ? (u.streak - 1) % sign.size() : signed(s, u)).getAsInt());
                } else if (o.get("type").getAsInt() == 2) {
                    o.addProperty("foods", s.farm("videoFoods"));
                    o.addProperty("videos", s.farm("videoTimes"));
                    o.addProperty("videos_see_nums", u.n(s.today(), "video"));
                    o.addProperty("video_see_time", Math.max(0, (u.lastVideo + s.farm("videoGap") * 1000L - s.now() + 999) / 1000));
                }
            }
            return Core.ok(items);
        });

        a.put(p + "userSign", r -> {
            User u = s.user(r);
            String today = s.today();
            if (u.lastSign.equals(today)) throw new Core.Fail("您今天已签到");
            JsonArray sign = s.data.getAsJsonObject("farm").getAsJsonArray("signFoods");
            u.streak = u.lastSign.equals(Core.dayBefore(today, 1)) ? u.streak + 1 : 1;
            u.lastSign = today;
            u.inc(today, "sign", 1);
            int g = sign.get((u.streak - 1) % sign.size()).getAsInt();
            s.foods(u, g, "第" + u.streak + "天签到");
            return Core.ok("签到成功", String.valueOf(g));
        });

        a.put(p + "bubble", r -> {
            User u = s.optUser(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s.list("bubbles")) if (u == null || bubbleReady(s, u, b)) out.add(b);
            return Core.ok(out);
        });

        a.put(p + "videoSee", r -> {
            User u = s.user(r);
            String today = s.today(), type = r.s("type");
            int id = r.i("sendid", 0), g;
            if (type.equals("bubble")) {
                JsonObject b = find(s.list("bubbles"), "videoid", id);
                if (!bubbleReady(s, u, b)) throw new Core.Fail("饲料已领取，稍后再来");
                u.bubbles.put(id, s.now());
                g = b.get("foods").getAsInt();
            } else if (type.equals("goit")) {
                if (u.n(today, "video") >= s.farm("videoTimes")) throw new Core.Fail("今日视频次数已用完");
                if (s.now() < u.lastVideo + s.farm("videoGap") * 1000L) throw new Core.Fail("请稍后再看");
                u.inc(today, "video", 1);
                u.lastVideo = s.now();
                g = s.farm("videoFoods");
            } else if (type.equals("works")) {
                JsonObject w = find(s.list("works"), "videoid", id);
                if (u.n(today, "works" + id) > 0) throw new Core.Fail("今日已领取");
                u.inc(today, "works" + id, 1);
                g = w.get("foods").getAsInt();
            } else {
                g = s.farm("adFoods");
            }
            s.foods(u, g, "看视频");
            return Core.ok("领取成功", String.valueOf(g));
        });

        a.put(p + "screenIsShow", r -> {
            User u = s.optUser(r);
            return Core.ok(Core.m("isShow", u != null && u.n(s.today(), "screen:" + r.s("type")) == 0 ? 1 : 0));
        });

        a.put(p + "closeScreen", r -> {
            User u = s.user(r);
            String key = "screen:" + r.s("type");
            int g = u.n(s.today(), key) == 0 ? s.farm("screenFoods") : 0;
            u.inc(s.today(), key, 1);
            if (g > 0) s.foods(u, g, "看广告");
            return Core.ok("success", String.valueOf(g));
        });

        a.put(p + "adCounts", r -> {
            s.adStats.merge(r.s("video_type") + "/" + r.s("type") + "/" + r.s("company"), 1, Integer::sum);
            return Core.ok(null);
        });

        a.put(p + "videoClick", r -> {
            s.user(r).inc(s.today(), "click", 1);
            return Core.ok(null);
        });

        a.put(p + "userFeed", r -> {
            User u = s.user(r);
            feed(s, u);
            u.autoFeed = false;
            return Core.ok("喂食成功", null);
        });

        a.put(p + "oneKeyFeed", r -> {
            User u = s.user(r);
            if (r.s("type").equals("2") && !u.autoFeed) throw new Core.Fail("一键喂食已结束");
            feed(s, u);
            u.autoFeed = true;
            return Core.ok("喂食成功，吃完会自动续喂", null);
        });

        a.put(p + "skin", r -> {
            User u = s.user(r);
            int skin = r.i("skinid", -1);
            if (skin < 0 || skin >= s.farm("skins")) throw new Core.Fail("皮肤不存在");
            if (skin > u.level) throw new Core.Fail("等级不足，无法使用该皮肤");
            u.skin = skin;
            return Core.ok("更换成功", null);
        });

        a.put(p + "nav", r -> Core.ok(s.data.get("nav")));

        a.put(p + "works", r -> Core.ok(s.data.get("works")));

        a.put(p + "video", r -> {
            User u = s.optUser(r);
            List<JsonObject> page = Core.page(s.list("videos"), r);
            for (JsonObject v : page) {
                String id = v.get("id").getAsString();
                v.addProperty("isCollect", u != null && u.faveVideos.contains(id) ? 1 : 0);
                v.addProperty("collectNums", String.valueOf(faves(s, id)));
            }
            return Core.ok(Core.m("list", page, "site", s.data.get("videoSite")));
        });

        a.put(p + "viewMovie", r -> {
            User u = s.user(r);
            JsonObject site = s.data.getAsJsonObject("videoSite");
            int type = r.i("type", 1), tnums = site.get("tnums").getAsInt();
            if (type == 2 && u.circles < tnums) throw new Core.Fail("观看圈数不足");
            if (type == 1) u.circles++;
            if (type == 2) u.circles -= tnums;
            int g = site.get(type == 1 ? "sec_foods" : type == 2 ? "tnums_foods" : "dnums_foods").getAsInt();
            s.foods(u, g, "刷视频");
            return Core.ok("领取成功", Core.m("foods", String.valueOf(g)));
        });

        a.put(p + "videoCollect", r -> collect(s.user(r).faveVideos, r.s("video_id")));

        a.put(p + "movieCollect", r -> collect(s.user(r).faveMovies, r.s("movie_id")));

        a.put(p + "myVideoList", r -> {
            User u = s.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject v : s.list("videos")) {
                String id = v.get("id").getAsString();
                if (u.faveVideos.contains(id))
                    out.add(Core.m("id", id, "title", v.get("title").getAsString(), "play_url", v.get("play_url").getAsString(),
                            "cover_url", v.get("cover_url").getAsString(), "collectNums", String.valueOf(faves(s, id))));
            }
            return Core.ok(out);
        });
    }

    /** Days signed in the current 7-day cycle (counting today if signed). */
    private static int signed(BackendServer s, User u) {
        int cycle = s.data.getAsJsonObject("farm").getAsJsonArray("signFoods").size();
        if (u.lastSign.equals(s.today())) return (u.streak - 1) % cycle + 1;
        if (u.lastSign.equals(Core.dayBefore(s.today(), 1))) return u.streak % cycle;
        return 0;
    }

    private static boolean bubbleReady(BackendServer s, User u, JsonObject b) {
        Long at = u.bubbles.get(b.get("videoid").getAsInt());
        return at == null || s.now() - at >= b.get("mins").getAsLong() * 60000;
    }

    static JsonObject find(List<JsonObject> list, String key, Object value) {
        for (JsonObject o : list) if (o.has(key) && o.get(key).getAsString().equals(String.valueOf(value))) return o;
        throw new Core.Fail("内容不存在");
    }

    /** A meal: costs feed, keeps the chicken eating for a while; enough feed lays an egg, enough eggs a level. */
    private static void feed(BackendServer s, User u) {
        if (u.feedUntil > s.now()) throw new Core.Fail("小鸡正在进食");
        int meal = s.farm("meal"), eggFoods = s.farm("eggFoods");
        if (u.foods < meal) {
            u.autoFeed = false;
            throw new Core.Fail("饲料不足，快去领饲料吧");
        }
        s.foods(u, -meal, "喂食");
        u.feedUntil = s.now() + s.farm("mealSeconds") * 1000L;
        u.feedFoods += meal;
        JsonArray levels = s.data.getAsJsonArray("levels");
        while (u.feedFoods >= eggFoods) {
            u.feedFoods -= eggFoods;
            u.eggs++;
            u.eggsTotal++;
            u.inc(s.today(), "eggs", 1);
            u.inc(Core.month(s.now()), "eggs", 1);
            User parent = s.users.get(u.parent);
            if (parent != null) {
                parent.devote++;
                parent.inc(s.today(), "devote", 1);
            }
            if (++u.levelEggs >= levels.get(u.level - 1).getAsJsonObject().get("eggs").getAsInt() && u.level < levels.size()) {
                u.level++;
                u.levelEggs = 0;
            }
        }
    }

    private static int faves(BackendServer s, String id) {
        int n = 0;
        for (User o : s.users.values()) if (o.faveVideos.contains(id)) n++;
        return n;
    }

    private static Map<String, Object> collect(Set<String> faves, String id) {
        if (id.isEmpty()) throw new Core.Fail("视频不存在");
        if (faves.remove(id)) return Core.ok("已取消收藏", null);
        faves.add(id);
        return Core.ok("收藏成功", null);
    }
}
