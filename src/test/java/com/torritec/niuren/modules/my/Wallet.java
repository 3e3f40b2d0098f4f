package com.torritec.niuren.modules.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.MainActivity;
import com.torritec.niuren.modules.my.activity.WalletActivity;
import com.torritec.niuren.modules.register.user.UserInfoManager;
import com.torritec.niuren.modules.register.vo.RegisterVo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import server.ReplacementServer;

/** A user logged in to the app and the server, and the taps the wallet tests share. */
final class Wallet {
	/**
	 * Shared by all tests in the run so each user gets a new number.
	 */
	private static final AtomicInteger next = new AtomicInteger();

	final ReplacementServer server = TestSupport.server();
	final User user;
	final long uin;

	/** Registers a new mobile on the server and saves the user as the app does after registering. */
	Wallet() throws Exception {
		// 1370000 plus a four-digit count, e.g. the third user is 13700000003. Past 9999 the
		// number grows to twelve digits.
		String mobile = String.format("1370000%04d", next.incrementAndGet());
		// user is still null here, so the registration posts go without uin and token.
		post("user/getCode", "mobile=" + mobile);
		RegisterVo vo = new RegisterVo();
		vo.parseFrom(post("user/register", "mobile=" + mobile + "&code=" + server.lastCode(mobile)).getJSONObject("data"));
		new UserInfoManager().saveRegisteredUser(vo);
		user = App.getInstance().getCurrentUser();
		// Read once; later token changes are seen through user, not through uin.
		uin = user.getUin();
	}

	/** A form post to the server as this user (before login: without the headers). */
	JSONObject post(String path, String form) throws Exception {
		// The body is sent as written, so callers URL-encode values themselves, as enc does.
		HttpURLConnection conn = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
		conn.setDoOutput(true);
		if (user != null) {
			conn.setRequestProperty("uin", String.valueOf(uin));
			conn.setRequestProperty("token", user.getToken());
		}
		// Closing the body before reading the answer ends the request.
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// For a status of 400 or more getInputStream throws, so only an errCode in the body
		// reports a refusal here.
		return new JSONObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	/** The main screen on the my tab, once it has the user's info from the server. */
	MainActivity myTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// freeze is set only once the main screen has stored the fetched info.
		TestSupport.waitFor(() -> user.getFreeze() != null);
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		// Runs the tab switch posted to the main looper, so the My views exist on return.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return main;
	}

	/** Taps the wallet row of the my tab and returns the screen the app opens. */
	Intent tapWallet(MainActivity main) {
		main.findViewById(R.id.my_wallet_layout).performClick();
		// The start may come after the tap returns, so this waits for it before taking it.
		TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		return shadowOf(main).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The screen the activity started last (asserting its class). */
	static Intent started(Activity activity, Class<?> cls) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Sets the pay password on the server (as a client that already had one set would find it). */
	Wallet password(String pwd) throws Exception {
		// An empty oldPassword sets a first password; the server must accept it with errCode 0.
		assertEquals(0, post("account/updatePassword", "oldPassword=&newPassword=" + pwd).getInt("errCode"));
		return this;
	}

	/** The wallet screen, opened from the my tab of a fresh main screen. */
	WalletActivity wallet() {
		Intent intent = tapWallet(myTab());
		assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());
		return open(WalletActivity.class, intent);
	}

	/** Touches the password boxes and types on the app's number keyboard ('<' is its delete key). */
	static void type(Activity activity, String digits) {
		long t = SystemClock.uptimeMillis();
		// Touching the boxes brings up the number keyboard, checked next.
		activity.findViewById(R.id.pass_Layout).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		KeyboardView keyboard = activity.findViewById(R.id.key_view);
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		for (char c : digits.toCharArray()) {
			for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
				// '<' is key code -5, the delete key; a digit matches by its char code, e.g. '1'
				// is 49. A character with no key is skipped.
				if (key.codes[0] == (c == '<' ? -5 : c)) {
					float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
					t = SystemClock.uptimeMillis();
					keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
					// A down and an up at the key's centre, 50 ms apart, make one tap.
					keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
				}
			}
		}
	}
}
