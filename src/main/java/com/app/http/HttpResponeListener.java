/*
 * Adapts RequestCallback to the HttpListener interface. Parsing stays in RequestCallback with the
 * given TypeToken, and each callback event is forwarded to the listener, which may be null. Except
 * for onSuccess, each override notifies the listener first and then calls the superclass, so the
 * listener sees an event before AbsCallback's own handling.
 */
package com.app.http;

import com.google.gson.reflect.TypeToken;

import okhttp3.Call;
import okhttp3.Response;

public class HttpResponeListener<T> extends RequestCallback<T> {

    private HttpListener<T> mHttpListener;

    public HttpResponeListener(TypeToken<T> typeToken, HttpListener<T> httpListener) {
        super(typeToken);
        mHttpListener = httpListener;
    }

    @Override
    public void onSuccess(T t, Call call, Response response) {

        if(mHttpListener!=null){
            mHttpListener.onSuccess(t,call,response);
        }
    }

    /**
     * Delegates unchanged, so the parsing and logging in RequestCallback.convertSuccess apply.
     */
    @Override
    public T convertSuccess(Response response) throws Exception {
        return super.convertSuccess(response);
    }

    @Override
    public void onCacheSuccess(T t, Call call) {

        if(mHttpListener!=null){
            mHttpListener.onCacheSuccess(t,call);
        }
        super.onCacheSuccess(t, call);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {

        if(mHttpListener!=null){
            mHttpListener.onError(call,response,e);
        }
        super.onError(call, response, e);

    }

    @Override
    public void onCacheError(Call call, Exception e) {

        if(mHttpListener!=null){
            mHttpListener.onCacheError(call,e);
        }
        super.onCacheError(call, e);
    }

    @Override
    public void parseError(Call call, Exception e) {
        if(mHttpListener!=null){
            mHttpListener.parseError(call,e);
        }
        super.parseError(call, e);
    }

    @Override
    public void onAfter(T data, Exception e) {
        if(mHttpListener!=null){
            mHttpListener.onAfter(data, e);
        }
        super.onAfter(data, e);
    }
}
