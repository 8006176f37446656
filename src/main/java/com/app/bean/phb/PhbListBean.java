/*
 * Wraps a body that holds a descPic string, a list of PhBListItem entries and one Rank record, all
 * as plain values with getters and setters and no logic. A caller reads getBody, then getList for
 * the entries and getRank for the single Rank. Each step may return null when nothing was set, so
 * each level needs a check before the next. The three nested types are static, so each can be
 * built and filled on its own without an outer PhbListBean instance.
 */
package com.app.bean.phb;

import com.app.bean.ErrorBean;

import java.util.List;

/**
 * Extends ErrorBean, so whatever ErrorBean holds travels in the same object as body.
 */
public class PhbListBean extends ErrorBean{
  /**
   * Package-private, so code in com.app.bean.phb can read or replace body directly without going
   * through setBody.
   */
  PhbListBody body;

    public PhbListBody getBody() {
        return body;
    }

    public void setBody(PhbListBody body) {
        this.body = body;
    }

    /**
     * Groups the three parts of the body. No accessor copies, so getList hands back the very List
     * stored by setList, and changes made through it show in later calls.
     */
    public  static  class  PhbListBody
    {
        private  String descPic;

        public String getDescPic() {
            return descPic;
        }

        public void setDescPic(String descPic) {
            this.descPic = descPic;
        }

        public List<PhBListItem> getList() {
            return list;
        }

        public void setList(List<PhBListItem> list) {
            this.list = list;
        }

        /**
         * Declared after its accessors, which Java allows. Like rank below it, this field is
         * package-private, unlike descPic.
         */
        List<PhBListItem>list;
        Rank rank;

        public Rank getRank() {
            return rank;
        }

        public void setRank(Rank rank) {
            this.rank = rank;
        }
    }

    /**
     * Holds one record with dsc, sons, headimg, rank and eggs_total, every field a String. Its
     * inner rank field is distinct from PhbListBody.rank, which holds this whole object.
     */
    public static class  Rank{
        private String dsc;
        public String getDsc() {
            return dsc;
        }
        public void setDsc(String dsc) {
            this.dsc = dsc;
        }

        public String getSons() {
            return sons;
        }

        public void setSons(String sons) {
            this.sons = sons;
        }

        private String sons;
        private String headimg;
        private String rank;
        /**
         * Counts are stored as text, so a value such as "1200" must be parsed before arithmetic,
         * and a caller that parses must handle null or non-numeric text.
         */
        private String eggs_total;
        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getEggs_total() {
            return eggs_total;
        }

        public void setEggs_total(String eggs_total) {
            this.eggs_total = eggs_total;
        }
    }

    /**
     * Holds one entry of the list. It repeats dsc, sons, headimg and eggs_total from Rank under
     * the same names, but it is a separate type, so one cannot be passed where the other is
     * expected.
     */
    public  static class  PhBListItem{
        private String id;

        public String getDsc() {
            return dsc;
        }

        public void setDsc(String dsc) {
            this.dsc = dsc;
        }

        public String getSons() {
            return sons;
        }

        public void setSons(String sons) {
            this.sons = sons;
        }

        private String dsc;
        private String sons;
        private String code;
        private String parent;
        private String foods;
        /**
         * eggs, eggs_total and eggs_use are three independent strings. Nothing here keeps any
         * relation between them, so setting one leaves the others as they were.
         */
        private String eggs;
        private String eggs_total;
        private String eggs_use;
        /**
         * money is text like the counts, so "3.50" stays exactly as received and needs parsing
         * before arithmetic.
         */
        private String money;
        private String parent_nickname;
        private String nickname;
        private String headimg;
        private String mobile;
        private String pass;
        private String tpass;
        private String sex;
        private String level;
        private String status;
        private String addtime;
        private String islogin;
        private String secret_parent_see;
        private String secret_son_see;
        private String wechat_auth;
        /**
         * wx_openid and aop_user_id are typed Object, unlike every other field in this class. They
         * hold whatever value was set, of any type or null, so a reader must check the type before
         * casting.
         */
        private Object wx_openid;
        private Object aop_user_id;
        private String aop_auth;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getParent() {
            return parent;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }

        public String getFoods() {
            return foods;
        }

        public void setFoods(String foods) {
            this.foods = foods;
        }

        public String getEggs() {
            return eggs;
        }

        public void setEggs(String eggs) {
            this.eggs = eggs;
        }

        public String getEggs_total() {
            return eggs_total;
        }

        public void setEggs_total(String eggs_total) {
            this.eggs_total = eggs_total;
        }

        public String getEggs_use() {
            return eggs_use;
        }

        public void setEggs_use(String eggs_use) {
            this.eggs_use = eggs_use;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getParent_nickname() {
            return parent_nickname;
        }

        public void setParent_nickname(String parent_nickname) {
            this.parent_nickname = parent_nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public String getTpass() {
            return tpass;
        }

        public void setTpass(String tpass) {
            this.tpass = tpass;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getIslogin() {
            return islogin;
        }

        public void setIslogin(String islogin) {
            this.islogin = islogin;
        }

        public String getSecret_parent_see() {
            return secret_parent_see;
        }

        public void setSecret_parent_see(String secret_parent_see) {
            this.secret_parent_see = secret_parent_see;
        }

        public String getSecret_son_see() {
            return secret_son_see;
        }

        public void setSecret_son_see(String secret_son_see) {
            this.secret_son_see = secret_son_see;
        }

        public String getWechat_auth() {
            return wechat_auth;
        }

        public void setWechat_auth(String wechat_auth) {
            this.wechat_auth = wechat_auth;
        }

        /**
         * Returns the stored Object unchanged, so casting it to String fails at run time if a
         * value of a different type was set.
         */
        public Object getWx_openid() {
            return wx_openid;
        }

        public void setWx_openid(Object wx_openid) {
            this.wx_openid = wx_openid;
        }

        public Object getAop_user_id() {
            return aop_user_id;
        }

        public void setAop_user_id(Object aop_user_id) {
            this.aop_user_id = aop_user_id;
        }

        public String getAop_auth() {
            return aop_auth;
        }

        public void setAop_auth(String aop_auth) {
            this.aop_auth = aop_auth;
        }
    }


}
