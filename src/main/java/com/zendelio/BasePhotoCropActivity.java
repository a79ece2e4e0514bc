/*
 * Base for screens that take or pick a photo and then crop it. Every activity result goes to
 * CropHelper.handleResult first, and only request codes it does not recognize reach the
 * superclass. Here the CropHandler callbacks do nothing, so a subclass overrides onPhotoCropped,
 * onCropCancel and onCropFailed to receive the outcome, and getCropParams to supply the output
 * settings.
 */
package com.zendelio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solvelix.koreacosmetic.Activity.BaseActivity;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照/选图并裁剪的Activity基类：onActivityResult交给CropHelper，裁好的图片经onPhotoCropped交给子类
 */
public class BasePhotoCropActivity extends BaseActivity implements CropHandler {
	/**
	 * Static, so the counter is shared by every instance and keeps counting for the life of the
	 * process.
	 */
	private static int fileSeq;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// handleResult returns false only for request codes outside the camera, pick and crop
		// codes.
		if (!CropHelper.handleResult(this, requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public CropParams getCropParams() {
		// handleResult reads the uri and sizes from this for camera and crop results.
		return null;
	}

	@Override
	public Activity getContext() {
		return this;
	}

	@Override
	public void onPhotoCropped(Uri uri) {
	}

	@Override
	public void onCropCancel() {
	}

	@Override
	public void onCropFailed(String message) {
	}

	/** 读出uri的图片，失败返回null */
	public Bitmap decodeUriAsBitmap(Uri uri) {
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/** 照片文件名，如 IMG_20150601_123000.jpg */
	public static String getPhotoFileName() {
		return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
	}

	/** 以"/"开头、每次调用都不同的文件名，接在目录路径后用 */
	public String getPhotoFileNamenot() {
		// The counter keeps names distinct when two calls fall within the same millisecond.
		return "/IMG_" + System.currentTimeMillis() + "_" + (++fileSeq) + ".jpg";
	}
}
