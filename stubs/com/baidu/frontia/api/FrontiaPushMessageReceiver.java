/* Stand-in for the Baidu Frontia push SDK's receiver base class: a BroadcastReceiver that turns the
 * push service's intents into the callbacks below. There is no push service here: startWork
 * (com.baidu.a.a.c.a) sends ACTION_BIND, and a test pushes a message by sending ACTION_MESSAGE.
 * The manifest entry of the subclass needs an intent-filter with both actions. */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
	/** A pushed message, with EXTRA_MESSAGE and EXTRA_CUSTOM_CONTENT. */
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	/** The result of startWork, with EXTRA_ERROR_CODE, EXTRA_APP_ID, EXTRA_USER_ID, EXTRA_CHANNEL_ID and EXTRA_REQUEST_ID. */
	public static final String ACTION_BIND = "com.baidu.android.pushservice.action.BIND";

	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_REQUEST_ID = "request_id";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra(EXTRA_MESSAGE),
					intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (ACTION_BIND.equals(action)) {
			onBind(context, intent.getIntExtra(EXTRA_ERROR_CODE, -1),
					intent.getStringExtra(EXTRA_APP_ID),
					intent.getStringExtra(EXTRA_USER_ID),
					intent.getStringExtra(EXTRA_CHANNEL_ID),
					intent.getStringExtra(EXTRA_REQUEST_ID));
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId);

	public abstract void onMessage(Context context, String message,
			String customContentString);

	public abstract void onNotificationClicked(Context context, String title,
			String description, String customContentString);

	public abstract void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode,
			List<String> tags, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);
}
