/* Stand-in for ShareSDK's entry class. There are no share platforms to connect here, so init and
 * stop only log. */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
	public static void initSDK(Context context) {
		Log.d("ShareSDK", "initSDK " + context.getClass().getSimpleName());
	}

	public static void stopSDK(Context context) {
		Log.d("ShareSDK", "stopSDK " + context.getClass().getSimpleName());
	}
}
