/* Stand-in for OkGo 2.x StringCallback (com.lzy.okgo.callback), not served here: a callback
 * whose result is the reply body as text. */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.StringConvert;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return StringConvert.create().convertSuccess(response);
    }
}
