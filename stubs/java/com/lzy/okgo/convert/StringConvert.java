/* Stand-in for OkGo 2.x StringConvert (com.lzy.okgo.convert), not served here: turns a reply
 * into its body text. */
package com.lzy.okgo.convert;

import okhttp3.Response;

public class StringConvert {

    public static StringConvert create() {
        return new StringConvert();
    }

    public String convertSuccess(Response response) {
        return response.bodyString;
    }
}
