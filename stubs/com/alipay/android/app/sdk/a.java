/* Stand-in for the Alipay SDK's payment entry (new a(activity, handler).a(orderInfo) pays an order
 * and returns the result string). There is no Alipay here, so it bills nothing: every payment
 * answers as cancelled by the user, "resultStatus={6001};memo={...};result={}". Only a test may
 * call setPaidResult to make it answer paid (resultStatus 9000 with the given result string); a
 * paid order is then also reported to the order's notify_url, as Alipay's backend reports it to
 * the merchant server: out_trade_no, total_fee, trade_status=TRADE_SUCCESS and trade_no, signed
 * (MD5 of those fields and the partner key server.WalletEndpoints.ALIPAY_KEY). */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class a {
	private static volatile String paidResult = null;

	/** For tests only: a non-null result makes later payments answer paid with it; null answers unpaid again. */
	public static void setPaidResult(String result) {
		paidResult = result;
	}

	public a(Activity activity, Handler handler) {
	}

	public String a(String orderInfo) {
		String result = paidResult;
		if (result != null) {
			notifyPaid(orderInfo);
			return "resultStatus={9000};memo={};result={" + result + "}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	/** Posts the paid notification to the notify_url of the order; a failed post is only logged. */
	private static void notifyPaid(String orderInfo) {
		Map<String, String> order = new HashMap<String, String>();
		for (String pair : orderInfo.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				order.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
			}
		}
		String fields = "out_trade_no=" + order.get("out_trade_no") + "&total_fee=" + order.get("total_fee")
				+ "&trade_status=TRADE_SUCCESS";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			StringBuilder sign = new StringBuilder();
			for (byte b : md5.digest((fields + server.WalletEndpoints.ALIPAY_KEY).getBytes(StandardCharsets.UTF_8))) {
				sign.append(String.format("%02x", b & 0xff));
			}
			String body = fields + "&trade_no=" + System.currentTimeMillis() + "&sign=" + sign;
			HttpURLConnection conn = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			conn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
			conn.getInputStream().close();
		} catch (Exception e) {
			System.out.println("Alipay stand-in: notify failed: " + e);
		}
	}
}
