package com.torritec.niuren.modules.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.common.item.GroupEntity;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.find.FindUsers;
import com.torritec.niuren.modules.home.activity.ComplaintActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The group news feed: newest and older pages, the cache, praise, reports and the author's news. */
@RunWith(RobolectricTestRunner.class)
public class GroupNewFeedTest {
	/**
	 * (nanoTime % 1000) * 10, for example 123 gives 901230; each test takes the next number, so
	 * tests never share a category and runs rarely do.
	 */
	private static long category = 900000 + System.nanoTime() % 1000 * 10;

	static List<String> contents(List<GroupEntity> news) {
		List<String> list = new ArrayList<String>();
		for (GroupEntity item : news) {
			list.add(item.getContent());
		}
		return list;
	}

	/**
	 * A 390-pixel drag down from the top of the list, which is what triggers a refresh.
	 */
	static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	@Test
	public void feedShowsNewestThenOlderPagesAndIsCached() throws Exception {
		TestSupport.server();
		long cat = ++category;
		User bob = FindUsers.register("Bob", 2, cat, "BobCo");
		FindUsers.login(FindUsers.register("Ann", 2, cat, "AnnCo"));
		for (int i = 1; i <= 21; i++) {
			FindUsers.post(bob, "group/publishGroup", "groupContent", "b" + i, "groupScope", "4");
		}
		// another company's news stays out of Ann's feed
		FindUsers.post(bob, "group/publishGroup", "groupContent", "company only", "groupScope", "2");

		GroupNewActivity feed = Robolectric.buildActivity(GroupNewActivity.class).setup().get();
		TestSupport.waitFor(() -> feed.groupNews.size() == 20);
		assertEquals("b21", feed.groupNews.get(0).getContent());
		assertEquals(20, App.getInstance().getDaoSession().getAllGroupNewDao().count());

		((View) feed.listView.footerTextView.getParent()).performClick();
		// b1 is the 21st news, so it only arrives with the second page.
		TestSupport.waitFor(() -> contents(feed.groupNews).contains("b1"));
		assertFalse(contents(feed.groupNews).contains("company only"));

		FindUsers.post(bob, "group/publishGroup", "groupContent", "b22", "groupScope", "4");
		pullDown(feed.listView);
		TestSupport.waitFor(() -> feed.groupNews.get(0).getContent().equals("b22"));

		// the next visit shows the cache before the server answers
		GroupNewActivity again = Robolectric.buildActivity(GroupNewActivity.class).create().get();
		// The first visit stored 20 rows, but a new screen shows only 15 of the cache, newest
		// first.
		assertEquals(15, again.groupNews.size());
		assertEquals("b22", again.groupNews.get(0).getContent());
	}

	@Test
	public void praiseReportAndAuthorsNews() throws Exception {
		TestSupport.server();
		long cat = ++category;
		User bob = FindUsers.register("Bob", 2, cat, "BobCo");
		User ann = FindUsers.login(FindUsers.register("Ann", 2, cat, "AnnCo"));
		long id = FindUsers.post(bob, "group/publishGroup", "groupContent", "hello", "groupScope", "4").getLong("groupId");

		GroupNewActivity feed = Robolectric.buildActivity(GroupNewActivity.class).setup().get();
		TestSupport.waitFor(() -> contents(feed.groupNews).contains("hello"));
		int pos = contents(feed.groupNews).indexOf("hello");
		View row = feed.adapter.getView(pos, null, feed.listView);

		row.findViewById(R.id.ring_paise_img).performClick();
		// The row shows the new count before the server has it; the server side is polled below.
		assertEquals("1", ((TextView) row.findViewById(R.id.ring_paise_tv)).getText().toString());
		TestSupport.waitFor(() -> bobsNews(ann, bob).optInt("likeCount") == 1);
		assertEquals(1, bobsNews(ann, bob).getInt("iLike"));

		// a long press offers a report, which opens the complaint screen for this news
		feed.listView.getOnItemLongClickListener().onItemLongClick(feed.listView, row, pos + 2, id);
		ShadowDialog.getLatestDialog().findViewById(R.id.title).performClick();
		Intent report = shadowOf(feed).getNextStartedActivity();
		assertEquals(ComplaintActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(3, report.getIntExtra("complaintType", 0));
		assertEquals(String.valueOf(id), report.getStringExtra("complaintId"));
		assertEquals("hello", report.getStringExtra("complaintContent"));

		// the author's avatar opens his news
		row.findViewById(R.id.avatar).performClick();
		Intent his = shadowOf(feed).getNextStartedActivity();
		assertEquals(3, his.getIntExtra("singleType", 0));
		SingleGroupNewActivity single = Robolectric.buildActivity(SingleGroupNewActivity.class, his).setup().get();
		TestSupport.waitFor(() -> single.groups != null && single.groups.size() == 1);
		assertEquals("hello", single.groups.get(0).getContent());
		// Ann is not the author, so her view of his news offers no delete.
		assertTrue(single.groupAdapter.getView(0, null, single.listView).findViewById(R.id.ring_del_tv)
				.getVisibility() != View.VISIBLE);
	}

	@Test
	public void anEmptyRefreshEmptiesTheShownList() throws Exception {
		TestSupport.server();
		User ann = FindUsers.login(FindUsers.register("Ann", 2, ++category, "AnnCo"));
		long id = FindUsers.post(ann, "group/publishGroup", "groupContent", "gone", "groupScope", "4").getLong("groupId");
		GroupNewActivity feed = Robolectric.buildActivity(GroupNewActivity.class).setup().get();
		TestSupport.waitFor(() -> feed.groupNews.size() == 1);
		FindUsers.post(ann, "group/deleteGroup", "groupId", "" + id);
		pullDown(feed.listView);
		TestSupport.waitFor(() -> feed.groupNews.isEmpty());
		// Lets delayed UI work run, so the check below sees the list after any redraw.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// No row view is left once the refresh returned nothing.
		assertNull(feed.listView.findViewById(R.id.company));
	}

	/**
	 * Wraps the checked exception so this can be called inside a waitFor lambda.
	 */
	private static JSONObject bobsNews(User viewer, User bob) {
		try {
			return FindUsers.post(viewer, "group/getMyList", "uin", "" + bob.getUin(), "beginTime", "-1", "endTime", "1")
					.getJSONArray("groupList").getJSONObject(0);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
