package com.torritec.niuren.modules.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.modules.home.activity.FriendProfileActivity;
import com.torritec.niuren.modules.my.activity.PwdCheckActivity;
import com.torritec.niuren.modules.my.activity.TradeDetailActivity;
import com.torritec.niuren.modules.my.activity.TradeListActivity;
import com.torritec.niuren.modules.my.activity.WalletActivity;
import com.torritec.niuren.modules.my.activity.WithDrawDetailActivity;
import com.torritec.niuren.modules.my.activity.WithdrawalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Ledger;
import server.WalletEndpoints;

/** The balance, the trades and withdrawing, from the wallet screen. */
@RunWith(RobolectricTestRunner.class)
public class WalletMoneyTest {
	@Test
	public void balanceIsTheAccountLessFrozenMoney() throws Exception {
		Wallet w = new Wallet().password("123456");
		// A bound card is needed before the withdraw below is accepted.
		w.post("account/bindBankcard", "bankName=" + Wallet.enc("招商银行") + "&cardNo=6225880000001234&cardName=A&identify=1&password=123456");
		// 150000 fen is 1500 yuan.
		Ledger.credit(w.uin, 150000);
		// Withdrawing 50000 fen freezes it rather than taking it from the account.
		assertEquals(0, w.post("deal/withdraw", "amount=50000").getInt("errCode"));
		WalletActivity wallet = w.wallet();
		assertEquals(150000L, (long) w.user.getAccount());
		assertEquals(50000L, (long) w.user.getFreeze());
		// 150000 less 50000 frozen is 100000 fen, shown as ￥1,000 with no decimals when whole.
		assertEquals("￥1,000", ((TextView) wallet.findViewById(R.id.money_text)).getText().toString());
	}

	@Test
	public void tradesNeedThePayPasswordAndShowTheOtherParty() throws Exception {
		Wallet payer = new Wallet();
		// This nickname is what the other party's field must show.
		payer.post("user/info/updateUserBasicInfo", "nickname=Payer");
		Ledger.credit(payer.uin, 1000);
		Wallet w = new Wallet().password("123456");
		// A 300 fen reward shows as ￥3.00, type 打赏 and transType 3.
		Ledger.pay(payer.uin, w.uin, 300, "reward");
		WalletActivity wallet = w.wallet();
		wallet.findViewById(R.id.record_Layout).performClick();
		ActivityController<TradeListActivity> controller = Robolectric.buildActivity(TradeListActivity.class,
				Wallet.started(wallet, TradeListActivity.class)).setup();
		TradeListActivity trades = controller.get();
		// The trade list asks for the pay password as soon as it opens.
		PwdCheckActivity check = Wallet.open(PwdCheckActivity.class, Wallet.started(trades, PwdCheckActivity.class));
		Wallet.type(check, "123456");
		check.findViewById(R.id.finish_button).performClick();
		TestSupport.waitFor(check::isFinishing);
		// The list loads on its way back to the front after the check, so the activity is cycled.
		controller.pause().stop().restart().resume();
		ListView list = trades.findViewById(R.id.work_list);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent intent = Wallet.started(trades, TradeDetailActivity.class);
		assertEquals("3", intent.getStringExtra("transType"));
		TradeDetailActivity detail = Wallet.open(TradeDetailActivity.class, intent);
		TextView party = detail.findViewById(R.id.deal_user);
		TestSupport.waitFor(() -> party.getText().length() > 0);
		assertEquals("Payer", party.getText().toString());
		assertEquals("￥3.00", ((TextView) detail.findViewById(R.id.money_text)).getText().toString());
		assertEquals("打赏", ((TextView) detail.findViewById(R.id.type_text)).getText().toString());
		party.performClick();
		// Tapping the other party opens their profile by uin.
		assertEquals(payer.uin, Wallet.started(detail, FriendProfileActivity.class).getLongExtra("contactUin", 0));
	}

	@Test
	public void backingOutOfThePasswordClosesTheTrades() throws Exception {
		new Wallet();
		ActivityController<TradeListActivity> controller = Robolectric.buildActivity(TradeListActivity.class).setup();
		TradeListActivity trades = controller.get();
		Intent check = Wallet.started(trades, PwdCheckActivity.class);
		// The result arrives while the list is stopped, as it does on returning from the check.
		controller.pause().stop().restart();
		// 100 means the check was backed out.
		shadowOf(trades).receiveResult(check, 100, null);
		controller.resume();
		// Backing out closes the list without starting anything else.
		assertTrue(trades.isFinishing());
		assertNull(shadowOf(trades).getNextStartedActivity());
	}

	@Test
	public void withdrawalChecksTheAmountAndPasswordThenTheBalanceFalls() throws Exception {
		Wallet w = new Wallet().password("123456");
		w.post("account/bindBankcard", "bankName=" + Wallet.enc("招商银行") + "&cardNo=6225880000001234&cardName=A&identify=1&password=123456");
		Ledger.credit(w.uin, 100000);
		WalletActivity wallet = w.wallet();
		wallet.findViewById(R.id.draw_but).performClick();
		WithdrawalActivity form = Wallet.open(WithdrawalActivity.class, Wallet.started(wallet, WithdrawalActivity.class));
		TextView tail = form.findViewById(R.id.tail_text);
		// The card's tail is fetched after opening, so this waits for it.
		TestSupport.waitFor(() -> tail.getText().toString().endsWith("1234"));
		EditText amount = form.findViewById(R.id.money_edit);
		// Each must be refused with a dialog and no screen started: 1000.01 is over the 1000.00
		// balance, and 0 and empty are no amount.
		for (String bad : new String[] { "1000.01", "0", "" }) {
			amount.setText(bad);
			form.findViewById(R.id.finish_but).performClick();
			Dialog refused = ShadowDialog.getLatestDialog();
			// The message names the amount that was not refused.
			assertEquals(bad, true, refused.isShowing());
			refused.findViewById(R.id.positiveButton).performClick();
			assertEquals(null, shadowOf(form).getNextStartedActivity());
		}
		amount.setText("300.5");
		form.findViewById(R.id.finish_but).performClick();
		Intent checkIntent = Wallet.started(form, PwdCheckActivity.class);
		// A backed-out check withdraws nothing.
		shadowOf(form).receiveResult(checkIntent, 100, null);
		assertEquals(100000, Ledger.balance(w.uin));
		shadowOf(form).receiveResult(checkIntent, 101, null);
		TestSupport.waitFor(form::isFinishing);
		Intent done = Wallet.started(form, WithDrawDetailActivity.class);
		assertEquals("300.5", done.getStringExtra("money"));
		// 300.5 yuan is 30050 fen, moved from the balance into frozen money.
		assertEquals(100000 - 30050, Ledger.balance(w.uin));
		assertEquals(30050, WalletEndpoints.frozen(w.uin));
		WithDrawDetailActivity detail = Wallet.open(WithDrawDetailActivity.class, done);
		TextView bank = detail.findViewById(R.id.bank_text);
		TestSupport.waitFor(() -> bank.getText().length() > 0);
		assertEquals("招商银行", bank.getText().toString());
		// The detail shows the amount as typed, not padded to two decimals.
		assertEquals("￥300.5", ((TextView) detail.findViewById(R.id.money)).getText().toString());
	}
}
