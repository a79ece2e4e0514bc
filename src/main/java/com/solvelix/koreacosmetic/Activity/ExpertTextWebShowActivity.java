/*
 * Shows one article in a WebView by filling an HTML template from the app's assets with the
 * article's fields. onResume requests the article URL with id 5. On success, UIRefresh parses the
 * reply into SETJSON, JSONORSTRING copies the fields, and Ini renders them. When the request
 * fails, a locally stored copy, found by the hash of the full request URL, is parsed as if it were
 * a successful id 5 reply. The comment button sends users who are not logged in to the login
 * screen and everyone else to the post editor.
 */
package com.solvelix.koreacosmetic.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.Tieba.TiebaPublicationActivity;
import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 文章WebView
 */
public class ExpertTextWebShowActivity extends BaseActivity implements
		HandlerCallback
{

	String SS;
	String Title;
	String ArticleId;
	private String Tag = "WebShowActivity";
	/**
	 * 是否收藏
	 */
	boolean Is_fav;
	/**
	 * Article address from the launching intent; the network parameters are appended to it for
	 * both the request and the stored-copy key.
	 */
	String ArticleUrl;
	WebView wv;
	/**
	 * 弹出框
	 */
	private Dialog mydialog;
	/**
	 * 加载数据的handler
	 */
	private HandlerCustom LoadDataHandler;
	private ExpertTextWebShowActivity ThisActivity;
	private Map<String, String> map;
	String contenttitle;
	String contenttime;
	String contenteditor;
	String content;
	String is_fav;
	/**
	 * 点评编号
	 */
	private String dianping_id;
	int i;
	private String clientID;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_webshow_expert);
		ThisActivity = this;
		InitProperty();
		Utility.Titleini(ThisActivity, 101009, SS);
		LoadDataHandler = new HandlerCustom(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, so the article is requested again whenever the screen returns to
		// the foreground.
		AppUtility.RequestNetWorkData(ArticleUrl
				+ AppUtility.NTEPARAMETER(ThisActivity),
				5, LoadDataHandler, ThisActivity,
				true, false);
	}

	/**
	 * 增加浏览量
	 * 
	 * @param share_id
	 * @param media_id
	 */
	private void addShowCount(String share_id, String media_id)
	{

		// The loading dialog is created once and reused; it is closed in UIRefresh when the reply
		// arrives.
		if (mydialog == null)
		{
			mydialog = AppUtility.createLoadingDialog(ThisActivity);
		}
		if (!mydialog.isShowing())
		{
			mydialog.show();
		}
		MyTask mTask = new MyTask();

		String strpost = "&dosubmit=1&share_id=" + share_id + "&media_id="
				+ media_id;

		mTask.SetPostData(strpost);
		// Request id 131, so the reply goes through UIRefresh without a dedicated branch.
		mTask.request.setId(131);
		String Url = "https://app.backend.example/"
				+ "?m=app&c=share&a=init"
				+ AppUtility.NTEPARAMETER(ExpertTextWebShowActivity.this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, ExpertTextWebShowActivity.this);

	}

	/**
	 * 查询中奖列表
	 */
	private void GetPrizeList()
	{
		String NTEWORKIMG = null;

		NTEWORKIMG = "https://app.backend.example/" + "?m=app&c=shake&a=me"
				+ "&deviceid=" + AppUtility.NTEPARAMETER(ThisActivity);

		// Uses request id 112, which has no branch in UIRefresh beyond closing dialogs and
		// parsing.
		AppUtility.RequestNetWorkData(NTEWORKIMG,
				112, LoadDataHandler,
				ThisActivity, false, true);
	}

	public void InitProperty()
	{
		Intent intent = getIntent();
		Bundle bunde = intent.getExtras();
		SS = bunde.getString("Title");
		Title = bunde.getString("ArticleTitle");
		ArticleUrl = bunde.getString("ArticleUrl");
		ArticleId = bunde.getString("ArticleId");
		wv = (WebView) this.findViewById(R.id.webView2);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.setScrollBarStyle(17);

		WebSettings webSettings = wv.getSettings();
		// Shows a cached copy of a page when one exists and fetches from the network only when
		// none does.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		Button expert_btn = (Button) findViewById(R.id.expert_btn);
		expert_btn.setOnClickListener(new View.OnClickListener()
		{
			// 评论按钮
			@Override
			public void onClick(View v)
			{
				// Login state is read from the application object each time the button is clicked.
				if (!MyApplication.applicationContext.islogin)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ThisActivity);
					builder.setMessage("评论需要登录，是否登录？");

					builder.setTitle("提示");

					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
										int which)
								{
									// 如果没登陆，先让用户登录
									Intent intent = new Intent();
									intent.setClass(
											ExpertTextWebShowActivity.this.ThisActivity,
											LoginActivity.class);
									startActivity(intent);
									dialog.dismiss();
								}
							});

					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
										int which)
								{
									dialog.dismiss();
								}
							});

					builder.create().show();
				}
				else
				{
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Category passed to the post editor so the new post is filed under that
					// category.
					bundle.putInt("cat_id", 20001);
					intent.putExtras(bundle);
					intent.setClass(ExpertTextWebShowActivity.this,
							TiebaPublicationActivity.class);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * 初始化HTML生成
	 * 
	 */
	private void Ini()
	{
		map = new HashMap<String, String>();

		String phone = AppUtility.GetJson(this, "PHONE");
		// Without a stored phone number, the fixed hotline number is used in the template.
		if ("".equals(phone))
		{
			phone = "400-000-0000";
		}
		map.put("{phone}", phone);
		if (contenttitle != null)
		{
			// A missing or empty title counts as a failed load: the placeholders are blanked, a
			// toast is shown and the activity finishes, but the template is still rendered below.
			if (!contenttitle.equals(""))
			{
				// Title, time and editor are HTML-escaped; content is inserted as-is, so it may
				// carry its own markup.
				map.put("{title}", TextUtils.htmlEncode(contenttitle));
				map.put("{time}", TextUtils.htmlEncode(contenttime));
				map.put("{editor}", TextUtils.htmlEncode(contenteditor));
				map.put("{content}", content);
				dianping_id = SETJSON.DianpingId;
			}
			else
			{
				map.put("{title}", "");
				map.put("{time}", "");
				map.put("{editor}", "");
				map.put("{content}", "");
				ToastUtil.showToast(ThisActivity, "数据加载失败");
				finish();
			}
		}
		else
		{
			map.put("{title}", "");
			map.put("{time}", "");
			map.put("{editor}", "");
			map.put("{content}", "");
			ToastUtil.showToast(ThisActivity, "数据加载失败");
			finish();
		}

		String HtmlOrg = null;
		try
		{
			HtmlOrg = AppUtility.inputStreamToString(getAssets().open(
					"skin/article.html"));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// 替换模板指令
		Set<String> keySet = map.keySet();
		Iterator<String> iter = keySet.iterator();
		// Each placeholder such as {title} is replaced everywhere it appears in the template text.
		while (iter.hasNext())
		{
			String key = iter.next();
			String value = map.get(key);
			HtmlOrg = HtmlOrg.replace(key, value);
		}
		wv.loadDataWithBaseURL("", HtmlOrg, "text/html", "utf-8", null);
	}

	public void JSONORSTRING()
	{
		// Any non-empty favourite flag from the reply counts as favourited.
		Is_fav = SETJSON.contentis_fav.equals("") ? false : true;

		// With no zhicheng value the time is formatted and the username is shown as editor;
		// otherwise the time is blank and zhicheng takes the editor slot.
		if (SETJSON.zhicheng == null)
		{
			contenttitle = SETJSON.contentTitle;
			contenttime = AppUtility.getStrTime(SETJSON.contentTime);
			contenteditor = SETJSON.contentUsername;
			content = SETJSON.content;
		}
		else
		{
			content = SETJSON.content;
			contenttitle = SETJSON.contentTitle;
			contenttime = "";
			contenteditor = SETJSON.zhicheng;
			content = SETJSON.content;
		}
		Ini();
	}

	@Override
	public void UIRefresh(HttpRequestInfo request)
	{

		if (request.getId() != 256)
		{
			AppUtility.DialogClose();
			if (mydialog != null)
			{
				// The dialog is cancelled only while the activity is alive, to avoid touching a
				// window that is being torn down.
				if (mydialog.isShowing() && ThisActivity != null
						&& !ThisActivity.isFinishing())
				{
					mydialog.cancel();
				}
			}
		}

		if (request.isOpStatus())
		{
			try
			{
				SETJSON.JSONResolve(ThisActivity, request);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// A parse failure on a live reply stops here, and the page is not rendered.
				return;
			}

			if (request.getId() == 5)
			{
				JSONORSTRING();
			}
			else if (request.getId() == 105)
			{
				if (SETJSON.IsSaveOK && SETJSON.StrMsg.equals(""))
				{
				}

			}
		}
		else
		{

			// The stored copy is looked up under the string form of the URL's hashCode, the same
			// key used for the lookup below.
			if (AppUtility.GetJson(
					this,
					(ArticleUrl + AppUtility.NTEPARAMETER(ThisActivity))
							.hashCode() + "").equals(""))
			{
				// With no stored copy, the failure is passed to NETWORKJudge together with the
				// request details for id 5.
				AppUtility.NETWORKJudge(
						request,
						ArticleUrl + AppUtility.NTEPARAMETER(ThisActivity),
						5, LoadDataHandler,
						ThisActivity, false, true, ThisActivity);
			}
			else
			{
				request.setoData(AppUtility.GetJson(
						ThisActivity,
						(ArticleUrl + AppUtility.NTEPARAMETER(ThisActivity))
								.hashCode() + ""));
				// The stored copy is turned into a successful id 5 reply so the normal parse and
				// render path can be reused.
				request.setId(5);
				request.setOpStatus(true);
				request.setUrl(ArticleUrl
						+ AppUtility.NTEPARAMETER(ThisActivity));

				try
				{
					SETJSON.JSONResolve(ThisActivity, request);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				JSONORSTRING();
			}

		}
	}

}
