/*
 * Runs the exchange screen through both conversion directions and compares the exact strings it
 * renders in the result line.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/** 1000 KRW on opening, then an amount typed in KRW, then, after the swap button, one in CNY (seed rate 190 KRW per CNY). */
	@Test
	public void wonToYuanAndBack() {
		ExchangeActivity ex = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
		TextView result = (TextView) ex.findViewById(R.id.exchange_title_text);
		// On opening, 1000 / 190 = 5.263…, shown rounded to two places as 5.26.
		Net.until(() -> result.getText().toString().equals("1000韩元=5.26人民币"));
		assertEquals("汇率仅供参考，实际兑换以银行当日牌价为准。", Net.text(ex, R.id.exchange_bown_text_2));

		EditText money = (EditText) ex.findViewById(R.id.exchange_money);
		money.setText("38000");
		ex.findViewById(R.id.exchange_submit).performClick();
		// 38000 / 190 = 200, printed with two decimals as 200.00.
		Net.until(() -> result.getText().toString().equals("38000韩元=200.00人民币"));

		ex.findViewById(R.id.KETORCNY).performClick();
		money.setText("100");
		ex.findViewById(R.id.exchange_submit).performClick();
		// After the toggle the amount is read as yuan: 100 × 190 = 19000, printed without
		// decimals.
		Net.until(() -> result.getText().toString().equals("100人民币=19000韩元"));
	}
}
