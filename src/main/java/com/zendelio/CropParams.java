/*
 * A mutable set of crop settings: image type, JPEG output format, 3:4 aspect, 600x800 output, and
 * a capture Uri.
 */
package com.zendelio;

import android.graphics.Bitmap;
import android.net.Uri;

public class CropParams {
	public static final String CROP_TYPE = "image/*";
	/**
	 * The enum's name, "JPEG".
	 */
	public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();

	/** 拍照存储位置 */
	public Uri uri = CropHelper.buildUri();

	public String type = CROP_TYPE;// 裁剪图片的类型
	public String outputFormat = OUTPUT_FORMAT;
	public String crop = "true";
	public boolean scale = true;
	public boolean returnData = false;
	public boolean noFaceDetection = true; // no face detection
	public boolean scaleUpIfNeeded = true;// 黑边    

	public int aspectX = 3;
	public int aspectY = 4;
	public int outputX = 600;// 输出图片的大小
	public int outputY = 800;

}
