package com.hyphenate.helpdesk.callback;

/* Stand-in for the Easemob helpdesk SDK (com.hyphenate), not served here: the outcome of a client
   call such as register or login. */
public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
