package com.torritec.niuren.base.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.torritec.niuren.LocalHttp;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.api.response.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** What BaseApi tells its observers for each kind of reply, and its error codes. */
@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {
	/**
	 * JUnit makes one instance per test, so each test gets its own server, stopped in stop().
	 */
	private final LocalHttp http = new LocalHttp();
	private final BaseApi api = new BaseApi();
	private final List<Object> told = new ArrayList<Object>();
	/**
	 * parseFrom keeps the data object, so a null parsed shows parsing never ran.
	 */
	private final Parsed result = new Parsed();

	static class Parsed extends BaseResponse {
		JSONObject parsed;

		@Override
		public boolean parseFrom(JSONObject json) {
			parsed = json;
			return true;
		}
	}

	public BaseApiTest() throws IOException {
	}

	@Before
	public void observe() {
		// BaseApi sends nothing without a mounted SD card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		api.addObserver((o, arg) -> told.add(arg));
	}

	@After
	public void stop() {
		http.stop();
	}

	private Object send(String url) {
		// Request id 7 should come back to the observers on success.
		api.startTask(url, new HashMap<String, String>(), result, 7);
		// The reply arrives on another thread; waitFor runs the main looper until an observer is
		// told.
		TestSupport.waitFor(() -> !told.isEmpty());
		return told.get(0);
	}

	@Test
	public void successParsesDataAndTellsTheRequestId() {
		http.reply = "{\"errCode\":0,\"msg\":\"\",\"data\":{\"a\":1}}";
		assertEquals(7, send(http.url("ok")));
		assertEquals(0, result.getCode());
		assertEquals(1, result.parsed.optInt("a"));
	}

	@Test
	public void serverErrorLandsInCodeAndMessageUnparsed() {
		http.reply = "{\"errCode\":2005,\"msg\":\"balance too low\",\"data\":{\"a\":1}}";
		assertEquals(7, send(http.url("buy")));
		assertEquals(2005, result.getCode());
		assertEquals("balance too low", result.getMessage());
		// A nonzero errCode skips parseFrom even though data is present.
		assertEquals(null, result.parsed);
	}

	@Test
	public void expiredTokenGivesMinusSix() {
		// errCode 112 becomes error code -6 while the request id is kept.
		http.reply = "{\"errCode\":112,\"msg\":\"\",\"data\":{\"latestVersion\":9}}";
		BaseResponse response = (BaseResponse) send(http.url("x"));
		assertEquals(-6, response.getErrorCode());
		assertEquals(7, response.getRequestId());
		// later replies still reach the observers
		told.clear();
		http.reply = "{\"errCode\":0,\"msg\":\"\",\"data\":{}}";
		assertEquals(7, send(http.url("ok")));
	}

	@Test
	public void replyThatCannotBeParsedGivesMinusOne() {
		http.reply = "{\"errCode\":0,\"msg\":\"\",\"data\":{\"a\":\"x\"}}";
		api.startTask(http.url("ok"), new HashMap<String, String>(), new BaseResponse() {
			@Override
			public boolean parseFrom(JSONObject json) {
				// "x" makes parseInt throw, and that throw must end in -1, not a crash.
				return Integer.parseInt(json.optString("a")) > 0;
			}
		}, 7);
		TestSupport.waitFor(() -> !told.isEmpty());
		assertEquals(-1, ((BaseResponse) told.get(0)).getErrorCode());
	}

	@Test
	public void noSdCardOrNoServerGivesMinusOne() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(-1, ((BaseResponse) send(http.url("x"))).getErrorCode());
		// With the card removed, nothing reached the server.
		assertTrue(http.body == null);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the cancelled task frees its id on the main thread
		shadowOf(Looper.getMainLooper()).idle();
		told.clear();
		// A stopped server makes the connection fail, the second route to -1.
		http.stop();
		assertEquals(-1, ((BaseResponse) send(http.url("x"))).getErrorCode());
		assertFalse(result.parsed != null);
	}
}
