/*
 * Writes the camera icon drawable as hgzrt/pic/12311.png under external storage, creating the
 * folder first.
 */
package com.solvelix.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.solvelix.zrmnsq.R;

import java.io.File;

public class AddDefautImg {

	public static void SaveCarmerImg(Context context) {
		//在指定路径创建一个文件，并利用字节流将位图对象写到文件中
		Bitmap bm = BitmapUtil44Do.drawableToBitmap(context.getResources().getDrawable(R.drawable.ico_camera));
		String fileName = Environment.getExternalStorageDirectory().toString()
					+ "/hgzrt/pic" + "/12311.png";
		File f =new File(fileName);
		//不存在就创建文件夹
		String extr = Environment.getExternalStorageDirectory().toString();
		String ARTICLES_POSITION_FOLDER = extr+ "/hgzrt/"+"pic";
		File myFolde = new File(ARTICLES_POSITION_FOLDER);
		if (!myFolde.exists()) {
			myFolde.mkdirs();
		}
		File file = new File(myFolde.getAbsolutePath(), "/12311.png");
		// The image is written only when the file is absent, so an existing file is never
		// replaced.
		if (!file.exists())
		{
			BitmapUtil44Do.saveMyBitmap(myFolde.getAbsolutePath() + "/12311.png", bm);
		}
	}
}
