package com.torritec.niuren.modules.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.my.activity.RechargeChannelActivity;
import com.torritec.niuren.modules.share.fragment.ShareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Ledger;
import server.ShareEndpoints;

/** Reading the industry list takes energy; without it the user is offered energy for money. */
@RunWith(RobolectricTestRunner.class)
public class EnergyTest {
	/** Five industry searches use up the energy. */
	private static void useUpEnergy() throws Exception {
		for (int i = 0; i < 5; i++) {
			ShareTestUser.post("item/searchIndustryItems");
		}
	}

	private static int serverEnergy(User user) throws Exception {
		return TestSupport.server().myAllInfo(user.getMobile()).getJSONObject("levelInfo").getInt("energy");
	}

	@Test
	public void energyIsBoughtFromTheBalanceOrTheUserIsSentToRecharge() throws Exception {
		User user = ShareTestUser.login(1);
		ShareEndpoints.addItem(TestSupport.server(), user.getUin(), "mine", 1, 0, "text/html", new byte[] {'x'});
		useUpEnergy();
		ShareFragment share = ShareTestUser.shareTab();
		// With the user's starting level of 1, the price offered is ¥0.1.
		assertEquals("能量不足，是否花费￥0.1购买能量？|", ShareTestUser.dialogText());

		// balance 0: the user is offered a recharge of the price
		ShareTestUser.clickDialog(R.id.positiveButton);
		TestSupport.waitFor(() -> ShareTestUser.dialogText().startsWith(share.getString(R.string.lack_account_pay)));
		ShareTestUser.clickDialog(R.id.positiveButton);
		Intent recharge = shadowOf(share.getActivity()).getNextStartedActivity();
		assertEquals(RechargeChannelActivity.class.getName(), recharge.getComponent().getClassName());
		// The price goes to the recharge screen as the string "0.1", under the key spelled
		// rechageMoney.
		assertEquals("0.1", recharge.getStringExtra("rechageMoney"));
		// Being sent to recharge buys no energy.
		assertEquals(0, serverEnergy(user));

		// with 50 fen: the next batch asks again, and buying restores the energy
		Ledger.credit(user.getUin(), 50);
		View footer = (View) new ShareTabTest.View(share).category.footerTextView.getParent();
		footer.performClick();
		TestSupport.waitFor(() -> ShareTestUser.dialogText().contains("￥0.1"));
		ShareTestUser.clickDialog(R.id.positiveButton);
		// ¥0.1 is 10 fen, so 50 fen becomes 40, and the purchase refills the energy to 100.
		TestSupport.waitFor(() -> App.getInstance().getCurrentUser().getAccount() == 40);
		assertEquals(100, (int) App.getInstance().getCurrentUser().getEnergy());
		assertEquals(100, serverEnergy(user));
		assertEquals(40, Ledger.balance(user.getUin()));

		// three purchases a day: the fourth gets the limit's message and costs nothing
		useUpEnergy();
		// These two direct purchases plus the one above make three for the day, so the purchase
		// through the dialog is the fourth.
		ShareTestUser.post("deal/buyEnergy");
		ShareTestUser.post("deal/buyEnergy");
		useUpEnergy();
		footer.performClick();
		TestSupport.waitFor(() -> ShareTestUser.dialogText().contains("￥0.1"));
		ShareTestUser.clickDialog(R.id.positiveButton);
		TestSupport.waitFor(() -> ShareTestUser.dialogText().startsWith(share.getString(R.string.buy_limit)));
		// Only the two direct purchases were charged (40 − 10 − 10 = 20), and the refused fourth
		// leaves the energy used up.
		assertEquals(20, Ledger.balance(user.getUin()));
		assertEquals(0, serverEnergy(user));
	}

	@Test
	public void energyIsPricedByLevel() throws Exception {
		// Level 9 pays ¥0.1, level 10 pays ¥1.0 and level 30 pays ¥5.0, so the price changes at
		// level 10.
		String[] prices = {"￥0.1", "￥1.0", "￥5.0"};
		int[] levels = {9, 10, 30};
		for (int i = 0; i < 3; i++) {
			User user = ShareTestUser.login(levels[i]);
			useUpEnergy();
			ShareTestUser.shareTab();
			String price = prices[i];
			TestSupport.waitFor(() -> ShareTestUser.dialogText().contains(price));
			if (levels[i] == 10) {
				// the server asks the same price
				Ledger.credit(user.getUin(), 150);
				ShareTestUser.clickDialog(R.id.positiveButton);
				// ¥1.0 is 100 fen, so 150 fen leaves 50.
				TestSupport.waitFor(() -> Ledger.balance(user.getUin()) == 50);
				assertEquals(100, serverEnergy(user));
			}
		}
	}
}
