/* Stand-in for the Umeng feedback SDK's FeedbackAgent. There is no feedback server here: the user
 * info and the default conversation are kept in the app's preferences ("umeng_feedback"). */
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FeedbackAgent {
	private final SharedPreferences prefs;

	public FeedbackAgent(Context context) {
		prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
	}

	/** Null until setUserInfo was called. */
	public UserInfo getUserInfo() {
		String stored = prefs.getString("contact", null);
		if (stored == null) {
			return null;
		}
		UserInfo info = new UserInfo();
		try {
			JSONObject json = new JSONObject(stored);
			Map<String, String> contact = new HashMap<String, String>();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String name = keys.next();
				contact.put(name, json.getString(name));
			}
			info.setContact(contact);
		} catch (JSONException e) {
			// an unreadable contact is left null
		}
		return info;
	}

	public void setUserInfo(UserInfo info) {
		Map<String, String> contact = info.getContact();
		String stored = contact == null ? new JSONObject().toString() : new JSONObject(contact).toString();
		prefs.edit().putString("contact", stored).commit();
	}

	public Conversation getDefaultConversation() {
		return new Conversation(prefs, "conversation_default");
	}
}
