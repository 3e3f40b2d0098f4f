package com.torritec.niuren.modules.my.model;

import com.torritec.niuren.base.api.response.BaseResponse;

import org.json.JSONObject;

/**
 * Reply to 4006: the signed order string handed to the Alipay SDK.
 */
public class RechargeOrderResponse extends BaseResponse {

	private String orderInfo;

	@Override
	public boolean parseFrom(JSONObject json) {
		boolean result = super.parseFrom(json);
		if (json != null) {
			orderInfo = json.optString("orderInfo");
		}
		return result;
	}

	public String getOrderInfo() {
		return orderInfo;
	}
}
