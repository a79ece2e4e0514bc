package com.solvelix.koreacosmetic.Hospital;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.utility.ConstantCustom;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HospitalContentQuotedPriceFragment extends BaseFragment{
	private View rootView;
	private HospitalContentQuotedPriceAdapter Adapter;
	private CustomListView CusList;
	private String hospital_id;
	private AlertDialog logindialog;
	HospitalContentActivity thisActivity;
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		  // The root view is inflated and the list is filled only once. Later calls reuse the same
		  // view, so the rows reflect the data as it stood on first creation.
		  if (rootView == null) {
			   rootView = inflater.inflate(R.layout.hospital_content_quotedprice_activity, container,false);
				CusList = (CustomListView) rootView.findViewById(R.id.base_custonlist);
				CusList.setDividerHeight(1);
				ImageView img=(ImageView) rootView.findViewById(R.id.hospital_content_quotedprice_img);
				Utility.SetDrawableBgColor(this.getActivity(), img, R.color.yellow, R.color.yellow);
				img.setImageResource(R.drawable.baes_probject_png); 
				LIstIni();
		  }
		  // A reused root view may still be attached to its previous container, and it has to be
		  // detached before it can be returned again.
		  ViewGroup parent = (ViewGroup) rootView.getParent();
	       if (parent != null) {
	           parent.removeView(rootView);
	      }
	       thisActivity=(HospitalContentActivity)getActivity();
	       
			// Runs on every call, including the reuse path, so the click listeners read the
			// hospital_id that is current when they fire.
			GetIntentData();
		    return rootView;
		}
	private void GetIntentData(){
		Intent intent=getActivity().getIntent();
		hospital_id= intent.getStringExtra("hospital_id");
	}
	
	private void LIstIni(){
		TextView text =(TextView) rootView.findViewById(R.id.hospital_content_quotedprice_title);
		TextView text_edit = (TextView) rootView.findViewById(R.id.hospital_content_quotedprice_myquotedprice);
		text.setText(this.getResources().getString(R.string.Plasticitems));
		text_edit.setText(this.getResources().getString(R.string.adjustment));
		CusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				  // The clicked position is reduced by one to get the price entry index, so the
				  // list's first data row is expected at position 1. Rows whose count is "" or "0"
				  // do nothing.
				  if(HospitalContentActivity.data.getPrice().get(position-1).getNum().equals("")||HospitalContentActivity.data.getPrice().get(position-1).getNum().equals("0")){
				   }else{
					   // A click that Utility.isFastClick reports as too quick is ignored, which
					   // blocks double launches.
					   if(Utility.isFastClick()){
					   }else{
					    // "type" carries the zero-based category index, and the next screen turns
					    // it into a classification id by adding one.
					    startActivity(new Intent(getActivity(),HospitalContentQuotedPriceLower.class).putExtra("type", position-1).putExtra("hospital_id", hospital_id).putExtra("is_quptedprice", 0));
					  }
				   }
			}
		});
		
		// This is the same view as text_edit above, so this string replaces the adjustment text
		// set earlier.
		TextView QuotedPrice =(TextView) rootView.findViewById(R.id.hospital_content_quotedprice_myquotedprice);
		QuotedPrice.setText(this.getResources().getString(R.string.IWantQuoted));
		QuotedPrice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user who is not logged in gets the login dialog instead of the quote screen.
				if(MyApplication.applicationContext.islogin){
					if(Utility.isFastClick()){
					}else{
					startActivity(new Intent(getActivity(),HospitalContentQuotedPriceType.class).putExtra("istype", "0").putExtra("hospital_id", hospital_id).putExtra("is_quptedprice", 1));
					}
				}else{
					Utility.LoginDialog(getActivity());
				}
			}
		});
	    TextIni();
	}
	
	private void TextIni(){
		// With no hospital data or price list, no adapter is set and the list stays empty.
		if(HospitalContentActivity.data==null || HospitalContentActivity.data.getPrice()==null){
			
		}else{
		HashMap<String, String> ItemCategoryArray=ConstantCustom.PlasticProjectToID;
		ArrayList<HashMap<String, String>> arraylist=new ArrayList<HashMap<String, String>>();
		for(int i=0;i<HospitalContentActivity.data.getPrice().size();i++){
			 HashMap<String, String> map=new HashMap<String, String>();
			   // The classification id is looked up in ConstantCustom.PlasticProjectToID to get
			   // the row title. An id missing from that map puts a null title into the row.
			   map.put("title", ItemCategoryArray.get(HospitalContentActivity.data.getPrice().get(i).getClassification_id()));
			   map.put("message", HospitalContentActivity.data.getPrice().get(i).getNum());
			   arraylist.add(map);
		}
		// Right mode is on, so rows with a nonzero count show the red badge and the arrow.
		Adapter=new HospitalContentQuotedPriceAdapter(getActivity(), arraylist, true);
		CusList.setAdapter(Adapter);
		Adapter.notifyDataSetChanged();
		}
		
	}
	
	
	

}
