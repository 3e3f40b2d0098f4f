package com.torritec.niuren.common.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torritec.niuren.LocalHttp;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.dao.User;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JsonPoster's multipart POST and its reading of the {errCode, msg, data} reply. */
@RunWith(RobolectricTestRunner.class)
public class JsonPosterTest {
	private final LocalHttp http = new LocalHttp();

	public JsonPosterTest() throws IOException {
	}

	@After
	public void stop() {
		http.stop();
	}

	@Test
	public void postsMultipartWithUserHeadersAndReadsReply() throws Exception {
		User user = new User();
		user.setUin(10001L);
		user.setToken("tok");
		// The uin and token headers are taken from the current user.
		App.getInstance().setCurrentUser(user);
		http.reply = "{\"errCode\":0,\"msg\":\"ok\",\"data\":{\"uin\":10001}}";
		// LinkedHashMap keeps insertion order, so the parts appear in the order the body assertion
		// expects.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("mobile", "13800000000");
		// A non-ASCII value checks the part is written as UTF-8, which is how LocalHttp decodes
		// the body.
		params.put("nickname", "牛人");

		ApiResult result = new JsonPoster().post(http.url("app/v1/user/login"), params);

		assertTrue(result.isSuccess());
		assertEquals(10001, result.getData().getInt("uin"));
		assertEquals("10001", http.headers.getFirst("uin"));
		assertEquals("tok", http.headers.getFirst("token"));
		assertEquals("3", http.headers.getFirst("dt"));
		assertEquals("multipart/form-data; boundary=" + JsonPoster.BOUNDARY,
				http.headers.getFirst("Content-Type"));
		assertEquals("--" + JsonPoster.BOUNDARY + "\r\nContent-Disposition: form-data; name=\"mobile\"\r\n\r\n13800000000\r\n"
				+ "--" + JsonPoster.BOUNDARY + "\r\nContent-Disposition: form-data; name=\"nickname\"\r\n\r\n牛人\r\n"
				+ JsonPoster.END_BOUNDARY, http.body);
	}

	@Test
	public void failedRepliesAreNeverSuccess() throws Exception {
		// A reply without data still yields a result carrying errCode and msg.
		http.reply = "{\"errCode\":1002,\"msg\":\"wrong code\"}";
		ApiResult refused = new JsonPoster().post(http.url("x"), new LinkedHashMap<String, String>());
		assertFalse(refused.isSuccess());
		assertEquals(1002, refused.getErrCode());
		assertEquals("wrong code", refused.getMsg());

		http.reply = "not json";
		// An unparseable reply gives null rather than throwing; null params are accepted.
		assertNull(new JsonPoster().post(http.url("x"), null));

		// An HTTP error status throws IOException, unlike an errCode in a normal reply.
		http.status = 500;
		try {
			new JsonPoster().post(http.url("x"), null);
			fail("a 500 reply must fail");
		} catch (IOException expected) {
		}
	}
}
