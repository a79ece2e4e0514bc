/*
 * Collects UI helpers shared by the screens: title-bar setup, badge and label styling, styled
 * price text, login prompts, dialing, photo picking and rounded bitmaps. Helpers that look up a
 * view by ID skip it quietly when it is missing, so the same calls work on layouts that lack that
 * view. Two static fields keep state between calls: isCameAddOne, set by OpenCamera for later
 * photo handling, and lastClickTime, which isFastClick uses for every screen.
 */
package com.solvelix.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.king.photo.activity.AlbumActivity;
import com.solvelix.base.MyView.ADViewPager;
import com.solvelix.bean.ServiceMain;
import com.solvelix.koreacosmetic.Activity.Tool.PriceCalculatorAdapter;
import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.network.HandlerCustom;
import com.solvelix.zrmnsq.R;
import com.zendelio.CropHelper;
import com.zendelio.CropParams;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class Utility {
	/** OpenCamera 记下的用途：true 替换被点的图片，false 追加新的一块 */
	public static boolean isCameAddOne = false;
	/**
	 * Shared by every caller of isFastClick, so a tap on one screen also blocks a tap on another
	 * screen within the same second.
	 */
	private static long lastClickTime = 0;

	/**
	 * 标题栏：设置标题，返回键关闭界面，按类型打开右侧按钮（布局里默认隐藏）。
	 * 101009 菜单；101011 只有标题（隐藏菜单）；101015 菜单（第二个菜单由界面自己打开）；
	 * 101016 搜索和定位（登录按钮由界面按登录状态显示）；101017 提交按钮；101018 菜单和提交按钮。
	 * 提交按钮只打开不隐藏，界面自己还会改它。
	 */
	public static void Titleini(final Activity act, int type, String title) {
		// Each view is optional, so a layout without a title, a back button or any of the
		// right-side buttons is left as it is.
		TextView text = (TextView) act.findViewById(R.id.text_title);
		if (text != null) {
			text.setText(title);
		}
		View back = act.findViewById(R.id.Imgbtn_titleback);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					act.finish();
				}
			});
		}
		// A type that is not listed only sets the title and the back button, and leaves the menu
		// the way the layout declares it.
		if (type == 101009 || type == 101015 || type == 101018) {
			SetVisibility(act, R.id.Imgbtn_titleMenu, View.VISIBLE);
		} else if (type == 101011) {
			SetVisibility(act, R.id.Imgbtn_titleMenu, View.GONE);
		}
		if (type == 101017 || type == 101018) {
			SetVisibility(act, R.id.btn_titleMesg_submit, View.VISIBLE);
		}
		if (type == 101016) {
			SetVisibility(act, R.id.Imgbtn_titlesearch, View.VISIBLE);
			SetVisibility(act, R.id.Imgbtn_titleLocation, View.VISIBLE);
		}
	}

	private static void SetVisibility(Activity act, int id, int visibility) {
		View v = act.findViewById(id);
		if (v != null) {
			v.setVisibility(visibility);
		}
	}

	/** 圆角背景：填充色 + 描边色 */
	public static void SetDrawableBgColor(Context context, View view, int fillColor, int strokeColor) {
		if (view == null) {
			return;
		}
		float density = context.getResources().getDisplayMetrics().density;
		GradientDrawable drawable = new GradientDrawable();
		// fillColor and strokeColor are color resource IDs, not ARGB values.
		drawable.setColor(context.getResources().getColor(fillColor));
		// The stroke is 1dp wide, truncated but never below 1 px; at density 1.5 this gives a 1 px
		// stroke and a 7.5 px corner radius.
		drawable.setStroke(Math.max(1, (int) density), context.getResources().getColor(strokeColor));
		drawable.setCornerRadius(5 * density);
		view.setBackgroundDrawable(drawable);
	}

	public static int dip2px(Activity act, double dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 5dp at density 1.5 is 7.5,
		// which becomes 8 px.
		return (int) (dp * act.getResources().getDisplayMetrics().density + 0.5);
	}

	/** 一秒内的重复点击返回 true */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		// Only an accepted click updates lastClickTime, so rapid taps are measured from the last
		// accepted one. With taps at 0, 600 and 1100 ms, the tap at 600 is rejected and the tap at
		// 1100 is accepted.
		if (now - lastClickTime < 1000) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static String TheGetJson(FragmentActivity act, String name) {
		// Reads from the same preferences file as SharedPreferencesOperations, so an unset name
		// returns "".
		return SharedPreferencesOperations.GetIni(act, name);
	}

	/** 按设置里保存的语言（"YY"：ZH 中文 / KR 韩文）设定界面文字 */
	public static void textTypeIni(Activity act) {
		String yy = SharedPreferencesOperations.GetIni(act, "YY");
		Locale locale;
		if ("KR".equals(yy)) {
			locale = Locale.KOREA;
		} else if ("ZH".equals(yy)) {
			locale = Locale.CHINA;
		} else {
			// Any value other than KR or ZH, an unset key included, leaves the current locale
			// unchanged.
			return;
		}
		Resources res = act.getApplicationContext().getResources();
		Configuration config = res.getConfiguration();
		config.locale = locale;
		// Both the application resources and the activity resources are updated, because strings
		// loaded through either one would otherwise keep the old locale; views that were already
		// inflated keep their existing text.
		res.updateConfiguration(config, res.getDisplayMetrics());
		act.getResources().updateConfiguration(config, act.getResources().getDisplayMetrics());
	}

	/** 未读数（消息、好友、订单…），回复 id 256 由 handler 的页面处理 */
	public static void GetUnReadNum(Activity act, HandlerCustom handler) {
		AppUtility.RequestNetWorkData("https://app.shop.example/?m=app&c=message&a=get_unread_num"
				+ AppUtility.NTEPARAMETER(act), 256, handler, act, false, false);
	}

	/** 未登录提示，确定后打开登录页 */
	public static void LoginDialog(Activity act) {
		AskLogin(act, "您还没有登录，请先登录");
	}

	/** 需要登录的操作（加入医院圈等）的提示，确定后打开登录页 */
	public static void DengluDialog(Activity act) {
		AskLogin(act, "登录后才能进行此操作，是否登录？");
	}

	private static void AskLogin(final Activity act, String message) {
		// A dialog cannot be shown on an activity that is finishing, so the prompt is skipped in
		// that case.
		if (act == null || act.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(act).setTitle("提示").setMessage(message)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The login screen opens on top while the current activity stays in place
						// underneath.
						act.startActivity(new Intent(act, LoginActivity.class));
					}
				}).setNegativeButton("取消", null).show();
	}

	public static void CallPhone(Activity act, String phone) {
		if (phone == null || phone.trim().length() == 0) {
			return;
		}
		try {
			// ACTION_DIAL opens the dialer with the number filled in and needs no call permission;
			// the user still has to press call.
			act.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
		} catch (ActivityNotFoundException e) {
			ToastUtil.showToast(act, "无法拨打电话");
		}
	}

	/**
	 * 选图：照相机拍照（结果经 CropHelper 回到 onPhotoCropped）或打开相册（AlbumActivity，type 为相册用途）。
	 * replace 记入 isCameAddOne；lin 为已有的图文块，用来限制相册可选张数。
	 */
	public static void OpenCamera(final Activity act, boolean replace, final CropParams params, final LinearLayout lin,
			final int type) {
		// The flag is set before the dialog appears, so it keeps this value even if the user
		// cancels, until the next call overwrites it.
		isCameAddOne = replace;
		new AlertDialog.Builder(act).setItems(new String[] { "照相机", "相册" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					if (which == 0) {
						File dir = new File(Environment.getExternalStorageDirectory(), "hgzrt/pic");
						dir.mkdirs();
						// The camera writes to this file URI, which is kept in the shared
						// CropParams for the handling of request 127; the timestamp in the name
						// keeps each shot separate.
						params.uri = Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
						CropHelper.isCame = true;
						act.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
								params.uri), 127);
					} else {
						// AlreadyHave sends how many blocks lin already holds, or 0 when lin is
						// null, and type is passed on unchanged.
						act.startActivity(new Intent(act, AlbumActivity.class).putExtra("type", type).putExtra("AlreadyHave",
								lin == null ? 0 : lin.getChildCount()));
					}
				} catch (ActivityNotFoundException e) {
					ToastUtil.showToast(act, "您没有安装相册类应用，无法使用此功能！");
				}
			}
		}).show();
	}

	/** 服务首页的广告轮播：图片铺满 layout，高度为宽度/4*ratio，圆点放在 viewgroup */
	public static void SIMAGE(Activity act, LinearLayout layout, ServiceMain data, LinearLayout viewgroup,
			List<String> picUrls, Object unused, double ratio) {
		// Old pages and dots are removed first, so a refresh does not stack a second carousel on
		// top of the first.
		layout.removeAllViews();
		viewgroup.removeAllViews();
		new ADViewPager(act, layout, viewgroup, picUrls, ratio).initViewPager();
	}

	/** 服务页底部按钮：文字、颜色和未读数（空或"0"时隐藏） */
	public static void BottomTextViewIni(Activity act, View item, String text, String num, int color) {
		TextView textView = (TextView) item.findViewById(R.id.service_botton_item_botton_text);
		if (textView != null) {
			textView.setText(text);
			// color is a color resource ID.
			textView.setTextColor(act.getResources().getColor(color));
		}
		ShowNum(act, item.findViewById(R.id.service_botton_item_num), num);
	}

	/** 把 root 里 id 对应的角标设为未读数（空或"0"时隐藏） */
	public static void NumIni(Activity act, View root, int id, String num) {
		ShowNum(act, root.findViewById(id), num);
	}

	private static void ShowNum(Activity act, View view, String num) {
		if (view == null) {
			return;
		}
		// The badge is hidden only for null, "" and "0"; any other text, even "00", is shown.
		if (num == null || num.equals("") || num.equals("0")) {
			view.setVisibility(View.GONE);
		} else {
			if (view instanceof TextView) {
				((TextView) view).setText(num);
			}
			view.setVisibility(View.VISIBLE);
			// The pink rounded background is applied again each time the badge is shown.
			SetDrawableBgColor(act, view, R.color.service_title_pink, R.color.service_title_pink);
		}
	}

	/** 第一个数字的位置，没有数字时返回 null */
	public static Integer getFristIntIndex(String str) {
		if (str == null) {
			return null;
		}
		for (int i = 0; i < str.length(); i++) {
			// Character.isDigit also accepts non-ASCII digits; for "约35" the result is 1.
			if (Character.isDigit(str.charAt(i))) {
				return i;
			}
		}
		return null;
	}

	/** 价格文字：从第一个数字起的数值部分用粉色 */
	public static CharSequence ColorText(Activity act, String str) {
		Integer start = getFristIntIndex(str);
		if (start == null) {
			// Text with no digit is returned unchanged, and null passes through as null.
			return str;
		}
		int end = start;
		// The colored part runs through digits and dots, so in "约 35.5万" only "35.5" is pink.
		while (end < str.length() && (Character.isDigit(str.charAt(end)) || str.charAt(end) == '.')) {
			end++;
		}
		SpannableString span = new SpannableString(str);
		span.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.service_title_pink)), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/** 原价：整段加删除线 */
	public static CharSequence DellLinesText(Activity act, String str) {
		return DellLinesStringText(act, 0, str);
	}

	/** 从 start 起（原价部分）加删除线并显示为灰色 */
	public static CharSequence DellLinesStringText(Activity act, int start, String str) {
		if (str == null) {
			return "";
		}
		// start is clamped to the range 0..length; DellLinesText passes 0 to strike through the
		// whole string.
		start = Math.min(Math.max(start, 0), str.length());
		SpannableString span = new SpannableString(str);
		span.setSpan(new StrikethroughSpan(), start, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.gray)), start, str.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/** 头像上的账号类型文字（user_desc），为空时隐藏 */
	public static void TypeText(String userDesc, TextView view, Activity act) {
		if (userDesc == null || userDesc.trim().length() == 0) {
			// GONE removes the label's space as well, so blank text leaves no empty gap.
			view.setVisibility(View.GONE);
			return;
		}
		view.setText(userDesc);
		view.setVisibility(View.VISIBLE);
	}

	/** 等级标签：数字显示为 "Lv数字"，其他按原文，为空时隐藏 */
	public static void getLv(String level, TextView view, Activity act) {
		if (level == null || level.trim().length() == 0) {
			view.setVisibility(View.GONE);
			return;
		}
		String text = level.trim();
		// Only levels made entirely of digits get the prefix: "3" becomes "Lv3", while "VIP" stays
		// as it is.
		view.setText(text.matches("\\d+") ? "Lv" + text : text);
		view.setBackgroundResource(R.drawable.bg_lv1_roundede_10);
		view.setPadding(dip2px(act, 5), 0, dip2px(act, 5), 0);
		view.setVisibility(View.VISIBLE);
	}

	/** 认证标签：官/认/宣/专，空或"0"表示未认证时隐藏 */
	public static void getVip(String certificate, TextView view, Activity act) {
		if (certificate == null || certificate.trim().length() == 0 || certificate.equals("0")) {
			view.setVisibility(View.GONE);
			return;
		}
		if (certificate.equals("官")) {
			view.setBackgroundResource(R.drawable.bg_office_roundede_10);
		} else if (certificate.equals("认")) {
			view.setBackgroundResource(R.drawable.bg_renzhegn_roundede_10);
		} else if (certificate.equals("宣")) {
			view.setBackgroundResource(R.drawable.bg_xuanchuan_roundede_10);
		} else {
			// Any mark other than the three named ones falls to the bg_zhuanjia_roundede_10
			// background.
			view.setBackgroundResource(R.drawable.bg_zhuanjia_roundede_10);
		}
		view.setText(certificate);
		view.setPadding(dip2px(act, 5), 0, dip2px(act, 5), 0);
		view.setVisibility(View.VISIBLE);
	}

	/** 让放在滚动视图里的列表显示全部行 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// Delegates to PriceCalculatorAdapter's method, so both places size their lists the same
		// way.
		PriceCalculatorAdapter.setListViewHeightBasedOnChildren(listView);
	}

	/** 圆角图片（pixels 为圆角半径，足够大时成圆形） */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		if (bitmap == null) {
			return null;
		}
		// The input bitmap is neither changed nor recycled, and the caller owns both the input and
		// the result.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The radius is capped at half the shorter side, so a large pixels value makes a square
		// image a circle; a 100x60 image with pixels 50 uses a radius of 30.
		float radius = Math.min(pixels, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps the source bitmap only where the rounded rectangle was already drawn, which
		// is what cuts the corners, so the rectangle must be drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** 点击后打开 cls，当前界面保留；value 非空时以 "spType" 传入（finish 参数不用，调用处都传 false） */
	public static class ChickIntent implements View.OnClickListener {
		private final Activity act;
		private final Class<?> cls;
		private final String value;

		public ChickIntent(Activity act, Class<?> cls, String value, boolean finish) {
			this.act = act;
			this.cls = cls;
			this.value = value;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(act, cls);
			// A null or empty value adds no extra, so the target screen sees no spType at all
			// instead of an empty one.
			if (value != null && value.length() > 0) {
				intent.putExtra("spType", value);
			}
			act.startActivity(intent);
		}
	}
}
