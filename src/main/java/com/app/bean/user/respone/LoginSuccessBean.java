/*
 * Login response holder: it inherits ErrorBean's members and adds a banner bean and a UserInfoBean
 * body, each null until its setter runs.
 */
package com.app.bean.user.respone;

import com.app.bean.ErrorBean;
import com.app.bean.user.UserBannerBean;

/**
 * 接口  登录成功返回bean
 */

public class LoginSuccessBean extends ErrorBean {

	private UserBannerBean banner;

	private UserInfoBean body;

	public UserBannerBean getBanner() {
		return banner;
	}

	public void setBanner(UserBannerBean banner) {
		this.banner = banner;
	}

	public UserInfoBean getBody() {
		return body;
	}

	public void setBody(UserInfoBean body) {
		this.body = body;
	}

}
