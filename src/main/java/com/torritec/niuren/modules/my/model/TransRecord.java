package com.torritec.niuren.modules.my.model;

import com.torritec.niuren.base.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply to 4101: the user's trades, one Entry per "transList" element. Amounts are in fen, times
 * in milliseconds. A reply without data leaves the list null.
 */
public class TransRecord extends BaseResponse {

	private List<Entry> trades;

	@Override
	public boolean parseFrom(JSONObject json) {
		boolean result = super.parseFrom(json);
		if (json != null) {
			trades = new ArrayList<Entry>();
			JSONArray array = json.optJSONArray("transList");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					if (obj == null) {
						continue;
					}
					Entry entry = new Entry();
					entry.orderNo = obj.optString("orderNo");
					entry.tradeNo = obj.optString("tradeNo");
					entry.typeName = obj.optString("typeName");
					entry.time = obj.optLong("time");
					entry.transType = obj.optInt("transType");
					entry.amount = obj.optLong("amount");
					entry.direction = obj.optInt("direction");
					trades.add(entry);
				}
			}
		}
		return result;
	}

	public List<Entry> getTrades() {
		return trades;
	}

	public static class Entry {
		String orderNo;
		String tradeNo;
		String typeName;
		long time;
		int transType;
		long amount;
		// 1 收入，其他为支出
		int direction;

		public String getOrderNo() {
			return orderNo;
		}

		public String getTradeNo() {
			return tradeNo;
		}

		public String getTypeName() {
			return typeName;
		}

		public long getTime() {
			return time;
		}

		public int getTransType() {
			return transType;
		}

		public long getAmount() {
			return amount;
		}

		public int getDirection() {
			return direction;
		}
	}
}
