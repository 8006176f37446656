/*
 * Response whose body is a list of the lowercase nested class body, each with title, desc, pic and
 * shareUrl getters. The field, its element type and its getter all share the name body.
 */
package com.app.bean.ydz;

import com.app.bean.ErrorBean;

import java.util.List;

/**
 * Reply of the articles to share for a reward: title, text, picture and the link shared.
 */
public class YzdListBean extends ErrorBean {
    private List<body> body;

    public List<body> getBody() {
        return body;
    }

    public static class body {
        private String title;
        private String desc;
        private String pic;
        private String shareUrl;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getPic() {
            return pic;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
