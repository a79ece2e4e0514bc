/*
 * Searches users by the text in the edit box and shows the results in a paged pull-to-refresh
 * list, opening a user's details when a row is tapped. The search button, refresh and load-more
 * listeners each set OpType and Page, then call PostUserDearch, which sends the text as a POST
 * field. The reply comes back through UIRefresh, which reads OpType only when the reply arrives to
 * decide whether to replace or append the list. OpType and Page are therefore state shared between
 * a request and its callback.
 */
package com.solvelix.koreacosmetic.My;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.UserSearch;
import com.solvelix.bean.UserSearchItem;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

public class AddFriendsActivity extends BaseActivity implements HandlerCallback {
	CustomListView CusList;
	Dialog mypdialog;
	List<UserSearchItem> Hlistdata;
	private HandlerCustom LoadDataHandler;
	NewFriendsAdapter Adapter;
	/**
	 * Next page to request. Search and refresh reset it to 1, and UIRefresh advances it only after
	 * a successful page, so load more asks for the page after the last one shown.
	 */
	int Page;
	/**
	 * Set by each listener just before a request and read by UIRefresh to choose between replace
	 * and append handling of the reply.
	 */
	int OpType;
	EditText edittext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_search_activity);
		Utility.Titleini(ThisActivity, 101011,
				getResources().getString(R.string.Add_friends));
		LoadDataHandler = new HandlerCustom(this);
		LinearLayout linear = (LinearLayout) findViewById(R.id.base_search_edittext_linear);
		Utility.SetDrawableBgColor(ThisActivity, linear, R.color.white,
				R.color.white);
		findViewById(R.id.search_prompt).setVisibility(View.GONE);
		edittext = (EditText) findViewById(R.id.base_search_edittext);
		final Button search = (Button) findViewById(R.id.base_search_btn);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpType = 11320;
				Page = 1;
				// An empty box shows a toast instead of searching, although the OpType and Page
				// reset above still happens.
				if (!edittext.getText().toString().equals("")) {
					PostUserDearch(edittext.getText().toString(), Page);
				} else {
					ToastUtil.showToast(
							ThisActivity,
							getResources().getString(R.string.Search)
									+ getResources().getString(
											R.string.ContentCantBeEmpty));
				}
			}
		});
		edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// soft keyboard actions may deliver no key event
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					// Enter goes through the button so that the empty-text check and the OpType
					// and Page reset apply to it too.
					search.performClick();
					return true;
				} else {
					return false;
				}
			}
		});
		CusList = (CustomListView) findViewById(R.id.base_custonlist);
		CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				OpType = 11322;
				Page = 1;
				if (!"".equals(edittext.getText().toString())) {
					PostUserDearch(edittext.getText().toString(), Page);
				}
			}
		});
		CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Page is not reset here because it already points past the last loaded page; for
				// example, after page 1 loads it is 2.
				OpType = 11321;
				if (!"".equals(edittext.getText().toString())) {
					PostUserDearch(edittext.getText().toString(), Page);
				}
			}
		});
		CusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped position is shifted down by one, so position 1 opens
				// Hlistdata.get(0).
				startActivity(new Intent(ThisActivity, DetailsActivity.class)
						.putExtra("user_id",
								Hlistdata.get(position - 1).getUser_id()));
			}
		});
	}

	private void PostUserDearch(String content, int Page) {
		// The loading dialog is built once and reused, and it is shown only if it is not already
		// visible.
		if (mypdialog == null) {
			mypdialog = AppUtility.createLoadingDialog(ThisActivity);
		}
		if (!mypdialog.isShowing()) {
			mypdialog.show();
		}
		MyTask mTask = new MyTask();
		Map<String, String> entities = new LinkedHashMap<String, String>();
		entities.put("content", content);
		mTask.SetPostData(entities);
		// UIRefresh matches id 243 to send this reply to the user search branch.
		mTask.request.setId(243);
		String Url = "https://app.example/?m=app&c=user&a=user_search&page="
				+ Page + "&pagesize=20"
				+ AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// The loading dialog is hidden for every reply, whether it succeeded or failed.
		if (mypdialog != null && mypdialog.isShowing()) {
			mypdialog.cancel();
		}
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		if (request.isOpStatus()) {
			try {
				// Parsing fills the static SETJSON.usersearch that is read below; a parse
				// exception is only logged.
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 用户搜索
			if (request.getId() == 243) {
				if (SETJSON.usersearch != null && SETJSON.usersearch.getStatus()) {
					UserSearch data = SETJSON.usersearch;
					// has_next from the server tells the list whether more pages can be loaded.
					if (data.getData().getHas_next()) {
						CusList.Islast(false);
					} else {
						CusList.Islast(true);
					}
					List<UserSearchItem> listdata = data.getData().getUser();
					Page++;
					switch (OpType) {
					case 11320:
						Hlistdata = listdata;
						Adapter = new NewFriendsAdapter(ThisActivity, listdata);
						CusList.setAdapter(Adapter);
						Adapter.notifyDataSetChanged();
						break;
					case 11321:
						// Appending to Hlistdata also changes the adapter's rows, because both
						// refer to the list that was given to the adapter for the first page.
						Hlistdata.addAll(listdata);
						Adapter.notifyDataSetChanged();
						CusList.onLoadMoreComplete();
						break;
					case 11322:
						Hlistdata = listdata;
						Adapter = new NewFriendsAdapter(ThisActivity, listdata);
						CusList.setAdapter(Adapter);
						CusList.onRefreshComplete();
						break;
					}
				}
			}
		} else {
			// On failure both the refresh and the load-more indicators are stopped, since the
			// reply does not say which one was running.
			CusList.onRefreshComplete();
			CusList.onLoadMoreComplete();
			// 用户搜索
			if (request.getId() == 243) {
				AppUtility.NETWORKJudge(request, request.getUrl(),
						243, LoadDataHandler, this, false,
						true, null);
			}
		}
	}
}
