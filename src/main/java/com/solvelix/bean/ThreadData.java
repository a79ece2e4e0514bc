/*
 * Public-field holder for a Bitmap and two strings.
 */
package com.solvelix.bean;

import android.graphics.Bitmap;

public class ThreadData {

	public Bitmap bit;
	public String strtxt;
	public String StrBit;
	
	/**
	 * Sets only the two strings; bit stays null.
	 */
	public ThreadData(String strt,String strbit){
		strtxt=strt;
		StrBit=strbit;
	}
	public ThreadData(){
		
	}
}
