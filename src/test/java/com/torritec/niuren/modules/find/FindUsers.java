package com.torritec.niuren.modules.find;

import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.dao.User;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import server.ReplacementServer;
import server.ShareEndpoints;

/** Users registered on the replacement server; one of them logged in on the app (a row in t_user). */
public final class FindUsers {
	/**
	 * Starts from the clock so mobiles differ between runs on one server; for example 4321 gives
	 * "13700004321".
	 */
	private static int next = (int) (System.nanoTime() % 100000);

	private FindUsers() {
	}

	/** Registers a user named nickname, with this certification, industry (categoryId) and company. */
	public static User register(String nickname, int certType, long categoryId, String company) throws Exception {
		ReplacementServer server = TestSupport.server();
		// %08d pads to eight digits, giving an eleven-digit mobile while next stays below
		// 100000000.
		String mobile = String.format("137%08d", next++);
		post(null, "user/getCode", "mobile", mobile);
		// lastCode reads the code the server issued for the getCode call above, so that call must
		// come first.
		JSONObject data = post(null, "user/register", "mobile", mobile, "code", server.lastCode(mobile));
		User user = new User();
		user.setUin(data.getLong("uin"));
		user.setToken(data.getString("token"));
		user.setMobile(mobile);
		post(user, "user/info/updateUserBasicInfo", "nickname", nickname);
		// Any nonzero certType sends the same professional info, proType "2"; the certType value
		// itself is set only on the local user.
		if (certType != 0) {
			post(user, "user/info/updateProInfo", "proType", "2", "categoryId", "" + categoryId,
					"categoryName", "c" + categoryId, "companyName", company);
		}
		// These fields are set only on the returned object; level, energy and account are not sent
		// to the server.
		user.setNickname(nickname);
		user.setPicUrl("");
		user.setLevel(1);
		user.setCertType(certType);
		user.setCategoryId(categoryId);
		user.setCategoryName("c" + categoryId);
		user.setCompany(company);
		user.setIsSetPwd(false);
		user.setAccount(0L);
		user.setEnergy(100);
		return user;
	}

	/** Makes this user the app's logged-in user. */
	public static User login(User user) {
		App.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
		App.getInstance().setCurrentUser(user);
		return user;
	}

	/** Sets the level the user has reached on the server (under the server's lock). */
	public static void setLevel(User user, int level) {
		ShareEndpoints.setLevel(TestSupport.server(), user.getUin(), level);
	}

	/** Calls an endpoint as this user (null: not logged in); returns data, or fails on an error. */
	public static JSONObject post(User user, String path, String... params) throws Exception {
		JSONObject reply = call(user, path, params);
		if (reply.getInt("errCode") != 0) {
			throw new AssertionError(path + ": " + reply);
		}
		return reply.getJSONObject("data");
	}

	/**
	 * Like post, but returns the whole reply, errCode included, for tests that expect a refusal.
	 */
	public static JSONObject call(User user, String path, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		// Params are name/value pairs; an odd count throws ArrayIndexOutOfBoundsException. Only
		// values are URL-encoded.
		for (int i = 0; i < params.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(TestSupport.server().getBaseUrl() + path).openConnection();
		conn.setDoOutput(true);
		// The server identifies the caller by these two headers; with no user none are sent.
		if (user != null) {
			conn.setRequestProperty("uin", String.valueOf(user.getUin()));
			conn.setRequestProperty("token", user.getToken());
		}
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// HttpURLConnection throws here on an HTTP error status, so only successful replies are
		// parsed.
		try (InputStream in = conn.getInputStream()) {
			in.transferTo(bytes);
		}
		return new JSONObject(bytes.toString("UTF-8"));
	}
}
