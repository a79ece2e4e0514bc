/*
 * Shows the comments on one selfie (picked by the "id" intent extra) in a pull-to-refresh list,
 * and lets the user post a reply, pick a canned quick reply, share, log in or jump back to the
 * top. Every network request goes out with LoadDataHandler, and its result comes back to
 * UIRefresh, which branches on the request id: 194 for a comment page, 195 for a posted reply and
 * 196 for a plain message. The parsed results are read from static fields on SETJSON rather than
 * from the request. OpType records which list action started a page request (11320 first load,
 * 11321 load more, 11322 refresh), so RefreshList knows whether to add the header image and append
 * rows or to replace them.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import NewWorkImg.NetWorkImage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.SelfieContent;
import com.solvelix.bean.SelfileContent;
import com.solvelix.bean.ShareObj;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.UMShare;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 自拍打分页面
 * @ClassName: SelfileDisActivity  
 */
public class SelfileDisActivity extends BaseActivity
implements HandlerCallback{
	//顶部导航栏4个控件
	
	/** 分享  */
	private ImageButton  Title_menushare ;
	/** 回复 发布*/
	private Button  btnsubmit ;
	/** 顶部导航 登录 */
	private Button Title_editor;
	/** 评论 */
	private Button  tiebarreturntext;
	/**评论 下方 发表布局*/
	private LinearLayout tiebarreturntext_lin;
	/**评论 下方 发表布局 输入框*/
	private EditText tiebarreturntext_lin_edittext;
	/**评论 下方 发表布局 回复框*/
	private ImageView tiebarreturntext_lin_tiebarreturntext;
	
	//返回顶部按钮
	private ImageView image_setup;
	
	//listView 自拍打分评论
	CustomListView List;
	//自拍打分评论 adapter
	SelfileDisAdapter Adapter;
	/***
	 * 自拍打分评论 数据 实体类
	 * */
	SelfieContent listSelfieContent=new SelfieContent();
/////////////////////////*****************************  函数执行 定义变量 *****************************   //////////////////////	
	private String clientID;
	//加载对话框
	private Dialog mydialog;
	//数据显示类型 
	public static byte Type ;
	//操作类型
	int OpType;
	//数据加载URL
	String url;
	/**
	 * Built with this activity as its callback, so responses to every request made here land in
	 * UIRefresh.
	 */
	private HandlerCustom  LoadDataHandler; //OpType加载数据控制句柄
	/**
	 * Next page to request: it starts at 1, RefreshList adds one after each successful page, and a
	 * refresh resets it to 2 because page 1 was just reloaded.
	 */
	private int pageIndex;//当前加载页数
	//传递的值
	private String selfie_id;
	//分享
	private UMShare um;
/////////////////////////*****************************  函数执行 定义变量 *****************************   //////////////////////
////////////////////////********************************* 初始化函数 **********************************////////////////////////
	
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_selfilediscuss);			
		 		Utility.Titleini(ThisActivity,101017, "自拍打分");			
				IniIntentData();								
				LoadDataHandler= new HandlerCustom(this);
				// 11320 marks the first load, so RefreshList will add the header image and create
				// the adapter.
				OpType=11320;
				// Must come after IniIntentData because it embeds selfie_id; paging parameters are
				// appended later by GetSelfileDisByPage.
				url="https://app.selfie-api.example/?m=app&c=face&a=selfie_content&selfie_id="+selfie_id+AppUtility.NTEPARAMETER(this);
				pageIndex=1;
				//OpType为加载类型 
				IniControl(); 
				IniEvent();						 	
				// List has to exist before the first page request is sent, because its response
				// calls List methods.
				Listini();	
					
				//////////加载LISt
				 GetSelfileDisByPage(pageIndex); 
			 	// The loading dialog is shown after the request starts and is cancelled in
			 	// UIRefresh when any response arrives.
			 	mydialog = AppUtility.createLoadingDialog(this);
		    	mydialog.show();	 
		 }				
	 	///初始化跳转值
		 private void IniIntentData() {
			 selfie_id = getIntent().getStringExtra("id");
		 }
 
			//初始化控件
			private void IniControl() {			
				//分享 button
				Title_menushare=(ImageButton)findViewById(R.id.Imgbtn_titleMenu);
				Title_menushare.setImageResource(R.drawable.dialog_share);						
				
				//发表button
				btnsubmit=(Button)findViewById(R.id.btnsubmit);
				Utility.SetDrawableBgColor(ThisActivity, btnsubmit, R.color.ping_2, R.color.ping_2);
				//回复评论
				Title_editor=(Button)findViewById(R.id.btn_titleMesg_submit);				
				tiebarreturntext=(Button)findViewById(R.id.tiebarreturntext);
				tiebarreturntext_lin=(LinearLayout) findViewById(R.id.tiebarreturntext_lin);				
				
				//数据初始化
		  		Title_editor.setText(" 登  录 ");	
		  		Title_menushare.setVisibility(View.VISIBLE);
		  		//底部弹出键盘	
				tiebarreturntext_lin_edittext=(EditText) findViewById(R.id.tiebarreturntext_lin_edittext);
				tiebarreturntext_lin_edittext.setHintTextColor(getResources().getColor(R.color.gray_4));
				tiebarreturntext_lin_tiebarreturntext=(ImageView) findViewById(R.id.tiebarreturntext_lin_tiebarreturntext);
				
				//返回顶部按钮
				image_setup=(ImageView)findViewById(R.id.image_setup);

			}	
			/**
			* 		 点击事件
			**/
			private void IniEvent() {
				//发送  btn
				tiebarreturntext_lin_edittext.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable arg0) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int arg1,
							int arg2, int arg3) {

					}

					@SuppressLint("NewApi")
					@Override
					public void onTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {

						// Whitespace-only text counts as empty and gets the pale background; this
						// is only visual, since the button stays clickable and GeiLou rejects
						// blank content.
						if(tiebarreturntext_lin_edittext.getText().toString().trim().equals(""))
						{
							btnsubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius5_pink_2));
						}
						else{
							btnsubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius5_pink));
						}

					}															
				});
				
				//发表内容 btn
				btnsubmit.setOnClickListener(new View.OnClickListener() {
					String strcontent;
					public void onClick(View v) {
						//防止手残	
						btnsubmit.setEnabled(false);
						// A logged-in user types in the bottom edit box, while a guest only has
						// the tiebarreturntext button, whose text is filled by the quick-reply
						// picker. The button was disabled just above to block double posts; it is
						// enabled again by GeiLou on blank text or by UIRefresh on any response.
						if(MyApplication.applicationContext.islogin)
						{
							strcontent=tiebarreturntext_lin_edittext.getText().toString();
						}else
						{	strcontent=tiebarreturntext.getText().toString();
						}
						GeiLou(strcontent);
					
			
													
					}
				});
				
				//评论中的快速回复
				class clQuickReply implements View.OnClickListener  {
					public void onClick(View v) {					
						// The picker opens only when Utility.isFastClick returns false.
						if(!Utility.isFastClick()){
							new AlertDialog.Builder(SelfileDisActivity.this)   
							.setTitle("选择回复")   
							.setIcon(android.R.drawable.ic_dialog_info)   
							.setItems(SETJSON.listquickpost, new DialogInterface.OnClickListener() {   
								@SuppressLint("ResourceAsColor")
								public void onClick(DialogInterface dialog, int which) {	
									//从"." 开始字符串	
									int Start= SETJSON.listquickpost[which].indexOf(".");
									String str=SETJSON.listquickpost[which].substring(Start+1);
									// Writes into whichever input the submit handler reads for the
									// current login state.
									if(MyApplication.applicationContext.islogin)
									{
										tiebarreturntext_lin_edittext.setText(str);										
									}else
									{
										tiebarreturntext.setText(str);										
									}
									btnsubmit.setBackgroundColor(getResources().getColor(R.color.pink));
									dialog.dismiss();	
								}   
							}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
								@SuppressLint("ResourceAsColor")
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Cancel clears both inputs and puts back the pale button
									// color.
									tiebarreturntext_lin_edittext.setText("");
									tiebarreturntext.setText("");
									btnsubmit.setBackgroundColor(getResources().getColor(R.color.ping_2));
									dialog.dismiss();	
								}
							}).show(); 
							}				
					}
				}
				//快速回复
				tiebarreturntext_lin_tiebarreturntext.setOnClickListener(new clQuickReply());
				// One listener class serves both the logged-in reply icon and the guest reply
				// button.
				tiebarreturntext.setOnClickListener(new clQuickReply());
				
				Title_menushare.setOnClickListener(new View.OnClickListener(){		
					public void onClick(View v) {									
						// shareobj is only set from a list response's share_info, so before that
						// it can still be null, and Share then shows a toast.
						Share(SETJSON.shareobj);	
					}			
				});
		
				
				//刷新到顶部
				image_setup.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Position 0 is the header image once one has been added.
						List.setSelection(0);
					}
				});
				
				//前往登录
				Title_editor.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent=new Intent();
						intent.setClass(SelfileDisActivity.this,com.solvelix.koreacosmetic.My.LoginActivity.class);
						startActivity(intent);
					}
				});
			}			
		///////////////////////////// 	//////////////加载LIST/////////////////
			private void Listini() {			
				List=(CustomListView)findViewById(R.id.listselfile);
				//下拉刷新
				List.setOnRefreshListener(new CustomListView.OnRefreshListener() {					
					public void onRefresh() {
						// Asks for page 1 under 11322, so RefreshList clears the old rows instead
						// of appending to them.
						OpType=11322;
						GetSelfileDisByPage(1);														
					}
				});
				//上拉加载
				List.setOnLoadListener(new CustomListView.OnLoadMoreListener() {																
					public void onLoadMore() {		
						// pageIndex has already been advanced past the last loaded page, so this
						// fetches the next one.
						OpType=11321;
						GetSelfileDisByPage(pageIndex);						
					}
				});											
				List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
					}							
				});
			}		 
			
		///////////////////////////// 	//////////////加载LIST/////////////////
//************************************* A - 定义函数      *************************************////////////////////////
			/**    发表评论   */	
			
			private void GeiLou(String content)
			{
				// A blank post sends no request, so no response will arrive to re-enable the
				// button; it has to be re-enabled here.
				if(content.trim().equals(""))
				{
					btnsubmit.setEnabled(true);
					ToastUtil.showToast(this, "没有评价内容！");
					return ;
				}
				// The dialog may still be showing from the first page load, so it is only shown
				// when it is not already showing.
				if(mydialog==null)
					mydialog = AppUtility.createLoadingDialog(this);
				if(!mydialog.isShowing())
					mydialog.show();
				MyTask mTask=new MyTask();
				Map<String, String> params = new HashMap<String, String>();	
				params.put("dosubmit", "1");
				//内容编码，避免 & = 等字符破坏参数
				String encodedContent=content;
				try
				{
					// URL-encoding keeps characters like "&" and "=" in the text from splitting
					// the form fields, so "a&b=c" is sent as "a%26b%3Dc". On the exception the raw
					// text is kept, but every Java platform must support UTF-8.
					encodedContent=URLEncoder.encode(content, "UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				// Request id 195 is set next so that UIRefresh routes the response to the reply
				// branch.
				String strpost="&dosubmit=1&selfie_id="+selfie_id+"&content="+encodedContent;
				mTask.SetPostData(strpost);
				mTask.request.setId(195);
				String Url="https://app.selfie-api.example/index.php?m=app&c=face&a=selfie_reply"+AppUtility.NTEPARAMETER(this);
				mTask.request.setUrl(Url);
				mTask.execute(Url, LoadDataHandler, this);
			
			}		
			
			/**    按页加载评论列表   */			
			private void GetSelfileDisByPage(final int nowPage) {		
				// For page 2 this appends "&page=2&pagesize=20" to url; id 194 marks it as a
				// comment page in UIRefresh.
				String pageUrl=String.format("%s&page=%d&pagesize=%d",url, nowPage, 20);	
				AppUtility.RequestNetWorkData(pageUrl, 194, LoadDataHandler, this, true, true);
			}		
		
					
//************************************* A -刷新评论       *************************************////////////////////////					
			private void RefreshList()
			{
				//选取json格式的数据
				SelfieContent thehospitals=SETJSON.selfieContent;							
				// Reads the page that SETJSON.JSONResolveNew just parsed; it is called only from
				// the 194 branch of UIRefresh.
				if(thehospitals!=null)
				{   
					 if(thehospitals.getStatus())
					 {
						 //防止 评论没有东西
						 if(thehospitals.getData().getSelfie_content().size()==0){
							 // An empty page still advances pageIndex and updates the last-page
							 // flag below.
							 ToastUtil.showToast(this, "暂无评论！");
							 
						 }
						//页数++ 并判断页数来决定listView是否还可以继续加载
						pageIndex++;
						//判断是否到底
						if(thehospitals.getData().getHas_next())
						{
							// has_next from the server decides whether the list still offers
							// load-more.
							List.Islast(false);
						}
						else
						{
							List.Islast(true);
						}
						// First load: the header comes from the first entry of this page, then the
						// rows are appended and a new adapter is set.
						if(OpType==11320)
						{   
							//设置头部图片
							heardImage(thehospitals);
							listSelfieContent.getData().getSelfie_content().addAll(thehospitals.getData().getSelfie_content());
							Adapter=new SelfileDisAdapter(this,listSelfieContent );	
							
							List.setAdapter(Adapter );			
							List.onLoadMoreComplete();
						}
						else if(OpType==11321)
						{							
							listSelfieContent.getData().getSelfie_content().addAll(thehospitals.getData().getSelfie_content());
							List.onLoadMoreComplete();
						}
						else if(OpType==11322)
						{							
							// Page 1 was just reloaded, so the next load-more must ask for page 2.
							// The old rows are cleared first so they are not duplicated.
							pageIndex=2;	
							 listSelfieContent.getData().getSelfie_content().clear();
							 listSelfieContent.getData().getSelfie_content().addAll(thehospitals.getData().getSelfie_content());
							 List.onRefreshComplete();
						}																		
						// In the first-load branch the adapter was just set, so control reaches
						// notifyDataSetChanged here as well.
						if(Adapter==null)	
						{							
							Adapter=new SelfileDisAdapter(this,listSelfieContent);	
							List.setAdapter(Adapter );
						}
						else
						{							
							
							Adapter.notifyDataSetChanged();
						}
					 }				 
					 else    //做失败  Toast 处理
					 {
							// On a failed status the server's message is shown and the list data
							// is left unchanged.
							ToastUtil.showToast(this, thehospitals.getMsg());		
					 }									
				}	
			}				
		
	//************************************* A - 其他 *****************************************////////////////////////	
		 @Override
		public void onResume()
		 {
			super.onResume();
			 //登录界面 刷新（还是原来参数）
			if(MyApplication.applicationContext.islogin)
			{				
				tiebarreturntext_lin.setVisibility(View.VISIBLE);
				Title_editor.setVisibility(View.GONE);
				tiebarreturntext.setVisibility(View.GONE);		
			}else
			{
				
				tiebarreturntext_lin.setVisibility(View.GONE);
				Title_editor.setVisibility(View.VISIBLE);
				tiebarreturntext.setVisibility(View.VISIBLE);		
			}
		 }
//************************************* A -网络处理   *****************************************////////////////////////
			/** 刷新UI —— 网络 */
			public void UIRefresh(HttpRequestInfo request) 
			{
				//恢复发布
				btnsubmit.setEnabled(true);
				// The dialog is cancelled only while the activity is not finishing.
				if(mydialog != null && mydialog.isShowing() && ThisActivity != null && !ThisActivity.isFinishing()){
					mydialog.cancel();
				}	
				// Every request id except 256 also closes the dialog managed by AppUtility.
				if(request.getId()!=256)
				AppUtility.DialogClose();
				if(request.isOpStatus())
				{									
					try
					{
						// Parsing fills the static SETJSON fields read below; if it fails, both
						// list spinners are stopped and nothing else runs.
						SETJSON.JSONResolveNew(this, request);
					}
					catch (WebDataException e)
					{
						e.printStackTrace();
						List.onRefreshComplete();
						List.onLoadMoreComplete();
						return;
					}		
					
					// For id 196 only the message from basebean is shown.
					if(request.getId() == 196)
					{
						ToastUtil.showToast(this, SETJSON.basebean.getMsg());
					}
					if(request.getId() == 194) //初始化评论
					{					
						//登录界面
						if(SETJSON.selfieContent.getStatus())
						{
							// The server's can_reply value becomes the app-wide login flag, which
							// decides which reply input is visible here and in onResume.
							MyApplication.applicationContext.islogin=SETJSON.selfieContent.getData().getCan_reply();
							if(MyApplication.applicationContext.islogin)
							{
								
								tiebarreturntext_lin.setVisibility(View.VISIBLE);
								Title_editor.setVisibility(View.GONE);
								tiebarreturntext.setVisibility(View.GONE);		
							}else
							{
								
								tiebarreturntext_lin.setVisibility(View.GONE);
								Title_editor.setVisibility(View.VISIBLE);
								tiebarreturntext.setVisibility(View.VISIBLE);		
							}
							//刷新列表
							RefreshList();
							//快速回复列表
							if(SETJSON.selfieContent.getData().getQuick_post()!=null)
							{
								// The quick posts are copied into a String array because the
								// picker's setItems takes one; a null list leaves the previous
								// array in place.
								SETJSON.listquickpost=new String[SETJSON.selfieContent.getData().getQuick_post().size()]	;
								for(int i=0;i<SETJSON.selfieContent.getData().getQuick_post().size();i++)
								{
									SETJSON.listquickpost[i] = SETJSON.selfieContent.getData().getQuick_post().get(i);
								}
							}
							if(SETJSON.selfieContent.getData().getShare_info()!=null)
							{
								// Share info is replaced only when the response carries it, so a
								// later response without it keeps the old one.
								SETJSON.shareobj=SETJSON.selfieContent.getData().getShare_info();
								
							}
						}else
						{
							// A failed page still has to stop both spinners, because RefreshList
							// is skipped.
							ToastUtil.showToast(this, SETJSON.selfieContent.getMsg());	
							 List.onRefreshComplete();
							List.onLoadMoreComplete();
						}
						
								
					}
					
					/** 回复评论后  返回 BACK*/
					if(request.getId() == 195)
					{
						//恢复了效果
						btnsubmit.setEnabled(true);
						//返回了结果
						if(SETJSON.selfiledisre.getStatus())
						{
							//已加载全部评论时才把新回复追加到末尾
							if(SETJSON.selfieContent.getData().getCount()<=listSelfieContent.getData().getSelfie_content().size()){
							// The reply is added locally only when every comment counted by the
							// last page response is already loaded. With count 25 and 20 rows
							// loaded it is skipped, since paging will bring it in; with 25 rows
							// loaded it becomes row 26.
							SelfileContent selfileContent=new SelfileContent(
									SETJSON.selfiledisre.getData().getReply_id(),
									SETJSON.selfiledisre.getData().getUser_id(),
									SETJSON.selfiledisre.getData().getNickname(),
									SETJSON.selfiledisre.getData().getAvatar(),
									SETJSON.selfiledisre.getData().getContent(),
									SETJSON.selfiledisre.getData().getTime(),
									SETJSON.selfiledisre.getData().getIs_login());
							listSelfieContent.getData().getSelfie_content().add(selfileContent);
							Adapter.notifyDataSetChanged();
							
							//滑动到最后一个
							List.setSelection(listSelfieContent.getData().getSelfie_content().size()-1);
							}
							//提交成功  清空输入框
							tiebarreturntext.setText("");
							// Both inputs are cleared only on success, so a failed post keeps the
							// text for another try.
							tiebarreturntext_lin_edittext.setText("");
						}					
						// The server message is shown whether the reply succeeded or failed.
						ToastUtil.showToast(this, SETJSON.selfiledisre.getMsg());
					} 			
				}
				else //做失败 
				{  
					//非回复请求失败
					if(request.getId()!=195){
						// A failed reply gets only the button re-enable done at the top; other
						// failures stop the spinners and hand the request to NETWORKJudge with the
						// same handler.
						List.onRefreshComplete();
						List.onLoadMoreComplete();
						//网络判断
						AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler,this, false, true,null);
					}
				}
			}
			
				
			//////////////////////////*****************************分享功能**************************//////////////////////////////
			/**
			 * 分享
			 */
			private void Share(ShareObj obj) {

				if (obj ==null) {
					ToastUtil.showToast(ThisActivity, "暂无可分享内容！");
				} else {
					// Both share callbacks are empty, so the outcome of a share is not acted on.
					um = new UMShare(this, obj, new UMShare.EndShare() {

						@Override
						public void ShareSuccess() {

						}

						@Override
						public void ShareFail() {
						}
					});
					// The share popup is anchored to the bottom of the window's decor view.
					um.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				}

			}
			
			//添加第一层图片
			private void heardImage(SelfieContent selfie) {
					// A page with no entries has no first picture, so no header is added.
					if(selfie.getData().getSelfie_content().isEmpty())
						return;
					NetWorkImage imageLoader=new NetWorkImage(ThisActivity);
					LayoutInflater  mInfalterYouhuiquan = (LayoutInflater) ThisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View mHeader = mInfalterYouhuiquan.inflate(R.layout.item_image, null);
					
					ImageView mPlaceHolder = (ImageView)mHeader.findViewById(R.id.ivbigmy);	                 	               
		            //获取楼层图片的高 和宽
		                String tiebacontent0height =selfie.getData().getSelfie_content().get(0).getHeight();
		               String tiebacontent0width =selfie.getData().getSelfie_content().get(0).getWidth();
		                //拉伸填充
		                mPlaceHolder.setScaleType(ImageView.ScaleType.FIT_XY); 
		                 //获取屏幕的宽度
		                DisplayMetrics dm = new DisplayMetrics();
		                ThisActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		                int widthPixel= dm.widthPixels;
		                // The scale makes the picture fill the screen width. With a 1080-pixel
		                // screen and a 540x720 picture, the scale is 2.0 and the height is 1440.
		                float scla=(float)dm.widthPixels/StringUtils.toInt(tiebacontent0width);

		                int height= (int) (StringUtils.toInt(tiebacontent0height)*scla);
		                int width=widthPixel;
		                android.widget.LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width, height);
		                mPlaceHolder.setLayoutParams(lp);
					
						imageLoader.DisplayImage(
								selfie.getData().getSelfie_content().get(0).getSelfie()
								,mPlaceHolder);						
						 // This runs only in the first-load path, so the list gets a single
						 // header.
						 List.addHeaderView(mHeader);
					}
					
		
}
