package com.torritec.niuren.modules.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.find.FindUsers;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My own news from the feed's header: from the server, then from the cache; deleting one. */
@RunWith(RobolectricTestRunner.class)
public class SingleGroupNewTest {

	@Test
	public void myNewsComeFromServerThenCacheAndOneIsDeleted() throws Exception {
		TestSupport.server();
		User ann = FindUsers.login(FindUsers.register("Ann", 0, 0, ""));
		FindUsers.post(ann, "group/publishGroup", "groupContent", "m1", "groupScope", "4");
		long m2 = FindUsers.post(ann, "group/publishGroup", "groupContent", "m2", "groupScope", "4").getLong("groupId");

		GroupNewActivity feed = Robolectric.buildActivity(GroupNewActivity.class).setup().get();
		// The header is clicked only after the feed has loaded, since the assertions below rely on
		// the same feed list.
		TestSupport.waitFor(() -> GroupNewFeedTest.contents(feed.groupNews).contains("m2"));
		feed.avatarImage.performClick();
		Intent mine = shadowOf(feed).getNextStartedActivity();
		// singleType 2 is the value the header sends for one's own news.
		assertEquals(2, mine.getIntExtra("singleType", 0));
		SingleGroupNewActivity single = Robolectric.buildActivity(SingleGroupNewActivity.class, mine).setup().get();
		TestSupport.waitFor(() -> single.groups != null && single.groups.size() == 2);
		assertEquals("m2", single.groups.get(0).getContent());
		assertEquals(2, App.getInstance().getDaoSession().getMyGroupNewDao().count());

		// the next visit reads the cache
		SingleGroupNewActivity cached = Robolectric.buildActivity(SingleGroupNewActivity.class, mine).create().get();
		assertEquals(2, cached.groups.size());

		// A freshly inflated row for item 0 (m2) is enough to reach its delete control.
		single.groupAdapter.getView(0, null, single.listView).findViewById(R.id.ring_del_tv).performClick();
		TestSupport.waitFor(() -> single.groups.size() == 1);
		assertEquals("m1", single.groups.get(0).getContent());
		assertEquals(1, App.getInstance().getDaoSession().getMyGroupNewDao().count());
		// Deleting removes the entry from both caches and from the open feed's list.
		assertEquals(null, App.getInstance().getDaoSession().getAllGroupNewDao().load(m2));
		assertFalse(GroupNewFeedTest.contents(feed.groupNews).contains("m2"));
		assertEquals(1, FindUsers.post(ann, "group/getMyList", "uin", "" + ann.getUin(), "beginTime", "-1")
				.getJSONArray("groupList").length());

		// later lists still arrive after the delete
		FindUsers.post(ann, "group/publishGroup", "groupContent", "m3", "groupScope", "4");
		// Refreshing after the delete must still add new entries. The wait below fails if it stops
		// doing so.
		GroupNewFeedTest.pullDown(single.listView);
		TestSupport.waitFor(() -> single.groups.size() == 2);
		assertEquals("m3", single.groups.get(0).getContent());
	}

	@Test
	public void aCachedPageLoadsOlderNewsAndAReusedRowShowsItsDate() throws Exception {
		TestSupport.server();
		User ann = FindUsers.login(FindUsers.register("Ann", 0, 0, ""));
		for (int i = 1; i <= 16; i++) {
			FindUsers.post(ann, "group/publishGroup", "groupContent", "m" + i, "groupScope", "4");
		}
		Intent mine = new Intent().putExtra("singleType", 2);
		SingleGroupNewActivity first = Robolectric.buildActivity(SingleGroupNewActivity.class, mine).setup().get();
		// The first visit fetches all 16 from the server and caches them.
		TestSupport.waitFor(() -> first.groups.size() == 16);

		// the cache gives 15; pulling up brings the 16th
		SingleGroupNewActivity single = Robolectric.buildActivity(SingleGroupNewActivity.class, mine).setup().get();
		// A cached page holds 15 entries, so the 16th can come only from loading more.
		assertEquals(15, single.groups.size());
		((View) single.listView.footerTextView.getParent()).performClick();
		// Loading more is posted with a delay, so the looper is advanced before waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TestSupport.waitFor(() -> single.groups.size() == 16);
		assertEquals("m1", single.groups.get(15).getContent());

		// a row without its date (same day as the row above) shows the date again when reused for the first
		View row = single.groupAdapter.getView(1, null, single.listView);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.time).getVisibility());
		single.groupAdapter.getView(0, row, single.listView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.time).getVisibility());
	}
}
