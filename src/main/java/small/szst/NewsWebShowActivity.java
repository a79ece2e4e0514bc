/*
 * Shows an article in a WebView by requesting its JSON each time the activity resumes, parsing it
 * into the shared static fields of SETJSON, and filling an HTML template from the assets with the
 * parsed values. Results come back to UIRefresh through HandlerCustom, which acts on the request
 * id: id 5 leads to JSONORSTRING, which copies SETJSON fields into this activity and calls Ini to
 * render the page. When a request fails, a cached JSON string keyed by the hash of the request URL
 * is parsed instead; if there is none, AppUtility.NETWORKJudge takes the request. The bottom
 * buttons add or remove a favourite, open the share panel, or start DianpingActivity with the
 * comment id.
 */
package small.szst;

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

//评论的页面布局
public class NewsWebShowActivity extends BaseActivity implements HandlerCallback,View.OnClickListener {
	/**
	 * Passed to every request so that each result comes back to UIRefresh on this activity.
	 */
	private HandlerCustom LoadDataHandler;
	private String Tag = "WebShowActivity";
	WebView wv;
	/**
	 * Filled from the "Title" extra; it sets the header, and for two specific titles it hides the
	 * bottom bar and removes the time/editor line from the template.
	 */
	String SS;  //接受标题
	String Title;
	String ArticleUrl;
	String ArticleId;
	ImageButton Collect,Share,btn_Comment;
	/**
	 * Local favourite state: set from SETJSON.contentis_fav, where a non-empty value means
	 * favourited, and flipped by the collect button.
	 */
	boolean Is_fav;
	String is_fav;
	private Map<String, String> map;
	private NewsWebShowActivity ThisActivity;
	Dialog mydialog;
	int i;
	/** 话题讨论*/
	private String dianping_id;
	private TextView txtdianpingcount;
	private TextView txtsharecount;
	private String clientID;

	/**
	 * Copied from SETJSON by JSONORSTRING and substituted into the template by Ini.
	 */
	String contenttitle, content,contenttime,contenteditor;

	private UMShare um;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(AppUtility.mypDialog!=null)
			AppUtility.mypDialog.dismiss();
		if (mydialog != null && mydialog.isShowing())
			mydialog.dismiss();
		mydialog = null;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webshow_comment);

		ThisActivity = this;
		InitProperty();

		Utility.Titleini(ThisActivity,101009, SS);
		ImageView editor = (ImageView) findViewById(R.id.Imgbtn_titleMenu);
		editor.setImageResource(R.drawable.base_shape_white);
		editor.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Shares only after a parsed response has set SETJSON.shareobj; before that, a tap
				// does nothing.
				if(SETJSON.shareobj!=null)
					Share(SETJSON.shareobj);
			}
		});

		LoadDataHandler = new HandlerCustom(this);


        // Same two titles that Ini checks; these pages hide the collect, share and comment bar.
        if (SS!=null && (SS.equals("关于我们") || SS.equals("优惠劵使用规则"))) {
            ((LinearLayout) findViewById(R.id.NewsWebShow_botton)).setVisibility(View.GONE);
        }
	}


	@Override
	protected void onResume() {
		super.onResume();
		AppUtility
				.RequestNetWorkData(
						ArticleUrl+ AppUtility.NTEPARAMETER(ThisActivity), 5, LoadDataHandler, ThisActivity, true,false);
	}

	/**
	 * With a null object only a toast is shown; otherwise a UMShare panel opens at the bottom of
	 * the decor view, and its empty callbacks ignore the outcome.
	 */
	private void Share(ShareObj obj) {
		if(obj==null){
			ToastUtil.showToast(ThisActivity, "暂无可分享内容！");
		}else{
			um=new UMShare(ThisActivity,obj, new UMShare.EndShare() {
				@Override
				public void ShareSuccess() {
				}

				@Override
				public void ShareFail() {

				}
			});
			um.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Posts share_id and media_id as a form string under request id 131; in UIRefresh the result
	 * is only passed to JSONResolve.
	 */
	private void addShowCount(String share_id,String media_id) {
		MyDialog();
		MyTask mTask = new MyTask();
		String strpost="&dosubmit=1&share_id="+share_id+"&media_id="+media_id;
		mTask.SetPostData(strpost);
		mTask.request.setId(131);

		String Url="https://app.news-service.example/?m=app&c=share&a=init"+ AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler,this);
	}
	private void GetPrizeList(){
		String NTEWORKIMG = "https://app.news-service.example/?m=app&c=shake&a=me&deviceid=" + AppUtility.NTEPARAMETER(ThisActivity) ;

		AppUtility.RequestNetWorkData(NTEWORKIMG, 112, LoadDataHandler, ThisActivity, true, true);
	}
	@SuppressLint("NewApi")
	public void InitProperty() {
		Intent intent = this.getIntent();
		// With no extras the activity finishes, but finish only schedules closing, so the view
		// setup below still runs.
		Bundle bunde = intent.getExtras();
		if (bunde!=null) {
			SS = bunde.getString("Title");
			Title=bunde.getString("ArticleTitle");
			ArticleUrl=bunde.getString("ArticleUrl");
			ArticleId=bunde.getString("ArticleId");
		} else {
			finish();
		}
		wv = (WebView) findViewById(R.id.webView2);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.setBackgroundColor(0); // 设置背景色
		wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setUseWideViewPort(true);// 适应分辨率
		wv.setScrollBarStyle(17);

		WebSettings webSettings = wv.getSettings();	//获取webview属性
		// Cached resources are used even if stale; the network is used only when nothing is
		// cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		/** 添加文章评论*/
		txtdianpingcount = (TextView) findViewById(R.id.txtdianpingcount);
		txtsharecount = (TextView) findViewById(R.id.txtsharecount);

		Collect=(ImageButton) this.findViewById(R.id.btn_Collect);
		Share=(ImageButton) this.findViewById(R.id.btn_Share);
		btn_Comment=(ImageButton) this.findViewById(R.id.btn_Comment);
		btn_Comment.setOnClickListener(this);  //话题讨论
		Collect.setOnClickListener(this);
		Share.setOnClickListener(this);
	}
	/**
	 * Builds a placeholder-to-value map and replaces each key in the template, e.g.
	 * "<h1>{title}</h1>" with contenttitle "News" becomes "<h1>News</h1>".
	 */
	private void Ini() {
		map = new HashMap<String, String>();
		if(SS!=null){
			if(contenttitle!=null){

				if(SS.equals("关于我们") || SS.equals("优惠劵使用规则"))
				{
					// For these two titles, the whole time/editor div is used as a key and mapped
					// to an empty string, which removes that line from the page.
					map.put("<div class=\"article-info\"><time>{time}</time>&nbsp;&nbsp;&nbsp;&nbsp;{editor}</div>", "");
				}
				else
				{
					map.put("{time}", contenttime);
					map.put("{editor}", contenteditor);
				}


				map.put("{title}", contenttitle);
				map.put("{content}", content);

				String phone = AppUtility.GetJson(this, "PHONE");
				// An empty stored PHONE value falls back to the default number.
				if("".equals(phone))
				{
					phone = "400-000-0000";
				}

				map.put("{phone}", phone);
			}else{
				map.put("{title}", "");
				map.put("{time}", "");
				map.put("{editor}", "");
				map.put("{content}", "");
				ToastUtil.showToast(ThisActivity,"网络不给力啊");
				this.finish();
			}

			String url = null;
			try {
				url = AppUtility.inputStreamToString(this.getAssets().open("skin/article.html"));
			} catch (IOException e) {
				ToastUtil.showToast(ThisActivity,"文件开启错误");
				this.finish();
				e.printStackTrace();
			}

			// 用文章内容替换模板中的占位符
			Iterator<String> iter = map.keySet().iterator();
			while (iter.hasNext()) {
				if(iter!=null){
					String key =iter.next();
					String value = map.get(key);
					url=url.replace(key, value);
				}
			}
			wv.loadDataWithBaseURL("", url, "text/html", "utf-8", null);

			// The icon reflects favourite state only when contentis_fav is set: non-empty gives
			// the filled icon.
			if (SETJSON.contentis_fav!=null){
				if(!SETJSON.contentis_fav.equals("")){
					Collect.setImageResource(R.drawable.pic_webshow_button_1_2);
				}else{
					Collect.setImageResource(R.drawable.pic_webshow_button_1_1);
				}
			}
		}
	}

	/**
	 * When SETJSON.zhicheng is null, the time is formatted, the username fills the editor slot,
	 * and the comment id and counts are shown; otherwise zhicheng fills the editor slot, the time
	 * is empty, and the counts and dianping_id are left unchanged.
	 */
	public void JSONORSTRING() {

		// Relies on contentis_fav being non-null once a response has been parsed.
		Is_fav = SETJSON.contentis_fav.equals("")? false:true;


		if(SETJSON.zhicheng == null) { //话题讨论
			contenttitle = SETJSON.contentTitle;
			contenttime = AppUtility.getStrTime(SETJSON.contentTime);
			contenteditor = SETJSON.contentUsername;
			content = SETJSON.content;
			dianping_id = SETJSON.DianpingId;
			txtdianpingcount.setText(SETJSON.DianpingNumber+"");
			txtsharecount.setText(SETJSON.ShareCount+"");
		}else{
			contenttitle = SETJSON.contentTitle;
			contenttime = "";
			contenteditor = SETJSON.zhicheng;
			content = SETJSON.content;
		}

		Ini();
	}
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Requests with id 256 leave the dialogs open; all others close the shared dialog and
		// close the activity's own dialog only while the activity is not finishing.
		if(request.getId()!=256)
		{
			AppUtility.DialogClose();
			if (mydialog != null && mydialog.isShowing() && ThisActivity != null
					&& !ThisActivity.isFinishing())
				mydialog.cancel();
		}
		if (request.isOpStatus()) {
			try {
				// Parse exceptions are printed and swallowed; an id 5 result still renders from
				// whatever SETJSON holds.
				SETJSON.JSONResolve(this, request);

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() == 5) {
				JSONORSTRING();
			}
			if (request.getId() == 105) {
				if(SETJSON.IsSaveOK)
					if(SETJSON.StrMsg.equals("")){
					}
			}
		} else {
			// The cache key is the decimal string of the full URL's hashCode, e.g. a hash of
			// -12345 gives the key "-12345"; stored JSON is then parsed as a successful id 5
			// response.
			if(!AppUtility.GetJson(ThisActivity, ""+(ArticleUrl+AppUtility.NTEPARAMETER(ThisActivity)).hashCode()).equals("")){
				request.setoData(AppUtility.GetJson(ThisActivity, ""+(ArticleUrl+AppUtility.NTEPARAMETER(ThisActivity)).hashCode()));
				request.setId(5);
				request.setOpStatus(true);
				request.setUrl(ArticleUrl+AppUtility.NTEPARAMETER(ThisActivity));
				try {
					SETJSON.JSONResolve(this, request);
				} catch (Exception e) {
					e.printStackTrace();
				}
				JSONORSTRING();
			}else{
				AppUtility.NETWORKJudge(request,
						ArticleUrl+AppUtility.NTEPARAMETER(ThisActivity), 5, LoadDataHandler, ThisActivity, false,true,
						ThisActivity);
			}
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.btn_Collect:
				// The icon and Is_fav change right away, before the server answers request 105.
				if(!Is_fav){
					AddCollection(contenttitle,ArticleUrl);
					Collect.setImageResource(R.drawable.pic_webshow_button_1_2);
					Is_fav=true;
				}else{
					// Removal needs the favourite id held in contentis_fav; when it is empty, the
					// tap has no effect.
					if(!SETJSON.contentis_fav.equals("")){
						RemoveCollection(SETJSON.contentis_fav);
						Collect.setImageResource(R.drawable.pic_webshow_button_1_1);
						Is_fav=false;
					}
				}
				break;
			case R.id.btn_Share:
				Share(SETJSON.shareobj);
				break;
			case R.id.btn_Comment:{
				intent = new Intent();
				intent.setClass(ThisActivity,DianpingActivity.class);
				Bundle data = new Bundle();
				// Carries dianping_id under the key "hospitalid"; it stays null until JSONORSTRING
				// has run with zhicheng null.
				data.putString("hospitalid",dianping_id);
				intent.putExtras(data);
				startActivity(intent);
			}
			break;
		}
	}
	/**
	 * Posts the title and URL as form fields under request id 105; UIRefresh parses the reply, but
	 * its 105 branch takes no further action.
	 */
	private void AddCollection(String strtitle,String strurl) {
		MyDialog();
		MyTask mTask = new MyTask();
		Map<String, String> map = new HashMap<String, String>();
		map.put("dosubmit", "1");
		map.put("title", strtitle);
		map.put("url", strurl);
		mTask.SetPostData(map);
		mTask.request.setId(105);

		String Url="https://app.news-service.example/?m=app&c=user&a=fav&deviceid="+ AppUtility.NTEPARAMETER(ThisActivity);
		mTask.request.setUrl(Url);

		mTask.execute(Url, LoadDataHandler,ThisActivity);
	}
	/**
	 * Uses the same endpoint as AddCollection, adding ac=del and the ids of the favourites to
	 * remove.
	 */
	private void RemoveCollection(String strids) {
		MyDialog();
		MyTask mTask = new MyTask();
		Map<String, String> map = new HashMap<String, String>();
		map.put("dosubmit", "1");
		map.put("ac", "del");
		map.put("ids", strids);
		mTask.SetPostData(map);
		mTask.request.setId(105);

		String Url="https://app.news-service.example/?m=app&c=user&a=fav&deviceid="+ AppUtility.NTEPARAMETER(ThisActivity);
		mTask.request.setUrl(Url);

		mTask.execute(Url, LoadDataHandler,ThisActivity);
	}
	/**
	 * Creates the loading dialog once and shows it only if hidden; UIRefresh closes it when a
	 * reply arrives.
	 */
	private void MyDialog() {
		if (mydialog == null)// 初始化转运转加载框
			mydialog = AppUtility.createLoadingDialog(ThisActivity);
		if (!mydialog.isShowing())// 判断是否在显示
			mydialog.show();
	}
}
