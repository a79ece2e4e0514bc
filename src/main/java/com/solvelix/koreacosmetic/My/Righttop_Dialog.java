/*
 * Shows a transparent top-right action menu whose visible entries depend on the integer "thetype"
 * extra, and carries out the chosen action. onCreate must run Ini (find views), GetIntentData
 * (read extras, restore checked states), Initent (set visibility) and LoadDellClick in that order,
 * because Initent's Checked() reads the reverse state that GetIntentData restores. Actions send
 * requests through MyTask or AppUtility with LoadDataHandler, and each response comes back to
 * UIRefresh, which branches on the request id (202 delete, 203 move, 269 report, 277 delete
 * permission, 280 favourite). Static fields such as post_order, op_only, isformme and isdelete
 * carry choices past this short-lived screen, since it finishes without setting a result.
 */
package com.solvelix.koreacosmetic.My;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvaren.multilistview.CitySelectActivity;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.ShareObj;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.Activity.Tieba.TiebaPublicationActivity;
import com.solvelix.koreacosmetic.Hospital.HospitalContentPlazaFragment;
import com.solvelix.koreacosmetic.Hospital.HospitalQuotedPriceActivity;
import com.solvelix.koreacosmetic.Hospital.PublicQuotedPriceActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.CommonInterface;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.UMShare;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 右上角操作菜单
 */
public class Righttop_Dialog extends Activity implements HandlerCallback {
	/**
	 * Points at the most recently created instance; the delete-result branch and several toasts go
	 * through it instead of this.
	 */
	private static Righttop_Dialog thisactivity;
	private Activity ThisActivity;
	private HandlerCustom LoadDataHandler;
	Dialog loading;
	// 写诊所
	RadioButton hospital;
	// 优惠报价
	RadioButton quoted;

	// 分享到朋友圈
	RadioButton cricleoffiriends;
	// 只看楼主
	CheckBox foor;
	/**
	 * Favourite toggle; its text and colour are switched between the collect and unsubscribe
	 * styles according to is_fav.
	 */
	CheckBox collection;
	// 倒序
	RadioButton reverse;
	// 正序
	RadioButton positive;
	// 删除
	RadioButton dell;
	// 移动到
	RadioButton mobile;
	// 转发
	RadioButton shape;
	// 投诉
	RadioButton report;
	RadioGroup radiogroup;
	public static boolean isdele = false;

	private boolean IsTieba;
	public static boolean isdelete;
	/**
	 * Post order shared across instances: "1" for the normal order, "2" for the reverse order;
	 * GetIntentData restores the reverse button from it.
	 */
	public static String post_order = "1";
	public static boolean isformme;
	public static int RequestCode = 0;

	/**
	 * Only-original-poster filter shared across instances: "2" when the foor box is checked, "1"
	 * otherwise.
	 */
	public static String op_only = "1";

	private String blog_id;
	private String HospitalID;
	private String classification_id;
	private String ShareCircleType;
	private UMShare um;
	private String is_fav;
	private boolean isOnlyWxCIRCLEShare;
	/**
	 * Position picked in the move dialog, or -1 while nothing is picked.
	 */
	private int index;
	private AlertDialog DeleAlbumDialog;
	private boolean candel;
	public boolean isOnlyWxCIRCLEShare() {
		return isOnlyWxCIRCLEShare;
	}

	public void setOnlyWxCIRCLEShare(boolean onlyWxCIRCLEShare) {
		this.isOnlyWxCIRCLEShare = onlyWxCIRCLEShare;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_circleoffriendscontent_righttop_dialog);

		LoadDataHandler = new HandlerCustom(this);
		ThisActivity = this;
		IsTieba = false;
		// finish() only schedules the close, so the setup below still runs when the network is
		// down.
		if (!AppUtility.isNetworkAvailable(ThisActivity)) {
			ToastUtil.showToast(ThisActivity, "网络异常!");
			finish();
		}
		Ini();
		GetIntentData();
		Initent();
		thisactivity = this;

		LoadDellClick();

		// Presets the content type to "6" for thetype 1, so a successful delete in UIRefresh sets
		// isdelete even if no report was sent first.
		if (StringUtils.toInt(getIntent().getExtras().get("thetype")) == 1) {
			strtypes = "6";
		}
	}

	/**
	 * Hides every optional entry, then shows the set for the given thetype; an unlisted thetype
	 * leaves them all hidden apart from views this method never touches.
	 */
	private void Initent() {
		hospital.setVisibility(View.GONE);
		cricleoffiriends.setVisibility(View.GONE);
		foor.setVisibility(View.GONE);
		reverse.setVisibility(View.GONE);
		positive.setVisibility(View.GONE);
		shape.setVisibility(View.GONE);
		report.setVisibility(View.GONE);
		quoted.setVisibility(View.GONE);
		collection.setVisibility(View.GONE);

		// The extras must hold an Integer under "thetype"; the cast and the unboxing in the switch
		// depend on it.
		switch ((Integer) getIntent().getExtras().get("thetype")) {
		// Type 1 closes the menu when no bar privilege data has been loaded; otherwise it adds
		// report and favourite, and move only when the privilege allows moving.
		case 1:
			foor.setVisibility(View.VISIBLE);
			Checked();
			if(SETJSON.tieBarPrivilege == null){
				finish();
			}else{
				report.setVisibility(View.VISIBLE);
				collection.setVisibility(View.VISIBLE);
				if (SETJSON.tieBarPrivilege.getCan_move()) {
					mobile.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 2:
			Checked();
			report.setVisibility(View.VISIBLE);
			break;
		case 3:
			hospital.setVisibility(View.VISIBLE);
			break;
		case 4:
			// Type 4 reuses the hospital entry with another label; type 3 keeps the ModifyHospital
			// text set in Ini, and both open the city picker in RightTop.
			hospital.setText(getResources().getString(R.string.CreateHospitalCircle));
			hospital.setVisibility(View.VISIBLE);
			break;
		case 5:
			report.setVisibility(View.VISIBLE);
			break;
		case 6:
			collection.setVisibility(View.VISIBLE);
			report.setVisibility(View.VISIBLE);
			break;
		case 7:
			quoted.setVisibility(View.VISIBLE);
			report.setVisibility(View.VISIBLE);
			break;
		// Type 101 turns the menu into a launcher for the five publication buttons and hides
		// delete and move.
		case 101:
			dell.setVisibility(View.GONE);
			mobile.setVisibility(View.GONE);
			jingli.setVisibility(View.VISIBLE);
			moni.setVisibility(View.VISIBLE);
			tiwen.setVisibility(View.VISIBLE);
			bagua.setVisibility(View.VISIBLE);
			pengyouquan.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Looks up every view and assigns labels and listeners; it must run before any other setup
	 * method, because they all use these fields.
	 */
	private void Ini() {
		radiogroup = (RadioGroup) findViewById(R.id.base_right_top_radiogroup);
		hospital = (RadioButton) findViewById(R.id.base_right_top_hospital);
		quoted = (RadioButton) findViewById(R.id.base_right_top_quoted);
		cricleoffiriends =
				(RadioButton) findViewById(R.id.base_right_top_cricleoffiriends);
		foor = (CheckBox) findViewById(R.id.base_right_top_foor);
		reverse = (RadioButton) findViewById(R.id.base_right_top_reverse);
		positive = (RadioButton) findViewById(R.id.base_right_top_positive);
		dell = (RadioButton) findViewById(R.id.base_right_top_dell);
		mobile = (RadioButton) findViewById(R.id.base_right_top_mobile);
		shape = (RadioButton) findViewById(R.id.base_right_top_shape);
		report = (RadioButton) findViewById(R.id.base_right_top_report);
		collection = (CheckBox) findViewById(R.id.base_right_top_collection);
		jingli = (Button) findViewById(R.id.base_right_top_gotoTieba_jingli);
		moni = (Button) findViewById(R.id.base_right_top_gotoTieba_moni);
		tiwen = (Button) findViewById(R.id.base_right_top_gotoTieba_tiwen);
		bagua = (Button) findViewById(R.id.base_right_top_gotoTieba_bagua);
		pengyouquan = (Button) findViewById(R.id.base_right_top_gotoTieba_pengyouquan);

		jingli.setOnClickListener(new RightTopChice());
		moni.setOnClickListener(new RightTopChice());
		tiwen.setOnClickListener(new RightTopChice());
		bagua.setOnClickListener(new RightTopChice());
		pengyouquan.setOnClickListener(new RightTopChice());

		hospital.setText(getResources().getString(R.string.ModifyHospital));
		quoted.setText(getResources().getString(R.string.CreateQuoted));
		cricleoffiriends
				.setText(getResources().getString(R.string.ShareItCricleOfFiriends));
		foor.setText(getResources().getString(R.string.Onlyfoor));
		reverse.setText(getResources().getString(R.string.Reverse));
		positive.setText(getResources().getString(R.string.Positive));
		dell.setText(getResources().getString(R.string.Dell));
		mobile.setText(getResources().getString(R.string.Mobile));
		report.setText(getResources().getString(R.string.Report));
		shape.setText(getResources().getString(R.string.ForwardedTo));
		collection.setText(getResources().getString(R.string.Collection));

		hospital.setOnCheckedChangeListener(new RightTopRiadoButton());
		quoted.setOnCheckedChangeListener(new RightTopRiadoButton());
		cricleoffiriends.setOnCheckedChangeListener(new RightTopRiadoButton());
		// This listener on foor is replaced later in foorClick, so foor only gets the recolouring
		// until then.
		foor.setOnCheckedChangeListener(new RightTopRiadoButton());
		reverse.setOnCheckedChangeListener(new RightTopRiadoButton());
		positive.setOnCheckedChangeListener(new RightTopRiadoButton());
		dell.setOnCheckedChangeListener(new RightTopRiadoButton());
		mobile.setOnCheckedChangeListener(new RightTopRiadoButton());
		shape.setOnCheckedChangeListener(new RightTopRiadoButton());
		report.setOnCheckedChangeListener(new RightTopRiadoButton());

		// Forwarding always shares the globally cached share object, with no delete after a
		// successful share.
		shape.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SETJSON.shareobj != null) {
					Share(SETJSON.shareobj, false);
				}
			}
		});

	}

	/**
	 * Activity.onTouchEvent receives only touches that no child view handled, so tapping outside
	 * the entries closes the menu.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	private boolean isincontentpage() {
		return "1".equals(getIntent().getStringExtra("isshowdel"));

	}

	Button bagua;
	Button jingli;
	Button moni;
	Button tiwen;
	Button pengyouquan;

	/**
	 * Raises the circle-only share flag before opening the share panel at the bottom of the
	 * window; success and failure are both ignored.
	 */
	private void ShareCircleoffriends(ShareObj ob) {
		isOnlyWxCIRCLEShare = true;
		um = new UMShare(ThisActivity, ob, new UMShare.EndShare() {
			@Override
			public void ShareSuccess() {

			}

			@Override
			public void ShareFail() {

			}

		});
		um.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Picks the content type for the favourite call: ShareCircleType wins, then thetype 1 sends
	 * "6" and thetype 2 sends "15"; for other thetypes with no ShareCircleType nothing is sent.
	 */
	private void AddOrMoveCollect(String operation) {
		if (ShareCircleType != null) {
			CommonInterface.TheCollect(blog_id, ShareCircleType, operation,
					this, LoadDataHandler, false);
		} else {
			if ((Integer)getIntent().getExtras().get("thetype") == 1) {
				CommonInterface.TheCollect(blog_id, "6", operation, this,
						LoadDataHandler, true);
				return;
			}
			if ((Integer)getIntent().getExtras().get("thetype") == 2) {
				CommonInterface.TheCollect(blog_id, "15", operation, this,
						LoadDataHandler, false);
				return;
			}
		}
	}

	/**
	 * Reads the extras and restores the checked states; the order of listener registration below
	 * matters.
	 */
	private void GetIntentData() {

		Intent intent = getIntent();
		blog_id = intent.getStringExtra("blog_id");
		IsTieba = intent.getBooleanExtra("IsTieba", false);
		classification_id = intent.getStringExtra("classification_id");
		is_fav = intent.getStringExtra("is_fav");
		candel = intent.getBooleanExtra("candel", false);
		ShareCircleType = intent.getStringExtra("ShareCircleType");
		// Delete starts hidden and is shown only when the cached privilege allows user or
		// moderator deletion; the content-page check after it can still hide it.
		dell.setVisibility(View.GONE);
		if (SETJSON.tieBarPrivilege != null) {
			if (SETJSON.tieBarPrivilege.getUser_del() || SETJSON.tieBarPrivilege.getCan_del()) {//(user_del==true || can_del==true)显示删除按钮
				dell.setVisibility(View.VISIBLE);
			}else{
				dell.setVisibility(View.GONE);
			}
		}
		if(isincontentpage()){
			//吧内容页不显示删除按钮
			dell.setVisibility(View.GONE);
		}
		
		// Restoring the order runs before the radio group listener is attached, so it changes
		// colour only and does not trigger RightTop, which would finish the activity.
		if (post_order.equals("2")) {
			reverse.setChecked(true);
		} else {
			reverse.setChecked(false);
		}

		// foor is set before foorClick installs its listener, so restoring the filter does not
		// close the menu.
		if ("2".equals(op_only)) {
			foor.setChecked(true);
		} else {
			foor.setChecked(false);
		}

		// An is_fav of "2" shows the item as already favourited, with the unsubscribe label and
		// deep yellow text; a null is_fav leaves the box as Ini set it.
		if (is_fav != null) {
			if ("2".endsWith(is_fav)) {
				collection.setChecked(true);
				collection.setText(getResources().getString(R.string.Unsubscribe));
				collection.setTextColor(getResources().getColor(R.color.deep_yellow));
			} else {
				collection.setChecked(false);
				collection.setText(getResources().getString(R.string.Collection));
				collection.setTextColor(getResources().getColor(R.color.white));
			}
		}

		// A hospital_id extra replaces blog_id, so the quote, favourite, report and delete actions
		// then target the hospital.
		if (intent.getStringExtra("hospital_id") != null) {
			blog_id = intent.getStringExtra("hospital_id");
			HospitalID = intent.getStringExtra("hospital_id");
		} else {
			HospitalID = "";
		}

		radiogroup.setOnCheckedChangeListener(new RightTop());

		foorClick();
	}

	/**
	 * Attached after the initial setChecked calls, so only user taps send favourite requests or
	 * change the filter.
	 */
	private void foorClick() {
		collection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking sends "fav_add" and unchecking sends "fav_del"; the box keeps its new
				// state before the server answers.
				if (isChecked) {
					AddOrMoveCollect("fav_add");
					buttonView.setTextColor(getResources().getColor(
							R.color.deep_yellow));
				} else {
					AddOrMoveCollect("fav_del");
					buttonView.setTextColor(getResources().getColor(
							R.color.white));

				}
			}
		});

		foor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (foor.isChecked()) {
					op_only = "2";
				} else {
					op_only = "1";
				}
				// Changing the filter stores it in op_only, closes the menu and sets isformme,
				// leaving the filter in those statics.
				ThisActivity.finish();
				isformme = true;
			}
		});

	}

	/**
	 * The delete handler captures thetype once; UIRefresh builds a new one with the same type
	 * after the permission check.
	 */
	private void LoadDellClick() {
		dell.setOnClickListener(new DelClick((Integer)getIntent().getExtras().get("thetype")));
	}

	// 获取用户删除权限
	private void UserDelGet() {
		String NTEWORKIMG =
				"https://app.sample.example/?m=app&c=user&a=privilege_del" + AppUtility.NTEPARAMETER(ThisActivity);
		AppUtility.RequestNetWorkData(NTEWORKIMG, 277, LoadDataHandler, ThisActivity, false,
				false);

	}

	// 移动帖子到选中的贴吧
	private void MoveThread() {
		Resources res = getResources();
		final String[] strnames = res.getStringArray(R.array.tieba_name);
		final int[] strids = res.getIntArray(R.array.url_num);
		// Reset so a choice from an earlier opening of the dialog is not reused.
		index = -1;

		new AlertDialog.Builder(this)
				.setTitle("移动到")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(strnames, -1,
						new DialogInterface.OnClickListener() {
							@SuppressLint("ResourceAsColor")
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								int id = strids[which];
								index = which;
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@SuppressLint("ResourceAsColor")
					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@SuppressLint("ResourceAsColor")
					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						// Confirming with no row picked just closes the dialog without a request.
						if (index < 0) {
							dialog.dismiss();
							return;
						}
						int id = strids[index];
						PostMoveThread(id + "");
						dialog.dismiss();
					}

				})
				.show();
	}

	/**
	 * Posts a form string that begins with "&"; id 203 routes the answer to the move branch of
	 * UIRefresh.
	 */
	private void PostMoveThread(String ThreadTypeId) {
		MyTask mTask = new MyTask();

		String PostStr =
				"&thread_id=" + blog_id + "&dosubmit=1" + "&cat_id="
						+ ThreadTypeId;
		mTask.SetPostData(PostStr);

		mTask.request.setId(203);
		String Url =
				"https://app.sample.example/index.php?m=app&c=bar&a=thread_move&route_m=bar"
						+ AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	// 删除内容
	private void DeleteBlog_id() {
		MyTask mTask = new MyTask();

		Map<String, String> map = new HashMap<String, String>();
		map.put("dosubmit", "1");
		map.put("blog_id", blog_id);
		mTask.SetPostData(map);

		mTask.request.setId(202);
		String Url =
				"https://app.sample.example/?m=app"
						+ getIntent().getStringExtra("paramsdel")
						+ AppUtility.NTEPARAMETER(this);
		// Bar content adds route_m=bar in front of the same paramsdel path.
		if (IsTieba) {
			Url =
					"https://app.sample.example/?m=app&route_m=bar" + getIntent().getStringExtra("paramsdel")
							+ AppUtility.NTEPARAMETER(this);
		}
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	/**
	 * Sends a report for blog_id; the type is chosen in order thetype 1 gives "6", thetype 2 gives
	 * "15", else ShareCircleType, else whatever strtypes already holds. For example, thetype 2
	 * with ShareCircleType "9" sends "15".
	 */
	private void TheInform() {
		MyTask mTask = new MyTask();
		String Url;
		Map<String, String> map = new HashMap<String, String>();
		if (ShareCircleType != null) {
			strtypes = ShareCircleType;
		}

		if ((Integer)getIntent().getExtras().get("thetype") == 1) {
			strtypes = "6";
		} else if ((Integer)getIntent().getExtras().get("thetype") == 2) {
			strtypes = "15";
		}

		map.put("type", strtypes);
		map.put("content_id", blog_id);
		mTask.SetPostData(map);
		mTask.request.setId(269);
		Url = "https://app.sample.example/?m=app&c=homepage&a=advise"
				+ AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	// 删除帖子
	private void DeleteThread() {
		MyTask mTask = new MyTask();

		Map<String, String> map = new HashMap<String, String>();
		map.put("dosubmit", "1");
		map.put("thread_id", blog_id);
		mTask.SetPostData(map);

		mTask.request.setId(202);
		String Url =
				"https://app.sample.example/index.php?m=app&c=bar&a=thread_del" + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	/**
	 * Content type sent with a report; UIRefresh also reads it to set isdelete when it is "6".
	 */
	String strtypes = "";

	/**
	 * Opens the share panel for ob; when isdel is true a successful share is followed by deleting
	 * the content, which is how GetCanDelShare grants deletion.
	 */
	private void Share(ShareObj ob, final boolean isdel) {
		isOnlyWxCIRCLEShare = false;
		if (null == ob) {
			ToastUtil.showToast(ThisActivity, "暂无可分享内容！");
			return;
		}
		if (ob.description == null || ob.description == null) {
			ToastUtil.showToast(ThisActivity, "暂无可分享内容！");
			return;
		}
		um = new UMShare(ThisActivity, ob, new UMShare.EndShare() {
			@Override
			public void ShareSuccess() {
				if (isdel == true) {
					DeleteBlog_id();
				}
			}

			@Override
			public void ShareFail() {

			}

		});

		um.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Passes the result to the share controller's SSO handler for this request code, so a
	 * third-party login started from the share panel can complete.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (um != null) {
			UMSsoHandler ssoHandler =
					um.mController.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Handles the radio group entries; each entry checks the network first and closes the menu
	 * when it is down.
	 */
	private class RightTop implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (!AppUtility.IsNetWorkAvailable(Righttop_Dialog.this)) {
				ToastUtil.showToast(thisactivity,
						getResources().getString(R.string.NetWorkError));
				finish();
				return;
			}
			switch (checkedId) {
			case R.id.base_right_top_hospital:
				startActivity(new Intent(ThisActivity, CitySelectActivity.class).putExtra("IsToCreateHospital", true));
				ThisActivity.finish();
				break;
			case R.id.base_right_top_quoted:
				// A null title extra is sent as an empty title; blog_id here may already hold the
				// hospital id from GetIntentData.
				if (getIntent().getStringExtra("title") != null) {
					startActivity(new Intent(ThisActivity, PublicQuotedPriceActivity.class).putExtra("title", getIntent().getStringExtra("title"))
							.putExtra("id", "").putExtra("hospital_id", blog_id)
							.putExtra("classification_id", classification_id));
				} else {
					startActivity(new Intent(ThisActivity, PublicQuotedPriceActivity.class).putExtra("title", "")
							.putExtra("id", "").putExtra("hospital_id", blog_id)
							.putExtra("classification_id", classification_id));
				}

				ThisActivity.finish();
				break;
			case R.id.base_right_top_cricleoffiriends:
				if (ShareCircleType != null) {
					ShareCircleoffriends(SETJSON.shareobj);
					break;
				}
				if ((Integer)getIntent().getExtras().get("thetype") == 1) {
					ShareCircleoffriends(SETJSON.shareobj);
				} else if ((Integer)getIntent().getExtras().get("thetype") == 2) {
					ShareCircleoffriends(SETJSON.shareobj);
				}
				cricleoffiriends.setChecked(false);
				break;
			// Reverse order: stores "2" in post_order, flags isformme and closes the menu, leaving
			// the choice in the statics.
			case R.id.base_right_top_reverse:

				positive.setTextColor(getResources().getColor(R.color.service_order_btn_yellow));
				post_order = "2";

				isformme = true;
				finish();
				reverse.setChecked(false);
				break;
			// Normal order: stores "1" and closes in the same way.
			case R.id.base_right_top_positive:
				reverse.setTextColor(getResources().getColor(R.color.white));
				post_order = "1";
				isformme = true;
				finish();
				break;
			case R.id.base_right_top_mobile:
				// 移动到
				MoveThread();
				break;
			case R.id.base_right_top_report:
				TheInform();
				break;
			}
		}

	}

	/**
	 * Handles the publication buttons; a user who is not logged in gets the login dialog and
	 * nothing opens.
	 */
	private class RightTopChice implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (!MyApplication.applicationContext.islogin) {
				Utility.DengluDialog(Righttop_Dialog.this);
				return;
			}
			switch (v.getId()) {
			// The Tiebanum value picks which bar the publication screen posts to: 1, 2, 2002 or 10
			// for the four bar buttons.
			case R.id.base_right_top_gotoTieba_jingli:
				startActivity(new Intent(ThisActivity,
						TiebaPublicationActivity.class).putExtra("Tiebanum", 1));
				break;
			case R.id.base_right_top_gotoTieba_moni:
				startActivity(new Intent(ThisActivity,
						TiebaPublicationActivity.class).putExtra("Tiebanum", 2));
				break;
			case R.id.base_right_top_gotoTieba_tiwen:
				startActivity(new Intent(ThisActivity,
						TiebaPublicationActivity.class).putExtra("Tiebanum", 2002));
				break;
			case R.id.base_right_top_gotoTieba_bagua:
				startActivity(new Intent(ThisActivity,
						TiebaPublicationActivity.class).putExtra("Tiebanum", 10));
				break;
			case R.id.base_right_top_gotoTieba_pengyouquan:
				startActivity(new Intent(ThisActivity,
						PublicationActivity.class));
				break;
			}
		}
	}

	/**
	 * Colours a checked entry deep yellow and an unchecked one white; each button gets its own
	 * instance.
	 */
	private class RightTopRiadoButton implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				buttonView.setTextColor(getResources().getColor(R.color.deep_yellow));
			} else {
				buttonView.setTextColor(getResources().getColor(R.color.white));
			}
		}
	}

	/**
	 * Handles delete taps. With the moderator delete right it confirms and deletes; without it, it
	 * asks the server for the user's right first.
	 */
	class DelClick implements View.OnClickListener {
		private int type;

		public DelClick(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			if (!AppUtility.IsNetWorkAvailable(Righttop_Dialog.this)) {
				ToastUtil.showToast(Righttop_Dialog.thisactivity,
						getResources().getString(R.string.clickupdaterefresh));
				Righttop_Dialog.this.finish();
				return;
			}
			// Reads tieBarPrivilege without a null check, so a privilege object must already be
			// cached when delete is shown.
			if (SETJSON.tieBarPrivilege.getCan_del()) {
				if (type == 1) {

					DeleAlbumDialog =
							new AlertDialog.Builder(Righttop_Dialog.this.ThisActivity)
									.setTitle("注意")
									.setMessage("确定要删除这个帖子吗？")
									.setPositiveButton("是",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													Righttop_Dialog.this.DeleteBlog_id();
												}
											})
									.setNegativeButton("否",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													dialog.cancel();

												}
											}).create();

					// A fresh dialog is built on every tap, so the check passes and each tap shows
					// it.
					if (!DeleAlbumDialog.isShowing()) {
						DeleAlbumDialog.show();
					}

				} else {
					// The confirmation text follows the paramsdel action; any other paramsdel
					// value returns without a dialog or request.
					String strmsg = "";
					if ("&c=blog&a=blog_del"
							.equals(Righttop_Dialog.this.getIntent().getStringExtra(
									"paramsdel"))) {
						strmsg = "确定要删除这条朋友圈吗？";

					} else if ("&c=hospital_n&a=coupon_del"
							.equals(Righttop_Dialog.this.getIntent().getStringExtra(
									"paramsdel"))) {
						strmsg = "确定要删除这条优惠信息吗？";

					} else if ("&c=hospital_n&a=price_del"
							.equals(Righttop_Dialog.this.getIntent().getStringExtra(
									"paramsdel"))) {
						strmsg = "确定要删除这条报价吗？";

					} else {
						return;
					}
					DeleAlbumDialog =
							new AlertDialog.Builder(Righttop_Dialog.this.ThisActivity)
									.setTitle("注意")
									.setMessage(strmsg)
									.setPositiveButton("是",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													DeleteBlog_id();
												}
											})
									.setNegativeButton("否", null)
									.create();

					if (!DeleAlbumDialog.isShowing()) {
						DeleAlbumDialog.show();
					}
				}
			} else {
				UserDelGet();
			}



		}
	}



	/**
	 * Receives every response sent with LoadDataHandler and branches on the request id; the
	 * branches are independent ifs, so each one's own return or finish decides what happens next.
	 */
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Request 256 keeps the shared progress dialog open; every other id closes it.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}

		// The local loading dialog is cancelled only while the activity is still alive, avoiding a
		// dismissal on a finishing window.
		if (loading != null && loading.isShowing() && ThisActivity != null
				&& !ThisActivity.isFinishing()) {
			loading.cancel();
		}

		if (request.isOpStatus()) {
			try {
				// Parsing fills the SETJSON statics read below; a parse exception is only printed,
				// so the branches then read whatever those statics already held.
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (request.getId() == 232) {
				if (SETJSON.circleooffriendcontent == null) {
					return;
				}
				SETJSON.circleooffriendcontent.getStatus().booleanValue();
			}

			// After a favourite change, the new is_fav is copied into each cached content object
			// that exists, so other screens show the same state; the menu closes whether or not
			// the call succeeded.
			if (request.getId() == 280) {// 文章收藏

				if (SETJSON.dofav == null) {
					return;
				}
				ToastUtil.showToast(this, SETJSON.dofav.getMsg());
				if (SETJSON.dofav.getStatus()) {
					CircleoffriendsContentActivity.Is_fav =
							SETJSON.dofav.getData().getIs_fav();
					if (SETJSON.is_fav != null) {
						SETJSON.is_fav = SETJSON.dofav.getData().getIs_fav();
					}

					if (SETJSON.hospitalcontent62 != null) {
						SETJSON.hospitalcontent62.getData().setIs_fav(SETJSON.dofav.getData().getIs_fav());
					}

					if (SETJSON.circleooffriendcontent != null) {
						SETJSON.circleooffriendcontent.getData()
								.setIs_fav(SETJSON.dofav.getData().getIs_fav());
					}

				}
				finish();
			}

			// A successful delete closes the open content screen and removes its row from
			// whichever list recorded a position of 0 or more, checking the circle list before the
			// hospital plaza list. For example, Circleopostion 3 removes row 3 and refreshes that
			// adapter.
			if (request.getId() == 202) {// 删除结果
				if (SETJSON.basebean == null) {
					return;
				}
				ToastUtil.showToast(this, SETJSON.basebean.getMsg());
				if (SETJSON.basebean.getStatus()) {
					if ("6".equals(strtypes)) {
						isdelete = true;
					}
					if (CircleoffriendsContentActivity.CircleoffriendsContent != null) {
						CircleoffriendsContentActivity.CircleoffriendsContent.finish();
						CircleoffriendsContentActivity.CircleoffriendsContent = null;
						if (CircleoffriendsActivity.Circleopostion >= 0) {
							if (CircleoffriendsActivity.Hlistdata != null
									&& CircleoffriendsActivity.Adapter != null) {
								CircleoffriendsActivity.Hlistdata
										.remove(CircleoffriendsActivity.Circleopostion);
								CircleoffriendsActivity.Adapter
										.notifyDataSetInvalidated();
							}
						} else if (HospitalContentPlazaFragment.Circleopostion >= 0) {
							if (HospitalContentPlazaFragment.Hlistdata != null
									&& HospitalContentPlazaFragment.Adapter != null) {
								HospitalContentPlazaFragment.Hlistdata
										.remove(HospitalContentPlazaFragment.Circleopostion);
								HospitalContentPlazaFragment.Adapter
										.notifyDataSetInvalidated();
							}
						}
					}
					if (HospitalQuotedPriceActivity.QutedPrice != null) {
						HospitalQuotedPriceActivity.QutedPrice.finish();
						HospitalQuotedPriceActivity.QutedPrice = null;
					}
					thisactivity.finish();

				}
			}

			// Ids 238 and 269 (the report) show the server message and close the menu only on
			// success.
			if (request.getId() == 238|| request.getId() == 269) {
				ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
				if (SETJSON.basebean.getStatus()) {
					finish();
				}

			}

			// A successful move closes the content screen, whose thread now belongs to another
			// bar, and then this menu.
			if (request.getId() == 203) {// 移动贴子
				if (SETJSON.basebean.getStatus()) {
					if (CircleoffriendsContentActivity.CircleoffriendsContent != null) {
						CircleoffriendsContentActivity.CircleoffriendsContent.finish();
						CircleoffriendsContentActivity.CircleoffriendsContent = null;
					}
					finish();
				}
				ToastUtil.showToast(this, SETJSON.basebean.getMsg());
			}
			// When the user may delete, the right is recorded in the cached privilege and the
			// click is repeated, so DelClick now takes the confirmation path; otherwise the
			// server's share_info is offered as a share that unlocks deletion.
			if (request.getId() == 277) {// 用户删除权限
				if (!SETJSON.thecandel.getStatus()) {
					return;
				}
				if (SETJSON.thecandel.getData().getCan_del()) {
					dell.setOnClickListener(new DelClick((Integer) getIntent().getExtras().get("thetype")));
					SETJSON.tieBarPrivilege.setCan_del(SETJSON.thecandel.getData().getCan_del());
					dell.performClick();
				} else {
					GetCanDelShare(SETJSON.thecandel.getData().getShare_info());
				}
			}

		} else {
			// A failed request is handed to the shared network handler with its original URL, id
			// and handler.
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(),
					LoadDataHandler, this, false, true, null);
		}
	}

	/**
	 * Asks whether to share; agreeing calls Share with isdel true, so a successful share then
	 * deletes the content.
	 */
	private void GetCanDelShare(final ShareObj ob) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(ThisActivity);
		localBuilder.setTitle("注意").setMessage("分享才可以获取内容删除权限，是否现在分享？？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						Share(ob, true);

					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.cancel();
					}
				}).create().show();
	}

	/**
	 * Shows only one of the two order entries, the one not currently in effect: reverse checked,
	 * as restored from post_order "2", shows the normal-order entry.
	 */
	private void Checked() {
		if (reverse.isChecked()) {
			reverse.setVisibility(View.GONE);
			positive.setVisibility(View.VISIBLE);
		} else {
			reverse.setVisibility(View.VISIBLE);
			positive.setVisibility(View.GONE);
		}
	}

	/**
	 * Drops the reference to the loading dialog so UIRefresh's check skips it after destruction.
	 */
	protected void onDestroy() {
		super.onDestroy();
		loading = null;
	}

}
