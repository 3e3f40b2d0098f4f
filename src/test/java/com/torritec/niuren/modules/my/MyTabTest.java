package com.torritec.niuren.modules.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.modules.MainActivity;
import com.torritec.niuren.modules.find.activity.SingleGroupNewActivity;
import com.torritec.niuren.modules.home.activity.SquadEditActivity;
import com.torritec.niuren.modules.my.activity.MyInformationActivity;
import com.torritec.niuren.modules.my.activity.MyRewardActivity;
import com.torritec.niuren.modules.my.activity.MySetActivity;
import com.torritec.niuren.modules.my.activity.ReadItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The My tab: the user's nickname and certification line, the tutorial dots, and its rows. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
	@Test
	public void showsTheUserAndOpensEachScreen() throws Exception {
		new MyUser();
		MyUser.post("user/info/updateUserBasicInfo", "nickname", "老王");
		// proType 2 makes the certification line read company/title.
		MyUser.post("user/info/updateProInfo", "proType", "2", "companyName", "牛人科技", "title", "设计师");
		// the main screen fetches the user's info
		MainActivity main = MyUser.myTab(() -> "老王".equals(App.getInstance().getCurrentUser().getNickname()));
		assertEquals("老王", ((TextView) main.findViewById(R.id.name_text)).getText().toString());
		assertEquals("牛人科技/设计师", ((TextView) main.findViewById(R.id.company_text)).getText().toString());

		View profileDot = main.findViewById(R.id.iv_right_tips1);
		View groupDot = main.findViewById(R.id.iv_right_tips2);
		// On a fresh start, all three tutorial dots show before anything is tapped.
		assertEquals(View.VISIBLE, profileDot.getVisibility());
		assertEquals(View.VISIBLE, groupDot.getVisibility());
		assertEquals(View.VISIBLE, tabDot(main).getVisibility());
		MyUser.open(main, R.id.my_profile_Layout, MyInformationActivity.class);
		// Opening the profile clears only the profile dot; the group dot stays until its own row
		// is tapped.
		assertEquals(View.GONE, profileDot.getVisibility());
		MyUser.click(main, R.id.tell_friend_Layout, SquadEditActivity.class);
		assertEquals(View.GONE, groupDot.getVisibility());
		// The group dot's state is kept in the first_pref preferences, which is how it survives
		// into the next start.
		assertFalse(main.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("need2FirstReadGroup", true));

		// The circle row opens the group list with singleType 2.
		assertEquals(2, MyUser.click(main, R.id.my_circle_layout, SingleGroupNewActivity.class).getIntExtra("singleType", 0));
		MyUser.open(main, R.id.my_top_btn, MyInformationActivity.class);
		MyUser.open(main, R.id.my_work_layout, ReadItemActivity.class);
		MyUser.open(main, R.id.my_reward_layout, MyRewardActivity.class);
		MyUser.open(main, R.id.my_set_layout, MySetActivity.class);

		// the dots stay away on the next start
		MainActivity again = MyUser.myTab(() -> true);
		assertEquals(View.GONE, again.findViewById(R.id.iv_right_tips1).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.iv_right_tips2).getVisibility());
		assertEquals(View.GONE, tabDot(again).getVisibility());
	}

	/** The My tab's own dot in the tab bar. */
	private static View tabDot(MainActivity main) {
		// Child 3 of the tab widget is the My tab, the same index myTab taps.
		return ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(3).findViewById(R.id.iv_bottom_tips);
	}
}
