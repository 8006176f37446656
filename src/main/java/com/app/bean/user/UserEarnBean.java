/*
 * Holds a desc string, a qrcode string and two nested records, TodayBean and AllBean. Each record
 * has six doubles in a Son group and a Team group of Nums, View and Money. Unlike the other
 * wrapper types it does not extend ErrorBean. today and all stay null until set, so a reader must
 * check each before reading its values, while the doubles inside default to 0.0.
 */
package com.app.bean.user;

/**
 * @Description: 收益统计
 */

public class UserEarnBean {

    private String desc;
    private TodayBean today;
    private AllBean all;

    private String qrcode;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored TodayBean itself, so setting values on the returned object changes this
     * bean.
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

    /**
     * Static, so it can be created without a UserEarnBean. Its six fields start at 0.0, which a
     * reader cannot tell apart from a value set to zero.
     */
    public static class TodayBean {

        /**
         * Counts are kept as doubles, so a count of 3 reads as 3.0 and needs a cast or format to
         * show as an integer.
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
     * Has the same six-field layout as TodayBean with an all prefix, but it is a separate type, so
     * a TodayBean cannot be assigned to an AllBean field.
     */
    public static class AllBean {

        private double allSonNums;
        private double allSonView;
        private double allSonMoney;
        private double allTeamNums;
        private double allTeamView;
        /**
         * Money values are doubles, so a sum such as 0.1 plus 0.2 yields 0.30000000000000004, and
         * display needs rounding.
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
