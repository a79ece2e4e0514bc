/*
 * Shows private and public messages as two pages of a ViewPager. Two tab views move the pager, and
 * every page change restyles the tabs. On creation the activity asks for the unread count and
 * writes it into the title. PublicMessageFragment pages through announcements. Each successful
 * reply advances its page counter, and a refresh restarts it at page 1.
 */
package com.solvelix.koreacosmetic.SetupFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.MessageItem;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.koreacosmetic.Activity.BaseFragmentActivity;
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
 * 消息：私信（PersonalMessageFragment，推送 type 2 的 from_push/mid 由它读）和公告两页；标题显示未读数（get_unread_num）。
 */
public class MessageActivity extends BaseFragmentActivity implements HandlerCallback {
	private ViewPager Pager;
	private TextView privatetab, publictab;
	private HandlerCustom LoadDataHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message_activity);
		Utility.Titleini(this, 101011, "消息");
		privatetab = (TextView) findViewById(R.id.message_private);
		publictab = (TextView) findViewById(R.id.message_public);
		Pager = (ViewPager) findViewById(R.id.message_viewpager);
		ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
		fragmentsList.add(new PersonalMessageFragment());
		fragmentsList.add(new PublicMessageFragment());
		// List order fixes the page index: 0 is private, 1 is public. TabIni and the tab clicks
		// rely on this order.
		Pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		// Swipes and tab clicks both end up here, so the tab styling follows the page either way.
		Pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				TabIni(position);
			}
		});
		privatetab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Pager.setCurrentItem(0);
			}
		});
		publictab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Pager.setCurrentItem(1);
			}
		});
		// Styles the first tab by hand; setting the adapter does not fire onPageSelected for the
		// initial page.
		TabIni(0);
		LoadDataHandler = new HandlerCustom(this);
		// UIRefresh picks out the unread-count reply by its request id, 256.
		Utility.GetUnReadNum(this, LoadDataHandler);
	}

	/**
	 * Exactly one tab is drawn filled with white text; the other gets a white fill with pink text.
	 */
	private void TabIni(int position) {
		privatetab.setBackgroundResource(position == 0 ? R.drawable.base_left_strokeservicepink_roundservicepink_bg
				: R.drawable.base_left_strokeservicepink_roundwhite_bg);
		publictab.setBackgroundResource(position == 1 ? R.drawable.base_right_strokeservicepink_roundservicepink_bg
				: R.drawable.base_right_strokeservicepink_roundwhite_bg);
		privatetab.setTextColor(getResources().getColor(position == 0 ? R.color.white : R.color.service_title_pink));
		publictab.setTextColor(getResources().getColor(position == 1 ? R.color.white : R.color.service_title_pink));
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Failed requests are dropped without any message on this screen.
		if (!request.isOpStatus()) {
			return;
		}
		try {
			SETJSON.JSONResolveNew(this, request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (request.getId() == 256 && SETJSON.unreadnum != null && SETJSON.unreadnum.getStatus()) {
			String num = SETJSON.unreadnum.getData().getUnread_num();
			// An empty or "0" count leaves the title unchanged; for example "3" gives "消息(3)".
			if (num != null && !num.equals("") && !num.equals("0")) {
				((TextView) findViewById(R.id.text_title)).setText("消息(" + num + ")");
			}
		}
	}

	/**
	 * 公告：message&a=public_message，每页20条；下拉刷新从第一页重取，加载更多接在后面。
	 */
	public static class PublicMessageFragment extends BaseFragment implements HandlerCallback {
		/**
		 * Final, because the adapter holds this same list; it is only cleared and refilled, never
		 * replaced.
		 */
		private final List<MessageItem> listdata = new ArrayList<MessageItem>();
		private MessageAdapter mAdapter;
		private CustomListView UniversalList;
		private HandlerCustom LoadDataHandler;
		/**
		 * Holds the page of the pending request, and after a success the next page to ask for.
		 */
		private int PageIndex;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View parentView = inflater.inflate(R.layout.base_customlist_activity, container, false);
			LoadDataHandler = new HandlerCustom(this);
			UniversalList = (CustomListView) parentView.findViewById(R.id.base_custonlist);
			mAdapter = new MessageAdapter(getActivity(), listdata);
			UniversalList.setAdapter(mAdapter);
			// Load-more starts off; each successful reply passes Islast whether another page
			// exists.
			UniversalList.setCanLoadMore(false);
			UniversalList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					GetMessage(1);
				}
			});
			UniversalList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					// PageIndex was already advanced by the last success, so this asks for the
					// following page.
					GetMessage(PageIndex);
				}
			});
			GetMessage(1);
			return parentView;
		}

		private void GetMessage(int page) {
			// Set before the request, so UIRefresh can tell a first page, which replaces the list,
			// from a later page, which is appended.
			PageIndex = page;
			AppUtility.RequestNetWorkData("https://app.example/index.php?m=app&c=message&a=public_message"
					+ AppUtility.NTEPARAMETER(getActivity()) + "&page=" + page + "&pagesize=20", 20, LoadDataHandler,
					getActivity(), false, false);
		}

		@Override
		public void UIRefresh(HttpRequestInfo request) {
			// Either gesture may be pending, so both indicators are stopped on every reply.
			UniversalList.onRefreshComplete();
			UniversalList.onLoadMoreComplete();
			if (!request.isOpStatus()) {
				// On failure PageIndex keeps the failed page, so the next load-more asks for that
				// page again.
				AppUtility.NETWORKJudge(request, request.getUrl(), 20, LoadDataHandler, getActivity(), false, true, null);
				return;
			}
			try {
				SETJSON.JSONResolveNew(getActivity(), request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only errno "0" counts as success; any other value leaves the list as it was.
			if (SETJSON.message == null || !"0".equals(SETJSON.message.errno)) {
				return;
			}
			if (PageIndex == 1) {
				// Page 1 replaces the whole list, so a pull-to-refresh shows no stale rows; an
				// empty first page also shows a toast.
				listdata.clear();
				if (SETJSON.message.data.msg_list.size() == 0) {
					ToastUtil.showToast(getActivity(), "您暂时没有收到消息！");
				}
			}
			listdata.addAll(SETJSON.message.data.msg_list);
			// Only has_next equal to "1" means more pages; a missing or other value marks this
			// page as the last one.
			UniversalList.Islast(!"1".equals(SETJSON.message.data.has_next));
			// Example: after page 1 loads, PageIndex becomes 2, which the next load-more requests.
			PageIndex++;
			mAdapter.notifyDataSetChanged();
		}
	}
}
