/*
 * Models a summary response: ErrorBean status fields plus a body of earnings figures, counts,
 * explanatory texts and a list of level-to-rate pairs. Every value is a String, so numeric JSON
 * arrives as its text and callers parse it themselves. When parsed through Convert, a JSON null in
 * any of these string fields becomes an empty string, while a missing key leaves the field null.
 * Gson matches fields to keys by their exact names, so renaming a field silently drops its value.
 */
package com.app.bean.zzj;

import com.app.bean.ErrorBean;

import java.util.List;

public class ZzjResponeBean extends ErrorBean
{
    private ZzjRespne body;

    public ZzjRespne getBody()
    {
        return body;
    }

    public void setBody(ZzjRespne body)
    {
        this.body = body;
    }

    /**
     * Body object. The accessors are plain field reads and writes, so no figure is checked or
     * converted here. An empty string can mean either a JSON null or an actual empty value.
     */
    public static class ZzjRespne
    {
        /**
         * 待领取
         */
        private String wait_nums;
        /**
         * 我贡献的鸡次数
         */
        private String hchicken;
        /**
         * 我的分成比例
         */
        private String per_lv;
        /**
         * 我累计收益
         */
        private String total_money;
        /**
         * 我昨日收益
         */
        private String yesday_money;
        /**
         * 我的钱包
         */
        private String my_money;
        /**
         * 累计
         */
        private String all_nums;
        /**
         * 今日
         */
        private String today_nums;
        /**
         * 今日贡献值
         */
        private String today_devote;

        /**
         * 直播间吃鸡弹幕说明
         */
        private String chicken_msg;

        /**
         * 分红包说明
         */
        private String separate_msg;

        /**
         * 贡献值排行活动说明
         */
        private String devote_msg;

        /**
         * 分享视频转发 说明
         */
        private String video_msg;

        /**
         * 等级分成集合
         */
        private List<rate> rate;

        /**
         * 昨日贡献值
         */
        private String yesday_devote;

        /**
         * 昨日排名奖励
         */
        private String devote_money;

        /**
         * 温馨提示
         */
        private String whatchicken;

        /**
         * 内部会员
         */
        private String devote_status;

        /**
         * 线下陪玩等级说明
         */
        private String devote_lv;

        public String getToday_devote()
        {
            return today_devote;
        }

        public void setToday_devote(String today_devote)
        {
            this.today_devote = today_devote;
        }

        public String getVideo_msg()
        {
            return video_msg;
        }

        public void setVideo_msg(String video_msg)
        {
            this.video_msg = video_msg;
        }

        public String getChicken_msg()
        {
            return chicken_msg;
        }

        public void setChicken_msg(String chicken_msg)
        {
            this.chicken_msg = chicken_msg;
        }

        public String getSeparate_msg()
        {
            return separate_msg;
        }

        public void setSeparate_msg(String separate_msg)
        {
            this.separate_msg = separate_msg;
        }

        public String getDevote_msg()
        {
            return devote_msg;
        }

        public void setDevote_msg(String devote_msg)
        {
            this.devote_msg = devote_msg;
        }

        /**
         * Reads the JSON key rate as an array of objects that each carry rate and lv strings. It
         * is null when that key is absent, and Convert's empty-string rule does not apply to the
         * list itself.
         */
        public List<rate> getRate()
        {
            return rate;
        }

        public void setRate(List<rate> rate)
        {
            this.rate = rate;
        }

        public String getYesday_devote()
        {
            return yesday_devote;
        }

        public void setYesday_devote(String yesday_devote)
        {
            this.yesday_devote = yesday_devote;
        }

        public String getDevote_money()
        {
            return devote_money;
        }

        public void setDevote_money(String devote_money)
        {
            this.devote_money = devote_money;
        }

        /**
         * Returned as the raw string the server sent, so any comparison against it must allow for
         * the empty string Convert substitutes for null.
         */
        public String getDevote_status()
        {
            return devote_status;
        }

        public void setDevote_status(String devote_status)
        {
            this.devote_status = devote_status;
        }

        public String getDevote_lv()
        {
            return devote_lv;
        }

        public void setDevote_lv(String devote_lv)
        {
            this.devote_lv = devote_lv;
        }

        public String getYesday_money()
        {
            return yesday_money;
        }

        public void setYesday_money(String yesday_money)
        {
            this.yesday_money = yesday_money;
        }

        public String getMy_money()
        {
            return my_money;
        }

        public void setMy_money(String my_money)
        {
            this.my_money = my_money;
        }

        public String getTotal_money()
        {
            return total_money;
        }

        public void setTotal_money(String total_money)
        {
            this.total_money = total_money;
        }

        public String getAll_nums()
        {
            return all_nums;
        }

        public void setAll_nums(String all_nums)
        {
            this.all_nums = all_nums;
        }

        public String getToday_nums()
        {
            return today_nums;
        }

        public void setToday_nums(String today_nums)
        {
            this.today_nums = today_nums;
        }

        public String getWait_nums()
        {
            return wait_nums;
        }

        public void setWait_nums(String wait_nums)
        {
            this.wait_nums = wait_nums;
        }

        public String getWhatchicken()
        {
            return whatchicken;
        }

        public void setWhatchicken(String whatchicken)
        {
            this.whatchicken = whatchicken;
        }

        public String getHchicken()
        {
            return hchicken;
        }

        public void setHchicken(String hchicken)
        {
            this.hchicken = hchicken;
        }

        /**
         * Stays text, so a value such as 0.3 must be parsed by the caller. An empty string from a
         * JSON null will make Double.parseDouble throw.
         */
        public String getPer_lv()
        {
            return per_lv;
        }

        public void setPer_lv(String per_lv)
        {
            this.per_lv = per_lv;
        }
    }

    /**
     * One entry of the body's rate list, pairing a level with its share. The nested class and its
     * field share the name rate, which is harmless for Gson because each field is matched only
     * within its own class: the body's rate key fills the list, and each element's rate key fills
     * this String.
     */
    public static class rate
    {
        /**
         * 比例
         */
        private String rate;

        /**
         * 等级
         */
        private String lv;

        /**
         * Returns the ratio text as sent, so "0.1" stays the string "0.1". An empty string means
         * the server sent null.
         */
        public String getRate()
        {
            return rate;
        }

        public void setRate(String rate)
        {
            this.rate = rate;
        }

        public String getLv()
        {
            return lv;
        }

        public void setLv(String lv)
        {
            this.lv = lv;
        }
    }
}
