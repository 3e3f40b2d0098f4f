/*
 * Broadcast receiver whose only action on any received intent is to write a fixed debug log line.
 */
package com.torritec.niuren.broadcast.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GlobalReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("GlobalReceiver", "in the globalReceiver.......");
	}
}
