package com.solvelix;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test support: Robolectric's own TabHost shadow keeps tabs in a list and never adds their indicators to the
 * TabWidget, so the tab host's getTabWidget().getChildAt(i) is null. This shadow (robolectric.properties) lets
 * Android's own TabHost run.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	/** The same for a tab's spec (indicator and content). */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
