package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.UUID;

/* Stand-in for ShareSDK (cn.sharesdk), not served here: the signed-in user's data on a platform.
   With no platform to ask, showUser fills it with an identity generated here from a random UUID:
   openid (also the user id), nickname, gender, icon and token. */
public class PlatformDb {
    private final HashMap<String, String> data = new HashMap<>();

    void generate() {
        String id = UUID.randomUUID().toString().replace("-", "");
        data.put("openid", "o" + id.substring(0, 27));
        data.put("userID", data.get("openid"));
        data.put("nickname", "微信用户" + id.substring(0, 4));
        data.put("gender", "0");
        data.put("icon", "http://img.example/avatar/" + id.substring(0, 8) + ".png");
        data.put("token", UUID.randomUUID().toString().replace("-", ""));
    }

    void clear() {
        data.clear();
    }

    HashMap<String, Object> copy() {
        return new HashMap<>(data);
    }

    public String get(String key) {
        return data.get(key);
    }

    public String getToken() {
        return data.get("token");
    }

    public String getUserId() {
        return data.get("userID");
    }
}
