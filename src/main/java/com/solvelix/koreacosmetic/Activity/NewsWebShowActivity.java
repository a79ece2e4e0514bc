/*
 * Shows one article or info page in a WebView and lets the user favourite, share or comment on it.
 * Intent extras supply the page title and article URL; each onResume requests that URL as request
 * id 5, UIRefresh parses the reply into the static fields of SETJSON, JSONORSTRING copies those
 * into this activity's fields, and Ini fills the placeholders of a bundled HTML template and loads
 * it. When the request fails, a reply cached under the hash of the full URL is replayed as if it
 * had succeeded. Favourite toggles post to the server as id 105 and change the button icon
 * straight away.
 */
package com.solvelix.koreacosmetic.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.ShareObj;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.UMShare;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NewsWebShowActivity extends BaseActivity implements
		View.OnClickListener, HandlerCallback {
	private NewsWebShowActivity ThisActivity;
	WebView wv;
	private Map<String, String> map;
	/**
	 * SS holds the "Title" extra; it is shown in the header and is compared with two fixed page
	 * titles to hide the bottom bar and the time/editor line.
	 */
	String ArticleUrl, ArticleId, Title, contenttitle, contenttime,
			contenteditor, content, SS;
	ImageButton Collect, Share, btn_Comment;
	/**
	 * True when the current article is in the user's favourites; set from SETJSON.contentis_fav on
	 * each load and flipped locally by the favourite button.
	 */
	boolean Is_fav;
	String is_fav;
	Dialog mydialog;
	int i;
	private HandlerCustom LoadDataHandler;
	private String Tag = "WebShowActivity";
	private UMShare um;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppUtility.mypDialog != null)
			AppUtility.mypDialog.dismiss();
		if (mydialog != null)
			mydialog.dismiss();
		mydialog = null;
	}

	private String clientID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webshow_comment);
		ThisActivity = NewsWebShowActivity.this;
		InitProperty();
		Utility.Titleini(ThisActivity, 101009, SS);
		ImageView editor = (ImageView) findViewById(R.id.Imgbtn_titleMenu);
		editor.setImageResource(R.drawable.base_shape_white);
		editor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the share button, this menu button does nothing when no share data is
				// loaded, and shows no toast.
				if (SETJSON.shareobj != null) {
					Share(SETJSON.shareobj);
				}
			}
		});
		LoadDataHandler = new HandlerCustom(this);
		// For the two fixed page titles the favourite, share and comment bar is hidden.
		if (SS != null)
			if (SS.equals("关于我们") || SS.equals("优惠劵使用规则")){
				LinearLayout linear = (LinearLayout) findViewById(R.id.NewsWebShow_botton);
				linear.setVisibility(View.GONE);
			}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on creation, so the counts and favourite state are loaded
		// again after returning from the comment screen.
		AppUtility.RequestNetWorkData(ArticleUrl
				+ AppUtility.NTEPARAMETER(ThisActivity), 5, LoadDataHandler,
				ThisActivity, true, false);
	}

	private void Share(ShareObj obj) {
		if (obj == null) {
			ToastUtil.showToast(ThisActivity, "暂无可分享内容！");
		} else {
			// The success and failure callbacks are empty; the panel is only displayed, anchored
			// to the bottom of the window.
			um = new UMShare(ThisActivity, obj, new UMShare.EndShare() {
				@Override
				public void ShareSuccess() {
				}
				@Override
				public void ShareFail() {
				}
			});
			um.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM,
					0, 0);
		}
	}
	/**
	 * Sends share_id and media_id as a raw form string, not a map, under request id 131.
	 */
	private void addShowCount(String share_id, String media_id) {
		MyDialog();
		MyTask mTask = new MyTask();
		String strpost = "&dosubmit=1&share_id="+share_id+"&media_id="+media_id;
		mTask.SetPostData(strpost);
		mTask.request.setId(131);
		String Url = "https://app.shop.example/?m=app&c=share&a=init"+AppUtility.NTEPARAMETER(this) ;
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	private void GetPrizeList() {
		String NTEWORKIMG = "https://app.shop.example/?m=app&c=shake&a=me&deviceid=" + AppUtility.NTEPARAMETER(ThisActivity);
		AppUtility.RequestNetWorkData(NTEWORKIMG, 112, LoadDataHandler, ThisActivity, true,true);
	}
	@SuppressLint("NewApi")
	public void InitProperty() {
		Intent intent = getIntent();
		Bundle bunde = intent.getExtras();
		// Without extras the activity is finished, but the WebView and buttons below are still set
		// up before the finish takes effect.
		if (bunde != null) {
			SS = bunde.getString("Title");
			Title = bunde.getString("ArticleTitle");
			ArticleUrl = bunde.getString("ArticleUrl");
			ArticleId = bunde.getString("ArticleId");
		} else
			finish();
		wv = (WebView) findViewById(R.id.webView2);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.setBackgroundColor(0);
		wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.setScrollBarStyle(17);
		WebSettings webSettings = wv.getSettings();
		// Cached resources are used whenever present, even if stale, and the network is used only
		// when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		txtdianpingcount = (TextView) findViewById(R.id.txtdianpingcount);
		txtsharecount = (TextView) findViewById(R.id.txtsharecount);

		Collect = (ImageButton) findViewById(R.id.btn_Collect);
		Share = (ImageButton) findViewById(R.id.btn_Share);
		btn_Comment = (ImageButton) findViewById(R.id.btn_Comment);

		btn_Comment.setOnClickListener(this);
		Collect.setOnClickListener(this);
		Share.setOnClickListener(this);
	}

	private void Ini() {
		map = new HashMap<String, String>();
		if (SS != null) {
			if (contenttitle != null) {
				// For these two titles the whole template line holding {time} and {editor} is
				// replaced with an empty string, so those two placeholders are never registered as
				// separate keys.
				if (SS.equals("关于我们") || SS.equals("优惠劵使用规则")) {
					map.put("<div class=\"article-info\"><time>{time}</time>&nbsp;&nbsp;&nbsp;&nbsp;{editor}</div>",
							"");
				} else {
					map.put("{time}", contenttime);
					map.put("{editor}", contenteditor);
				}
				map.put("{title}", contenttitle);

				map.put("{content}", content);
//				手机号栏
				String phone = AppUtility.GetJson(this, "PHONE");
				// An empty stored phone value falls back to this fixed number.
				if("".equals(phone))phone="400-000-0000";
				map.put("{phone}", phone);
			} else {
				map.put("{title}", "");
				map.put("{time}", "");
				map.put("{editor}", "");
				map.put("{content}", "");
				ToastUtil.showToast(ThisActivity, "网络不给力啊");
				finish();
			}
			String HtmlOrg = null;

			try {
				HtmlOrg = AppUtility.inputStreamToString(getAssets().open(
						"skin/article.html"));
			} catch (IOException e) {
				ToastUtil.showToast(ThisActivity, "文件开启错误");
				finish();
				e.printStackTrace();
			}
			// Each map key is replaced literally in the template with String.replace, so every
			// occurrence of a placeholder gets the same value.
			Iterator<String> Itor = map.keySet().iterator();
			String key, value;
			while (Itor.hasNext()) {
				if (Itor != null) {
					key = Itor.next();
					value = map.get(key);// 取得value值
					HtmlOrg = HtmlOrg.replace(key, value);
				}
			}
			// An empty base URL is passed, so relative links in the template have no origin to
			// resolve against.
			wv.loadDataWithBaseURL("", HtmlOrg, "text/html", "utf-8", null);

			if (SETJSON.contentis_fav != null) {
				// A non-empty contentis_fav means the article is a favourite; the same value is
				// the id later sent to remove it.
				if (!SETJSON.contentis_fav.equals("")) {
					Collect.setImageResource(R.drawable.pic_webshow_button_1_2);
				} else
					Collect.setImageResource(R.drawable.pic_webshow_button_1_1);
			}
		}
	}

	private TextView txtdianpingcount;
	private TextView txtsharecount;
	private String dianping_id;

	public void JSONORSTRING() {
		//是否收藏文章或产品
		Is_fav = !SETJSON.contentis_fav.equals("");
		// When SETJSON.zhicheng is set, it is shown in the editor slot with an empty time, and the
		// comment id and the comment and share counts are not updated.
		if (SETJSON.zhicheng == null) {
			contenttitle = SETJSON.contentTitle;
			contenttime = AppUtility.getStrTime(SETJSON.contentTime);
			contenteditor = SETJSON.contentUsername;
			content = SETJSON.content;
			dianping_id = SETJSON.DianpingId;
			txtdianpingcount.setText(SETJSON.DianpingNumber + "");
			txtsharecount.setText(SETJSON.ShareCount + "");
		} else {
			contenttitle = SETJSON.contentTitle;
			contenttime = "";
			contenteditor = SETJSON.zhicheng;
			content = SETJSON.content;
		}
		Ini();
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Request id 256 leaves both loading dialogs open; every other reply closes them.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
			if (mydialog != null && mydialog.isShowing() && ThisActivity != null && !ThisActivity.isFinishing())
				mydialog.cancel();

		}
		if (request.isOpStatus()) {
			try {
				 SETJSON.JSONResolve(this,request);
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure returns without updating the page or trying the cached reply.
				return;
			}

				if (request.getId() == 5) {
					JSONORSTRING();
				}
				if (request.getId() == 105) {
					if (SETJSON.IsSaveOK) {
						if (SETJSON.StrMsg.equals("")) {
						}
					}
				}
			}
		else {//非正常数据获取
			// The cache key is the hashCode of the full URL with its parameters, so the same
			// parameters must be appended here as in onResume for a match.
			if (!AppUtility.GetJson(this,""+(ArticleUrl
					+ AppUtility.NTEPARAMETER(ThisActivity)).hashCode()).equals("")){
		            (request).setoData(AppUtility.GetJson(ThisActivity, ""+(ArticleUrl
							 + AppUtility.NTEPARAMETER(ThisActivity)).hashCode()));
					// The failed request is turned into a successful id 5 reply carrying the
					// cached data, so it is parsed the same way as a live response.
					request.setId(5);
					request.setOpStatus(true);
					request.setUrl(ArticleUrl
							+ AppUtility.NTEPARAMETER(ThisActivity));
					try {
						 SETJSON.JSONResolve(this,request);
					} catch (Exception e) {
						e.printStackTrace();
					}
					JSONORSTRING();
				}else{
				// With no cached copy, handling is passed to NETWORKJudge with the same URL and id
				// 5.
				AppUtility.NETWORKJudge(request, ArticleUrl
						+ AppUtility.NTEPARAMETER(ThisActivity), 5,
						LoadDataHandler, ThisActivity,false,true,ThisActivity);
                }
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle mbundle = new Bundle();
		switch (v.getId()) {
		case R.id.btn_Collect:
			// The icon and Is_fav change before the server replies; the 105 reply only has its
			// status checked.
			if (!Is_fav) {
				AddCollection(contenttitle, ArticleUrl);
				Collect.setImageResource(R.drawable.pic_webshow_button_1_2);
				Is_fav = true;
			} else {
				// Removal needs the favourite id from the last loaded article data; if that is
				// empty, nothing is sent and the icon stays the same.
				if (!SETJSON.contentis_fav.equals("")) {
					RemoveCollection(SETJSON.contentis_fav);
					Collect.setImageResource(R.drawable.pic_webshow_button_1_1);
					Is_fav = false;
				}
			}
			break;
		case R.id.btn_Share:
			Share(SETJSON.shareobj);
			break;
		case R.id.btn_Comment:
			intent.setClass(ThisActivity, DianpingActivity.class);
			Bundle data = new Bundle();
			// The comment screen receives the comment id under the key "hospitalid".
			data.putString("hospitalid", dianping_id);
			intent.putExtras(data);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void AddCollection(String strtitle, String strurl) {
		MyDialog();
		MyTask mTask = new MyTask();
		Map<String, String> map = new HashMap<String, String>();
		map.put("dosubmit",  "1");
		map.put("title",  strtitle);
		map.put("url",  strurl);
		mTask.SetPostData(map);
		mTask.request.setId(105);
		String Url="https://app.shop.example/?m=app&c=user&a=fav" + "&deviceid=" + AppUtility.NTEPARAMETER(ThisActivity) ;
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, ThisActivity);
	}

	private void RemoveCollection(String strids) {
		MyDialog();
		MyTask mTask = new MyTask();
		Map<String, String> map = new HashMap<String, String>();
		map.put("dosubmit",  "1");
		map.put("ac",  "del");
		map.put("ids",  strids);
		mTask.SetPostData(map);
		mTask.request.setId(105);
		String Url="https://app.shop.example/?m=app&c=user&a=fav" + "&deviceid=" + AppUtility.NTEPARAMETER(ThisActivity) ;
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, ThisActivity);
	}

	private void MyDialog() {
		// The dialog is created once and reused, and show is skipped if it is already visible.
		if (mydialog == null)
			mydialog = AppUtility.createLoadingDialog(ThisActivity);
		if (!mydialog.isShowing())
			mydialog.show();
	}
}
