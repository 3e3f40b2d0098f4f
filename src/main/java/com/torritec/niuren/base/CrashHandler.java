package com.torritec.niuren.base;

import android.content.Context;
import android.util.Log;

import com.torritec.niuren.common.image.Analytics;

import java.lang.Thread.UncaughtExceptionHandler;

@SuppressWarnings("FieldCanBeLocal")
public class CrashHandler implements UncaughtExceptionHandler {

	private String tag = "CrashHandler";

	private static CrashHandler instance = new CrashHandler();

	Context context;

	private UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// The previous default handler is kept so that a null throwable can still be handed to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void uncaughtException(Thread thread, Throwable ex) {
        Analytics.reportThrowable(ex);
		// handleException returns false only for null, so every real throwable ends in the process
		// being killed.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The pause gives the toast thread time to show its message before the kill.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Log.e("NIUREN== Crash Handler", "System Error.....", e);
				e.printStackTrace();
			}

			android.os.Process.killProcess(android.os.Process.myPid());

			System.exit(1);
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		ex.printStackTrace();

		new CrashToastThread(this).start();

		return true;
	}
}
