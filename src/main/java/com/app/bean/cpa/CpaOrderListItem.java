/*
 * Read-only reply with one entry per submitted CPA order. Every field, addtime included, is a
 * string and is shown or parsed by the caller.
 */
package com.app.bean.cpa;

import com.app.bean.ErrorBean;

import java.util.List;

/**
 * Reply of the user's CPA orders. pics holds the uploaded picture urls joined by commas.
 */
public class CpaOrderListItem extends ErrorBean {
    private List<CpaOrderList> body;

    public List<CpaOrderList> getBody() {
        return body;
    }

    public static class CpaOrderList {
        private String sn;
        private String title;
        private String pic;
        /**
         * Split on commas to get the urls: "u1,u2" gives two. An empty string still gives one
         * empty element, and a null must be checked before splitting.
         */
        private String pics;
        private String mobile;
        private String nickname;
        private String statusName;
        private String reson;
        /**
         * A string here, while the withdrawal history carries addtime as a long.
         */
        private String addtime;

        public String getSn() {
            return sn;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getPics() {
            return pics;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getReson() {
            return reson;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
