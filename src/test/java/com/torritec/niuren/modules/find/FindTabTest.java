package com.torritec.niuren.modules.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.modules.MainActivity;
import com.torritec.niuren.modules.find.activity.GroupNewActivity;
import com.torritec.niuren.modules.find.activity.MyItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The find tab of the main screen: its two entries, and its badge following new group news. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

	@Test
	public void findTabOpensFeedAndItemsAndItsBadgeFollowsNews() throws Exception {
		TestSupport.server();
		FindUsers.login(FindUsers.register("tab", 0, 0, ""));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// Fragment transactions commit later; running them now puts the tab's views in place
		// before they are looked up.
		main.getSupportFragmentManager().executePendingTransactions();
		// The tab at index 2, the third, is taken as the find tab, so reordering the tabs breaks
		// this test.
		View tab = ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(2);
		tab.performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		View dot = main.findViewById(R.id.iv_right_tips);
		assertEquals(View.GONE, dot.getVisibility());

		// someone publishes: the push arrives, and the tab and its entry show the dot
		Intent push = new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE);
		// The receiver picks its handling from the type; this test needs that type to raise the
		// news dot.
		push.putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE, "{\"type\":700,\"data\":{}}");
		main.sendBroadcast(push);
		// The dot is set only once the broadcast has been handled, so poll rather than assert at
		// once.
		TestSupport.waitFor(() -> dot.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_bottom_tips).getVisibility());

		main.findViewById(R.id.find_rl_ring).performClick();
		Intent feed = shadowOf(main).getNextStartedActivity();
		assertEquals(GroupNewActivity.class.getName(), feed.getComponent().getClassName());
		Robolectric.buildActivity(GroupNewActivity.class, feed).setup();
		// Opening the feed clears the dot on both the entry and the tab.
		TestSupport.waitFor(() -> dot.getVisibility() == View.GONE);
		assertEquals(View.GONE, tab.findViewById(R.id.iv_bottom_tips).getVisibility());

		main.findViewById(R.id.find_rl_public).performClick();
		assertEquals(MyItemActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
