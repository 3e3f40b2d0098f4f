/* Stand-in for the Alipay SDK's payment entry (new a(activity, handler).a(orderInfo) pays an order
 * and returns the result string). There is no Alipay here, so it bills nothing: every payment
 * answers as cancelled by the user, "resultStatus={6001};memo={...};result={}". Only a test may
 * call setPaidResult to make it answer paid (resultStatus 9000 with the given result string). */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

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
			return "resultStatus={9000};memo={};result={" + result + "}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
