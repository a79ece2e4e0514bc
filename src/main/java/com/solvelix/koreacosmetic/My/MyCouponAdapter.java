/*
 * Binds a list of coupons into item_my_coupon rows and reuses recycled row views. Each discount
 * shows as a large number followed by a smaller currency unit.
 */
package com.solvelix.koreacosmetic.My;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvelix.bean.CouponTicket;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 我的优惠券：医院名、有效期、面额（元）和使用说明，与转盘中奖券的显示相同
 */
public class MyCouponAdapter extends BaseAdapter {
	private Activity ThisActivity;
	private List<CouponTicket> data;

	/**
	 * Keeps the caller's list itself, not a copy, so changes made to it show after
	 * notifyDataSetChanged.
	 */
	public MyCouponAdapter(Activity act, List<CouponTicket> listdata) {
		ThisActivity = act;
		data = listdata;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ThisActivity.getLayoutInflater().inflate(R.layout.item_my_coupon, parent, false);
		}
		CouponTicket ticket = data.get(position);
		((TextView) convertView.findViewById(R.id.my_item_mycoupon_hospitalname)).setText(ticket.getName());
		((TextView) convertView.findViewById(R.id.my_item_mycoupon_time)).setText(ticket.getValidity());
		// A missing discount becomes an empty string, so the row shows only the unit.
		String money = ticket.getDiscount() == null ? "" : ticket.getDiscount();
		SpannableString sptext = new SpannableString(money + "元");
		// Example: discount "50" gives "50元". Characters 0 to 2 are 20dp, and the unit, at 2 to 3,
		// is 14dp.
		sptext.setSpan(new AbsoluteSizeSpan(20, true), 0, money.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		sptext.setSpan(new AbsoluteSizeSpan(14, true), money.length(), sptext.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		((TextView) convertView.findViewById(R.id.my_item_mycoupon_money)).setText(sptext);
		((TextView) convertView.findViewById(R.id.my_item_mycoupon_moneyExplanation)).setText(ticket.getAmount());
		return convertView;
	}
}
