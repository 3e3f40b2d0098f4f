package com.torritec.niuren.modules.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.modules.my.activity.AccountActivity;
import com.torritec.niuren.modules.my.activity.MyInformationActivity;
import com.torritec.niuren.modules.my.activity.PwdForgetActivity;
import com.torritec.niuren.modules.my.activity.PwdResetActivity;
import com.torritec.niuren.modules.my.activity.RechargeActivity;
import com.torritec.niuren.modules.my.activity.SchoolYearActivity;
import com.torritec.niuren.modules.my.activity.WalletActivity;
import com.torritec.niuren.modules.my.activity.WithdrawalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens nothing started: the balance (from the wallet), the forgotten pay password (from the
 * pay password screen) and the school year (from a student's profile). */
@RunWith(RobolectricTestRunner.class)
public class MyStrayScreensTest {
	@Test
	public void walletOpensTheBalanceAndTheForgottenPasswordPage() throws Exception {
		new MyUser();
		// Amounts are in fen: 123456 less a freeze of 0 is shown below as ￥1,234.56.
		App.getInstance().getCurrentUser().setAccount(123456L);
		App.getInstance().getCurrentUser().setFreeze(0L);
		// the My tab opens the wallet when the wallet service says it is open (issue 12's)
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();

		AccountActivity account = MyUser.open(wallet, R.id.money_text, AccountActivity.class);
		// The balance screen shows the account less the freeze, grouped and with two decimals.
		assertEquals("￥1,234.56", ((TextView) account.findViewById(R.id.money_text)).getText().toString());
		MyUser.click(account, R.id.recharge_Layout, RechargeActivity.class);
		MyUser.click(account, R.id.transfer_Layout, WithdrawalActivity.class);

		PwdResetActivity reset = MyUser.open(wallet, R.id.pay_pw_Layout, PwdResetActivity.class);
		PwdForgetActivity forget = MyUser.open(reset, R.id.forget_pw_lauout, PwdForgetActivity.class);
		assertEquals("忘记支付密码", ((TextView) forget.findViewById(R.id.top_bar_text_title)).getText().toString());
		assertEquals("http://cdn.app.example/about-contact.html",
				shadowOf((WebView) forget.findViewById(R.id.comm_problem)).getLastLoadedUrl());
		// Volume-down is not the back key, so the page must stay open.
		forget.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(forget.isFinishing());
	}

	@Test
	public void studentsSchoolRowOpensTheYears() throws Exception {
		new MyUser();
		// proType 1 is the student path: the school name fills the certification line, and the
		// stored row's certType becomes 1.
		MyUser.post("user/info/updateProInfo", "proType", "1", "schoolName", "清华大学", "categoryName", "计算机");
		// Waits until the stored row says student, so the tab draws the school rather than stale
		// info.
		MyInformationActivity info = MyUser.open(MyUser.myTab(() -> MyUser.row().getCertType() == 1), R.id.my_top_btn,
				MyInformationActivity.class);
		assertEquals("清华大学", ((TextView) info.findViewById(R.id.company_text)).getText().toString());

		SchoolYearActivity years = MyUser.open(info, R.id.company_Layout, SchoolYearActivity.class);
		ListView list = (ListView) years.findViewById(R.id.year_list);
		// The list holds ten years, starting at 2014年.
		assertEquals(10, list.getAdapter().getCount());
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.year_name);
		assertEquals("2014年", first.getText().toString());
		// Picking any row is enough to close the screen.
		list.performItemClick(null, 3, 3);
		assertTrue(years.isFinishing());
	}
}
