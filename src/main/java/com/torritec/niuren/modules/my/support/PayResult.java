package com.torritec.niuren.modules.my.support;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the string returned by the Alipay SDK:
 * resultStatus={9000};memo={...};result={partner="..."&...&success="true"&sign_type="RSA"&sign="..."}.
 * resultStatus 9000 is a finished payment; any other status (6001 cancelled, 4000 failed...) is
 * not. The signature counts as checked only when the result carries success="true".
 */
public class PayResult {

	private String rawResult;
	private String resultStatus = "";
	private String memo = "";
	private String result = "";

	public PayResult(String rawResult) {
		this.rawResult = rawResult == null ? "" : rawResult;
	}

	public void parse() {
		resultStatus = getValue("resultStatus");
		memo = getValue("memo");
		result = getValue("result");
	}

	/** 取出 key={...} 中的内容，不存在时为"" */
	private String getValue(String key) {
		String prefix = key + "={";
		int start = rawResult.indexOf(prefix);
		if (start < 0) {
			return "";
		}
		start += prefix.length();
		int end = rawResult.indexOf("};", start);
		if (end < 0) {
			end = rawResult.lastIndexOf("}");
		}
		return end < start ? "" : rawResult.substring(start, end);
	}

	public boolean isSuccess() {
		return "9000".equals(resultStatus);
	}

	public boolean isSignOk() {
		return "true".equals(splitToJson(result, "&").optString("success"));
	}

	/**
	 * Splits a key="value" list into a JSONObject; quotes around a value are dropped.
	 */
	public JSONObject splitToJson(String src, String split) {
		JSONObject json = new JSONObject();
		if (src == null) {
			return json;
		}
		for (String pair : src.split(split)) {
			int index = pair.indexOf("=");
			if (index <= 0) {
				continue;
			}
			String value = pair.substring(index + 1);
			if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
				value = value.substring(1, value.length() - 1);
			}
			try {
				json.put(pair.substring(0, index), value);
			} catch (JSONException e) {
				// a key that cannot be stored is skipped
			}
		}
		return json;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
