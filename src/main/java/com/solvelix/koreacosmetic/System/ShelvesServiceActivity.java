/*
 * Lists services twenty at a time from the sp_service_list endpoint, with an empty user_id, in a
 * pull-to-refresh list. Requests go out under id 215 through LoadDataHandler and come back to
 * UIRefresh. There OpType picks whether the reply starts the list (11320), is appended (11321) or
 * replaces it (11322). Page, the next page to ask for, is increased after each reply with a true
 * status. A failed request is rebuilt for the current Page and handed to NETWORKJudge. The bottom
 * tabs show fixed counts of "0".
 */
package com.solvelix.koreacosmetic.System;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Commodity_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.ServerServiced;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class ShelvesServiceActivity extends BaseActivity implements
		HandlerCallback {

	CustomListView CusList;
	private HandlerCustom LoadDataHandler;
	/**
	 * 11320 first load, 11321 load-more, 11322 refresh; read by UIRefresh to decide where the
	 * reply goes.
	 */
	int OpType;
	ShelvesServiceAdapter Adapter;
	/**
	 * Next page to request: 1 on start and on refresh, incremented after each successful reply.
	 */
	int Page;

	private List<Commodity_list> Hlistdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_base_customlist_activity);
		Utility.Titleini(ThisActivity, 101011, "已上架服务");
		CusList = (CustomListView) findViewById(R.id.base_custonlist);

		ListIni();
		BottonViewIni();
		// Created after ListIni and BottonViewIni but before GetServerServiced, which needs it to
		// route the reply.
		LoadDataHandler = new HandlerCustom(this);
		ImageButton gotuhome = (ImageButton) findViewById(R.id.service_base_gotohome_btn);
		// This call follows the one inside ListIni on the same button, so its colours are the ones
		// set last.
		Utility.SetDrawableBgColor(ThisActivity, gotuhome,
				R.color.service_gotohome_bg, R.color.service_gotohome_bg);
		gotuhome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ThisActivity, MainActivity.class));
			}
		});
		OpType = 11320;
		Page = 1;
		GetServerServiced(Page);
	}

	private void GetServerServiced(int page) {
		String strUrl = "https://service.example/?m=app&c=service&a=sp_service_list&"
				+ "user_id=" + "" + "&page="
				+ page + "&pagesize=20";
		AppUtility.RequestNetWorkData(
				strUrl + AppUtility.NTEPARAMETER(ThisActivity),
				215, LoadDataHandler, ThisActivity,
				false, false);
	}

	// 初始化列表的刷新、加载更多和回首页按钮
	private void ListIni() {

		CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				Page = 1;
				OpType = 11322;
				GetServerServiced(Page);
			}
		});

		CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Uses Page as left by the last successful reply, so it is 3 after pages 1 and 2
				// have loaded.
				OpType = 11321;
				GetServerServiced(Page);
			}
		});

		ImageButton gotuhome = (ImageButton) findViewById(R.id.service_base_gotohome_btn);
		Utility.SetDrawableBgColor(ThisActivity, gotuhome,
				R.color.service_gotohome_bg, R.color.transparent);

		gotuhome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ThisActivity, MainActivity.class));
			}
		});
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		if (request.isOpStatus()) {

			try {
				SETJSON.JSONResolveNew(ThisActivity, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() == 215) {
				// A reply without services ends a refresh or load-more too.
				if (SETJSON.ssed == null) {
					CusList.onRefreshComplete();
					CusList.onLoadMoreComplete();
					return;
				}
				// A false status also stops both spinners, leaving Page and the list as they were.
				if (!SETJSON.ssed.getStatus()) {
					CusList.onRefreshComplete();
					CusList.onLoadMoreComplete();
					return;
				}
				ServerServiced servershow = SETJSON.ssed;
				if (servershow.getData().getHas_next()) {
					CusList.Islast(false);
				} else {
					CusList.Islast(true);
				}
				List<Commodity_list> listdata = servershow.getData()
						.getCommodity_list();
				// Advanced before the switch so a later load-more asks for the page after this
				// one.
				Page++;
				switch (OpType) {
				case 11320:
					Hlistdata = listdata;
					Adapter = new ShelvesServiceAdapter(ThisActivity, listdata);
					CusList.setAdapter(Adapter);
					Adapter.notifyDataSetChanged();
					break;
				case 11321:
					// Appends to Hlistdata, the list last handed to the adapter, then notifies the
					// adapter.
					Hlistdata.addAll(listdata);
					Adapter.notifyDataSetChanged();
					CusList.onLoadMoreComplete();
					break;
				case 11322:
					Hlistdata = listdata;
					Adapter = new ShelvesServiceAdapter(ThisActivity, listdata);
					CusList.setAdapter(Adapter);
					CusList.onRefreshComplete();
					break;
				default:
					break;
				}

			}
		} else {
			// On failure the page that failed is handed to NETWORKJudge again under id 215, so its
			// reply comes through the 215 branch above under the same OpType.
			String strUrl = "https://service.example/?m=app&c=service&a=sp_service_list&"
					+ "user_id=" + ""
					+ "&page=" + Page + "&pagesize=20"
					+ AppUtility.NTEPARAMETER(ThisActivity);
			AppUtility.NETWORKJudge(request, strUrl,
					215, LoadDataHandler, ThisActivity,
					false, true, null);
		}
	}

	private View dialogue;
	private View order;
	private View added;

	/**
	 * Fills the three bottom tabs from service_bottom, which needs at least three entries, each
	 * with a count of "0"; no unread request is made on this screen, and the order tab passes an
	 * empty string to OrderMainActivity.
	 */
	private void BottonViewIni() {
		String[] tab_bottom = getResources().getStringArray(
				R.array.service_bottom);
		dialogue = findViewById(R.id.service_main_dialogue);
		order = findViewById(R.id.service_main_order);
		added = findViewById(R.id.service_main_added);

		Utility.BottomTextViewIni(ThisActivity, dialogue, tab_bottom[0], "0",
				R.color.white);
		Utility.BottomTextViewIni(ThisActivity, order, tab_bottom[1], "0",
				R.color.white);
		Utility.BottomTextViewIni(ThisActivity, added, tab_bottom[2], "0",
				R.color.white);
		dialogue.setOnClickListener(new Utility.ChickIntent(ThisActivity,
				FriendsListsActivity.class, "", false));
		order.setOnClickListener(new Utility.ChickIntent(ThisActivity,
				OrderMainActivity.class, "", false));
		added.setOnClickListener(new Utility.ChickIntent(ThisActivity,
				PublicServiceActivity.class, "", false));
	}
}
