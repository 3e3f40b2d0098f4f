package com.torritec.niuren;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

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

	/** Starts the server once per sandbox and points the app's base, upload and agreement URLs at it. */
	public static synchronized ReplacementServer server() {
		if (server == null) {
			try {
				// Port 0 picks a free port; the server is kept in a static field, so it is built
				// once per sandbox.
				server = new ReplacementServer(0);
			} catch (java.io.IOException e) {
				throw new java.io.UncheckedIOException(e);
			}
			server.start();
		}
		// Set on every call, not just the first, because Robolectric resets shadow state such as
		// the storage state between tests.
		System.setProperty("niuren.server.url", server.getBaseUrl());
		System.setProperty("niuren.upload.url", server.getUploadUrl());
		System.setProperty("niuren.agreement.url", server.getAgreementUrl());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return server;
	}

	/**
	 * Signs a number up on the server as another phone would (getCode, register, nickname, a 64x64
	 * avatar); returns the register reply's data (uin, token, mobile).
	 */
	public static JSONObject signUp(String mobile, String nickname) throws Exception {
		post("user/getCode", "mobile=" + mobile, null);
		// The code comes from the server's record of what getCode sent, standing where the SMS
		// would be.
		JSONObject user = post("user/register", "mobile=" + mobile + "&code=" + server().lastCode(mobile), null)
				.getJSONObject("data");
		// Passing the user adds its uin and token headers, as a logged-in phone sends them.
		post("user/info/updateUserBasicInfo", "nickname=" + nickname, user);
		String token = post("user/info/getUploadHeadPicToken", "", user).getJSONObject("data")
				.getJSONArray("uploadTokens").getString(0);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		HttpURLConnection http = (HttpURLConnection) new URL(server().getUploadUrl()).openConnection();
		http.setDoOutput(true);
		OutputStream out = http.getOutputStream();
		out.write(("--b\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token
				+ "\r\n--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n\r\n")
				.getBytes(StandardCharsets.UTF_8));
		out.write(png.toByteArray());
		out.write("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
		// getInputStream sends the request and waits for the reply, so the avatar is stored before
		// this returns.
		http.getInputStream().close();
		return user;
	}

	private static JSONObject post(String path, String form, JSONObject user) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(server().getBaseUrl() + path).openConnection();
		http.setDoOutput(true);
		if (user != null) {
			http.setRequestProperty("uin", user.getString("uin"));
			http.setRequestProperty("token", user.getString("token"));
		}
		http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		// An HTTP error status makes getInputStream throw, so a refused step fails the whole
		// sign-up.
		try (InputStream in = http.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/**
	 * Runs the main looper until the condition holds, or fails after thirty seconds. A condition
	 * that throws (a view or dialog not there yet) counts as not holding yet.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		RuntimeException last = null;
		while (true) {
			try {
				if (condition.getAsBoolean()) {
					return;
				}
			} catch (RuntimeException e) {
				// The latest failure is kept so a timeout shows why the condition never held.
				last = e;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out", last);
			}
			// idle() runs posted main-thread work without advancing the looper clock; the sleep
			// gives other threads time to post.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
