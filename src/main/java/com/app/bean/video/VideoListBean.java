/*
 * Holds a video list response: body carries a list of videoList items plus a site object of string
 * settings, and the class inherits ErrorBean's members. An item can hold a playable video's urls
 * and texts, int flags isAd, isSdk and isGd, and an attached NativeUnifiedADData object. site
 * offers one conversion, formatScreenNums, which turns its screenNums string into an int. All
 * other members only store and return values.
 */
package com.app.bean.video;

import com.app.bean.ErrorBean;
import com.app.utils.StringUtil;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;
import java.util.List;

public class VideoListBean extends ErrorBean {
    /**
     * The field and the nested class share the name body; inside this class the type body resolves
     * to the nested class.
     */
    private body body;

    public static class body
    {
        /**
         * Null until setList runs; no empty list is created, so callers check for null before
         * iterating.
         */
        private List<videoList> list;
        private site site;

        public List<videoList> getList() {
            return list;
        }

        public void setList(List<videoList> list) {
            this.list = list;
        }

        public site getSite() {
            return site;
        }

        public void setSite(site site) {
            this.site = site;
        }
    }

    public static class videoList implements Serializable
    {
        private String id;
        private String ad_url;
        private String btn_title;
        private int isGd;
        /**
         * isAd, isSdk and isGd are int flags that stay 0 when unset; nothing here ties them to
         * whether ad is filled.
         */
        private int isAd;
        private int isSdk;
        private String title;
        private String cover_url;
        /**
         * Holds the ad object itself; it is null until setAd runs.
         */
        private NativeUnifiedADData  ad;
        private String play_url;
        private String avatar_thumb;
        private String nickname;
        private String desc;
        private int v_type;
        private int isCollect;
        /**
         * Starts at "0" rather than null, so an item whose data lacks the count still reads as a
         * number; setCollectNums(null) undoes that.
         */
        private String collectNums = "0";

        public String getBtn_title() {
            return btn_title;
        }

        public void setBtn_title(String btn_title) {
            this.btn_title = btn_title;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public int getIsGd() {
            return isGd;
        }

        public void setIsGd(int isGd) {
            this.isGd = isGd;
        }

        public int getIsSdk() {
            return isSdk;
        }

        public void setIsSdk(int isSdk) {
            this.isSdk = isSdk;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public NativeUnifiedADData getAd() {
            return ad;
        }

        public void setAd(NativeUnifiedADData ad) {
            this.ad = ad;
        }

        public int getV_type() {
            return v_type;
        }

        public void setV_type(int v_type) {
            this.v_type = v_type;
        }

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAvatar_thumb() {
            return avatar_thumb;
        }

        public void setAvatar_thumb(String avatar_thumb) {
            this.avatar_thumb = avatar_thumb;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }



        public int getIsAd() {
            return isAd;
        }

        public void setIsAd(int isAd) {
            this.isAd = isAd;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Alias of getPlay_url that reads the same play_url field.
         */
        public String getFile() {
            return play_url;
        }

        /**
         * Alias of setPlay_url; whichever of the two setters runs last decides play_url.
         */
        public void setFile(String play_url) {
            this.play_url = play_url;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public String getCollectNums() {
            return collectNums;
        }

        public void setCollectNums(String collectNums) {
            this.collectNums = collectNums;
        }
    }



    public static class  site
    {
        /**
         * Kept as text; formatScreenNums gives the int value.
         */
        private String screenNums;
        private String dnums_foods;
        private String sdk_foods;
        private String sec;
        private String sec_foods;
        private String tnums;
        private String tnums_foods;


        /**
         * Returns 0 when StringUtil.isEmptyString reports screenNums empty. Otherwise it parses
         * the text with Integer.valueOf and unboxes it, so "3" gives 3, while "3.5" or " 3" throws
         * NumberFormatException to the caller.
         */
        public int formatScreenNums() {
            if (StringUtil.isEmptyString(getScreenNums())) {
                return 0;
            } else {
                return Integer.valueOf(getScreenNums());
            }
        }
        public String getScreenNums() {
            return screenNums;
        }

        public void setScreenNums(String screenNums) {
            this.screenNums = screenNums;
        }







        public String getDnums_foods() {
            return dnums_foods;
        }

        public void setDnums_foods(String dnums_foods) {
            this.dnums_foods = dnums_foods;
        }

        public String getSdk_foods() {
            return sdk_foods;
        }

        public void setSdk_foods(String sdk_foods) {
            this.sdk_foods = sdk_foods;
        }

        public String getSec() {
            return sec;
        }

        public void setSec(String sec) {
            this.sec = sec;
        }

        public String getSec_foods() {
            return sec_foods;
        }

        public void setSec_foods(String sec_foods) {
            this.sec_foods = sec_foods;
        }

        public String getTnums() {
            return tnums;
        }

        public void setTnums(String tnums) {
            this.tnums = tnums;
        }

        public String getTnums_foods() {
            return tnums_foods;
        }

        public void setTnums_foods(String tnums_foods) {
            this.tnums_foods = tnums_foods;
        }
    }

    /**
     * Null until setBody runs, so callers check it before reaching the list or site.
     */
    public body getBody() {
        return body;
    }

    public void setBody(body body) {
        this.body = body;
    }
}
