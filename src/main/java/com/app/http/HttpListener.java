/*
 * Callback contract that HttpResponeListener forwards every OkGo callback event to, including
 * parse failures and the final onAfter call.
 */
package com.app.http;

import okhttp3.Call;
import okhttp3.Response;

public interface HttpListener<T> {

    void onSuccess(T t, Call call, Response response);
    void onCacheSuccess(T t, Call call);
    void onError(Call call, Response response, Exception e);
    void onCacheError(Call call, Exception e);
    void parseError(Call call, Exception e);
    void onAfter(T t, Exception e);
}
