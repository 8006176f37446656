/*
 * Lazily created singleton, guarded by the class lock. Both request callbacks call its
 * requestHeader from onBefore before each request is sent.
 */
package com.app.http;

import com.lzy.okgo.request.BaseRequest;

public class HeadersUtils {

    private static HeadersUtils mHeadersUtils;

    private HeadersUtils(){

    }
    public synchronized static HeadersUtils getInstance(){

        if(mHeadersUtils==null){
            mHeadersUtils=new HeadersUtils();
        }

        return mHeadersUtils;
    }

    public void requestHeader(BaseRequest request){

    }
}
