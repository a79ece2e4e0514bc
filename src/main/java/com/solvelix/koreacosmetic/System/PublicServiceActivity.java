/*
 * Lets a logged-in user publish a service for sale: it fetches init data (terms, commodity id, VIP
 * flag) as request 206, builds a category choice from three linked radio groups, and posts the
 * form as request 207. A top-level change resets styling, relabels the second group and clicks its
 * first button, and that second-level change shows the third-level, custom day/evening or sale
 * panel when the package category is checked. Sub-service items live in the static listssi, which
 * onResume draws into packagelist with summed prices. UIRefresh takes both responses: 206 success
 * fills the screen and hides the loader, 207 shows the server message and closes on success, and
 * any failure goes to AppUtility.NETWORKJudge with the init URL.
 */
package com.solvelix.koreacosmetic.System;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.PublicServiceInitData;
import com.solvelix.bean.SonServiceItem;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.Hospital.HospitalRegistrationActivity;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ConstantCustom;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * HandlerCallback is implemented so LoadDataHandler, built around this activity, can hand network
 * results back to UIRefresh.
 */
public class PublicServiceActivity extends BaseActivity implements HandlerCallback{

	/**
	 * Created in onCreate and passed to the init request, to both publish posts and to
	 * NETWORKJudge on failure.
	 */
	private HandlerCustom LoadDataHandler;
	//主要信息
	private LinearLayout service_sale_linear1;//vip子选择
	private LinearLayout service_sale_linear2;//自定义选择
	private RadioGroup superiorsradio;//主信息选择
	/**
	 * Second-level group; GetC2 maps its checked button's label to c2, and RidioCheck rewrites its
	 * labels and visibility for each top-level choice.
	 */
	private RadioGroup lower;
	/**
	 * Third-level group, shown only for the package category's first option; GetC3 reads it only
	 * when c2 is 9.
	 */
	private RadioGroup linear1radio;
	/**
	 * Top-level package choice; a non-VIP click is reverted through the VIP dialog.
	 */
	private RadioButton packa;
	/**
	 * viplin and noviplin are always toggled as a pair: the package choice shows viplin and hides
	 * noviplin, and ReovemIni reverses that.
	 */
	private LinearLayout viplin;
	private LinearLayout noviplin;
	/**
	 * btn1 to btn3 are the children of lower; btn1 is clicked by code after every top-level change
	 * so the second level is never left empty.
	 */
	private RadioButton btn1;
	private RadioButton btn2;
	private RadioButton btn3;
	/**
	 * Children of linear1radio, relabelled and restyled by ThreeBtnIni.
	 */
	private RadioButton threebtn1;
	private RadioButton threebtn2;
	private RadioButton threebtn3;
	
	private RadioButton translation;//翻译
	private RadioButton pick;//接送机
	private RadioButton accompanying;//陪同
	private EditText customday;//自定义
	private EditText customeveing;//自定义
	
	private LinearLayout salelinear;
	private EditText isprice;//售价
	private EditText money;//原价
	private EditText name;//联系人
	private EditText phone;//电话号码
	private EditText wechat;//微信号
	private EditText alipay;//支付宝
	
	private TextView clausetext;//服务条款
	private Button addservice;//新增服务
	private Button submit;//仅供上架操作
	/**
	 * Visible from onCreate until Ini hides it after a successful 206 response.
	 */
	private View Loading;
	//子服务信息
	public static List<SonServiceItem> listssi = null;
	/**
	 * Rebuilt from scratch by addItemIni on every resume.
	 */
	private LinearLayout packagelist;
	/**
	 * Loading dialog created lazily by MyDialog and cancelled by UIRefresh.
	 */
	private Dialog mydialog;
	private Dialog logindialog;
	//底部信息
	private TextView myorder_dialog_price;
	/**
	 * Shows the summed order prices as plain text, while myorder_dialog_price shows the summed
	 * original prices struck through.
	 */
	private TextView myorder_dialog_Faceprice;
	//vip套餐
	private EditText vippackname;//vip套餐名称
	/**
	 * Set from a successful 206 response; its commodity id goes into every package post.
	 */
	private PublicServiceInitData BaseData;
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.service_sale_activity);
		LoadDataHandler = new HandlerCustom (this);
		Utility.Titleini (ThisActivity, 101017, "上架服务");
		Button submittitle = (Button) findViewById (R.id.btn_titleMesg_submit);
		submittitle.setText ("已上架");
		
		// IniControl binds every view field, including submit, so it must run before submit gets
		// its listener below, or that call would throw on a null field.
		IniControl ();
		// The title button opens ShelvesServiceActivity for logged-in users and otherwise shows
		// the login dialog.
		submittitle.setOnClickListener (new View.OnClickListener () {
			
			@Override
			public void onClick (View v) {
				if (!MyApplication.applicationContext.islogin) {
					Utility.LoginDialog (ThisActivity);
				}else {
					startActivity (new Intent (ThisActivity , ShelvesServiceActivity.class));
				}
			}
		});
		// Each creation resets the shared static list to empty, dropping items from an earlier
		// visit; it must be non-null before onResume's addItemIni iterates it.
		listssi = new ArrayList<SonServiceItem>();
		// Sent asynchronously; until its response reaches UIRefresh, Ini has not run, so no
		// category is checked and the loader stays up.
		GetPublicServiceIni ();
		ImageButton gotuhome = (ImageButton) findViewById (R.id.service_base_gotohome_btn);
		Utility.SetDrawableBgColor (ThisActivity , gotuhome , R.color.service_gotohome_bg , R.color.service_gotohome_bg);
		gotuhome.setOnClickListener (new View.OnClickListener () {
			
			@Override
			public void onClick (View v) {
				// When the order screen's static reference is set, it is finished too and cleared
				// so the reference does not outlive that activity.
				if( OrderMainActivity.OrderActivity != null ){
					OrderMainActivity.OrderActivity.finish();
					OrderMainActivity.OrderActivity = null ;
					PublicServiceActivity.this.finish ();
				}else {
					PublicServiceActivity.this.finish ();
				}
			}
		});
		Loading = findViewById (R.id.base_loading);
		Loading.setVisibility (View.VISIBLE);
		//上架逻辑
		submit.setOnClickListener (new View.OnClickListener () {
			
			@Override
			public void onClick (View arg0) {
				if(!MyApplication.applicationContext.islogin){
					//登陆dialog
					Utility.LoginDialog(ThisActivity);
				}else {
					// A true from Utility.isFastClick drops the click before any validation or
					// posting.
					if (Utility.isFastClick ()) {
						return;
					}
					// CanSubmit needs a non-blank name and phone after trimming plus at least one
					// of WeChat or Alipay; name, phone and only Alipay passes, while both payment
					// fields blank fails with the toast.
					if (!CanSubmit()){
						ToastUtil.showToast (ThisActivity, "收款信息不够详尽！请填写详细！");
					}else {
						// Both are ids looked up from the checked buttons' label text, or empty
						// when nothing in that group is checked.
						String c1 = GetC1 ();
						String c2 = GetC2 ();
						//c1为2或3时c2取固定值
						if (c1.equals ("2")){
							c2 = "7";
						}else if (c1.equals ("3")){
							c2 = "8";
						}
						
						// A c1 of "4" takes the package path: the 13-argument overload with action
						// "1"; every other c1 uses the 10-argument overload with action "3" and
						// the two price fields.
						if(c1.equals("4")){
							//取值 c3 //关于其他字段的取值单独处理
							String c3 = "";
							String commodity_name = "";
							String strcustomday = "";
							String strcustomeveing = "";
							
							// At most one of c3, day/night or commodity_name is filled, picked by
							// c2: 9 reads the third group, 10 the custom day and evening fields,
							// 11 the package name, and any other c2 sends all of them empty.
							if (c2.equals ("9")){
								c3 = GetC3 ();
							} else if (c2.equals ("10")){
								strcustomday = customday.getText ().toString ();
								strcustomeveing = customeveing.getText ().toString ();
							} else if (c2.equals ("11")){
								commodity_name = vippackname.getText ().toString ();
							}
							Gson g = new Gson ();
							// Gson serializes the whole shared list into the commodity_list field;
							// an empty list becomes "[]".
							String strlist = g.toJson (listssi);
							PublicServices (
									c1,//一级标题数据
									c2,//二级标题
									c3,//三级标题
									commodity_name,
									BaseData.getCommodity_id (),
									strlist,
									name.getText ().toString () , //商家名称
									phone.getText ().toString (),
									wechat.getText ().toString (),
									alipay.getText ().toString (),
									"1",
									strcustomday,
									strcustomeveing
							);
						}else {
							// Arguments are positional: isprice fills order_price and money fills
							// original_price in this overload.
							PublicServices (
									c1,//一级标题数据
									c2,//二级标题
									"",//三级标题
									isprice.getText ().toString (),
									money.getText ().toString (),
									name.getText ().toString () , //商家名称
									phone.getText ().toString (),
									wechat.getText ().toString (),
									alipay.getText ().toString (),
									"3"
							);
						}
					}
				}
			}
		});
	}
	/**
	 * addItemIni runs on every return to the front, so any change made to the static list while
	 * another screen was showing appears here.
	 */
	@Override
	protected void onResume () {
		addItemIni();
		super.onResume ();
	}
	private void GetPublicServiceIni () {
		// AppUtility.NTEPARAMETER appends its parameters to the query; the same URL is rebuilt in
		// UIRefresh when a request fails.
		String strurl = "https://app.shop-api.example/?m=app&c=service&a=publish_init"+ AppUtility.NTEPARAMETER (this);
		AppUtility.RequestNetWorkData (strurl, 206, LoadDataHandler, this, false, false);
	}
	//判断是否可以提交申请 
	private boolean CanSubmit () {
		// 名字、电话不能为空，微信和支付宝至少填写一个
		return !"".equals (name.getText ().toString ().trim ())
				&& !"".equals (phone.getText ().toString ().trim ())
				&& (
				!"".equals (wechat.getText ().toString ().trim ())
						|| !"".equals (alipay.getText ().toString ().trim ())
		);
	}
	//获得c1的数值
	private String GetC1 () {
		// Every child of the group must be a RadioButton or the cast throws; the first checked
		// child wins, and "" comes back when none is checked.
		for (int i = 0; i < superiorsradio.getChildCount (); i++){
			RadioButton rb = (RadioButton) superiorsradio.getChildAt (i);
			if (rb.isChecked ()){
				return ConstantCustom.GetIDByServiceName (rb.getText ().toString ());
			}
		}
		return "";
	}
	//获得c2的数值
	private String GetC2 () {
		// Returns "" right after lower.clearCheck, until the following btn1 click checks a button
		// again.
		for (int i = 0; i < lower.getChildCount (); i++){
			RadioButton rb = (RadioButton) lower.getChildAt (i);
			if (rb.isChecked ()){
				return ConstantCustom.GetIDByServiceName (rb.getText ().toString ());
			}
		}
		return "";
	}
	//获得c3的数值
	private String GetC3 () {
		// c2 is recomputed from the group instead of taken from the caller, so c3 stays empty
		// whenever the checked second-level label does not map to 9.
		if (GetC2 ().equals ("9")){
			for (int i = 0; i < linear1radio.getChildCount (); i++){
				RadioButton rb = (RadioButton) linear1radio.getChildAt (i);
				if (rb.isChecked ()){
					return ConstantCustom.GetIDByServiceName (rb.getText ().toString ());
				}
			}
		}
		return "";
	}
	private void IniControl () {
		lower = (RadioGroup) findViewById (R.id.service_sale_lower);
		noviplin = (LinearLayout) findViewById (R.id.service_sale_novip_lin);
		service_sale_linear1 = (LinearLayout) findViewById (R.id.service_sale_linear1);
		service_sale_linear2 = (LinearLayout) findViewById (R.id.service_sale_linear2);
		myorder_dialog_Faceprice = (TextView) findViewById (R.id.myorder_dialog_Faceprice);
		myorder_dialog_price = (TextView) findViewById (R.id.myorder_dialog_price);
		salelinear = (LinearLayout) findViewById (R.id.service_sale_linear);
		viplin = (LinearLayout) findViewById (R.id.service_sale_vip_listlin);//vip显示
		superiorsradio = (RadioGroup) findViewById (R.id.service_sale_superiors_radio);
		lower = (RadioGroup) findViewById (R.id.service_sale_lower);
		linear1radio = (RadioGroup) findViewById (R.id.service_sale_linear1_radio);
		
		// Listeners are attached before anything is checked, so the later
		// translation.setChecked(true) in Ini sets off the whole top, second and third-level
		// chain.
		superiorsradio.setOnCheckedChangeListener (new RidioCheck ());
		lower.setOnCheckedChangeListener (new TwoRaido ());
		linear1radio.setOnCheckedChangeListener (new ThreeRaido ());
		
		translation = (RadioButton) findViewById (R.id.service_sale_rediogroup_translation);
		pick = (RadioButton) findViewById (R.id.service_sale_rediogroup_pick);
		accompanying = (RadioButton) findViewById (R.id.service_sale_rediogroup_accompanying);
		packa = (RadioButton) findViewById (R.id.service_sale_rediogroup_package);
		// These labels are what GetC1 passes to ConstantCustom.GetIDByServiceName, so changing the
		// text changes the c1 that is submitted.
		translation.setText ("翻译");
		pick.setText ("接机");
		accompanying.setText ("陪护");
		packa.setText ("套餐");
		
		btn1 = (RadioButton) findViewById (R.id.service_sale_rediogroup_btn1);
		btn2 = (RadioButton) findViewById (R.id.service_sale_rediogroup_btn2);
		btn3 = (RadioButton) findViewById (R.id.service_sale_rediogroup_btn3);
		
		threebtn1 = (RadioButton) findViewById (R.id.service_sale_linear1_btn1);
		threebtn2 = (RadioButton) findViewById (R.id.service_sale_linear1_btn2);
		threebtn3 = (RadioButton) findViewById (R.id.service_sale_linear1_btn3);
		//售价
		isprice = (EditText) findViewById (R.id.service_sale_edit_isprice);
		money = (EditText) findViewById (R.id.service_sale_edithit_money);
		name = (EditText) findViewById (R.id.service_sale_edit_name);
		phone = (EditText) findViewById (R.id.service_sale_edit_phone);
		//微信号
		wechat = (EditText) findViewById (R.id.service_sale_edit_wechat);
		alipay = (EditText) findViewById (R.id.service_sale_edit_alipay);
		//vippackname
		vippackname = (EditText) findViewById (R.id.service_sale_edit_vippackname);
		
		//自定义信息
		customday = (EditText) findViewById (R.id.service_sale_linear2_edit_day);
		customeveing = (EditText) findViewById (R.id.service_sale_linear2_edit_evening);
		
		
		clausetext = (TextView) findViewById (R.id.service_sale_clause_text);
		addservice = (Button) findViewById (R.id.service_sale_addservice);
		submit = (Button) findViewById (R.id.service_sale_submit);
		packagelist = (LinearLayout) findViewById (R.id.myorder_dialog_package_list);
		// The package click handler reads the VIP flag from SETJSON.publicServiceInit.
		IniComboServiceClick ();
	}
	/**
	 * Runs only after a successful 206: checking translation fires RidioCheck, which clicks btn1
	 * and fires TwoRaido, giving a full first selection; add-service does nothing until this
	 * listener is set here.
	 */
	private void Ini (PublicServiceInitData publicServiceInitData) {
		ReovemIni ();
		clausetext.setText (publicServiceInitData.getService_terms ());
		translation.setChecked (true);
		Loading.setVisibility (View.GONE);
		addservice.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				startActivity (new Intent (ThisActivity, DialogAddServiceActivity.class));
			}
		});
	}
	//去除控件选中、背景颜色块
	private void ReovemIni () {
		// Restores the non-package layout; RidioCheck shows viplin again only for the package
		// choice.
		viplin.setVisibility (View.GONE);
		noviplin.setVisibility (View.VISIBLE);
		translation.setTextColor (getResources ().getColor (R.color.textcolor));
		pick.setTextColor (getResources ().getColor (R.color.textcolor));
		accompanying.setTextColor (getResources ().getColor (R.color.textcolor));
		packa.setTextColor (getResources ().getColor (R.color.textcolor));
		Utility.SetDrawableBgColor (ThisActivity , translation , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , pick , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , accompanying , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , packa , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , isprice , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , money , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , name , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , phone , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , wechat , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , alipay , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , submit , R.color.white , R.color.gray);
		//vip信息
		Utility.SetDrawableBgColor (ThisActivity , vippackname , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , customday , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , customeveing , R.color.white , R.color.gray);
		
		// ButtonIni hides all three sub-panels, and later calls re-show only the one that fits the
		// new selection.
		ButtonIni ();
		Utility.SetDrawableBgColor (ThisActivity , addservice , R.color.yellow , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , submit , R.color.service_title_pink , R.color.gray);
	}
	/**
	 * Called by ReovemIni and TwoRaido so that only the panel matching the current selection is
	 * shown again afterwards.
	 */
	private void ButtonIni () {
		salelinear.setVisibility (View.GONE);
		service_sale_linear1.setVisibility (View.GONE);
		service_sale_linear2.setVisibility (View.GONE);
		Utility.SetDrawableBgColor (ThisActivity , btn1 , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , btn2 , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , btn3 , R.color.white , R.color.gray);
		
		btn1.setTextColor (getResources ().getColor (R.color.text_gray));
		btn2.setTextColor (getResources ().getColor (R.color.text_gray));
		btn3.setTextColor (getResources ().getColor (R.color.text_gray));
	}
	private void ThreeBtnIni () {
		threebtn1.setTextColor (getResources ().getColor (R.color.text_gray));
		threebtn2.setTextColor (getResources ().getColor (R.color.text_gray));
		threebtn3.setTextColor (getResources ().getColor (R.color.text_gray));
		// These labels feed GetC3, so the text decides the c3 id that is sent.
		threebtn1.setText ("经济");
		threebtn2.setText ("实惠");
		threebtn3.setText ("豪华");
		
		Utility.SetDrawableBgColor (ThisActivity , threebtn1 , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , threebtn2 , R.color.white , R.color.gray);
		Utility.SetDrawableBgColor (ThisActivity , threebtn3 , R.color.white , R.color.gray);
	}
	//非VIP点击套餐时提示申请VIP
	private void IniComboServiceClick () {
		// A RadioButton's performClick toggles the check before calling this listener, so packa is
		// already checked and styled when the VIP dialog opens.
		packa.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				// SETJSON.publicServiceInit must already hold a successful 206 response, which is
				// true once Ini has run.
				if (!SETJSON.publicServiceInit.getData ().getIs_vip ()) { dialog (translation); }
			}
		});
	}
	
	/**
	 * Both buttons move the selection off the VIP-only option: confirm opens VIP registration and
	 * goes back to translation with btn1, and cancel clicks v, which is translation for the
	 * package case or btn1 for the medical-translation case.
	 */
	protected void dialog (View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder (ThisActivity);
		builder.setMessage ("发布套餐需要申请VIP，请先申请VIP！");
		builder.setTitle ("提示");
		builder.setPositiveButton ("确认" , new DialogInterface.OnClickListener () {
			@Override
			public void onClick (DialogInterface dialog , int which) {
				Intent intent = new Intent ();
				intent.setClass (ThisActivity, HospitalRegistrationActivity.class);
				intent.putExtra ("Name" , "注册vip");
				startActivity (intent);
				// In the btn2 case translation is already checked, so clicking it changes nothing
				// and the btn1 click is what moves the second level off btn2.
				translation.performClick ();
				btn1.performClick ();
				dialog.dismiss (); } });
		builder.setNegativeButton ("取消" , new DialogInterface.OnClickListener () {
			@Override
			public void onClick (DialogInterface dialog , int which) {
				v.performClick ();
				dialog.dismiss (); } });
		// With cancel disabled the back key cannot close the dialog without a choice, so the
		// selection is always reverted.
		builder.setCancelable (false);
		builder.setOnKeyListener (new DialogInterface.OnKeyListener () {
			@Override
			public boolean onKey (DialogInterface dialog , int keyCode , KeyEvent event) {
				// Key code 84 is KeyEvent.KEYCODE_SEARCH; it is consumed so the search key does
				// nothing while the dialog is open.
				if (keyCode == 84) { return true; }
				return false; } });
		builder.create ().show ();
	}
	/**
	 * Maps each top-level choice to second-level labels: translation shows two buttons, pick-up
	 * and post-op care show only btn1, and package shows three plus the VIP area.
	 */
	private class RidioCheck implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged (RadioGroup group , int checkedId) {
			// Clears the previous top-level highlight before the chosen button is styled below.
			ReovemIni ();
			// clearCheck, not setChecked(false) on each: unchecking a RadioGroup's checked child directly leaves the group
			// holding its id, and the performClick below then unchecks it again
			lower.clearCheck ();
			switch(checkedId){
				case R.id.service_sale_rediogroup_translation:
					btn1.setText ("生活翻译");
					btn2.setText ("医疗翻译");
					btn3.setVisibility (View.INVISIBLE);
					btn2.setVisibility (View.VISIBLE);
					Utility.SetDrawableBgColor (ThisActivity , translation , R.color.service_title_pink , R.color.gray);
					translation.setTextColor (getResources ().getColor (R.color.white));
					// setOnClickListener replaces any earlier listener, so choosing translation
					// again leaves one handler, and it stays on btn2 after other top-level
					// choices.
					btn2.setOnClickListener (new View.OnClickListener () {
						@Override
						public void onClick (View v) {
							if (!SETJSON.publicServiceInit.getData ().getIs_vip ()) { dialog (btn1); }
						}
					});
					break;
				case R.id.service_sale_rediogroup_pick:
					btn1.setText ("接机送机");
					// INVISIBLE keeps the hidden buttons' space, so btn1 does not shift position.
					btn2.setVisibility (View.INVISIBLE);
					btn3.setVisibility (View.INVISIBLE);
					Utility.SetDrawableBgColor (ThisActivity , pick , R.color.service_title_pink , R.color.gray);
					pick.setTextColor (getResources ().getColor (R.color.white));
					break;
				case R.id.service_sale_rediogroup_accompanying:
					btn1.setText ("术后陪护");
					btn2.setVisibility (View.INVISIBLE);
					btn3.setVisibility (View.INVISIBLE);
					Utility.SetDrawableBgColor (ThisActivity , accompanying , R.color.service_title_pink , R.color.gray);
					accompanying.setTextColor (getResources ().getColor (R.color.white));
					break;
				case R.id.service_sale_rediogroup_package:
					viplin.setVisibility (View.VISIBLE);
					noviplin.setVisibility (View.GONE);
					Utility.SetDrawableBgColor (ThisActivity , packa , R.color.service_title_pink , R.color.gray);
					packa.setTextColor (getResources ().getColor (R.color.white));
					btn2.setVisibility (View.VISIBLE);
					btn3.setVisibility (View.VISIBLE);
					btn1.setText ("不含住宿");
					btn2.setText ("含住宿费");
					btn3.setText ("自定义");
					break;
			}
			// After clearCheck nothing in lower is checked; this click checks btn1 and fires
			// TwoRaido, so each top-level change ends with the first second-level option.
			btn1.performClick ();
		}
		
	}
	//点击条目跳转到 DialogAddServiceActivity，并传递该条目信息
	public class SonItemOnClickEvent implements View.OnClickListener {
		/**
		 * Position in listssi captured when addItemIni built the row.
		 */
		private int index = 0;
		public SonItemOnClickEvent (int index){this.index = index;}
		@Override
		public void onClick (View v) {
			Intent intent = new Intent (ThisActivity, DialogAddServiceActivity.class);
			// putExtra has no Object overload, so SonServiceItem has to be Serializable or
			// Parcelable for this to compile; the index is sent with it so the receiver knows
			// which entry it is.
			intent.putExtra ("SonServiceItem" , listssi.get (index));
			intent.putExtra ("index" , index);
			startActivity (intent);
		}
	}
	/**
	 * Also fires with checkedId -1 when RidioCheck clears lower; no case matches, so all panels
	 * stay hidden until btn1's click arrives.
	 */
	private class TwoRaido implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged (RadioGroup group , int checkedId) {
			ThreeBtnIni ();
			ButtonIni ();
			linear1radio.clearCheck ();
			switch(checkedId){
				case R.id.service_sale_rediogroup_btn1:
					Utility.SetDrawableBgColor (ThisActivity , btn1 , R.color.service_title_pink , R.color.service_title_pink);
					btn1.setTextColor (getResources ().getColor (R.color.white));
					// Only the package category shows the third level, and it starts on its first
					// option.
					if (packa.isChecked ()){
						service_sale_linear1.setVisibility (View.VISIBLE);
						ThreeBtnIni ();
						threebtn1.performClick ();
					}
					break;
				case R.id.service_sale_rediogroup_btn2:
					Utility.SetDrawableBgColor (ThisActivity , btn2 , R.color.service_title_pink , R.color.service_title_pink);
					btn2.setTextColor (getResources ().getColor (R.color.white));
					// The custom day/evening panel appears only for the package's second option.
					if (!translation.isChecked ()&&packa.isChecked ()){
						service_sale_linear2.setVisibility (View.VISIBLE);
					}
					break;
				case R.id.service_sale_rediogroup_btn3:
					Utility.SetDrawableBgColor (ThisActivity , btn3 , R.color.service_title_pink , R.color.service_title_pink);
					btn3.setTextColor (getResources ().getColor (R.color.white));
					// The sale panel appears only for the package's third option.
					if (packa.isChecked ()){
						salelinear.setVisibility (View.VISIBLE);
					}
					break;
			}
		}
	}
	private class ThreeRaido implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged (RadioGroup group , int checkedId) {
			// Resets all three before the switch, so the -1 from clearCheck leaves none
			// highlighted.
			ThreeBtnIni ();
			switch(checkedId){
				case R.id.service_sale_linear1_btn1:
					threebtn1.setTextColor (getResources ().getColor (R.color.white));
					Utility.SetDrawableBgColor (ThisActivity , threebtn1 , R.color.service_title_pink , R.color.service_title_pink);
					break;
				case R.id.service_sale_linear1_btn2:
					threebtn2.setTextColor (getResources ().getColor (R.color.white));
					Utility.SetDrawableBgColor (ThisActivity , threebtn2 , R.color.service_title_pink , R.color.service_title_pink);
					break;
				case R.id.service_sale_linear1_btn3:
					threebtn3.setTextColor (getResources ().getColor (R.color.white));
					Utility.SetDrawableBgColor (ThisActivity , threebtn3 , R.color.service_title_pink , R.color.service_title_pink);
					break;
			}
		}
	}
	//addItem数据设定 TextView myorder_dialog_price;
	private void addItemIni () {
		//原价加删除线
		packagelist.removeAllViews ();
		//总价、原价
		int allorderprice = 0;
		// Totals start at zero, so an empty list shows "0" in both summary views.
		int allfaceprice = 0;
		for (int i = 0; i < listssi.size (); i++){
			LayoutInflater inflater = (LayoutInflater) ThisActivity.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
			View convertView = inflater.inflate (R.layout.base_packagedialog_item , null);
			TextView ordername = (TextView) convertView.findViewById (R.id.myorder_dialog_package_service);
			TextView ordernum = (TextView) convertView.findViewById (R.id.myorder_dialog_package_sum);
			TextView topmoney = (TextView) convertView.findViewById (R.id.myorder_dialog_package_isprice);
			TextView downmoney = (TextView) convertView.findViewById (R.id.myorder_dialog_package_ismake);
			ordername.setText (listssi.get (i).getCommodity_name ());
			ordernum.setText (listssi.get (i).getNum ()+listssi.get (i).getUnit ());
			//模块数据填写
			downmoney.setText (listssi.get (i).getOrder_price ());
			// A separate listener object per row captures that row's index i.
			convertView.setOnClickListener (new SonItemOnClickEvent (i));
			// Blank prices are skipped; order prices "100", "" and "250" give allorderprice 350.
			if (!"".equals (listssi.get (i).getOrder_price ())){
				allorderprice = allorderprice + StringUtils.toInt(listssi.get (i).getOrder_price ());
			}
			if (!"".equals (listssi.get (i).getOriginal_price ())){
				allfaceprice = allfaceprice + StringUtils.toInt(listssi.get (i).getOriginal_price ());
			}
			// The strike runs over the whole original-price string of the row.
			SpannableString msp = new SpannableString(listssi.get (i).getOriginal_price ());
			msp.setSpan (new StrikethroughSpan(),0,listssi.get (i).getOriginal_price ().length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			topmoney.setText (msp);
			packagelist.addView (convertView);
		}
		// The struck-through original total goes to myorder_dialog_price and the plain order total
		// to myorder_dialog_Faceprice.
		SpannableString msp1 = new SpannableString(allfaceprice + "");
		msp1.setSpan (new StrikethroughSpan(),0, (allfaceprice + "").length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		myorder_dialog_price.setText (msp1);
		myorder_dialog_Faceprice.setText (allorderprice + "");
	}
	/**
	 * Shows the loading dialog, then posts the fields in insertion order, which LinkedHashMap
	 * keeps; id 207 sends the reply down the publish branch of UIRefresh.
	 */
	private void PublicServices (String c1 , String c2 , String c3 , String order_price , String original_price , String sp_name , String mobile , String webchat , String alipay , String action) {
		MyDialog ();
		MyTask mTask = new MyTask ();
		Map<String, String> entities = new LinkedHashMap<String, String> ();
		entities.put ("c1", c1);
		entities.put ("c2", c2);
		entities.put ("c3", c3);
		entities.put ("order_price", order_price);
		entities.put ("original_price", original_price);
		entities.put ("sp_name", sp_name);
		entities.put ("mobile", mobile);
		entities.put ("webchat", webchat);
		entities.put ("alipay", alipay);
		entities.put ("action", action);
		mTask.SetPostData (entities);
		// The id set here is what UIRefresh checks to tell a publish result from the init result.
		mTask.request.setId (207);
		String Url = "https://app.shop-api.example/index.php?m=app&c=service&a=publish" + AppUtility.NTEPARAMETER (this);
		mTask.request.setUrl (Url);
		mTask.execute (Url, LoadDataHandler, this);
	}
	/**
	 * Package variant: adds the commodity name, id and JSON list plus the custom day and night
	 * counts, posted to the same endpoint under id 207.
	 */
	private void PublicServices (String c1 , String c2 , String c3 , String commodity_name , String commodity_id , String commodity_list , String sp_name , String mobile , String webchat , String alipay , String action , String day , String night) {
		MyDialog ();
		MyTask mTask = new MyTask ();
		Map<String, String> entities = new LinkedHashMap<String, String> ();
		entities.put ("c1", c1);
		entities.put ("c2", c2);
		entities.put ("c3", c3);
		entities.put ("commodity_name", commodity_name);
		entities.put ("commodity_id", commodity_id);
		entities.put ("commodity_list", commodity_list);
		entities.put ("sp_name", sp_name);
		entities.put ("mobile", mobile);
		entities.put ("webchat", webchat);
		entities.put ("alipay", alipay);
		entities.put ("action", action);
		entities.put ("day", day);
		entities.put ("night", night);
		mTask.SetPostData (entities);
		mTask.request.setId (207);
		String Url = "https://app.shop-api.example/index.php?m=app&c=service&a=publish" + AppUtility.NTEPARAMETER (this);
		mTask.request.setUrl (Url);
		mTask.execute (Url , LoadDataHandler, this);
	}
	/**
	 * Shared by the 206 and 207 replies; the loading dialogs are closed for every request id
	 * except 256.
	 */
	@Override
	public void UIRefresh (HttpRequestInfo request) {
		//关闭dialog
		if (request.getId () != 256){
			AppUtility.DialogClose ();
			// The isFinishing check stops cancel from running on a dialog whose activity is being
			// torn down.
			if (mydialog != null && mydialog.isShowing () && ThisActivity != null && !ThisActivity.isFinishing ()) {
				mydialog.cancel ();
			}
		}
		if (request.isOpStatus ()) {
			// The checks below read SETJSON.basebean and SETJSON.publicServiceInit after this
			// call, and a thrown exception is only printed, so those fields may still hold older
			// values.
			try {
				SETJSON.JSONResolveNew (ThisActivity , request);
			}catch (Exception e) {
				e.printStackTrace ();
			}
			try {
				SETJSON.JSONResolveNew (ThisActivity , request);
			}catch (WebDataException e) {
				e.printStackTrace ();
			}
			// A publish reply with no parsed basebean is dropped quietly; otherwise the server
			// message is shown and the screen closes only when the status is true.
			if (request.getId () == 207) {
				if (SETJSON.basebean==null){
					return;
				}
				ToastUtil.showToast (ThisActivity , SETJSON.basebean.getMsg ());
				if (SETJSON.basebean.getStatus ()) {
					finish ();
				}
			}
			// Storing BaseData before Ini ensures the commodity id is ready by the time the form
			// can be submitted.
			if (request.getId () == 206) {
				if (SETJSON.publicServiceInit != null && SETJSON.publicServiceInit.getStatus ()) {
					BaseData = SETJSON.publicServiceInit.getData();
					Ini (SETJSON.publicServiceInit.getData ());
				}
			}
		}else {
			//请求失败处理
			if (mydialog != null && mydialog.isShowing () && ThisActivity != null && !ThisActivity.isFinishing ()) {
				mydialog.cancel ();
			}
			// Any failed request, including a failed publish, is passed to AppUtility.NETWORKJudge
			// together with the init URL and id 206.
			String strurl = "https://app.shop-api.example/?m=app&c=service&a=publish_init" + AppUtility.NTEPARAMETER (this);
			AppUtility.NETWORKJudge (request , strurl , 206 , LoadDataHandler , ThisActivity , false , true , null);
		}
	}
	/**
	 * One dialog is created and reused, and it is shown only when hidden, so repeated submits
	 * never stack dialogs.
	 */
	private void MyDialog () {
		if (mydialog == null){
			mydialog = AppUtility.createLoadingDialog (ThisActivity);
		}
		if (!mydialog.isShowing ()) {
			mydialog.show ();
		}
	}
	
}
