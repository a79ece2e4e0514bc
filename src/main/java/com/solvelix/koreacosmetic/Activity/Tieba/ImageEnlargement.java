/*
 * Shows one network image full screen. onCreate sets the layout, reads the address from the intent
 * extra "URL", and hands it with the ImageView to NetWorkImage, which loads it.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import NewWorkImg.NetWorkImage;

import android.os.Bundle;
import android.widget.ImageView;

import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.zrmnsq.R;

public class ImageEnlargement extends BaseActivity {
	
	private String Url;
	private ImageView ivbigimage;
	private NetWorkImage imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enlargement);
		imageLoader = new NetWorkImage(this);
		// The address must be read before InitControl, which passes it to the loader.
		InitFormInetnt();
		InitControl();
	}

	/**
	* 功能    获取Intent传递的数据
	 */
	private void InitFormInetnt() {
		Url = getIntent().getStringExtra("URL");
	}

	/**
	* 功能    初始化控件
	 */
	private void InitControl() {
		ivbigimage = (ImageView) findViewById(R.id.ivbigimage);
		imageLoader.DisplayImage(Url, ivbigimage);
	}

}
