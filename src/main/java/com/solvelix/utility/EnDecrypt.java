/*
 * MD5 helpers: the lowercase hex digest of UTF-8 text, and a short check string built from a
 * device ID.
 */
package com.solvelix.utility;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EnDecrypt {

	/** UTF-8 文本的 MD5，32位小写十六进制 */
	public static String getMD5Str(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns the signed byte into the range 0-255, so -1 prints as
				// "ff", and %02x keeps leading zeros, so the 16 digest bytes always give 32
				// characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these handlers are not expected
			// to run.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 设备号的校验串：设备号倒序后取MD5的前8位（单向，不可还原） */
	public static String EncryptDeviceID(String deviceId) {
		return getMD5Str(new StringBuilder(deviceId).reverse().toString()).substring(0, 8);
	}
}
