package com.torritec.niuren.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.home.activity.CommunicationActivity;
import com.torritec.niuren.modules.home.activity.ComplaintActivity;
import com.torritec.niuren.modules.home.activity.FriendProfileActivity;
import com.torritec.niuren.modules.my.activity.RechargeActivity;
import com.torritec.niuren.modules.share.acvitity.ItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.HomeEndpoints;
import server.Ledger;
import server.ReplacementServer.Account;

/** Another user's profile: works, lineup views, paid contact, reward, too little balance, report. */
@RunWith(RobolectricTestRunner.class)
public class FriendProfileTest {
	private Account me;
	private Account seller;

	/**
	 * Opens the profile of uin as the logged-in user "me" with the given balance. The balance is
	 * credited on the server and mirrored locally, and the pay password is set to "123456".
	 */
	private FriendProfileActivity open(long uin, long balance) throws Exception {
		Ledger.credit(me.uin, balance);
		Ledger.setPassword(me.uin, "123456");
		User user = HomeFixture.login(me);
		// login() resets the local account to 0, so the local user is set to the server balance
		// only after that call.
		user.setAccount(balance);
		// The local user must say a password is set, or the app will not show the password prompt
		// that answer() fills in.
		user.setIsSetPwd(true);
		Intent intent = new Intent().putExtra("contactUin", uin);
		FriendProfileActivity profile = Robolectric.buildActivity(FriendProfileActivity.class, intent).setup().get();
		TextView nickname = (TextView) profile.findViewById(R.id.user_tv_nickname);
		// The nickname only fills in once the profile reply has arrived, so later steps can rely
		// on a loaded profile.
		TestSupport.waitFor(() -> nickname.getText().length() > 0);
		return profile;
	}

	/** Types into the open input dialog and presses its OK. */
	static void answer(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.input)).setText(text);
		dialog.findViewById(R.id.positiveButton).performClick();
	}

	/**
	 * Polls because the start can come after a server round trip. The one-element array carries
	 * the intent out of the lambda.
	 */
	static Intent waitForStart(Activity activity) {
		Intent[] next = new Intent[1];
		TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private void setUp() throws Exception {
		me = HomeFixture.register("me", 2, 1);
		seller = HomeFixture.register("seller", 2, 1);
		// With a balance of 1000: the lineup view leaves 1000 - 100 = 900, and contact then leaves
		// 900 - 500 = 400. The seller ends with 100 + 500 = 600.
		seller.contactPrice = 500;
		seller.lineupPrice = 100;
		Account member = HomeFixture.register("member", 2, 1);
		// The lineup update below is accepted only for a friend; for a stranger the server answers
		// 1001.
		HomeFixture.befriend(seller, member);
		HomeFixture.post(seller, "user/relation/updateLineupList", "mobileList", member.mobile);
		HomeEndpoints.of(TestSupport.server()).addItem(seller.uin, "a work", 0);
	}

	@Test
	public void showsWorksBuysALineupViewAndPaysForContactThenChats() throws Exception {
		setUp();
		FriendProfileActivity profile = open(seller.uin, 1000);
		assertEquals("seller", ((TextView) profile.findViewById(R.id.user_tv_nickname)).getText());
		ListView works = (ListView) profile.findViewById(R.id.friend_works_list);
		TestSupport.waitFor(() -> works.getCount() == 1);
		shadowOf(works).performItemClick(0);
		assertEquals(ItemActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

		ViewGroup pager = (ViewGroup) profile.findViewById(R.id.squad_viewpager);
		TestSupport.waitFor(() -> pager.findViewById(R.id.lineup_img_1) != null);
		// The lineup member's name stays blank until the view is bought.
		assertEquals("", ((TextView) pager.findViewById(R.id.lineup_text_1_1)).getText().toString());
		pager.findViewById(R.id.lineup_img_1).performClick();
		answer("123456");
		TestSupport.waitFor(() -> Ledger.balance(me.uin) == 900);
		TestSupport.waitFor(() -> "member".equals(((TextView) pager.findViewById(R.id.lineup_text_1_1)).getText().toString()));

		profile.findViewById(R.id.pro_btn_contact).performClick();
		answer("123456");
		Intent chat = waitForStart(profile);
		assertEquals(CommunicationActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(seller.uin, chat.getLongExtra("contactUin", 0));
		assertEquals(400, Ledger.balance(me.uin));
		assertEquals(600, Ledger.balance(seller.uin));
	}

	@Test
	public void wrongPasswordPaysNothingLowBalanceOffersRechargeAndReportOpensComplaint() throws Exception {
		setUp();
		FriendProfileActivity profile = open(seller.uin, 300);
		profile.findViewById(R.id.pro_btn_reward).performClick();
		// A reward is entered as an amount, then the password. "2.50" is charged as 250.
		answer("2.50");
		answer("000000");
		// With the wrong password the dialog closes and nothing is charged.
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(300, Ledger.balance(me.uin));

		profile.findViewById(R.id.pro_btn_reward).performClick();
		// "5" means 500, which is more than the balance of 300, so the app shows the low-balance
		// message and charges nothing.
		answer("5");
		answer("123456");
		TestSupport.waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)) != null
				&& profile.getString(R.string.last_account_lack).equals(
						((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()));
		assertEquals(300, Ledger.balance(me.uin));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(RechargeActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

		profile.findViewById(R.id.pro_btn_reward).performClick();
		answer("2.50");
		answer("123456");
		// 300 - 250 = 50 for the payer, and the seller receives 250.
		TestSupport.waitFor(() -> Ledger.balance(me.uin) == 50);
		assertEquals(250, Ledger.balance(seller.uin));

		profile.findViewById(R.id.top_bar_img_r).performClick();
		Intent report = shadowOf(profile).getNextStartedActivity();
		assertEquals(ComplaintActivity.class.getName(), report.getComponent().getClassName());
		// A profile report is expected to open the complaint screen with complaintType 2.
		assertEquals(2, report.getIntExtra("complaintType", 0));
	}

	@Test
	public void aFriendIsChattedWithoutPaying() throws Exception {
		setUp();
		HomeFixture.befriend(me, seller);
		// A balance of 0 shows that chatting with a friend needs no payment.
		FriendProfileActivity profile = open(seller.uin, 0);
		assertEquals(View.GONE, profile.findViewById(R.id.profile_money_icon).getVisibility());
		profile.findViewById(R.id.pro_btn_contact).performClick();
		Intent chat = shadowOf(profile).getNextStartedActivity();
		assertEquals(CommunicationActivity.class.getName(), chat.getComponent().getClassName());
		// A friend's chat is opened with contactMobile, while the paid path above passes
		// contactUin.
		assertEquals(seller.mobile, chat.getStringExtra("contactMobile"));
		// The payer must have made no trade at all.
		assertFalse(Ledger.trades().stream().anyMatch(t -> t.from == me.uin));
	}
}
