/*
 * nid is a string, so it is matched as text rather than as a number. icon and url are strings too,
 * and getBody is null when the reply has none.
 */
package com.app.bean.menu;

import com.app.bean.ErrorBean;

import java.util.List;

/**
 * Reply of the home menu: one icon per entry; nid tells the app what the entry opens.
 */
public class MenuListBean extends ErrorBean {
    private List<MenuListItem> body;

    public List<MenuListItem> getBody() {
        return body;
    }

    public static class MenuListItem {
        private String nid;
        private String icon;
        private String url;

        public String getNid() {
            return nid;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
