package com.torritec.niuren.modules.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.dao.Relation;
import com.torritec.niuren.modules.invite.acticity.InviteFriendActivity;
import com.torritec.niuren.modules.share.ShareTestUser;
import com.torritec.niuren.modules.share.fragment.ShareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Inviting contacts that aren't certified yet by SMS, from the share tab's invite button. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendTest {
	private static void contact(String name, String mobile, String letter, int certType) {
		Relation relation = new Relation();
		relation.setName(name);
		relation.setMobile(mobile);
		relation.setFirstLetter(letter);
		relation.setCertType(certType);
		App.getInstance().getDaoSession().getRelationDao().insert(relation);
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String name(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.invite_name)).getText().toString();
	}

	@Test
	public void tickedUncertifiedContactsGetTheInviteSms() throws Exception {
		ShareTestUser.login(1);
		contact("Zhang San", "13800000001", "Z", 0);
		contact("Li Si", "13800000002", "L", 0);
		contact("Wang Wu", "13800000003", "W", 2);
		contact("Liu Liu", "13800000004", "L", 0);
		ShareFragment share = ShareTestUser.shareTab();
		share.getView().findViewById(R.id.add_share_tv).performClick();
		Intent open = shadowOf(share.getActivity()).getNextStartedActivity();
		InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, open).setup().get();
		ListView list = (ListView) invite.findViewById(R.id.invite_list);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// the certified contact is left out; by first letter, with a heading where it changes
		assertTrue(name(list, 0).startsWith("Li") && name(list, 1).startsWith("Li"));
		assertEquals("Zhang San", name(list, 2));
		assertEquals("L", ((TextView) row(list, 0).findViewById(R.id.invite_abc_tv)).getText());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.invite_abc_layout).getVisibility());
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.invite_abc_layout).getVisibility());

		// nothing ticked: only a prompt
		invite.findViewById(R.id.top_bar_bt_r).performClick();
		assertTrue(ShareTestUser.dialogText().contains(invite.getString(R.string.invite_choose_friends)));
		assertNull(shadowOf(invite).getNextStartedActivity());

		list.performItemClick(row(list, 0), 0, 0);
		list.performItemClick(row(list, 2), 2, 2);
		assertEquals("2/3", ((TextView) invite.findViewById(R.id.top_bar_text_title)).getText());
		invite.findViewById(R.id.top_bar_bt_r).performClick();
		Intent sms = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		String first = ((TextView) row(list, 0).findViewById(R.id.invite_phone)).getText().toString();
		assertEquals("smsto:" + first + ",13800000001", sms.getData().toString());
		assertEquals(invite.getString(R.string.invite_url), sms.getStringExtra("sms_body"));
	}
}
