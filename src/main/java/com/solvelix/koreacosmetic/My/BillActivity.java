/*
 * Shows a paged list of gold or points bill entries, chosen by the type extra, and loads the first
 * page as soon as the screen is created. The refresh and load-more listeners set OpType and Page
 * before calling GetBillList. UIRefresh reads OpType when the reply with id 241 arrives, then
 * either replaces the list or appends to it. It advances Page after each successful page.
 */
package com.solvelix.koreacosmetic.My;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.TheBillListsData;
import com.solvelix.bean.ThePoint;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class BillActivity extends BaseActivity implements HandlerCallback {
	CustomListView CusList;
	private HandlerCustom LoadDataHandler;
	List<ThePoint> Hlistdata;
	boolean Isgord;
	BillAdapter Adapter;
	int OpType;
	int Page;
	// 金币的话是1 积分的话是2
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_title_customlistview_activity);
		LoadDataHandler = new HandlerCustom(this);
		TextView view1 = (TextView) findViewById(R.id.text_title);
		// With no extras the screen defaults to gold. With extras but no type key, getInt gives 0,
		// which matches neither case, so Isgord stays false and no title is set.
		if (getIntent().getExtras() == null) {
			type = 1;
		} else {
			type = getIntent().getExtras().getInt("type");
		}
		switch (type) {
		case 1:
			Isgord = true;
			Utility.Titleini(ThisActivity, 101011,
					getResources().getString(R.string.Goldbill));
			break;
		case 2:
			Isgord = false;
			Utility.Titleini(ThisActivity, 101011,
					getResources().getString(R.string.Pointsbill));
			break;
		}
		CusList = (CustomListView) findViewById(R.id.base_custonlist);
		CusList.setDividerHeight(1);
		CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				OpType = 11322;
				Page = 1;
				GetBillList(Page);
			}
		});
		CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				OpType = 11321;
				// Page is not reset here, so load more asks for the page after the last successful
				// one.
				GetBillList(Page);
			}
		});
		CusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
		// The first load starts here with OpType 11320, which builds the adapter when the reply
		// comes back.
		OpType = 11320;
		Page = 1;
		GetBillList(Page);
	}

	private void GetBillList(int Page) {
		String strURL = "https://app.example/?m=app&c=user&a=point_list&page="
				+ Page + "&pagesize=20"
				+ AppUtility.NTEPARAMETER(ThisActivity);
		// UIRefresh checks for id 241 to handle this reply.
		AppUtility.RequestNetWorkData(strURL, 241,
				LoadDataHandler, this, true, false);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() == 241) {
				if (SETJSON.thebilllist != null) {
					if (SETJSON.thebilllist.getStatus()) {
						TheBillListsData data = SETJSON.thebilllist.getData();
						if (data.getHas_next()) {
							CusList.Islast(false);
						} else {
							CusList.Islast(true);
						}
						List<ThePoint> listdata = data.getPoint();
						// Page moves forward only after a successful parse, for example from 1 to
						// 2 after the first page, so a failed request leaves the next load asking
						// for the same page.
						Page++;
						switch (OpType) {
						case 11320:
							Hlistdata = listdata;
							Adapter = new BillAdapter(this, listdata, Isgord);
							CusList.setAdapter(Adapter);
							Adapter.notifyDataSetChanged();
							break;
						case 11321:
							// Hlistdata is the same list the adapter was built with, so appending
							// here and then notifying is enough to show the new rows.
							Hlistdata.addAll(listdata);
							Adapter.notifyDataSetChanged();
							CusList.onLoadMoreComplete();
							break;
						case 11322:
							Hlistdata = listdata;
							Adapter = new BillAdapter(this, listdata, Isgord);
							CusList.setAdapter(Adapter);
							CusList.onRefreshComplete();
							break;
						}
					}
				}
			}
		} else {
			// Failed replies of any id are handed to NETWORKJudge together with their URL.
			AppUtility.NETWORKJudge(request, request.getUrl(),
					request.getId(), LoadDataHandler, this, false, true, null);
		}
	}
}
