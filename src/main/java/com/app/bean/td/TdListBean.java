/*
 * Team-page response: body wraps two counts and the UserInfoBean rows for the page asked, all
 * reached through getters with no setters.
 */
package com.app.bean.td;

import com.app.bean.ErrorBean;
import com.app.bean.user.respone.UserInfoBean;

import java.util.List;

/**
 * Reply of the team page: the friends or team members asked for, and how many of each there are.
 */
public class TdListBean extends ErrorBean {
    private TdListBody body;

    public TdListBody getBody() {
        return body;
    }

    public static class TdListBody {
        /**
         * count1 and count2 are kept as strings, and nothing here converts them to numbers.
         */
        private String count1;
        private String count2;
        private List<UserInfoBean> list;

        public String getCount1() {
            return count1;
        }

        public String getCount2() {
            return count2;
        }

        public List<UserInfoBean> getList() {
            return list;
        }
    }
}
