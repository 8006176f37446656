/* Stand-in for the app's backend, not served here: one account of BackendServer with its farm,
 * money, counters per day and the log its "dynamic" lists show. Money is in fen, feed in grams. */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class User {
    String id, code, mobile, pass, nickname, headimg, sex = "男", imei = "", parent = "", openid = "";
    String wechatAuth = "0", aopAuth = "0", parentSee = "1", sonSee = "1";
    long addtime, money, feedUntil, lastVideo;
    int foods, eggs, eggsTotal, level = 1, levelEggs, feedFoods, skin, devote, streak, circles;
    String lastSign = "";
    boolean autoFeed, redPackTaken;
    final Map<String, Integer> counts = new HashMap<>();
    final Map<Integer, Long> bubbles = new HashMap<>();
    final Set<String> onceUsed = new HashSet<>(), faveVideos = new HashSet<>(), faveMovies = new HashSet<>();
    final List<Entry> log = new ArrayList<>();
    final List<Object[]> withdraws = new ArrayList<>();
    final List<Object[]> pddOrders = new ArrayList<>();
    final List<Object[]> routes = new ArrayList<>();

    /** A line of the user's dynamic: type 1 feed, 2 money, 3 invite reward. */
    static final class Entry {
        final int type;
        final long amount, time;
        final String info;

        Entry(int type, long amount, String info, long time) {
            this.type = type;
            this.amount = amount;
            this.info = info;
            this.time = time;
        }
    }

    int n(String day, String key) {
        Integer v = counts.get(day + "|" + key);
        return v == null ? 0 : v;
    }

    /** A counter summed over every day. */
    int total(String key) {
        int sum = 0;
        for (Map.Entry<String, Integer> e : counts.entrySet()) if (e.getKey().endsWith("|" + key)) sum += e.getValue();
        return sum;
    }

    void inc(String day, String key, int by) {
        counts.put(day + "|" + key, n(day, key) + by);
    }

    void log(int type, long amount, String info, long time) {
        log.add(0, new Entry(type, amount, info, time));
    }

    /** Money (fen) of the given log types earned on a day, or on every day when day is null. */
    long earned(String day, int... types) {
        long sum = 0;
        for (Entry e : log)
            for (int t : types)
                if (e.type == t && e.amount > 0 && (day == null || Core.day(e.time).equals(day))) sum += e.amount;
        return sum;
    }
}
