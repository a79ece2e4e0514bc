/*
 * Builds rows of country and area code from two parallel string-array resources, spreads them over
 * three containers, and returns the tapped row's pair to the screen that started it.
 */
package com.solvelix.koreacosmetic.My;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

public class AreaCodeActivity extends BaseActivity {
	LinearLayout toplinear, conlinear, downtoplinear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_area_activity);
		toplinear = (LinearLayout) findViewById(R.id.my_area_toplinear);
		conlinear = (LinearLayout) findViewById(R.id.my_area_conlinear);
		downtoplinear = (LinearLayout) findViewById(R.id.my_area_downlinear);
		Addaboutme(toplinear, conlinear, downtoplinear);
		Utility.Titleini(ThisActivity, 101011,
				getResources().getString(R.string.Areacode));
	}

	@SuppressLint("Recycle")
	private void Addaboutme(LinearLayout aboutmelinear,
			LinearLayout wealthlinear, LinearLayout systemlinear) {
		// country_array and area_array are read at the same index, so area_array must have at
		// least as many entries as country_array.
		String[] country_array = getResources().getStringArray(
				R.array.my_country_array);
		String[] area_array = getResources().getStringArray(
				R.array.my_area_array);
		for (int i = 0; i < country_array.length; i++) {
			// Indices 0 to 3 go into the first container, index 4 into the second, and the rest
			// into the third; with seven entries the rows get ids 3470101 to 3470107.
			if (i < 4) {
				aboutmelinear.addView(ItemTextIni(country_array[i],
						area_array[i], 3470101 + i));
			} else if (i < 5) {
				wealthlinear.addView(ItemTextIni(country_array[i],
						area_array[i], 3470101 + i));
			} else {
				systemlinear.addView(ItemTextIni(country_array[i],
						area_array[i], 3470101 + i));
			}
		}
	}

	private View ItemTextIni(String coun, String area, int btnid) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The row is inflated without a parent because the caller adds it to a container.
		View convertView = inflater.inflate(R.layout.my_area_item, null);
		TextView country = (TextView) convertView
				.findViewById(R.id.my_area_item_country);
		TextView areacode = (TextView) convertView
				.findViewById(R.id.my_area_item_areacode);
		country.setText(coun);
		areacode.setText(area);
		convertView.setId(btnid);
		convertView.setOnClickListener(new btncheck(coun, area));
		return convertView;
	}

	private class btncheck implements View.OnClickListener {
		private String country;
		private String areacode;

		public btncheck(String c, String a) {
			country = c;
			areacode = a;
		}

		@Override
		public void onClick(View v) {
			// The launching intent is reused as the result, so its original extras come back
			// together with country and areacode under result code 2.
			Intent intent = getIntent();
			intent.putExtra("country", country);
			intent.putExtra("areacode", areacode);
			setResult(2, intent);
			// The picker closes right after a choice so that the caller receives the result.
			finish();
		}
	}
}
