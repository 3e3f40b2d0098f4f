package com.torritec.niuren.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.common.image.SdCardUtils;
import com.torritec.niuren.modules.find.fragment.FindFragment;
import com.torritec.niuren.modules.home.fragment.HomeFragment;
import com.torritec.niuren.modules.my.support.MyFragment;
import com.torritec.niuren.modules.share.fragment.ShareFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The shown tab's fragment, once its view is made. */
	private static Fragment screen(MainActivity main, FragmentTabHost tabs) {
		Fragment screen = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
		// Null until the fragment's view exists, so waitFor keeps polling through the pending
		// transaction.
		return screen == null || screen.getView() == null ? null : screen;
	}

	@Test
	public void headerIsRefreshedFromTheServerAndTheFourTabsSwitch() throws Exception {
		TestSupport.server();
		// A real account on the server gives the header something to refresh from.
		SplashActivityTest.storeUser(TestSupport.signUp("13800000004", "Ma"));
		App.loggedIn = false; // as in a new process
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		TextView nickname = main.findViewById(R.id.home_nickname_text);
		TestSupport.waitFor(() -> nickname.getText().toString().equals("Ma"));
		ImageView avatar = main.findViewById(R.id.home_portrait);
		// 64 is the avatar size signUp uploads, so this width proves the image came from the
		// server.
		TestSupport.waitFor(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 64);
		// A fresh account is at level 1 with money 0.
		assertEquals("1", ((TextView) main.findViewById(R.id.home_level_text)).getText().toString());
		assertEquals("0", ((TextView) main.findViewById(R.id.home_money_text)).getText().toString());
		FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
		Class<?>[] screens = { HomeFragment.class, ShareFragment.class, FindFragment.class, MyFragment.class };
		assertEquals(4, tabs.getTabWidget().getTabCount());
		for (int i = 0; i < 4; i++) {
			// Tapping the tab view needs the indicators inside the TabWidget, which RealTabHost
			// gives.
			tabs.getTabWidget().getChildTabViewAt(i).performClick();
			// The fragment switch is committed later on the main looper, so it is waited for.
			TestSupport.waitFor(() -> screen(main, tabs) != null && screen(main, tabs).getView().isShown());
			assertEquals(i, tabs.getCurrentTab());
			assertTrue(screens[i].isInstance(screen(main, tabs)));
		}
		// leaving the main screen empties the cache folder
		File cached = new File(SdCardUtils.getAppDir("cache"), "a.jpg");
		assertTrue(cached.createNewFile());
		controller.destroy();
		// The folder itself is removed, not just its files.
		assertFalse(cached.getParentFile().exists());
	}
}
