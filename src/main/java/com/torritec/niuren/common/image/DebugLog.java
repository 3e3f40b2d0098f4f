package com.torritec.niuren.common.image;

import android.util.Log;

/**
 * Tagged wrapper around android.util.Log. Instances log under their own tag; the static log
 * methods use the tag passed in, or the app tag.
 */
public class DebugLog {
	private static final String APP_TAG = "niuren";
	private String tag;

	public DebugLog(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public static void log(Object msg) {
		// String.valueOf turns a null message into "null".
		Log.d(APP_TAG, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * Despite its name, this writes at error level, with the throwable.
	 */
	public void log(String msg, Throwable e) {
		Log.e(tag, String.valueOf(msg), e);
	}

	public void debug(Object msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public void info(Object msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public void error(String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public void error(String msg, Throwable e) {
		Log.e(tag, String.valueOf(msg), e);
	}

	/**
	 * d, i and e are short names for debug, info and error.
	 */
	public void d(String msg) {
		debug(msg);
	}

	public void i(String msg) {
		info(msg);
	}

	public void e(String msg, Throwable e) {
		error(msg, e);
	}
}
