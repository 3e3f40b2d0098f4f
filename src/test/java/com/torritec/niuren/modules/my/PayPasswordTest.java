package com.torritec.niuren.modules.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.modules.MainActivity;
import com.torritec.niuren.modules.my.activity.PwdCheckActivity;
import com.torritec.niuren.modules.my.activity.PwdInitActivity;
import com.torritec.niuren.modules.my.activity.PwdResetActivity;
import com.torritec.niuren.modules.my.activity.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Ledger;

/** Setting, changing and forgetting the pay password, from the wallet row of the my tab. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
	@Test
	public void walletAsksForAPayPasswordFirstTypedTwice() throws Exception {
		Wallet w = new Wallet();
		MainActivity main = w.myTab();
		Intent init = w.tapWallet(main);
		assertEquals(PwdInitActivity.class.getName(), init.getComponent().getClassName());
		// key_pwdInit 1 marks setting a first password rather than changing one.
		assertEquals(1, init.getIntExtra("key_pwdInit", 0));
		PwdInitActivity set = Wallet.open(PwdInitActivity.class, init);
		Wallet.type(set, "123456");
		set.findViewById(R.id.finish_button).performClick();
		Wallet.type(set, "654321");
		set.findViewById(R.id.finish_button).performClick();
		// the second entry differs: the app says so and empties the boxes
		Dialog mismatch = ShadowDialog.getLatestDialog();
		mismatch.findViewById(R.id.positiveButton).performClick();
		// The sixth box being empty shows all six were cleared.
		assertEquals("", ((TextView) set.findViewById(R.id.ps_text6)).getText().toString());
		assertFalse(set.isFinishing());
		Wallet.type(set, "123456");
		set.findViewById(R.id.finish_button).performClick();
		// The screen closes only after the password is accepted, so this waits rather than
		// asserting at once.
		TestSupport.waitFor(set::isFinishing);
		assertTrue(Ledger.checkPassword(w.uin, "123456"));
		// With a password now set, the same row opens the wallet instead of the set screen.
		assertEquals(WalletActivity.class.getName(), w.tapWallet(main).getComponent().getClassName());
	}

	@Test
	public void changeChecksTheOldPasswordFirst() throws Exception {
		Wallet w = new Wallet().password("111111");
		WalletActivity wallet = w.wallet();
		wallet.findViewById(R.id.pay_pw_Layout).performClick();
		PwdResetActivity reset = Wallet.open(PwdResetActivity.class, Wallet.started(wallet, PwdResetActivity.class));
		reset.findViewById(R.id.modify_pw_Layout).performClick();
		PwdInitActivity change = Wallet.open(PwdInitActivity.class, Wallet.started(reset, PwdInitActivity.class));
		// Changing starts with a check of the old password before new digits are asked for.
		Intent checkIntent = Wallet.started(change, PwdCheckActivity.class);
		PwdCheckActivity check = Wallet.open(PwdCheckActivity.class, checkIntent);
		Wallet.type(check, "222222");
		check.findViewById(R.id.finish_button).performClick();
		// The refusal of a wrong old password may come after the tap returns, so this waits for
		// the dialog.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertFalse(check.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// Six deletes clear the 222222 still in the boxes before the right password goes in.
		Wallet.type(check, "<<<<<<111111");
		check.findViewById(R.id.finish_button).performClick();
		TestSupport.waitFor(check::isFinishing);
		// 101 is the result of a passed check; 100 is what backing out gives.
		assertEquals(101, shadowOf(check).getResultCode());
		// A passed check keeps the password locally under key_pwd.
		assertEquals("111111", App.getInstance().getConfig().getString("key_pwd"));
		// The check's result is handed to the change screen here; it is not delivered by itself.
		shadowOf(change).receiveResult(checkIntent, 101, null);
		Wallet.type(change, "333333");
		change.findViewById(R.id.finish_button).performClick();
		Wallet.type(change, "333333");
		change.findViewById(R.id.finish_button).performClick();
		TestSupport.waitFor(change::isFinishing);
		assertTrue(Ledger.checkPassword(w.uin, "333333"));
		assertEquals("333333", App.getInstance().getConfig().getString("key_pwd"));
	}

	@Test
	public void aRefusedPasswordIsNeitherShownAsSetNorKept() throws Exception {
		// a pay password set on another phone: this one has none stored and sends no old password
		Wallet w = new Wallet().password("111111");
		// Opened directly with the first-set flag, as a tap on the wallet would for a phone with
		// no stored password.
		PwdInitActivity set = Wallet.open(PwdInitActivity.class, new Intent().putExtra("key_pwdInit", 1));
		Wallet.type(set, "222222");
		set.findViewById(R.id.finish_button).performClick();
		Wallet.type(set, "222222");
		set.findViewById(R.id.finish_button).performClick();
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertFalse(set.isFinishing());
		// A refused password is stored neither locally nor on the server, which still holds
		// 111111.
		assertEquals(null, App.getInstance().getConfig().getString("key_pwd"));
		assertTrue(Ledger.checkPassword(w.uin, "111111"));
	}
}
