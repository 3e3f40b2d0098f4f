/*
 * Receives a broadcast and reads the current user from the App singleton; when none is stored it
 * only logs that fact, otherwise it does nothing.
 */
package com.torritec.niuren.broadcast.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torritec.niuren.base.App;
import com.torritec.niuren.dao.User;

public class BootCompletedReceived extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		User user = App.getInstance().getCurrentUser();
		if (user == null) {
			// 未登录过
			Log.i("BootCompletedReceived", "userinfo is null");
		}
	}
}
