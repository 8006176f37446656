/*
 * Keeps the app's per-device state (login session, profile fields, volunteer scan results, city
 * choices, one-time flags, share content and ad settings) as typed key/value pairs in one
 * SharedPreferences store. All access goes through the singleton from getInstance. On its first
 * call it also creates the SecurePreferences backing store, which every other method then reads or
 * writes through a shared static field. Each setter writes one key and commits it straight away,
 * and each getter supplies its own default when the key is absent. loginOut walks a fixed list of
 * those setters to put profile and volunteer keys back to set values.
 */
package com.app.utils.sharepreferences;

import android.content.SharedPreferences;

import com.app.ThisAppApplication;
import com.app.utils.StringUtil;

/**
 * SharedPreferences 工具类
 */
public class SharedPreferencesUtil {
    /**
     * Created on the first getInstance call and reused afterwards; the private constructor makes
     * this the only instance ever handed out.
     */
    private static SharedPreferencesUtil mSharedPreferencesUtil = null;
    /**
     * Backing store shared by every instance method. It stays null until getInstance runs, and
     * every accessor dereferences it, so an accessor is only reachable after the store exists; the
     * private constructor guarantees that order.
     */
    private static SharedPreferences mSharedPreferences = null;

    /**
     * Private so that getInstance is the only way to obtain an object, which ensures
     * mSharedPreferences is assigned before any accessor runs.
     */
    private SharedPreferencesUtil() {
    }

    /**
     * The two null checks are independent, so the store is still created if the instance exists
     * but the store field is null. The object returned by ThisAppApplication.getInstance() is
     * passed as the SecurePreferences constructor argument.
     */
    public static SharedPreferencesUtil getInstance() {
        if (mSharedPreferencesUtil == null) {
            mSharedPreferencesUtil = new SharedPreferencesUtil();
        }
        if (mSharedPreferences == null) {
            mSharedPreferences = new SecurePreferences(ThisAppApplication.getInstance());
        }
        return mSharedPreferencesUtil;
    }

    /**
     * 退出登录
     */
    public void loginOut() {
        // Each setter below does its own commit, so the reset is a series of separate writes
        // rather than one transaction; a reader on another thread may see some fields already
        // reset and others not yet.
        setToken("");
        setIsLogin(false);
        setUserFace("");
        // The nickname goes back to the same text getUserNick returns as its default, so a
        // never-logged-in and a logged-out user read the same nickname.
        setUserNick("未登录");
        setUserAutograph("");
        // An empty string ends up stored as empty under either branch of setUserMobile's check.
        setUserMobile("");
        setUserHeadLine("");
        setUserFollowCount(0);
        setUserVolunteerScanSuccess(0);
        setUserVolunteerScanSuccessName("");
        // The four volunteer ids are reset to 0, while their getters default to -1 for a missing
        // key. After logout they therefore read 0, not -1, so code comparing against -1 to detect
        // an unset id sees a different value after logout than on a fresh install.
        setUserVolunteerUid(0);
        setUserVolunteerCid(0);
        setUserVolunteerAid(0);
        setUserVolunteerZid(0);
        setUserVolunteerRealName("");
        setVolunterName("");
        // The detail id is reset to -1, which matches the default in getVolunteerDetailId, unlike
        // the four ids above.
        setVolunteerDetailId(-1);
        setUserVolunteerScanSuccessTime("");
        setUserVolunteerScanSuccessMsg("");
        setUserRecommend("");
        setUserBalance(0);
        setUserSignTime("");
        // The password survives logout only when savepwd is true. Example: savepwd false makes
        // passwd become ""; savepwd true leaves the stored password in place.
        if (!getSavePasswd()) {
            setPasswd("");
        }
        setUserLevel("0");
        setUsercode("");
        // Amount is reset to "0", while getUserAmount returns "0.0" for a key never written; a
        // check against one literal will miss the other.
        setUserAmount("0");
        setUserSecret_parent_see("0");
        setUserSecret_son_see("0");
        setUsergender("男");
        setUserPf(0);
        setUserwechat_auth("0");
        setUseraop_auth("0");
        setistparent(0);
        setDevote(0);
        setlevelRedpack("0");
        setparent_nickname("");
        // Keys not touched in this method keep their values across logout. Examples are uname,
        // uname_type, user_volunteer, user_volunteer_uname, hx_uname/hx_pwd, huawei_token, the
        // city keys, the first-start flags, the editor drafts, the share fields and the ad types.
        setparent_mobile("");
    }

    /**
     * 设置是否登录
     */
    public void setIsLogin(boolean mIsLogin) {
        // commit() is the synchronous write in the SharedPreferences contract, so the value is
        // persisted before this returns. Every setter in the class uses the same edit-put-commit
        // pattern and ignores the boolean commit returns.
        mSharedPreferences.edit().putBoolean("islogin", mIsLogin).commit();
    }

    /**
     * 得到是否登录
     */
    public boolean getIsLogin() {
        // Defaults to false when the key was never written, so a fresh install reads as logged
        // out.
        return mSharedPreferences.getBoolean("islogin", false);
    }

    /**
     * 设置是否切换夜间模式
     */
    public void setIsNight(boolean is_night) {
        // Stored under "isnight", a separate key from the "app_night" flag used by
        // setAppIsNight/getAppIsNight; nothing here keeps the two in step.
        mSharedPreferences.edit().putBoolean("isnight", is_night).commit();
    }


    /**
     * 得到是否夜间模式
     */
    public boolean getIsNight() {
        return mSharedPreferences.getBoolean("isnight", false);
    }


    /**
     * 设置Token
     */
    public void setToken(String token) {
        mSharedPreferences.edit().putString("token", token).commit();
    }

    /**
     * 读Token
     */
    public String getToken() {
        // The default is "0" rather than empty, but loginOut stores "". A never-written token and
        // a cleared token therefore read differently, and a logged-out check has to accept both.
        return mSharedPreferences.getString("token", "0");
    }

    /**
     * 设置用户名
     */
    public void setUserName(String uname) {
        mSharedPreferences.edit().putString("uname", uname).commit();
    }

    /**
     * 读用户名
     */
    public String getUserName() {
        return mSharedPreferences.getString("uname", "");
    }

    /**
     * 设置用户登录类别
     */
    public void setUserType(int utype) {
        // The int written here comes back from getUserType as a label string, not as the number
        // stored, so the pair does not round-trip.
        mSharedPreferences.edit().putInt("uname_type", utype).commit();
    }

    /**
     * 读用户登录类别   0儿童 1家长 其他志愿者
     */
    public String getUserType() {
        // A missing key falls back to 0 and so to the first label. Example: stored 1 returns "家长",
        // while 2, 5 or -1 all reach the final else and return "志愿者".
        int utype = mSharedPreferences.getInt("uname_type", 0);
        if (utype == 0) {
            return "儿童";
        } else if (utype == 1) {
            return "家长";
        } else {
            return "志愿者";
        }
    }

    /**
     * 设置密码
     */
    public void setPasswd(String passwd) {
        mSharedPreferences.edit().putString("passwd", passwd).commit();
    }

    /**
     * 读密码
     */
    public String getPasswd() {
        return mSharedPreferences.getString("passwd", "");
    }

    /**
     * 设置头像
     */
    public void setUserFace(String userface) {
        mSharedPreferences.edit().putString("userface", userface).commit();
    }

    /**
     * 读头像
     */
    public String getUserFace() {
        return mSharedPreferences.getString("userface", "");
    }


    /**
     * 设置昵称
     */
    public void setUserNick(String usernick) {
        mSharedPreferences.edit().putString("usernick", usernick).commit();
    }


    /**
     * 读昵称
     */
    public String getUserNick() {
        return mSharedPreferences.getString("usernick", "未登录");
    }

    public void setUserCommentNick(String usernick) {
        mSharedPreferences.edit().putString("comment_usernick", usernick).commit();
    }

    public String getUserCommentNick() {
        // Reads the comment nickname first. If StringUtil.isEmptyString reports it empty, the
        // method falls back to "usernick" with "" as default, not the default getUserNick uses.
        // Example: both keys unset gives ""; comment_usernick unset and usernick "A" gives "A".
        String usernick = mSharedPreferences.getString("comment_usernick", "");

        if (StringUtil.isEmptyString(usernick)) {
            return mSharedPreferences.getString("usernick", "");
        }

        return usernick;
    }

    public void setUserMobile(String mobile) {
        // The guard keeps equals from running on values StringUtil.isEmptyString treats as empty.
        // A value of exactly eleven '0' characters is saved as ""; any other value, such as ten
        // zeros, is stored unchanged.
        if (!StringUtil.isEmptyString(mobile)) {
            if (mobile.equals("00000000000")) {
                mobile = "";
            }
        }
        mSharedPreferences.edit().putString("usermobile", mobile).commit();
    }

    public String getUserMobile() {
        return mSharedPreferences.getString("usermobile", "");
    }

    public void setSavePasswd(boolean save) {
        mSharedPreferences.edit().putBoolean("savepwd", save).commit();
    }

    public boolean getSavePasswd() {
        // loginOut reads this to decide whether the password is kept; it is false when never set.
        return mSharedPreferences.getBoolean("savepwd", false);
    }


    public void setCityName(String name) {
        mSharedPreferences.edit().putString("city_name", name).commit();
    }

    public String getCityName() {
        // setCityName and setCityId write independent keys, and nothing here keeps the name and
        // the id matching.
        return mSharedPreferences.getString("city_name", "南昌");
    }

    public void setCityId(String id) {
        mSharedPreferences.edit().putString("city_id", id).commit();
    }

    public String getCityId() {
        return mSharedPreferences.getString("city_id", "1");
    }

    public void setWzCityId(int id) {
        mSharedPreferences.edit().putInt("wz_city_id", id).commit();
    }

    public int getWzCityId() {
        // Stored as an int, whereas city_id is a string. Each key must be read with the type it
        // was written with, because SharedPreferences throws ClassCastException on a type
        // mismatch.
        return mSharedPreferences.getInt("wz_city_id", 1);
    }

    public void setWzCityName(String name) {
        mSharedPreferences.edit().putString("wz_city_name", name).commit();
    }

    public String getWzCityName() {
        return mSharedPreferences.getString("wz_city_name", "南昌");
    }

    public void setBbsCityId(int id) {
        mSharedPreferences.edit().putInt("bbs_city_id", id).commit();
    }

    public int getBbsCityId() {
        // The default is -1, unlike wz_city_id's 1, so a missing forum city id cannot be confused
        // with id 1.
        return mSharedPreferences.getInt("bbs_city_id", -1);
    }

    public void setBbsCityName(String name) {
        mSharedPreferences.edit().putString("bbs_city_name", name).commit();
    }

    public String getBbsCityName() {
        // An unset or empty name yields the fallback label "论坛" rather than an empty string.
        String name = mSharedPreferences.getString("bbs_city_name", "");
        if (StringUtil.isEmptyString(name)) {
            return "论坛";
        }
        return name;
    }

    public void setFirstStartApp(boolean b) {
        // The key text "fisrt_start", like "fisrt_privact" and "fisrt_loc" below, must stay
        // exactly as written; changing it orphans values already saved on devices.
        mSharedPreferences.edit().putBoolean("fisrt_start", b).commit();
    }

    public boolean getFirstStartApp() {
        // Returns false until setFirstStartApp(true) has been called at least once.
        return mSharedPreferences.getBoolean("fisrt_start", false);
    }

    public void setFirstPrivacy(boolean b) {
        mSharedPreferences.edit().putBoolean("fisrt_privact", b).commit();
    }

    public boolean getFirstPrivacy() {
        return mSharedPreferences.getBoolean("fisrt_privact", false);
    }

    public void setFirstLoaction(boolean b) {
        // The setter and getter names are spelled differently, but both use the "fisrt_loc" key.
        mSharedPreferences.edit().putBoolean("fisrt_loc", b).commit();
    }

    public boolean getFirstLocation() {
        return mSharedPreferences.getBoolean("fisrt_loc", false);
    }

    public void setHxUserName(String username) {
        // Chat credentials under hx_uname and hx_pwd are kept in plain setters and are not cleared
        // by loginOut.
        mSharedPreferences.edit().putString("hx_uname", username).commit();
    }

    public String getHxUserName() {
        return mSharedPreferences.getString("hx_uname", "");
    }

    public void setHxPwd(String password) {
        mSharedPreferences.edit().putString("hx_pwd", password).commit();
    }

    public String getHxPwd() {
        return mSharedPreferences.getString("hx_pwd", "");
    }

    public void setTime(long time) {
        // Stored as a long under "_time"; getTime returns 0 when it was never written.
        mSharedPreferences.edit().putLong("_time", time).commit();
    }

    public long getTime() {
        return mSharedPreferences.getLong("_time", 0);
    }

    public void setUserRecommend(String ids) {
        mSharedPreferences.edit().putString("user_recommend", ids).commit();
    }

    public String getUserRecommend() {
        return mSharedPreferences.getString("user_recommend", "");
    }

    public void setUserComment(String ids) {
        mSharedPreferences.edit().putString("user_comment", ids).commit();
    }

    public String getUserComment() {
        return mSharedPreferences.getString("user_comment", "");
    }

    public void setUserHeadLine(String ids) {
        // The headline value lives under the key "user_topic"; loginOut clears it to "".
        mSharedPreferences.edit().putString("user_topic", ids).commit();
    }

    public String getUserHeadLine() {
        return mSharedPreferences.getString("user_topic", "");
    }

    public void setUserIsHeadLine(boolean isTheHeadline) {
        // "user_topic_is" is a separate boolean that loginOut does not reset.
        mSharedPreferences.edit().putBoolean("user_topic_is", isTheHeadline).commit();
    }

    public boolean getUserIsHeadLine() {
        return mSharedPreferences.getBoolean("user_topic_is", false);
    }


    public void setUserFollowCount(int follow_count) {
        mSharedPreferences.edit().putInt("user_follow_count", follow_count).commit();
    }

    public int getUserFollowCount() {
        return mSharedPreferences.getInt("user_follow_count", 0);
    }

    public void setUserBalance(int balance) {
        mSharedPreferences.edit().putInt("user_balance_count", balance).commit();
    }

    public int getUserBalance() {
        return mSharedPreferences.getInt("user_balance_count", 0);
    }

    public void setUserSignTime(String signTime) {
        mSharedPreferences.edit().putString("user_sign_time", signTime).commit();
    }

    public String getUserSignTime() {
        return mSharedPreferences.getString("user_sign_time", "");
    }

    public void setHuaweiToken(String token) {
        mSharedPreferences.edit().putString("huawei_token", token).commit();
    }

    public String getHuaweiToken() {
        return mSharedPreferences.getString("huawei_token", "");
    }


    public void setSaveEditorTitle(String title) {
        // The draft title and HTML are separate keys that both survive logout, so a draft persists
        // across accounts on the same device.
        mSharedPreferences.edit().putString("editor_title", title).commit();
    }

    public String getSaveEditorTitle() {
        return mSharedPreferences.getString("editor_title", "");
    }


    public void setSaveEditorHtml(String html) {
        mSharedPreferences.edit().putString("editor_html", html).commit();
    }

    public String getSaveEditorHtml() {
        return mSharedPreferences.getString("editor_html", "");
    }

    public void setUserIsVolunteer(int is_volunteer) {
        mSharedPreferences.edit().putInt("user_volunteer", is_volunteer).commit();
    }

    /**
     * 0不是志愿者  1  是志愿者
     */
    public int getUserIsVolunteer() {
        // Only the lowest bit of the stored int is returned. Example: 1 gives 1, 2 gives 0, 3
        // gives 1, -1 gives 1, and a missing key gives 0.
        return mSharedPreferences.getInt("user_volunteer", 0) & 1;
    }


    public void setIsFaceCard(boolean is_care) {
        mSharedPreferences.edit().putBoolean("user_volunteer_carem", is_care).commit();
    }

    public boolean gettIsFaceCard() {
        // Reads the boolean that setIsFaceCard writes under "user_volunteer_carem"; false if never
        // set.
        return mSharedPreferences.getBoolean("user_volunteer_carem", false);
    }

    public void setVolunteerDetailId(int did) {
        mSharedPreferences.edit().putInt("user_volunteer_did", did).commit();
    }

    public int getVolunteerDetailId() {
        return mSharedPreferences.getInt("user_volunteer_did", -1);
    }

    public void setUserVolunteerZid(int zid) {
        mSharedPreferences.edit().putInt("user_volunteer_zid", zid).commit();
    }

    public int getUserVolunteerZid() {
        return mSharedPreferences.getInt("user_volunteer_zid", -1);
    }

    public void setUserVolunteerAid(int aid) {
        mSharedPreferences.edit().putInt("user_volunteer_aid", aid).commit();
    }

    public int getUserVolunteerAid() {
        return mSharedPreferences.getInt("user_volunteer_aid", -1);
    }

    public void setUserVolunteerCid(int cid) {
        mSharedPreferences.edit().putInt("user_volunteer_cid", cid).commit();
    }

    public int getUserVolunteerCid() {
        return mSharedPreferences.getInt("user_volunteer_cid", -1);
    }

    public void setUserVolunteerUid(int uid) {

        mSharedPreferences.edit().putInt("user_volunteer_uid", uid).commit();
    }

    public int getUserVolunteerUid() {
        return mSharedPreferences.getInt("user_volunteer_uid", -1);
    }


    public void setUserVolunteerScanSuccess(int scanSuccess) {
        mSharedPreferences.edit().putInt("user_volunteer_scan_success", scanSuccess).commit();
    }

    public int getUserVolunteerScanSuccess() {
        return mSharedPreferences.getInt("user_volunteer_scan_success", 0);
    }


    public void setUserVolunteerScanSuccessName(String scanSuccessName) {
        mSharedPreferences.edit().putString("user_volunteer_scan_success_name", scanSuccessName).commit();
    }

    public String getUserVolunteerScanSuccessName() {
        return mSharedPreferences.getString("user_volunteer_scan_success_name", "");
    }

    public void setUserVolunteerScanSuccessMsg(String scanSuccessMsg) {
        mSharedPreferences.edit().putString("user_volunteer_scan_success_msg", scanSuccessMsg).commit();
    }

    public String getUserVolunteerScanSuccessMsg() {
        return mSharedPreferences.getString("user_volunteer_scan_success_msg", "");
    }


    public void setUserVolunteerScanSuccessTime(String scanSuccessTime) {
        mSharedPreferences.edit().putString("user_volunteer_scan_success_time", scanSuccessTime).commit();
    }

    public String getUserVolunteerScanSuccessTime() {
        return mSharedPreferences.getString("user_volunteer_scan_success_time", "");
    }

    public void setUserVolunteerRealName(String volunteerRealName) {
        mSharedPreferences.edit().putString("user_volunteer_realname", volunteerRealName).commit();
    }

    public String getUserVolunteerRealName() {
        return mSharedPreferences.getString("user_volunteer_realname", "");
    }

    public void setUserVolunteerUName(String volunteerUName) {
        // Uses "user_volunteer_uname", a different key from setVolunterName's "volunter_uname";
        // loginOut clears only the latter.
        mSharedPreferences.edit().putString("user_volunteer_uname", volunteerUName).commit();
    }

    public String getUserVolunteerUName() {
        return mSharedPreferences.getString("user_volunteer_uname", "");
    }

    public void setVolunterName(String volunterName) {
        mSharedPreferences.edit().putString("volunter_uname", volunterName).commit();
    }

    public String getVolunterName() {
        return mSharedPreferences.getString("volunter_uname", "");
    }


    public void setAppIsNight(boolean is_night) {
        mSharedPreferences.edit().putBoolean("app_night", is_night).commit();
    }

    public boolean getAppIsNight() {
        return mSharedPreferences.getBoolean("app_night", false);
    }


    public void setAppOpenIntegal(boolean is_auth) {
        mSharedPreferences.edit().putBoolean("app_open_integal", is_auth).commit();
    }

    public boolean getAppOpenIntegal() {
        return mSharedPreferences.getBoolean("app_open_integal", false);
    }


    public void setAppCity(String city) {
        mSharedPreferences.edit().putString("app_city_name", city).commit();
    }

    public String getAppCity() {
        return mSharedPreferences.getString("app_city_name", "");
    }


    public void setAppMainSkin(String skin) {
        mSharedPreferences.edit().putString("app_main_skin", skin).commit();
    }

    public String getAppMainSkin() {
        return mSharedPreferences.getString("app_main_skin", "");
    }


    public void setUserAutograph(String autograph) {
        mSharedPreferences.edit().putString("autograph", autograph).commit();
    }

    public String getUserAutograph() {
        return mSharedPreferences.getString("autograph", "");
    }

    public void setUserLevel(String Level) {
        mSharedPreferences.edit().putString("level", Level).commit();
    }

    public String getUserLevel() {
        // Level is stored as a string, and its default "0" matches the value loginOut writes.
        return mSharedPreferences.getString("level", "0");
    }

    public void setlevelRedpack(String levelRedpack) {
        mSharedPreferences.edit().putString("levelRedpack", levelRedpack).commit();
    }

    public String getlevelRedpack() {
        return mSharedPreferences.getString("levelRedpack", "0");
    }

    public void setUsercode(String code) {
        mSharedPreferences.edit().putString("code", code).commit();
    }

    public String getUsercode() {
        return mSharedPreferences.getString("code", "");
    }

    public void setUserAmount(String Amount) {
        mSharedPreferences.edit().putString("Amount", Amount).commit();
    }

    public String getUserAmount() {
        return mSharedPreferences.getString("Amount", "0.0");
    }

    public void setUsergender(String gender) {
        mSharedPreferences.edit().putString("gender", gender).commit();
    }

    public String getUsergender() {
        // The default equals the value loginOut resets to, so logged-out and never-set read the
        // same gender.
        return mSharedPreferences.getString("gender", "男");
    }

    public void setUserSecret_parent_see(String secret_parent_see) {
        mSharedPreferences.edit().putString("secret_parent_see", secret_parent_see).commit();
    }

    public String getUserSecret_parent_see() {
        return mSharedPreferences.getString("secret_parent_see", "0");
    }

    public void setUserSecret_son_see(String secret_son_see) {
        mSharedPreferences.edit().putString("secret_son_see", secret_son_see).commit();
    }

    public String getUserSecret_son_see() {
        return mSharedPreferences.getString("secret_son_see", "0");
    }

    public void setUserPf(int Pf) {
        // Key names are case-sensitive ("Pf", "Amount", "s_Desc", "s_Link"), so a getter and
        // setter meet only when the spelling is identical.
        mSharedPreferences.edit().putInt("Pf", Pf).commit();
    }

    public int getUserPf() {
        return mSharedPreferences.getInt("Pf", 0);
    }

    public void setUserwechat_auth(String wechat_auth) {
        mSharedPreferences.edit().putString("wechat_auth", wechat_auth).commit();
    }

    public String getUserwechat_auth() {
        return mSharedPreferences.getString("wechat_auth", "0");
    }

    public void setUseraop_auth(String aop_auth) {
        mSharedPreferences.edit().putString("aop_auth", aop_auth).commit();
    }

    public String getUseraop_auth() {
        return mSharedPreferences.getString("aop_auth", "0");
    }

    public void setShareLogo(String s_logo) {
        // The four share fields (logo, title, desc, link) are independent keys, each defaulting to
        // "" and untouched by loginOut.
        mSharedPreferences.edit().putString("s_logo", s_logo).commit();
    }

    public String getShareLogo() {
        return mSharedPreferences.getString("s_logo", "");
    }

    public void setShareTitle(String s_title) {
        mSharedPreferences.edit().putString("s_title", s_title).commit();
    }

    public String getShareTitle() {
        return mSharedPreferences.getString("s_title", "");
    }

    public void setShareDesc(String s_Desc) {
        mSharedPreferences.edit().putString("s_Desc", s_Desc).commit();
    }

    public String getShareDesc() {
        return mSharedPreferences.getString("s_Desc", "");
    }

    public void setShareLink(String s_Link) {
        mSharedPreferences.edit().putString("s_Link", s_Link).commit();
    }

    public String getShareLink() {
        return mSharedPreferences.getString("s_Link", "");
    }

    public void setnovelUrl(String novelUrl) {
        mSharedPreferences.edit().putString("novelUrl", novelUrl).commit();
    }

    public String getnovelUrl() {
        return mSharedPreferences.getString("novelUrl", "");
    }

    public void setnewslUrl(String newslUrl) {
        mSharedPreferences.edit().putString("newslUrl", newslUrl).commit();
    }

    public String getnewslUrl() {
        return mSharedPreferences.getString("newslUrl", "");
    }

    public void setEggTotal(String EggTotal) {
        mSharedPreferences.edit().putString("EggTotal", EggTotal).commit();
    }

    public String getEggTotal() {
        // The total is kept as a string, default "0", so callers that parse it as a number get "0"
        // when it is unset.
        return mSharedPreferences.getString("EggTotal", "0");
    }


    public void setInit(int init) {
        mSharedPreferences.edit().putInt("init", init).commit();
    }

    public int getInit() {
        return mSharedPreferences.getInt("init", 0);
    }

    public void setPlayMusic(int PlayMusic) {
        mSharedPreferences.edit().putInt("PlayMusic", PlayMusic).commit();
    }

    public int getPlayMusic() {
        return mSharedPreferences.getInt("PlayMusic", 0);
    }

    public void setistparent(int istparent) {
        mSharedPreferences.edit().putInt("istparent", istparent).commit();
    }

    public int getistparent() {
        // loginOut resets this to 0, the same value as its default.
        return mSharedPreferences.getInt("istparent", 0);
    }

    public void setCompany(int Company) {
        mSharedPreferences.edit().putInt("Company", Company).commit();
    }

    public int getCompany() {
        // Not reset by loginOut, unlike istparent and Devote.
        return mSharedPreferences.getInt("Company", 0);
    }

    public void setDevote(int Devote) {
        mSharedPreferences.edit().putInt("Devote", Devote).commit();
    }

    public int getDevote() {
        return mSharedPreferences.getInt("Devote", 0);
    }

    public void setparent_nickname(String parent_nickname) {
        mSharedPreferences.edit().putString("parent_nickname", parent_nickname).commit();
    }

    public String getparent_nickname() {
        return mSharedPreferences.getString("parent_nickname", "");
    }

    public void setparent_mobile(String parent_mobile) {
        mSharedPreferences.edit().putString("parent_mobile", parent_mobile).commit();
    }

    public String getparent_mobile() {
        return mSharedPreferences.getString("parent_mobile", "");
    }

    public void setCircle(int circle) {
        mSharedPreferences.edit().putInt("circle", circle).commit();
    }

    public int getCircle() {
        return mSharedPreferences.getInt("circle", 0);
    }


    //开屏广告
    public void setSplashType(int SplashType) {
        // The four ad-type settings that follow are plain ints defaulting to 0; loginOut resets
        // none of them.
        mSharedPreferences.edit().putInt("SplashType", SplashType).commit();
    }

    //开屏广告
    public int getSplashType() {
        return mSharedPreferences.getInt("SplashType", 0);
    }

    //banner位广告
    public void setBannerType(int BannerType) {
        mSharedPreferences.edit().putInt("BannerType", BannerType).commit();
    }

    //banner位广告
    public int getBannerType() {
        return mSharedPreferences.getInt("BannerType", 0);
    }

    //激励视频广告
    public void setJlshType(int JlshType) {
        mSharedPreferences.edit().putInt("JlshType", JlshType).commit();
    }

    //激励视频广告
    public int getJlshType() {
        return mSharedPreferences.getInt("JlshType", 0);
    }

    //插屏广告
    public void setCpggType(int CpggType) {
        mSharedPreferences.edit().putInt("CpggType", CpggType).commit();
    }

    //插屏广告
    public int getCpggTypee() {
        // Pairs with setCpggType through the shared "CpggType" key despite the different method
        // name.
        return mSharedPreferences.getInt("CpggType", 0);
    }


}
