/*
 * Shows a thread's images in a swipeable pager and can save the current one to external storage.
 * The intent supplies the URL list and a CanSave flag. InitViewPager builds one page view per URL
 * with a position label, and the adapter loads each image through NetWorkImage when its page is
 * instantiated. Each page selection rebinds the save button to that page's URL. Saving fetches the
 * bitmap and writes a time-named PNG. The static num picks the page shown on resume.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import NewWorkImg.NetWorkImage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import java.util.HashMap;
import java.util.List;

/**
 * TiebaSlideActivity Description 贴吧详情图片查看页面
 */
public class TiebaSlideActivity extends BaseActivity {

	private MyPagerAdapter myAdapter;
	private List<View> mListViews;
	private LayoutInflater mInflater;
	private View guide_one;
	/**
	 * Overwritten by every instantiateItem call, so it refers to the most recently built page,
	 * which can be an off-screen neighbour.
	 */
	private ImageView img;
	/**
	 * Positioned in onResume through num.
	 */
	private ViewPager myViewPager;
	private ArrayList<HashMap<String, String>> data;// 存放图片的url
	private ArrayList<String> ImageUrl;
	private NetWorkImage imageload;
	private ImageView[] dots;
	private int currentIndex;
	/**
	 * Page index that onResume jumps to; being static, it keeps its value between openings of this
	 * screen, and 0 shows the first image.
	 */
	public static int num = 0;
	private Button btnsave;
	/**
	 * Read from the CanSave extra, which is false when absent; it decides whether the save button
	 * is shown at all.
	 */
	private boolean Issave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slide);

		ThisActivity = this;
		mListViews = new ArrayList<View>();
		mInflater = getLayoutInflater();
		imageload = new NetWorkImage(this);

		Button show_back = (Button) findViewById(R.id.show_back);
		btnsave = (Button) findViewById(R.id.btnsave);
		show_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// Must run before InitViewPager, which reads ImageUrl.
		GetIntentData();
		InitViewPager();
		if (Issave) {
			btnsave.setVisibility(View.VISIBLE);
		} else {
			btnsave.setVisibility(View.GONE);
		}

	}

	/**
	 * 获取Intent传递过来的数据
	 * */
	private void GetIntentData() {

		Intent intent = getIntent();
		Bundle bunde = intent.getExtras();
		if (bunde == null) {
			finish();
		}
		// TiebarPics must be present, because InitViewPager iterates ImageUrl without a null
		// check.
		ImageUrl = bunde.getStringArrayList("TiebarPics");
		Issave = bunde.getBoolean("CanSave");

	}

	/**
	 * 初始化ViewPager及适配器
	 * */
	void InitViewPager() {
		// Builds one label map and one pre-inflated page per URL; three URLs give labels "1/3",
		// "2/3" and "3/3". The adapter is set again after mListViews is filled so the pager reads
		// the filled count. Setting the first item does not fire onPageSelected, so it is called
		// by hand, and the empty check skips it when there are no images.
		mListViews = new ArrayList<View>();
		myAdapter = new MyPagerAdapter();
		myViewPager = (ViewPager) findViewById(R.id.tieba_slid);
		myViewPager.setAdapter(myAdapter);
		data = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < ImageUrl.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			String url = ImageUrl.get(i);
			String text = (i + 1) + "/" + ImageUrl.size();
			map.put("url", url);
			map.put("text", text);
			data.add(map);
		}
		// 轮播图的添加
		for (int i = 0; i < data.size(); i++) {
			guide_one = mInflater.inflate(R.layout.base_intro, null);
			mListViews.add(guide_one);
		}
		MainPageChangeListener PL = new MainPageChangeListener();
		myViewPager.setOnPageChangeListener(PL);
		myViewPager.setCurrentItem(0);
		// Keeps up to two pages on each side of the current one attached.
		myViewPager.setOffscreenPageLimit(2);
		myViewPager.setAdapter(myAdapter);
		if (!data.isEmpty()) {
			PL.onPageSelected(myViewPager.getCurrentItem());
		}
	}

	/**
	 * Pages are the pre-built views in mListViews. destroyItem detaches a view but keeps it in the
	 * list, and instantiateItem re-attaches it and loads its image again.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));

		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {

			View view = mListViews.get(position);
			img = (ImageView) view.findViewById(R.id.guide_img);
			TextView text = (TextView) view.findViewById(R.id.newtieba_slid);
			imageload.DisplayImage(data.get(position).get("url"), img);
			text.setText(data.get(position).get("text"));
			((ViewPager) container).addView(mListViews.get(position), 0);

			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// Pages are keyed by the view itself, so an identity check is enough.
			return arg0 == arg1;
		}

	}

	private class MainPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(final int position) {

			Log.d("k", "onPageSelected - " + position);

			TextView text = (TextView) findViewById(R.id.show_text);
			text.setText((position + 1) + "/" + ImageUrl.size());
			btnsave.setOnClickListener(new View.OnClickListener() {

				@SuppressWarnings("static-access")
				@Override
				public void onClick(View v) {

					Bitmap bm = imageload
							.GetBitmap(data.get(position).get("url"));
					// Any exception in this block, including the IllegalStateException from
					// saveMyBitmap, ends in the failure toast.
					try {

						getContentResolver();

						File destDir = new File(Environment
								.getExternalStorageDirectory(), "/sampleapp/bar/");

						// mkdirs also creates any missing parent folders.
						if (!destDir.exists()) {
							destDir.mkdirs();// 文件夹不存在就创建一个文件夹

						}

						File myCaptureFile = new File(
								Environment.getExternalStorageDirectory(),
								"/sampleapp/bar/" + getPhotoFileName());

						myCaptureFile.createNewFile();

						saveMyBitmap(myCaptureFile.getPath(), bm);

						ToastUtil.showToast(ThisActivity, "图片已经成功保存到您的存储设备的/sampleapp/bar/文件夹!");

					} catch (Exception e) {
						ToastUtil.showToast(ThisActivity, "保存图片失败，请查看是否安装了 SD卡！");
					}
				}
			});

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	/**
	 * @param bitName
	 *            文件名
	 * @param mBitmap
	 *            Bitmap对象
	 */
	public static void saveMyBitmap(String bitName, Bitmap mBitmap) {

		// createNewFile leaves an existing file in place; the FileOutputStream opened next
		// truncates it.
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
		// PNG is lossless, so the quality value 100 has no effect. Creation errors are only
		// logged; compress, flush and close failures throw.
		boolean ok = false;
		try {
			ok = mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
			ok = false;
		} finally {
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
				ok = false;
			}
		}
		if (!ok) {
			throw new IllegalStateException("Bitmap not saved: " + bitName);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Runs after onCreate has set up the pager, so num selects among the already built pages.
		myViewPager.setCurrentItem(num);
	}

	/**
	 * 使用当前系统时间作为照片的名称
	 */
	private String getPhotoFileName() {
		// The quoted IMG prefix is literal, followed by the date and time to the second, an
		// underscore between them, and a .png suffix.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".png";
	}
	

}
