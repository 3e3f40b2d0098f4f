package com.torritec.niuren;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their own code, as on a phone. Robolectric's ShadowTabHost puts
 * the tab indicators into the TabHost instead of its TabWidget, so MainActivity's tab badges
 * (getTabWidget().getChildAt(i)) would not exist. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/**
	 * With no methods declared, TabSpec runs its own code instead of a shadow's.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
