package com.solvelix.network;

import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;

public class ContentRW {
	
	// 从输入流读取字符串
	public  static String ReadStringFromStream(InputStream input) {
		int ByteLength = 500;
		String cstr = "";
		try {
			StringBuffer sb = new StringBuffer();
				byte[] buffer = new byte[ByteLength];
				while ((input.read(buffer)) != -1) {
					// Each 500-byte chunk is decoded and trimmed on its own. This drops the zero
					// padding of the last chunk, and also any whitespace at chunk edges.
					sb.append(new String(buffer).trim());
					buffer = new byte[ByteLength];
				}
				cstr = new String(sb).trim();				
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns "" if reading fails.
		return cstr;		
	}
	
	// 判断SDCard的状态
	public static boolean SDCardState() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);		
	}
}
