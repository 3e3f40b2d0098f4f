/*
 * Holds the result of the mobile check, registration and login calls. It adds mobile, the
 * registered flag, uin and token read from the response JSON to the base response fields.
 */
package com.torritec.niuren.modules.register.vo;

import org.json.JSONObject;

import com.torritec.niuren.base.api.response.BaseResponse;

public class RegisterVo extends BaseResponse {
	
	private String mobile;
	private boolean registered;
	
	private long uin;
	private String token;
	
	public RegisterVo() {
		super();
	}
	
	@Override
	public boolean parseFrom(JSONObject json) {
		boolean parseOk = super.parseFrom(json);
		if(json != null) {
			this.mobile = json.optString("mobile");
			this.registered = json.optBoolean("isRegistered");
			logger.debug("RegisterVo.parse().isRegistered:" + this.registered);
			this.uin = json.optLong("uin");
			this.token = json.optString("token");
		}
		
		return parseOk;
	}

	public String getMobile() {
		return this.mobile;
	}
	public boolean isRegistered() {
		return this.registered;
	}

	public long getUin() {
		return uin;
	}

	public String getToken() {
		return token;
	}

}
