package com.torritec.niuren.modules.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alipay.android.app.sdk.a;
import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.modules.my.activity.RechargeActivity;
import com.torritec.niuren.modules.my.activity.RechargeChannelActivity;
import com.torritec.niuren.modules.my.activity.RechargeDetailActivity;
import com.torritec.niuren.modules.my.activity.WalletActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Ledger;
import server.WalletEndpoints;

/** Recharge: amount, channel, the order, then Alipay; only a paid order is credited. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	@After
	public void unpaidAgain() {
		// Resets what the paid test set, so the next test gets the unpaid answer again.
		a.setPaidResult(null);
	}

	/** Enters the amount, takes the Alipay channel and waits for the payment's answer. */
	static RechargeChannelActivity recharge(Wallet w, String yuan) {
		WalletActivity wallet = w.wallet();
		wallet.findViewById(R.id.rech_but).performClick();
		RechargeActivity amount = Wallet.open(RechargeActivity.class, Wallet.started(wallet, RechargeActivity.class));
		((EditText) amount.findViewById(R.id.rechare_edit)).setText(yuan);
		amount.findViewById(R.id.next_but).performClick();
		// The amount screen starts the channel screen for a result, carrying the amount as typed.
		Intent intent = shadowOf(amount).getNextStartedActivityForResult().intent;
		assertEquals(yuan, intent.getStringExtra("rechageMoney"));
		RechargeChannelActivity channel = Wallet.open(RechargeChannelActivity.class, intent);
		channel.findViewById(R.id.zfb_Layout).performClick();
		// An unpaid answer ends in a toast, and a paid one closes the screen; either one ends the
		// wait.
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null || channel.isFinishing());
		return channel;
	}

	@Test
	public void unpaidRechargeSaysSoAndTheBalanceStays() throws Exception {
		Wallet w = new Wallet().password("123456");
		RechargeChannelActivity channel = recharge(w, "12.5");
		// With no paid result set, the payment answers as cancelled and the screen stays open.
		assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
		assertFalse(channel.isFinishing());
		assertEquals(Boolean.FALSE, WalletEndpoints.orderPaid(WalletEndpoints.lastOrder(w.uin)));
		assertEquals(0, Ledger.balance(w.uin));
	}

	@Test
	public void paidRechargeIsCreditedOnceAlipayReportsIt() throws Exception {
		Wallet w = new Wallet().password("123456");
		// total_fee in this answer matches the 12.5 yuan order.
		a.setPaidResult("seller_id=\"pay@niuren.example\"&total_fee=\"12.50\"&success=\"true\"");
		RechargeChannelActivity channel = recharge(w, "12.5");
		assertTrue(channel.isFinishing());
		Intent detail = Wallet.started(channel, RechargeDetailActivity.class);
		// The detail gets the fee with two decimals, not the 12.5 as typed.
		assertEquals("12.50", detail.getStringExtra("totalFee"));
		assertEquals(Boolean.TRUE, WalletEndpoints.orderPaid(WalletEndpoints.lastOrder(w.uin)));
		// 12.50 yuan is credited as 1250 fen.
		assertEquals(1250, Ledger.balance(w.uin));
	}

	@Test
	public void alipayNotificationsMustBeSignedAndMatchTheOrder() throws Exception {
		Wallet w = new Wallet();
		// 500 fen becomes total_fee 5.00, and the notify URL points back at this server.
		String info = w.post("deal/applyRecharge", "amount=500").getJSONObject("data").getString("orderInfo");
		assertTrue(info.contains("total_fee=\"5.00\"") && info.contains("notify_url=\"" + w.server.getBaseUrl()));
		String order = WalletEndpoints.lastOrder(w.uin);
		String fields = "out_trade_no=" + order + "&total_fee=5.00&trade_status=TRADE_SUCCESS";
		// A bad signature is refused with errCode 1001.
		assertEquals(1001, w.post("deal/alipayNotify", fields + "&sign=forged").getInt("errCode"));
		String more = "out_trade_no=" + order + "&total_fee=50.00&trade_status=TRADE_SUCCESS";
		// Correctly signed (MD5 of the fields plus the key) but claiming 50.00 against a 5.00
		// order, so it is refused too.
		assertEquals(1001, w.post("deal/alipayNotify", more + "&sign=" + md5(more + WalletEndpoints.ALIPAY_KEY)).getInt("errCode"));
		assertEquals(0, Ledger.balance(w.uin));
		// A zero amount makes no order.
		assertEquals(1001, w.post("deal/applyRecharge", "amount=0").getInt("errCode"));
		// An unknown order gives null, unlike false for a known unpaid one.
		assertNull(WalletEndpoints.orderPaid("R0"));
	}

	static String md5(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			// Two lower-case hex digits per byte; masking turns a negative byte such as -1 into
			// ff.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
