/* Stand-in for the app's backend, which can't be had here: a small working server on loopback
 * (JDK com.sun.net.httpserver) with in-memory state. It answers every path the app calls
 * (/App/Index/<name>, /App/Wechat/wxShare) with {"code":"200","msg","body"} or an error code and
 * the message the app shows, serves the pages /Share/xieyi, /Share/ys, /helps/<id>, /news/<id>,
 * the placeholder images /img/<name>, app packages /apk/<name> and uploaded files /upload/<name>.
 * Content a real backend would hold comes from /backend/data.json.
 * Start: `java -cp <classes>:<gson> backend.BackendServer [port]`. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private HttpServer http;
    private String base;
    private long offset;
    private final Map<String, Core.Api> apis = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> adStats = new HashMap<>();
    final Random rnd = new Random();
    JsonObject data;

    private BackendServer() {
    }

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json")) {
            s.data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.images(s.data);
        Accounts.add(s, s.apis);
        Farm.add(s, s.apis);
        Money.add(s, s.apis);
        Content.add(s, s.apis);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to a mobile for a purpose (1 register, 2 find password, 3 change mobile, 4 change password). */
    public synchronized String smsCode(String mobile, int type) {
        return codes.get(mobile + "#" + type);
    }

    /** Moves the server's clock on by whole days, for the rules that count days (sign-in, daily limits). */
    public synchronized void addDays(int days) {
        offset += days * 86400000L;
    }

    /** Moves the server's clock on by seconds, for the rules that count minutes (the wait between videos). */
    public synchronized void addSeconds(int seconds) {
        offset += seconds * 1000L;
    }

    /** Records a shop order the goods platform reports for a user (status 1 paid, 2 settled, 3 invalid). */
    public synchronized void pddOrder(String userid, long goodsId, int status) {
        for (JsonElement g : data.getAsJsonArray("goods")) {
            JsonObject o = g.getAsJsonObject();
            if (o.get("goods_id").getAsLong() == goodsId)
                users.get(userid).pddOrders.add(0, new Object[]{"P" + now(), o, status, now() / 1000});
        }
    }

    /** Sets a field of the /init reply (version, appStatus, androidUpStatus...), as the operator would. */
    public synchronized void setInit(String key, Object value) {
        data.getAsJsonObject("init").add(key, GSON.toJsonTree(value));
    }

    /** How many ad reports (/adCounts) came for video_type (1 reward, 2 interstitial, 3 banner) and type (1 shown, 2 clicked). */
    public synchronized int adCounts(int videoType, int type) {
        int n = 0;
        for (Map.Entry<String, Integer> e : adStats.entrySet())
            if (e.getKey().startsWith(videoType + "/" + type + "/")) n += e.getValue();
        return n;
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("Backend stand-in running at " + s.url());
    }

    // ---- shared by the areas ----

    long now() {
        return System.currentTimeMillis() + offset;
    }

    String today() {
        return Core.day(now());
    }

    int farm(String key) {
        return data.getAsJsonObject("farm").get(key).getAsInt();
    }

    String text(String key) {
        return data.getAsJsonObject("farm").get(key).getAsString();
    }

    /** Copies of the objects of a data list, free to change per reply. */
    List<JsonObject> list(String key) {
        return objects(data.get(key));
    }

    List<JsonObject> objects(JsonElement array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    User optUser(Core.Req r) {
        return users.get(r.s("userid"));
    }

    User user(Core.Req r) {
        User u = optUser(r);
        if (u == null) throw new Core.Fail("请先登录");
        return u;
    }

    List<User> sons(User u) {
        List<User> out = new ArrayList<>();
        for (User o : users.values()) if (o.parent.equals(u.id)) out.add(0, o);
        return out;
    }

    void foods(User u, int grams, String info) {
        u.foods += grams;
        u.log(1, grams, info + (grams >= 0 ? "，获得" : "，消耗") + Math.abs(grams) + "g饲料", now());
    }

    void money(User u, long fen, int type, String info) {
        u.money += fen;
        u.log(type, fen, info + (fen >= 0 ? "，获得" : "，支出") + Core.yuan(Math.abs(fen)) + "元", now());
    }

    // ---- HTTP ----

    private void images(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(k);
                if (v.isJsonPrimitive() && v.getAsString().startsWith("/img/")) o.addProperty(k, base + v.getAsString());
                else images(v);
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement v = a.get(i);
                if (v.isJsonPrimitive() && v.getAsString().startsWith("/img/")) a.set(i, new JsonPrimitive(base + v.getAsString()));
                else images(v);
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] in = ex.getRequestBody().readAllBytes();
        String ctype = "application/json; charset=utf-8";
        byte[] out = null;
        int status = HttpURLConnection.HTTP_OK;
        synchronized (this) {
            Core.Req r = request(in, ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestURI().getRawQuery());
            Core.Api api = apis.get(path);
            if (api == null && (api = apis.get(path.replaceAll("[^/]*$", ""))) != null)
                r.json.addProperty("id", path.substring(path.lastIndexOf('/') + 1));
            if (api != null) {
                Map<String, Object> reply;
                try {
                    reply = api.call(r);
                } catch (Core.Fail f) {
                    reply = Core.fail(f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = HttpURLConnection.HTTP_INTERNAL_ERROR;
                    reply = Core.m("code", "500", "msg", "服务器错误");
                }
                if (reply.containsKey("html")) ctype = "text/html; charset=utf-8";
                out = (reply.containsKey("html") ? (String) reply.get("html") : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/img/")) {
                try (InputStream img = BackendServer.class.getResourceAsStream("/backend" + path)) {
                    if (img != null) out = img.readAllBytes();
                }
                ctype = "image/png";
            } else if (path.startsWith("/upload/")) {
                out = uploads.get(path.substring(8));
                ctype = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else if (path.startsWith("/apk/")) {
                out = new byte[64 * 1024]; // a placeholder app package for the offer wall's downloads
                ctype = "application/vnd.android.package-archive";
            }
            if (out == null) {
                status = HttpURLConnection.HTTP_NOT_FOUND;
                out = GSON.toJson(Core.m("code", "404", "msg", "not found")).getBytes(StandardCharsets.UTF_8);
                ctype = "application/json; charset=utf-8";
            }
        }
        ex.getResponseHeaders().set("Content-Type", ctype);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Core.Req request(byte[] in, String ctype, String query) {
        JsonObject json = new JsonObject();
        byte[] file = null;
        if (ctype != null && ctype.startsWith("multipart/")) {
            String s = new String(in, StandardCharsets.ISO_8859_1);
            String boundary = "--" + ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : s.split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!name.find()) continue;
                String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
                if (name.group(1).equals("file")) {
                    file = value.getBytes(StandardCharsets.ISO_8859_1);
                    json.addProperty("filename", fn.find() ? fn.group(1) : "");
                } else {
                    json.addProperty(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else if (in.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                if (e.isJsonObject()) json = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: an empty request
            }
        }
        if (query != null)
            for (String kv : query.split("&")) {
                String[] p = kv.split("=", 2);
                if (!json.has(p[0])) json.addProperty(p[0], p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
            }
        return new Core.Req(json, file);
    }
}
