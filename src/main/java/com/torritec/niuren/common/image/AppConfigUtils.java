package com.torritec.niuren.common.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Manifest meta-data and the push binding state, kept in the "push_config" preferences.
 */
public class AppConfigUtils {
	private static final String PREFS = "push_config";

	/** The string meta-data value under key in the application element, null when absent. */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the application element declares no meta-data at all.
			if (info.metaData != null) {
				Object value = info.metaData.get(key);
				// String.valueOf turns non-string meta-data into text too, e.g. a number value 123
				// comes back as "123".
				return value == null ? null : String.valueOf(value);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	/** True once the push service reported a successful bind (and no unbind since). */
	public static boolean isPushInited(Context context) {
		// False when no bind state was ever saved.
		return prefs(context).getBoolean("bound", false);
	}

	public static void setPushBound(Context context, boolean bound) {
		prefs(context).edit().putBoolean("bound", bound).commit();
	}

	public static void saveBindInfo(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId) {
		// All five values go into one edit and one commit, so they are stored together.
		prefs(context).edit().putInt("errorCode", errorCode).putString("appid", appid)
				.putString("userId", userId).putString("channelId", channelId)
				.putString("requestId", requestId).commit();
	}

	/**
	 * Either id is null when no bind info was saved.
	 */
	public static PushInfo getPushInfo(Context context) {
		SharedPreferences prefs = prefs(context);
		PushInfo info = new PushInfo();
		info.userId = prefs.getString("userId", null);
		info.channelId = prefs.getString("channelId", null);
		return info;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Ids of the push binding. */
	public static class PushInfo {
		public String userId;
		public String channelId;
	}
}
