/*
 * Daily-earnings response: body is a list of ZzjSyListBody rows, each holding times and three
 * amount strings: myMoney, sonMoney and allMoney. The amounts stay strings, and nothing in this
 * class adds them up or compares them.
 */
package com.app.bean.zzj;

import com.app.bean.ErrorBean;

import java.util.List;

/**
 * Reply of the daily earnings: the user's own, what friends brought in, and the total.
 */
public class ZzjSyListBean extends ErrorBean {
    private List<ZzjSyListBody> body;

    public List<ZzjSyListBody> getBody() {
        return body;
    }

    public static class ZzjSyListBody {
        private String times;
        private String myMoney;
        private String sonMoney;
        private String allMoney;

        public String getTimes() {
            return times;
        }

        public String getMyMoney() {
            return myMoney;
        }

        public String getSonMoney() {
            return sonMoney;
        }

        public String getAllMoney() {
            return allMoney;
        }
    }
}
