/*
 * Prepares images for upload in two steps: it decodes a file at a power-of-two sample size, then
 * writes a bitmap as JPEG, lowering the quality until the output fits the byte limit.
 */
package com.solvelix.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片：按 480x800 采样读入，再降低JPEG质量到 200KB 以内。
 */
public class ImageUtil {
	private static final int MaxWidth = 480;
	private static final int MaxHeight = 800;
	private static final int MaxBytes = 200 * 1024;

	/** 文件读不出图片时返回 null */
	public static Bitmap compressImageFromFile(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample while halving once more would still leave at least 480 in width or
		// 800 in height. For a 3000x4000 photo, the sample goes to 2 and then to 4, and stops at
		// 375x500, so the decode uses 4 and returns 750x1000; the result can therefore be larger
		// than 480x800.
		while (opts.outWidth / (sample * 2) >= MaxWidth || opts.outHeight / (sample * 2) >= MaxHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	public static void compressBmpToFile(Bitmap bmp, File file) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 90;
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality drops by 10 each time, from 90 down to 10; if even quality 10 is over 200 KB,
		// that last output is written anyway.
		while (baos.size() > MaxBytes && quality > 10) {
			baos.reset();
			quality -= 10;
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(baos.toByteArray());
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
