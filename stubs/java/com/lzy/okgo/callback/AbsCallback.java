/* Stand-in for OkGo 2.x AbsCallback (com.lzy.okgo.callback), not served here: the callbacks a
 * request calls, in this order: onBefore, convertSuccess (worker thread), then on the main
 * looper onSuccess, or parseError (failed conversion) and onError, and last onAfter. The cache
 * callbacks are never called: this stand-in keeps no cache. */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onCacheSuccess(T t, Call call) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    public void onCacheError(Call call, Exception e) {
    }

    public void parseError(Call call, Exception e) {
    }

    public void onAfter(T t, Exception e) {
    }
}
