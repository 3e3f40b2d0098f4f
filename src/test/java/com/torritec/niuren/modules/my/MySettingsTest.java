package com.torritec.niuren.modules.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.modules.my.activity.ComProblemActivity;
import com.torritec.niuren.modules.my.activity.ContactActivity;
import com.torritec.niuren.modules.my.activity.FunctIntroduceActivity;
import com.torritec.niuren.modules.my.activity.MyAboutActivity;
import com.torritec.niuren.modules.my.activity.MyChangeTelActivity;
import com.torritec.niuren.modules.my.activity.MyNewMessageActivity;
import com.torritec.niuren.modules.my.activity.MySetActivity;
import com.torritec.niuren.modules.my.activity.MyWorksArrayActivity;
import com.torritec.niuren.modules.my.activity.WiperSwitch;
import com.torritec.niuren.modules.register.activity.RegisterActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings: search, lineup, who sees my works, new-message alerts, about, changing the number. */
@RunWith(RobolectricTestRunner.class)
public class MySettingsTest {
	/** Slides the switch off (released on its left half); it starts checked. */
	private static void switchOff(Activity activity, int id) {
		WiperSwitch view = (WiperSwitch) activity.findViewById(id);
		assertTrue(view.checked);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 5, 0));
		assertFalse(view.checked);
	}

	/** A volume key leaves the page open. */
	private static void pressVolume(Activity page) {
		page.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(page.isFinishing());
	}

	private static JSONObject settings(MyUser user) {
		return user.info().optJSONObject("settings");
	}

	@Test
	public void settingsAreSavedWhenLeaving() throws Exception {
		MyUser user = new MyUser();
		// the main screen fetches the server's settings (all on) into t_user
		MySetActivity set = MyUser.open(MyUser.myTab(() -> MyUser.row().getCanSearch() == 2), R.id.my_set_layout,
				MySetActivity.class);
		switchOff(set, R.id.switch_search);

		MyWorksArrayActivity works = MyUser.open(set, R.id.set_work_Layout, MyWorksArrayActivity.class);
		assertTrue(((WiperSwitch) works.findViewById(R.id.switch_yejie)).checked);
		switchOff(works, R.id.switch_company);
		works.findViewById(R.id.top_bar_bt_back).performClick();

		MyNewMessageActivity alerts = MyUser.open(set, R.id.set_message_Layout, MyNewMessageActivity.class);
		switchOff(alerts, R.id.switch_message);
		alerts.findViewById(R.id.top_bar_bt_back).performClick();
		set.findViewById(R.id.top_bar_bt_back).performClick();

		// off is 1; works seen by the industry and friends: 2 + 8; with messages off no alert at all
		TestSupport.waitFor(() -> settings(user).optInt("canSearch") == 1 && settings(user).optInt("canArticleSearch") == 10
				&& settings(user).optInt("newMsgAlert") == 1);
		assertEquals(2, settings(user).getInt("canLineupSearch"));
		assertEquals(1, MyUser.row().getCanSearch().intValue());
		assertEquals(10, MyUser.row().getCanArticleSearch().intValue());
		assertEquals(1, MyUser.row().getNewMsgAlert().intValue());
		MySetActivity again = MyUser.open(MyUser.myTab(() -> true), R.id.my_set_layout, MySetActivity.class);
		assertFalse(((WiperSwitch) again.findViewById(R.id.switch_search)).checked);
		assertTrue(((WiperSwitch) again.findViewById(R.id.switch_squard)).checked);
	}

	@Test
	public void aboutPagesAndChangingTheNumber() throws Exception {
		MyUser user = new MyUser();
		MySetActivity set = MyUser.open(MyUser.myTab(() -> true), R.id.my_set_layout, MySetActivity.class);

		MyAboutActivity about = MyUser.open(set, R.id.about_layout, MyAboutActivity.class);
		assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
		Activity faq = MyUser.open(about, R.id.com_problem, ComProblemActivity.class);
		assertEquals("http://cdn.app.example/about-faq.html",
				shadowOf((WebView) faq.findViewById(R.id.comm_problem)).getLastLoadedUrl());
		pressVolume(faq);
		Activity contact = MyUser.open(about, R.id.con_us, ContactActivity.class);
		assertEquals("http://cdn.app.example/about-contact.html",
				shadowOf((WebView) contact.findViewById(R.id.comm_problem)).getLastLoadedUrl());
		pressVolume(contact);
		Activity intro = MyUser.open(about, R.id.function, FunctIntroduceActivity.class);
		assertEquals("http://cdn.app.example/about-introduce.html",
				shadowOf((WebView) intro.findViewById(R.id.comm_problem)).getLastLoadedUrl());
		pressVolume(intro);

		MyChangeTelActivity tel = MyUser.open(set, R.id.set_tel_Layout, MyChangeTelActivity.class);
		assertEquals(user.mobile, ((EditText) tel.findViewById(R.id.old_tel_edit)).getHint().toString());
		MyUser.click(tel, R.id.top_bar_bt_r, RegisterActivity.class);
		assertTrue(tel.isFinishing());
	}
}
