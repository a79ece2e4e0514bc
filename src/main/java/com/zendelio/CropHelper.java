/*
 * Drives photo capture and cropping across activity results. A caller starts a camera or gallery
 * intent under one of the request codes and routes onActivityResult through handleResult.
 * handleResult either launches the system crop for the returned picture or, when no cropper can
 * take it, writes a scaled copy itself. Each recognized result ends either in a further crop
 * request or in exactly one CropHandler call, and the finished picture is always expected at
 * CropParams.uri.
 */
package com.zendelio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Builds the camera, gallery and crop intents from CropParams and turns their results into
 * CropHandler calls. Request codes: 10 (camera into IMGPATH/faceImage.jpg), 128 and 130 (camera
 * into params.uri) and 126 (picked image) are cropped next; 127 is a finished picture at
 * params.uri (crop result, or a photo that needs no crop). Without a system cropper the picture
 * is scaled down to fit outputX x outputY and handed on as if cropped.
 */
public class CropHelper {
	/** 拍照临时文件所在目录 */
	public static String IMGPATH = Environment.getExternalStorageDirectory().getPath() + "/hgzrt/pic";
	public static boolean isCame;
	public static boolean isChangeAvater;
	public static boolean isCircleoffriends;

	/**
	 * handleResult recognizes only these five codes, so callers must start their intents with the
	 * same values.
	 */
	private static final int REQUEST_CROP = 127;
	private static final int REQUEST_CAMERA_IMGPATH = 10;
	private static final int REQUEST_PICK = 126;
	private static final int REQUEST_CAMERA = 128;
	private static final int REQUEST_CAMERA_URI = 130;

	/** 新的裁剪输出位置（IMGPATH下，目录不存在时创建） */
	public static Uri buildUri() {
		File dir = new File(IMGPATH);
		// The result of mkdirs is ignored, because it is also false when the directory already
		// exists.
		dir.mkdirs();
		// The millisecond timestamp gives each call a new file name.
		return Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
	}

	public static Intent buildCaptureIntent(Uri uri) {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
	}

	/** 从相册选图并裁剪，结果写到params.uri */
	public static Intent buildCropFromGalleryIntent(CropParams params) {
		// The crop extras are attached here as well, so a picker that honours them can write its
		// cropped result to params.uri.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null).setType(params.type);
		return putCropExtras(intent, params);
	}

	private static Intent buildCropFromUriIntent(CropParams params, Uri source) {
		// The crop action is not a public platform constant, which is why handleResult checks
		// resolveActivity before launching it.
		Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(source, params.type);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return putCropExtras(intent, params);
	}

	private static Intent putCropExtras(Intent intent, CropParams params) {
		// EXTRA_OUTPUT points the cropper at params.uri, which is where handleResult looks after a
		// REQUEST_CROP result.
		return intent.putExtra("crop", params.crop)
				.putExtra("scale", params.scale)
				.putExtra("aspectX", params.aspectX)
				.putExtra("aspectY", params.aspectY)
				.putExtra("outputX", params.outputX)
				.putExtra("outputY", params.outputY)
				.putExtra("return-data", params.returnData)
				.putExtra("outputFormat", params.outputFormat)
				.putExtra("noFaceDetection", params.noFaceDetection)
				.putExtra("scaleUpIfNeeded", params.scaleUpIfNeeded)
				.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
	}

	/** 在onActivityResult里调用；不是拍照/裁剪的请求时返回false */
	static boolean handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		Uri source;
		// For the camera codes, the picture is in the file the capture intent was told to write.
		// For the pick and crop codes, it comes from the result's data Uri.
		switch (requestCode) {
		case REQUEST_CAMERA_IMGPATH:
			source = Uri.fromFile(new File(IMGPATH, "faceImage.jpg"));
			break;
		case REQUEST_CAMERA:
		case REQUEST_CAMERA_URI:
			source = handler.getCropParams().uri;
			break;
		case REQUEST_PICK:
		case REQUEST_CROP:
			source = data == null ? null : data.getData();
			break;
		default:
			return false;
		}
		// Cancel is checked before the result is used, so no crop starts and no file is written.
		if (resultCode == Activity.RESULT_CANCELED) {
			handler.onCropCancel();
			return true;
		}
		if (resultCode != Activity.RESULT_OK) {
			handler.onCropFailed("resultCode: " + resultCode);
			return true;
		}
		Activity activity = handler.getContext();
		CropParams params = handler.getCropParams();
		if (requestCode != REQUEST_CROP) {
			// A null source, such as a pick result without data, skips the crop and reaches
			// scaleInto, which then fails.
			Intent crop = source == null ? null : buildCropFromUriIntent(params, source);
			if (crop != null && crop.resolveActivity(activity.getPackageManager()) != null) {
				try {
					activity.startActivityForResult(crop, REQUEST_CROP);
					// Returns without a callback, because the handler hears back when the crop's
					// own result comes in as REQUEST_CROP.
					return true;
				} catch (RuntimeException e) {
					// file:// data refused on newer systems: scale the picture instead
				}
			}
			if (!scaleInto(activity, source, params)) {
				handler.onCropFailed("no picture");
				return true;
			}
		} else {
			// A cropper may report OK without writing the file. A missing or empty output falls
			// back to scaling the crop result's data Uri.
			File out = new File(params.uri.getPath());
			if ((!out.exists() || out.length() == 0) && !scaleInto(activity, source, params)) {
				handler.onCropFailed("no picture");
				return true;
			}
		}
		// params.uri is reported in the fallback case too, because scaleInto writes to the same
		// place.
		handler.onPhotoCropped(params.uri);
		return true;
	}

	/** 把source的图片缩到不超过outputX x outputY，以JPEG写到params.uri */
	private static boolean scaleInto(Activity activity, Uri source, CropParams params) {
		if (source == null) {
			return false;
		}
		try {
			InputStream in = activity.getContentResolver().openInputStream(source);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) {
				return false;
			}
			// The scale is capped at 1, so small pictures are never enlarged. For example,
			// 1000x500 into 200x200 gives min(0.2, 0.4) = 0.2, so the output is 200x100.
			float scale = Math.min(1f, Math.min((float) params.outputX / bitmap.getWidth(),
					(float) params.outputY / bitmap.getHeight()));
			// Math.max keeps each side at least one pixel. For example, 4000x10 into 200x200
			// scales by 0.05 to 200x0.5, which truncates to 0 and is then clamped to 1.
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
			File out = new File(params.uri.getPath());
			out.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(out);
			// The picture is written as JPEG at quality 90.
			scaled.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
			return true;
		} catch (Exception e) {
			// Any failure, such as an unreadable Uri, an undecodable stream or an I/O error,
			// becomes false, so handleResult reports onCropFailed.
			return false;
		}
	}
}
