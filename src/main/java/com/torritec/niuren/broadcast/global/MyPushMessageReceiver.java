/*
 * Receives callbacks from the Frontia push SDK. Bind and unbind results update the stored
 * push-bound flag, and pass-through messages are parsed as JSON and routed by their integer type.
 * Message sync is handed to MessageSyncThread on the app thread pool, which calls back into
 * messageManager, isAllSystemMessages and countNewMessages. Growth and account pushes update the
 * current user through userRepository and announce the change with an app broadcast. Tag callbacks
 * and notification clicks only log.
 */
package com.torritec.niuren.broadcast.global;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.service.UserUpdateDao;
import com.torritec.niuren.common.image.AppConfigUtils;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.model.ChatMessage;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.home.data.MessageHistoryStore;

import java.util.List;

import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

	/**
	 * Package-visible because MessageSyncThread stores synced messages through it from its worker
	 * thread.
	 */
	MessageHistoryStore messageManager = new MessageHistoryStore();
	
	private UserUpdateDao userRepository = new UserUpdateDao();
	
	/**
	 * 绑定的结果会在这个回调方法中获取.
	 * 
	 * @see com.baidu.frontia.api.FrontiaPushMessageReceiver#onBind(android.content.Context,
	 *      int, java.lang.String, java.lang.String, java.lang.String,
	 *      java.lang.String)
	 * @param context
	 *            BroadcastReceiver 的执行 Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            百度分配给开发者的appid
	 * @param userId
	 *            百度生成的用户标识id
	 * @param channelId
	 *            百度生成的通道标识id
	 * @param requestId
	 *            云推送生成的请求id，排查错误是检索使用。
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "errorCode=" + errorCode + ",appid=" + appid
				+ ",userId=" + userId + ",channelId=" + channelId
				+ ",requestId=" + requestId;
		Log.d(TAG, responseString);

		// Only error code 0 counts as a bound channel; on it the flag is set before the bind
		// details are saved.
		if (errorCode == 0) {
			// Bind Successfully
			AppConfigUtils.setPushBound(context, true);
			sendBindSuccessBroadcast(context, errorCode, appid, userId,
					channelId, requestId);
		} else {
			Log.d(TAG, "Bind baidu yun fail....");
		}
	}

	/**
	 * 透传消息的处理方法，按消息的 type 分发处理。
	 * 
	 * @see com.baidu.frontia.api.FrontiaPushMessageReceiver#onMessage(android.content.Context,
	 *      java.lang.String, java.lang.String)
	 * 
	 * @param context
	 *            BroadcastReceiver 的执行 Context
	 * @param message
	 *            推送的消息，为用户自定义内容。
	 * @param customContentString
	 *            自定义内容，为 key-value 格式。
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message + "\" customContentString="
				+ customContentString;
		Log.d(TAG, messageString);

		try {
			// A message that is not valid JSON throws here and lands in the catch below, so no
			// handler runs.
			JSONObject json = new JSONObject(message);

			// A missing type reads as 0 and a missing data object as null; type 0 and any type not
			// listed fall to default and are ignored.
			int type = json.optInt("type");
			JSONObject data = json.optJSONObject("data");
			switch (type) {
			case 100:
				syncPushMessages(context, data);
				break;
			case 200:
				handleType200(context, data);
				break;
			case 300:
				handleGrowthMessage(context, data);
				break;
			case 400:
				handleType400(context, data);
				break;
			case 401:
				handleType401(context, data);
				break;
			case 600:
				handleAccount(context, data);
				break;
			case 700:
				handleNewGroupPublish(context);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any exception thrown by a handler, not only a JSON parse error, is caught here and
			// logged with the raw message.
			Log.e(TAG, "Format of message error, message=" + message, e);
		}
	}

	private void handleAccount(Context context, JSONObject data) {
		// The update applies only when the push's uin matches the current user's; a push for
		// another account returns without change.
		long uin = data.optLong("uin");
		long account = data.optInt("total");
		User user = App.getInstance().getCurrentUser();
		if (user.getUin().longValue() != uin) {
			return;
		}
		user.setAccount(account);
		// The stored user is updated before the broadcast carries the new value under key_account.
		userRepository.updateUser(user);
		
		Intent intent = new Intent();
		intent.setAction("com.torritec.niuren.broadcast.action.userinfo.account");
		intent.putExtra("key_account", account);
		context.sendBroadcast(intent);
	}

	private void handleNewGroupPublish(Context context) {
		//客户端接收到有人发新私语的推送了
		DebugLog.log("MyPushMessageReceiver.dealPushGroup()--", "客户端接收到有人发新私语的推送了。。。");
		
		Intent intent = new Intent();
		intent.setAction("com.torritec.niuren.broadcast.action.groupnew.fromother.publish");
		context.sendBroadcast(intent);
	}

	private void syncPushMessages(Context context, JSONObject data) {
		// The sync runs on App.threadPool rather than on the receiver's thread, since
		// MessageSyncThread makes HTTP requests to the server.
		App.threadPool.execute(new MessageSyncThread(this, data, context));
	}
	
	// true when every message has type 0
	Boolean isAllSystemMessages(List<ChatMessage> messages) {
		// Starts true, so an empty list counts as all type 0, and the loop does not stop at the
		// first non-zero type; for example, types [0,0] give true and [0,5] give false.
		Boolean allSystem = true;
		for (ChatMessage message : messages) {
			if (message.getType() != 0) {
				allSystem = false;
			}
		}
		return allSystem;
	}
	
	// counts the messages of type 0 or 1
	final int countNewMessages(List<ChatMessage> messages) {
		// For example, types [0,1,2,1] give 3; MessageSyncThread treats a count above 0 as new
		// messages.
		int count = 0;
		for (ChatMessage message : messages) {
			if (message.getType() == 0
					|| message.getType() == 1) {
				count += 1;
			}
		}
		return count;
	}

	private void handleType200(Context context, JSONObject data) {
		
	}

	private void handleGrowthMessage(Context context, JSONObject data) {
		
		try {
			// Missing integer fields read as 0, but getDouble throws when rate is absent or not
			// numeric, so the catch skips both the user update and the broadcast.
			long uin = data.optLong("uin");
			int level = data.optInt("level");
			int energy = data.optInt("energy");
			long exp = data.optLong("experience");
			long nextLevelExp = data.optLong("nextLevelExp");
			double rate = data.getDouble("rate");
			
			User user = App.getInstance().getCurrentUser();
			// With no current user nothing is persisted, but the growth broadcast is still sent
			// with the pushed values.
			if (user != null) {
				user.setLevel(level);
				user.setEnergy(energy);
				user.setExperience(exp);
				user.setRate(rate);
				user.setNextLevelExp(nextLevelExp);
				userRepository.updateUser(user);
			}
			
			Intent intent = new Intent();
			intent.setAction("com.torritec.niuren.broadcast.action.userinfo.growth");
			intent.putExtra("key_uin", uin);
			intent.putExtra("key_level", level);
			intent.putExtra("key_energy", energy);
			intent.putExtra("key_exp", exp);
			intent.putExtra("key_next_level_exp", nextLevelExp);
			intent.putExtra("key_exp_rate", rate);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			Log.e(TAG, "Format of message error, message=" + data, e);
		}
		
	}

	private void handleType401(Context context, JSONObject data) {

	}

	private void handleType400(Context context, JSONObject data) {
	}

	/**
	 * 接收通知点击的处理方法。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为 key-value 格式
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		// Clicks are only logged; nothing is opened from here.
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d(TAG, notifyString);
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示列举tag成功；非0表示失败。
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);
	}

	/**
	 * PushManager.stopWork() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示从云推送解绑定成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);

		// Only a successful unbind clears the push-bound flag; a failure leaves it as it was.
		if (errorCode == 0) {
			// 解绑定成功
			AppConfigUtils.setPushBound(context, false);
		}
	}
	
	private void sendBindSuccessBroadcast(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		Log.d(TAG, "Send baidu yun bind success broadcast... ");
		// Saves all bind values, the error code included, through AppConfigUtils; no intent is
		// sent here.
		AppConfigUtils.saveBindInfo(context, errorCode, appid, userId, channelId, requestId);
	}
}
