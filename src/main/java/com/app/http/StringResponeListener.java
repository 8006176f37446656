/*
 * String counterpart of RequestCallback: the same header hook runs before each request, and the
 * response body is read as text, logged, stored on the response and returned without any JSON
 * parsing.
 */
package com.app.http;

import com.app.utils.common.LogUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Response;

public abstract class StringResponeListener extends StringCallback {

    @Override
    public void onBefore(BaseRequest request) {
        HeadersUtils.getInstance().requestHeader(request);
        super.onBefore(request);
    }
    @Override
    public String convertSuccess(Response response) throws Exception {

        String data=StringConvert.create().convertSuccess(response);
        LogUtils.i("success---"+data);
        response.setBodyString(data);

        return data;
    }
}
