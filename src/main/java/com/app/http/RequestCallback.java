/*
 * Base OkGo callback that runs HeadersUtils.requestHeader before each request. It then reads the
 * response body as text, logs it, stores it on the response and parses it with Convert into the
 * type captured by the TypeToken.
 */
package com.app.http;

import com.app.utils.common.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Response;

public abstract class RequestCallback<T> extends AbsCallback<T> {

    private TypeToken<T> mTypeToken;
    public RequestCallback(TypeToken<T> typeToken) {
        mTypeToken=typeToken;
    }

    @Override
    public void onBefore(BaseRequest request) {
        HeadersUtils.getInstance().requestHeader(request);
        super.onBefore(request);
    }
    @Override
    public T convertSuccess(Response response) throws Exception {
        String data=StringConvert.create().convertSuccess(response);
        LogUtils.i("success---"+data);
        response.setBodyString(data);
         // Parsing runs last, so the text is already logged and stored when malformed JSON makes
         // Convert throw.
         return Convert.fromJson(data, mTypeToken.getType());

    }
}
