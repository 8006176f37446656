package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;

/* Stand-in for the Alipay SDK (com.alipay.sdk), not served here: the account authorisation task.
   With no Alipay app to ask, execute answers on the main looper as for a user who agrees: result
   9000 with an auth_code generated here. */
public class OpenAuthTask {
    public static final int OK = 9000;

    public OpenAuthTask(Activity activity) {
    }

    /**
     * Ignores every argument but the callback and never reports failure or cancellation, which the
     * Alipay SDK can.
     */
    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean showLoading) {
        Bundle result = new Bundle();
        result.putString("auth_code", UUID.randomUUID().toString().replace("-", ""));
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(OK, "成功", result));
    }

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle result);
    }
}
