package com.torritec.niuren.modules.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.modules.certification.activity.CertActivity;
import com.torritec.niuren.modules.find.FindUsers;
import com.torritec.niuren.modules.msgbox.activity.MsgBoxActivity;
import com.torritec.niuren.modules.share.acvitity.ItemActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** My items: the list and its cache, opening one, and sharing, editing and deleting by swiping a row. */
@RunWith(RobolectricTestRunner.class)
public class MyItemTest {
	/**
	 * Event times must keep rising across calls, so every touch and press moves this clock 50 ms
	 * forward. It is reset at the start of the test that swipes.
	 */
	private static long time;

	/** A touch on the list at these screen coordinates, as the window hands it down. */
	static void touch(ListView list, int action, float x, float y) {
		int[] at = new int[2];
		list.getLocationOnScreen(at);
		time += 50;
		MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
		// The arguments are screen coordinates, but dispatchTouchEvent expects coordinates local
		// to the list, so the list's screen offset is subtracted.
		event.offsetLocation(-at[0], -at[1]);
		list.dispatchTouchEvent(event);
	}

	static float rowY(ListView list, int position) {
		int[] at = new int[2];
		list.getLocationOnScreen(at);
		// Only visible rows are children, so the list position is shifted by the first visible
		// one.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return at[1] + (row.getTop() + row.getBottom()) / 2f;
	}

	@Test
	public void itemsAreListedCachedOpenedSharedEditedAndDeleted() throws Exception {
		TestSupport.server();
		time = SystemClock.uptimeMillis();
		User ann = FindUsers.login(FindUsers.register("Ann", 2, 101, "AnnCo"));
		FindUsers.post(ann, "item/publishItem", "itemName", "work1", "itemPrice", "150", "isOriginal", "1");
		String code2 = FindUsers.post(ann, "item/publishItem", "itemName", "work2", "isOriginal", "2").getString("itemCode");

		MyItemActivity screen = Robolectric.buildActivity(MyItemActivity.class).setup().get();
		TestSupport.waitFor(() -> screen.items.size() == 2);
		assertEquals("work2", screen.items.get(0).getItemName());
		assertEquals(2, App.getInstance().getDaoSession().getMyItemDao().count());
		// Lets the list lay out so that its width and row positions can be read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = screen.listView;
		// Touches land 5 px inside the right edge, where a swipe starts.
		float right = list.getWidth() - 5;

		// a tap opens the reader, though another list (the message box) has its own swipe listener
		Robolectric.buildActivity(MsgBoxActivity.class).setup();
		// List positions run one ahead of the items index: position 2 is work1, which is items
		// index 1.
		touch(list, MotionEvent.ACTION_DOWN, right, rowY(list, 2));
		touch(list, MotionEvent.ACTION_UP, right, rowY(list, 2));
		shadowOf(Looper.getMainLooper()).idle();
		Intent read = shadowOf(screen).getNextStartedActivity();
		assertEquals(ItemActivity.class.getName(), read.getComponent().getClassName());
		assertEquals("work1", read.getStringExtra("itemName"));

		// a swipe shows share, edit and delete
		float y = rowY(list, 1);
		touch(list, MotionEvent.ACTION_DOWN, right, y);
		touch(list, MotionEvent.ACTION_MOVE, right - 60, y);
		// A leftward drag of 120 px in two steps opens the row's menu. Idling then lets it finish
		// opening.
		touch(list, MotionEvent.ACTION_UP, right - 120, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View row = list.getChildAt(1 - list.getFirstVisiblePosition());
		// Clears the log so the share entry waited for below can only come from this press.
		ShadowLog.clear();
		// 111111, 222222 and 333333 are the share, edit and delete buttons of the opened row, in
		// that order.
		press(row.findViewById(111111));
		TestSupport.waitFor(() -> ShadowLog.getLogsForTag("OnekeyShare").size() > 0);
		String shared = FindUsers.post(ann, "item/shareItem", "itemCode", code2).getString("url");
		assertTrue(ShadowLog.getLogsForTag("OnekeyShare").get(0).msg.contains("titleUrl=" + shared));

		press(row.findViewById(222222));
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals(2, edit.getIntExtra("itemOptType", 0));
		assertEquals(code2, edit.getStringExtra("itemCode"));

		press(row.findViewById(333333));
		TestSupport.waitFor(() -> screen.items.size() == 1);
		assertEquals("work1", screen.items.get(0).getItemName());
		assertEquals(null, App.getInstance().getDaoSession().getMyItemDao().load(code2));
		assertEquals(1, FindUsers.post(ann, "item/listItems", "applyTime", "1").getJSONArray("itemList").length());
		// the next visit reads the cache
		assertEquals("work1", Robolectric.buildActivity(MyItemActivity.class).create().get().items.get(0).getItemName());
	}

	static void press(View button) {
		time += 50;
		// Only a down event is sent. The menu buttons are expected to act on it without an up.
		button.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void publishingAsksAnUncertifiedUserToCertify() throws Exception {
		TestSupport.server();
		// With zeros and an empty company, the publish button asks for certification instead of
		// opening the publish screen.
		FindUsers.login(FindUsers.register("New", 0, 0, ""));
		MyItemActivity screen = Robolectric.buildActivity(MyItemActivity.class).setup().get();
		screen.findViewById(R.id.top_bar_bt_r).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(CertActivity.class.getName(),
				shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
