/*
 * Shows the outcome of a wheel draw. The "Iswin" extra selects a panel: 0 or 1 shows the message
 * panel with matching text, and 2 shows the coupon panel filled from the hospital name, validity,
 * discount and amount extras. The close buttons, a touch and the back key all set result code 0,
 * which TurntableActivity handles to redraw the wheel and enable the needle.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelix.koreacosmetic.Home.HomeFragment;
import com.solvelix.utility.ToastUtil;
import com.solvelix.zrmnsq.R;

public class TurntableDialogActivity extends Activity {

	/**
	 * Panel for the no-activity and no-win messages.
	 */
	RelativeLayout no;
	/**
	 * Panel for a won coupon.
	 */
	RelativeLayout all;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_turntable_dialog);
		Ini();
	}

	private void Ini() {
		ImageView close = (ImageView) findViewById(R.id.tool_turntable_dell);
		no = (RelativeLayout) findViewById(R.id.turntable_dialog);
		all = (RelativeLayout) findViewById(R.id.turntable_dialog_bg);
		ImageView dialog_close = (ImageView) findViewById(R.id.turntable_dialog_dell);
		close.setOnClickListener(new oncheck(0));
		dialog_close.setOnClickListener(new oncheck(0));
		// A null or empty flag only shows an error toast, so neither panel is made visible.
		String Iswin = (String) getIntent().getExtras().get("Iswin");
		if (Iswin != null) {
			if (!Iswin.equals("")) {
				IniType(Integer.parseInt(Iswin));
			} else {
				ToastUtil.showToast(this, "参数错误");
			}
		} else {
			ToastUtil.showToast(this, "参数错误");
		}

		ImageView ico = (ImageView) findViewById(R.id.ic_ncont_failure);
		// With a width of 1080, each panel is 900 by 450 px, the icon is 270 px square and its
		// left margin is 135 px. A width of zero keeps the layout's own sizes.
		if (HomeFragment.getScreenWidth() != 0) {
			LinearLayout.LayoutParams laParams = new LinearLayout.LayoutParams((int) (HomeFragment.getScreenWidth() / 1.2), (int) (HomeFragment.getScreenWidth() / 2.4));
			no.setLayoutParams(laParams);
			all.setLayoutParams(laParams);
			RelativeLayout.LayoutParams ico_laParams = new RelativeLayout.LayoutParams(HomeFragment.getScreenWidth() / 4, HomeFragment.getScreenWidth() / 4);
			ico_laParams.addRule(RelativeLayout.CENTER_VERTICAL);
			ico_laParams.setMargins(HomeFragment.getScreenWidth() / 8, 0, 0, 0);
			ico.setLayoutParams(ico_laParams);
		}
	}

	/**
	 * @param type
	 *            0：沒開啟 1：未中奖 2：中奖了
	 */
	private void IniType(int type) {
		// Default, gone.
		no.setVisibility(View.GONE);
		all.setVisibility(View.GONE);

		TextView text = (TextView) no.findViewById(R.id.tool_turntable_text);
		switch (type) {
		case 0:
			no.setVisibility(View.VISIBLE);
			text.setText("该医院暂时\n没有开启活动");
			break;
		case 1:
			no.setVisibility(View.VISIBLE);
			text.setText("未抽中\n再接再厉!");
			break;
		case 2:
			all.setVisibility(View.VISIBLE);
			TextView title = (TextView) all.findViewById(R.id.turntable_dialog_title);
			View Content = (View) all.findViewById(R.id.turntable_dialog_content);
			ContentIni(Content);
			title.setText("恭喜您，获得优惠券");
			break;
		}
	}

	private void ContentIni(View v) {
		TextView hospitalname = (TextView) v.findViewById(R.id.my_item_mycoupon_hospitalname);
		TextView time = (TextView) v.findViewById(R.id.my_item_mycoupon_time);
		TextView money = (TextView) v.findViewById(R.id.my_item_mycoupon_money);
		TextView explanation = (TextView) v.findViewById(R.id.my_item_mycoupon_moneyExplanation);
		hospitalname.setTextSize(16);
		String hospitalname_str = (String) getIntent().getExtras().get("hospitalname");
		hospitalname.setText(hospitalname_str);
		time.setTextSize(10);
		String time_str = (String) getIntent().getExtras().get("time");
		time.setText(time_str);
		String moneystr = (String) getIntent().getExtras().get("money");
		String str = moneystr + "元";
		SpannableString sptext = new SpannableString(str);
		// The amount digits are drawn at 20 dp and the 元 suffix at 14 dp. For "50", the span 0–2
		// is 20 dp and 2–3 is 14 dp.
		sptext.setSpan(new AbsoluteSizeSpan(20, true), 0, moneystr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		sptext.setSpan(new AbsoluteSizeSpan(14, true), moneystr.length(), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		money.setText(sptext);
		explanation.setTextSize(10);
		String explanation_str = (String) getIntent().getExtras().get("amount");
		explanation.setText((String) explanation_str);
	}

	/**
	 * 处理点击事件
	 * 
	 */
	private class oncheck implements View.OnClickListener {

		/**
		 * Only type 0 does anything: it sets the result and closes. Other types do nothing.
		 */
		int num = 0;

		public oncheck(int type) {
			num = type;
		}

		@Override
		public void onClick(View v) {
			switch (num) {
			case 0:
				Intent intent = new Intent(TurntableDialogActivity.this, TurntableActivity.class);
				setResult(0, intent);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Sets the result without finishing, so a later close still reports code 0 to the caller.
		Intent intent = new Intent(this, TurntableActivity.class);
		setResult(0, intent);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key closes the screen. Returning false without calling super means back is
		// handled only here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, TurntableActivity.class);
			setResult(0, intent);
			finish();
		}
		return false;
	}
}
