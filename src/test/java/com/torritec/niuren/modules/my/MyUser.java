package com.torritec.niuren.modules.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.transfer.JsonPoster;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.MainActivity;
import com.torritec.niuren.modules.register.user.UserInfoManager;
import com.torritec.niuren.modules.register.vo.RegisterVo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import server.ReplacementServer;

/** A user registered on the replacement server and stored as the app's logged-in user; the My tab. */
final class MyUser {
	/**
	 * Added to the time so two users made in the same microsecond still get different numbers.
	 */
	private static int next;
	final ReplacementServer server = TestSupport.server();
	/**
	 * 137 plus eight digits, e.g. 123456789012 µs with next 0 gives 13756789012.
	 */
	final String mobile = String.format("137%08d", (System.nanoTime() / 1000 + next++) % 100000000);

	MyUser() throws Exception {
		// Must come first so the server holds a code for lastCode to return.
		post("user/getCode", "mobile", mobile);
		RegisterVo vo = new RegisterVo();
		vo.parseFrom(new JSONObject(post("user/register", "mobile", mobile, "code", server.lastCode(mobile))));
		new UserInfoManager().saveRegisteredUser(vo);
		// Set only after the user is saved, so screens built afterwards find a stored, logged-in
		// user.
		App.loggedIn = true;
	}

	static String post(String path, String... pairs) throws Exception {
		// Returns only the data part, as text.
		return call(path, pairs).getData().toString();
	}

	/** Posts as the app does, with the current user's uin and token. */
	static ApiResult call(String path, String... pairs) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// Pairs alternate key and value. An odd count throws on the last key, and a repeated key
		// keeps its later value.
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return new JsonPoster().post(App.getInstance().getAppConfig().getBaseUrl() + path, params);
	}

	/** The t_user row as stored. */
	static User row() {
		// Assumes exactly one stored user; with none, get(0) throws.
		return App.getInstance().getDaoSession().getUserDao().loadAll().get(0);
	}

	/** What the server's getMyAllInfo answers now. */
	JSONObject info() {
		try {
			return server.myAllInfo(mobile);
		} catch (org.json.JSONException e) {
			// Turned into a failure so callers need not declare the checked exception.
			throw new AssertionError(e);
		}
	}

	/** The main screen with the My tab tapped once the condition holds (e.g. the user's info is fetched). */
	static MainActivity myTab(java.util.function.BooleanSupplier ready) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits before tapping the tab so the My fragment draws with the fetched info.
		TestSupport.waitFor(ready);
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(3).performClick();
		// Runs the tab's pending fragment transaction now, so its views can be found right after.
		main.getSupportFragmentManager().executePendingTransactions();
		return main;
	}

	/** Clicks the view and returns the activity it started, set up. */
	static <T extends Activity> T open(Activity from, int viewId, Class<T> cls) {
		// The started intent is reused, so the new activity gets the extras the click put in.
		return Robolectric.buildActivity(cls, click(from, viewId, cls)).setup().get();
	}

	/** Clicks the view and returns the intent of the activity it started. */
	static Intent click(Activity from, int viewId, Class<?> cls) {
		from.findViewById(viewId).performClick();
		// This consumes the intent. If nothing was started it is null, and the next line fails
		// with a NullPointerException rather than an assertion.
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Clicks the view and returns the activity it started for a result, set up. */
	static <T extends Activity> T openForResult(Activity from, int viewId, Class<T> cls) {
		from.findViewById(viewId).performClick();
		return setUpForResult(from, cls);
	}

	static <T extends Activity> T setUpForResult(Activity from, Class<T> cls) {
		// Sees only starts made for a result; a plain start is not returned here.
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Hands the finished activity's result to the one that started it. */
	static void returnResult(Activity child, Activity from) {
		org.junit.Assert.assertTrue(child.isFinishing());
		// The parent gets the child's own intent, result code and data, as if the child had
		// returned normally.
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}
}
