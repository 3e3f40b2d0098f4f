package com.torritec.niuren.modules.home;

import static org.junit.Assert.assertEquals;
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
import com.torritec.niuren.modules.MainActivity;
import com.torritec.niuren.modules.home.activity.CommunicationActivity;
import com.torritec.niuren.modules.home.data.MessageHistoryStore;
import com.torritec.niuren.modules.msgbox.activity.MsgBoxActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.HomeEndpoints;
import server.ReplacementServer.Account;

/** The message box, opened from the main screen: conversations, system messages, refresh, chat, delete. */
@RunWith(RobolectricTestRunner.class)
public class MsgBoxTest {
	/**
	 * The clientId is fixed at 1 for every message sent here.
	 */
	static void send(Account from, Account to, String content) throws Exception {
		HomeFixture.post(from, "message/sendMessage", "from", "" + from.uin, "to", "" + to.uin, "clientId", "1",
				"content", content);
	}

	/**
	 * Counts every locally stored message, system messages included.
	 */
	static long stored() {
		return App.getInstance().getDaoSession().getMessageHistoryDao().count();
	}

	/**
	 * x and y are relative to the list and are moved to screen coordinates. Events that share the
	 * same down time make up one gesture. Idling 50 ms lets the list handle each event.
	 */
	static void touch(ListView list, int action, float x, float y, long down) {
		int[] at = new int[2];
		list.getLocationOnScreen(at);
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0);
		list.dispatchTouchEvent(event);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	@Test
	public void showsConversationsAndSystemMessagesRefreshesOpensChatAndDeletes() throws Exception {
		Account me = HomeFixture.register("me", 2, 1);
		Account friend = HomeFixture.register("friend", 2, 1);
		Account other = HomeFixture.register("other", 2, 1);
		HomeFixture.login(me);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		send(friend, me, "hi");
		ChatTest.deliverPushes(me);
		TestSupport.waitFor(() -> stored() == 1);
		HomeEndpoints.of(TestSupport.server()).systemMessage(me.uin, "welcome");
		ChatTest.deliverPushes(me);
		TestSupport.waitFor(() -> stored() == 2);
		TestSupport.waitFor(() -> main.findViewById(R.id.main_tips).getVisibility() == View.VISIBLE);

		main.findViewById(R.id.home_message).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		ActivityController<MsgBoxActivity> boxController = Robolectric.buildActivity(MsgBoxActivity.class, open).setup();
		MsgBoxActivity box = boxController.get();
		ListView conversations = (ListView) box.findViewById(R.id.box_listView);
		// The system message is not listed among conversations.
		assertEquals(1, conversations.getCount());
		assertEquals("friend", ((TextView) conversations.getChildAt(0).findViewById(R.id.name)).getText());

		box.findViewById(R.id.box_rb_sys).performClick();
		ListView system = (ListView) box.findViewById(R.id.sys_msgbox_listView);
		assertEquals(View.VISIBLE, system.getVisibility());
		assertEquals(1, system.getCount());
		box.findViewById(R.id.box_rb_comm).performClick();

		send(other, me, "hello");
		ChatTest.deliverPushes(me);
		TestSupport.waitFor(() -> conversations.getAdapter().getCount() == 2);

		// Lets the list lay out the new row before its position is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View row = conversations.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(conversations, MotionEvent.ACTION_DOWN, 20, y, down);
		touch(conversations, MotionEvent.ACTION_UP, 20, y, down);
		shadowOf(conversations).performItemClick(0);
		Intent chat = shadowOf(box).getNextStartedActivity();
		assertEquals(CommunicationActivity.class.getName(), chat.getComponent().getClassName());
		// The newest conversation, with other, is row 0.
		assertEquals(other.uin, chat.getLongExtra("contactUin", 0));
		// The unread tip shows until the chat has been opened.
		assertEquals(View.VISIBLE, conversations.getAdapter().getView(0, null, conversations).findViewById(R.id.tips).getVisibility());
		// The box is stopped while the chat runs and resumed afterwards, the way leaving and
		// returning would do it. On resume the tip must be cleared.
		boxController.pause().stop();
		Robolectric.buildActivity(CommunicationActivity.class, chat).setup();
		boxController.restart().start().resume();
		assertEquals(View.INVISIBLE, conversations.getAdapter().getView(0, null, conversations).findViewById(R.id.tips).getVisibility());

		// Deleting a conversation also removes its stored message: 3 stored become 2 here, and 2
		// become 1 below.
		swipeDelete(conversations, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		TestSupport.waitFor(() -> conversations.getAdapter().getCount() == 1 && stored() == 2);

		swipeDelete(conversations, y);
		box.findViewById(R.id.box_rb_sys).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		TestSupport.waitFor(() -> conversations.getAdapter().getCount() == 0 && stored() == 1);
		// The system message survives deleting every conversation.
		assertEquals(1, new MessageHistoryStore().querySysMessages().size());
	}

	/** Swipes the conversation row at height y open and taps its delete button. */
	static void swipeDelete(ListView conversations, float y) {
		View row = conversations.getChildAt(0);
		long down = SystemClock.uptimeMillis();
		touch(conversations, MotionEvent.ACTION_DOWN, 300, y, down);
		// Fourteen moves of 20 px drag the row 280 px to the left, from x = 300 to x = 20, to open
		// its delete button.
		for (int x = 280; x >= 20; x -= 20) {
			touch(conversations, MotionEvent.ACTION_MOVE, x, y, down);
		}
		touch(conversations, MotionEvent.ACTION_UP, 20, y, down);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The delete button is looked up by the id 111111 inside the row.
		View delete = row.findViewById(111111);
		int[] at = new int[2];
		delete.getLocationOnScreen(at);
		// Only a down event is sent to the button. The test expects that alone to delete.
		delete.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
	}
}
