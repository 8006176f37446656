/* Stand-in for OkGo 2.x BaseRequest (com.lzy.okgo.request), not served here: sends the request
 * with HttpURLConnection on a worker thread and calls the callback back on the main looper in
 * OkGo's order: onBefore (at once), then convertSuccess (worker) and onSuccess for a 2xx reply,
 * or onError for any other reply or failure (parseError first when the conversion failed), and
 * onAfter last. The URL goes to the base of the system property app.backend when it is set. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<T> {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "okgo");
        t.setDaemon(true);
        return t;
    });
    /** Calls whose callbacks are still to come, with their tags. */
    private static final Map<Call, Object> PENDING = new HashMap<>();

    protected final String url;
    protected Object tag;

    BaseRequest(String url) {
        this.url = url;
    }

    /**
     * Only drops the tagged calls from PENDING, so deliver() skips their callbacks; the HTTP
     * exchange itself still runs to the end, whereas OkGo cancels the matching OkHttp calls.
     */
    public static void cancelTag(Object tag) {
        synchronized (PENDING) {
            PENDING.values().removeIf(tag::equals);
        }
    }

    /** The URL the request goes to: the app's, or its path and query on app.backend. */
    public String getUrl() {
        String base = System.getProperty("app.backend");
        if (base == null || base.isEmpty()) return url;
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return base.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    abstract String method();

    abstract void writeBody(HttpURLConnection connection) throws IOException;

    public <R> void execute(AbsCallback<R> callback) {
        callback.onBefore(this);
        Call call = new Call();
        synchronized (PENDING) {
            PENDING.put(call, tag);
        }
        Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            Response reply;
            try {
                reply = send();
            } catch (Exception e) {
                deliver(main, call, () -> fail(callback, call, null, e));
                return;
            }
            if (reply.code() < 200 || reply.code() >= 300) {
                Exception e = new IOException("HTTP " + reply.code());
                deliver(main, call, () -> fail(callback, call, reply, e));
                return;
            }
            try {
                R data = callback.convertSuccess(reply);
                deliver(main, call, () -> {
                    callback.onSuccess(data, call, reply);
                    callback.onAfter(data, null);
                });
            } catch (Exception e) {
                deliver(main, call, () -> {
                    callback.parseError(call, e);
                    fail(callback, call, reply, e);
                });
            }
        });
    }

    private static <R> void fail(AbsCallback<R> callback, Call call, Response response, Exception e) {
        callback.onError(call, response, e);
        callback.onAfter(null, e);
    }

    private static void deliver(Handler main, Call call, Runnable callbacks) {
        main.post(() -> {
            synchronized (PENDING) {
                if (!PENDING.containsKey(call)) return;
                PENDING.remove(call);
            }
            callbacks.run();
        });
    }

    private Response send() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(getUrl()).openConnection();
        c.setConnectTimeout(60000);
        c.setReadTimeout(60000);
        c.setRequestMethod(method());
        writeBody(c);
        int code = c.getResponseCode();
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        String body = "";
        if (in != null) {
            try (InputStream s = in) {
                body = new String(s.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return new Response(new Request(tag), code, body);
    }
}
