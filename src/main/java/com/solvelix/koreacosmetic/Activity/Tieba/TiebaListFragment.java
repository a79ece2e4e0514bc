/*
 * Shows a paged list of forum threads for one category (TiebaNum) in a CustomListView with
 * pull-to-refresh and load-more. The first lazyLoad after the view is created builds the list and
 * its header once, sets OpType to the initial-load code and requests page 1. The refresh and
 * load-more listeners set their own OpType before each request. GetTieBarListByPage starts a
 * MyTask with request id 13. Its result returns through LoadDataHandler to UIRefresh, which parses
 * it into SETJSON's static fields and then calls RefreshList. RefreshList replaces or extends
 * TiebaData according to OpType. OpType and pageIndex are shared by all three request paths, so
 * each response is handled under whichever code was set last.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.TiebaList;
import com.solvelix.bean.TiebaListDataThreadList;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class TiebaListFragment extends BaseFragment implements
		HandlerCallback {
	/**
	 * Set in onCreateView just before lazyLoad. lazyLoad does nothing while it is false.
	 */
	private boolean isPrepared;
	private boolean isscoll = false, isloadingmore = false;
	private TextView UserName;
	private HandlerCustom LoadDataHandler;
	TiebaListAdapter Adapter;
	/**
	 * 11320 is set for the first load, 11321 for load-more and 11322 for pull-to-refresh.
	 * RefreshList branches on it.
	 */
	int OpType;
	CustomListView CusList;
	public static byte Type;
	public static String BarZhuKeyWord;
	private View rootView;
	private Activity thisActivity;
	/**
	 * Incremented after each successful response. Refresh resets it to 2, so the next load-more
	 * asks for page 2.
	 */
	private int pageIndex;// 加载更多对应的数据页
	private View mydialog;
	ArrayList<TiebaListDataThreadList> TiebaData;
	/**
	 * Category id placed in the request query. It stays 1 when the no-argument constructor is
	 * used.
	 */
	public int TiebaNum = 1;
	private View thisview;
	private TextView barowners_pratic,barowners_rank,barowners_new,barowers;
	public TiebaListFragment(int num) {
		this.TiebaNum = num;
	}
	public TiebaListFragment() {
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.thisActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated once and kept across view recreations, so the list and its
		// data survive. It is detached from any old parent first, because a View with a parent
		// cannot be added to another.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.base_customlist_activity,
					container, false);
			LoadDataHandler = new HandlerCustom(this);
			thisview=rootView;
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		isPrepared = true;
		lazyLoad();
		return rootView;
	}

	@Override
	protected void lazyLoad() {
		if (!isPrepared) {
			return;
		}
		// Loads only when no data has arrived yet or the list came back empty. Both branches do
		// the same three steps, and Listini returns early if the list is already set up.
		if (TiebaData != null) {
			if (TiebaData.size() == 0) {
				Listini();
				OpType = 11320;
				pageIndex = 1;
				GetTieBarListByPage(pageIndex, true);
			}
		} else {
			Listini();
			OpType = 11320;
			pageIndex = 1;
			GetTieBarListByPage(pageIndex, true);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	public void GoUptoTop() {
		CusList.setSelection(0);
	}

	// 获取数据
	private void GetTieBarListByPage(int nowPage, boolean iszzz) {
		// Only the first load passes true. That shows a transparent overlay whose empty click
		// listener absorbs taps while the request runs. Refresh and load-more pass false and rely
		// on the list's own indicators.
		if (iszzz) {
			if (mydialog == null) {
				mydialog = rootView.findViewById(R.id.CusList_dialog);
				mydialog.setBackgroundColor(getResources().getColor(
						R.color.transparent));
				mydialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			if (mydialog.getVisibility() == View.GONE) {
				mydialog.setVisibility(View.VISIBLE);
			}
		}
		MyTask.iswithSession = true;
		MyTask mTask = new MyTask();
		// UIRefresh matches this id to route the response to RefreshList.
		mTask.request.setId(13);
		String url = "https://app.example/index.php?m=app&c=bar&a=public_threads&cat_id=" + TiebaNum + AppUtility.NTEPARAMETER(thisActivity);
		// Appends the page number and a fixed page size of 20. Page 3 adds "&page=3&pagesize=20".
		url = String.format("%s&page=%d&pagesize=%d", url,nowPage,20);
		mTask.execute(url, LoadDataHandler, thisActivity);
	}
	/**
	 * Runs once, since CusList is non-null afterwards. It adds a header row with a publish button
	 * and a search box, and wires the refresh, load-more and item-click listeners.
	 */
	private void Listini() {
		if (CusList != null) {
			return;
		}
		final View tvStatusBar = thisview;
		CusList = (CustomListView)tvStatusBar.findViewById(R.id.base_custonlist);
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(R.layout.item, null);
		LinearLayout tieba_search = (LinearLayout)convertView.findViewById(R.id.tieba_search);
		RelativeLayout publicthread  = (RelativeLayout)convertView.findViewById(R.id.publicthread);
		convertView.findViewById(R.id.tieba_search_title);
		tvStatusBar.findViewById(R.id.linear_newtieba_search);
		publicthread.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Publishing requires a login. Without one, a login dialog opens instead of the
				// publication screen.
				if(!MyApplication.applicationContext.islogin){
					Utility.LoginDialog(getActivity());
				}else{
					startActivity(new Intent(getActivity(),TiebaPublicationActivity.class).putExtra("Tiebanum", TiebaNum));
				}
			}
		});
		tieba_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(thisActivity,TiebaFSearchActivity.class));
			}
		});
		Utility.SetDrawableBgColor(getActivity(),tieba_search, R.color.service_title_pink, R.color.service_title_pink);
		Utility.SetDrawableBgColor(getActivity(),publicthread, R.color.white, R.color.white);
		TextView tieba_search_text = (TextView)convertView.findViewById(R.id.tieba_search_text);
		tieba_search_text.setText(getActivity().getResources().getString(R.string.search_hint));
		ImageView view3  = (ImageView)convertView.findViewById(R.id.publicthread_img);
		TextView publicthread_text  = (TextView)convertView.findViewById(R.id.publicthread_text);
		publicthread_text.setTextColor(getResources().getColor(R.color.service_title_pink));
		// The header is added here, before RefreshList first calls setAdapter on the list.
		CusList.addHeaderView(convertView);
		CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh always fetches page 1 without the overlay. The 11322 branch in
				// RefreshList then replaces the data and the adapter.
				OpType = 11322;
				GetTieBarListByPage(1, false);
			}
		});
		CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				isloadingmore = true;
				OpType = 11321;
				// Requests the current pageIndex, which RefreshList has already moved past the
				// last page received.
				GetTieBarListByPage(pageIndex, false);
			}
		});
		CusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// List positions are shifted by two before indexing TiebaData, so position 2 opens
				// TiebaData[0]. Positions 0 and 1, or positions past the data, are ignored.
				if (TiebaData == null || position - 2 < 0 || position - 2 >= TiebaData.size()) {
					return;
				}
				try {
					getActivity().startActivity(new Intent(getActivity(),CircleoffriendsContentActivity.class)
						.putExtra("blog_id",TiebaData.get(position - 2).getThread_id())
						.putExtra("is_tieba", true).putExtra("tieba_type",Integer.parseInt(TiebaData.get(position - 2).getCat_id())));
				} catch (NumberFormatException e) {
					// Reached when the record's cat_id is not an integer.
					ToastUtil.showToast(thisActivity,"ID错误，不能查看");
				}
			}
		});
	}

	// 动画
	private void Animear(final View v, float i, float f, final int visibility) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, i, Animation.RELATIVE_TO_SELF, f);
		animation.setDuration(500);
		animation.setFillAfter(true);
		animation.setFillEnabled(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (visibility == View.VISIBLE) {
					v.setVisibility(visibility);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (visibility == View.GONE) {
					v.setVisibility(visibility);
				}
			}
		});
		v.setAnimation(animation);
		v.startAnimation(animation);
	}

	/**
	 * has_next equal to "1" marks the list as not finished. Any other value marks it as at its
	 * last page.
	 */
	private void RefreshList() {
		TiebaList TiebaDataTemp = SETJSON.tiebalist;
		if (TiebaDataTemp != null) {
			if (TiebaDataTemp.getStatus()) {
				if (TiebaDataTemp.getData() != null) {
					if (TiebaDataTemp.getData().getHas_next().equals("1")) {
						CusList.Islast(false);
					} else {
						CusList.Islast(true);
					}
					pageIndex++;
					if (OpType == 11320) {
						// An empty first page shows the no-content view and returns before any
						// adapter exists.
						if (TiebaDataTemp.getData().getThread_list().size() == 0) {
							rootView.findViewById(R.id.base_nocontent).setVisibility(View.VISIBLE);
							return;
						} else {
							rootView.findViewById(R.id.base_nocontent).setVisibility(View.GONE);
							Adapter = new TiebaListAdapter(thisActivity,TiebaDataTemp.getData().getThread_list());
							TiebaData = TiebaDataTemp.getData().getThread_list();
							CusList.setAdapter(Adapter);
						}
					} else if (OpType == 11321) {
						// Appends to the same list object the adapter holds, so the
						// notifyDataSetChanged below is enough to show the new rows.
						TiebaData.addAll(TiebaDataTemp.getData()
								.getThread_list());
						CusList.onRefreshComplete();
						CusList.onLoadMoreComplete();
					} else if (OpType == 11322) {
						if (TiebaDataTemp.getData().getThread_list().size() == 0) {
							rootView.findViewById(R.id.base_nocontent).setVisibility(View.VISIBLE);
							return;
						} else {
							rootView.findViewById(R.id.base_nocontent).setVisibility(View.GONE);
							// Overrides the increment above: after a refresh, page 1 has been
							// shown and the next load-more fetches page 2.
							pageIndex = 2;
							TiebaData = TiebaDataTemp.getData().getThread_list();
							Adapter = new TiebaListAdapter(thisActivity,TiebaData);
							CusList.setAdapter(Adapter);
							CusList.onRefreshComplete();
						}
					}
					// Creates an adapter if none exists yet. Otherwise it tells the current one
					// that its list changed.
					if (Adapter == null) {
						Adapter = new TiebaListAdapter(thisActivity, TiebaData);
						CusList.setAdapter(Adapter);
					} else {
						Adapter.notifyDataSetChanged();
					}
				}
			} else {
				// A false status shows the server message from SETJSON and leaves the list as it
				// was.
				ToastUtil.showToast(thisActivity, SETJSON.StrMsg);
			}
        }
	}

	// 刷新界面
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if (request.isOpStatus()) {
			try {
				// A parse exception is only printed. Processing continues with whatever SETJSON
				// already holds.
				SETJSON.JSONResolveNew(thisActivity, request);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// A response with id 291 opens a version dialog when its status is true.
			if (request.getId() == 291) {
				if (SETJSON.doUpdate == null) {
					return;
				} else {
					if (SETJSON.doUpdate != null) {
						if (SETJSON.doUpdate.getStatus()) {
							AppUtility.Versionerror(getActivity(),
									SETJSON.doUpdate.getData().getDescription(),
									SETJSON.doUpdate.getData().geturl());
						}
					}
				}
			}
			if (request.getId() == 13) {
				// After a list response, both list indicators are stopped, the loading dialog is
				// closed and the tap-absorbing overlay is hidden.
				RefreshList();
				CusList.onRefreshComplete();
				CusList.onLoadMoreComplete();
				if (request.getId() != 256) {
					AppUtility.DialogClose();
					if (mydialog != null && mydialog != null
							&& mydialog.getVisibility() == View.VISIBLE) {
						mydialog.setVisibility(View.GONE);
					}
				}
			}

		} else {
			// Failed responses other than ids 256 and 291 go to NETWORKJudge with this fragment's
			// handler. The list indicators are then stopped so a failed refresh or load-more does
			// not keep spinning.
			if (request.getId() != 256
					&& request.getId() != 291) {
				AppUtility.NETWORKJudge(request, request.getUrl(),
						request.getId(), LoadDataHandler, thisActivity, false, true,
						null);
				if (CusList != null) {
					CusList.onRefreshComplete();
					CusList.onLoadMoreComplete();
				}
			}
		}
	}

	/**
	 * Rounds dp × density to the nearest pixel, the same way as the adapter's dip2px. 10 dp at
	 * density 2.0 gives 20 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
