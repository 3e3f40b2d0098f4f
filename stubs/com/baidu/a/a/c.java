/* Stand-in for the Baidu push SDK's PushManager, whose obfuscated name the app calls:
 * c.a(context, loginType, apiKey) is startWork. With no push service and no device, it binds at
 * once: it sends FrontiaPushMessageReceiver.ACTION_BIND to the app's own receivers with errorCode 0
 * and a userId/channelId generated on first use and kept in the app's preferences. */
package com.baidu.a.a;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.Random;

public class c {
	private static final String PREFS = "baidu_push_stand_in";

	public static void a(Context context, int loginType, String apiKey) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String userId = prefs.getString("user_id", null);
		String channelId = prefs.getString("channel_id", null);
		if (userId == null || channelId == null) {
			Random random = new Random();
			userId = String.valueOf(random.nextLong() & Long.MAX_VALUE);
			channelId = String.valueOf(random.nextLong() & Long.MAX_VALUE);
			prefs.edit().putString("user_id", userId).putString("channel_id", channelId).commit();
		}

		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_BIND);
		intent.setPackage(context.getPackageName());
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, 0);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, apiKey);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, userId);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
		context.sendBroadcast(intent);
	}
}
