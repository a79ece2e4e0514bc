/*
 * Returns the factor that scales sizes from the 640-pixel design width to this screen; a screen
 * 1080 pixels wide returns 1.6875.
 */
package com.solvelix.utility;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScaleAsIphone {
	/** 设计稿按 iPhone 的 640 像素宽 */
	private static final float IphoneWidth = 640f;

	/** 屏幕宽度相对 iPhone 设计宽度的比例 */
	public static float GetWidthScaleAsIphone(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels / IphoneWidth;
	}
}
