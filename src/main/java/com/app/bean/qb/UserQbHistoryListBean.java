/*
 * Read-only reply. money and dmoney are strings, so the amount asked and the amount paid are
 * compared or shown as text unless they are parsed.
 */
package com.app.bean.qb;

import com.app.bean.ErrorBean;

import java.util.List;

/**
 * Reply of the withdrawal history: amount asked, amount paid, state and time.
 */
public class UserQbHistoryListBean extends ErrorBean {
    private List<UserQbHistoryLisy> body;

    public List<UserQbHistoryLisy> getBody() {
        return body;
    }

    public static class UserQbHistoryLisy {
        private String money;
        private String dmoney;
        private String statusName;
        /**
         * A long, unlike the string addtime in other replies. A missing value reads as 0.
         */
        private long addtime;

        public String getMoney() {
            return money;
        }

        public String getDmoney() {
            return dmoney;
        }

        public String getStatusName() {
            return statusName;
        }

        public long getAddtime() {
            return addtime;
        }
    }
}
