/*
 * Shows a hospital's quoted price for one classification. The screen has a header, two tab-like
 * text views and a two-page ViewPager holding the detail fragment and the all-hospitals fragment.
 * onCreate sets up the title, menu, pager and tabs, reads hospital_id and classification_id from
 * the intent, then sends request 267. UIRefresh handles the reply: it parses it into the shared
 * SETJSON.quotepricelist, writes the avatar and prices into the header and makes both fragments
 * reload. The tabs and pager stay in step both ways: a tab click moves the pager, and a page
 * change recolors the tabs.
 */
package com.solvelix.koreacosmetic.Hospital;

import NewWorkImg.RoundImageLoader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseFragmentActivity;
import com.solvelix.koreacosmetic.My.Righttop_Dialog;
import com.solvelix.koreacosmetic.SetupFragment.MyFragmentPagerAdapter;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;

/**
 * @ClassName HospitalQuotedPriceActivity
 * @Description 报价
 */
public class HospitalQuotedPriceActivity extends BaseFragmentActivity implements
		HandlerCallback {

	private ViewPager mPager;//页卡内容   
	private ArrayList<Fragment> fragmentsList;
	private TextView detail;
	private TextView  allhospital;
	/**
	 * Holds the most recently created instance and is assigned in onCreate; onDestroy clears it
	 * while it still refers to that instance.
	 */
	public static Activity QutedPrice;
	private String hospital_id;
	private String classification_id;
	private HandlerCustom LoadDataHandler;
	
	RoundImageLoader avatarimageloader;

	
	HospitalQuotedPriceDetail DetailFragment;
	HospitalQuotedPriceAllHospitalDetail AllHospitalDetailFragment;

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clear the reference only if it still points to this instance, so destroying an older
		// instance does not wipe a newer one set in its onCreate.
		if (QutedPrice == this) {
			QutedPrice = null;
		}
		// Dismiss the shared progress dialog so it is not left open after this screen goes away.
		if (AppUtility.mypDialog != null) {
			AppUtility.mypDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_quotedprice_activity);
		QutedPrice = this;

		// getExtras() is null when the intent carries no extras, so the starting intent must
		// always supply a "title" extra or this line throws.
		String title = (String) getIntent().getExtras().get("title");
		Utility.Titleini(this,101009, title);
		TitleIni();
		

		LoadDataHandler = new HandlerCustom(this);

		mPager = (ViewPager) findViewById(R.id.hospital_quotedprice_price_viewpager);
		avatarimageloader = new RoundImageLoader(this);

		
		
		// Page 0 is selected here, and TextIni then paints the tabs in the matching page-0 style,
		// because onPageSelected is not called for this initial selection.
		InitViewPager();
		TextIni();
	
		// getIntentData must run before the request, because the URL concatenates hospital_id and
		// classification_id; the other order would send the text "null" for both.
		getIntentData();
		GetHospitalQuotedPriceList();
		
	}



	/**
	 * TITILE
	 */
	private void TitleIni()
	{
		View Righttop_Menu = (View) findViewById(R.id.Imgbtn_titleMenu);
		Righttop_Menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
			
				// hospital_id and classification_id are read when the menu is clicked, not when
				// the listener is set, so the values set later in onCreate are the ones passed.
				startActivity(new Intent(HospitalQuotedPriceActivity.this,Righttop_Dialog.class)
						.putExtra("ShareCircleType", "20")
						.putExtra("isshowdel", "1")
						.putExtra("title", (String) getIntent().getExtras().get("title"))
						.putExtra("thetype", 7)
						.putExtra("blog_id",hospital_id)
						.putExtra("classification_id",classification_id));
			}
		});
	}
	
	
	
	  private void getIntentData()
	    {
	    	 hospital_id=getIntent().getStringExtra("hospital_id");
	    	 classification_id=getIntent().getStringExtra("classification_id");

	    }

	/**
	 * 标题的设置
	 */
	private void TextIni() {
		detail = (TextView) findViewById(R.id.hospital_quotedprice_price_detail);
		allhospital = (TextView) findViewById(R.id.hospital_quotedprice_price_allhospital);

		detail.setBackgroundResource(R.drawable.base_left_strokeservicepink_roundservicepink_bg);
		allhospital.setBackgroundResource(R.drawable.base_right_strokeservicepink_roundwhite_bg);

		detail.setText(getResources().getString(R.string.Detail));
		detail.setTextColor(getResources().getColor(R.color.white));

		allhospital.setText(getResources().getString(R.string.AllHospitalPrice));
		
		// The indices 0 and 1 match the order in which the two fragments are added to the pager.
		detail.setOnClickListener(new MyOnClickListener(0));
		allhospital.setOnClickListener(new MyOnClickListener(1));
	}


	private     void InitViewPager()
	{
		fragmentsList = new ArrayList<Fragment>();
		DetailFragment=new HospitalQuotedPriceDetail();
		AllHospitalDetailFragment=new HospitalQuotedPriceAllHospitalDetail();
		fragmentsList.add(DetailFragment);
		fragmentsList.add(AllHospitalDetailFragment);

		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// ViewPager raises any limit below 1 to 1, so with two pages both fragments stay alive
		// while either is shown.
		mPager.setOffscreenPageLimit(0);
	}
	
	
	public class MyOnClickListener implements View.OnClickListener{
		private int index = 0;
		public MyOnClickListener(int i){
			index = i;
		}
		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);//设置当前显示标签页
		}
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@SuppressLint("NewApi")
		@Override
		public void onPageSelected(int position) {
			// Only positions 0 and 1 exist. Each case gives the selected tab the filled pink
			// background with white text, and the other tab the white background with pink text.
			switch (position) {
		    case 0:
				detail.setBackgroundResource(R.drawable.base_left_strokeservicepink_roundservicepink_bg);
				detail.setTextColor(getResources().getColor(R.color.white));
				
				allhospital.setBackgroundResource(R.drawable.base_right_strokeservicepink_roundwhite_bg);
				allhospital.setTextColor(getResources().getColor(R.color.service_title_pink));
				
		    	break;
		    case 1:
				detail.setBackgroundResource(R.drawable.base_left_strokeservicepink_roundwhite_bg);
				detail.setTextColor(getResources().getColor(R.color.service_title_pink));
				
				allhospital.setBackgroundResource(R.drawable.base_right_strokeservicepink_roundservicepink_bg);
				allhospital.setTextColor(getResources().getColor(R.color.white));
		    	break;

			}
			
			
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	}
	
	






	/**
	 * 获取医院报价
	 */
	private void GetHospitalQuotedPriceList() {
		// Always asks for page 1 with 20 entries; the ids are appended as they are, followed by
		// whatever AppUtility.NTEPARAMETER returns.
		String strURL = "https://app.example/"
				+ "?m=app&c=hospital_n&a=price_list&hospital_id="
				+hospital_id
				+"&classification_id="
				+classification_id
				+"&page=1&pagesize=20"
				+AppUtility.NTEPARAMETER(this);
		
		// The id 267 tags this request, and UIRefresh uses the same id to recognise the reply.
		AppUtility.RequestNetWorkData(strURL, 267,
				LoadDataHandler, this, true, false);
	}


	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		// 请求成功
		if (request.isOpStatus()) {
			try {
				// A parse failure is only printed; the check below then reads whatever
				// SETJSON.quotepricelist holds at that point.
				SETJSON.JSONResolveNew(HospitalQuotedPriceActivity.this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (request.getId() == 267) { // 获取医院报价
				// 成功
				if (SETJSON.quotepricelist != null) {
					if (SETJSON.quotepricelist.getStatus()) {
					     ImageView   img=(ImageView) findViewById(R.id.hospital_quotedprice_head);
					     TextView hospital_cn=(TextView) findViewById(R.id.hospital_quotedprice_price_cn);
					     TextView   hospital_kr=(TextView) findViewById(R.id.hospital_quotedprice_price_kr);
					     
					     avatarimageloader.DisplayImage(SETJSON.quotepricelist.getData().getAvatar(), img);
					     hospital_cn.setText(SETJSON.quotepricelist.getData().getPrice());
					     hospital_kr.setText(SETJSON.quotepricelist.getData().getAdditional_price());
					     
					     // Calling onResume directly makes each fragment reload. For the
					     // all-hospitals fragment this resets it to page 1 and rebuilds its list,
					     // so that list is fetched once more after the header arrives.
					     DetailFragment.onResume();
					     AllHospitalDetailFragment.onResume();
					} else {
						ToastUtil.showToast(HospitalQuotedPriceActivity.this, SETJSON.quotepricelist.getMsg());
					}
				}
			}

		} else {
			AppUtility.NETWORKJudge(request, request.getUrl(),
					request.getId(), LoadDataHandler, this, false, true,
					null);
		}

	}

}
