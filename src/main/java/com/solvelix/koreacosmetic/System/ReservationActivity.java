/*
 * Shows an order form for one service and starts payment for it. onCreate reads the id and uid
 * extras, wires the form controls and requests the order content. The reply comes back through
 * UIRefresh, which fills the page via HeadIni. Pressing submit posts the chosen count, phone, pay
 * type and the server's code, and the signed reply is handed to the Alipay or WeChat client
 * according to sptype. Request ids 205 and 213 route each reply to its branch in UIRefresh, while
 * Num and sptype are fields written by the listeners and read on submit.
 */
package com.solvelix.koreacosmetic.System;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvelix.bean.ALiPayParamsData;
import com.solvelix.bean.ComboService_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.ServiceOrderContentData;
import com.solvelix.bean.WxPayParamsData;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.ALiPay;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.utility.WXPay;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 服务-预约单
 */
public class ReservationActivity extends BaseActivity implements HandlerCallback {
	private RoundImageLoader avatarLoader;
	private NetWorkImage imageloader;
	private RadioGroup topRadio;
	private RadioGroup downRadio;
	private RadioButton day_1;
	private RadioButton day_2;
	private RadioButton day_3;
	private RadioButton day_4;
	private RadioButton day_5;
	private RadioButton day_6;
	private EditText Phone;
	private EditText CustomDay;
	private RadioButton service_order_wechat_checkbox;
	private RadioButton service_order_alipay_checkbox;
	/** 个数 */
	private String Num;
	/**
	 * Built with this activity as its callback. Both requests pass it, so their results reach
	 * UIRefresh.
	 */
	private HandlerCustom LoadDataHandler;
	/** 传过来的ID */
	private String id;
	/** 传过来的uid */
	private String uid;
	/** 支付类型 [3:微信，4:支付宝] */
	private String sptype;
	/** 两组单选互相清除时防止重复处理 */
	private Boolean changeedGroup = false;
	/** 加载对话框 */
	private Dialog loading;
	private AlertDialog logindialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadDataHandler = new HandlerCustom(this);
		setContentView(R.layout.service_reservation_activity);
		avatarLoader = new RoundImageLoader(ThisActivity);
		imageloader = new NetWorkImage(ThisActivity);
		// Alipay ("4") is the default pay type until a checkbox listener changes it.
		sptype = "4";
		// The extras must be read before GetServiceOrderContent, which sends id as commodity_id.
		// Ini must also run first, so that the views HeadIni and RidioButton later touch are
		// already bound.
		GetIntentData();
		Ini();
		GetServiceOrderContent(id);
		// This fixed title shows until the 205 reply replaces it with the server's title.
		Utility.Titleini(ThisActivity, 101011, "医疗翻译预约单");
		// 首页按钮，关闭当前页面
		ImageButton gotuhome = (ImageButton) findViewById(R.id.service_base_gotohome_btn);
		Utility.SetDrawableBgColor(ThisActivity, gotuhome, R.color.service_gotohome_bg,
				R.color.service_gotohome_bg);
		gotuhome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Binds the static labels, payment checkboxes, phone field and day picker. Day buttons get
	 * empty tags and text here; RidioButton gives them their numbers once the content reply
	 * arrives.
	 */
	private void Ini() {
		TextView servicetitle = (TextView) findViewById(R.id.service_order_service_title);
		TextView standtitle = (TextView) findViewById(R.id.service_order_stand_title);
		TextView numbertitle = (TextView) findViewById(R.id.service_order_number_title);
		TextView paytitle = (TextView) findViewById(R.id.service_order_pay_title);
		TextView phonetitle = (TextView) findViewById(R.id.service_order_phone_title);
		servicetitle.setText(getResources().getString(R.string.service));
		standtitle.setText(getResources().getString(R.string.support));
		numbertitle.setText(getResources().getString(R.string.quantity));
		paytitle.setText(getResources().getString(R.string.play_by));
		phonetitle.setText(getResources().getString(R.string.common)
				+ getResources().getString(R.string.phone));
		final CheckBox wechat_pay = (CheckBox) findViewById(R.id.service_order_wechat_checkbox);
		final CheckBox Alipay_pay = (CheckBox) findViewById(R.id.service_order_alipay_checkbox);
		// The two checkboxes act as a pair: checking one unchecks the other, and unchecking one
		// checks the other, so sptype follows the checked box. For example, checking WeChat
		// unchecks Alipay. Alipay's listener then re-checks WeChat, which is already checked and
		// fires nothing, so sptype ends as "3".
		wechat_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					Alipay_pay.setChecked(false);
					sptype = "3";
				} else {
					Alipay_pay.setChecked(true);
					sptype = "4";
				}
			}
		});
		Alipay_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					wechat_pay.setChecked(false);
					sptype = "4";
				} else {
					wechat_pay.setChecked(true);
					sptype = "3";
				}
			}
		});
		// 联系电话
		Phone = (EditText) findViewById(R.id.service_order_ephone);
		Utility.SetDrawableBgColor(ThisActivity, Phone, R.color.white, R.color.gary_dd);
		Phone.setHint(getResources().getString(R.string.OptionalHint));
		topRadio = (RadioGroup) findViewById(R.id.service_order_radiogroup_top);
		downRadio = (RadioGroup) findViewById(R.id.service_order_radiogroup_down);
		// Both groups share one listener class, and its changeedGroup flag makes the two groups
		// act as a single selection.
		topRadio.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
		downRadio.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
		day_1 = (RadioButton) findViewById(R.id.service_order_radiogroup_1day);
		day_2 = (RadioButton) findViewById(R.id.service_order_radiogroup_2day);
		day_3 = (RadioButton) findViewById(R.id.service_order_radiogroup_3day);
		day_4 = (RadioButton) findViewById(R.id.service_order_radiogroup_4day);
		day_5 = (RadioButton) findViewById(R.id.service_order_radiogroup_5day);
		day_6 = (RadioButton) findViewById(R.id.service_order_radiogroup_6day);
		CustomDay = (EditText) findViewById(R.id.service_order_customday_edittext);
		CustomDay.setTextColor(getResources().getColor(R.color.text_gray));
		RidioButtonIni(day_1, "", "");
		RidioButtonIni(day_2, "", "");
		RidioButtonIni(day_3, "", "");
		RidioButtonIni(day_4, "", "");
		RidioButtonIni(day_5, "", "");
		RidioButtonIni(day_6, "", "");
		Utility.SetDrawableBgColor(ThisActivity, CustomDay, R.color.white, R.color.gary_dd);
		// Each day button restyles itself when checked or unchecked. This runs alongside the group
		// listener, which tracks Num.
		day_1.setOnCheckedChangeListener(new RadioChick());
		day_2.setOnCheckedChangeListener(new RadioChick());
		day_3.setOnCheckedChangeListener(new RadioChick());
		day_4.setOnCheckedChangeListener(new RadioChick());
		day_5.setOnCheckedChangeListener(new RadioChick());
		day_6.setOnCheckedChangeListener(new RadioChick());
	}

	/** 获取传递过来的数据 */
	private void GetIntentData() {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		uid = intent.getStringExtra("uid");
	}

	/** 获取翻译预约内容 */
	private void GetServiceOrderContent(String commodity_id) {
		// The service id from the intent is sent as commodity_id. Request id 205 routes the reply
		// to the content branch of UIRefresh.
		String strurl = "https://app.example/index.php?m=app&c=service&a=order_init&commodity_id=" + commodity_id
				+ AppUtility.NTEPARAMETER(this);
		AppUtility.RequestNetWorkData(strurl, 205, LoadDataHandler, this, true, false);
	}

	/**
	 * 确定支付
	 * @param commodity_id
	 * @param mobile
	 * @param num
	 * @param pay_type
	 * @param code
	 */
	private void GetPaysign(String commodity_id, String mobile, String num, String pay_type,
			String code) {
		// The loading dialog stays up until UIRefresh cancels it on the next reply.
		loading = AppUtility.createLoadingDialog(ThisActivity);
		loading.show();
		MyTask mTask = new MyTask();
		// Values are joined into the form body as given, so an empty phone sends an empty mobile
		// field.
		String strpost = "&commodity_id=" + commodity_id + "&mobile=" + mobile + "&num=" + num
				+ "&pay_type=" + pay_type + "&code=" + code;
		mTask.SetPostData(strpost);
		// Id 213 selects the payment branch in UIRefresh.
		mTask.request.setId(213);
		String Url = "https://app.example/?m=app&c=pay&a=pay" + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	/**
	 * Handles replies for both requests. It closes the shared progress dialog unless the id is 256
	 * and cancels the pay loading dialog. On success it parses the JSON into SETJSON's static
	 * fields and branches by id. On failure it passes the request back to NETWORKJudge with its
	 * url, id and handler.
	 */
	public void UIRefresh(HttpRequestInfo request) {
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		if (loading != null) {
			loading.cancel();
		}
		if (request.isOpStatus()) {
			try {
				// A parse exception is only printed; the null checks below then decide whether
				// each branch runs.
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() == 205) { // 设置内容
				// With no parsed content there is nothing to show, so the page keeps its defaults.
				if (SETJSON.serviceordercontent == null) {
					return;
				}
				if (SETJSON.serviceordercontent.getStatus()) {
					Utility.Titleini(ThisActivity, 101011, SETJSON.serviceordercontent.getData()
							.getTitle());
					HeadIni(SETJSON.serviceordercontent.getData());
				} else {
					// A false status closes the page after the toast, since there is no service to
					// order.
					ToastUtil.showToast(ThisActivity, "无此服务！");
					finish();
				}
			}
			if (request.getId() == 213) { // 支付签名
				if (SETJSON.paysign == null) {
					return;
				}
				if (SETJSON.paysign.getStatus()) {
					// Alipay only needs the sign string from the reply. Both result callbacks are
					// empty, so this page does nothing after the payment finishes.
					ALiPayParamsData cua = new ALiPayParamsData();
					cua.setSign(SETJSON.paysign.getData().getSign());
					if (sptype.equals("4")) {
						ALiPay alipay = new ALiPay(ThisActivity, new ALiPay.IALiPayResult() {
							@Override
							public void onSuccess() {
							}

							@Override
							public void onFailure() {
							}
						});
						alipay.pay(cua);
					} else if (sptype.equals("3")) {
						// WeChat needs the full prepay set from the same reply: nonce, package,
						// partner, prepay id, sign, timestamp and order id.
						WXPay alipay = new WXPay(ThisActivity, SETJSON.paysign.getData().getSign());
						WxPayParamsData data = new WxPayParamsData(SETJSON.paysign.getData()
								.getNoncestr(), SETJSON.paysign.getData().getPackageValue(),
								SETJSON.paysign.getData().getPartnerid(), SETJSON.paysign.getData()
										.getPrepayid(), SETJSON.paysign.getData().getSign(),
								SETJSON.paysign.getData().getTimestamp(), SETJSON.paysign.getData()
										.getOrder_id());
						alipay.sendPayReq(data);
					}
				} else {
					ToastUtil.showToast(ThisActivity, SETJSON.paysign.getMsg());
				}
			}
		} else {
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler,
					this, false, true, null);
		}
	}

	/**
	 * Fills the page from the content reply and wires the submit and details buttons. The submit
	 * listener keeps this data object, so it works from the reply that built it.
	 */
	private void HeadIni(final ServiceOrderContentData serviceOrderContentData) {
		ImageView avatar = (ImageView) findViewById(R.id.service_homelist_item_avatar);
		TextView username = (TextView) findViewById(R.id.service_homelist_item_username);
		TextView leftTitle = (TextView) findViewById(R.id.service_homelist_item_title_left);
		TextView conTitle = (TextView) findViewById(R.id.service_homelist_item_title_con);
		TextView rightTitle = (TextView) findViewById(R.id.service_homelist_item_title_right);
		ImageView vip_img = (ImageView) findViewById(R.id.service_homelist_item_vip_img);
		TextView paymented = (TextView) findViewById(R.id.service_homelist_item_paymented);
		TextView degree = (TextView) findViewById(R.id.service_homelist_item_degree);
		TextView TotalPrice = (TextView) findViewById(R.id.service_order_totalprice);
		Button CheckoutService = (Button) findViewById(R.id.service_order_checkoutservice);
		TextView standtext = (TextView) findViewById(R.id.service_order_stand_text);
		/** 套餐文字 */
		TextView sum = (TextView) findViewById(R.id.myorder_dialog_package_sum);
		TextView isproce = (TextView) findViewById(R.id.myorder_dialog_package_isprice);
		TextView ismake = (TextView) findViewById(R.id.myorder_dialog_package_ismake);
		sum.setTextColor(getResources().getColor(R.color.service_title_pink));
		isproce.setTextColor(getResources().getColor(R.color.service_title_pink));
		ismake.setTextColor(getResources().getColor(R.color.service_title_pink));
		LinearLayout novip = (LinearLayout) findViewById(R.id.service_reservation_novip);
		LinearLayout vip = (LinearLayout) findViewById(R.id.service_reservation_vip);
		// 去支付按钮
		Button Submit = (Button) findViewById(R.id.service_order_submit);
		Utility.SetDrawableBgColor(ThisActivity, Submit, R.color.service_title_pink,
				R.color.service_title_pink);
		Submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 判断是否是连续点击
				if (!Utility.isFastClick()) {
					// Logged-out users get the login dialog instead of a request.
					if (!MyApplication.applicationContext.islogin) {
						Utility.LoginDialog(ThisActivity);
					} else {
						// When getCan_order() returns true, the server's order_msg is shown and no
						// payment request is sent.
						if (serviceOrderContentData.getCan_order()) {
							ToastUtil.showToast(ThisActivity, serviceOrderContentData.getOrder_msg());
						} else {
							// Typed days override the radio choice. For example, 10 in the custom
							// field sends num=10 even if Num was "1". When the field is empty, Num
							// keeps whatever the group listener last set.
							if (!"".equals(CustomDay.getText().toString().trim())) {
								Num = CustomDay.getText().toString().trim();
							}
							// The code is read from SETJSON's current content, not from
							// serviceOrderContentData.
							GetPaysign(id, Phone.getText().toString().trim(), Num, sptype,
									SETJSON.serviceordercontent.getData().getCode());
						}
					}

				}
			}
		});
		Utility.SetDrawableBgColor(ThisActivity, CheckoutService, R.color.service_title_pink,
				R.color.service_title_pink);
		avatarLoader.DisplayImage(serviceOrderContentData.getAvatar(), avatar);
		username.setText(serviceOrderContentData.getNickname());
		leftTitle.setText(serviceOrderContentData.getCommodity_name());
		// Each price is only set when getFristIntIndex returns non-null. Otherwise the view keeps
		// its layout text.
		if (Utility.getFristIntIndex((serviceOrderContentData.getOrder_price())) != null) {
			conTitle.setText(Utility.ColorText(ThisActivity, serviceOrderContentData.getOrder_price()));
		}
		if (Utility.getFristIntIndex((serviceOrderContentData.getOriginal_price())) != null) {
			rightTitle.setText(Utility.DellLinesText(ThisActivity, serviceOrderContentData.getOriginal_price()));
		}
		TotalPrice.setTextColor(getResources().getColor(R.color.textcolor));
		TotalPrice.setText(Utility.ColorText(ThisActivity, "总价 "
				+ serviceOrderContentData.getTotal_price() + " 元"));
		paymented.setText(serviceOrderContentData.getPay());
		degree.setText(serviceOrderContentData.getComment());
		standtext.setTextColor(getResources().getColor(R.color.textcolor));
		standtext.setText(serviceOrderContentData.getService_terms());
		CheckoutService.setText("查看服务详情");
		CheckoutService.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The details page gets uid under "ID", not the service id, along with the current
				// pay type.
				startActivity(new Intent(ThisActivity, ShowcaseMainActivity.class).putExtra("ID", uid).putExtra("spType", sptype));
			}
		});
		// A non-empty vip value is loaded as an image. An empty one makes the badge invisible but
		// keeps its space.
		if(!serviceOrderContentData.getVip().equals("")){
			vip_img.setVisibility(View.VISIBLE);
			imageloader.DisplayImage(serviceOrderContentData.getVip(), vip_img);
		}else{
			vip_img.setVisibility(View.INVISIBLE);
		}
		// When getIs_bundling is true, the day picker is shown with brief as each day's suffix.
		// When it is false, the package list is shown with its summed prices instead.
		if (serviceOrderContentData.getIs_bundling()) {// 不是套餐
			novip.setVisibility(View.VISIBLE);
			vip.setVisibility(View.GONE);
			RidioButton(serviceOrderContentData.getBrief());
		} else {
			novip.setVisibility(View.GONE);
			vip.setVisibility(View.VISIBLE);
			ListIni(serviceOrderContentData.getService_list());
			sum.setText("合计:");
			// For example, an original sum of 300 shows as "300元" through DellLinesText, and an
			// order sum of 200 shows as "200元".
			String str = serviceOrderContentData.getSum().getOriginal_price() + "元";
			isproce.setText(Utility.DellLinesText(ThisActivity, str));
			ismake.setText(serviceOrderContentData.getSum().getOrder_price() + "元");
		}
	}

	/**
	 * 填充列表内容
	 * @param list
	 */
	private void ListIni(List<ComboService_list> list) {
		ListView listView = (ListView) findViewById(R.id.myorder_dialog_package_list);
		ServiceListAdapter adapter = new ServiceListAdapter(ThisActivity, list);
		listView.setAdapter(adapter);
		// Called after setAdapter so the rows it sizes from already exist.
		Utility.setListViewHeightBasedOnChildren(listView);
	}

	/**
	 * 初始化天数控件
	 * @param v
	 * @param num
	 * @param str
	 */
	private void RidioButtonIni(RadioButton v, String num, String str) {
		// The tag holds the bare number that is read back as Num, and the text adds the suffix.
		// For example, num "3" with suffix "天" tags the button "3" and shows "3天".
		Utility.SetDrawableBgColor(ThisActivity, v, R.color.white, R.color.gary_dd);
		v.setTag(num);
		v.setText(num + str);
	}

	/**
	 * 找到点击的是几
	 * @param checkedId
	 * @return
	 */
	private String GetNum(int checkedId) {
		// Only direct children of topRadio are searched. A cleared group's -1, or an id that is
		// not found, returns "".
		for (int i = 0; i < topRadio.getChildCount(); i++) {
			if (topRadio.getChildAt(i).getId() == checkedId) {
				return (String) topRadio.getChildAt(i).getTag();
			}

		}
		return "";
	}

	/**
	 * 管理天数
	 */
	private void RidioButton(String str) {
		// Numbers the six buttons 1 to 6 and sets up the custom field's focus handling.
		RidioButtonIni(day_1, "1", str);
		RidioButtonIni(day_2, "2", str);
		RidioButtonIni(day_3, "3", str);
		RidioButtonIni(day_4, "4", str);
		RidioButtonIni(day_5, "5", str);
		RidioButtonIni(day_6, "6", str);
		Utility.SetDrawableBgColor(ThisActivity, CustomDay, R.color.white, R.color.gary_dd);
		CustomDay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the custom field clears both groups so that only the typed value
				// counts. If a button was checked, the group listener then sets Num to "".
				if (hasFocus) {
					downRadio.clearCheck();
					topRadio.clearCheck();
				} else {
					// 隐藏键盘
					View view = getWindow().peekDecorView();
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
				}
			}
		});
		// Checking day 1 fires the group listener, so Num starts as "1".
		day_1.setChecked(true);
	}

	/** 按钮视图控制 */
	private class RadioChick implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checking a button empties the custom day field and drops its focus. The focus
			// listener then hides the keyboard, so picking a button discards typed text.
			if (isChecked) {
				CustomDay.setText("");
				CustomDay.clearFocus();
				buttonView.setTextColor((getResources().getColor(R.color.white)));
				Utility.SetDrawableBgColor(ThisActivity, buttonView, R.color.service_title_pink,
						R.color.gary_dd);
			} else {
				// Unchecked buttons go back to gray text on white.
				buttonView.setTextColor(getResources().getColor(R.color.text_gray));
				Utility.SetDrawableBgColor(ThisActivity, buttonView, R.color.white, R.color.gary_dd);
			}
		}
	}

	/**
	 * 管理天数的检测
	 */
	class MyRadioGroupOnCheckedChangedListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// changeedGroup is set while this listener clears the other group, because that
			// clearCheck fires this same listener again. For example, picking day 5 in downRadio
			// sets Num to "5" and clears topRadio. The nested call sees the flag and returns, so
			// Num stays "5" instead of being reset to "" and clearing downRadio in turn.
			if (!changeedGroup) {
				changeedGroup = true;
				if (group == topRadio) {
					// A cleared group (checkedId -1) sets Num to "".
					Num = GetNum(checkedId);
					downRadio.clearCheck();
				} else if (group == downRadio) {
					// GetNum does not scan downRadio, so this branch reads the tag from the
					// checked view directly.
					Num = checkedId == -1 ? "" : (String) findViewById(checkedId).getTag();
					topRadio.clearCheck();
				}
				changeedGroup = false;
			}
		}
	}

}
