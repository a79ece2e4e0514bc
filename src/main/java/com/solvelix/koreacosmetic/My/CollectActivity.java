/*
 * Shows the user's saved favourites in a paged pull-to-refresh list and lets rows be switched into
 * a delete mode. GetAllCollect requests one page of 20 as request 281. UIRefresh parses the reply
 * through SETJSON and then replaces or extends Hlistdata and the CollectAdapter according to Otype
 * (11320 first load, 11321 load more, 11322 pull refresh). Page holds the next page to fetch. Each
 * row's delete-panel visibility lives in CollectAdapter's static map, which both the title button
 * and UIRefresh rewrite.
 */
package com.solvelix.koreacosmetic.My;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Fav_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.PushMessageReceiver;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.HashMap;
import java.util.List;

/* 收藏页 */
public class CollectActivity extends BaseActivity implements HandlerCallback {

	/**
	 * Title-bar button that toggles delete mode; its icon tracks the mode last set.
	 */
	ImageView editor;
	private HandlerCustom LoadDataHandler;
	CustomListView CusList;
	List<Fav_list> Hlistdata;
	CollectAdapter Adapter;
	/**
	 * Next page to request, starting at 1 and bumped after each non-empty successful page; after
	 * the first page it is 2, so load more asks for page 2.
	 */
	int Page;
	/**
	 * Kind of request in flight: 11320 first load, 11321 load more, 11322 pull refresh; UIRefresh
	 * picks its merge step from it.
	 */
	int Otype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_title_customlistview_activity);
		Utility.Titleini(ThisActivity, 101009,
				getResources().getString(R.string.Collection));
		LoadDataHandler = new HandlerCustom(this);
		titleini();
		ListIni();
		Otype = 11320;
		Page = 1;
		GetAllCollect(Page);

	}

	/** 获取所有收藏信息 */
	private void GetAllCollect(int n) {
		String strURL = "https://app.shop.example/?m=app&c=user&a=fav_list"
				+ "&page=" + n + "&pagesize=20"
				+ AppUtility.NTEPARAMETER(CollectActivity.this);
		AppUtility.RequestNetWorkData(strURL, 281, LoadDataHandler, this, true,
				false);
	}

	private void titleini() {
		editor = (ImageView) findViewById(R.id.Imgbtn_titleMenu);
		editor.setImageResource(R.drawable.base_ban_png_s);
		// Flips every row that has a map entry between 8 (View.GONE) and 0 (View.VISIBLE), the
		// values getView hands to the delete panel's setVisibility; rows with no entry are left
		// alone.
		editor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (CusList != null) {
					for (int n = 0; n < CusList.getCount(); n++) {
						if (CollectAdapter.getIsSelected().get(n) != null) {
							if (CollectAdapter.getIsSelected().get(n) == 8) {
								editor.setImageResource(R.drawable.base_ban_png);
								CollectAdapter.getIsSelected().put(n, 0);
							} else {
								editor.setImageResource(R.drawable.base_ban_png_s);
								CollectAdapter.getIsSelected().put(n, 8);
							}
						}
					}
					// Rows only pick up the new visibility when the adapter redraws them.
					if (Adapter != null) {
						Adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/** 初始化列表 */
	private void ListIni() {
		CusList = (CustomListView) findViewById(R.id.base_custonlist);
		CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				Otype = 11322;
				Page = 1;
				GetAllCollect(Page);
			}
		});
		// Page is not reset here, so the request continues from the page after the last one
		// loaded.
		CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				Otype = 11321;
				GetAllCollect(Page);
			}
		});
		// List positions run one ahead of Hlistdata indexes, hence position - 1; the row's type
		// and content id choose the screen to open.
		CusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				PushMessageReceiver.thecontext = CollectActivity.this;
				PushMessageReceiver.JumpByIndex(StringUtils
								.toInt(Hlistdata.get(position - 1).getType()), "",
						"", "", "", Hlistdata.get(position - 1)
								.getContent_id(), "", "");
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
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reply 282 only leads to a toast when the server reports a failed status.
			if (request.getId() == 282) {
				if (SETJSON.hof == null) {
					return;
				}
				if (!SETJSON.hof.getStatus()) {
					Toast.makeText(ThisActivity, SETJSON.hof.getMsg(), 1).show();
				}
			}
			if (request.getId() == 281) {
				// 返回数据为空
				if (SETJSON.allcoolects == null) {
					return;
				} else {
					if (SETJSON.allcoolects.getStatus()) {
						if (SETJSON.allcoolects.getEmpty_list()) {
							// 无收藏时显示空内容提示
							findViewById(R.id.base_nocontent).setVisibility(
									View.VISIBLE);
							// An empty result on pull refresh also clears rows already shown; on
							// first load or load more the existing rows stay.
							if (Otype == 11322 && Adapter != null
									&& Hlistdata != null) {
								Hlistdata.clear();
								Adapter.notifyDataSetChanged();
							}
							CusList.onLoadMoreComplete();
							CusList.onRefreshComplete();
						} else {
							findViewById(R.id.base_nocontent).setVisibility(
									View.GONE);

							// has_next decides whether the list still offers load more.
							if (SETJSON.allcoolects.getData().getHas_next()) {
								CusList.Islast(false);
							} else {
								CusList.Islast(true);
							}
							Page += 1;
							List<Fav_list> listdata = SETJSON.allcoolects
									.getData().getFav_list();
							switch (Otype) {
							case 11320:// 第一次
								if (Adapter != null) {
									CusList.removeAllViews();
								}
								Hlistdata = listdata;
								Adapter = new CollectAdapter(ThisActivity,
										listdata);
								CusList.setAdapter(Adapter);
								break;
							case 11321:// 加载更多
								// The adapter's map was filled only for the rows it was built
								// with, and getView skips rows without an entry, so the map is
								// rebuilt for every row with the panel hidden and the icon reset
								// to match.
								Hlistdata.addAll(listdata);
								Adapter.notifyDataSetChanged();
								HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
								for (int n = 0; n < Hlistdata.size(); n++) {
									editor.setImageResource(R.drawable.base_ban_png_s);
									map.put(n, 8);
								}
								CollectAdapter.setIsSelected(map);

								break;
							case 11322:// 下拉刷新
								Hlistdata = listdata;
								Adapter = new CollectAdapter(ThisActivity,
										listdata);
								CusList.setAdapter(Adapter);
								// The new adapter has already hidden every row; this pass sets the
								// entries to 8 again and resets the icon to the same state.
								for (int n = 0; n < CusList.getCount(); n++) {
									if (CollectAdapter.getIsSelected().get(n) != null) {
										editor.setImageResource(R.drawable.base_ban_png_s);
										CollectAdapter.getIsSelected().put(n, 8);
									}
								}
								Adapter.notifyDataSetChanged();
								break;
							}
							CusList.onLoadMoreComplete();
							CusList.onRefreshComplete();
						}
					} else {
						// A failed status shows the server message and closes the screen.
						ToastUtil.showToast(ThisActivity,
								SETJSON.allcoolects.getMsg());
						finish();
					}
				}
			}
		} else {
			// The retry asks for the page that failed; only load-more can be past page 1.
			if (Otype != 11321) {
				Page = 1;
			}
			String strURL = "https://app.shop.example/"
					+ "?m=app&c=user&a=fav_list" + "&page=" + Page
					+ "&pagesize=20"
					+ AppUtility.NTEPARAMETER(CollectActivity.this);
			AppUtility.NETWORKJudge(request, strURL, 281, LoadDataHandler,
					this, false, true, null);
		}

	}

}
