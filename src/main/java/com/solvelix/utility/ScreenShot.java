/*
 * Draws the activity's whole decor view into a bitmap and saves it as a PNG through
 * BitmapUtil44Do.
 */
package com.solvelix.utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ScreenShot {

	/** 把当前窗口内容截成PNG保存到 path */
	public static void shoot(Activity act, String path) {
		View view = act.getWindow().getDecorView();
		// Before the window is laid out its size is 0, which createBitmap would reject, so nothing
		// is saved.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		BitmapUtil44Do.saveMyBitmap(path, bitmap);
	}
}
