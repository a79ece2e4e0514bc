/*
 * Shows the user's messages in a list with pull-to-refresh and load-more. onCreateView sends the
 * request for page 1. UIRefresh receives each response, parses it into the shared SETJSON.message
 * and passes successful id-20 responses to JSONORSTRING. JSONORSTRING reads IsStatus, which is set
 * as each request is sent, to decide whether to replace the list or append to it, and it advances
 * PageIndex once per parsed page. Hlistdata and mAdapter are static, so ReadedAllMsg can be called
 * without an instance to mark every loaded item as read.
 */
package com.solvelix.koreacosmetic.SetupFragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.MessageItem;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalMessageFragment extends BaseFragment implements HandlerCallback {

	static List<MessageItem> Hlistdata;
	private static MessageAdapter mAdapter;
	private CustomListView UniversalList;
	private HandlerCustom LoadDataHandler;
	private Activity ThisActivity;

	private String NEWWORK;
	int type;

	int PageIndex;
	int PageSize;
	// 11320 = first load, 11321 = load more, 11322 = pull to refresh
	int IsStatus;

	int page;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.base_customlist_activity, container, false);
		// SETJSON.message is cleared so that JSONORSTRING does not act on a message parsed
		// earlier, before this screen's first response arrives.
		Hlistdata = new ArrayList<MessageItem>();
		SETJSON.message = null;
		initView(parentView);
		UniversalList.setCanLoadMore(false);
		PageSize = 20;
		// LoadDataHandler and ThisActivity must be set before GetMessage, because it passes both
		// to the request.
		LoadDataHandler = new HandlerCustom(this);
		ThisActivity = getActivity();
		// Kind 2 selects the private_message endpoint. Any value other than 1 does the same.
		GetMessage(2);
		initView(parentView);
		return parentView;
	}

	/**
	 * Builds NEWWORK from kind and from the launching intent's "from_push" and "mid" extras. When
	 * from_push is present, both messageid and from_push are appended to the query. It then
	 * requests page 1 in first-load mode.
	 */
	private void GetMessage(int kind) {

		getActivity().getIntent().getExtras();
		getActivity().getIntent().getStringExtra("from_push");
		String from_push = getActivity().getIntent().getStringExtra("from_push");
		String mid = getActivity().getIntent().getStringExtra("mid");
		if (from_push != null) {
			if (kind == 1) {
				NEWWORK = "https://app.example/index.php?m=app&c=message&a=public_message" + "&messageid=" + mid + "&from_push=" + from_push;
			} else {
				NEWWORK = "https://app.example/index.php?m=app&c=message&a=private_message" + "&messageid=" + mid + "&from_push=" + from_push;
			}
		} else {
			if (kind == 1) {
				NEWWORK = "https://app.example/index.php?m=app&c=message&a=public_message";
			} else {
				NEWWORK = "https://app.example/index.php?m=app&c=message&a=private_message";
			}
		}

		if (!NEWWORK.equals("")) {
			PageIndex = 1;
			// The URL is NEWWORK, then NTEPARAMETER, then "&page=1&pagesize=20". The 20 after the
			// URL is the request id that UIRefresh checks for.
			AppUtility.RequestNetWorkData(NEWWORK + AppUtility.NTEPARAMETER(ThisActivity) + "&page=" + PageIndex + "&pagesize=" + PageSize, 20, LoadDataHandler, ThisActivity, true, false);
			IsStatus = 11320;
		}

	}

	private void initView(View v) {
		UniversalList = (CustomListView) v.findViewById(R.id.base_custonlist);

		UniversalList.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh restarts at page 1 and sets refresh mode, so the response replaces the
				// list instead of appending to it.
				PageIndex = 1;
				AppUtility.RequestNetWorkData(NEWWORK + AppUtility.NTEPARAMETER(ThisActivity) + "&page=" + PageIndex + "&pagesize=" + PageSize, 20, LoadDataHandler, ThisActivity,
						true, false);
				IsStatus = 11322;

			}
		});

		UniversalList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Reuses the current PageIndex, which JSONORSTRING has already moved past the last
				// parsed page. For example, once page 1 is parsed PageIndex is 2, so this asks for
				// page=2.
				AppUtility.RequestNetWorkData(NEWWORK + AppUtility.NTEPARAMETER(ThisActivity) + "&page=" + PageIndex + "&pagesize=" + PageSize, 20, LoadDataHandler, ThisActivity,
						false, false);
				IsStatus = 11321;

			}
		});

		UniversalList.setCanLoadMore(false);
	}

	/**
	 * Runs only once a response has been parsed into SETJSON.message with errno "0". A has_next of
	 * "1" keeps load-more open; any other value marks the list as last.
	 */
	public void JSONORSTRING() {

		if (SETJSON.message != null) {
			List<MessageItem> listdata;
			listdata = SETJSON.message.data.msg_list;
			if (SETJSON.message.data.has_next.equals("1")) {
				UniversalList.Islast(false);
			} else {
				UniversalList.Islast(true);
			}
			// PageIndex advances before the mode is checked, so even an empty first page moves it
			// to 2.
			PageIndex++;
			switch (IsStatus) {
			case 11320:

				// An empty first page shows a toast and returns before the completion calls below,
				// and no adapter is set.
				if (listdata.size() == 0) {
					ToastUtil.showToast(ThisActivity, "您暂时没有收到消息！");
					return;
				}
				// The fetched page becomes Hlistdata and a new adapter is built on it, so a
				// refresh drops any pages appended earlier.
				Hlistdata = listdata;
				mAdapter = new MessageAdapter(ThisActivity, Hlistdata);
				UniversalList.setAdapter(mAdapter);
				break;
			case 11322:
				Hlistdata = listdata;
				mAdapter = new MessageAdapter(ThisActivity, Hlistdata);
				UniversalList.setAdapter(mAdapter);
				break;
			case 11321:
				// Appends to the same list the adapter holds, so notifying is enough. mAdapter is
				// unset before a first page or refresh, and again once the view is destroyed.
				Hlistdata.addAll(listdata);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				break;
			}
			// Both completion calls run in every mode, so the list's refresh and load-more states
			// are ended together.
			UniversalList.onLoadMoreComplete();
			UniversalList.onRefreshComplete();

		}
	}

	/**
	 * Notifies mAdapter only when it is set, which happens after a non-empty first page or a refresh.
	 */
	public static void ReadedAllMsg() {
		// Sets is_read to "2" on each item loaded so far. Items on pages not yet loaded are left
		// unchanged.
		for (int i = 0; i < Hlistdata.size(); i++) {
			Hlistdata.get(i).is_read = "2";
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Hlistdata is kept here; only the static adapter reference is dropped.
		mAdapter = null;
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {

		if (request.isOpStatus()) {

			try {
				// A parse failure is only printed. The code below then goes on with whatever
				// SETJSON.message holds.
				SETJSON.JSONResolveNew(getActivity(), request);
			} catch (WebDataException e) {

				e.printStackTrace();	
			}
			int Nowid = request.getId();

			if (Nowid == 20) {

				if (SETJSON.message == null || SETJSON.message.errno == null) {

				} else {
					// Only errno "0" is treated as success. Any other errno just ends the refresh
					// and load-more indicators.
					if ("0".equals(SETJSON.message.errno))
					{
						JSONORSTRING();
					} else {

						UniversalList.onRefreshComplete();
						UniversalList.onLoadMoreComplete();
					}
				}
			}

		} else {
			// On a failed request the indicators stop and the page resets to 1. A failed load-more
			// is switched to refresh mode, so a later page-1 response replaces the list instead of
			// being appended.
			UniversalList.onRefreshComplete();
			UniversalList.onLoadMoreComplete();

			PageIndex = 1;
			if (IsStatus == 11321) {
				IsStatus = 11322;
			}

			String strURL = NEWWORK + AppUtility.NTEPARAMETER(ThisActivity) + "&page=" + PageIndex + "&pagesize=" + PageSize;
			// NETWORKJudge receives the page-1 URL and request id 20.
			AppUtility.NETWORKJudge(request, strURL, 20, LoadDataHandler, getActivity(), false, true, null);
		}
		// The dialog is closed for every request id except 256.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
	}
}
