package com.torritec.niuren.modules.home;

import static org.junit.Assert.assertEquals;

import com.torritec.niuren.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.HomeEndpoints;
import server.Ledger;
import server.ReplacementServer.Account;

/** The rules the home screens rest on, as the replacement server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class HomeServerRulesTest {
	@Test
	public void lineupsHoldFriendsOnlyAndStrangersSeeNoMobile() throws Exception {
		Account me = HomeFixture.register("me", 2, 1);
		Account stranger = HomeFixture.register("stranger", 2, 1);
		// 1001 is the server's answer for putting a non-friend in a lineup.
		assertEquals(1001, HomeFixture.call(me, "user/relation/updateLineupList", "mobileList", stranger.mobile).getInt("errCode"));
		JSONObject info = HomeFixture.post(me, "user/info/getUserAllInfo", "uin", "" + stranger.uin);
		// A non-friend's mobile comes back as an empty string, not left out.
		assertEquals("", info.getJSONObject("user").getString("mobile"));
		assertEquals(false, info.getBoolean("isFriend"));
		// Buying a lineup view from a stranger is also refused with 1001.
		assertEquals(1001, HomeFixture.call(me, "deal/buyLineupView", "password", "1", "sellerUin", "" + stranger.uin,
				"lineupUin", "" + me.uin).getInt("errCode"));
	}

	@Test
	public void aContactIsPaidOnceAndThePayeeIsToldByPush() throws Exception {
		Account me = HomeFixture.register("me", 2, 1);
		Account seller = HomeFixture.register("seller", 2, 1);
		seller.contactPrice = 300;
		Ledger.setPassword(me.uin, "9");
		// The balance is still 0 here, below the price of 300.
		assertEquals(Ledger.LOW_BALANCE, HomeFixture.call(me, "deal/buyContact", "password", "9", "contactUin",
				"" + seller.uin).getInt("errCode"));
		Ledger.credit(me.uin, 1000);
		JSONObject deal = HomeFixture.post(me, "deal/buyContact", "password", "9", "contactUin", "" + seller.uin);
		assertEquals(700, deal.getJSONObject("account").getLong("balance"));
		// A second purchase succeeds without charging again, so the balance stays at 1000 - 300 =
		// 700.
		HomeFixture.post(me, "deal/buyContact", "password", "9", "contactUin", "" + seller.uin);
		assertEquals(700, Ledger.balance(me.uin));
		assertEquals(true, HomeFixture.post(me, "user/info/getUserAllInfo", "uin", "" + seller.uin).getBoolean("isPaidContact"));
		String pushes = HomeEndpoints.of(TestSupport.server()).takePushes(seller.uin).toString();
		// The payee is told by a push of type 600 carrying the amount as total.
		assertEquals(true, pushes.contains("\"type\":600") && pushes.contains("\"total\":300"));
		assertEquals(0, HomeFixture.post(seller, "message/syncMessage").getJSONArray("messages").getJSONObject(0).getInt("type"));
	}
}
