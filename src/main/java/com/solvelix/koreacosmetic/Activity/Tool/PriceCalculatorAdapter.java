/*
 * Builds the rows of a price calculator list in which each row is a group: a parent item with a
 * name and a price range, plus child items shown in a nested list while the row is expanded. Row
 * state lives in the data (expand flag, parent choice, child choices), so getView restores it on
 * every recycled view before attaching listeners. Choosing the parent through the right check box,
 * or a child through the nested list, updates static totals, a choice count and an id list on
 * PriceCalculatorActivity and then calls its SetTotalPrice. The parent box is shown only while no
 * child is chosen, and choosing a child clears the parent's choice.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelix.bean.BigPriceItem;
import com.solvelix.bean.ThePriceComputer;
import com.solvelix.utility.ExpandAnimation;
import com.solvelix.utility.StringUtils;
import com.solvelix.zrmnsq.R;

import java.util.HashMap;
import java.util.List;

// 有展开折叠按钮的listview项

public class PriceCalculatorAdapter extends BaseAdapter {
	/**
	 * Kept to build the nested child adapters and to read colours from resources.
	 */
	private Activity activity;
	/**
	 * Source of every row; each entry in getData().getLists() is one group with a parent and a
	 * child list.
	 */
	private ThePriceComputer data;
	private static LayoutInflater inflater = null;
	/**
	 * Holds the nested adapter created by the most recent expand.
	 */
	PriceCalculatorListAdapter adapter;
	int checkNum;
	int posit;

	public PriceCalculatorAdapter(Activity activity, ThePriceComputer data) {
		this.activity = activity;
		this.data = data;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// One row per group, so the count follows the group list rather than the children.
		return data.getData().getLists().size();
	}

	// 用于外部改变listview状态的方法
	public void setList(ThePriceComputer data) {
		this.data = data;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		posit = position;
		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.item_price, null);
			holder.price_title = (LinearLayout) vi
					.findViewById(R.id.price_title);
			holder.title_left_text = (TextView) vi
					.findViewById(R.id.title_left_text);
			holder.title_right_text = (TextView) vi
					.findViewById(R.id.title_right_text);
			holder.title_right_check = (CheckBox) vi
					.findViewById(R.id.title_right_chekbox);
			holder.title_left_check = (CheckBox) vi
					.findViewById(R.id.title_left_chekbox);
			holder.centent_relative = (RelativeLayout) vi
					.findViewById(R.id.centent_relative);
			holder.centent_listview = (ListView) vi
					.findViewById(R.id.centent_listview);
			holder.title_right_text_num = (TextView) vi
					.findViewById(R.id.title_right_text_num);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// Listeners are removed before restoring the check state, so that a recycled view does not
		// fire the previous row's handler and change the shared totals.
		holder.title_left_check.setOnCheckedChangeListener(null);
		holder.title_left_check.setChecked((boolean) data.getData().getLists()
				.get(position).isExpand());
		holder.title_right_check.setOnCheckedChangeListener(null);
		holder.title_right_check.setChecked((boolean) data.getData().getLists()
				.get(position).getParent().getIsChoice());
		// A chosen child and a chosen parent exclude each other, so the parent box is offered only
		// when the group has no chosen children.
		holder.title_right_check
				.setVisibility(((data.getData().getLists().get(position)
						.GetChildChoiceCount() == 0)) ? View.VISIBLE
						: View.GONE);
		// An expanded row hides the parent box and fills the nested list, then sizes the list to
		// its full content so it shows every child inside the outer list.
		if (holder.title_left_check.isChecked()) {// 设置CheckBox是否显示
			holder.title_right_check.setVisibility(View.GONE);
			holder.centent_listview.setAdapter(new PriceCalculatorListAdapter(
					activity, data.getData().getLists().get(position)
							.getChild()));
			setListViewHeightBasedOnChildren(holder.centent_listview);
		}
		holder.centent_relative
				.setVisibility(holder.title_left_check.isChecked() ? View.VISIBLE
						: View.GONE);
		holder.title_right_text
				.setVisibility((data.getData().getLists().get(position)
						.GetChildChoiceCount() != 0) ? View.VISIBLE : View.GONE);
		holder.title_right_text_num
				.setVisibility((data.getData().getLists().get(position)
						.GetChildChoiceCount() != 0) ? View.VISIBLE : View.GONE);
		// The price range text ends up shown only when no child is chosen; otherwise the chosen
		// count label takes its place.
		holder.title_right_text.setVisibility((data.getData().getLists()
				.get(position).GetChildChoiceCount() != 0) ? View.GONE
				: View.VISIBLE);
		// Shows the parent range as "¥min~max", for example "¥100~300".
		holder.title_right_text.setText("\u00A5"
				+ data.getData().getLists().get(position).getParent()
						.getMin_price()
				+ "~"
				+ data.getData().getLists().get(position).getParent()
						.getMax_price());
		holder.title_left_text.setText(data.getData().getLists().get(position)
				.getParent().getProgramme());

		// 各项CheckBox事件
		final CompoundButton.OnCheckedChangeListener title_right_check_event = new CompoundButton.OnCheckedChangeListener() {

			// Adds or removes the parent's id, its min and max price and one count from the
			// activity's static totals; StringUtils.toInt turns the price strings into numbers.
			// For a parent priced 100~300, checking adds 100 to TotalPriceMin and 300 to
			// TotalPriceMax, and unchecking subtracts the same amounts.
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				data.getData().getLists().get(position).getParent()
						.setIsChoice(isChecked);
				if (isChecked) {
					PriceCalculatorActivity.AllChioceCount++;
					PriceCalculatorActivity.listSelectid.add(data.getData()
							.getLists().get(position).getParent().getId());
					PriceCalculatorActivity.TotalPriceMax += StringUtils
							.toInt(data.getData().getLists().get(position)
									.getParent().getMax_price());
					PriceCalculatorActivity.TotalPriceMin += StringUtils
							.toInt(data.getData().getLists().get(position)
									.getParent().getMin_price());
				} else {
					PriceCalculatorActivity.listSelectid.remove(data.getData()
							.getLists().get(position).getParent().getId());
					PriceCalculatorActivity.AllChioceCount--;
					PriceCalculatorActivity.TotalPriceMax -= StringUtils
							.toInt(data.getData().getLists().get(position)
									.getParent().getMax_price());
					PriceCalculatorActivity.TotalPriceMin -= StringUtils
							.toInt(data.getData().getLists().get(position)
									.getParent().getMin_price());
				}
				PriceCalculatorActivity.SetTotalPrice();
			}
		};
		// A final copy lets the listeners below reach the views that belong to this row.
		final ViewHolder holderFinal = holder;
		holder.title_left_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The expand flag is stored in the data so a recycled view can restore it in
				// getView.
				data.getData().getLists().get(position).setExpand(isChecked);
				if (isChecked) {
					// The title is disabled until the expand animation ends, so repeated taps
					// cannot start another toggle midway.
					holderFinal.price_title.setEnabled(false);
					Animation expandAni = new ExpandAnimation(
							holderFinal.centent_relative, 100);
					expandAni
							.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									holderFinal.price_title.setEnabled(true);
								}
							});
					holderFinal.centent_relative.startAnimation(expandAni);
					holderFinal.title_right_check.setVisibility(View.GONE);
					holderFinal.title_right_text
							.setVisibility((data.getData().getLists()
									.get(position).GetChildChoiceCount() == 0) ? View.VISIBLE
									: View.GONE);
					holderFinal.title_right_text_num
							.setVisibility((data.getData().getLists()
									.get(position).GetChildChoiceCount() == 0) ? View.GONE
									: View.VISIBLE);
					// A new nested adapter is created on each expand so it reflects the current
					// child choices.
					adapter = new PriceCalculatorListAdapter(activity, data
							.getData().getLists().get(position).getChild());
					holderFinal.centent_listview.setAdapter(adapter);
					setListViewHeightBasedOnChildren(holderFinal.centent_listview);
					holderFinal.centent_listview
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> l, View v,
										int posit, long id) {
									holderFinal.title_right_text_num
											.setVisibility(View.VISIBLE);
									holderFinal.title_right_text
											.setVisibility(View.GONE);
									// The tapped child's check box is toggled through its holder,
									// which fires that adapter's listener; the listener updates
									// the child's choice and the shared totals before the count is
									// read below.
									PriceCalculatorListAdapter.ViewListHolder holder = (PriceCalculatorListAdapter.ViewListHolder) v
											.getTag();
									holder.context_check.toggle();
									int num = data.getData().getLists()
											.get(position)
											.GetChildChoiceCount();
									// The label has the form "(已选N项)"; the span runs from index 3
									// to length minus 2 so that only the number is coloured. For N
									// = 12 the text "(已选12项)" has length 7, so indices 3 to 5
									// cover "12".
									String init = "(已选" + num + "项)";
									int numlength = init.length();
									SpannableString sp = new SpannableString(
											init);
									sp.setSpan(
											new ForegroundColorSpan(activity
													.getResources()
													.getColor(
															R.color.textcolor_blue)),
											3, numlength - 2,
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									holderFinal.title_right_text_num
											.setText(sp);
									if (data.getData().getLists().get(position)
											.GetChildChoiceCount() == 0) {
										holderFinal.title_right_text_num
												.setVisibility(View.GONE);
										holderFinal.title_right_text
												.setVisibility(View.VISIBLE);
									} else {
										// With children chosen, the parent box is unchecked with
										// its listener removed, so the totals are not changed a
										// second time; the child listener has already cleared the
										// parent's choice and removed its prices.
										holderFinal.title_right_check
												.setOnCheckedChangeListener(null);
										holderFinal.title_right_check
												.setChecked(false);
									}
								}
							});
				} else {
					// On collapse the parent box and range text come back only if the group has no
					// chosen children.
					if (data.getData().getLists().get(position)
							.GetChildChoiceCount() == 0) {
						holderFinal.title_right_check
								.setVisibility(View.VISIBLE);
						holderFinal.title_right_text_num
								.setVisibility(View.GONE);
						holderFinal.title_right_text
								.setVisibility(View.VISIBLE);
					}
					ExpandAnimation expandAni = new ExpandAnimation(
							holderFinal.centent_relative, 500);
					holderFinal.centent_relative.startAnimation(expandAni);

				}
				// Reattaches the parent handler after each expand or collapse, since the nested
				// item click can leave it detached.
				holderFinal.title_right_check
						.setOnCheckedChangeListener(title_right_check_event);
			}
		});
		// Tapping anywhere on the title toggles the left box, which runs the expand or collapse
		// handler above.
		holder.price_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holderFinal.title_left_check
						.setChecked(!holderFinal.title_left_check.isChecked());
			}
		});

		// Attached only after the check state has been restored, so the restore itself never
		// changes the totals.
		holder.title_right_check
				.setOnCheckedChangeListener(title_right_check_event);

		return vi;
	}

	/**
	 * Caches the row's views in its tag so recycled rows skip the view lookups.
	 */
	static class ViewHolder {
		public LinearLayout price_title;
		public TextView title_left_text;
		public TextView title_right_text;
		public TextView title_right_text_num;
		public CheckBox title_right_check;
		public CheckBox title_left_check;
		public RelativeLayout centent_relative;
		public ListView centent_listview;

	}

	public class ListObj {
		public List<Boolean> left_check;
		public List<Boolean> Right_check;
		public List<Boolean> Right_isGONE;
		public List<Boolean> listview_check;
		public HashMap<Integer, Integer> listview_checked;
	}

	/**
	 * Sets a ListView's height to the sum of its children's measured heights plus the dividers
	 * between them, so a list nested in another list shows all its rows at once. For 3 rows of 40
	 * px and a 1 px divider the height becomes 120 + 1 × 2 = 122.
	 */
	@SuppressLint("ResourceAsColor")
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// Measuring with 0, 0 lets each row take its natural size without a parent limit.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
}
