package com.solvelix;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost and TabSpec run (robolectric.properties): Robolectric's ShadowTabHost keeps tabs in a list of its own
 * and never puts the tab indicators into the TabWidget, so the tab host's getTabWidget().getChildAt(i) would be null.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
