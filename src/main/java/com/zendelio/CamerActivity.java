/*
 * Opens the camera as soon as it is created, with crop settings of 3:4 at 600x800. When a cropped
 * image arrives, it copies the image to a pic folder under external storage and opens SelfActivity
 * with the copy's path. On API 19 and up it captures to faceImage.jpg in CropHelper.IMGPATH with
 * request code 10. Otherwise CropHelper builds the capture intent for mCropParams.uri with code
 * 128. Cancel or failure just finishes.
 */
package com.zendelio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.solvelix.koreacosmetic.Activity.Tool.SelfActivity;
import com.solvelix.utility.AppUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**カメラのActivityである*/
public class CamerActivity extends BasePhotoCropActivity {
	CropParams mCropParams = new CropParams();
	/**カメラを存在するしょう*/
	public   static Bitmap bitmapresult;
	/**タイプはURIである*/
	public   static Uri uribitmap;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the shared loading dialog so it does not outlive this window.
		if (AppUtility.mypDialog != null) {
			AppUtility.mypDialog.dismiss();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Clears the static results at each creation, so a result left by an earlier instance is
		// not seen.
		bitmapresult=null;
		uribitmap=null;
		CropHelper.isCame=true;
		// 3:4 matches the 600x800 output, since 600/800 = 3/4.
		mCropParams.aspectX = 3;
		mCropParams.aspectY = 4;
		mCropParams.outputX = 600;
		mCropParams.outputY = 800;
		OpenCameraRoll();

	}
	/**カメラを開ける*/
	private void OpenCameraRoll() {
		CropHelper.isCame=true;
		if (Build.VERSION.SDK_INT >= 19) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(CropHelper.IMGPATH,
							"faceImage.jpg")));
			startActivityForResult(intent, 10);
		} else {
			Intent intent = CropHelper
					.buildCaptureIntent(mCropParams.uri);
			startActivityForResult(intent,
					128);
		}
	}
	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

	@Override
	@SuppressLint("NewApi")
	public void onPhotoCropped(Uri uri) {


		if (uri != null) {

			// The target is the external storage root plus "/hgzrt/pic/" plus this name.
			String strfilename=getPhotoFileName();
		copyFile(uri.getPath(), Environment
				.getExternalStorageDirectory().toString()+ "/hgzrt/pic"+"/"+strfilename);
		// copyFile deletes a partial target on error, so a failed copy fails this check and
		// SelfActivity is not started.
		if (new File(Environment
				.getExternalStorageDirectory().toString()+ "/hgzrt/pic"+"/"+strfilename).exists()) {
		JumpToSelfPic(Uri.parse(Environment
				.getExternalStorageDirectory().toString()+ "/hgzrt/pic"+"/"+strfilename));
		}
		// Only a non-null uri reaches this finish call.
		finish();
		}

	}
	/**クリプトになる画像パスを書き込むしょう*/
	public void  copyFile(String oldPath, String  newPath) { 
        // A missing source file leaves no copy and raises no error.
        try { 
            int bytesum = 0; 
            int byteread = 0; 
            File oldfile = new File(oldPath); 
            if (oldfile.exists()) { //文件存在时 
                InputStream inStream = new FileInputStream(oldPath); //读入原文件 
                try {
                FileOutputStream fs = new FileOutputStream(newPath); 
                try {
                byte[] buffer = new byte[1444]; 
                while ( (byteread = inStream.read(buffer)) != -1) { 
                    // bytesum is a running total that is only printed. For example, a 3000-byte
                    // file prints 1444, 2888 and 3000.
                    bytesum += byteread; //字节数 文件大小 
                    System.out.println(bytesum); 
                    fs.write(buffer, 0, byteread); 
                } 
                } finally {
                // The nested finally blocks close the output stream before the input stream, even
                // when a read or write throws.
                fs.close(); 
                }
                } finally {
                inStream.close(); 
                }
            } 
        } 
        catch (Exception e) { 
            System.out.println("复制单个文件操作出错"); 
            e.printStackTrace(); 
            // Removes a partly written target, so the later exists check sees a failed copy.
            new File(newPath).delete();
        } 

    } 	
	
	private void JumpToSelfPic(Uri uri) {
		Intent intent = new Intent();
		intent.setClass(CamerActivity.this, SelfActivity.class);
		// Passes the plain file path as a string, not the Uri.
		intent.putExtra("uri", uri.getPath());
		startActivity(intent);
	}

	@Override
	public void onCropCancel() {
		finish();
	}

	@Override
	public void onCropFailed(String message) {
		finish();
	}

}
