/*
 * Shows a grid of users with avatars for one of three lists chosen by the "givetype" extra. Type 0
 * loads the users who liked a blog post, type 1 loads either the read_mb_users or the
 * read_hb_users list depending on "is_no", and type 3 loads the members of the group given by
 * "group_id". GetIntentData sends the first request, the grid's scroll-bottom listener asks for
 * later pages, and every reply arrives in UIRefresh, matched by request id. page and OpType are
 * the shared paging state: page advances after each successful page, and OpType decides whether a
 * reply replaces the list with a new adapter or is appended to it. Tapping a user opens
 * DetailsActivity for that user id.
 */
package com.solvelix.koreacosmetic.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvelix.base.MyView.LazyGridView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.UserIdAndAvatar;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.List;

public class GiveThumbsUpActivity extends BaseActivity implements HandlerCallback {
	private HandlerCustom LoadDataHandler;
	LazyGridView grid;
	GiveThumbsUpAdapter Adapter;
	/**
	 * Backing list for the adapter and for item clicks, so a tapped position maps to the same user
	 * the grid shows.
	 */
	List<UserIdAndAvatar> Hlistdata;
	/**
	 * 11320 means the next reply replaces the list; 11321 means it is appended.
	 */
	private int OpType;
	/**
	 * Next page to request; starts at 1 and goes up by one after each successful paged reply.
	 */
	private int page;
	/**
	 * Post id for the like list; for givetype 3 the same extra is sent as account_type.
	 */
	private String blog_id;
	/**
	 * The last action sent by GetIsNoCanReadUsersData, checked when its reply arrives.
	 */
	private String paramA;
	EditText ed;
	TextView tx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the rename layout: its text field shows a title or hint and is disabled, and its
		// extra TextView is hidden below.
		setContentView(R.layout.my_changename_activity);
		Utility.Titleini(ThisActivity, 101011, "");
		ed = (EditText) findViewById(R.id.change_name_edit);
		tx = (TextView) findViewById(R.id.change_name_tx);
		grid = (LazyGridView) findViewById(R.id.chang_name_grid);
		Hlistdata = new ArrayList<UserIdAndAvatar>();
		grid.setOnScrollBottomListener(new LazyGridView.OnScrollBottomListener() {
			@Override
			public void onScrollBottom() {
				// Reaching the end switches to append mode before asking for the next page.
				OpType = 11321;
				// Unboxing the "givetype" extra throws NullPointerException if it is missing; the
				// same holds in GetIntentData.
				if ((Integer) getIntent().getExtras().get("givetype") == 3) {
					GetGroupHospitalMember(page, blog_id, (String) getIntent().getExtras()
							.get("group_id"));
				} else if ((Integer) getIntent().getExtras().get("givetype") == 1) {
					TextView title = (TextView) ThisActivity.findViewById(R.id.text_title);
					// For givetype 1 the list is not paged: the same full request is sent again,
					// and its reply replaces the list.
					if (getIntent().getExtras().getBoolean("is_no")) {
						ed.setHint(ThisActivity.getResources().getString(R.string.CantCircleOfFriends));
						ed.setEnabled(false);
						Utility.Titleini(ThisActivity, 101011, "");
						title.setTextSize(10.0f);
						GetIsNoCanReadUsersData("read_mb_users");
					} else {
						ed.setHint(ThisActivity.getResources().getString(R.string.DoNotCircleOfFriends));
						ed.setEnabled(false);
						Utility.Titleini(ThisActivity, 101011, "");
						title.setTextSize(10.0f);
						GetIsNoCanReadUsersData("read_hb_users");
					}
				} else {
					// Any givetype other than 1 and 3 pages through the like list.
					GetPraiseList(page);
				}
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(ThisActivity, DetailsActivity.class)
						.putExtra("user_id", Hlistdata.get(position).getUser_id()));
			}
		});
		tx.setText("");
		// The handler is created before GetIntentData sends the first request.
		LoadDataHandler = new HandlerCustom(this);
		tx.setVisibility(View.GONE);
		GetIntentData();
	}

	private void GetIntentData() {
		blog_id = getIntent().getStringExtra("blog_id");
		TextView title = (TextView) ThisActivity.findViewById(R.id.text_title);
		// Types not listed here send no request, and the grid stays empty.
		switch ((Integer) getIntent().getExtras().get("givetype")) {
		case 0:
			OpType = 11320;
			page = 1;
			GetPraiseList(page);
			break;
		case 1:
			if (getIntent().getExtras().getBoolean("is_no")) {
				ed.setHint(ThisActivity.getResources().getString(R.string.CantCircleOfFriends));
				ed.setEnabled(false);
				Utility.Titleini(ThisActivity, 101011, "");
				title.setTextSize(10.0f);
				GetIsNoCanReadUsersData("read_mb_users");
			} else {
				ed.setHint(ThisActivity.getResources().getString(R.string.DoNotCircleOfFriends));
				ed.setEnabled(false);
				Utility.Titleini(ThisActivity, 101011, "");
				title.setTextSize(10.0f);
				GetIsNoCanReadUsersData("read_hb_users");
			}
			break;
		case 3:
			// Without a group_id nothing is loaded.
			if (getIntent().getExtras().get("group_id") != null) {
				OpType = 11320;
				page = 1;
				GetGroupHospitalMember(page, blog_id, (String) getIntent().getExtras()
						.get("group_id"));
			}
			break;
		}
	}

	// 群成员
	private void GetGroupHospitalMember(int Page, String account_type, String group_id) {
		// blog_id arrives here as account_type; each page holds up to 60 users.
		String strURL = "https://app.shop.example/?m=app&c=hospital_n&a=group_member&group_id=" + group_id + "&account_type="
				+ account_type + "&page=" + Page + "&pagesize=60"
				+ AppUtility.NTEPARAMETER(ThisActivity);
		AppUtility.RequestNetWorkData(strURL, 263, LoadDataHandler,
				ThisActivity, true, false);
	}

	// 点赞名单
	private void GetPraiseList(int page) {
		String strurl = "https://app.shop.example/?m=app&c=blog&a=praise_users" + "&blog_id=" + blog_id + "&pagesize=60"
				+ "&page=" + page + AppUtility.NTEPARAMETER(ThisActivity);
		AppUtility.RequestNetWorkData(strurl, 236, LoadDataHandler,
				ThisActivity, true, false);
	}

	// 朋友圈可见/不可见的用户
	private void GetIsNoCanReadUsersData(String action) {
		// Stored so UIRefresh knows which list the id-252 reply belongs to.
		paramA = action;
		String strurl = "https://app.shop.example/?m=app&c=user&a=" + action + AppUtility.NTEPARAMETER(ThisActivity);
		AppUtility.RequestNetWorkData(strurl, 252, LoadDataHandler,
				ThisActivity, true, false);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if (request.isOpStatus()) {
			try {
				// Parse errors are only logged; the null checks on the SETJSON fields below handle
				// a missing result.
				SETJSON.JSONResolveNew(ThisActivity, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() == 263) {
				if (SETJSON.hospitalmember == null) {
					AppUtility.DialogClose();
					return;
				}
				if (SETJSON.hospitalmember.getStatus()) {
					// blog_id is read as a number to pick the title: 10, 15, 20 and 28 each map to
					// an account-type string, and any other value leaves the field unchanged.
					switch (StringUtils.toInt(blog_id)) {
					case 10:
						ed.setText(getResources().getString(R.string.AccountTypeUser));
						break;
					case 15:
						ed.setText(getResources().getString(R.string.AccountTypeService));
						break;
					case 20:
						ed.setText(getResources().getString(R.string.AccountTypePractitioners));
						break;
					case 28:
						ed.setText(getResources().getString(R.string.AccountTypeHospital));
						break;
					}
					ed.setEnabled(false);
					// A Has_next of "1" lets the grid load further pages; anything else marks it
					// finished.
					if (SETJSON.hospitalmember.getData().getHas_next().equals("1")) {
						grid.Islast(false);
					} else {
						grid.Islast(true);
					}
					List<UserIdAndAvatar> listdata = SETJSON.hospitalmember.getData().getUsers();
					// Example: the first reply, for page 1, sets page to 2, so the next scroll
					// asks for page 2.
					page = page + 1;
					if (OpType == 11320) {
						Hlistdata = listdata;
						Adapter = new GiveThumbsUpAdapter(ThisActivity, Hlistdata);
						grid.setAdapter(Adapter);
					} else if (OpType == 11321) {
						// Appends into Hlistdata, the list the adapter was built from, then
						// refreshes the grid and clears its loading state.
						Hlistdata.addAll(listdata);
						Adapter.notifyDataSetChanged();
						grid.Isloader(false);
					}
				}
				AppUtility.DialogClose();
			}
			if (request.getId() == 236) {
				if (SETJSON.praliselist == null) {
					AppUtility.DialogClose();
					return;
				}
				if (SETJSON.praliselist.getStatus()) {
					ed.setText(SETJSON.praliselist.getData().getTitle());
					ed.setEnabled(false);
					if (SETJSON.praliselist.getData().getHas_next().equals("1")) {
						grid.Islast(false);
					} else {
						grid.Islast(true);
					}
					List<UserIdAndAvatar> listdata = SETJSON.praliselist.getData().getUsers();
					page = page + 1;
					if (OpType == 11320) {
						Hlistdata = listdata;
						Adapter = new GiveThumbsUpAdapter(ThisActivity, Hlistdata);
						grid.setAdapter(Adapter);
					} else if (OpType == 11321) {
						Hlistdata.addAll(listdata);
						Adapter.notifyDataSetChanged();
						grid.Isloader(false);
					}
				}
				AppUtility.DialogClose();
			}
			if (request.getId() == 252) {
				if (SETJSON.nocanreaduser == null) {
					AppUtility.DialogClose();
					return;
				}
				if (SETJSON.nocanreaduser.getStatus()) {
					if ("read_mb_users".equals(paramA)) {
						Hlistdata = SETJSON.nocanreaduser.getData().getUser();
						Adapter = new GiveThumbsUpAdapter(ThisActivity, Hlistdata);
						grid.setAdapter(Adapter);
					} else if ("read_hb_users".equals(paramA)) {
						Hlistdata = SETJSON.nocanreaduser.getData().getUser();
						Adapter = new GiveThumbsUpAdapter(ThisActivity, Hlistdata);
						grid.setAdapter(Adapter);
					}
				}
				// The read-users list arrives whole, so the grid is marked finished whatever the
				// status.
				grid.Islast(true);
				grid.Isloader(false);
				AppUtility.DialogClose();
			}
		} else {
			AppUtility.DialogClose();
			// Failed requests other than id 256 are passed to AppUtility.NETWORKJudge with their
			// URL, id and handler.
			if (request.getId() != 256) {
				AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(),
						LoadDataHandler, ThisActivity, false, true, null);
			}
		}
	}
}
