/*
 * Runs on a worker thread to pull pending chat messages from the server after a push. It fills in
 * missing sender fields and stores the messages through the receiver's MessageHistoryStore. It
 * acknowledges them unless all are type 0, then announces the result by broadcast and, for new
 * messages, alerts the user according to their setting. The owning MyPushMessageReceiver supplies
 * the store and both counting helpers. Any exception is caught and only logged.
 */
package com.torritec.niuren.broadcast.global;

import android.content.Context;
import android.content.Intent;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.image.HttpClient;
import com.torritec.niuren.common.image.SdCardUtils;
import com.torritec.niuren.common.model.ChatMessage;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.home.request.MessageListResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class MessageSyncThread extends Thread {
		private final JSONObject data;
		private final Context context;
	final MyPushMessageReceiver receiver;

	MessageSyncThread(MyPushMessageReceiver receiver, JSONObject data,
			Context context) {
		this.receiver = receiver;
		this.data = data;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			// Nothing is fetched or stored when SdCardUtils reports the storage unavailable.
			if (!SdCardUtils.isAvailable()) {
				return;
			}
			// The push's messageCount, 0 when absent, is sent as the step parameter of the sync
			// request.
			int messageCount = data.optInt("messageCount");
			Map params = new HashMap();
			params.put("step", String.valueOf(messageCount));
			ApiResult resp = HttpClient.request(App.getInstance()
					.getAppConfig().getBaseUrl()
					+ "message/syncMessage", params);
			// A null or unsuccessful response ends the run silently, so nothing is stored or
			// acknowledged.
			if (resp == null || !resp.isSuccess()) {
				return;
			}
			MessageListResponse messageItems = new MessageListResponse();
			messageItems.parseFrom(resp.getData());
			int size = messageItems.getMessages().size();
			if (size > 0) {
				List<ChatMessage> messages = messageItems.getMessages();
				Boolean isEmptyNickname;
				Boolean isEmptyHeadPic;
				int newCount;
				for (int i = 0; i < messages.size(); i++) {
					ChatMessage msg = messages.get(i);
					// a missing nickname, head picture or time ("null" included) gets a default value
					isEmptyNickname = (msg.getFromNickname() == null || msg.getFromNickname()
							.trim().equals("null"));
					isEmptyHeadPic = (msg.getFromHeadPic() == null || msg.getFromHeadPic()
							.trim().equals("null"));
					messages.get(i).setFromNickname(
							isEmptyNickname ? "轻聊官方服务号" : msg.getFromNickname());
					messages.get(i)
							.setFromHeadPic(
									isEmptyHeadPic ? "http://avatars.example/default-headpic.jpg"
											: msg.getFromHeadPic());
					// A send time of 0 is replaced by the local clock time at the moment of sync.
					messages.get(i).setSendTime(
							(msg.getSendTime() == 0) ? System
									.currentTimeMillis() : msg.getSendTime());
				}
				// Messages are stored before the ack request, so an exception while storing ends
				// the run before anything is acknowledged.
				receiver.messageManager.syncMessages(messages);
				Boolean isAllSystemMsgs = receiver
						.isAllSystemMessages(messages);
				// The ack is skipped only when every message has type 0, and its step is the
				// number of messages received, not the pushed messageCount.
				if (!isAllSystemMsgs) {
					Map ackParams = new HashMap();
					ackParams.put("step", String.valueOf(messages.size()));
					ApiResult ackResult = HttpClient.request(App.getInstance()
							.getAppConfig().getBaseUrl()
							+ "message/ackSync", ackParams);
					if (ackResult != null && ackResult.isSuccess()) {
					}
				}

				newCount = receiver
						.countNewMessages(messages);
				// Worked cases: types [0,2] give newCount 1 and a new-message broadcast, while
				// types [2,3] give newCount 0, which is less than size 2, so only the sign
				// broadcast is sent.
				if (newCount > 0) {
					Intent intent = new Intent();
					intent.setAction("com.torritec.niuren.broadcast.action.message.new");
					intent.putExtra("key_message_new", true);
					if (isAllSystemMsgs) {
						intent.putExtra("key_message_new_is_sys", true);
					} else {
						intent.putExtra("key_message_new_is_sys", false);
					}
					context.sendBroadcast(intent);

					User currentUser = App.getInstance().getCurrentUser();
					// Alert setting 2 plays the sound, 4 vibrates for 1000 ms and 6 does both; any
					// other value gives no alert.
					switch (currentUser.getNewMsgAlert()) {
					case 2:
						SdCardUtils.playSound(R.raw.dida, context);
						break;
					case 4:
						SdCardUtils.vibrate(context, 1000L);
						break;
					case 6:
						SdCardUtils.playSound(R.raw.dida, context);
						SdCardUtils.vibrate(context, 1000L);
						break;
					default:

					}
				} else if (newCount < messages.size()) {
					Intent intent = new Intent();
					intent.setAction("com.torritec.niuren.broadcast.action.message.sign");
					context.sendBroadcast(intent);
				}
			}
		} catch (Exception e) {
			DebugLog.log(
					MyPushMessageReceiver.TAG,
					"Sync push msg error"
							+ e.toString());
		}
	}
}
