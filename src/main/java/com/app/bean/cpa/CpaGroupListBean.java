/*
 * getBody returns the list as parsed, or null when the reply has none. Each group supplies a cpid
 * and a display name for its tab.
 */
package com.app.bean.cpa;

import com.app.bean.ErrorBean;

import java.util.List;

/**
 * Reply of the CPA groups: one tab per group.
 */
public class CpaGroupListBean extends ErrorBean {
    private List<CpaGroupList> body;

    public List<CpaGroupList> getBody() {
        return body;
    }

    public static class CpaGroupList {
        private String cpid;
        private String name;

        public String getCpid() {
            return cpid;
        }

        public String getName() {
            return name;
        }
    }
}
