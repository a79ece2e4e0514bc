/*
 * Lets the user pick a province and then, if it has any, one of its cities, and either forwards
 * that choice to another screen or posts it as the user's district. Tapping a province sets
 * outerlist. If the province has cities, they fill the second list, and tapping one sets innerlist
 * and the static city. If it has none, the province itself becomes city. On start a location
 * request (id 275) may preset city and the label. The Finish button then either starts a hospital
 * screen chosen by the intent flags or posts the district (id 229). UIRefresh handles both
 * replies.
 */
package com.pelvaren.multilistview;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.solvelix.base.MyView.MyListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Hospital.CreateHospitalCircleActivity;
import com.solvelix.koreacosmetic.Hospital.HospitalMainListActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class CitySelectActivity extends BaseActivity implements HandlerCallback{

	private HandlerCustom LoadDataHandler;
    private List<PROVINCE> listprovince;
    /**
     * Static, so the last choice outlives this activity. It is written by list taps and by a
     * successful location reply, and read by the Finish button.
     */
    public static City city;
    private MyAdapter myAdapter;
    
    
    private SubAdapter subAdapter; 
    private Dialog mydialog ;
    private MyListView listView;
    private MyListView subListView;
    private TextView my_city_textview;
	/**是否从医院列表反回的*/
	private boolean isfromhospatllist=false;
	/**是否是创建圈子返回的*/
	private boolean IsToCreateHospital=false;
	/**
	 * Indexes into listprovince and into the tapped province's city list. -1 means nothing is
	 * picked. A province tap resets innerlist to -1.
	 */
	private int outerlist,innerlist;
	
    @Override
    public void onCreate(Bundle savedInstanceState){
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_city_activity);
        
        Utility.Titleini(this,101017,getResources().getString(R.string.Area));
        
        outerlist=-1;
        innerlist=-1;
        Button Submit=(Button) findViewById(R.id.btn_titleMesg_submit); 
        Submit.setText(getResources().getString(R.string.Finish));
        
        GetIntentData();
        //确定按钮
        Submit.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// In either forwarding mode, Finish does nothing until some city is set, whether
				// by a tap or by location.
				if ((isfromhospatllist||IsToCreateHospital)&&city==null) {
					return;
				}
				if (isfromhospatllist) {
					startActivity(new Intent(CitySelectActivity.this, HospitalMainListActivity.class)
					.putExtra("city", city.getCity_id()).putExtra("title", city.getCity_name()));
               finish();
				}else if (IsToCreateHospital ) {
					startActivity(new Intent(CitySelectActivity.this, CreateHospitalCircleActivity.class)
					.putExtra("city", city.getCity_id()).putExtra("title", city.getCity_name()));
					finish();
				}else {
					// If no province was tapped (outerlist -1), none of these branches runs, so a
					// city preset only by the location reply is never posted. This branch covers a
					// province without cities, whose City was built from the province.
					if (CitySelectActivity.this.outerlist>=0&&innerlist==-1&&subListView.getVisibility()==View.GONE) {
						ModifySex(city.getCity_id());
						
					}else if ( subListView.getVisibility()==View.VISIBLE) {
						// If the city list is shown but no city was tapped, nothing is sent and
						// the screen stays open.
						if (innerlist==-1) {					
						}else {
							ModifySex(listprovince.get(CitySelectActivity.this.outerlist).getCity().get(innerlist).getCity_id());
						}

					}else if (CitySelectActivity.this.outerlist>=0){

						// Sends the id of the tapped province itself.
						ModifySex(listprovince.get(CitySelectActivity.this.outerlist).getProvincenid());
					}
				}			
			}
        });
        
        my_city_textview=(TextView) findViewById(R.id.my_city_textview);
        if ( SETJSON.theuserinfo!=null) {
			my_city_textview.setText(SETJSON.theuserinfo.getData().getDistrict_name());
		}
        // Must run after GetIntentData, because it depends on isfromhospatllist.
        listprovince=IniProvinceAndCity.GetAllProvinces(isfromhospatllist);
	    LoadDataHandler = new HandlerCustom(this);
        // init binds listView and subListView, which the adapter setup below needs. It also
        // reloads listprovince and attaches its own adapter and click listener.
        init();
        myAdapter=new MyAdapter(getApplicationContext(),listprovince);
        listView.setAdapter(myAdapter);
        subListView.setVisibility(View.GONE);
        init();
        // Runs after LoadDataHandler exists, because the reply is routed through it.
        GetMyLocation();
      
    }
    
	 /**
     * 初始化界面     
     */
    private void init() {

        listView = (MyListView) findViewById(R.id.listView);
        subListView = (MyListView) findViewById(R.id.subListView);
		  my_city_textview=(TextView) findViewById(R.id.my_city_textview);
		  if ( SETJSON.theuserinfo!=null) {
			  my_city_textview.setText(SETJSON.theuserinfo.getData().getDistrict_name());
		  }

        listprovince=IniProvinceAndCity.GetAllProvinces(isfromhospatllist);
        myAdapter=new MyAdapter(getApplicationContext(),listprovince);
        listView.setAdapter(myAdapter);
        
        subListView.setVisibility(View.GONE);
      
        listView.setOnItemClickListener(new listSetOnItemChick());
    }
    
    private void GetIntentData() {
    	// Both flags default to false, which gives the plain district-edit mode.
    	isfromhospatllist=getIntent().getBooleanExtra("isfromhospatllist", false);
    	IsToCreateHospital=getIntent().getBooleanExtra("IsToCreateHospital", false);
    }
  	public   static boolean isfromme=false;
/**
 * 获取我的位置
 */
  	private void GetMyLocation() {

		String strURL="https://app.cosmetic-app.example/?m=app&c=hospital_n&a=location"
				+AppUtility.NTEPARAMETER(this);
		// Request id 275 is what UIRefresh matches to treat the reply as a location result.
		AppUtility.RequestNetWorkData(strURL, 275,
			LoadDataHandler, this, true,false);
	}
    
    /**
     * Despite its name, this posts a district id, under request id 229. The loading dialog is
     * created once and reused, and it is shown only if not already visible.
     */
    private void ModifySex(String user_sex) {
		if (mydialog==null) {
			mydialog=AppUtility.createLoadingDialog(ThisActivity);
		}
		if (mydialog.isShowing()==false) {
			mydialog.show();
		}
    	MyTask mTask = new MyTask();
		// For example, the id "12" gives the body "&type=district&district=12".
		String strPostData = "&type=district&district="+user_sex;
		mTask.SetPostData(strPostData);
		mTask.request.setId(229);
		String Url = "https://app.cosmetic-app.example/index.php"
		            + "?m=app&c=user&a=edit_one_info"
		            + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);  	
    }
    
    private class listSetOnItemChick implements AdapterView.OnItemClickListener { 
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position,long id) { 
            // Keeps the province index for the inner listener, whose own position parameter
            // shadows this one.
            final int location = position;
            outerlist=position;
            innerlist=-1;
        	final List<City> listcity=listprovince.get(position).getCity();
            
            myAdapter.setSelectedPosition(position);
            // Forces the province list to redraw so the new selected position shows.
            myAdapter.notifyDataSetInvalidated();
            Intent intent=new Intent();
            // A null city list marks a province with no cities, which is chosen directly.
            if (listcity != null) { 
                subListView.setVisibility(View.VISIBLE); 
                subAdapter = new SubAdapter(getApplicationContext(), listcity); 
                subListView.setAdapter(subAdapter); 
                subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    	innerlist=position;
                    	city=listcity.get(position);
                     	// The label reads "Province  City", with two spaces between the names.
                     	my_city_textview.setText(listprovince.get(location).getProvincename()+"  "+listcity.get(position).getCity_name());
                    	
                    } 
                }); 
            } else { 

					  subListView.setVisibility(View.GONE); 
            	// Wraps the province's id and name as a City, so Finish and the label treat the
            	// province as the choice.
            	city=new City(listprovince.get(position).getProvincenid(),listprovince.get(position).getProvincename());
  					  my_city_textview.setText(listprovince.get(position).getProvincename());
                				
            }
        } 

    }

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// The dialogs stay open only for request id 256. Every other reply, including 275 and 229,
		// closes them.
		if (request.getId()!=256) {
			AppUtility.DialogClose();
			 if (mydialog!=null&&mydialog.isShowing()) {
					mydialog.cancel();
				}
		}
		if (request.isOpStatus()) {
			try {
				// Both parsers run and any exception is only printed. The checks below read their
				// results from the SETJSON statics mylocation, theuserinfo and basebean.
				SETJSON.JSONResolve(this, request);
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (request.getId()==275) {	
				if (SETJSON.mylocation==null) {
					return;
				}
				// Only a successful location reply presets city and the label.
				if (SETJSON.mylocation.getStatus()) {
					city=new City(SETJSON.mylocation.getData().getDistrict_id(), SETJSON.mylocation.getData().getDistrict_name());
 					my_city_textview.setText(SETJSON.mylocation.getData().getDistrict_name());
				}
			}
			

			if (request.getId()==229) {
				// Without cached user info, the 229 reply is ignored, with no toast and no finish.
				if (SETJSON.theuserinfo==null) {
				return;
			}
				ToastUtil.showToast(this, SETJSON.basebean.getMsg());

				if (SETJSON.basebean.getStatus()) {
					// On success, the trimmed label text becomes the cached district name, and
					// then the screen closes.
					SETJSON.theuserinfo.getData().setDistrict_name(my_city_textview.getText().toString().trim());
					finish();
				}

			}
		}else {
			// Failed requests are passed to NETWORKJudge with their URL, id and the handler.
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), this.LoadDataHandler,
					this, false, true, null);
		}
	}    

}
