package com.torritec.niuren.modules.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.dao.Relation;
import com.torritec.niuren.modules.MainActivity;
import com.torritec.niuren.modules.home.activity.FriendProfileActivity;
import com.torritec.niuren.modules.search.activity.SearchPersonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer.Account;

/** The home tab: friends and industry from the server, the lineup row, a row to the profile, search. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
	@Test
	public void listsFriendsIndustryAndLineupAndOpensProfileAndSearch() throws Exception {
		// Categories: me 7, friend 3, peer 7. The industry list shows only peer, who shares
		// category 7; the friend list shows only the friend.
		Account me = HomeFixture.register("me", 2, 7);
		Account friend = HomeFixture.register("friend", 2, 3);
		Account peer = HomeFixture.register("peer", 2, 7);
		HomeFixture.befriend(me, friend);
		HomeFixture.login(me);
		// The lineup row on the home tab is filled from this local relation, not from the server.
		Relation member = new Relation();
		member.setMobile(friend.mobile);
		member.setUin(friend.uin);
		member.setNickname("friend");
		member.setCertType(3);
		member.setLevel(1);
		member.setProType(2L);
		App.getInstance().getDaoSession().getRelationDao().insertOrReplace(member);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView friends = (ListView) main.findViewById(R.id.home_niuren_list);
		ListView industry = (ListView) main.findViewById(R.id.home_ind_list);
		// Both lists are filled by separate server calls, so the test waits for both.
		TestSupport.waitFor(() -> friends.getCount() == 1 && industry.getCount() == 1);
		// getView with no convertView builds a fresh row, whether or not the list has laid out its
		// children.
		assertEquals("peer", ((TextView) industry.getAdapter().getView(0, null, industry).findViewById(R.id.name)).getText());
		assertEquals("friend", ((TextView) main.findViewById(R.id.lineup_text_1)).getText());

		shadowOf(friends).performItemClick(0);
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertEquals(FriendProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(friend.uin, profile.getLongExtra("contactUin", 0));

		main.findViewById(R.id.search_home_img).performClick();
		assertEquals(SearchPersonActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
