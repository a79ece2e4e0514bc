/*
 * Builds the discovery tab's entries from two parallel resource arrays, one of labels and one of
 * icons, giving row i the view id 3490101 + i. A single btncheck listener maps those ids back to
 * screens, so array order decides where each row leads. Most entries start an activity, but the
 * join-group entry first asks for a group number in a dialog.
 */
package com.solvelix.koreacosmetic.My;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.koreacosmetic.Activity.Tool.BaikeListView;
import com.solvelix.koreacosmetic.Activity.Tool.DialogJianyiActivity;
import com.solvelix.koreacosmetic.Activity.Tool.ExchangeActivity;
import com.solvelix.koreacosmetic.Activity.Tool.JoinTourActivity;
import com.solvelix.koreacosmetic.Activity.Tool.LaunchTourActivity;
import com.solvelix.koreacosmetic.Activity.Tool.MaillActivity;
import com.solvelix.koreacosmetic.Activity.Tool.PriceCalculatorActivity;
import com.solvelix.koreacosmetic.Activity.Tool.PubuliuMainActivity;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.zrmnsq.R;
import com.zendelio.CamerActivity;

/**
 * 发现（主页第五个标签）：工具与活动入口
 */
public class IFoundFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.my_found_fragment, container, false);
		LinearLayout linear = (LinearLayout)rootView.findViewById(R.id.my_found_linear);
		String[] found_array = getResources().getStringArray(R.array.my_found_string);
		TypedArray bar_index = getResources().obtainTypedArray(R.array.my_found_ico);
		// my_found_ico needs an entry for each label; getResourceId returns -1 for a missing
		// index.
		for(int i=0;i<found_array.length;i++)
		{
			// The boolean is true only for the final row; with ten labels that is i = 9, id
			// 3490110.
			linear.addView(MainActivity.ItemTextIni(getActivity(),bar_index.getResourceId(i, -1),found_array[i],3490101 + i,i==found_array.length-1,new btncheck()));
		}
		// The TypedArray is recycled only after every row has read its icon.
		bar_index.recycle();
		return rootView;
	}
	/** 参团需要发起人告知的团号 */
	private void JoinTourDialog() {
		final EditText groupid = new EditText(getActivity());
		groupid.setHint("请输入团号");
		new AlertDialog.Builder(getActivity()).setTitle("我要参团").setView(groupid)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String strid = groupid.getText().toString().trim();
						// The input is trimmed first, so whitespace alone counts as empty and only
						// shows a toast; the dialog still closes on the button.
						if (strid.equals("")) {
							ToastUtil.showToast(getActivity(), "请输入团号");
						} else {
							startActivity(new Intent(getActivity(), JoinTourActivity.class).putExtra("group_id", strid));
						}
					}
				}).setNegativeButton("取消", null).show();
	}
	private class btncheck implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Ids follow array order: row 0 is 3490101, row 1 is 3490102, and so on up to 3490110;
			// any id outside these cases does nothing.
			switch (v.getId()) {
			case 3490101:
				startActivity(new Intent(getActivity(),PubuliuMainActivity.class));
				break;
			case 3490102:
				startActivity(new Intent(getActivity(),CamerActivity.class));
				break;
			case 3490103:
				startActivity(new Intent(getActivity(),PriceCalculatorActivity.class));
				break;
			case 3490104:
				startActivity(new Intent(getActivity(),ExchangeActivity.class));
				break;
			case 3490105:
				startActivity(new Intent(getActivity(),LaunchTourActivity.class));
				break;
			case 3490106:
				JoinTourDialog();
				break;
			case 3490107:
				// The list screen gets its title plus a Network extra holding the article URL with
				// the NTEPARAMETER query appended.
				startActivity(new Intent(getActivity(),BaikeListView.class).putExtra("Title", "手术百科")
						.putExtra("Network", "https://app.example/index.php?m=app&c=article&a=news" + AppUtility.NTEPARAMETER(getActivity())));
				break;
			case 3490108:
				startActivity(new Intent(getActivity(),MaillActivity.class));
				break;
			case 3490109:
				startActivity(new Intent(getActivity(),com.solvelix.koreacosmetic.System.MainActivity.class));
				break;
			case 3490110:
				startActivity(new Intent(getActivity(),DialogJianyiActivity.class));
				break;
			}
		}
	}
}
