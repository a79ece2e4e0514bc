/*
 * Shows a paged, pull-to-refresh list of articles from the base URL passed in the "Network" extra.
 * The first response's item list also builds a header of ten category buttons, and picking one
 * rebuilds the URL and reloads. Every list request goes out through AppUtility.RequestNetWorkData
 * with id 3 and comes back to UIRefresh via HandlerCustom. SETJSON then parses it, and
 * JSONORSTRING applies the result. Before each request, OpType and Page are set, and JSONORSTRING
 * reads them to choose between replacing and appending rows.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Arraycontent;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.OrderInfo;
import com.solvelix.bean.PartDataInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.NewsWebShowActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.LinkedList;

public class BaikeListView extends BaseActivity implements HandlerCallback{
	private CustomListView  CList;
	private BaikeAdapter Adapter;
	/**
	 * Rows behind the adapter. Load-more appends here, and item clicks index into it.
	 */
	LinkedList<Arraycontent> Hlistdata ;
	private Dialog dialog;
	private HandlerCustom LoadDataHandler ;
	/**
	 * The next page to request. It is 1 before a first-page request, becomes 2 once that page
	 * arrives, and grows by one after each appended page.
	 */
	private int Page=1;
	LinearLayout NetError;
	private String network;
	private RadioGroup radio1,radio2;
	private RadioButton list_0,list_1,list_2,list_3,list_4,list_5,list_6,list_7,list_8,list_9;
	/**
	 * Re-entry guard for the two radio groups, because clearCheck on one group fires its own
	 * change listener.
	 */
	private Boolean changeedGroup = false;
	/**
	 * Ensures the category header is added to the list only once.
	 */
	private boolean IsFirst = true;
	/**
	 * Kind of request in flight. 11320 is the initial or category load, 11322 is pull refresh and
	 * 11321 is load more.
	 */
	private int OpType;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loading dialog held statically in AppUtility is dismissed here as well as this
		// screen's own dialog.
		if (AppUtility.mypDialog != null) {
			AppUtility.mypDialog.dismiss();
		}
		dialog=null;
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_baike_listview);
		Utility.Titleini(ThisActivity, 101011, "手术百科");
		ThisActivity=this;
		// InitProperty must run before any request, since it fills network. Its optional Title
		// extra overrides the fixed title.
		InitProperty();
		Ini();
		LoadDataHandler = new HandlerCustom(this);
		OpType=11320;
		MyDialog();
		Page=1;
		// Example: if network ends in "catid=5", the request asks for
		// "...catid=5&page=1&pagesize=20".
		AppUtility.RequestNetWorkData(network+"&page="+Page+"&pagesize="+20, 3, LoadDataHandler, ThisActivity, false,false);
	}
	
	/**
	 * 参数初始化
	 */
	public void InitProperty(){
		Intent intent = getIntent();
		Bundle bunde = intent.getExtras();
		String title = bunde.getString("Title");
		if(title!=null){
			Utility.Titleini(ThisActivity, 101011, title);
		}
		// Page parameters are later appended with "&", so this base URL is expected to already
		// carry a query string.
		network = bunde.getString("Network");
	}
	/**
	 * 初始化
	 */
	private void Ini(){
		CList= (CustomListView) this.findViewById(R.id.base_custonlist);
		CList.setBackgroundResource(R.drawable.main_home_bg);
		CList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			public void onRefresh() {
				OpType=11322;
				Page=1;
				// Refresh restarts at page 1, and JSONORSTRING replaces the rows when the data
				// arrives.
				AppUtility.RequestNetWorkData(network+"&page="+Page+"&pagesize="+20, 3, LoadDataHandler, ThisActivity, true,false);
			}
		});
		CList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			public void onLoadMore() {
				OpType=11321;
				// Page is not advanced here, only when data arrives, so a failed load-more
				// requests the same page again.
				AppUtility.RequestNetWorkData(network+"&page="+Page+"&pagesize="+20, 3, LoadDataHandler, ThisActivity, true,false);
			}
		});
		CList.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					
					try  
					{  
						Intent intent = new Intent(BaikeListView.this,NewsWebShowActivity.class);
						Bundle bundle = new Bundle();
						// the first two list positions are header views
						if(Hlistdata!=null&&position-2>=0&&position-2<Hlistdata.size()){
							bundle.putString("Title", Hlistdata.get(position-2).getTitle());
							bundle.putString("ArticleUrl", Hlistdata.get(position-2).getUrl());
							bundle.putString("ArticleTitle", Hlistdata.get(position-2).getTitle());
							bundle.putString("ArticleId", Hlistdata.get(position-2).getId());
							intent.putExtras(bundle);
							startActivity(intent); 	
							}
					}
					catch(NumberFormatException e)
					{
						ToastUtil.showToast(ThisActivity, "订ID错误，不能查看");
					}
					
			}
		});		
	}
	
	/**
	 * 初始化导航
	 */
	private void Radioini(LinkedList<Arraycontent> data) {
		// Called once, with the item list from the first response. Entries 0 to 9 are mapped in
		// layout order onto the ten buttons.
		LayoutInflater inflater = (LayoutInflater) ThisActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.tool_baike_topitem, null);
		CList.addHeaderView(header);
		radio1 = (RadioGroup)header.findViewById(R.id.tool_baike_radio_up);
		radio2 = (RadioGroup)header.findViewById(R.id.tool_baike_radio_down);
		radio1.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
		radio2.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
		list_0 = (RadioButton) header.findViewById(R.id.expert_list_face);
		list_1 = (RadioButton) header.findViewById(R.id.expert_list_eye);
		list_2 = (RadioButton) header.findViewById(R.id.expert_list_nose);
		list_3 = (RadioButton) header.findViewById(R.id.expert_list_lips);
		list_4 = (RadioButton) header.findViewById(R.id.expert_list_chest);
		list_5 = (RadioButton) header.findViewById(R.id.expert_list_liposyction);
		list_6 = (RadioButton) header.findViewById(R.id.expert_list_antiaging);
		list_7 = (RadioButton) header.findViewById(R.id.expert_list_hair);
		list_8 = (RadioButton) header.findViewById(R.id.expert_list_secret);
		list_9 = (RadioButton) header.findViewById(R.id.expert_list_failure);
		RidiobuttonIni(list_0,data.get(0).getTitle(), data.get(0).getId());
		RidiobuttonIni(list_1,data.get(1).getTitle(), data.get(1).getId());
		RidiobuttonIni(list_2,data.get(2).getTitle(), data.get(2).getId());
		RidiobuttonIni(list_3,data.get(3).getTitle(), data.get(3).getId());
		RidiobuttonIni(list_4,data.get(4).getTitle(), data.get(4).getId());
		RidiobuttonIni(list_5,data.get(5).getTitle(), data.get(5).getId());
		RidiobuttonIni(list_6,data.get(6).getTitle(), data.get(6).getId());
		RidiobuttonIni(list_7,data.get(7).getTitle(), data.get(7).getId());
		RidiobuttonIni(list_8,data.get(8).getTitle(), data.get(8).getId());
		RidiobuttonIni(list_9,data.get(9).getTitle(), data.get(9).getId());
		// Clicking the first button runs its RadioChick, which immediately reloads the list for
		// that category.
		list_0.performClick();
	}
	
	
	/**
	 * Resets all ten buttons to gray, so that only the clicked one ends up pink.
	 */
	private void textcolor() {
		list_0.setTextColor(getResources().getColor(R.color.text_gray));
		list_1.setTextColor(getResources().getColor(R.color.text_gray));
		list_2.setTextColor(getResources().getColor(R.color.text_gray));
		list_3.setTextColor(getResources().getColor(R.color.text_gray));
		list_4.setTextColor(getResources().getColor(R.color.text_gray));
		list_5.setTextColor(getResources().getColor(R.color.text_gray));
		list_6.setTextColor(getResources().getColor(R.color.text_gray));
		list_7.setTextColor(getResources().getColor(R.color.text_gray));
		list_8.setTextColor(getResources().getColor(R.color.text_gray));
		list_9.setTextColor(getResources().getColor(R.color.text_gray));
	}
	/**
	 * RadioButton初始化
	 * @param radio
	 * @param title
	 * @param type
	 */
	private void RidiobuttonIni(RadioButton radio,String title,String type) {
		radio.setText(title);
		// type is the category id that RadioChick puts into the request URL.
		radio.setOnClickListener(new RadioChick(type,radio));
	}
	private class RadioChick implements android.view.View.OnClickListener {
		String Type;
		RadioButton radio;
		public RadioChick(String type,RadioButton radiobutton) {
			Type = type;
			radio=radiobutton;
		}
		public void onClick(View v) {
			textcolor();
			OpType=11320;
			MyDialog();
			Page=1;
			// Replacing network makes later refresh and load-more requests use the selected
			// category.
			network = "https://app.example/index.php?m=app&c=article&a=news&catid="+Type+AppUtility.NTEPARAMETER(ThisActivity)+"&page="+Page+"&pagesize=20";
			AppUtility.RequestNetWorkData(network, 3, LoadDataHandler, ThisActivity, false,false);
			radio.setTextColor(getResources().getColor(R.color.pink));
		}
	}
	
	
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Responses with id 256 leave AppUtility's shared dialog open.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		if (request.isOpStatus()) {
			try{
				// If parsing throws, both list indicators and the loading dialog are ended, and
				// the list is left unchanged.
				SETJSON.JSONResolve(this,request);
				}catch(Exception e){
					e.printStackTrace();
					CList.onRefreshComplete();CList.onLoadMoreComplete();
					if(dialog!=null&&dialog.isShowing())dialog.cancel();
					return;
				}
			// Only list responses (id 3) update the rows.
			if(request.getId()==3){
				JSONORSTRING();
			}
		}else{
			if(OpType==11320){
				if(!AppUtility.GetJson(this, ""+(network+"&page="+Page+"&pagesize="+20).hashCode()).equals("")){
					// A failed initial or category load is passed to NETWORKJudge with the same
					// page URL and id 3.
					AppUtility.NETWORKJudge(request,network+"&page="+Page+"&pagesize="+20,3, LoadDataHandler, ThisActivity, false,true,ThisActivity);
				}else{
					AppUtility.NETWORKJudge(request,network+"&page="+Page+"&pagesize="+20,3, LoadDataHandler, ThisActivity, false,true,ThisActivity);
				}
			}
			// A failed refresh ends the refresh indicator and lets NETWORKJudge
			// handle the error. A failed load-more shows a toast and ends both indicators.
			else if(OpType!=11321){
				CList.onRefreshComplete();
				AppUtility.NETWORKJudge(request,request.getUrl(),request.getId(), LoadDataHandler, ThisActivity, false,true,null);
			}else{
				ToastUtil.showToast(ThisActivity, "网络异常");
				CList.onRefreshComplete();
				CList.onLoadMoreComplete();
			}
		}
	}
	
	/**
	 * Reads the parsed result from the static SETJSON.NewsData, so it must run right after
	 * JSONResolve has filled it for this response.
	 */
	private void JSONORSTRING(){
		PartDataInfo<OrderInfo> data = SETJSON.NewsData;
		LinkedList<Arraycontent> listdata = data.getlists();
		LinkedList<Arraycontent> listitem = data.getItem();
		if(data!=null&&listdata!=null&&listitem!=null){
			// The header is built only when more than seven items arrived, and only on the first
			// such response.
			if(listitem.size()>7&&IsFirst){
				Radioini(listitem);
				IsFirst=false;
			}
			// Marks the list as finished when the server reports no next page, which stops further
			// load-more.
			if(data.getHas_next())CList.Islast(false);else CList.Islast(true);
			switch(OpType){
			case 11320:
				// A new adapter replaces the old rows. Example: after page 1 arrives Page is 2,
				// and a successful load-more of page 2 makes it 3.
				Page=2;Hlistdata=listdata;Adapter = new BaikeAdapter(ThisActivity,listdata);CList.setAdapter(Adapter);
				break;
			case 11322:
				Page=2;Hlistdata=listdata;Adapter = new BaikeAdapter(ThisActivity,listdata);CList.setAdapter(Adapter);CList.onRefreshComplete();
				break;
			case 11321:
				// Appends to Hlistdata, the list the adapter was built with, then refreshes the
				// rows.
				Page++;Hlistdata.addAll(listdata);Adapter.notifyDataSetChanged();CList.Islast(!data.getHas_next());CList.onLoadMoreComplete();
				break;
			}
			// The loading dialog is hidden here only when all three lists were present.
			if(dialog!=null){
					if(dialog.isShowing()){
						dialog.cancel();
					}
			}

		}


	}
	/**
	 * 加载动画
	 */
	private void MyDialog(){
		// The dialog is created once and reused. It is shown only when hidden, so repeated calls
		// do not stack dialogs.
		if (dialog == null) {
			dialog =AppUtility.createLoadingDialog(ThisActivity);
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	/**
	 * Makes the two radio groups behave as one group of ten. Checking a button in one group clears
	 * the other, and changeedGroup stops the resulting callback from clearing back.
	 */
	class MyRadioGroupOnCheckedChangedListener implements
	RadioGroup.OnCheckedChangeListener {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (!changeedGroup) {
				changeedGroup = true;
				if (group == radio1) {
					radio2.clearCheck();
				} else if (group == radio2) {
					radio1.clearCheck();
				}
				changeedGroup = false;
			}
		}
	}

	

}
