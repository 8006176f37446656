/* Stand-in for the app's backend, not served here: the shared core of BackendServer. It holds the
 * request (a JSON body, or a multipart upload), the reply helpers ({"code":"200","msg","body"} or an
 * error code with the message the app shows), paging, money in fen and the dates the rules count by. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers shared by the handler classes. Req.s returns a field as a trimmed string, or ""
 * when it is missing or JSON null, and Req.i parses through double and falls back to the default.
 * ok, fail and m build insertion-ordered reply maps, and page takes a 1-based slice of a list.
 */
final class Core {

    private Core() {
    }

    /** A rule refused the request; its message goes back with code "400". */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String msg) {
            super(msg, null, false, false);
        }
    }

    /** One path of the API: takes the request, gives the whole reply. */
    interface Api {
        Map<String, Object> call(Req r);
    }

    static final class Req {
        final JsonObject json;
        final byte[] file;

        Req(JsonObject json, byte[] file) {
            this.json = json;
            this.file = file;
        }

        String s(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        int i(String key, int def) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static Map<String, Object> ok(String msg, Object body) {
        Map<String, Object> m = m("code", "200", "msg", msg);
        if (body != null) m.put("body", body);
        return m;
    }

    static Map<String, Object> ok(Object body) {
        return ok("success", body);
    }

    static Map<String, Object> fail(String msg) {
        return m("code", "400", "msg", msg);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The page the request asks for ("page" from 1, "pageSize" else 10). */
    static <T> List<T> page(List<T> all, Req r) {
        int size = Math.max(1, r.i("pageSize", 10));
        int from = (Math.max(1, r.i("page", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    static long fen(String yuan) {
        return Math.round(Double.parseDouble(yuan) * 100);
    }

    static String day(long ms) {
        return LocalDate.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).toString();
    }

    static String month(long ms) {
        return day(ms).substring(0, 7);
    }

    static String dayBefore(String day, int n) {
        return LocalDate.parse(day).minusDays(n).toString();
    }

    static String time(long ms) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(ms));
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }
}
