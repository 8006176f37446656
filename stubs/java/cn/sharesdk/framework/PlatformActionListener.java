package cn.sharesdk.framework;

import java.util.HashMap;

/* Stand-in for ShareSDK (cn.sharesdk), not served here: the outcome of a share or of fetching the
   user's profile on a platform. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
