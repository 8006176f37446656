package cn.sharesdk.framework;

/* Stand-in for ShareSDK (cn.sharesdk), not served here: hands out a platform ("Wechat",
   "WechatMoments", "QQ", "QZone", "SinaWeibo", ...) by name. All of them behave alike here. Each call
   gives a fresh Platform, so a listener set for one share or sign-in does not hear a later one. */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
