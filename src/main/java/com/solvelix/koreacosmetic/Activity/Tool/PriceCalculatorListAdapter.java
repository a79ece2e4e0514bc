/*
 * Builds the child rows of one price group, each with a numbered name, a "¥min~max" range and a
 * check box bound to the child's choice flag. Checking or unchecking a child adds or removes its
 * prices, its id and one count in PriceCalculatorActivity's static totals, then refreshes the
 * displayed total. Choosing a child also clears its parent's choice if set, backing the parent's
 * amounts out of the totals, so a parent and its children are not counted together.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvelix.bean.SmallPriceItem;
import com.solvelix.utility.StringUtils;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class PriceCalculatorListAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Child items of one group; each child can reach its parent through getParent().
	 */
	private List<SmallPriceItem> data;
	private static LayoutInflater inflater = null;

	public PriceCalculatorListAdapter(Activity activity, List<SmallPriceItem> data) {
		this.activity = activity;
		this.data = data;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	public void setList(List<SmallPriceItem> data) {
		this.data = data;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewListHolder holder;
		if (convertView == null) {
			holder = new ViewListHolder();
			vi = inflater.inflate(R.layout.price_main_list, null);
			holder.context_left_text = (TextView) vi
					.findViewById(R.id.item_mian_list_text1);
			holder.context_right_text = (TextView) vi
					.findViewById(R.id.item_mian_list_text2);
			holder.context_check = (CheckBox) vi
					.findViewById(R.id.item_mian_list_check);
			vi.setTag(holder);
		} else
			holder = (ViewListHolder) vi.getTag();
		// The check box's view id is set to the row position.
		holder.context_check.setId(position);
		// Removing the listener before restoring the state keeps a recycled row from firing the
		// previous row's handler.
		holder.context_check.setOnCheckedChangeListener(null);
		holder.context_check.setChecked((boolean) data.get(position)
				.getIsChoice());
		holder.context_check
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The choice is written back to the data first, so the group adapter's
						// chosen-child count includes this change.
						data.get(position).setIsChoice(isChecked);
						if (isChecked) {
							PriceCalculatorActivity.TotalPriceMax+=StringUtils.toInt(data.get(position)
									.getMax_price());
							PriceCalculatorActivity.TotalPriceMin+=StringUtils.toInt(data.get(position)
									.getMin_price());
							PriceCalculatorActivity.AllChioceCount++;
							PriceCalculatorActivity.listSelectid.add(data.get(position).getId());
							// If the parent was chosen, its choice is cleared and its amounts
							// removed. For a chosen parent at 100~300 and a child at 50~80,
							// TotalPriceMin goes +50 then −100 and TotalPriceMax +80 then −300,
							// and the count ends unchanged.
							if (data.get(position).getParent().getIsChoice()){
								data.get(position).getParent().setIsChoice(false);
								PriceCalculatorActivity.AllChioceCount--;
								PriceCalculatorActivity.listSelectid.remove(data.get(position).getParent().getId());
								PriceCalculatorActivity.TotalPriceMax-=StringUtils.toInt(data.get(position)
										.getParent().getMax_price());
								PriceCalculatorActivity.TotalPriceMin-=StringUtils.toInt(data.get(position)
										.getParent().getMin_price());
							}
						} else {
							PriceCalculatorActivity.AllChioceCount--;
							PriceCalculatorActivity.listSelectid.remove(data.get(position).getId());
							PriceCalculatorActivity.TotalPriceMax-=StringUtils.toInt(data.get(position)
									.getMax_price());
							PriceCalculatorActivity.TotalPriceMin-=StringUtils.toInt(data.get(position)
									.getMin_price());
						}
						PriceCalculatorActivity.SetTotalPrice();
					}
				});
		// Numbering starts at 1, so position 0 shows as "1." before the name.
		holder.context_left_text.setText(new StringBuilder()
				.append(position + 1).append(".")
				.append(data.get(position).getProgramme()).toString());
		holder.context_right_text.setText("\u00A5" + data.get(position).getMin_price()
				+ "~" + data.get(position).getMax_price());

		return vi;
	}

	static class ViewListHolder {
		public TextView context_left_text;
		public CheckBox context_check;
		public TextView context_right_text;
	}

}
