/* Stand-in for the Umeng analytics SDK's MobclickAgent. There is no analytics server here: page
 * times and events become log lines (once setDebugMode(true) is called), errors are always logged. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static boolean debugMode = false;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void updateOnlineConfig(Context context) {
		log("updateOnlineConfig");
	}

	public static void onPageStart(String pageName) {
		log("onPageStart " + pageName);
	}

	public static void onPageEnd(String pageName) {
		log("onPageEnd " + pageName);
	}

	public static void onResume(Context context) {
		log("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("onPause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId) {
		log("onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> data) {
		log("onEvent " + eventId + " " + data);
	}

	public static void reportError(Context context, String error) {
		Log.w(TAG, "reportError " + error);
	}

	public static void reportError(Context context, Throwable e) {
		Log.w(TAG, "reportError", e);
	}

	private static void log(String message) {
		if (debugMode) {
			Log.d(TAG, message);
		}
	}
}
