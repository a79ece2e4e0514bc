/*
 * Second-level price screen for one category. It reads the category index, hospital id and mode
 * from the intent, styles the header for that category, then requests the category's sub-items.
 * The response arrives in UIRefresh under request id 266 and is read from the static
 * SETJSON.secondlp to build the list. The mode decides which activity a row click opens: mode 0
 * comes from the category list and mode 1 from the quote button, and every path checks login
 * first. The add-surgery button opens a contact screen for the current category.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ConstantCustom;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.HashMap;

/**
 * 院内二级 报价
 */
public class HospitalContentQuotedPriceLower extends BaseActivity implements HandlerCallback{
	private HospitalContentQuotedPriceLowerAdapter Adapter;
	CustomListView CusListView;
	private String hospital_id;
	private String classification_id;
	private int index;
	private String strindex;
	private String Strfatername;
	private Dialog logindialog;
	int IsQuptedPrice;
	private HandlerCustom LoadDataHandler;
	/**
	 * Set to this instance on every onCreate, so it points to the most recently created screen of
	 * this type.
	 */
	public static Activity QuotedPriceLower;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hospital_content_quoted_lower);
		Utility.Titleini(ThisActivity, 101011, "");
		LoadDataHandler = new HandlerCustom(this);
		QuotedPriceLower=this;
		CusListView=(CustomListView) findViewById(R.id.base_custonlist);
		CusListView.setDividerHeight(1);
		
		// The type extra is zero-based and TypeIni cases start at 1. For example, a type of 0
		// gives TypeIni(1), the facial header.
		int type=(Integer) (getIntent().getExtras().get("type"));
		TypeIni(type+1);
		// getIntentData must run before GetSecondLevelPrice, because the request URL is built from
		// the hospital_id and classification_id set there.
		getIntentData();
		GetSecondLevelPrice();
	}
	
	private void getIntentData(){
		Intent intent=getIntent();
		hospital_id= intent.getStringExtra("hospital_id");
		// The mode: 0 shows counts and opens hospital quotes, 1 opens a public quote form, and 2
		// opens a public preferential form.
		IsQuptedPrice = intent.getExtras().getInt("is_quptedprice");
		index=getIntent().getIntExtra("type", -1);
		// With no type extra the activity is finished.
		if(index==-1){
			finish();
		}
		HashMap<String, String> ItemCategoryArray = ConstantCustom.PlasticProjectToID;
		// The classification id is the one-based form of the index. An index of 2 gives "3", which
		// is also the key for the parent category name in PlasticProjectToID.
		classification_id= (index+1)+"";
		Strfatername = ItemCategoryArray.get(classification_id);
		getIntent().getStringExtra("classification_id");
	}
	
	/**
	 * Each num from 1 to 12 sets the header icon, its background color and the same string on both
	 * the header text and the title bar. Any other value leaves the layout's defaults, but the
	 * add-surgery listener is still attached.
	 */
	private void TypeIni(int num){
		 ImageView img=(ImageView) findViewById(R.id.hospital_content_quotes_img);
		 TextView  text=(TextView) findViewById(R.id.hospital_content_quotes_text);
		 TextView title=(TextView) findViewById(R.id.text_title);
		 TextView addsurgery1=(TextView) findViewById(R.id.hospital_content_quotes_add);
		 switch(num){
		 case 1:
			 Utility.SetDrawableBgColor(ThisActivity, img, R.color.pink_ffa9cb, R.color.pink_ffa9cb);
			 img.setImageResource(R.drawable.baes_face_png);
			 text.setText(this.getResources().getString(R.string.Facial));
			 title.setText(this.getResources().getString(R.string.Facial));
			 break;
		 case 2:
			 Utility.SetDrawableBgColor(ThisActivity, img, R.color.pink_ff8cb2, R.color.pink_ff8cb2);
			 img.setImageResource(R.drawable.baes_eyes_png);
			 text.setText(this.getResources().getString(R.string.Eye));
			 title.setText(this.getResources().getString(R.string.Eye));
			 break;
		 case 3:
			 Utility.SetDrawableBgColor(ThisActivity, img, R.color.red_ff7a87, R.color.red_ff7a87);
			 img.setImageResource(R.drawable.baes_nose_png);
			 text.setText(this.getResources().getString(R.string.Nose));
			 title.setText(this.getResources().getString(R.string.Nose));
			 break;
		 case 4:
			 Utility.SetDrawableBgColor(ThisActivity, img, R.color.yellow_ffbb6a, R.color.yellow_ffbb6a);
			 img.setImageResource(R.drawable.baes_chest_png);
			 text.setText(this.getResources().getString(R.string.Chest));
			 title.setText(this.getResources().getString(R.string.Chest));
			 break;
		 case 5:
			 Utility.SetDrawableBgColor(ThisActivity, img, R.color.yellow_f6d675, R.color.yellow_f6d675);
			 img.setImageResource(R.drawable.baes_fine_png);
			 text.setText(this.getResources().getString(R.string.Fine));
			 title.setText(this.getResources().getString(R.string.Fine));
			 break;
		 case 6:
			 Utility.SetDrawableBgColor(ThisActivity, img, R.color.greed_a4dfa4, R.color.greed_a4dfa4);
			 img.setImageResource(R.drawable.baes_liposuction_png);
			 text.setText(this.getResources().getString(R.string.Liposuction));
			 title.setText(this.getResources().getString(R.string.Liposuction));
			 break;
		 case 7:
			 Utility.SetDrawableBgColor(ThisActivity, img, R.color.blue_52caf0, R.color.blue_52caf0);
			 img.setImageResource(R.drawable.baes_probject_png);
			 text.setText(this.getResources().getString(R.string.Wrinkle));
			 title.setText(this.getResources().getString(R.string.Wrinkle));
			 break;
		 case 8:
			 Utility.SetDrawableBgColor(ThisActivity, img, R.color.blue_93d8f2, R.color.blue_93d8f2);
			 img.setImageResource(R.drawable.baes_wrinkle_png);
			 text.setText(this.getResources().getString(R.string.Laser));
			 title.setText(this.getResources().getString(R.string.Laser));
			 break;
		 case 9:
			 Utility.SetDrawableBgColor(ThisActivity, img, R.color.blue_82c9ff, R.color.blue_82c9ff);
			 img.setImageResource(R.drawable.baes_gender_png);
			 text.setText(this.getResources().getString(R.string.Gender));
			 title.setText(this.getResources().getString(R.string.Gender));
			 break;
		 case 10:
			 Utility.SetDrawableBgColor(ThisActivity, img, R.color.purple_adb1f4, R.color.purple_adb1f4);
			 img.setImageResource(R.drawable.baes_tooth_png);
			 text.setText(this.getResources().getString(R.string.Tooth));
			 title.setText(this.getResources().getString(R.string.Tooth));
			 break;
		 case 11:
			 Utility.SetDrawableBgColor(ThisActivity, img, R.color.purple_f1c3fb, R.color.purple_f1c3fb);
			 img.setImageResource(R.drawable.baes_other_png);
			 text.setText(this.getResources().getString(R.string.Other));
			 title.setText(this.getResources().getString(R.string.Other));
			 break;
		 case 12:
			 Utility.SetDrawableBgColor(ThisActivity, img, R.color.red_feb6ba, R.color.red_feb6ba);
			 img.setImageResource(R.drawable.baes_complex_png);
			 text.setText(this.getResources().getString(R.string.Complex));
			 title.setText(this.getResources().getString(R.string.Complex));
			 break;
			 default:break;
		 }
		 // The listener reads classification_id when it is clicked, not when it is created, so
		 // setting it before getIntentData has run still sends the right value.
		 addsurgery1.setOnClickListener(new addsurgery(0));
	}
	private void GetSecondLevelPrice(){
		// The query carries the hospital and category ids, followed by the extra parameters from
		// AppUtility.NTEPARAMETER.
		String strURL="https://app.cosmetics.example/?m=app&c=hospital_n&a=price_classfication&hospital_id="+hospital_id+"&classification_id="+classification_id+AppUtility.NTEPARAMETER(this);
		// 266 is the id this request comes back with in UIRefresh, and it is how the callback
		// picks out this response.
		AppUtility.RequestNetWorkData(strURL, 266, LoadDataHandler, this, true,false);
	}
	
	public void UIRefresh(HttpRequestInfo request){
		// The progress dialog is closed for every response except id 256.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		 }
		if (request.isOpStatus()) {
			try {
				// A parse exception is only printed, so the code goes on to read whatever
				// SETJSON.secondlp holds afterwards.
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
				if (request.getId() == 266) {
					// If nothing was parsed into secondlp, the list is left as it is.
					if(SETJSON.secondlp==null){
						return;
					}
					// With a false status no list is built, and the server's message is shown as a
					// toast.
					if(SETJSON.secondlp.getStatus()){
					Adapter=new HospitalContentQuotedPriceLowerAdapter(ThisActivity, SETJSON.secondlp.getData().getPrice(),IsQuptedPrice);
					CusListView.setAdapter(Adapter);
					Adapter.notifyDataSetInvalidated();
					// The list's height is recomputed from its rows after the adapter is set, so
					// that every row is measured.
					Utility.setListViewHeightBasedOnChildren(CusListView);
					// Row clicks are enabled only once data has arrived, which keeps the list from
					// being clicked before it has rows.
					CusListView.setOnItemClickListener(new setOnitemcheck());
					}else{
					ToastUtil.showToast(this, SETJSON.secondlp.getMsg());
				   }
				}
		} else {
			if (request.getId() == 266) {
				// A failed request for this list is handed to AppUtility.NETWORKJudge with its
				// URL, id and handler.
				AppUtility.NETWORKJudge(request,request.getUrl(), request.getId(), LoadDataHandler, this,false,true,null);
			}
		}
	}
	
	
	private class setOnitemcheck implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			if(Utility.isFastClick()){
			}else{
			switch(IsQuptedPrice){
			case 0:
				if(MyApplication.applicationContext.islogin){
					// As in the category list, position minus one is the index into the price
					// entries. In mode 0, a sub-item with a count of "" or "0" opens nothing.
					if(SETJSON.secondlp.getData().getPrice().get(position-1).getNum().equals("")||SETJSON.secondlp.getData().getPrice().get(position-1).getNum().equals("0")){
 					}else{
 						startActivity(new Intent(ThisActivity,HospitalQuotedPriceActivity.class).putExtra("title", SETJSON.secondlp.getData().getPrice().get(position-1).getName()).putExtra("hospital_id", hospital_id).putExtra("classification_id", SETJSON.secondlp.getData().getPrice().get(position-1).getClassification_id()));	
 					}
				}else{
					Utility.LoginDialog(ThisActivity);
				}
				break;
			case 1:
				if(MyApplication.applicationContext.islogin){
					// Modes 1 and 2 open their forms for any row, count or not, and pass an empty
					// "id" along with the sub-item's name and classification id.
					startActivity(new Intent(ThisActivity,PublicQuotedPriceActivity.class).putExtra("title", SETJSON.secondlp.getData().getPrice().get(position-1).getName()).putExtra("id", "").putExtra("hospital_id", hospital_id).putExtra("classification_id", SETJSON.secondlp.getData().getPrice().get(position-1).getClassification_id()));
				}else{
					Utility.LoginDialog(ThisActivity);
				}
				break;
			case 2:
				if(MyApplication.applicationContext.islogin){
					startActivity(new Intent(ThisActivity,PublicPreferentialActivity.class).putExtra("title", SETJSON.secondlp.getData().getPrice().get(position-1).getName()).putExtra("id", "").putExtra("hospital_id", hospital_id).putExtra("classification_id", SETJSON.secondlp.getData().getPrice().get(position-1).getClassification_id()));
				}else{
					Utility.LoginDialog(ThisActivity);
				}
				break;
			}
			}
		}
	}
	
	
	/**
	 * Opens HospitalContentSynopsisPhoneAndAddressActivity with Istype "2" for a logged-in user.
	 * It ignores fast repeat clicks and shows the login dialog otherwise.
	 */
	private class addsurgery implements View.OnClickListener{
		int type;
		public addsurgery(int num){
			this.type=num;
		}
		@Override
		public void onClick(View v) {
			if(Utility.isFastClick()){
			}else{
				if(MyApplication.applicationContext.islogin){
				// The category's classification_id is sent under the "hospital_id" key, not the
				// hospital's own id.
				startActivity(new Intent(ThisActivity,HospitalContentSynopsisPhoneAndAddressActivity.class).putExtra("Istype","2").putExtra("hospital_id",classification_id));
				}else{
					Utility.LoginDialog(ThisActivity);
				}
			}
		}
		
	}

}
