package com.torritec.niuren.modules.home;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list of its own and puts their indicators
 * beside the TabWidget; with this one in @Config(shadows) the real TabHost runs, as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	/** The tab spec's shadow goes with it. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
