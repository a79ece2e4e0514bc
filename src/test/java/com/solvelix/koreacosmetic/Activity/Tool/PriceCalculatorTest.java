/*
 * Exercises the price calculator. One sub-item is chosen inside an unfolded category and a whole
 * category is checked; together they give a price range and an item count. The quote request sent
 * from the contact dialog is stored by the server with the chosen ids and the contact.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvelix.Net;
import com.solvelix.zrmnsq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Api_beauty;

@RunWith(RobolectricTestRunner.class)
public class PriceCalculatorTest {
	@BeforeClass
	public static void server() throws Exception {
		Net.start();
	}

	/**
	 * Opens the contact dialog, whose view is an EditText, types the contact into it and confirms
	 * it with Net.ok.
	 */
	private static void submit(PriceCalculatorActivity calc, String contact) {
		calc.findViewById(R.id.price_button).performClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(contact);
		Net.ok();
	}

	/** Pick a sub-item and a whole item → price range; an empty contact is refused; a WeChat id is sent with the choice. */
	@Test
	public void pickItemsSeeTheRangeAndAskForAQuote() {
		PriceCalculatorActivity calc = Robolectric.buildActivity(PriceCalculatorActivity.class).setup().get();
		ListView list = (ListView) calc.findViewById(R.id.pricecal_listview);
		Net.until(() -> list.getAdapter() != null);
		TextView range = (TextView) calc.findViewById(R.id.price_Totalnum);

		View eyes = list.getAdapter().getView(0, null, list);
		eyes.findViewById(R.id.price_title).performClick(); // 眼部整形 unfolds
		ListView sub = (ListView) eyes.findViewById(R.id.centent_listview);
		sub.performItemClick(sub.getAdapter().getView(0, null, sub), 0, 0); // 双眼皮 ¥3000~8000
		((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.title_right_chekbox)).setChecked(true); // 皮肤美容 ¥500~3000
		// Lower ends add 3000 + 500 = 3500 and upper ends 8000 + 3000 = 11000.
		assertEquals("¥3500~11000", range.getText().toString());
		assertEquals("合计：2项", Net.text(calc, R.id.price_Totalnumber));

		int saved = Api_beauty.choices.size();
		// A contact of a single space is refused as empty.
		submit(calc, " ");
		assertEquals("请填写手机号或微信号！", ShadowToast.getTextOfLatestToast());
		submit(calc, "wx_mei123");
		// Waits for both results: one more stored choice on the server and the range reset to ¥0
		// after sending.
		Net.until(() -> Api_beauty.choices.size() == saved + 1 && range.getText().toString().equals("¥0"));
		Map<?, ?> choice = (Map<?, ?>) Api_beauty.choices.get(saved);
		// The two picked ids arrive comma-joined in one field.
		assertEquals("11,3", choice.get("p_id"));
		assertEquals("wx_mei123", choice.get("phone"));
	}
}
