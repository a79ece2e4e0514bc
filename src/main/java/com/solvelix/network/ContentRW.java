package com.solvelix.network;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ContentRW {
	
	// 从输入流读取字符串
	public  static String ReadStringFromStream(InputStream input) throws IOException {
		int ByteLength = 500;
		String cstr = "";
		try {
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
				byte[] buffer = new byte[ByteLength];
				int len;
				while ((len = input.read(buffer)) != -1) {
					// Collect only the bytes actually read; the whole body is decoded once at the end.
					sb.write(buffer, 0, len);
				}
				cstr = new String(sb.toByteArray(), "UTF-8").trim();				
		} catch (IOException e) {
			e.printStackTrace();
			// A failed read fails the request, rather than giving an empty body.
			throw e;
		}
		return cstr;		
	}
	
	// 判断SDCard的状态
	public static boolean SDCardState() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);		
	}
}
