/*
 * Shows a paged list of commodities for the provider whose "ID" comes from the hosting activity's
 * intent extras, with pull-to-refresh and load-more on a CustomListView. Every fetch goes through
 * GetServerShow, which sends a request tagged 209, and the reply comes back to UIRefresh through
 * the HandlerCustom created in onCreate. OpType and Page are shared by the list listeners and
 * UIRefresh. A listener sets OpType before it requests, and UIRefresh uses it to replace the list,
 * append to it, or stop the matching indicator, then moves Page on. onCreate must run before
 * onCreateView so the handler exists when the first request goes out.
 */
package com.solvelix.koreacosmetic.System;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Commodity_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.ServerShow;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class ShowcaseListFragment extends BaseFragment implements
		HandlerCallback {
	private View added, dialogue, order;
	/**
	 * Created in onCreate and passed to every request, so each response reaches UIRefresh on this
	 * fragment.
	 */
	private HandlerCustom LoadDataHandler;
	private View rootView;
	private TextView text;
	private CustomListView CusList;
	/**
	 * The list the current adapter was built from; load-more appends into this same object and
	 * then notifies the adapter.
	 */
	private List<Commodity_list> Hlistdata;
	private MainAdapter Adapter;
	// 11320:第一次加载，11321：加载更多，11322：刷新
	int OpType, Page;
	private String SpType, id;
	/**
	 * Allows one automatic resend of a failed request; it is cleared on success or after the
	 * second failure in a row.
	 */
	private boolean retried;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadDataHandler = new HandlerCustom(this);
	}

	/**
	 * 获取Intent
	 */
	private void GetIntent() {
		// Both extras are cast to String, so a value of any other type under "spType" or "ID"
		// throws ClassCastException here.
		SpType = (String) getActivity().getIntent().getExtras()
				.get("spType");
		id = (String) getActivity().getIntent().getExtras()
				.get("ID");
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is cached, so inflation, reading the intent and wiring listeners happen once
		// even when the pager recreates this fragment's view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.service_orderlist_listview,
					container, false);
			CusList = (CustomListView) rootView
					.findViewById(R.id.base_custonlist);
			GetIntent();
			BottonViewIni(rootView);
			ListIni(rootView);
		}
		// The cached view may still be attached to its old container, and adding a view that
		// already has a parent throws IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Each onCreateView restarts in first-load mode at page 1, so the list is rebuilt from the
		// first page.
		OpType = 11320;
		Page = 1;
		GetServerShow(id, SpType, Page);
		return rootView;
	}

	/**
	 * 列表初始化
	 * 
	 * @param v
	 */
	private void ListIni(View v) {
		// A blank footer 60dp high, shown only once the last page has been reached.
		text = new TextView(getActivity());
		text.setHeight(Utility.dip2px(getActivity(), 60));

		CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Page is left as it is because it already points one past the last page received.
				OpType = 11321;
				GetServerShow(id, SpType, Page);
			}
		});
		CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh goes back to page 1, and UIRefresh then swaps in a new adapter.
				OpType = 11322;
				Page = 1;
				GetServerShow(id, SpType, Page);
			}
		});
		CusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

	}

	/**
	 * Asks for one page of 20 items and tags the request 209; the boolean flag passed on is true
	 * only for page 1 (first load and refresh) and false for load-more pages.
	 */
	private void GetServerShow(String user_id, String sp_type, int Page) {
		boolean iszzz;
		if (Page == 1) {
			iszzz = true;
		} else {
			iszzz = false;
		}
		String strUrl = "https://app.service.example/?m=app&c=service&a=sp_service_list&user_id=" + user_id
				+ "&page=" + Page + "&pagesize=20";
		AppUtility.RequestNetWorkData(strUrl + AppUtility.NTEPARAMETER(getActivity()),
				209,
				LoadDataHandler, getActivity(), iszzz, false);

	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if (request.getId() != 256) {
			// 取消Dialog
			AppUtility.DialogClose();
		}
		if (request.isOpStatus()) {
			// A success clears the flag so that the next failure again gets one resend.
			retried = false;
			try {

				SETJSON.JSONResolveNew(getActivity(), request);
			} catch (Exception e) {
				e.printStackTrace();
				// When parsing fails, the indicator for the current mode is stopped and the method
				// returns before the list is touched.
				if (OpType == 11321) {
					CusList.onLoadMoreComplete();
				} else if (OpType == 11322) {
					CusList.onRefreshComplete();
				}
				return;
			}
			try {
				SETJSON.JSONResolveNew(getActivity(), request);
			} catch (WebDataException e) {
				e.printStackTrace();
				return;
			}
			switch (request.getId()) {
			case 216:

				break;
			// 服务商展示列表
			case 209:
				// JSONResolveNew fills the static SETJSON.servershow, which is read here; a false
				// status shows the server's message as a toast instead.
				if (SETJSON.servershow != null) {
					if (!SETJSON.servershow.getStatus()) {
						ToastUtil.showToast(getActivity(),
								SETJSON.servershow.getMsg());
					} else {
						ServerShow servershow = SETJSON.servershow;
						// When more pages exist, the footer is removed. Otherwise it is removed
						// and then added again, so repeated last-page replies leave it attached
						// exactly once.
						if (servershow.getData().getHas_next() == true) {
							CusList.Islast(false);
							CusList.removeFooterView(text);
						} else {
							CusList.Islast(true);
							CusList.removeFooterView(text);
							CusList.addFooterView(text);
						}
						List<Commodity_list> listdata = servershow.getData()
								.getCommodity_list();

						// Page moves on before the mode switch. For example, a first load of page
						// 1 leaves Page at 2, so the next load-more asks for page 2.
						Page++;
						switch (OpType) {
						// 第一次加载数据
						case 11320:
							// If the first load brings a null list, no adapter is set and
							// Hlistdata stays null, so later load-more replies append nothing.
							if (listdata != null) {
								Hlistdata = listdata;
								Adapter = new MainAdapter(getActivity(),
										listdata, SpType);
								CusList.setAdapter(Adapter);
								Adapter.notifyDataSetChanged();
							}
							break;
						// 加载更多
						case 11321:
							if (listdata != null && Hlistdata != null) {
								Hlistdata.addAll(listdata);
								Adapter.notifyDataSetChanged();
							}
							// Called even when nothing was appended, so the load-more indicator
							// always stops.
							CusList.onLoadMoreComplete();
							break;
						// 刷新
						case 11322:
							Hlistdata = listdata;
							Adapter = new MainAdapter(getActivity(), listdata,
									SpType);
							CusList.setAdapter(Adapter);
							CusList.onRefreshComplete();
							break;
						}

					}
				}
				break;
			}
		} else if (!retried) {
			retried = true;
			AppUtility.RequestNetWorkData(request.getUrl(),
					209,
					LoadDataHandler, getActivity(), false, false);
		} else {
			retried = false;
			if (OpType == 11321) {
				CusList.onLoadMoreComplete();
			} else if (OpType == 11322) {
				CusList.onRefreshComplete();
			}
		}

	}

	/**
	 * 下部按钮初始化
	 * 
	 * @param v
	 */
	private void BottonViewIni(View v) {
		// Items 0 to 2 of service_bottom are read, so the array needs at least three entries or
		// this throws ArrayIndexOutOfBoundsException.
		String[] tab_bottom = getResources().getStringArray(
				R.array.service_bottom);
		dialogue = v.findViewById(R.id.service_main_dialogue);
		order = v.findViewById(R.id.service_main_order);
		added = v.findViewById(R.id.service_main_added);
		Utility.BottomTextViewIni(getActivity(), dialogue, tab_bottom[0], "",
				R.color.white);
		Utility.BottomTextViewIni(getActivity(), order, tab_bottom[1], "",
				R.color.white);
		Utility.BottomTextViewIni(getActivity(), added, tab_bottom[2], "",
				R.color.white);
		dialogue.setOnClickListener(new Utility.ChickIntent(getActivity(),
				FriendsListsActivity.class, "", false));
		order.setOnClickListener(new Utility.ChickIntent(getActivity(),
				OrderMainActivity.class, "", false));
		added.setOnClickListener(new Utility.ChickIntent(getActivity(),
				PublicServiceActivity.class, "", false));
	}

}
