package com.torritec.niuren.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.dao.Relation;
import com.torritec.niuren.modules.MainActivity;
import com.torritec.niuren.modules.home.activity.MyProfileActivity;
import com.torritec.niuren.modules.home.activity.SquadEditActivity;
import com.torritec.niuren.modules.share.acvitity.ItemActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.HomeEndpoints;
import server.ReplacementServer.Account;

/** The lineup editor from the my tab (updateLineupList), then the own profile with lineup and works. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
	@Test
	public void editsTheLineupAndShowsItWithTheWorksOnTheOwnProfile() throws Exception {
		Account me = HomeFixture.register("me", 2, 1);
		Account friend = HomeFixture.register("friend", 2, 1);
		HomeFixture.befriend(me, friend);
		HomeEndpoints.of(TestSupport.server()).addItem(me.uin, "my work", 0);
		HomeFixture.login(me);
		Relation relation = new Relation();
		relation.setMobile(friend.mobile);
		relation.setUin(friend.uin);
		relation.setNickname("friend");
		relation.setCertType(2);
		relation.setLevel(1);
		relation.setProType(2L);
		// Marked as synced from the start.
		relation.setIsSync(true);
		App.getInstance().getDaoSession().getRelationDao().insertOrReplace(relation);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// Tab 3 is the my tab, whose views appear only after the fragment is attached.
		tabs.getTabWidget().getChildTabViewAt(3).performClick();
		TestSupport.waitFor(() -> main.findViewById(R.id.tell_friend_Layout) != null);
		main.findViewById(R.id.tell_friend_Layout).performClick();
		Intent edit = shadowOf(main).getNextStartedActivity();
		assertEquals(SquadEditActivity.class.getName(), edit.getComponent().getClassName());

		SquadEditActivity editor = Robolectric.buildActivity(SquadEditActivity.class, edit).setup().get();
		ListView friends = (ListView) editor.findViewById(R.id.personal_squad_list);
		assertEquals(1, friends.getCount());
		shadowOf(friends).performItemClick(0);
		// The row is rebuilt to read the checked mark after the click.
		assertEquals(View.VISIBLE, friends.getAdapter().getView(0, null, friends).findViewById(R.id.checked).getVisibility());
		editor.findViewById(R.id.add_home_tv).performClick();
		assertTrue(editor.isFinishing());
		// After saving, the test waits for the relation to be marked synced again. It then expects
		// certType 3 where 2 was stored.
		TestSupport.waitFor(() -> App.getInstance().getDaoSession().getRelationDao().load(friend.mobile).getIsSync());
		assertEquals(3, App.getInstance().getDaoSession().getRelationDao().load(friend.mobile).getCertType().intValue());
		// The server side is checked as the friend: the first lineup entry must be the friend.
		JSONArray lineup = HomeFixture.post(friend, "user/info/getUserAllInfo", "uin", "" + me.uin).getJSONArray("lineupList");
		assertEquals(friend.uin, lineup.getJSONObject(0).getLong("uin"));

		main.findViewById(R.id.home_portrait).performClick();
		MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("me", ((TextView) profile.findViewById(R.id.user_tv_nickname)).getText());
		ViewGroup pager = (ViewGroup) profile.findViewById(R.id.personal_viewpager);
		TestSupport.waitFor(() -> pager.findViewById(R.id.line_text_1) != null);
		assertEquals("friend", ((TextView) pager.findViewById(R.id.line_text_1)).getText());
		ListView works = (ListView) profile.findViewById(R.id.personal_works_list);
		TestSupport.waitFor(() -> works.getAdapter() != null && works.getCount() == 1);
		shadowOf(works).performItemClick(0);
		assertEquals(ItemActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRecycledRowOfAFriendWithoutIdentityShowsNoCompany() throws Exception {
		HomeFixture.login(HomeFixture.register("me", 2, 1));
		// Runs for proType 0 and 2, giving mobiles "13900000000"/"13900000002", uins 1/3, certType
		// 2/3 and nicknames p0/p2. Both rows carry a company and title.
		for (long proType = 0; proType <= 2; proType += 2) {
			Relation relation = new Relation();
			relation.setMobile("1390000000" + proType);
			relation.setUin(proType + 1);
			relation.setNickname("p" + proType);
			relation.setCertType(2 + (int) proType / 2);
			relation.setLevel(1);
			relation.setProType(proType);
			relation.setCompany("Acme");
			relation.setTitle("engineer");
			relation.setIsSync(true);
			App.getInstance().getDaoSession().getRelationDao().insertOrReplace(relation);
		}
		SquadEditActivity editor = Robolectric.buildActivity(SquadEditActivity.class).setup().get();
		ListView friends = (ListView) editor.findViewById(R.id.personal_squad_list);
		View row = friends.getAdapter().getView(0, null, friends);
		assertEquals("Acme/engineer", ((TextView) row.findViewById(R.id.company)).getText().toString());
		// The first row is passed back as convertView, so the test fails if the adapter leaves the
		// previous company text on a friend without identity.
		row = friends.getAdapter().getView(1, row, friends);
		assertEquals("", ((TextView) row.findViewById(R.id.company)).getText().toString());
	}
}
