/* Stand-in for OkGo 2.x (com.lzy.okgo), not served here: the entry point the app builds its
 * requests from. The requests (com.lzy.okgo.request) do the HTTP themselves with
 * HttpURLConnection on a worker thread and call back on the main looper. When the system
 * property app.backend is set (e.g. http://127.0.0.1:8123), every request goes to that base
 * URL, keeping the path and query the app wrote. */
package com.lzy.okgo;

import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /** Drops the callbacks still pending for the requests sent with this tag. */
    public void cancelTag(Object tag) {
        BaseRequest.cancelTag(tag);
    }
}
