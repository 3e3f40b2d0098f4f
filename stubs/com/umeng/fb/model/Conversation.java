/* Stand-in for the Umeng feedback SDK's Conversation. There is no feedback server here: sync keeps
 * the user's replies in the app's preferences, where getReplyList (also of a later FeedbackAgent)
 * reads them back, and then tells the listener on the main thread which replies were sent. */
package com.umeng.fb.model;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	/** Told after sync which replies were stored. */
	public interface SyncListener {
		void onSendUserReply(List<String> replies);
	}

	private final SharedPreferences prefs;
	private final String key;
	private final List<String> replies = new ArrayList<String>();
	private final List<String> unsent = new ArrayList<String>();

	public Conversation(SharedPreferences prefs, String key) {
		this.prefs = prefs;
		this.key = key;
		try {
			JSONArray stored = new JSONArray(prefs.getString(key, "[]"));
			for (int i = 0; i < stored.length(); i++) {
				replies.add(stored.getString(i));
			}
		} catch (JSONException e) {
			// unreadable history starts empty
		}
	}

	public void addUserReply(String content) {
		replies.add(content);
		unsent.add(content);
	}

	public List<String> getReplyList() {
		return replies;
	}

	/**
	 * Unlike Umeng's sync, nothing is fetched from a server here, so developer replies never
	 * arrive; the listener only hears of the user's own replies stored here.
	 */
	public void sync(final SyncListener listener) {
		prefs.edit().putString(key, new JSONArray(replies).toString()).commit();
		final List<String> sent = new ArrayList<String>(unsent);
		unsent.clear();
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onSendUserReply(sent);
				}
			});
		}
	}
}
