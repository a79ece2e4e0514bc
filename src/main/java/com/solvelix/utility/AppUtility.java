/*
 * Static helpers for an Android app: starting network requests through MyTask with one shared
 * loading dialog and one shared network-error dialog, checking connectivity, building the device
 * and locale query fragment, wrapping JSON results, saving bitmaps and files, assembling multipart
 * forms, and scaling sizes to the screen. NetWork replaces the loading dialog in mypDialog and
 * records its request in requestinfo. DialogClose later cancels that dialog and, if requestinfo
 * reports success, dismisses error404. Loginerror builds error404 once and retries through
 * RequestNetWorkData. Because these dialogs and the last task live in static fields, every caller
 * shares them.
 */
package com.solvelix.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvelix.Json.JsonParserToObject;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.PartDataInfo;
import com.solvelix.bean.WebData_formal;
import com.solvelix.koreacosmetic.Activity.UpgradeService;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.WebDataException;
import com.solvelix.zrmnsq.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class AppUtility {
	static Boolean IsNONETWORK = false;
	private static View view;
	private static View Sortview;
	/**
	 * Single loading dialog shared by all requests; NetWork replaces it on each call that asks for
	 * a dialog, and DialogClose cancels it.
	 */
	public static Dialog mypDialog;
	/**
	 * Task most recently started by NetWork; AddComment uses its own local task, so this field
	 * never points at a comment post.
	 */
	static MyTask mTask;
	private static int flag = 0;
	private static Handler mHandler = new Handler();
	private static long timeout = 10000;
	static Timer timer;
	/**
	 * Network-error dialog created once by Loginerror and reused while non-null; it is reset to
	 * null by its back image, or by DialogClose after a successful request.
	 */
	public static Dialog error404;
	private final int hardCachedSize=8 * 1024 * 1024;
	private double latitude = 0.0f;
	private double longitude = 0.0f;
	/**
	 * RATIO and the two offsets are written by RATIOSize: the scale against a 540x960 design and
	 * the pixel margins that center the scaled design.
	 */
	public static float RATIO;
	public static int OFFSET_LEFT;
	public static int OFFSET_TOP;
	/**
	 * Rating picked in the comment dialog; createDialog resets it to 5, the rating listener
	 * updates it, and submit sends it as text.
	 */
	static float star = 0.0f;
	
	
	/**
	 * Because Debug is a constant true, every call logs at verbose level; a null message is logged
	 * as the text "null".
	 */
	public static void ShowLog(String Tag,String Msg)
	{
		boolean Debug = true;
		if(Msg==null)
			Msg="null";
		if(Debug)
			Log.v(Tag, Msg);
	}
	
	
	public static String GetLocalSqlitePath(Context context)
	{
		// The path ends in a slash so a database file name can be appended directly.
		String DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		return DB_PATH;
	}

	/**
	 * Works only when external storage is mounted, and mkdir creates a single level, so the parent
	 * must already exist. Returns true when dir already existed or was just created; when storage
	 * is unmounted it logs, shows a toast and returns false.
	 */
	public static boolean createDir(Context con, String dir) {
		boolean res = false;
		String state = android.os.Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			try {
				throw new IOException("SD Card is not mounted,It is  " + state + ".");
			} catch (IOException e) {
				e.printStackTrace();
				ToastUtil.showToast(con, "请检查您的SD卡是否正确插入");
				return false;
			}
		} else {
			File dirFile = new File(dir);
			if (dirFile.exists()) {
				res = true;
			} else {
				res = dirFile.mkdir();
			}
		}

		return res;
	}

	// 返回当前是否有网
		public static  boolean IsNetWorkAvailable(Context context) {
			// Any active network counts whatever its type, unlike isNetworkAvailable, which
			// accepts only Wi-Fi or mobile.
			boolean b = false;
			ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
			NetworkInfo info = cManager.getActiveNetworkInfo();
			if (info == null){
				return b;
			}
			return true;    
		}
	
	/**
	 * When isdialog is set and a context is given, it cancels any showing loading dialog and shows
	 * a fresh one, ignoring exceptions so a dialog failure cannot stop the request. It then runs a
	 * MyTask carrying an HttpRequestInfo with url and id num, and the task delivers its result to
	 * LoadDataHandler.
	 */
	public static void NetWork(String url, int num, HandlerCustom LoadDataHandler, Context con, boolean isdialog) {
		if (isdialog && con != null) {
			if (mypDialog != null) {
				if (mypDialog.isShowing()) {
					try {
						mypDialog.cancel();
					} catch (Exception e) {
					}
				}
			}
			mypDialog = AppUtility.createLoadingDialog(con);
			if (mypDialog != null)
				if (!mypDialog.isShowing()) {
					try {
						mypDialog.show();
					} catch (Exception e) {
					}
				}
		}
		if (url != null) {
			mTask = new MyTask();
			final String Url = url;
			final HttpRequestInfo request = new HttpRequestInfo();
			// Kept statically so DialogClose can read this request's op status once it completes.
			requestinfo = request;
			request.setUrl(Url);
			request.setId(num);
			request.getoData();
			mTask.setRequest(request);

			mTask.execute(Url, LoadDataHandler, con);
		}
		// This check runs right after the task starts, not after its response, so a showing error
		// page is closed whenever a Wi-Fi or mobile network is up.
		if (AppUtility.isNetworkAvailable(con)) {
			if (error404 != null) {
				if (error404.isShowing()) {
					error404.cancel();
				}
			}
		}
	}

	public static void DialogClose(){
		// Everything sits in one try, so if mypDialog or timer is null, the remaining steps are
		// skipped silently.
		try {
			if (mypDialog.isShowing()) {
				mypDialog.cancel();
				timer.cancel();
				timer.purge();
			}
			if(requestinfo!=null){
				if(requestinfo.isOpStatus()){
					if(error404!=null){
						if (error404.isShowing()) {
							error404.cancel();
							error404 = null;
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
	public static void RequestNetWorkData(String url, int num, HandlerCustom LoadDataHandler, Context con, boolean isdialog, boolean isAvailable) {
		// A non-Activity context throws ClassCastException here; a null context skips the request.
		Activity connnnn = (Activity) con;
		if (connnnn != null) {
			NetWork(url, num, LoadDataHandler, con, isdialog);
		}
	}

	private static Activity connnnn;
	/**
	 * Last request built by NetWork; DialogClose reads it.
	 */
	private static HttpRequestInfo requestinfo;

	public static void CancelNetWork() {
		if (mTask != null) {
			// Passing true allows a running task to be interrupted; only the task from the latest
			// NetWork call is affected.
			mTask.cancel(true);
		}
	}

	/**
	 * 转化为object
	 * 
	 * @param getoData
	 * @return
	 */
	public static <T> WebData_formal<PartDataInfo<T>> JsonToObject(String getoData) {
		WebData_formal<PartDataInfo<T>> oWebData = null;
		JsonParserToObject parser = new JsonParserToObject(getoData);
		// A parse failure becomes a WebData_formal with status "no" and a message looked up from
		// the exception's op code, so callers check the status instead of catching.
		try {
			oWebData = parser.GetObjectWebDataCommon(3);
		} catch (WebDataException e) {
			oWebData = new WebData_formal<PartDataInfo<T>>();
			oWebData.setStatus("no");
			oWebData.setMsg(ConstantCustom.GetMsgByCode(e.getOpCode()));
		}

		return oWebData;

	}

	/**
	 * 加载框
	 * 
	 * @param context
	 * @return
	 */
	public static Dialog createLoadingDialog(Context context) {
		// Only the dialog_view child becomes the content, sized to fill; the dialog is returned
		// unshown so NetWork decides when to show it.
		View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		final TextView loadingText = (TextView) v.findViewById(R.id.tipTextView);

		Dialog loadingDialog = new Dialog(context, R.style.custom_dialog);
		loadingDialog.setCancelable(true);// 可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;
	}

	/**
	 * 显示网络异常页面
	 */
	public static void Loginerror(final String url, final int num, final HandlerCustom LoadDataHandler, final Context con, final boolean isdialog,
			final boolean isAvailable) {
		// An existing error404 is only reshown, so the retry parameters captured when it was first
		// built stay in effect for later calls. Otherwise a dialog is built: tapping its body
		// retries through RequestNetWorkData, and its back image finishes the Activity and drops
		// the dialog. Every exception is ignored.
		try {
			if (error404 != null) {
				if (!error404.isShowing()) {
					error404.show();
				}
			} else {
				error404 = new Dialog(con, R.style.net404);
				error404.setContentView(R.layout.net404);
				Window window = error404.getWindow();

				// Not cancellable, so the user leaves only by retrying or by the back image.
				error404.setCancelable(false);
				LinearLayout net404 = (LinearLayout) window.findViewById(R.id.net404);
				TextView dd = (TextView) net404.findViewById(R.id.base_nocontent_text);
				dd.setVisibility(View.GONE);
				net404.findViewById(R.id.base_nocontent_text_one).setVisibility(View.VISIBLE);
				net404.findViewById(R.id.base_nocontent_text_two).setVisibility(View.VISIBLE);
				net404.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppUtility.RequestNetWorkData(url, num, LoadDataHandler, con, isdialog, isAvailable);
					}

				});
				ImageView back = (ImageView) window.findViewById(R.id.back_404);
				back.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						((Activity) con).finish();
						error404.cancel();
						error404 = null;

					}
				});
				// Shown only while this app's activity is on top, so the error page does not
				// appear over another app.
				if (isRunningForeground(con)) {
					error404.show();
				}

			}
		} catch (Exception e) {
		}

	}

	private static boolean isRunningForeground(Context context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Reads only the top task; if the list is empty, get(0) throws, and Loginerror's catch
		// absorbs that.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if(!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName()))
			return true;
		return false;
		
	}
	
	/**
	 * 版本更新
	 */
	public static void Versionerror(final Context context, String message,final String url) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog_error, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialogerror_view);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextViewerror);
		// Literal backslash-n sequences in the server message become real line breaks.
		String strtemp=message.replace("\\n", "\n");
		tipTextView.setText(strtemp);
		final Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setCancelable(true);// 可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		View bg = (View) v.findViewById(R.id.dialogerror_bg);
		Utility.SetDrawableBgColor(context, bg, R.color.white, R.color.white);
		Button LoginErrorYes = (Button) v.findViewById(R.id.btn_LoingErroryes);
		Utility.SetDrawableBgColor(context, LoginErrorYes, R.color.service_title_pink, R.color.service_title_pink);
		Button LoginErrorNo = (Button) v.findViewById(R.id.btn_LoingErrorno);
		Utility.SetDrawableBgColor(context, LoginErrorNo, R.color.gary_11, R.color.gary_11);
		ImageView img_error = (ImageView) v.findViewById(R.id.img_error);
		img_error.setImageResource(R.drawable.msg_state_fail_resend);
		LoginErrorYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The URL reaches UpgradeService through its static field, so it must be set
				// before the service starts.
				UpgradeService.strUrl = url;
				// setPackage makes the action intent explicit to this app, which newer Android
				// versions require for startService.
				intent.setAction("com.solvelix.koreacosmetic.Activity.UpgradeService").setPackage(context.getPackageName());
				context.startService(intent);
				loadingDialog.cancel();
			}
		});
		LoginErrorNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingDialog.cancel();
			}
		});
		loadingDialog.show();

	}

	

	/**
	 * 网络异常
	 * 
	 * @param re
	 */
	public static void NETWORKJudge(HttpRequestInfo re, String url, int num, HandlerCustom LoadDataHandler, Context con, boolean isdialog, boolean isAvailable,
			Activity act) {
		// Without the error-page flag, only a toast appears. For the message tied to code 10, the
		// page is shown with no loading dialog on retry, except for request id 291. Any other
		// error shows a toast and the page, with a loading dialog on retry.
		if (!re.isShow404()) {
			ToastUtil.showToast(con, "网络异常！");
		} else {
			if (re.getErrorMsg() == ConstantCustom.GetMsgByCode(10)) {// 假如是登陆异常
				if (num != 291) {
					Loginerror(url, num, LoadDataHandler, con, false, isAvailable);
				}
			} else {
				ToastUtil.showToast(con, "网络异常！");
				Loginerror(url, num, LoadDataHandler, con, true, isAvailable);
			}
		}
	}

	public static boolean isSDK_GT_E_4() {
		int SDK_COMPARE = 15;
		String SDK_VERSION = android.os.Build.VERSION.SDK;
		// The legacy string SDK field is parsed to an int, and the result is true for 15 or
		// higher.
		int nSDK_VERSION = StringUtils.toInt(SDK_VERSION);
		return (SDK_COMPARE <= nSDK_VERSION);

	}

	
	public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        // Only Wi-Fi or mobile count; an active network of another type, such as ethernet, gives
        // false.
        return info != null && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE);
    }
	public static String HardwareID() {
		// Gives 15 characters: "35" followed by the last digit of the length of each of 13 build
		// fields. For example, a MODEL of length 12 contributes 2. Devices whose field lengths
		// match get the same string.
		String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
				+ (Build.HOST.length() % 10) + (Build.ID.length() % 10)
				+ (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
				+ (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
				+ (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
		return m_szDevIDShort;
	}

	public static String WifiMac(Context con) {
		WifiManager wifiMgr = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);

		// Returns null when the Wi-Fi service or its connection info is missing.
		WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
		String macAddress = null;
		if (null != info) {
			macAddress = info.getMacAddress();

		}
		return macAddress;

	}
	
	/**
	 * TheSaveJson/TheGetJson and SaveJson/GetJson forward to the same SharedPreferencesOperations
	 * calls with the same key, so either pair reads what the other wrote.
	 */
	public static void TheSaveJson(String strJson,Context ct,String JsonName)
	{
		SharedPreferencesOperations.SaveIni(JsonName, strJson, ct);
	}
	
	public static String TheGetJson(Context ct,String JsonName)
	{
		return SharedPreferencesOperations.GetIni(ct, JsonName);		
	}
	
	public static void SaveJson(String strJson,Context ct,String JsonName)
	{
		SharedPreferencesOperations.SaveIni(JsonName, strJson, ct);
	}
	
	public static String GetJson(Context ct,String JsonName)
	{
		return SharedPreferencesOperations.GetIni(ct, JsonName);		
	}
	
	
	/**
	 * Builds a query fragment starting with '&', so it is appended after existing parameters. It
	 * holds the stored "onlyone" device id, os=2, the app version and the app name, then the OS
	 * release, the stored longitude and latitude (unencoded), the URL-encoded locale, and the
	 * brand joined to the model.
	 */
	public static String NTEPARAMETER(Context con) {
		String strUpdate = "";
		strUpdate += "&os_v=" + android.os.Build.VERSION.RELEASE;// 手机版本
		strUpdate += "&j=" + TheGetJson(con, "Longitude");// 经度
		strUpdate += "&w=" + TheGetJson(con, "latitude");// 纬度
		String language = Locale.getDefault().getLanguage();
		try {
			// Locale.toString gives forms like en_US; encoding keeps any extension parts URL-safe.
			strUpdate += "&lang=" + URLEncoder.encode(Locale.getDefault().toString(), "UTF-8");// 语言
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {

			strUpdate += "&devicename=" + URLEncoder.encode(Build.BRAND + Build.MODEL, "UTF-8");// 设备名
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (!GetJson(con, "UniquelyIdentifies").equals("")) {
			
			return "&deviceid=" + GetJson(con, "onlyone") + "&os=2" + "&v=" + AboutApplication.getLocalAppVersion(con) + "&name=zrmnsq"
					+ strUpdate;
		} else {
			return "&deviceid=" + GetJson(con, "onlyone") + "&os=2" + "&v=" + AboutApplication.getLocalAppVersion(con) + "&name=zrmnsq"
					+ strUpdate;
		}

	}

	/**
	 * Copies each item's "url" value in order, keeping positions aligned with items; an item
	 * without a "url" entry makes equals throw.
	 */
	public static ArrayList<String> RidoUrl(ArrayList<HashMap<String, String>> items) {
		ArrayList<String> str_url = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			String urll = items.get(i).get("url");
			if (urll.equals("")) {
				str_url.add("");
			} else {
				str_url.add(urll);
			}
		}
		return str_url;
	}
	// 按UTF-8读出整个流，出错时返回空串
	public static String inputStreamToString(final InputStream inputStream)
		{
			String result = "";
			try
			{
				// Bytes are collected first and decoded once at the end, so a multibyte UTF-8
				// character split across two 1024-byte reads is not corrupted.
				final byte[] buffer = new byte[1024];
				// A null stream skips reading and returns "".
				if (inputStream != null)
				{
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					while (true)
					{
						final int l = inputStream.read(buffer, 0, 1024);
						if (l == -1)
						{
							break;
						}
						baos.write(buffer, 0, l);
					}
					result = baos.toString("utf-8");
				}
			}
			catch (final Exception e)
			{
				e.printStackTrace();
				System.out.print("Exception: " + e);
				result = "";
			}
			return result;
		}
		public static String getStrTime(String cc_time) {  
	       String re_StrTime=""; 
	        if(cc_time==null)
	        	return re_StrTime;
	        if(cc_time.equals(""))
	        	return re_StrTime;
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");  
	        // cc_time is seconds since the epoch and is multiplied by 1000 for Date; for example,
	        // "86400" is one day after the epoch, formatted in the device time zone. Non-numeric
	        // text throws NumberFormatException.
	        long lcc_time = Long.valueOf(cc_time);  
	        re_StrTime = sdf.format(new Date(lcc_time*1000L));  
	        return re_StrTime;  
	    } 
		/**
		 * Classifies a URL by substring. Because the tests use lastIndexOf > 0, a match at index 0
		 * is ignored. A hospital URL gives 0 with a=show_doctor and 5 with a=show; for example,
		 * "?m=app&c=hospital&a=show&id=3" gives 5. An ask-show URL gives 6, "c=&a=show" gives 7,
		 * and anything else gives 0. a=show_doctor is tested first because it contains a=show.
		 */
		public static int Newaaa(String url){
			String text=url;
			if(text.lastIndexOf("c=hospital")>0){
				if(text.lastIndexOf("a=show_doctor")>0){
					return 0;
				}else if(text.lastIndexOf("a=show")>0){
					return 5;
				}
			}else if(text.lastIndexOf("m=app&c=ask&a=show")>0){
				return 6;
			}else if(text.lastIndexOf("c=&a=show")>0){
				return 7;
			}
				return 0;
		}
		/**
		 * Builds a comment dialog at the bottom-left, as wide as the screen, with whole-step
		 * ratings. Submit ignores empty text and rejects trimmed text longer than 499 characters
		 * with a toast. Otherwise it posts the comment, closes the dialog and reloads url as
		 * request Num.
		 */
		public static Dialog createDialog(final Context context,int style,final String id,final HandlerCustom LoadDataHandler,final String url,final int Num) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout dialogView = (LinearLayout) inflater.inflate(
					R.layout.activity_comment, null);
			final Dialog customDialog = new Dialog(context, style);
			star = 5.0f;
			final EditText edit = (EditText) dialogView.findViewById(R.id.comment_ed);
			final Button submit = (Button) dialogView.findViewById(R.id.comment_btn);
			RatingBar ratingbar = (RatingBar) dialogView.findViewById(R.id.ratingbar);
			ratingbar.setStepSize(1.0f);
			ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,
						boolean fromUser) {
					star = ratingBar.getRating();
				}
			});
			
			submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String name = edit.getText().toString();
					if(name.equals("")){
						
					}else{
						if(name.trim().length()>499){
							ToastUtil.showToast(context, "评论应在500字以内~");
						}else{
							// star is static, so whatever rating was set last is sent; the reload
							// below starts without waiting for the post's result.
							AddComment(id, name, star+"", context, LoadDataHandler);
							customDialog.cancel();
							RequestNetWorkData(url, Num, LoadDataHandler, context, true, false);
						}
					}
				}
			});
			WindowManager.LayoutParams localLayoutParams = customDialog
					.getWindow().getAttributes();
			localLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
			localLayoutParams.x = 0;// 设置对话框位置
			localLayoutParams.y = 0;// 设置对话框位置
			// The context must be an Activity for this cast.
			int screenWidth = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth();
			dialogView.setMinimumWidth(screenWidth + 0);// 设置宽度
			// Applies the bottom-left gravity and zero offsets to the dialog window.
			customDialog.onWindowAttributesChanged(localLayoutParams);
			customDialog.getWindow().setSoftInputMode(18);
			customDialog.setCanceledOnTouchOutside(false);// 外部点击无效
			customDialog.setCancelable(true);
			// This later call overrides the earlier false, so a touch outside does cancel the
			// dialog.
			customDialog.setCanceledOnTouchOutside(true);
			customDialog.setContentView(dialogView);
			
			if (context instanceof Activity) {
				// 如果上下文不是一个activity 的上下文，对话框的创建需要传递Window ,
				// 如果Activity 已经结束了就不要再show了 不然会抛异常的
				Activity activity = (Activity) context;
				if (!activity.isFinishing()) {
					customDialog.show();
				}
			}
			return customDialog;
		}
		
		 private static void AddComment(String id, String content, String level,final Context con, final HandlerCustom LoadDataHandler) {
			 		// Posts id, content and level as form data with request id 101 to the fixed
			 		// URL plus the NTEPARAMETER fragment, and the reply goes to LoadDataHandler.
			 		// The task is local, so CancelNetWork cannot stop it.
			 		MyTask mTask = new MyTask();
				 	Map<String, String> map = new HashMap<String, String>();
					map.put("id", id);
					map.put("content", content);
					map.put("level", level);
					mTask.SetPostData(map);
					mTask.request.setId(101);
					String Url = "https://api.example/?m=app&c=dianping&a=init"+AppUtility.NTEPARAMETER(con); 
					mTask.request.setUrl(Url);
					mTask.execute(Url, LoadDataHandler, con);
		}
		
		/**
		 * 根据控件显示图片得到该图片的字节数组
		 * 
		 * @param iv
		 * 
		 * @return 图片的字节数组
		 */
		public static byte[] GetBytesByImageViewImage(ImageView iv) {
			// The drawable must be a BitmapDrawable, or the cast throws. The buffer is presized to
			// width*height*4, the raw ARGB size (a 100x50 image gives 20000 bytes), which the PNG
			// output rarely exceeds; PNG ignores the quality argument.
			BitmapDrawable mBitmapDrawable = (BitmapDrawable) iv.getDrawable();
			BitmapDrawable bd = mBitmapDrawable;
			Bitmap obmp = bd.getBitmap();
			iv.setDrawingCacheEnabled(true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream(obmp.getWidth() * obmp.getHeight() * 4);
			obmp.compress(Bitmap.CompressFormat.PNG, 100, baos);

			byte[] imagedata = baos.toByteArray();

			iv.setDrawingCacheEnabled(false);

			return imagedata;
		}

		/**
		 * 根据控件显示图片得到该图片的File
		 * 
		 * @param iv
		 * @param name
		 *            保存图片
		 * @return File 保存的图片文件
		 */
		public static File savaBitmapFileByImage(ImageView iv, String name) {

			// Writes the shown bitmap as PNG to name at the external storage root. If creating or
			// opening the file fails, the File is still returned, so its presence does not prove
			// it was written.
			BitmapDrawable mBitmapDrawable = (BitmapDrawable) iv.getDrawable();
			Bitmap bitmap = mBitmapDrawable.getBitmap();

			String filename = Environment.getExternalStorageDirectory().getPath() + "/" + name;
			File f = new File(filename);
			FileOutputStream fOut = null;
			try {
				f.createNewFile();

				fOut = new FileOutputStream(f);

			} catch (Exception e) {
				e.printStackTrace();
				return f;
			}
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			try {
				fOut.flush();
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return f;
		}

		/**
		 * 根据bitmap,保存成文件
		 * 
		 * @param bitmap
		 * @param name
		 * @return
		 */
		public static File GetBitmapfile(Bitmap bitmap, String name) {
			File f = null;
			// Keeps only the last path segment of name, so "a/b/c.jpg" becomes "c.jpg", stored
			// under hgzrt/pic on external storage.
			String filename = Environment.getExternalStorageDirectory().getPath() + "/hgzrt/pic/" + name.split("/")[name.split("/").length - 1];
			FileOutputStream fOut = null;
			// Creates the whole directory tree first. If a failure comes before f is assigned,
			// null is returned; a later failure returns the unwritten File.
			try {
				File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/hgzrt/pic/");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				f = new File("", filename);
				f.createNewFile();

				fOut = new FileOutputStream(f);

			} catch (Exception e) {
				e.printStackTrace();
				return f;
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			try {
				fOut.flush();
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return f;
		}

		/**
		 * 创建根缓存目录
		 */
		public static void makeRootDirectory(String filePath) {
			// Creates only the last directory level; any failure, including a missing parent, is
			// silent.
			File file = null;
			try {
				file = new File(filePath);
				if (!file.exists()) {
					file.mkdir();
				}
			} catch (Exception e) {
			}
		}

		/**
		 * 得到上转表单数据实体
		 * 
		 * @param params
		 * @param files
		 * @return
		 */
		public static MultipartEntity GetMultipartEntity(Map<String, String> params, Map<String, FileBody> files) {

			// BROWSER_COMPATIBLE mode writes parts with only name and filename headers. Every
			// param becomes a UTF-8 text part so non-ASCII values survive, followed by every file
			// part; both maps must be non-null.
			MultipartEntity mulentity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			for (Map.Entry<String, String> entry : params.entrySet()) {
				try {
					if ((entry.getKey().equals("content") && !entry.getValue().equals("") || entry
							.getKey().equals("title")
							&& !entry.getValue().equals(""))||(entry.getKey().contains("text") && !entry.getValue().equals(""))) {
						mulentity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
					} else {
						mulentity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			for (Map.Entry<String, FileBody> entry : files.entrySet()) {
				mulentity.addPart(entry.getKey(), entry.getValue());
			}

			return mulentity;

		}

		/**
		 * 根据设计尺寸得到分辨率后的字体大小
		 * 
		 * @param act
		 * @return
		 */
		public static int RATIOSize(Activity act) {

			// Scales a 540x960 design to the screen. RATIO is the larger of width/540 and
			// height/960, capped at 1.4. For example, 720x1280 gives 1.333 on both axes, while
			// 1080x1920 gives 2.0, which is capped to 1.4.
			DisplayMetrics displayMetrics = new DisplayMetrics();
			act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// 1.4以上使用自适应,最大为1.4
			int widthScreen = displayMetrics.widthPixels;
			int heightScreen = displayMetrics.heightPixels;

			float widthRatio = widthScreen / 540.0f;
			float heightRatio = heightScreen / 960.0f;

			RATIO = Math.max(widthRatio, heightRatio);
			if (RATIO > 1.4) {
				RATIO = 1.4f;
			}
			// When the two ratios are equal, the offsets keep their previous values. Otherwise one
			// axis is centered. For example, 480x960 gives RATIO 1.0 from height, so OFFSET_LEFT =
			// round((480-540)/2) = -30. A capped RATIO matches neither ratio and always takes the
			// else branch: 1080x2340 gives OFFSET_LEFT = round((1080-756)/2) = 162.
			if (!(widthRatio == heightRatio)) {
				if (RATIO == widthRatio) {
					OFFSET_LEFT = 0;
					OFFSET_TOP = Math.round((heightScreen - RATIO * 960.0f) / 2.0f);
				} else {
					OFFSET_LEFT = Math.round((widthScreen - RATIO * 540.0f) / 2.0f);
					OFFSET_TOP = 0;
				}

			}
			// RATIO 1.333 gives round(16.0) = 16, and the 1.4 cap gives round(16.8) = 17, which
			// the check below clamps to 16.
			int TEXT_SIZE = Math.round(12 * RATIO);
			// 如果字体大于16使用16
			if (TEXT_SIZE > 16) {
				TEXT_SIZE = 16;
			}

			return TEXT_SIZE;
		}
		
		
}
