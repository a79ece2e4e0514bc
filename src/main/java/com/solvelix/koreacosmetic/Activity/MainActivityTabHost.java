package com.solvelix.koreacosmetic.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.NetUtils;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.Tieba.TiebaActivity;
import com.solvelix.koreacosmetic.Home.HomeFragment;
import com.solvelix.koreacosmetic.Hospital.HospitalMainFragment;
import com.solvelix.koreacosmetic.My.ContactsFragment;
import com.solvelix.koreacosmetic.My.IFoundFragment;
import com.solvelix.koreacosmetic.My.MainActivity;
import com.solvelix.koreacosmetic.System.BaseChatFramentActivity;
import com.solvelix.koreacosmetic.System.DialogLoginActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.lang.ref.WeakReference;

public class MainActivityTabHost extends BaseChatFramentActivity implements HandlerCallback{

	private static HandlerCustom LoadDataHandler=null;
    private LayoutInflater layoutInflater;
    private int[] mTextviewArray = new int[]{ R.drawable.home_main_w, R.string.TabCommunity,R.string.TabHospital, R.string.TabContacts,
                R.string.Tabfind, R.drawable.my_main_w};
    public static FragmentTabHost mTabHost;
    public static Activity ThisActivity;
    private Class<?> WebFragment[]=
    	 {
    	  HomeFragment.class,
    	  TiebaActivity.class,
    	  HospitalMainFragment.class,
		  ContactsFragment.class,
		  IFoundFragment.class,
		  MainActivity.class,
		  };

	public String contact;
	public String find;
	public String friend;
	public String me;
	public String message;
	public String trade;
	public String user_unread;

	Message XGmessage=null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(AppUtility.mypDialog!=null){
			AppUtility.mypDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources resource = this.getResources();
		resource.getConfiguration();
		setContentView(R.layout.ac_tabhost_main);

		LoadDataHandler = new HandlerCustom(this);
		StartXGPush();

        ThisActivity=this;
        TabIni();
        GetDoUpdate();
        GetUerAccount();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	public static boolean isJumpToSelfile=false;

	/**
	 * 初始化底部tab
	 */
	private void TabIni(){
        layoutInflater = LayoutInflater.from(this);
        mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
    	mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for(int i = 0; i < mTextviewArray.length; i++){
        TabSpec   tabSpec =  mTabHost.newTabSpec(getResources().getString(mTextviewArray[i])).setIndicator(getTabItemView(i, 0));
             mTabHost.addTab(tabSpec, WebFragment[i], null);
             mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.service_botton_blue);
        }
        mTabHost.setCurrentTab(0);

    	mTabHost.getTabWidget().getChildAt(0);
    	mTabHost.getTabWidget().getChildAt(5).setOnClickListener(new OnClickListener() {
            @Override
			public void onClick(View v) {
            	Fragment bb = getSupportFragmentManager().findFragmentByTag("res/drawable-xhdpi-v4/my_main_w.png");
                if(bb!=null){
                	if(mTabHost.getCurrentTab()==5){
	                	MainActivity.IsZZ=true;
	                	bb.onResume();
	                	GetUnReadNum();
                	}
                }
            	mTabHost.setCurrentTab(5);
            }
        });
    	mTabHost.getTabWidget().getChildAt(3).setOnClickListener(new OnClickListener() {
            @Override
			public void onClick(View v) {
                if( MyApplication.applicationContext.islogin){
                	Fragment bb = getSupportFragmentManager().findFragmentByTag("通讯录\n대화상대");
                    if(bb!=null){
                    	if(mTabHost.getCurrentTab()==3){
    	                	bb.onResume();
    	                	GetUnReadNum();
                    	}
                    }
	            	mTabHost.setCurrentTab(3);
                }else{
                	Utility.LoginDialog(MainActivityTabHost.this);
                }
            }
        });
        mTabHost.setOnTabChangedListener(new OnTabChangeListener(){

           @Override
		public void onTabChanged(String tabId) {
               for (int i = 0; i < mTextviewArray.length; i++) {
                	SetTabItemView(mTabHost.getTabWidget().getChildAt(i),i);
               }
               TabFragmentHightIni(mTabHost.getCurrentTab());
		     }
        });
	}

	/**
	 * 底部tab不同页面对应不同Fragment高度匹配
	 * @param position
	 */
	private void TabFragmentHightIni(int position){
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		int Htight = mDisplayMetrics.heightPixels;
		FrameLayout Lin=(FrameLayout) findViewById(R.id.realtabcontent);
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) Lin.getLayoutParams(); //取当前的布局参数
		if(position>2){
			linearParams.height = Htight-Utility.dip2px(this,70);
			GetUnReadNum();
		}else{
			linearParams.height = Htight;
		}
	}

	/**tab --取视图
	 * @param index
	 * @return
	 */
	private View getTabItemView(int index,int BtType){
        View view = layoutInflater.inflate(R.layout.ac_tabhost_main_item, null);
        if (getResources().getResourceTypeName(mTextviewArray[index]).equals("drawable"))
        	((ImageView) view.findViewById(R.id.main_home_imageview)).setImageResource(mTextviewArray[index]);
        else
        	((TextView) view.findViewById(R.id.service_botton_item_botton_text)).setText(mTextviewArray[index]);
        return view;
    }
	private void SetTabItemView(View myview,int textviewid){
	}

	/**
	 * 有未读消息时小红点提示
	 * @param i
	 */
	private void GetMessageNum(int index,int i){
		if(i!=0){
			if(index==0){
				mTabHost.getTabWidget().getChildAt(index).findViewById(R.id.service_botton_item_img_num).setVisibility(View.VISIBLE);
				Utility.SetDrawableBgColor(this, mTabHost.getTabWidget().getChildAt(index).findViewById(R.id.service_botton_item_img_num), R.color.service_title_pink, R.color.service_title_pink);
			}else if(index==5){
				mTabHost.getTabWidget().getChildAt(index).findViewById(R.id.service_botton_item_img_num).setVisibility(View.VISIBLE);
				Utility.SetDrawableBgColor(this, mTabHost.getTabWidget().getChildAt(index).findViewById(R.id.service_botton_item_img_num), R.color.service_title_pink, R.color.service_title_pink);
			}else{
				mTabHost.getTabWidget().getChildAt(index).findViewById(R.id.service_botton_item_num).setVisibility(View.VISIBLE);
				Utility.SetDrawableBgColor(this, mTabHost.getTabWidget().getChildAt(index).findViewById(R.id.service_botton_item_num), R.color.service_title_pink, R.color.service_title_pink);
			}
		}else{
			mTabHost.getTabWidget().getChildAt(index).findViewById(R.id.service_botton_item_img_num).setVisibility(View.GONE);
			mTabHost.getTabWidget().getChildAt(index).findViewById(R.id.service_botton_item_num).setVisibility(View.GONE);
		}
	}
	private void StrType(String str,int i){
		if(str.equals("0")){
			GetMessageNum(i, 0);
		}else if(str.equals("")){
			GetMessageNum(i, 0);
		}else{
			GetMessageNum(i, 1);
		}
	}

	/**
	 * 检查更新：回复291由UIRefresh存入SETJSON.doUpdate，供设置页的版本一栏使用
	 */
	private void GetDoUpdate() {
		AppUtility.RequestNetWorkData("https://app.sample.example/?m=app&c=version&a=update" + AppUtility.NTEPARAMETER(this), 291, LoadDataHandler, this, false, false);
	}

    private void GetUnReadNum(){
		Utility.GetUnReadNum(this, LoadDataHandler);
    }

	/**
	 * 获取聊天账号
	 */
	private void GetUerAccount(){
		if(MyApplication.applicationContext.islogin){
			AppUtility.RequestNetWorkData("https://app.clinic-portal.example/?m=app&c=chat&a=chat_id"+AppUtility.NTEPARAMETER(this)
					,224,LoadDataHandler,this, false, false);
		}
	}

	@Override
	public void UIRefresh(HttpRequestInfo ResultData) {
		super.UIRefresh(ResultData);
		if(ResultData.isOpStatus()){//正确获取
			try {
				SETJSON.JSONResolveNew(this, ResultData);
			} catch (WebDataException e) {
				e.printStackTrace();
			}
			if(ResultData.getId()==256){
				if(SETJSON.unreadnum==null){
				}else{
					if(SETJSON.unreadnum!=null && SETJSON.unreadnum.getStatus()){
						message=SETJSON.unreadnum.getData().getUnread_num();
				   		friend=SETJSON.unreadnum.getData().getFriend();
				   		contact=SETJSON.unreadnum.getData().getContact();
				   		me=SETJSON.unreadnum.getData().getMe();
				   		find=SETJSON.unreadnum.getData().getFriend();

						StrType(me, 5);//个人中心
						StrType(find, 4);//发现
						StrType(contact, 3);//联系人
						if(MainActivity.rootView!=null)
							Utility.NumIni(this, MainActivity.rootView, R.id.service_myview_cotaner_test, message);
						if(ContactsFragment.rootView!=null)
							Utility.NumIni(this, ContactsFragment.rootView, R.id.service_myview_cotaner_test_view, contact);
					}
				}

			}
			if(ResultData.getId()==224){
				if(SETJSON.chatuseraccount==null){
					ToastUtil.showToast(this, "网络异常！");
				}else{
					if(SETJSON.chatuseraccount.getStatus()){
						SharedPreferencesOperations.SaveIni("ChatID", SETJSON.chatuseraccount.getData().getChat_id(), this);//保存用户名
						SharedPreferencesOperations.SaveIni("ChatPSW", SETJSON.chatuseraccount.getData().getPassword(), this);//保存密码
						Login(SETJSON.chatuseraccount.getData().getChat_id(), SETJSON.chatuseraccount.getData().getPassword());
					}
				}
			}
		}
	}

	/**
	 * 聊天账号登录
	 * @param username
	 * @param password
	 */
		public void Login(final String username,final String password){
			// 调用sdk登陆方法登陆聊天服务器
			EMChatManager.getInstance().login(username, password, new EMCallBack() {

				@Override
				public void onSuccess() {
					// 登陆成功，保存用户名密码
					MyApplication.getInstance().setUserName(username);
					MyApplication.getInstance().setPassword(password);

					runOnUiThread(new Runnable() {
						public void run() {

						}
					});
					try {
						// 加载所有群组和会话
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
						// 注册一个接收消息的BroadcastReceiver
						IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
								.getNewMessageBroadcastAction());
						intentFilter.setPriority(3);
						HomeFragment.thisActivity.registerReceiver(msgReceiver, intentFilter);
						// 注册一个监听连接状态的listener
						if (connectionListener != null) {
							EMChatManager.getInstance()
									.removeConnectionListener(connectionListener);
						}
						connectionListener = new MyConnectionListener();
						EMChatManager.getInstance().addConnectionListener(
								connectionListener);
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								MyApplication.getInstance().logout(null);
							}
						});
						return;
					}
					// 更新当前用户的nickname
					EMChatManager.getInstance().updateCurrentUserNick(
							MyApplication.currentUserNick.trim());

				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(int code, String message) {

				}
			});
		}


	private static MyConnectionListener connectionListener;

	/**
	 * 连接监听listener
	 *
	 */
	private class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {

		}

		@Override
		public void onDisconnected(final int error) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (error == -1023) {// 帐号被移除
						ToastUtil.showToast(MainActivityTabHost.this, "帐号已经被移除!");
					} else if (error == -1014) {// 帐号在其他设备登录
						Intent intent=new Intent();
						intent.setClass(MainActivityTabHost.this, DialogLoginActivity.class);
						startActivity(intent);
					} else {
						NetUtils.hasNetwork(MainActivityTabHost.this);
					}
				}
			});
		}
	}



	private void StartXGPush(){
		class HandlerExtension extends Handler{
			WeakReference<MainActivityTabHost > mActivity; 

  			HandlerExtension(MainActivityTabHost activity){
  				mActivity = new WeakReference<MainActivityTabHost>(activity); 
  			}
  		} 
      Handler mHandler = new HandlerExtension(this);

    	XGmessage = mHandler.obtainMessage();

        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				if(XGmessage!=null){
					  Log.w("TPush", "+++ register push sucess. token:" + data);
					  XGmessage.obj = "+++ register push sucess. token:" + data;
					  XGmessage.sendToTarget();
				}
			}
			@Override
			public void onFail(Object data, int errCode, String msg) {
				MyApplication.applicationContext.islogin=false;
			}
		});
	}



	/**
	 * 返回键：非首页时回到首页，首页时弹出退出对话框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(mTabHost.getCurrentTab()!=0 && !(keyCode==KeyEvent.KEYCODE_DEL)){
    		if (keyCode == KeyEvent.KEYCODE_BACK) {
    			mTabHost.setCurrentTab(0);
    			return true;
    		}
    		return false;
	    }else{
	    	if(keyCode==KeyEvent.KEYCODE_BACK){
	    		final AlertDialog dlg = new AlertDialog.Builder(this).create();
				dlg.show();
				Window window = dlg.getWindow();
				window.setContentView(R.layout.exit_dialog);
				Button ExitYes = (Button) window.findViewById(R.id.btn_Exityes);
				Button ExitNo = (Button) window.findViewById(R.id.btn_Exitno);
				Button Exitclose = (Button) window.findViewById(R.id.btn_Exitclose);
				ExitYes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						 try{
							 String Ltime=(System.currentTimeMillis() + "").substring(0, 10);
							 AppUtility.SaveJson(Ltime, MainActivityTabHost.this, "lasttime");
						 }catch(Exception e){

	        		     }
	        		     SharedPreferencesOperations.SaveIni("IsRun", "false",MainActivityTabHost.this);
	        		     if (MyApplication.applicationContext.islogin){
	        		    	 AppUtility.SaveJson("true", MainActivityTabHost.this, "ISLogin");
	        		     }else{
	        	       		 AppUtility.SaveJson("false",MainActivityTabHost.this, "ISLogin");
	        		     }

	        		     System.exit(0);
					}
				});
				ExitNo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
				         try {
					         Uri uri = Uri.parse("market://details?id=" + getPackageName());
					         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					         startActivity(intent);
				         } catch (Exception e) {
				        	 mTabHost.setCurrentTab(0);
				         }
					}
				});
				Exitclose.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.cancel();
					}
				});

	    	}else if(keyCode==KeyEvent.KEYCODE_BACK){
	    		AppUtility.CancelNetWork();
	    	}else{
	    		return super.onKeyDown(keyCode, event);
	    	}
	    	return true;
	    }
	}

}
