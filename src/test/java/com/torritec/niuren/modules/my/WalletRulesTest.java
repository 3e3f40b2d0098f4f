package com.torritec.niuren.modules.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Ledger;
import server.WalletEndpoints;

/** The server's rules under the wallet: the pay password, the card and the money. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {
	/**
	 * Every endpoint answers with an errCode, and 0 means success.
	 */
	static int code(JSONObject reply) throws Exception {
		return reply.getInt("errCode");
	}

	@Test
	public void payPasswordGuardsTheWallet() throws Exception {
		Wallet w = new Wallet();
		// A new wallet starts with no pay password.
		assertFalse(w.post("account/getWallet", "").getJSONObject("data").getBoolean("isSetPwd"));
		// Before a password is set, even an empty password is refused with 2004.
		assertEquals(2004, code(w.post("account/checkPassword", "password=")));
		// A new password of the form 12ab is refused with 1001.
		assertEquals(1001, code(w.post("account/updatePassword", "oldPassword=&newPassword=12ab")));
		w.password("123456");
		assertTrue(w.post("user/info/getMyAllInfo", "").getJSONObject("data").getBoolean("isSetPwd"));
		assertEquals(2004, code(w.post("account/checkPassword", "password=654321")));
		assertEquals(0, code(w.post("account/checkPassword", "password=123456")));
		// Once a password exists, an empty old password no longer passes.
		assertEquals(2004, code(w.post("account/updatePassword", "oldPassword=&newPassword=111111")));
		// Each password-guarded endpoint answers a wrong password with 2004.
		assertEquals(2004, code(w.post("deal/getTradeList", "password=654321")));
		assertEquals(2004, code(w.post("deal/getTradeDetail", "password=654321&transCode=100001&transType=3")));
		assertEquals(2004, code(w.post("account/bindBankcard",
				"bankName=x&cardNo=6225880000001234&cardName=A&identify=1&password=654321")));
		assertEquals(0, code(w.post("account/updatePassword", "oldPassword=123456&newPassword=111111")));
		// The change is read back from the ledger itself, not through an endpoint.
		assertTrue(Ledger.checkPassword(w.uin, "111111"));
	}

	@Test
	public void withdrawalNeedsACardAndTheBalance() throws Exception {
		Wallet w = new Wallet().password("123456");
		// Without a bound card, both withdrawing and unbinding give CARD_STATE; binding a second
		// time gives it as well.
		assertEquals(WalletEndpoints.CARD_STATE, code(w.post("deal/withdraw", "amount=100")));
		assertEquals(WalletEndpoints.CARD_STATE, code(w.post("account/unbindBankcard", "")));
		String card = "bankName=x&cardNo=6225880000001234&cardName=A&identify=1&password=123456";
		assertEquals(0, code(w.post("account/bindBankcard", card)));
		assertEquals(WalletEndpoints.CARD_STATE, code(w.post("account/bindBankcard", card)));
		assertEquals(2005, code(w.post("deal/withdraw", "amount=100")));
		Ledger.credit(w.uin, 500);
		// An amount of 0 is refused with 1001, and 501 against a balance of 500 is refused with
		// 2005.
		assertEquals(1001, code(w.post("deal/withdraw", "amount=0")));
		assertEquals(2005, code(w.post("deal/withdraw", "amount=501")));
		assertEquals(0, code(w.post("deal/withdraw", "amount=200")));
		JSONObject account = w.post("user/info/getMyAllInfo", "").getJSONObject("data").getJSONObject("accountInfo");
		// The withdrawal freezes the money rather than removing it: the account stays at 500 with
		// 200 frozen, and the ledger holds 500 − 200 = 300.
		assertEquals(500, account.getLong("account"));
		assertEquals(200, account.getLong("freeze"));
		assertEquals(300, Ledger.balance(w.uin));
		JSONObject trade = w.post("deal/getTradeList", "password=123456").getJSONObject("data")
				.getJSONArray("transList").getJSONObject(0);
		assertEquals(2, trade.getInt("transType"));
		assertEquals(2, trade.getInt("direction"));
		// The withdrawal was listed with transType 2, so asking for its detail as type 3 finds
		// nothing.
		assertEquals(WalletEndpoints.NOT_FOUND, code(w.post("deal/getTradeDetail",
				"password=123456&transCode=" + trade.getString("orderNo") + "&transType=3")));
	}
}
