/*
 * Shows a paged, pull-to-refresh list of comments for one service provider, filtered by a rating
 * tab. onCreateView reads the provider id from the activity's intent and sets up the bottom chat
 * button, the four tabs and the list listeners. Clicking the all tab during setup sends the first
 * request. Each request goes out through AppUtility.RequestNetWorkData under id 210 and comes back
 * to UIRefresh, which parses it into SETJSON.sercommentlist and, by OpType, replaces or extends
 * the adapter's list. Page, rating and OpType are shared by the tab, load-more and refresh
 * handlers and the reply handler.
 */
package com.solvelix.koreacosmetic.System;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.TheServerCommentList;
import com.solvelix.bean.TheServerComment_list;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * @描述：服务中心-评价中心-评价主页
 */
public class ShowcaseAppraisalFragment extends BaseFragment implements
		HandlerCallback {
	private View rootView;
	private CustomListView CusList;
	private ShowcaseAppAdapter Adapter;
	private HandlerCustom LoadDataHandler;
	private TextView all, best, general, poor;
	/**
	 * An empty footer view, 60 dp tall, added below the list only while the last page is shown.
	 */
	private TextView text;
	private String SpType, id;
	// The tab's rating filter: "0" all, "1" 好评, "2" 中评, "3" 差评.
	private String rating = "0";
	/**
	 * OpType tells UIRefresh how to apply the next reply: 0x2c38 is a tab's first load, 0x2c39
	 * appends, 0x2c3a refreshes. Page is the next page number to request.
	 */
	int OpType, Page;
	/**
	 * The list the current adapter holds; load-more appends to it in place.
	 */
	private List<TheServerComment_list> Hlistdata;
	/**
	 * Limits a failed request to one automatic resend.
	 */
	private boolean retried;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before onCreateView, so the request sent during view setup already has a
		// handler to reply to.
		LoadDataHandler = new HandlerCustom(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once and kept; setup and the first request happen only on the first
		// call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.service_showcase_listview,
					container, false);
			CusList = (CustomListView) rootView
					.findViewById(R.id.base_custonlist);
			// Must run before TopIni, because TopIni's performClick sends the first request using
			// id.
			GetIntent();
			DownIni(rootView);
			TopIni(rootView);
			ListIni(rootView);
		}
		// A cached view may still be attached to its old parent, and Android does not let a view
		// with a parent be added again, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void GetIntent() {
		SpType = (String) this.getActivity().getIntent().getExtras()
				.get("spType");
		// The id becomes the user_id of both the comment request and the chat page.
		id = (String) this.getActivity().getIntent().getExtras().get("ID");
	}

	/**
	 * 底部
	 */
	private void DownIni(View v) {
		Button downbutton = (Button) v
				.findViewById(R.id.service_showcase_button);
		Utility.SetDrawableBgColor(getActivity(), downbutton,R.color.service_title_pink, R.color.white);
		downbutton.setText("询问对话");
		downbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-in users open ChatPage with the provider id as user_id; other users are
				// sent to LoginActivity.
				if (MyApplication.applicationContext.islogin) {
					startActivity(new Intent(getActivity(), ChatPage.class)
							.putExtra("user_id", id));
				} else {
					Intent loginintent = new Intent();
					loginintent.setClass(getActivity(), LoginActivity.class);
					startActivity(loginintent);
				}
			}
		});
	}

	/**
	 * 顶部评价筛选
	 */
	private void TopIni(View v) {
		all = (TextView) v.findViewById(R.id.service_show_all);
		best = (TextView) v.findViewById(R.id.service_show_best);
		general = (TextView) v.findViewById(R.id.service_show_general);
		poor = (TextView) v.findViewById(R.id.service_show_poor);
		TextIni();
		all.setOnClickListener(new OnCheck(0));
		best.setOnClickListener(new OnCheck(1));
		general.setOnClickListener(new OnCheck(2));
		poor.setOnClickListener(new OnCheck(3));
		// Runs OnCheck(0) without a tap, so the all tab is highlighted and page 1 with rating 0 is
		// requested.
		all.performClick();
	}

	/**
	 * Resets all four tabs to the unselected look; OnCheck calls it before highlighting one.
	 */
	private void TextIni() {
		all.setBackgroundResource(R.color.white_f4);
		best.setBackgroundResource(R.color.white_f4);
		general.setBackgroundResource(R.color.white_f4);
		poor.setBackgroundResource(R.color.white_f4);
		all.setTextColor(getResources().getColor(R.color.text_gray));
		best.setTextColor(getResources().getColor(R.color.text_gray));
		general.setTextColor(getResources().getColor(R.color.text_gray));
		poor.setTextColor(getResources().getColor(R.color.text_gray));
	}

	/**
	 * 列表控件
	 */
	private void ListIni(View v) {
		text = new TextView(getActivity());
		text.setHeight(Utility.dip2px(getActivity(), 60));
		CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				OpType = 0x2c39;// 加载
				// Requests the current Page, which the previous reply has already advanced.
				GetTheServerCommentList(id, rating, Page);
			}
		});
		
		CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				OpType = 0x2c3a;// 刷新
				// A refresh starts again from page 1 with the current rating.
				Page = 1;
				GetTheServerCommentList(id, rating, Page);
			}
		});
		
		CusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/** 接口：已服务的服务中心评论列表 */
	private void GetTheServerCommentList(String user_id, String rating,
			int Page) {
		// Builds a GET URL from the user id, the rating, the shared parameters, the page and a
		// page size of 20. The 210 passed below equals 0xD2, the id UIRefresh checks.
		String strurl = "https://app.service.example/?m=app"
				+ "&c=service&a=sp_comment_list&user_id=" + user_id + "&rating="
				+ rating + AppUtility.NTEPARAMETER(getActivity()) + "&page="
				+ Page + "&pagesize=20";
		AppUtility.RequestNetWorkData(strurl, 210,
				LoadDataHandler, getActivity(), false, false);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		if (request.isOpStatus()) {
			retried = false;
			try {
				SETJSON.JSONResolveNew(getActivity(), request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				SETJSON.JSONResolveNew(getActivity(), request);
			} catch (WebDataException e) {
				e.printStackTrace();
			}

			if (request.getId() == 0xD2) {// 已服务的服务中心评价列表
				if (SETJSON.sercommentlist != null) {
					if (SETJSON.sercommentlist.getStatus() == false) {
						ToastUtil.showToast(getActivity(),
								SETJSON.sercommentlist.getMsg());
					} else {
						TheServerCommentList servershow = SETJSON.sercommentlist;
						// 是否有下一页
						if (servershow.getData().getHas_next()) {
							CusList.Islast(false);
							CusList.removeFooterView(text);
						} else {
							CusList.Islast(true);
							CusList.removeFooterView(text);
							CusList.addFooterView(text);
						}
						List<TheServerComment_list> listdata = servershow
								.getData().getComment_list();
						// Page advances once per successful reply: a tab click requests page 1,
						// its reply sets Page to 2, and the next load-more requests page 2.
						Page++;
						// A first load and a refresh install a new adapter over the reply's list,
						// while load-more appends to Hlistdata, the list the current adapter
						// holds, so notifyDataSetChanged is enough there.
						switch (OpType) {
						case 0x2c38:
							Hlistdata = listdata;
							Adapter = new ShowcaseAppAdapter(getActivity(),
									listdata);
							CusList.setAdapter(Adapter);
							Adapter.notifyDataSetChanged();
							break;
						case 0x2c39:
							Hlistdata.addAll(listdata);
							Adapter.notifyDataSetChanged();
							CusList.onLoadMoreComplete();
							break;
						case 0x2c3a:
							Hlistdata = listdata;
							Adapter = new ShowcaseAppAdapter(getActivity(),
									listdata);
							CusList.setAdapter(Adapter);
							// Ends the pull-to-refresh indicator, as onLoadMoreComplete ends the
							// load-more one above.
							CusList.onRefreshComplete();
							break;
						}
					}
				}
			}
		} else if (!retried) {
			// When a request fails, the same URL is requested once more under the same id.
			retried = true;
			AppUtility.RequestNetWorkData(request.getUrl(),
					0xD2, LoadDataHandler,
					getActivity(), false, false);
		} else {
			// After the resent request also fails, the flag is reset so a later failure again gets
			// one resend.
			retried = false;
		}
	}

	/** 切换评价筛选 */
	private class OnCheck implements View.OnClickListener {
		private int type;

		/**
		 * type picks the highlighted tab and the rating it asks for. Every tab resets to page 1
		 * and first-load mode, then sends the request with that rating.
		 */
		public OnCheck(int num) {
			this.type = num;
		}

		@Override
		public void onClick(View v) {
			TextIni();
			Page = 1;
			OpType = 0x2c38;
			// The tab index becomes the rating text, "0" to "3". It is kept in the field so that
			// later load-more and refresh requests use the same filter.
			rating = String.valueOf(type);
			switch (type) {
			case 0:
				all.setBackgroundResource(R.color.white_f1);
				all.setTextColor(getResources().getColor(R.color.service_botton_blue));
				GetTheServerCommentList(id, rating, Page);
				break;
			case 1:
				best.setBackgroundResource(R.color.white_f1);
				best.setTextColor(getResources().getColor(R.color.service_botton_blue));
				GetTheServerCommentList(id, rating, Page);
				break;
			case 2:
				general.setBackgroundResource(R.color.white_f1);
				general.setTextColor(getResources().getColor(R.color.service_botton_blue));
				GetTheServerCommentList(id, rating, Page);
				break;
			case 3:
				poor.setBackgroundResource(R.color.white_f1);
				poor.setTextColor(getResources().getColor(R.color.service_botton_blue));
				GetTheServerCommentList(id, rating, Page);
				break;
			}
		}
	}
}
