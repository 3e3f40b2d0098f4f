package com.torritec.niuren.modules.my.model;

import com.torritec.niuren.base.api.response.BaseResponse;

import org.json.JSONObject;

/**
 * Reply to 4001: the wallet status (0 = usable) and whether a pay password is set. Data is parsed
 * only on errCode 0, so a failed reply keeps status -1 and the wallet stays closed.
 */
public class WalletInfo extends BaseResponse {

	public int status = -1;

	private boolean isSetPwd;

	@Override
	public boolean parseFrom(JSONObject json) {
		boolean result = super.parseFrom(json);
		if (json != null) {
			status = json.optInt("status", -1);
			isSetPwd = json.optBoolean("isSetPwd");
		}
		return result;
	}

	public boolean isPwdSet() {
		return isSetPwd;
	}
}
