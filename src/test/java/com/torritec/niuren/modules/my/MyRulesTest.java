package com.torritec.niuren.modules.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.modules.my.userinfo.UserInfoManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MyEndpoints;
import server.ReplacementServer;

/** What the server refuses, what stays unsynced then, and whose paid works are listed. */
@RunWith(RobolectricTestRunner.class)
public class MyRulesTest {
	private static int code(String path, String... pairs) throws Exception {
		return MyUser.call(path, pairs).getErrCode();
	}

	@Test
	public void serverRefusesBadValuesAndKeepsWhatWasSaved() throws Exception {
		MyUser user = new MyUser();
		int bad = ReplacementServer.BAD_PARAM;
		assertEquals(bad, code("user/info/updateUserSettings", "beSearched", "3"));
		assertEquals(bad, code("user/info/updateUserSettings", "contentViewAuth", "16"));
		assertEquals(bad, code("user/info/updateUserSettings", "acceptNotify", "8"));
		assertEquals(bad, code("user/info/updateUserPrice", "contactPrice", "-100"));
		assertEquals(bad, code("user/info/updateUserPrice", "lineupPrice", "1.5"));
		assertEquals(bad, code("user/info/updateUserBasicInfo", "sex", "3"));
		assertEquals(bad, code("user/info/updateUserBasicInfo", "birthday", "1990/05/06", "nickname", "x"));
		assertEquals(bad, code("user/info/updateSign"));
		JSONObject info = user.info();
		assertEquals(2, info.getJSONObject("settings").getInt("canSearch"));
		assertEquals(14, info.getJSONObject("settings").getInt("canArticleSearch"));
		assertEquals(0, info.getJSONObject("basicInfo").getLong("contactPrice"));
		assertEquals("", info.getJSONObject("basicInfo").getString("nickname"));

		App.getInstance().getCurrentUser().setToken("stale");
		assertEquals(ReplacementServer.LOGIN_REQUIRED, code("user/info/updateSign", "sign", "hi"));
		assertEquals("", user.info().getJSONObject("basicInfo").getString("sign"));
	}

	@Test
	public void refusedChangeStaysUnsyncedInTheTable() throws Exception {
		MyUser user = new MyUser();
		UserInfoManager manager = new UserInfoManager();
		manager.updateBirthday("1990/05/06");
		assertEquals("1990/05/06", MyUser.row().getBirthday());
		assertFalse(MyUser.row().getIsSync());
		Thread.sleep(500);
		assertFalse(MyUser.row().getIsSync());
		assertEquals("", user.info().getJSONObject("basicInfo").getString("birthday"));

		manager.updateBirthday("1990-05-06");
		TestSupport.waitFor(() -> MyUser.row().getIsSync());
		assertEquals("1990-05-06", user.info().getJSONObject("basicInfo").getString("birthday"));
	}

	@Test
	public void paidWorksAreEachUsersOwn() throws Exception {
		new MyUser();
		MyEndpoints.addPaid(App.getInstance().getCurrentUser().getUin(), new JSONObject().put("itemCode", "a"));
		new MyUser();
		assertEquals("{\"itemList\":[]}", MyUser.post("item/listPaidItems"));
	}
}
