/*
 * Shows one user's orders in a pull-to-refresh list, loading them twenty per page from the
 * order_list endpoint for the user id passed in the starting Intent, and fills the bottom tab bar
 * from a separate unread-count request. Each request is sent through LoadDataHandler and its reply
 * comes back to UIRefresh, which branches on the request id (215, 216 or 256). OpType records
 * whether a list reply belongs to the first load, a load-more or a refresh. Page holds the next
 * page to ask for and rises by one after each successful list reply. A failed request is resent
 * once before the list's spinners are stopped.
 */
package com.solvelix.koreacosmetic.System;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Commodity_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.Order_list;
import com.solvelix.bean.PersonOrServerOrders;
import com.solvelix.bean.ServerServiced;
import com.solvelix.bean.TheUnReadNum;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.GUIDECActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class ServicesOrderListAcitvity extends BaseActivity implements
		HandlerCallback {

	CustomListView CusList;
	private HandlerCustom LoadDataHandler;
	/**
	 * Which action the next list reply completes: 11320 first load, 11321 load-more, 11322
	 * refresh; it is set just before each request.
	 */
	int OpType;
	private String UserId;
	/**
	 * Starts as the Intent's spType, is replaced by the sp_type of each successful order reply,
	 * and is passed to OrderListAdapter and to the order tab.
	 */
	private String SpType;
	ServicesOrderListAdapter Adapter;
	/**
	 * Next page to request: 1 on start and on refresh, incremented only after a list reply with a
	 * true status.
	 */
	int Page;

	private List<Commodity_list> Hlistdata;
	private List<Order_list> Orderlistdata;

	private OrderListAdapter OrderAdapter;
	/**
	 * True after one failed request has been resent; cleared by any successful reply or by the
	 * second failure, and shared by every request id.
	 */
	private boolean retried;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_base_customlist_activity);
		CusList = (CustomListView) findViewById(R.id.base_custonlist);
		// Must exist before the first request below, since every request passes it to receive its
		// reply.
		LoadDataHandler = new HandlerCustom(this);
		// Runs before the order request because it sets UserId, which goes into the URL.
		GetIntent();
		Button submit = (Button) findViewById(R.id.btn_titleMesg_submit);
		submit.setBackgroundResource(R.color.transparent);
		submit.setText("客服  ");
		submit.setCompoundDrawablesWithIntrinsicBounds(
				null,
				null,
				getResources().getDrawable(
						R.drawable.main_btn_smiley_white), null);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ThisActivity, GUIDECActivity.class);
				startActivity(intent);
			}
		});
		Page = 1;
		OpType = 11320;
		GetPersonOrServerOrders(Page, UserId);
		// The unread counts (id 256) build the bottom bar.
		Utility.GetUnReadNum(this, LoadDataHandler);
		ListIni();

	}

	/**
	 * Expects the Intent to carry extras; getExtras() returns null otherwise and the lookup
	 * throws.
	 */
	private void GetIntent() {
		// 获取传来的service的userid
		UserId = (String) getIntent().getExtras().get("ID");

		SpType = getIntent().getExtras().getString("spType");
		Utility.Titleini(this, 101017, "Ta的订单");
	}

	/**
	 * Builds the sp_service_list URL for a user and page, twenty per page, and sends it under id
	 * 215, whose reply UIRefresh shows with ServicesOrderListAdapter.
	 */
	private void GetServerServiced(int page, String user_id) {
		String strUrl = "https://service.example/?m=app&c=service&a=sp_service_list&"
				+ "user_id=" + user_id
				+ "&page=" + page + "&pagesize=20";
		AppUtility.RequestNetWorkData(
				strUrl + AppUtility.NTEPARAMETER(ThisActivity),
				215, LoadDataHandler, ThisActivity,
				false, false);
	}

	private void GetPersonOrServerOrders(int Page, String user_id) {
		// True only for page 1, so the first load and each refresh pass true as the fourth
		// argument to RequestNetWorkData and a load-more passes false.
		boolean isFirstPage;
		if (Page == 1) {
			isFirstPage = true;
		} else {
			isFirstPage = false;
		}
		String strurl = "https://service.example/?m=app&c=service&a=order_list&"
				+ "order_status=0" + "&user_id="
				+ user_id + "&page=" + Page + "&pagesize=20"
				+ AppUtility.NTEPARAMETER(ThisActivity);
		AppUtility.RequestNetWorkData(strurl, 216,
				LoadDataHandler, ThisActivity, isFirstPage, false);
	}

	// 初始化列表的刷新、加载更多和回首页按钮
	private void ListIni() {

		CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				Page = 1;
				OpType = 11322;
				GetPersonOrServerOrders(Page, UserId);
			}
		});

		CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Page is not reset here: after page 1 succeeds Page is 2, so the load-more asks
				// for page 2.
				OpType = 11321;
				GetPersonOrServerOrders(Page, UserId);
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
		// Unread-count replies leave the dialog open; every other reply closes it.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		if (request.isOpStatus()) {
			retried = false;

			try {
				// The branches below read SETJSON.ssed, personorserverorders and unreadnum after
				// this parse; an exception here is only printed.
				SETJSON.JSONResolveNew(ThisActivity, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() == 215) {
				if (SETJSON.ssed == null) {
					return;
				}
				if (!SETJSON.ssed.getStatus()) {
					return;
				}
				ServerServiced servershow = SETJSON.ssed;
				if (servershow.getEmpty_list()) {
					findViewById(R.id.base_nocontent).setVisibility(
							View.VISIBLE);
					return;
				}
				findViewById(R.id.base_nocontent).setVisibility(View.GONE);
				if (servershow.getData().getHas_next()) {
					CusList.Islast(false);
				} else {
					CusList.Islast(true);
				}
				List<Commodity_list> listdata = servershow.getData()
						.getCommodity_list();
				// Page advances before the switch, so in every OpType case it already points past
				// the page just shown.
				Page++;
				switch (OpType) {
				case 11320:
					Hlistdata = listdata;
					Adapter = new ServicesOrderListAdapter(ThisActivity,
							listdata, "1");
					CusList.setAdapter(Adapter);
					Adapter.notifyDataSetChanged();
					break;
				case 11321:
					// Appends into the same list the adapter was built with, so notifying the
					// adapter shows the new rows.
					Hlistdata.addAll(listdata);
					Adapter.notifyDataSetChanged();
					CusList.onLoadMoreComplete();
					break;
				case 11322:
					Hlistdata = listdata;
					Adapter = new ServicesOrderListAdapter(ThisActivity,
							listdata, "1");
					CusList.setAdapter(Adapter);
					CusList.onRefreshComplete();
					break;
				default:
					break;
				}

			}
			if (request.getId() == 216) {
				// A reply without orders ends a refresh or load-more too.
				if (SETJSON.personorserverorders == null) {
					CusList.onRefreshComplete();
					CusList.onLoadMoreComplete();
					return;
				}
				// A false status shows the server's message and stops both spinners without
				// changing Page.
				if (!SETJSON.personorserverorders.getStatus()) {
					ToastUtil.showToast(ThisActivity,
							SETJSON.personorserverorders.getMsg());
					CusList.onRefreshComplete();
					CusList.onLoadMoreComplete();
					return;
				}
				PersonOrServerOrders servershow = SETJSON.personorserverorders;
				// 获取sp_type
				SpType = servershow.getData().getsp_type();
				if (servershow.getData().getHas_next()) {
					CusList.Islast(false);
				} else {
					CusList.Islast(true);
				}
				List<Order_list> listdata = servershow.getData()
						.getOrder_list();
				Page++;
				switch (OpType) {
				case 11320:
					Orderlistdata = listdata;
					OrderAdapter = new OrderListAdapter(ThisActivity, listdata,
							SpType);
					CusList.setAdapter(OrderAdapter);
					OrderAdapter.notifyDataSetChanged();
					break;
				case 11321:
					Orderlistdata.addAll(listdata);
					OrderAdapter.notifyDataSetChanged();
					CusList.onLoadMoreComplete();
					break;
				case 11322:
					Orderlistdata = listdata;
					OrderAdapter = new OrderListAdapter(ThisActivity, listdata,
							SpType);
					CusList.setAdapter(OrderAdapter);
					CusList.onRefreshComplete();
					break;
				default:
					break;
				}
			}
			// 调用BottonViewIni()方法
			if (request.getId() == 256) {
				if ((SETJSON.unreadnum == null)) {
					return;
				}
				if (!SETJSON.unreadnum.getStatus()) {
					return;
				}
				BottonViewIni(SETJSON.unreadnum);

			}

		} else if (!retried) {
			// A failed request is sent once more with the same URL under the same id.
			retried = true;
			AppUtility.RequestNetWorkData(request.getUrl(),
					request.getId(), LoadDataHandler, ThisActivity,
					false, false);
		} else {
			// Second failure in a row: the flag is cleared so a later failure is retried again,
			// and both spinners are stopped so the list can be pulled again.
			retried = false;
			CusList.onRefreshComplete();
			CusList.onLoadMoreComplete();
		}
	}

	private View dialogue;
	private View order;
	private View added;

	/**
	 * Fills the three bottom tabs from the service_bottom string array, which needs at least three
	 * entries; only the order tab shows a count, the unread order number, and its click passes
	 * SpType on to OrderMainActivity.
	 */
	private void BottonViewIni(TheUnReadNum unreadnum) {
		String[] tab_bottom = getResources().getStringArray(
				R.array.service_bottom);
		dialogue = findViewById(R.id.service_main_dialogue);
		order = findViewById(R.id.service_main_order);
		added = findViewById(R.id.service_main_added);

		Utility.BottomTextViewIni(ThisActivity, dialogue, tab_bottom[0], "",
				R.color.white);
		Utility.BottomTextViewIni(ThisActivity, order, tab_bottom[1],
				unreadnum.getData().getOrder(), R.color.white);
		Utility.BottomTextViewIni(ThisActivity, added, tab_bottom[2], "",
				R.color.white);
		dialogue.setOnClickListener(new Utility.ChickIntent(ThisActivity,
				FriendsListsActivity.class, "", false));
		order.setOnClickListener(new Utility.ChickIntent(ThisActivity,
				OrderMainActivity.class, SpType, false));
		added.setOnClickListener(new Utility.ChickIntent(ThisActivity,
				PublicServiceActivity.class, "", false));
	}
}
