package com.torritec.niuren.common.image;

/**
 * Static logging for code that has no DebugLog of its own; everything goes to DebugLog under
 * the app tag.
 */
public class Logger {
	/**
	 * log(String) goes through DebugLog's static debug log; only the throwable variants use this
	 * instance.
	 */
	private static final DebugLog LOG = new DebugLog("niuren");

	public static void log(String msg) {
		DebugLog.log(msg);
	}

	public static void log(String msg, Throwable e) {
		LOG.log(msg, e);
	}

	public static void error(String msg, Throwable e) {
		LOG.error(msg, e);
	}
}
