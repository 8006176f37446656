/*
 * Holds the user profile carried in the body of a login response as private fields, each with a
 * getter and a setter. Most values are kept as strings, including counts and amounts such as money
 * and foods, so callers parse them and must expect null when a value was never set. The int and
 * float fields default to 0 when never set, which reads the same as a real 0. One field, newslUrl,
 * is reached through two accessor pairs, and share nests a UserSharedBean. No method checks or
 * converts its input.
 */
package com.app.bean.user.respone;

import com.app.bean.user.UserSharedBean;

/**
 * 接口  登录成功返回bean
 */

public class UserInfoBean {

	

	/**
	 * The identifier is kept as text; nothing here checks its format or its uniqueness.
	 */
	private String id;
    private String code;
    private String parent;
    /**
     * foods and money stay strings, so code that adds or compares them must parse first, and a
     * null or non-numeric value fails in that code, not here.
     */
    private String foods;
    private String money;
    private String parent_nickname;
    private String parent_mobile;
    private String nickname;
    private String headimg;
    private String mobile;
    private String pass;
    private String tpass;
    private String sex;
    private String level;
    /**
     * status is a primitive int, so a response without it leaves 0 rather than null.
     */
    private int status;
    private String addtime;
    private String islogin;
    private String feed_time;
    private String secret_parent_see;
    private String secret_son_see;
    private String total_level;
    private String eggs_total;
    private String total_foods;
    private String feed_foods;
    private String aop_auth;
    private String wechat_auth;
    /**
     * The nested bean is kept by reference, so getShare returns the same object setShare stored
     * and changes made through it show here too.
     */
    private UserSharedBean share;
    private String sons;

    private String user_level_eggs;
	private String level_eggs_total;

    
    
    /**
     * Backing field for both getNewslUrl/setNewslUrl and getNewsUrl/setNewsUrl; whichever setter
     * runs last decides the value that both getters return.
     */
    private String newslUrl;
	private String skin;
	private String novelUrl;

	private String eggs;
	private String level_per;
	private String foods_per;

	/**
	 * logout, feed_type, devote, isRedPack and istparent are ints that stay 0 until set, and no
	 * code here limits their range.
	 */
	private int logout;

	/**
	 * A float keeps a fraction such as 12.5, but binary float rounding applies to values like 0.1;
	 * it is 0.0 when unset.
	 */
	private float yestoday_money;

	private String one_feed_time;

	private int feed_type;

	private int devote;

	private int isRedPack;

	private int istparent;

	private String levelRedpack;

	public String getLevelRedpack() {
		return levelRedpack;
	}

	public void setLevelRedpack(String levelRedpack) {
		this.levelRedpack = levelRedpack;
	}

	public int getDevote() {
		return devote;
	}

	public void setDevote(int devote) {
		this.devote = devote;
	}

	public int getFeed_type() {
		return feed_type;
	}

	public void setFeed_type(int feed_type) {
		this.feed_type = feed_type;
	}

	public String getOne_feed_time() {
		return one_feed_time;
	}

	public void setOne_feed_time(String one_feed_time) {
		this.one_feed_time = one_feed_time;
	}

	public int getIstparent() {
		return istparent;
	}

	public void setIstparent(int istparent) {
		this.istparent = istparent;
	}

	public int getIsRedPack() {
		return isRedPack;
	}

	public void setIsRedPack(int isRedPack) {
		this.isRedPack = isRedPack;
	}

	public String getSons() {
		return sons;
	}

	public void setSons(String sons) {
		this.sons = sons;
	}

	public float getYestoday_money() {
		return yestoday_money;
	}

	public void setYestoday_money(float yestoday_money) {
		this.yestoday_money = yestoday_money;
	}

	public int getLogout() {
		return logout;
	}

	public void setLogout(int logout) {
		this.logout = logout;
	}

	public String getFoods_per() {
		return foods_per;
	}

	public void setFoods_per(String foods_per) {
		this.foods_per = foods_per;
	}

	public String getLevel_per() {
		return level_per;
	}

	public void setLevel_per(String level_per) {
		this.level_per = level_per;
	}

	public String getEggs() {
		return eggs;
	}

	public void setEggs(String eggs) {
		this.eggs = eggs;
	}
	
	
	
    public String getNewslUrl() {
		return newslUrl;
	}

	public void setNewslUrl(String newslUrl) {
		this.newslUrl = newslUrl;
	}

	public String getSkin() {
		return skin;
	}

	public void setSkin(String skin) {
		this.skin = skin;
	}

	public String getNovelUrl() {
		return novelUrl;
	}

	public void setNovelUrl(String novelUrl) {
		this.novelUrl = novelUrl;
	}

	/**
	 * Alias of getNewslUrl that returns the same newslUrl field.
	 */
	public String getNewsUrl() {
		return newslUrl;
	}

	/**
	 * Alias of setNewslUrl that writes newslUrl, so setNewsUrl("a") followed by getNewslUrl()
	 * returns "a".
	 */
	public void setNewsUrl(String newslUrl) {
		this.newslUrl = newslUrl;
	}
	
	
	

	public String getUser_level_eggs() {
		return user_level_eggs;
	}

	public void setUser_level_eggs(String user_level_eggs) {
		this.user_level_eggs = user_level_eggs;
	}

	public String getLevel_eggs_total() {
		return level_eggs_total;
	}

	public void setLevel_eggs_total(String level_eggs_total) {
		this.level_eggs_total = level_eggs_total;
	}

	/**
	 * Returns the stored UserSharedBean reference, or null if setShare was never called.
	 */
	public UserSharedBean getShare() {
		return share;
	}

	public void setShare(UserSharedBean share) {
		this.share = share;
	}

	public String getWechat_auth() {
		return wechat_auth;
	}

	public void setWechat_auth(String wechat_auth) {
		this.wechat_auth = wechat_auth;
	}

	public String getAop_auth() {
		return aop_auth;
	}

	public void setAop_auth(String aop_auth) {
		this.aop_auth = aop_auth;
	}

	public String getFeed_foods() {
		return feed_foods;
	}

	public void setFeed_foods(String feed_foods) {
		this.feed_foods = feed_foods;
	}

	public String getTotal_foods() {
		return total_foods;
	}

	public void setTotal_foods(String total_foods) {
		this.total_foods = total_foods;
	}

	public String getEggs_total() {
		return eggs_total;
	}

	public void setEggs_total(String eggs_total) {
		this.eggs_total = eggs_total;
	}

	public String getTotal_level() {
		return total_level;
	}

	public void setTotal_level(String total_level) {
		this.total_level = total_level;
	}

	public String getFeed_time() {
		return feed_time;
	}

	public void setFeed_time(String feed_time) {
		this.feed_time = feed_time;
	}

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

	public String getParent_mobile() {
		return parent_mobile;
	}

	public void setParent_mobile(String parent_mobile) {
		this.parent_mobile = parent_mobile;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	/**
	 * islogin is a string rather than a boolean, so callers compare its text themselves.
	 */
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


}
