package com.torritec.niuren.modules.my;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tab indicators out of the TabWidget, where the main
 * screen looks its tabs up; this empty shadow takes its place, so TabHost's real code runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	/** The same for its tab specs. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
