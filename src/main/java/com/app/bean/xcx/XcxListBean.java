/*
 * Response listing items that are either articles or mini-programs. Each XcxListItem carries id,
 * title, desc and pic for display, plus url with mins for an article, or appid for a mini-program.
 * All fields have getters only.
 */
package com.app.bean.xcx;

import com.app.bean.ErrorBean;

import java.util.List;

/**
 * Reply of the mini-program and article list. An article (url) is read for mins minutes; a
 * mini-program is opened by its appid.
 */
public class XcxListBean extends ErrorBean {
    private List<XcxListItem> body;

    public List<XcxListItem> getBody() {
        return body;
    }

    public static class XcxListItem {
        private String id;
        private String title;
        private String desc;
        private String pic;
        private String url;
        /**
         * mins is a string, so a reading timer has to parse it into a number before using it.
         */
        private String mins;
        private String appid;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getMins() {
            return mins;
        }

        public String getAppid() {
            return appid;
        }
    }
}
