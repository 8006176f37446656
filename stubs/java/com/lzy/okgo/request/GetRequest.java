/* Stand-in for OkGo 2.x GetRequest (com.lzy.okgo.request), not served here: a GET with a tag;
 * also what the OkServer stand-in downloads from. */
package com.lzy.okgo.request;

import java.net.HttpURLConnection;

public class GetRequest<T> extends BaseRequest<T> {

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    String method() {
        return "GET";
    }

    @Override
    void writeBody(HttpURLConnection connection) {
    }
}
