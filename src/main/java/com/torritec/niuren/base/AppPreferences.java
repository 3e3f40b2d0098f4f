package com.torritec.niuren.base;

import android.content.SharedPreferences;

/**
 * String values kept in the app's preferences, reached through App.getConfig(). getString gives
 * null for a key never stored.
 */
public class AppPreferences {
	private final SharedPreferences prefs;

	AppPreferences(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public String getString(String key) {
		return prefs.getString(key, null);
	}

	public void putString(String key, String value) {
		// commit() writes synchronously, so the value is on disk before putString returns; its
		// boolean result is ignored.
		prefs.edit().putString(key, value).commit();
	}
}
