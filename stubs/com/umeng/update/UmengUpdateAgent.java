/* Stand-in for the Umeng update SDK's UmengUpdateAgent. There is no update server here, so a check
 * never finds a newer version; update only logs. */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	public static void update(Context context) {
		Log.d("UmengUpdateAgent", "update check: no update server, nothing to do");
	}
}
