package com.torritec.niuren.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.torritec.niuren.R;
import com.torritec.niuren.modules.register.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void fivePagesThenTheLastPagesButtonLeadsOnAndMarksTheGuideSeen() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.viewpager);
		LinearLayout dots = guide.findViewById(R.id.ll);
		// Six pages, each with a dot in the LinearLayout.
		assertEquals(6, pager.getAdapter().getCount());
		for (int page = 1; page < 6; page++) {
			// Without smooth scrolling the page changes at once, so the dots can be checked right
			// away.
			pager.setCurrentItem(page, false);
			// The shown page's dot is disabled and the dot left behind is enabled again.
			assertFalse(dots.getChildAt(page).isEnabled());
			assertTrue(dots.getChildAt(page - 1).isEnabled());
		}
		guide.findViewById(R.id.login).performClick();
		// The default is true, so false proves the flag was written.
		assertFalse(guide.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
		assertEquals(RegisterActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
