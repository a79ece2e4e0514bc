/*
 * Full-screen image viewer that fills a ScrollImage from whichever picture source the launching
 * intent carries, with a page counter and captions. The activity and its title view sit in static
 * fields so UpdatePageIndex can be called without an instance; onDestroy clears them. The save
 * button inserts the currently shown image into the system media store.
 */
package com.solvelix.koreacosmetic.Activity.Hospital;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvelix.Slideshow.ScrollImage;
import com.solvelix.bean.EnvironmentData;
import com.solvelix.bean.OrganContentData;
import com.solvelix.bean.OrganImage;
import com.solvelix.bean.PicEnvironment;
import com.solvelix.bean.SlideShowData;
import com.solvelix.bean.SliderData;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.utility.ToastUtil;
import com.solvelix.zrmnsq.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * @Description:幻灯片展示
 *
 */
public class HospitalSlideshow extends BaseActivity {


	ScrollImage scrollImage;
	/**
	 * Set in onCreate before data() runs, because UpdatePageIndex needs it for the colour
	 * resource.
	 */
	private static Activity thisAcitivit;
	private static TextView Title_text;
	TextView scrollImage_text;
	private Button btnsave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_hospital_slideshow);
		thisAcitivit = this;
		Title_text=(TextView)findViewById(R.id.show_text);
		scrollImage = (ScrollImage) findViewById(R.id.sideshow_scrollimage);
		scrollImage_text=(TextView)findViewById(R.id.sideshow_text);
		scrollImage.getText(scrollImage_text);
		Button back=(Button)findViewById(R.id.show_back);
		btnsave=(Button)findViewById(R.id.btnsave);
		data();

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btnsave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bitmap is looked up by the current image view's tag, cast to a String key.
				Bitmap bm = scrollImage.imageLoader.GetBitmap((String)scrollImage.CurrentImageView().getTag());

				try {
					ContentResolver cr = getContentResolver();
					// Only the media-store insert is inside the try; any exception it throws shows
					// the failure toast instead of the success one.
					MediaStore.Images.Media.insertImage(cr, bm, getPhotoFileName(),"云易冲保存图片");
					ToastUtil.showToast(ThisActivity, "图片已经成功保存到您的SD卡的hgzrt/Bar文件夹!");
				} catch (Exception e) {
					ToastUtil.showToast(ThisActivity, "图片失败！");
				}
			}
		});
	}
	
	/**
	 * Builds the media title from a fixed prefix, the literal IMG, the date as yyyyMMdd and the
	 * time as HHmmss joined by underscores, and a .jpg suffix, in the default time zone.
	 */
	private String getPhotoFileName() { 
		Date date = new Date(System.currentTimeMillis()); 
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss"); 
		return "云易冲保存"+dateFormat.format(date) + ".jpg"; 
	}
	
	public static void saveMyBitmap(String bitName, Bitmap mBitmap) {
		File f = new File(bitName);
		try {
			f.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Keeps an older instance destroyed after a newer one has started from clearing the newer
		// one's statics.
		if (thisAcitivit == this) {
			thisAcitivit = null;
			Title_text = null;
		}
	}

	/**
	 * Does nothing while no viewer is open; otherwise shows the counter text in white.
	 */
	public static void UpdatePageIndex(String strPageIndex) {
		if (Title_text != null) {
			Title_text.setVisibility(View.VISIBLE);
			Title_text.setTextColor(thisAcitivit.getResources().getColor(
					R.color.white));
			Title_text.setText(strPageIndex);
		}
	}

	private void data(){
		List<String> listpic=new ArrayList<String>();
		List<String> listTitle=new ArrayList<String>();
		// HospitalPic is tested against three types in order, then the TiebarPics string list is
		// tried; if nothing matches, empty lists are passed on and no counter is set.
		if(getIntent().getSerializableExtra("HospitalPic") instanceof EnvironmentData){
			EnvironmentData mPerson = (EnvironmentData) getIntent().getSerializableExtra("HospitalPic"); 
			UpdatePageIndex("1/" + mPerson.getPic_list().size());
			for(int i=0;i<mPerson.getPic_list().size();i++){
				listpic.add(((PicEnvironment)mPerson.getPic_list().get(i)).getPic());
				listTitle.add(((PicEnvironment)mPerson.getPic_list().get(i)).getText());
			}
		}else if(getIntent().getSerializableExtra("HospitalPic") instanceof OrganContentData){
			OrganContentData mPerson = (OrganContentData) getIntent().getSerializableExtra("HospitalPic"); 
			UpdatePageIndex("1/" + mPerson.getPic_list().size());
			for(int i=0;i<mPerson.getPic_list().size();i++){
				listpic.add(((OrganImage)mPerson.getPic_list().get(i)).getPic());
				listTitle.add(((OrganImage)mPerson.getPic_list().get(i)).getText());
			}
		}else if(getIntent().getSerializableExtra("HospitalPic") instanceof SlideShowData){
			SlideShowData sd= (SlideShowData) getIntent().getSerializableExtra("HospitalPic"); 
			UpdatePageIndex("1/" + sd.getPic_list().size());
			for (int i = 0; i < sd.getPic_list().size(); i++) {
				listpic.add(((SliderData)sd.getPic_list().get(i)).getPic());
				listTitle.add(((SliderData)sd.getPic_list().get(i)).getText());
			}
		}else if(getIntent().getStringArrayListExtra("TiebarPics")!=null){
			ArrayList<String> list= getIntent().getStringArrayListExtra("TiebarPics");
			// The start position defaults to 1 and is shown as given, so index 3 of five reads
			// "3/5", while a single picture always reads "1/1".
			int index= getIntent().getIntExtra("index", 1);
			// Only this source sets the save button's visibility; the others keep the layout
			// default.
			if(getIntent().getBooleanExtra("CanSave", false)){
				btnsave.setVisibility(View.VISIBLE);
			}else{
				btnsave.setVisibility(View.GONE);
			}
			if(list.size()==1){
				UpdatePageIndex("1/1");
			}else{
				UpdatePageIndex(index + "/" + list.size());
			}
			for(int i=0;i<list.size();i++){
				listpic.add(list.get(i));
			}
			scrollImage.SetPosition(index);
			// Null here means no captions, and the check below then leaves the caption text unset.
			listTitle=null;
		}
		scrollImage.setBitmapList(listpic,listTitle, false);
		if(listTitle!=null){
			if(listTitle.size()>0){
				scrollImage_text.setText(listTitle.get(0));
			}
		}
	}
}
