/*
 * Static helpers that read and write whole text files through byte streams, converting text with
 * the platform default charset. I/O errors are printed or swallowed and never passed on to
 * callers.
 */
package com.solvelix.network;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;

public class FileReadWrite {
	
	/**
	 * Creates the file or overwrites it.
	 */
	public static  void WriteFile(String File,String content){
		try {
			OutputStream Out = new FileOutputStream(File);
			Out.write(content.getBytes());
			Out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	
	
	public static  void WriteFile1(String File,String content,Context context){
		try {
			OutputStream Out = new FileOutputStream("/data/data/com.solvelix.hospital/"+"ff"+".txt");
			Out.write(content.getBytes());
			Out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	
	
	/**
	 * The stream is neither flushed nor closed here; the caller owns it.
	 */
	public static  void WriteFile(FileOutputStream Fos,String content){
		try {
			Fos.write(content.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}	
	
	/**
	 * False for a missing path and for a directory.
	 */
	public static  boolean IsExists(String File){
		File f = new File(File);
		return f.isFile();
	}
	
	public static  String ReadFile1(String File){
		String str = "";
		try {
			File f = new File(File);
			 FileInputStream fis = new FileInputStream(f);
			 System.out.println("---"+fis.available());
			 FileReader filereader  = new FileReader(f);
			 
			 byte[] aa = new byte[fis.available()];
			 
			 BufferedReader br=new BufferedReader(filereader);
			 int sr;
			 int i = 0;
			 int count = 0;
			 while((sr= fis.read())!=-1){
				 aa[count]=(byte)sr;
				 count++;
			 }
			 while(count < aa.length && (sr=br.read())!=-1){
				 aa[count]=(byte)sr;
				 count++;
			 }
			 str = new String(aa);
		} catch (java.io.IOException e) {
		}
		return str;		
	}	
	
	/**
	 * A missing file or a directory gives "". The result is trimmed.
	 */
	public static  String ReadFile(String path){
		String str = "";
		try {
			File file = new File(path);
			if (!file.exists() || file.isDirectory()){
				throw new FileNotFoundException();
			}
			FileInputStream fis = new FileInputStream(file);
			byte[] buf = new byte[1024];
			ByteArrayOutputStream sb=new ByteArrayOutputStream();
			int n;
			// Bytes are collected whole and decoded once, so a multi-byte character split across
			// two reads stays intact.
			while((n = fis.read(buf)) != -1){
				sb.write(buf, 0, n);
				buf=new byte[1024];//重新生成，避免和上次读取的数据重复
			}
			fis.close();
			// str is set only after the whole file is read, so an error partway through returns ""
			// rather than partial text.
			str=sb.toString();
		} catch (IOException e) {
		}
		return str.trim();		
	}
	
		
	/**
	 * Decodes each 1024-byte buffer separately. The stream is left open for the caller.
	 */
	public static  String ReadFile(FileInputStream Fis){
		String str = "";
		try {
			byte[] buf = new byte[1024];
			StringBuffer sb=new StringBuffer();
			while(Fis.read(buf) != -1){
				// A fresh buffer is zero-filled, so a short final read leaves NUL characters at
				// the end, which the final trim removes.
				sb.append(new String(buf));
				buf=new byte[1024];//重新生成，避免和上次读取的数据重复
			}
			str=sb.toString();
		} catch (IOException e) {
		}
		return str.trim();
	}	
}
