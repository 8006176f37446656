/*
 * Holds the same title and info pair as NoticeBean, but inside an ErrorBean reply, so code and msg
 * come with it. getBody is null when the reply has none.
 */
package com.app.bean.notice;

import com.app.bean.ErrorBean;

import java.util.List;

/**
 * Reply of the notice and guide lists: a title and its HTML text each.
 */
public class NoticeListBean extends ErrorBean {
    private List<NoticeList> body;

    public List<NoticeList> getBody() {
        return body;
    }

    public static class NoticeList {
        private String title;
        private String info;

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }
    }
}
