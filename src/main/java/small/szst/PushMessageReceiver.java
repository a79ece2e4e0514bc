/*
 * Turns a push payload (a JSON string) into a screen launch. DoCustomContentData parses the type,
 * ids, URL and sub-type. If the stored "IsRun" flag reads "true" it calls JumpByIndex at once;
 * otherwise it saves each field under a Jump* preference key and sets isNotRun. JumpByIndex maps
 * the integer type to a target activity and its extras, reports the click through PushJumpURL,
 * then starts the activity. Both network calls here hand their results to LoadDataHandler, and
 * UIRefresh, the HandlerCallback side, parses responses. The static methods read the static
 * thecontext, not a passed-in context, so it has to be assigned before they run.
 */
package small.szst;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zendelio.CamerActivity;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.PushInfo;
import com.solvelix.koreacosmetic.Activity.Tool.BaikeListView;
import com.solvelix.koreacosmetic.Activity.Tool.PubuliuMainActivity;
import com.solvelix.koreacosmetic.Activity.Tool.WebsiteWebActivity;
import com.solvelix.koreacosmetic.Hospital.HospitalContentActivity;
import com.solvelix.koreacosmetic.Hospital.HospitalContentSortContentActivity;
import com.solvelix.koreacosmetic.Hospital.HospitalQuotedPriceActivity;
import com.solvelix.koreacosmetic.Hospital.HospitalQuotedPriceDetailContentActivity;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivity;
import com.solvelix.koreacosmetic.My.CircleoffriendsReplyActivity;
import com.solvelix.koreacosmetic.My.ContactsActivity;
import com.solvelix.koreacosmetic.My.DetailsActivity;
import com.solvelix.koreacosmetic.My.MyRedbonusActivity;
import com.solvelix.koreacosmetic.My.My_Preferential_Activity;
import com.solvelix.koreacosmetic.My.NewFriendsActivtiy;
import com.solvelix.koreacosmetic.SetupFragment.MessageActivity;
import com.solvelix.koreacosmetic.System.OrderMainActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.PushJumpInterface;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;

import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PushMessageReceiver extends BroadcastReceiver implements
		HandlerCallback {
	// 和推送后台有关
	public static final String TAG = PushMessageReceiver.class.getSimpleName();
	/**
	 * Handler given to every MyTask started by this class; it receives both the click report and
	 * the push-info response.
	 */
	public static HandlerCustom LoadDataHandler;
	private PushInfo pushinfo;
	public static String Strmid;
	public static String Strfrom_push;
	/**
	 * Context used by the static methods for preferences, intents and network calls, in place of
	 * any context argument.
	 */
	public static Context thecontext;

	public static PushJumpInterface pjinterface;
	/**
	 * Set to true only in DoCustomContentData when a jump is deferred; nothing in this class
	 * resets it.
	 */
	public static boolean isNotRun = false;// 主程序是否初始化过了（首次运行程序）
	/**
	 * Set when type 32 sends the user to MainActivityTabHost; nothing in this class clears it.
	 */
	public static boolean IsFormMe=false;
	private static PushMessageReceiver pr;

	private Dialog mydialog;
	AlertDialog.Builder builder;

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	/**
	 * 分析解析JSON 打开相关链接
	 */
	public static void DoCustomContentData(Context context, String strJson) {
		// A null payload is skipped. Malformed JSON, a non-object value (ClassCastException) or a
		// missing "type" key (JSONException) all land in the catch below, so no jump or save
		// happens.
		if (strJson != null) {
			try {
				JSONTokener jsonParser = new JSONTokener(strJson);
				JSONObject jsonAttention = (JSONObject) jsonParser
						.nextValue();
				String type = jsonAttention.getString("type");
				// optString returns "" for absent keys, so every field except type is a non-null
				// string from here on.
				String mid = jsonAttention.optString("mid");
				String URL = jsonAttention.optString("url");
				String cid = jsonAttention.optString("cid");

				// 圈子
				String post_id = jsonAttention.optString("post_id");
				String sub_type = jsonAttention.optString("sub_type");

				// The check is written as "true".equals(...), so a null result also falls to the
				// deferred branch.
				if ("true".equals(SharedPreferencesOperations.GetIni(thecontext,
						"IsRun"))) {
					// from_push is fixed to "1" on this path. For example,
					// {"type":"15","cid":"42","post_id":"7"} gives sub_type "", so the jump goes
					// straight to the full-post screen with blog_id 42 and post_id 7.
					JumpByIndex(StringUtils.toInt(type), "", URL, "1", mid,
							cid, post_id,sub_type);// 主程序正在运行 直接跳转
				} else {
					// Deferred path: the six values are stored as strings for start-up code to
					// replay, with type kept unconverted.
					isNotRun = true;
					// 记录跳转参数 主程序初始化用
					SharedPreferencesOperations.SaveIni("JumpIndex", type,
							thecontext);
					SharedPreferencesOperations
							.SaveIni("JumpURL", URL, thecontext);
					SharedPreferencesOperations
							.SaveIni("JumpMid", mid, thecontext);
					SharedPreferencesOperations.SaveIni("JumpCid", cid,
							thecontext);

					SharedPreferencesOperations.SaveIni("JumpPosId", post_id,
							thecontext);
					SharedPreferencesOperations.SaveIni("JumpSubType", sub_type,
							thecontext);
				}

			} catch (Exception nfe) {
				nfe.printStackTrace();
			}
		}
	}

	/**
	 * Returns true when any task among at most 100 running ones has both its top and base activity
	 * in package com.solvelix.hgzrt.
	 */
	public static boolean MeIsRun(Context context) {
		boolean b = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
			if ((taskInfo.topActivity.getPackageName()
					.equals("com.solvelix.hgzrt"))
					&& (taskInfo.baseActivity.getPackageName()
							.equals("com.solvelix.hgzrt"))) {
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * 根据不用的类型跳转相关页面
	 */
	public static void JumpByIndex(int index, String Title, String URL,
			String from_push, String mid, String cid, String post_id,String sub_type) {

		// Null strings become "" so the equals calls below cannot throw. post_id and sub_type keep
		// their values, and sub_type is only compared through "2".equals, which tolerates null.
		if (URL == null) {
			URL = "";
		}
		if (from_push == null) {
			from_push = "";
		}
		if (cid == null) {
			cid = "";
		}
		if (mid == null) {
			mid = "";
		}
		
		Intent aIntent = new Intent();
		// NEW_TASK is needed because thecontext need not be an Activity, and Android requires this
		// flag when starting an activity from a non-Activity context.
		aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		// Each case picks a target and its extras. Cases that cannot build a target return before
		// the click report and launch, and unknown types reach default and do nothing.
		switch (index) {
		// Types 6 and 15 share a layout. A sub_type of "2" opens the reply screen with a Bundle
		// that carries post_id as "id"; any other sub_type opens the full post with cid as
		// blog_id. Type 6 also sets is_tieba to true.
		case 6:
			if ("2".equals(sub_type)) {
				aIntent.setClass(thecontext, CircleoffriendsReplyActivity.class);
				bundle.putString("id", post_id);
				bundle.putString("cid", cid);
				bundle.putString("messageid", mid);
				bundle.putString("from_push", from_push);
				bundle.putBoolean("is_tieba", true);
				aIntent.putExtra("from_push",from_push);
				aIntent.putExtras(bundle);//查看评论
			} else {
				aIntent.setClass(thecontext, CircleoffriendsContentActivity.class);//查看全文
				aIntent.putExtra("blog_id", cid);
				aIntent.putExtra("post_id", post_id);
				aIntent.putExtra("from_push", from_push);
				aIntent.putExtra("is_tieba", true);
			}
			break;
		case 15:
			if ("2".equals(sub_type)) {
				aIntent.setClass(thecontext, CircleoffriendsReplyActivity.class);
				bundle.putString("id", post_id);
				bundle.putString("cid", cid);
				bundle.putString("messageid", mid);
				bundle.putString("from_push", from_push);
				aIntent.putExtras(bundle);//查看评论
			} else {
				aIntent.setClass(thecontext, CircleoffriendsContentActivity.class);//查看全文
				aIntent.putExtra("blog_id", cid);
				aIntent.putExtra("from_push", from_push);
				aIntent.putExtra("post_id", post_id);
			}
			break;
			
			
		case 996:
			aIntent.setClass(thecontext, CircleoffriendsReplyActivity.class).putExtra("id", post_id);
			break;
			
			
		// cid was normalised above, so the choice rests on emptiness. An empty cid lists the news
		// category 57; otherwise cid is the article id embedded in the article URL.
		case 1:
			if (cid != null) {
				if (cid.equals("")) {
					aIntent.setClass(thecontext, BaikeListView.class);
					// The list URL gets whatever AppUtility.NTEPARAMETER returns appended; the
					// article URL below does not.
					bundle.putString(
							"Network",
							"https://app.cosmetics-portal.example/?m=app&c=article&messageid="
									+ mid + "&from_push=" + from_push
									+ "&a=news&catid=57"
									+ AppUtility.NTEPARAMETER(thecontext));
					bundle.putString("Title", "新闻");
					bundle.putString("from_push", from_push);
					bundle.putString("mid", mid);

					bundle.putInt("isheader", 2);
					aIntent.putExtras(bundle);

				} else {
					aIntent.setClass(thecontext, NewsWebShowActivity.class);
					bundle.putString("Title", "");
					bundle.putString(
							"ArticleUrl",
							"https://app.cosmetics-portal.example/index.php?m=app&c=article&a=show&catid=57&id="
									+ cid + "&messageid=" + mid + "&from_push="
									+ from_push);
					bundle.putString("ArticleTitle", "");
					bundle.putString("ArticleId", cid);
					aIntent.putExtras(bundle);
				}
			} else {
				return;
			}
			break;
		case 8:
			// Type 8 needs a hospital id in cid, passed both as cid and as hospital_id. An empty
			// cid returns without a report.
			if (!cid.equals("")) {
				aIntent.setClass(thecontext, HospitalContentActivity.class);
				bundle.putString("from_push", from_push);
				bundle.putString("mid", mid);
				bundle.putString("cid", cid);
				bundle.putString("hospital_id", cid);
				bundle.putString("Title", "");
				bundle.putString("ArticleTitle", "");
				aIntent.putExtras(bundle);
			} else {
				return;
			}

			break;
		case 2:
			aIntent.putExtra("from_push", from_push);
			aIntent.putExtra("mid", mid);
			aIntent.setClass(thecontext, MessageActivity.class);
			break;
		case 7:
			aIntent.putExtra("from_push", from_push);
			aIntent.putExtra("mid", mid);
			aIntent.setClass(thecontext, DetailsActivity.class);// 订单信息
			break;
		case 11:

			// The camera screen opens only when from_push is "2". From the push path from_push is
			// "1", so aIntent becomes null and nothing is started or reported, while
			// isJumpToSelfile is still set.
			if (from_push.equals("2")) {
				aIntent.setClass(thecontext, CamerActivity.class);
				aIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			} else {
				aIntent = null;
			}
			MainActivityTabHost.isJumpToSelfile = true;
			break;

		case 12:
			aIntent.setClass(thecontext, PubuliuMainActivity.class);
			break;
		case 14:
			aIntent.setClass(thecontext, OrderMainActivity.class);
			break;
		// 101 builds a fresh Intent and Bundle, so the task flag is added again, and opens the URL
		// in WebsiteWebActivity. 102 hands the URL to whatever app handles ACTION_VIEW. Both
		// return early on an empty URL.
		case 101:
			// 打开网址此方法
			if (URL != null && !URL.equals("")) {

				Bundle bundle1 = new Bundle();
				aIntent = new Intent(thecontext, WebsiteWebActivity.class);

				bundle1.putString("network", URL);

				bundle1.putString("Title", "");
				aIntent.putExtras(bundle1);
				aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				break;
			} else {

				return;
			}
		case 102:
			// 打开网址此方法
			if (URL != null && !URL.equals("")) {
				aIntent = new Intent(Intent.ACTION_VIEW);
				aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				aIntent.setData(Uri.parse(URL));
				break;
			} else {
				return;
			}
		case 31:
			aIntent.setClass(thecontext, ContactsActivity.class);
			break;
		// sub_type is forwarded as the order screen's "type" extra.
		case 995:
			aIntent.setClass(thecontext, OrderMainActivity.class).putExtra("type", sub_type);
			break;
		case 32:
			IsFormMe=true;
			aIntent.setClass(thecontext, MainActivityTabHost.class);
			break;
		// For types 20 to 22, cid carries the hospital or blog id; 20 and 21 also pass sub_type as
		// the classification id.
		case 20:
//			 报价推送
			aIntent.setClass(thecontext, HospitalQuotedPriceActivity.class);
			aIntent.putExtra("hospital_id", cid);
			aIntent.putExtra("classification_id", sub_type);
			break;
		case 21:
//			 卡卷推送
			aIntent.setClass(thecontext, HospitalQuotedPriceDetailContentActivity.class);
			aIntent.putExtra("blog_id", cid);
			aIntent.putExtra("classification_id", sub_type);
			break;
		case 22:
//			 积分兑换推送
			aIntent.setClass(thecontext, HospitalContentSortContentActivity.class);
			aIntent.putExtra("blog_id", cid);
			aIntent.putExtra("my_coupon", false);
			break;
		case 23:
//			优惠推送
			aIntent.setClass(thecontext, My_Preferential_Activity.class);
			break;
		
		case 33:
//			好友推荐
			aIntent.setClass(thecontext, NewFriendsActivtiy.class).putExtra("is_get", "1");
			break;
			

		case 34:
//			红包
			aIntent.setClass(thecontext, MyRedbonusActivity.class);
			break;
		// Types 997, 9, 10 and 3 all open the main tab screen with no extras.
		case 997:
			//默认为主页
			aIntent.setClass(thecontext, MainActivityTabHost.class);
			break;
		case 9:
			aIntent.setClass(thecontext, MainActivityTabHost.class);
			break;
		case 10:
			aIntent.setClass(thecontext, MainActivityTabHost.class);
			break;
		case 3:
			aIntent.setClass(thecontext, MainActivityTabHost.class);
			
			break;
		case 4:
			// bundle is still empty on this path, so putExtras adds nothing.
			aIntent.putExtras(bundle);
			aIntent.setClass(thecontext, GUIDECActivity.class);//毕业画册
			break;
		default:
			return;
		}
		// The click report is sent before the activity starts, and only when there is an intent to
		// start.
		if (aIntent != null) {
			PushJumpURL(mid, from_push);
			thecontext.startActivity(aIntent);
		}
	}

	/**
	 * Posts dosubmit, messageid and from_push under request id 24. The values are concatenated as
	 * given, so they must not contain & or = to keep the pairs intact.
	 */
	private static void PushJumpURL(String mid, String from_push) {

		MyTask mTask = new MyTask();
		String strpost = "&dosubmit=1" + "&messageid=" + mid + "&from_push="
				+ from_push;
		mTask.SetPostData(strpost);
		mTask.request.setId(24);// 推送点击反馈
		String Url = "https://app.cosmetics-portal.example/?m=app&c=report&a=push_feedback"
				+ AppUtility.NTEPARAMETER(thecontext);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, thecontext);
	}

	/**
	 * 向服务器验证用户
	 */
	public static void UpdatePushInfo(String UserId, String ChanelID) {
		// Follows the same request pattern as PushJumpURL, with id 112, which UIRefresh checks
		// before setting the login flag.
		MyTask mTask = new MyTask();
		String strpost = "&dosubmit=1" + "&user_id=" + UserId + "&channel_id="
				+ ChanelID;
		mTask.SetPostData(strpost);
		mTask.request.setId(112);
		String Url = "https://app.cosmetics-portal.example/?m=app&c=push&a=receive_info"
				+ AppUtility.NTEPARAMETER(thecontext);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, thecontext);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Every response except id 256 closes the shared progress dialog.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		if (request.isOpStatus()) {
			try {
				// Parse errors are only printed. The id 112 check below still runs on whatever the
				// static SETJSON.IsSaveOK holds.
				SETJSON.JSONResolve(thecontext, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (request.getId() == 112) {
				if (SETJSON.IsSaveOK) {
					com.solvelix.koreacosmetic.Activity.MyApplication.applicationContext.islogin = true;
				}
			}
		} else {
			// A failed request shows its error message as a toast.
			ToastUtil.showToast(thecontext, request.getErrorMsg());
		}
	}
}
