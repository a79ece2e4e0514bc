/*
 * Makes thumbnails of local images. getImageThumbnail decodes the file at a reduced sample size
 * and then center-crops the result to the exact size. getImageThumbnailstr saves that thumbnail as
 * a JPEG on external storage and returns its file URI. When any step fails, getImageThumbnailstr
 * returns the source image's URI instead.
 */
package com.solvelix.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TheThumbnail {

	/** 本地图片的 width x height 缩略图；读不出时返回 null */
	public static Bitmap getImageThumbnail(String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		// The sample is based on the smaller of the two ratios, and the decoder rounds it down to
		// a power of two. A 4000x3000 image with a 200x200 target gives min(20, 15) = 15, which
		// becomes 8 and decodes to 500x375, still large enough for the crop.
		opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / width, opts.outHeight / height));
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return null;
		}
		// extractThumbnail scales and crops the image to fill width x height, and recycles the
		// decoded bitmap it was given.
		return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/**
	 * 生成缩略图文件（/hgzrt/pic/thumb_*.jpg）并返回其 file:// 地址，供图片加载器显示；
	 * 生成失败时返回原图的 file:// 地址。
	 */
	public static String getImageThumbnailstr(String path, int width, int height) {
		Bitmap thumb = getImageThumbnail(path, width, height);
		if (thumb == null) {
			return "file://" + path;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "hgzrt/pic");
		dir.mkdirs();
		// The file name comes from the path's hash and the requested size, so repeating a request
		// overwrites the same file instead of adding copies.
		File file = new File(dir, "thumb_" + Integer.toHexString(path.hashCode()) + "_" + width + "x" + height + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			boolean ok = thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			if (!ok) {
				return "file://" + path;
			}
		} catch (IOException e) {
			return "file://" + path;
		}
		return "file://" + file.getAbsolutePath();
	}
}
