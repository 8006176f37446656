/*
 * Base for request beans; setSign stores whatever AppConfig.getObjectFieldName returns for this
 * object.
 */
package com.app.bean;

import com.app.utils.AppConfig;

public class RequestBaseBean {

	public String sign;

	public String getSign() {
		return sign;
	}

	public void setSign() {
		this.sign = AppConfig.getObjectFieldName(this);
	}


}
