package com.torritec.niuren.modules.share;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list of its own and puts their indicators
 * outside the TabWidget; these empty shadows take their place, so the real TabHost runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	/** Likewise for the tab specs. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
