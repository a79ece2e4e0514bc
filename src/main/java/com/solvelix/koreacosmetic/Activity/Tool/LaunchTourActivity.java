/*
 * Lets the user fill in a group-trip form and submit it. `onCreate` builds the views and requests
 * the departure settings, which the server returns under request id 186. That response is parsed
 * into the shared `SETJSON.startcities`, which then feeds the people-count picker, the city
 * picker, the city-name-to-id lookup and the maximum date span. Submitting checks the two boarding
 * dates and the required fields. It then posts a form string under request id 185, and `UIRefresh`
 * closes the activity when the server reports success. Every response comes back through
 * `LoadDataHandler` to `UIRefresh`.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 项目名称：KoreaCosmetic
 * 类描述：发起组团
 */
public class LaunchTourActivity extends BaseActivity implements HandlerCallback{

	/**
	 * Loading spinner, created on first use by `MyDialog` and reused for every request;
	 * `UIRefresh` cancels it when a response arrives.
	 */
	private Dialog mydialog;
	private HandlerCustom LoadDataHandler;
	
	//开始和结束日期
	int oldyear;
	int oldmonth;
	int oldday;
	
	//性别 出发地 出发人数 开始时间 结束时间 姓名  同性  电话 
	LinearLayout lauchtour_sex;
	TextView lauchtour_sex_text;
	LinearLayout lauchtour_city;
	TextView lauchtour_city_text;
	LinearLayout lauchtour_peoplenum;
	TextView lauchtour_peoplenum_text;
	TextView lauchtour_starttime;
	TextView lauchtour_endtime;
	EditText lauchtour_name;
	CheckBox lauchtour_homosexual;
	EditText lauchtour_phone;
	
	//提交按钮
	Button btnsubmit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before `setContentView`, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_launchtour);
        // The handler must exist before `GetStartCities` runs, because the request delivers its
        // result through it.
        LoadDataHandler = new HandlerCustom(this);
        
		Utility.Titleini(ThisActivity, 101011, "发起组团");
		ini();
		// The people and city rows have no click listeners until this request's response reaches
		// `IniPersonCount` and `IniCity`.
		GetStartCities();
	}
	
	private void ini(){
		lauchtour_sex = (LinearLayout) findViewById(R.id.lauchtour_sex);
		lauchtour_city = (LinearLayout) findViewById(R.id.lauchtour_city);
		lauchtour_peoplenum = (LinearLayout) findViewById(R.id.lauchtour_peoplenum);
		lauchtour_sex_text = (TextView) findViewById(R.id.lauchtour_sex_text);
		lauchtour_city_text = (TextView) findViewById(R.id.lauchtour_city_text);
		lauchtour_peoplenum_text = (TextView) findViewById(R.id.lauchtour_peoplenum_text);
		btnsubmit = (Button) findViewById(R.id.btnsubmit);
		
//		城市通过接口获取
		String[] sex = {"先生","女士"};
		// The sex row opens a single-choice dialog over these two labels and writes the chosen one
		// back into `lauchtour_sex_text`.
		lauchtour_sex.setOnClickListener(new MyLineartoSpinner(ThisActivity,sex,this.lauchtour_sex_text));
		lauchtour_starttime = (TextView) findViewById(R.id.lauchtour_starttime);
		lauchtour_endtime = (TextView) findViewById(R.id.lauchtour_endtime);
		
		lauchtour_name = (EditText) findViewById(R.id.lauchtour_name);
		
		lauchtour_homosexual = (CheckBox) findViewById(R.id.lauchtour_homosexual);
		
		lauchtour_phone = (EditText) findViewById(R.id.lauchtour_phone);
		
		lauchtour_name.setHintTextColor(getResources().getColor(R.color.gray_5));
		lauchtour_phone.setHintTextColor(getResources().getColor(R.color.gray_5));
		
		// The boolean marks which field the picker edits: `true` is the start date and `false` is
		// the end date.
		lauchtour_starttime.setOnClickListener(new MyTextViewtoTime(lauchtour_starttime,true));
		lauchtour_endtime.setOnClickListener(new MyTextViewtoTime(lauchtour_endtime,false));
		
		btnsubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String strName = lauchtour_name.getText().toString().trim();
				// Sex is sent as "1" only when the label reads "女士" and as "2" otherwise; the
				// same-sex flag is "2" when the box is ticked and "1" otherwise.
				String strSex = "2";
				if(lauchtour_sex_text.getText().toString().trim().equals("女士"))
					strSex = "1";
				String strOneSex = "1";
				if(lauchtour_homosexual.isChecked())
					strOneSex = "2";
				String strfromcity = lauchtour_city_text.getText().toString().trim();
				String strPhone = lauchtour_phone.getText().toString().trim();
				// The label less its "人" is the count, so "5人" gives "5" and "12人" gives "12".
				String strNum = lauchtour_peoplenum_text.getText().toString().trim().replace("人", "");
				String strStartFlyTime = lauchtour_starttime.getText().toString().trim();
				String strEndFlyTime = lauchtour_endtime.getText().toString().trim();
				
				// "登机日期" is the placeholder a date field shows until a date has been picked.
				if("登机日期".equals(strStartFlyTime)||"登机日期".equals(strEndFlyTime)){
					ToastUtil.showToast(ThisActivity, "请设置登机时间！");
					return ;
				}
				
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date beginTime = df.parse(strStartFlyTime);
					Date endTime = df.parse(strEndFlyTime);
					// The millisecond gap is divided by one day's milliseconds, so a start and end
					// six days apart give 6.
					long betweenDays = (long) ((endTime.getTime() - beginTime.getTime()) / (24 * 3600 * 1000) +0.5);
					if(betweenDays < 0){
						ToastUtil.showToast(ThisActivity, "结束时间小于其实时间！！");
						return ;
					}
					// A gap of zero days always passes; otherwise it must be below the server's
					// date span, so with a span of 7 a gap of 6 passes and a gap of 7 is refused.
					if(betweenDays >= StringUtils.toInt(SETJSON.startcities.getData().getDate_span())&&betweenDays > 0){
						ToastUtil.showToast(ThisActivity, "起始日期必须和结束日期间隔小于"+SETJSON.startcities.getData().getDate_span()+"天");
						return ;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if("".equals(strName)||"".equals(strPhone)||"".equals(strStartFlyTime)||"".equals(strEndFlyTime)){
					ToastUtil.showToast(ThisActivity, "姓名，手机号，登机日期为必填项！");
					return ;
				}
				
				// The departure city is sent as the id from `GetCityIdByName`, which is an empty
				// string when the label matches no loaded city name.
				String strpost = "&dosubmit=1&name="+strName+
						"&mobilephone="+strPhone+
						"&departure_city="+GetCityIdByName(strfromcity)+
						"&beginning_date="+strStartFlyTime+
						"&ending_date="+strEndFlyTime+
						"&person_limit="+strNum+
						"&same_sex_limit="+strOneSex+
						"&sex="+strSex;
				
				PostTourData(strpost);
				// `MyDialog` does nothing when the spinner is already showing, so this second call
				// after `PostTourData` leaves a single spinner up.
				MyDialog();
			}
		});
	}
	
	private void PostTourData(String PostString) {
		MyDialog();
		MyTask mTask = new MyTask();
		
		mTask.SetPostData(PostString);
		// Id 185 tells `UIRefresh` to show the server message and finish the activity when the
		// status is true.
		mTask.request.setId(185);
		String Url = "https://app.service.example/index.php?m=app&c=group_activity&a=group_add"+ AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, this.LoadDataHandler, this);
	}
	
	private void GetStartCities(){
		String NTEWORKIMG = "https://app.service.example/?m=app&c=group_activity&a=group_init" + AppUtility.NTEPARAMETER(this);
		// Id 186 tells `UIRefresh` to fill the people and city pickers from `SETJSON.startcities`.
		AppUtility.RequestNetWorkData(NTEWORKIMG, 186,
				LoadDataHandler, this, true, false);
	}
	
	private String OperaDays(int days,Date ordate){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// For 6 days the offset is 6 × 86,400,000 = 518,400,000 ms, which is then formatted as
		// yyyy-MM-dd.
		return df.format(new Date(ordate.getTime()+days*24*60*60*1000));
	}
	
	private class MyTextViewtoTime implements View.OnClickListener{
		
		TextView text;
		/**
		 * `true` when this listener belongs to the start-date field and `false` for the end-date
		 * field.
		 */
		Boolean Old;
		public MyTextViewtoTime(TextView t,boolean Isold){
			text = t;
			Old = Isold;
		}
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			String strStartFlyTime = lauchtour_starttime.getText().toString().trim();
			final String strEndFlyTime = lauchtour_endtime.getText().toString().trim();
			// Today in the GMT+08:00 zone is both the picker's default day and, below, the
			// earliest day it allows.
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
			int year     = calendar.get(Calendar.YEAR);
	        int monthOfYear = calendar.get(Calendar.MONTH);     //注意Calendar.MONTH 是从0开始的  
	        int dayOfMonth  = calendar.get(Calendar.DAY_OF_MONTH);
	        
	        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	        // If the edited field already holds a date, the picker opens on it by splitting the
	        // text on "-"; the month is reduced by one because `Calendar` months start at 0.
	        if(Old){
	        	if(!("".equals(strStartFlyTime)||"登机日期".equals(strStartFlyTime))){
					String[] strs= strStartFlyTime.split("-");
					year = StringUtils.toInt(strs[0]);
					monthOfYear = StringUtils.toInt(strs[1])-1;
					dayOfMonth = StringUtils.toInt(strs[2]);
				}
			}
	        else{
	        	if(!("".equals(strEndFlyTime)||"登机日期".equals(strEndFlyTime))){
					String[] strs= strEndFlyTime.split("-");
					year = StringUtils.toInt(strs[0]);
					monthOfYear = StringUtils.toInt(strs[1])-1;
					dayOfMonth = StringUtils.toInt(strs[2]);
				}
	        }
	        
	        DatePickerDialog datePickerDialog =  new DatePickerDialog(ThisActivity,  
	                new DatePickerDialog.OnDateSetListener() {  
	  
	                    @Override
	                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {          
	                        // Month and day are written without zero padding, so the 3rd day of
	                        // the 5th month becomes "-5-3"; the yyyy-MM-dd parser used below still
	                        // reads this form.
	                        text.setText(String.valueOf(year)+"-"+
	                        		(monthOfYear+1)+
	                        		"-"+dayOfMonth);
	                        // 选择开始日期后，必要时把结束日期设为6天后
				        	try {
								if(Old){
					        		// `strEndFlyTime` was read when the field was clicked, before
					        		// the dialog opened, so this checks whether the end date was
					        		// still unset at that moment.
					        		if("登机日期".equals(strEndFlyTime)){
					        			Date tempDate = df.parse(String.valueOf(year)+"-"+
				                        		(monthOfYear+1)+
				                        		"-"+dayOfMonth);
					        			lauchtour_endtime.setText(OperaDays(6,tempDate));
					        		}
					        		else{
					        			Date beginTime = df.parse(lauchtour_starttime.getText().toString().trim());
							        	Date endTime = df.parse(lauchtour_endtime.getText().toString().trim());
							        	long betweenDays = (long) ((endTime.getTime() - beginTime.getTime()) / (24 * 3600 * 1000) +0.5);
							        	// The end date is replaced by start + 6 days when it now
							        	// falls before the new start, or when the gap reaches the
							        	// server's date span.
							        	if(betweenDays < 0 || betweenDays>=StringUtils.toInt(SETJSON.startcities.getData().getDate_span()) && betweenDays > 0){
							        		Date tempDate = df.parse(String.valueOf(year)+"-"+
					                        		(monthOfYear+1)+
					                        		"-"+dayOfMonth);
						        			lauchtour_endtime.setText(OperaDays(6,tempDate));
							        	}
					        		}
				        		}
							} catch (ParseException e) {
								e.printStackTrace();
							}
	                    }  
	                },  
	                year,  
	                monthOfYear,  
	                dayOfMonth);
	        // Days before today cannot be picked in either field.
	        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());        //不能选择今天之前的日期  
	        datePickerDialog.show();
		}
		
	}
	
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Every response except id 256 closes the shared `AppUtility` dialog.
		if(request.getId() != 256)
			AppUtility.DialogClose();
		//关闭对话框
		if (this.mydialog != null
				&& this.mydialog.isShowing()
				&& (this.ThisActivity != null && !this.ThisActivity
						.isFinishing()))
			this.mydialog.cancel();
		// On success the JSON is parsed into the static `SETJSON` beans, which the branches below
		// read; failed requests go to `AppUtility.NETWORKJudge`.
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(this, request);
			} catch (WebDataException e) {
				e.printStackTrace();
			}
			if(request.getId()==185){
				ToastUtil.showToast(this, SETJSON.basebean.getMsg());
				if(SETJSON.basebean.getStatus())
					finish();
			}
			// The pickers are filled only when the id-186 response reports a true status.
			if(request.getId()==186&&SETJSON.startcities.getStatus()){
				//获取可选的最大组团人数
				this.IniPersonCount();
				//获取可选的组团城市、
				this.IniCity();
			}
		} else {
			AppUtility.NETWORKJudge(request, request.getUrl(),
					request.getId(), LoadDataHandler, this,
					false, true, null);
		}
	}
	/**
	 * 初始化人数字典
	 */
	public void IniPersonCount(){
		// With a person limit of 5, the options become "2人", "3人", "4人" and "5人", and the limit,
		// "5人", is shown as the default.
		String[] number = new String[StringUtils.toInt(SETJSON.startcities.getData().getPerson_limit())-1];
		for(int i = 0;i < number.length;i++){
			number[i] = String.valueOf(i+2)+"人";
		}
		this.lauchtour_peoplenum_text.setText(String.valueOf(StringUtils.toInt(SETJSON.startcities.getData().getPerson_limit()))+"人");
		this.lauchtour_peoplenum.setOnClickListener(new MyLineartoSpinner(ThisActivity,number,this.lauchtour_peoplenum_text));
	}
	/**
	 * 初始化城市
	 */
	public void IniCity(){
		// The city names are kept in server order, so the picker's index matches `getCity_list`
		// positions.
		String[] citys = new String[SETJSON.startcities.getData().getCity_list().size()];
		for(int i = 0;i < citys.length;i++){
			citys[i] = SETJSON.startcities.getData().getCity_list().get(i).getCity_name();
		}
		this.lauchtour_city.setOnClickListener(new MyLineartoSpinner(ThisActivity,citys,this.lauchtour_city_text));
	}
	/**
	 * 通过城市获取城市id
	 */
	public static String GetCityIdByName(String CityName){
		String id = "";
		for(int i = 0;i < SETJSON.startcities.getData().getCity_list().size();i++){
			if(CityName.equals(SETJSON.startcities.getData().getCity_list().get(i).getCity_name())){
				id = SETJSON.startcities.getData().getCity_list().get(i).getId();
				return id;
			}	
		}
		return id;
	}
	private void MyDialog() {
		// 划圈圈
		if (this.mydialog == null) {
			this.mydialog = AppUtility.createLoadingDialog(this);
		}
		if (!this.mydialog.isShowing()) {
			this.mydialog.show();
		}
	}
	private class MyLineartoSpinner implements View.OnClickListener{
		
		TextView text;
		String[] data;
		Activity act;
		public MyLineartoSpinner(Activity a,String[] b,TextView t){
			act = a;
			data = b;
			text = t;
		}
		@Override
		public void onClick(View v) {
			// The dialog opens with the current label preselected, or the first entry when the
			// label matches no option, such as a layout default.
			int index = 0;
			for(int i = 0;i < data.length;i++){
				if(text.getText().toString().trim().equals(data[i])){
					index = i;
					break;
				}
			}
			new AlertDialog.Builder(act).setSingleChoiceItems(data, 
	  	                index, new DialogInterface.OnClickListener() {
	  	            
	  	              @Override
	  	              public void onClick(DialogInterface dialog, int which) {
	  	            	  text.setText(data[which].toString());
	  	                  dialog.dismiss();
	  	              }
	  	          }).show();
		}
		
	}
}
