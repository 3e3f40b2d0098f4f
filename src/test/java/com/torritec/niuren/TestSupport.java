package com.torritec.niuren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

import server.ReplacementServer;

/**
 * Shared by the Robolectric tests: the replacement server that the app is pointed at, a mounted
 * SD card (BaseApi sends nothing without one), and waiting for work on other threads.
 */
public final class TestSupport {
	private static ReplacementServer server;

	private TestSupport() {
	}

	/** Starts the server once per sandbox and points the app's base and upload URLs at it. */
	public static synchronized ReplacementServer server() {
		if (server == null) {
			try {
				server = new ReplacementServer(0);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			server.start();
		}
		System.setProperty("niuren.server.url", server.getBaseUrl());
		System.setProperty("niuren.upload.url", server.getUploadUrl());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return server;
	}

	/** Runs the main looper until the condition holds, or fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
