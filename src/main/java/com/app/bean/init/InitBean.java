/*
 * Response bean wrapping an init body that extends ErrorBean. The body holds the Android download
 * url, an update status, the latest version string, a NoticeBean and an app status. Getters and
 * setters only store values, so any value that was never set reads as null or zero.
 */
package com.app.bean.init;

import com.app.bean.ErrorBean;
import com.app.bean.gg.NoticeBean;

public class InitBean extends ErrorBean {

    /**
     * Null until set, so any read of its fields must check it first.
     */
    private init body;

    public init getBody() {
        return body;
    }

    public void setBody(init body) {
        this.body = body;
    }

    /**
     * Static nested type named init, used as it stands. It can be created without an outer
     * InitBean.
     */
    public static class init {
        private String androidDownUrl; //下载地址
        /**
         * An int rather than a boolean, so any value the caller supplies is stored.
         */
        private int androidUpStatus; //是否更新
        private String version; //最新版本
        /**
         * Null unless set, so callers must check it before reading the notice.
         */
        private NoticeBean notice; //  系统公告
        private int appStatus; //app状态

        public NoticeBean getNotice() {
            return notice;
        }

        public void setNotice(NoticeBean notice) {
            this.notice = notice;
        }

        public String getAndroidDownUrl() {
            return androidDownUrl;
        }

        public void setAndroidDownUrl(String androidDownUrl) {
            this.androidDownUrl = androidDownUrl;
        }

        public int getAndroidUpStatus() {
            return androidUpStatus;
        }

        public void setAndroidUpStatus(int androidUpStatus) {
            this.androidUpStatus = androidUpStatus;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getAppStatus() {
            return appStatus;
        }

        public void setAppStatus(int appStatus) {
            this.appStatus = appStatus;
        }
    }
}
