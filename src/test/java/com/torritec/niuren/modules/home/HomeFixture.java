package com.torritec.niuren.modules.home;

import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.dao.User;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONObject;

import server.ReplacementServer;
import server.ReplacementServer.Account;

/** Users registered on the replacement server, and calls made as one of them from outside the app. */
public final class HomeFixture {
	private static final Random random = new Random();

	private HomeFixture() {
	}

	/** Registers a user with a fresh mobile; certType 2 makes a working user of the category. */
	public static Account register(String nickname, int certType, long categoryId) throws Exception {
		ReplacementServer server = TestSupport.server();
		// This always gives an 11-digit number: "13" + 100000000..999999998. It is random, so
		// repeated registrations rarely collide, but uniqueness is not guaranteed.
		String mobile = "13" + (100000000 + random.nextInt(899999999));
		post(null, "user/getCode", "mobile", mobile);
		// The code is read from the server's record of the last code sent, so getCode must come
		// first.
		JSONObject data = post(null, "user/register", "mobile", mobile, "code", server.lastCode(mobile));
		Account account = server.account(data.getLong("uin"));
		post(account, "user/info/updateUserBasicInfo", "nickname", nickname, "sex", "1");
		// A certType of 0 or less leaves the user without professional info.
		if (certType > 0) {
			post(account, "user/info/updateProInfo", "proType", String.valueOf(certType), "categoryId",
					String.valueOf(categoryId), "companyName", "Acme", "title", "engineer", "schoolName", "PKU",
					"func", "design");
		}
		return account;
	}

	/** Stores the user as the app's logged-in user. */
	public static User login(Account account) {
		User user = new User();
		user.setUin(account.uin);
		user.setToken(account.token);
		user.setMobile(account.mobile);
		user.setNickname(account.nickname);
		user.setPicUrl("");
		user.setCertType(account.certType);
		// Balance, freeze and the password flag start out empty. Callers that need them set them
		// after login.
		user.setAccount(0L);
		user.setFreeze(0L);
		user.setIsSetPwd(false);
		user.setNewMsgAlert(0);
		user.setLevel(1);
		App.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
		App.getInstance().setCurrentUser(user);
		return user;
	}

	/** Posts a form as the user (null: no login) and returns data; fails unless errCode is 0. */
	public static JSONObject post(Account as, String path, String... params) throws Exception {
		JSONObject reply = call(as, path, params);
		// Fails with the path and the whole reply. Use call() when a non-zero errCode is what the
		// test expects.
		if (reply.getInt("errCode") != 0) {
			throw new AssertionError(path + ": " + reply);
		}
		return reply.getJSONObject("data");
	}

	public static JSONObject call(Account as, String path, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		// params are name/value pairs. An odd count runs past the end of the array and throws.
		for (int i = 0; i < params.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server().getBaseUrl() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// The uin and token headers identify the caller. A null account sends a request with no
		// login.
		if (as != null) {
			c.setRequestProperty("uin", String.valueOf(as.uin));
			c.setRequestProperty("token", as.token);
		}
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until read() returns -1 at the end of the stream.
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return new JSONObject(bytes.toString("UTF-8"));
	}

	/** Makes the two users friends: each uploads the other's mobile among the contacts. */
	public static void befriend(Account a, Account b) throws Exception {
		// Both directions are uploaded; one-sided uploads do not make the two users friends here.
		post(a, "user/relation/refreshContacts", "mobileList", b.mobile);
		post(b, "user/relation/refreshContacts", "mobileList", a.mobile);
	}
}
