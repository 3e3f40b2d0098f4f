/*
 * Parses the reply to publishing an item and keeps its itemCode. A reply without one gives an
 * empty string, and a null reply leaves it null.
 */
package com.torritec.niuren.modules.find.item;

import com.torritec.niuren.base.api.response.BaseResponse;

import org.json.JSONObject;

/**
 * 商品ID返回值
 *
 */
public class ItemCodeResponse extends BaseResponse {
	private String itemCode;

	/**
	 * 返回true，则成功，否则返回false
	 */
	@Override
	public boolean parseFrom(JSONObject response) {
		boolean result = super.parseFrom(response);
		if (response != null) {
			itemCode = response.optString("itemCode");
		}
		return result;
	}
	
	public String getItemCode(){
		return itemCode;
	}
}
