package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

/* Stand-in for ShareSDK (cn.sharesdk), not served here: one share platform (WeChat, QQ, ...). With
   no platform app to hand over to, share logs what it would hand over (tag "ShareSDK") and reports
   completion, and showUser signs in with a generated identity (see PlatformDb) and reports
   completion, to the listener on the main looper. */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform() {
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    /**
     * removeCookie is ignored here; in ShareSDK, true also clears the platform's web cookies.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /**
     * Ignored here; in ShareSDK, true turns off client-app (SSO) authorisation in favour of web
     * authorisation.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Never reports onError or onCancel, which ShareSDK uses for failed or abandoned shares.
     */
    public void share(ShareParams params) {
        // No client app to hand the share (or mini program) over to: what it would get is logged.
        Log.i("ShareSDK", "share " + params.values);
        if (listener != null) {
            main.post(() -> listener.onComplete(this, ACTION_SHARE, new HashMap<>()));
        }
    }

    /**
     * The account argument is ignored; in ShareSDK it names whose profile to fetch, null meaning
     * the signed-in user.
     */
    public void showUser(String account) {
        db.generate();
        if (listener != null) {
            HashMap<String, Object> res = db.copy();
            main.post(() -> listener.onComplete(this, ACTION_USER_INFOR, res));
        }
    }

    /** What to share: text, links, images, or (share type 12) a WeChat mini program to open. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int type) {
            values.put("shareType", type);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public String getTitle() {
            return (String) values.get("title");
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public String getText() {
            return (String) values.get("text");
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public String getUrl() {
            return (String) values.get("url");
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public String getImageUrl() {
            return (String) values.get("imageUrl");
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setWxMiniProgramType(int type) {
            values.put("wxMiniProgramType", type);
        }

        public void setWxUserName(String userName) {
            values.put("wxUserName", userName);
        }

        public void setWxPath(String path) {
            values.put("wxPath", path);
        }

        public void setWxWithShareTicket(boolean withTicket) {
            values.put("wxWithShareTicket", withTicket);
        }
    }
}
