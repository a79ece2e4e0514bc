/*
 * Shows a paged list of user reviews for one hospital, whose id arrives in the launching intent
 * and is appended to the request URL before any request is made. The initial load,
 * pull-to-refresh, load-more and the review dialog all send request id 130 through the same
 * HandlerCustom. UIRefresh parses each successful reply into the shared SETJSON.listdianping.
 * UpdateList then uses IsStatus to decide whether to replace the list or append to it. The page
 * number is advanced before each load-more request and rolled back if that request fails.
 */
package com.solvelix.koreacosmetic.Activity;

import NewWorkImg.DianpingAdapter;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Dianping;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 网友点评列表
 */
public class DianpingActivity extends BaseActivity implements HandlerCallback
{
	private Button loadMoreButton;

	private int page;

	/**
	 * Page size sent as pagesize on every request.
	 */
	private static final int count = 10;

	private String strdanpingid = "";
	private String strdanpingurl = "";

	/**
	 * 提示框
	 */
	private static Dialog mypDialogerror;

	/**
	 * Base list URL; GetDianpingid appends the hospital id to it once, so every later request
	 * built from this field carries that id.
	 */
	private String NETWORKINI = "https://app.backend.example/?m=app&c=dianping&a=get_data";

	private CustomListView MyQAList;

	private DianpingAdapter adapter;

	/**
	 * 加载数据的handler
	 */
	private HandlerCustom LoadDataHandler;

	/**
	 * 处于什么状态？最新还是加载更多？
	 */
	private int IsStatus;

	/**
	 * List the adapter currently shows; load-more appends to it in place.
	 */
	private List<Dianping> listQAItems1;

	private List<Dianping> listQAItems2;

	private Handler mHandler;

	private Button DianPing;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_mydianping);
		// Must run before InitMyQAListNetWork, because it appends the id to NETWORKINI.
		GetDianpingid();
		Utility.Titleini(ThisActivity, 101011, "网友点评");

		LoadDataHandler = new HandlerCustom(this);
		MyQAList = (CustomListView) findViewById(R.id.myquestion_list_listview);
		MyQAList.setCacheColorHint(0);
		InitMyQAListNetWork();

		IsStatus = 11320;
		mHandler = new Handler();
		MyQAList.setOnRefreshListener(new CustomListView.OnRefreshListener()
		{

			public void onRefresh()
			{
				// Clears any pending load-more indicator before the list restarts from page 1.
				MyQAList.onLoadMoreComplete();
				page = 1;
				AppUtility.RequestNetWorkData(NETWORKINI + "&page=" + page
						+ "&pagesize=" + count
						+ AppUtility.NTEPARAMETER(DianpingActivity.this), 130,
						LoadDataHandler, DianpingActivity.this, true, false);
				IsStatus = 11322;
			}
		});

		MyQAList.setOnLoadListener(new CustomListView.OnLoadMoreListener()
		{
			public void onLoadMore()
			{
				// Page is raised before the request; UIRefresh lowers it again if the request
				// fails, so a failed page is requested again on the next attempt.
				page++;
				AppUtility.RequestNetWorkData(NETWORKINI + "&page=" + page
						+ "&pagesize=" + count
						+ AppUtility.NTEPARAMETER(DianpingActivity.this), 130,
						LoadDataHandler, DianpingActivity.this, true, false);
				IsStatus = 11321;
			}
		});
		DianPing = (Button) findViewById(R.id.dianping_btn);
		DianPing.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Passes the current page, so the dialog's request id 130 reloads that page
				// through the same UIRefresh path.
				String newwork = NETWORKINI + "&page=" + page + "&pagesize="
						+ count + AppUtility.NTEPARAMETER(DianpingActivity.this);
				AppUtility.createDialog(ThisActivity,
						R.style.popup_dialog_anim, strdanpingid,
						LoadDataHandler, newwork, 130);
			}
		});
	}

	/**
	 * Reads the list that SETJSON.JSONResolve stored for the last reply and applies it according
	 * to IsStatus.
	 */
	public void UpdateList()
	{
		if (SETJSON.listdianping != null)
		{
			// An empty page shows a toast and only ends the pull indicators; the items already
			// loaded stay on screen.
			if (SETJSON.listdianping.size() == 0)
			{
				ToastUtil.showToast(ThisActivity, "暂无点评....");
				if (IsStatus == 11321)
				{
					MyQAList.onLoadMoreComplete();
				}
				if (IsStatus == 11322)
				{
					MyQAList.onRefreshComplete();
				}
			}
			else
			{

				List<Dianping> listQAItems = SETJSON.listdianping;
				// Initial load binds a new adapter to the parsed list.
				if (IsStatus == 11320)
				{
					this.listQAItems1 = listQAItems;
					adapter = new DianpingAdapter(this, listQAItems1);
					MyQAList.setAdapter(adapter);

				}
				if (IsStatus == 11321)
				{
					this.listQAItems1.addAll(listQAItems);
					if (adapter != null)
					{
						adapter.notifyDataSetChanged();
					}
					MyQAList.onLoadMoreComplete();
					listQAItems2 = listQAItems;
				}

				// Refresh replaces the shown list with the parsed page 1 and binds a new adapter
				// to it.
				if (IsStatus == 11322)
				{
					listQAItems1 = new ArrayList<Dianping>();
					List<Dianping> listQAItems2 = SETJSON.listdianping;
					this.listQAItems1 = listQAItems2;
					adapter = new DianpingAdapter(this, listQAItems1);
					MyQAList.setAdapter(adapter);
					MyQAList.onRefreshComplete();
				}
			}
		}
	}

	private void InitMyQAListNetWork()
	{
		page = 1;
		AppUtility.RequestNetWorkData(NETWORKINI + "&page=" + page
				+ "&pagesize=" + count + AppUtility.NTEPARAMETER(this), 130,
				LoadDataHandler, this, true, false);
	}

	/**
	 * 获取医院编号并拼接到请求地址
	 */
	private void GetDianpingid()
	{
		Bundle data = this.getIntent().getExtras();
		strdanpingid = data.getString("hospitalid");
		strdanpingurl = data.getString("hospitalurl");
		// Appending here affects every URL built later from NETWORKINI, so this method should run
		// only once per activity.
		NETWORKINI += "&id=" + strdanpingid;
	}

	@Override
	public void UIRefresh(HttpRequestInfo request)
	{

		// Replies with id 256 leave the shared progress dialog open; every other id closes it.
		if (request.getId() != 256)
		{
			AppUtility.DialogClose();
		}

		if (request.isOpStatus())
		{

			try
			{
				// Parse errors are only printed, and UpdateList still runs on whatever SETJSON
				// holds.
				SETJSON.JSONResolve(ThisActivity, request);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			if (request.getId() == 130)
			{
				UpdateList();
			}

		}
		else if (request.getId() == 130)
		{
			// Failed load-more example: page 3 fails, page falls back to 2, and the next scroll
			// asks for 3 again.
			if (IsStatus == 11321)
			{
				page--;
				MyQAList.onLoadMoreComplete();
			}
			if (IsStatus == 11322)
			{
				MyQAList.onRefreshComplete();
			}
		}

	}

}
