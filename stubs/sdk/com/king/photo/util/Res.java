// Stand-in for the album picker's Res: init(Activity) gives the picker the app's context.
package com.king.photo.util;

import android.app.Activity;
import android.content.Context;

public class Res {
	static Context context;

	public static void init(Activity activity) {
		context = activity.getApplicationContext();
	}
}
