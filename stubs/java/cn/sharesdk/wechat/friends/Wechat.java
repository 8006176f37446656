package cn.sharesdk.wechat.friends;

/* Stand-in for ShareSDK (cn.sharesdk), not served here: the WeChat (friends) platform, of which the
   app uses only the name to pass to ShareSDK.getPlatform. */
public class Wechat {
    public static final String NAME = "Wechat";
}
