package com.torritec.niuren.modules.my.model;

import com.torritec.niuren.base.api.response.BaseResponse;

import org.json.JSONObject;

/**
 * Reply to the trade detail request: both parties (uins as text), amount in fen, time in
 * milliseconds, trade and serial numbers.
 */
public class TradeDetailResponse extends BaseResponse {

	private Detail detail;

	@Override
	public boolean parseFrom(JSONObject json) {
		boolean result = super.parseFrom(json);
		if (json != null) {
			detail = new Detail();
			detail.fromUin = json.optString("fromUin");
			detail.toUin = json.optString("toUin");
			detail.fromName = json.optString("fromName");
			detail.toName = json.optString("toName");
			detail.amount = json.optLong("amount");
			detail.time = json.optLong("time");
			detail.transNo = json.optString("transNo");
			detail.serialNo = json.optString("serialNo");
			detail.transType = json.optString("transType");
		}
		return result;
	}

	public Detail getDetail() {
		return detail;
	}

	public static class Detail {
		String fromUin;
		String toUin;
		String fromName;
		String toName;
		long amount;
		long time;
		String transNo;
		String serialNo;
		String transType;

		public String getFromUin() {
			return fromUin;
		}

		public String getToUin() {
			return toUin;
		}

		public String getFromName() {
			return fromName;
		}

		public String getToName() {
			return toName;
		}

		public long getAmount() {
			return amount;
		}

		public long getTime() {
			return time;
		}

		public String getTransNo() {
			return transNo;
		}

		public String getSerialNo() {
			return serialNo;
		}

		public String getTransType() {
			return transType;
		}
	}
}
