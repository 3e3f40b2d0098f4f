package com.torritec.niuren.modules.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.modules.my.activity.BankCardDetailActivity;
import com.torritec.niuren.modules.my.activity.BankCardInitActivity;
import com.torritec.niuren.modules.my.activity.BankChooseActivity;
import com.torritec.niuren.modules.my.activity.PwdCheckActivity;
import com.torritec.niuren.modules.my.activity.WalletActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Binding a bank card from the wallet, its detail, and unbinding it after the password check. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
	@Test
	public void bindShowAndUnbind() throws Exception {
		Wallet w = new Wallet().password("123456");
		App.getInstance().getConfig().putString("key_pwd", "123456");
		WalletActivity wallet = w.wallet();
		wallet.findViewById(R.id.card_Layout).performClick();
		TestSupport.waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
		BankCardInitActivity form = Wallet.open(BankCardInitActivity.class, Wallet.started(wallet, BankCardInitActivity.class));
		form.findViewById(R.id.bank_Layout).performClick();
		Intent chooseIntent = shadowOf(form).getNextStartedActivityForResult().intent;
		BankChooseActivity choose = Wallet.open(BankChooseActivity.class, chooseIntent);
		ListView banks = choose.findViewById(R.id.bank_listView);
		assertEquals(14, banks.getAdapter().getCount());
		banks.performItemClick(banks.getAdapter().getView(3, null, banks), 3, 3);
		assertEquals(100, shadowOf(choose).getResultCode());
		shadowOf(form).receiveResult(chooseIntent, 100, shadowOf(choose).getResultIntent());
		assertEquals("中国银行", ((TextView) form.findViewById(R.id.bankname_text)).getText().toString());
		((EditText) form.findViewById(R.id.card_number_edit)).setText("6216610000005678");
		((EditText) form.findViewById(R.id.name_edit)).setText("Card Holder");
		((EditText) form.findViewById(R.id.card_edit)).setText("110101199001011234");
		form.findViewById(R.id.finish_btn).performClick();
		TestSupport.waitFor(() -> card(w).optString("cardNo").length() > 0);
		assertEquals("中国银行", card(w).optString("bankName"));
		BankCardDetailActivity detail = Wallet.open(BankCardDetailActivity.class, Wallet.started(form, BankCardDetailActivity.class));
		TextView tail = detail.findViewById(R.id.tail_text);
		TestSupport.waitFor(() -> tail.getText().length() > 0);
		assertEquals("尾号5678", tail.getText().toString());
		assertEquals("Card Holder", ((TextView) detail.findViewById(R.id.nick_text)).getText().toString());
		detail.findViewById(R.id.finish_button).performClick();
		Intent checkIntent = Wallet.started(detail, PwdCheckActivity.class);
		shadowOf(detail).receiveResult(checkIntent, 100, null);
		assertEquals("6216610000005678", card(w).optString("cardNo"));
		shadowOf(detail).receiveResult(checkIntent, 101, null);
		TestSupport.waitFor(detail::isFinishing);
		assertEquals("", card(w).optString("cardNo"));
		Wallet.started(detail, BankCardInitActivity.class);
	}

	@Test
	public void backLeavesAnEmptyForm() throws Exception {
		new Wallet();
		BankCardInitActivity form = Robolectric.buildActivity(BankCardInitActivity.class).setup().get();
		form.findViewById(R.id.top_bar_bt_back).performClick();
		assertTrue(form.isFinishing());
	}

	static JSONObject card(Wallet w) {
		try {
			return w.post("account/getBankcard", "").getJSONObject("data");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
