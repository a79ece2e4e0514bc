// Stand-in for ToastUtils' white style: dark text on a light background.
package com.hjq.toast;

public class ToastWhiteStyle {
	final int backgroundColor = 0xFFEAEAEA;
	final int textColor = 0xBB000000;
}
