// Stand-in for ToastUtils (hjq), on android.widget.Toast.
package com.hjq.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds and shows the toast on the calling thread, which must have a Looper, unlike the library,
 * which posts to the main thread.
 */
public class ToastUtils {
	private static Context context;
	private static ToastWhiteStyle style;

	public static void init(Context context) {
		ToastUtils.context = context.getApplicationContext();
	}

	public static void initStyle(ToastWhiteStyle style) {
		ToastUtils.style = style;
	}

	public static void show(String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		if (style != null) {
			TextView view = new TextView(context);
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			view.setPadding(padding * 2, padding, padding * 2, padding);
			view.setText(text);
			view.setTextColor(style.textColor);
			GradientDrawable background = new GradientDrawable();
			background.setColor(style.backgroundColor);
			background.setCornerRadius(padding);
			view.setBackground(background);
			toast.setView(view);
		}
		toast.show();
	}
}
