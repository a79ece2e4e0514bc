/*
 * Small conversions: a number of seconds into a minutes-and-seconds duration label, and an input
 * stream into a byte array.
 */
package com.solvelix.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConvertDataFormat {

	/** 秒数 → 语音时长文字，如 8 → 8"，75 → 1'15" */
	public static String ConvertMitToString(int seconds) {
		if (seconds < 60) {
			return seconds + "\"";
		}
		// Seconds are not zero-padded, so 65 gives 1'5".
		return seconds / 60 + "'" + seconds % 60 + "\"";
	}

	public static byte[] readBytes(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		// Reads in 4 KB chunks until the end of the stream; the stream is left open for the caller
		// to close.
		while ((len = is.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
