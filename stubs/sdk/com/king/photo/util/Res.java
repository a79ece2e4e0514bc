// Stand-in for the album picker's Res: the picker here reads no resources through it, so init(Activity) keeps nothing.
package com.king.photo.util;

import android.app.Activity;

public class Res {
	public static void init(Activity activity) {
	}
}
