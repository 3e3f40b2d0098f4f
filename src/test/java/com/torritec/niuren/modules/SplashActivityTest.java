package com.torritec.niuren.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.common.image.SimUtils;
import com.torritec.niuren.modules.register.activity.RegisterActivity;
import com.torritec.niuren.modules.register.user.UserInfoManager;
import com.torritec.niuren.modules.register.vo.RegisterVo;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void firstStartShowsTheSplashForOneAndAHalfSecondsThenTheGuide() {
		// A fresh sandbox has no isFirstIn preference, so the guide follows the splash.
		assertEquals(GuideActivity.class, firstScreenAfterSplash());
	}

	@Test
	public void laterStartWithoutStoredUserOpensRegistration() {
		guideSeen();
		assertEquals(RegisterActivity.class, firstScreenAfterSplash());
	}

	@Test
	public void laterStartWithStoredUserOpensTheMainScreen() throws Exception {
		guideSeen();
		// The JSON has the shape of a register reply's data.
		storeUser(new JSONObject().put("uin", 10001).put("token", "t").put("mobile", "13800000003"));
		assertEquals(MainActivity.class, firstScreenAfterSplash());
	}

	@Test
	public void debugBuildUsesThePreviewConfig() {
		App app = (App) RuntimeEnvironment.getApplication();
		// The flag is set before onCreate runs again, so initAppConfig must then hand back the
		// preview config object itself.
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		app.onCreate();
		app.initAppConfig();
		assertSame(SimUtils.getPreview(), app.getAppConfig());
	}

	/** Keeps the user as the app does after a registration. */
	static void storeUser(JSONObject registered) {
		RegisterVo vo = new RegisterVo();
		// Parsed and saved as the register screen does, so the splash finds a user in t_user.
		vo.parseFrom(registered);
		new UserInfoManager().saveRegisteredUser(vo);
	}

	private static void guideSeen() {
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstIn", false).commit();
	}

	/** Starts the launcher activity and returns the screen it opens, checking the splash stays 1.5 s. */
	private static Class<?> firstScreenAfterSplash() {
		// The app's URLs are pointed at the local server before anything starts.
		TestSupport.server();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// the splash measures its time on the wall clock; the looper's clock adds the rest
		long shown = System.currentTimeMillis() - splash.startTime;
		// 1400 ms leaves 100 ms below the 1.5 s; if setup already used that much, the early check
		// is skipped.
		if (shown < 1400) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400 - shown));
			// No next screen may start before the 1.5 s are up.
			assertNull(shadowOf(splash).getNextStartedActivity());
		}
		// Another 1500 ms covers whatever is left, however much setup took.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(splash.isFinishing());
		try {
			return Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
