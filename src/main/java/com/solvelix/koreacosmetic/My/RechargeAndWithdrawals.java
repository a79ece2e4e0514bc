/*
 * A payment-method picker whose title and choices depend on the int extra "type". onCreate clears
 * the radio group. For types 1 to 4 it sets the title and adds one radio button per label of the
 * matching string array. Label i is paired with icon i of pay_image and gets id 3470101 + i, with
 * a thin gray divider between buttons. Choosing a button shows a toast for the first three ids.
 */
package com.solvelix.koreacosmetic.My;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

// type 1 充值 2 提现 3 超级积分购买 4 道具购买
public class RechargeAndWithdrawals extends BaseActivity {

	EditText moneynum;
	TextView goldtext;
	RadioGroup radio;
	Button submit;
	int type;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_recharge_activity);
		moneynum = (EditText) findViewById(R.id.my_recharge_edittext);
		radio = (RadioGroup) findViewById(R.id.my_recharge_radiogroup);
		goldtext = (TextView) findViewById(R.id.my_recharge_goldtext);
		submit = (Button) findViewById(R.id.my_recharge_submit);
		Utility.SetDrawableBgColor(ThisActivity, submit,
				R.color.service_title_pink, R.color.service_title_pink);

		// The caller must put an Integer under "type"; without extras or without that key, the
		// cast and unboxing throw.
		type = (Integer) getIntent().getExtras().get("type");
		TypedArray bar_index = getResources().obtainTypedArray(
				R.array.pay_image);
		String[] pay_recharge = getResources().getStringArray(
				R.array.pay_recharge);

		String[] pay_withdrawals = getResources().getStringArray(
				R.array.pay_withdrawals);

		String[] pay_purchase = getResources().getStringArray(
				R.array.pay_purchase);
		
		// Removes any children the layout declares, so the group holds only the buttons built
		// below.
		radio.removeAllViews();
		
		// Any other type adds no buttons and leaves the title unset, so the group stays empty.
		switch (type) {
		case 1:
			Utility.Titleini(ThisActivity, 101011, getResources()
					.getString(R.string.Recharge));
			for (int i = 0; i < pay_recharge.length; i++) {
				// Index i selects both the label and the icon, so pay_image needs at least as many
				// entries as the label array. A missing icon yields -1, which getDrawable in
				// RadioButtonIni cannot resolve.
				radio.addView(RadioButtonIni(bar_index.getResourceId(i, -1),
						pay_recharge[i], 3470101 + i));
				// Adds a divider after every button but the last, so three labels give button,
				// line, button, line, button.
				if (i != pay_recharge.length - 1) {
					radio.addView(Lins());
				}
			}
			break;
		case 2:
			Utility.Titleini(ThisActivity, 101011, getResources()
					.getString(R.string.Withdrawals));
			for (int i = 0; i < pay_withdrawals.length; i++) {
				radio.addView(RadioButtonIni(bar_index.getResourceId(i, -1),
						pay_withdrawals[i], 3470101 + i));
				if (i != pay_withdrawals.length - 1) {
					radio.addView(Lins());
				}
			}
			break;
		case 3:
			Utility.Titleini(ThisActivity, 101011, getResources()
					.getString(R.string.Purchasepoints));
			for (int i = 0; i < pay_purchase.length; i++) {
				radio.addView(RadioButtonIni(bar_index.getResourceId(i, -1),
						pay_purchase[i], 3470101 + i));
				if (i != pay_purchase.length - 1) {
					radio.addView(Lins());
				}
			}
			break;
		case 4:
			// Offers the same choices as type 3; only the title differs.
			Utility.Titleini(ThisActivity, 101011, getResources()
					.getString(R.string.Pay));
			for (int i = 0; i < pay_purchase.length; i++) {
				radio.addView(RadioButtonIni(bar_index.getResourceId(i, -1),
						pay_purchase[i], 3470101 + i));
				if (i != pay_purchase.length - 1) {
					radio.addView(Lins());
				}
			}
			break;
		}
		
		// Releases the typed array once all icon ids have been read; it must not be used after
		// this.
		bar_index.recycle();

		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids come from 3470101 + i, so these cases match the first three buttons; the
				// third button, with i = 2, gets 3470103.
				switch (checkedId) {
				case 3470101:
					ToastUtil.showToast(ThisActivity, "微信");
					break;
				case 3470102:
					ToastUtil.showToast(ThisActivity, "支付宝");
					break;
				case 3470103:
					ToastUtil.showToast(ThisActivity, "金币");
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * Builds a full-width gray divider whose height is Utility.dip2px(ThisActivity, 0.5).
	 */
	private View Lins() {
		View v = new View(ThisActivity);
		v.setBackgroundResource(R.color.gray);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Utility.dip2px(ThisActivity, 0.5));
		v.setLayoutParams(lp);
		return v;
	}

	private RadioButton RadioButtonIni(int drawable, String string, int id) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pay = inflater.inflate(R.layout.my_recharge_radiobutton_item, null);

		RadioButton radiobutton = (RadioButton) pay
				.findViewById(R.id.my_recharge_radiobutton);

		Drawable pays = getResources().getDrawable(drawable);
		Drawable check = getResources().getDrawable(
				R.drawable.service_payment_chekbox);

		// The icon keeps its minimum size, while the check drawable on the right is fixed at
		// dip2px(30) square. setCompoundDrawables needs these bounds set first in order to draw
		// the drawables.
		pays.setBounds(0, 0, pays.getMinimumWidth(), pays.getMinimumHeight());
		check.setBounds(0, 0, Utility.dip2px(ThisActivity, 30),
				Utility.dip2px(ThisActivity, 30));
		radiobutton.setCompoundDrawables(pays, null, check, null);
		radiobutton.setText(string);
		radiobutton.setId(id);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Utility.dip2px(ThisActivity, 60));
		radiobutton.setLayoutParams(lp);
		return radiobutton;
	}
}
