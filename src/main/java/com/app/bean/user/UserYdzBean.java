/*
 * Wraps a body of the lower-case nested type body, which carries desc, qrcode and two records,
 * TodayBean and AllBean, each with six doubles in Son and Team groups. It has the same layout as
 * UserEarnBean but declares its own nested classes and adds what ErrorBean holds. A reader calls
 * getBody, then getToday or getAll, checking each for null, since nothing is set until the setters
 * run.
 */
package com.app.bean.user;

import com.app.bean.ErrorBean;

public class UserYdzBean extends ErrorBean {

    /**
     * The field and its type share the name body; the qualified form UserYdzBean.body names the
     * nested class.
     */
    private UserYdzBean.body body;

    public UserYdzBean.body getBody() {
        return body;
    }

    public void setBody(UserYdzBean.body body) {
        this.body = body;
    }

    /**
     * Static and named like a field; outside this class it must be written UserYdzBean.body.
     */
    public static class body {
        private String desc;
        private String qrcode;
        private TodayBean today;
        private AllBean all;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Returns the stored TodayBean itself, not a copy; it is null until setToday is called.
         */
        public TodayBean getToday() {
            return today;
        }

        public void setToday(TodayBean today) {
            this.today = today;
        }

        public AllBean getAll() {
            return all;
        }

        public void setAll(AllBean all) {
            this.all = all;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }
    }

    /**
     * A separate type from UserEarnBean.TodayBean despite identical fields, so values must be
     * copied field by field to move between them.
     */
    public static class TodayBean {

        /**
         * Counts are doubles, so an integer count of 5 reads back as 5.0, and unset fields read
         * 0.0.
         */
        private double todaySonNums;
        private double todaySonView;
        private double todaySonMoney;
        private double todayTeamNums;
        private double todayTeamView;
        private double todayTeamMoney;

        public double getTodaySonNums() {
            return todaySonNums;
        }

        public void setTodaySonNums(double todaySonNums) {
            this.todaySonNums = todaySonNums;
        }

        public double getTodaySonView() {
            return todaySonView;
        }

        public void setTodaySonView(double todaySonView) {
            this.todaySonView = todaySonView;
        }

        public double getTodaySonMoney() {
            return todaySonMoney;
        }

        public void setTodaySonMoney(double todaySonMoney) {
            this.todaySonMoney = todaySonMoney;
        }

        public double getTodayTeamNums() {
            return todayTeamNums;
        }

        public void setTodayTeamNums(double todayTeamNums) {
            this.todayTeamNums = todayTeamNums;
        }

        public double getTodayTeamView() {
            return todayTeamView;
        }

        public void setTodayTeamView(double todayTeamView) {
            this.todayTeamView = todayTeamView;
        }

        public double getTodayTeamMoney() {
            return todayTeamMoney;
        }

        public void setTodayTeamMoney(double todayTeamMoney) {
            this.todayTeamMoney = todayTeamMoney;
        }
    }

    /**
     * Holds the all-prefixed counterparts of the six TodayBean values. As in TodayBean, every
     * field starts at 0.0 and is set only through its setter.
     */
    public static class AllBean {

        private double allSonNums;
        private double allSonView;
        private double allSonMoney;
        private double allTeamNums;
        private double allTeamView;
        /**
         * Money values are doubles, so binary rounding applies: 0.1 plus 0.2 gives
         * 0.30000000000000004, and display needs rounding.
         */
        private double allTeamMoney;

        public double getAllSonNums() {
            return allSonNums;
        }

        public void setAllSonNums(double allSonNums) {
            this.allSonNums = allSonNums;
        }

        public double getAllSonView() {
            return allSonView;
        }

        public void setAllSonView(double allSonView) {
            this.allSonView = allSonView;
        }

        public double getAllSonMoney() {
            return allSonMoney;
        }

        public void setAllSonMoney(double allSonMoney) {
            this.allSonMoney = allSonMoney;
        }

        public double getAllTeamNums() {
            return allTeamNums;
        }

        public void setAllTeamNums(double allTeamNums) {
            this.allTeamNums = allTeamNums;
        }

        public double getAllTeamView() {
            return allTeamView;
        }

        public void setAllTeamView(double allTeamView) {
            this.allTeamView = allTeamView;
        }

        public double getAllTeamMoney() {
            return allTeamMoney;
        }

        public void setAllTeamMoney(double allTeamMoney) {
            this.allTeamMoney = allTeamMoney;
        }
    }
}
