/*
 * Wraps a body of the nested type codeBean, which carries fourteen String fields with accessors
 * and no logic. The outer class adds only body to what ErrorBean holds. A caller gets body first
 * and must check it for null before reading any field.
 */
package com.app.bean.user;

import com.app.bean.ErrorBean;

public class UserCodeBean extends ErrorBean {

    /**
     * This field is public and is also reached through getBody and setBody; both paths read and
     * write the same field.
     */
    public codeBean body;

    public codeBean getBody() {
        return body;
    }

    public void setBody(codeBean body) {
        this.body = body;
    }

    /**
     * Static and named in lower case. It can be built without an outer UserCodeBean and is written
     * as UserCodeBean.codeBean outside this class.
     */
    public static class codeBean {

        private String sons;
        private String foods;
        private String code;
        private String today_sons;
        private String today_h_sons;
        /**
         * today_money and total_money are text, so a value such as "12.30" must be parsed before
         * it can be added or compared. Nothing here ties a today_ value to its total_ counterpart.
         */
        private String today_money;
        private String total_sons;
        private String total_h_sons;
        private String total_money;
        private String qrcode;
        private String desc;
        private String qrcodeBg;

        public String getTeams() {
            return teams;
        }

        public void setTeams(String teams) {
            this.teams = teams;
        }

        /**
         * teams and qrcodeDesc are declared among the accessors rather than with the other fields;
         * their position has no effect on behaviour.
         */
        private String teams;

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getQrcodeBg() {
            return qrcodeBg;
        }

        public void setQrcodeBg(String qrcodeBg) {
            this.qrcodeBg = qrcodeBg;
        }

        public String getQrcodeDesc() {
            return qrcodeDesc;
        }

        public void setQrcodeDesc(String qrcodeDesc) {
            this.qrcodeDesc = qrcodeDesc;
        }

        private String qrcodeDesc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getSons() {
            return sons;
        }

        public void setSons(String sons) {
            this.sons = sons;
        }

        public String getFoods() {
            return foods;
        }

        public void setFoods(String foods) {
            this.foods = foods;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getToday_sons() {
            return today_sons;
        }

        public void setToday_sons(String today_sons) {
            this.today_sons = today_sons;
        }

        public String getToday_h_sons() {
            return today_h_sons;
        }

        public void setToday_h_sons(String today_h_sons) {
            this.today_h_sons = today_h_sons;
        }

        public String getToday_money() {
            return today_money;
        }

        public void setToday_money(String today_money) {
            this.today_money = today_money;
        }

        public String getTotal_sons() {
            return total_sons;
        }

        public void setTotal_sons(String total_sons) {
            this.total_sons = total_sons;
        }

        public String getTotal_h_sons() {
            return total_h_sons;
        }

        public void setTotal_h_sons(String total_h_sons) {
            this.total_h_sons = total_h_sons;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }
    }
}
