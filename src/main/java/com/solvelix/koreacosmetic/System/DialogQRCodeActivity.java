/*
 * Shows an order QR code image and lets the user save it as a PNG on external storage. The string
 * in the "QRcode" extra is given to NetWorkImage to fill the ImageView. The save button asks the
 * same loader for the bitmap by the same key, creates /hgzrt/Qrcode/ when it is missing and writes
 * a timestamp-named file through saveMyBitmap. Every failure in that path, whatever its cause,
 * shows the same SD card message; close and cancel both just finish.
 */
package com.solvelix.koreacosmetic.System;

import NewWorkImg.NetWorkImage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.Tieba.TiebaSlideActivity;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 服务
 */
public class DialogQRCodeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_myorderlist_codedialog);
		View bg = findViewById(R.id.code_bg);// 背景
		Button submit =(Button) findViewById(R.id.myorder_dialog_preservationbtn);
		Button concl =(Button) findViewById(R.id.myorder_dialog_cancelbtn);
		ImageView Qrcode=(ImageView) findViewById(R.id.myorder_dialog_code);
		submit.setText("保存到手机");
		concl.setText("取消");
		Utility.SetDrawableBgColor(ThisActivity, concl, R.color.gary_dd,
				R.color.gary_dd);
		Utility.SetDrawableBgColor(ThisActivity, submit, R.color.service_title_pink,
				R.color.gary_dd);
		Utility.SetDrawableBgColor(ThisActivity, bg, R.color.white,
				R.color.gary_dd);
		final NetWorkImage imageload=new NetWorkImage(ThisActivity);
		// The intent must carry extras; without any, getExtras returns null and this line throws,
		// so the activity fails to start.
		final String qrcode=(String) getIntent().getExtras().get("QRcode");
		imageload.DisplayImage(qrcode, Qrcode);
		View colose = findViewById(R.id.dialog_code_close);// 关闭
		colose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		concl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bitmap comes from the same loader by the same key; a null bitmap fails
				// before any file is created and reaches the catch below.
				Bitmap bm = imageload.GetBitmap(qrcode);
				try { 
					if (bm == null) {
						throw new IOException("bitmap not loaded");
					}
					getContentResolver();
					File destDir = new File(Environment.getExternalStorageDirectory(),"/hgzrt/Qrcode/"); 
					// A failed mkdirs is not checked here, but createNewFile then throws
					// IOException and reaches the catch.
					if (!destDir.exists()) {
						destDir.mkdirs();
					}
					// Names have one-second resolution, so two saves within the same second target
					// the same file.
					File myCaptureFile = new File(Environment.getExternalStorageDirectory(),"/hgzrt/Qrcode/"+getPhotoFileName());
					myCaptureFile.createNewFile();
					saveMyBitmap(myCaptureFile.getPath(),bm);
					ToastUtil.showToast(ThisActivity, "图片已经成功保存到您的存储设备的/hgzrt/Qrcode/文件夹!");
				} catch (Exception e) {
					ToastUtil.showToast(ThisActivity, "保存图片失败，请查看是否安装了 SD卡！");
				}
			}
		});
	}
	  /**
	   * Saved as the picture viewer saves: compress, flush and close failures throw, so the caller
	   * shows its failure message.
	   */
	  public static void saveMyBitmap(String bitName, Bitmap mBitmap) { 
	        TiebaSlideActivity.saveMyBitmap(bitName, mBitmap);
	    }
	  /**
	   * The quoted IMG is literal, so a name is IMG_, then date digits, an underscore, time digits
	   * and ".png", formatted in the device's default time zone.
	   */
	  private String getPhotoFileName() {
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"'IMG'_yyyyMMdd_HHmmss");
			return dateFormat.format(date) + ".png";
		}
}
