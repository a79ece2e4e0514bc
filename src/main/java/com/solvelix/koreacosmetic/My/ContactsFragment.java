/*
 * Shows the user's friends as a lettered, pull-to-refresh list, with a header of friend-related
 * shortcut rows and a side letter bar. onResume and pull-to-refresh each request the contacts
 * endpoint through AppUtility with LoadDataHandler. The response comes back to UIRefresh, which
 * parses it into SETJSON.thecontacts, updates the new-friend badge and builds a fresh
 * ContactsAdapter. The letter bar jumps by using that adapter's static index and flashes the
 * chosen letter in a window overlay that hides after one second. The root view is kept in a static
 * field and reused, so onDestroy has to remove the overlay and clear that field.
 */
package com.solvelix.koreacosmetic.My;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Friend;
import com.solvelix.bean.FriendItem;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.koreacosmetic.System.BlacksListsActivity;
import com.solvelix.koreacosmetic.System.FriendsListsActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.MyLetterListView;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsFragment extends BaseFragment implements HandlerCallback{
	public static long lastclick = 0;
	public boolean newfriends = false;
	/**
	 * Static, so the inflated layout is reused across onCreateView calls while this instance's
	 * CusList is set; a new fragment instance has CusList null and inflates afresh.
	 */
	public static View rootView;
	public static View topLinear;
	public boolean isshow = false;
	private CustomListView CusList;
	private HandlerCustom LoadDataHandler;
	boolean isprepared;//Tab是否创建完毕
	boolean isvisible;//Tab是否可见
	ContactsAdapter Adapter;
	private Handler handler;
	TextView overlay;
	private OverlayThread overlayThread;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		if (rootView == null || CusList == null) {
			rootView = inflater.inflate(R.layout.my_contacts_fragment, container, false);
			Ini(rootView);
		}
		// A reused rootView may still be attached to an earlier container and must be detached
		// first, since Android refuses to add a view that already has a parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		isprepared = true;
		return rootView;
	}
	private void Ini(View v) {		 
		try {
			// The help image is set up only while the "ContactsFragmentHP" flag is not "1"; the
			// flag is written before showing it, so later runs skip it. Any exception here is
			// swallowed, so the rest of Ini still runs.
			if (!"1".equals(SharedPreferencesOperations.GetIni(getActivity(), "ContactsFragmentHP")))
			{
				SharedPreferencesOperations.SaveIni("ContactsFragmentHP", "1", getActivity());
				   final ImageView bg_help = (ImageView)rootView.findViewById(R.id.bg_help);
			       bg_help.setImageResource(R.drawable.contacts);
			       bg_help.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bg_help.setVisibility(View.GONE);
					}
				});
			}
		} catch (Exception e) {
		}
		TextView title = (TextView)v.findViewById(R.id.my_contacts_title);
		title.setText(getResources().getString(R.string.Contacts));
		LoadDataHandler = new HandlerCustom(this);
		handler = new Handler();
		overlayThread = new OverlayThread();
		// The letter listener below scrolls CusList and writes to overlay, so both are created
		// before it is attached.
		ClistIni(v);
		initOverlay();
		MyLetterListView LetterList = (MyLetterListView)v.findViewById(R.id.my_contacts_letterlist);
		LetterList.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				HashMap<String, Integer> alphaIndexer = ContactsAdapter.getalphaIndexer();
				String[] sections = ContactsAdapter.getsections();
				// Null until the first ContactsAdapter is built, which happens when the first
				// contacts response arrives.
				if(alphaIndexer!=null)
				{
					if (alphaIndexer.get(s) != null) {
						int position = alphaIndexer.get(s);
						// Header rows take the first list positions, so the data index is shifted
						// by their count. sections[position] holds the letter because the adapter
						// stores it at the group's first index.
						CusList.setSelection(position + CusList.getHeaderViewsCount());
						overlay.setText(sections[position]);
						overlay.setVisibility(View.VISIBLE);
						// Cancelling the pending hide before reposting keeps the overlay visible
						// for 1000 ms after the latest letter touch rather than the first.
						handler.removeCallbacks(overlayThread);
						handler.postDelayed(overlayThread, 1000);
					}
				}
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		Notify();
	}
	@Override
	public void onDestroy() {
		// The overlay was added directly to the WindowManager, so it has to be removed here or it
		// outlives the fragment.
		if (overlay != null) {
			handler.removeCallbacks(overlayThread);
			((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
			overlay = null;
		}
		// Clears the static root only when it still holds this instance's list, so a view already
		// taken over by a newer instance is kept.
		if (rootView != null && rootView.findViewById(R.id.base_custonlist) == CusList) {
			rootView = null;
		}
		super.onDestroy();
	}
	/**
	 * Records which action started the load, and UIRefresh reads it when the response arrives;
	 * 11320 comes from resume and 11322 from pull-to-refresh.
	 */
	private int OpType;
	public void Notify() 
	{
    	OpType = 11320;
		GetContacts(true);
	}
	private void ClistIni(View v)
	{
		 CusList = (CustomListView)v.findViewById(R.id.base_custonlist);
		 CusList.addHeaderView(heardViewIni());
		 CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh passes false where resume passes true as AppUtility's request
				// flag.
				OpType = 11322;
				GetContacts(false);
			}
		});
	}
	@SuppressLint("InflateParams")
	private View heardViewIni()
	{
		   View convertView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_contacts_head_item, null);
		   LinearLayout head_linear = (LinearLayout)convertView.findViewById(R.id.my_contacts_head_linear);
		   // Labels and icons are parallel arrays matched by index. Row i gets id 3470101 + i,
		   // which btncheck and UIRefresh look up, so five entries give the ids 3470101 to
		   // 3470105.
		   String[] aboutme_array = getResources().getStringArray(
					R.array.my_contact_head_string);
			TypedArray bar_index = getResources().obtainTypedArray(
					R.array.my_contact_head_ico);
			for(int i=0;i<aboutme_array.length;i++)
			{
				head_linear.addView(ItemTextIni(bar_index.getResourceId(i, -1),aboutme_array[i],"0",3470101 + i));
			}
			// A TypedArray must be recycled once its resource ids have been read.
			bar_index.recycle();
	   return convertView;
	}
	private void GetContacts(boolean iszzz)
	{
		// UIRefresh uses request id 244 to recognise the contacts response.
		String NTEWORKIMG = "https://app.shop.example/?m=app&c=user&a=contacts" + AppUtility.NTEPARAMETER(getActivity());
		AppUtility.RequestNetWorkData(NTEWORKIMG, 244, LoadDataHandler, getActivity(), iszzz, false);
	}
	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(getActivity()).inflate(	R.layout.dialog_overlay, null);
		overlay.setMaxLines(1);
		overlay.setVisibility(View.INVISIBLE);
		// Because the overlay window is neither touchable nor focusable, touches and keys still
		// reach the activity. It stays invisible until a letter is chosen.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(	WindowManager.LayoutParams.WRAP_CONTENT,	WindowManager.LayoutParams.WRAP_CONTENT,	WindowManager.LayoutParams.TYPE_APPLICATION,	WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		  // 获取WindowManager
		WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}
	/**
	 * Posted through handler, which was created in Ini on the main thread, so the hide runs on the
	 * UI thread.
	 */
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}
	@SuppressLint("InflateParams")
	private View ItemTextIni(int iconum,String titlestr,String messagenum,int btnid)
	{
		View convertView = ((LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.my_main_activity_item, null);
		ImageView ico = (ImageView) convertView.findViewById(R.id.my_main_item_icon);
		TextView title = (TextView) convertView.findViewById(R.id.my_main_item_title);
		TextView message = (TextView) convertView.findViewById(R.id.my_main_item_mess);
		View righticon = (View) convertView.findViewById(R.id.my_main_item_righticon);
		View lines = (View) convertView.findViewById(R.id.base_lines);
		ico.setImageResource(iconum);
		title.setText(titlestr);
		righticon.setVisibility(View.GONE);
		// Header rows are built with "0", so their badges start hidden; UIRefresh later fills the
		// badge on row 3470102.
		if(StringUtils.toInt(messagenum)!=0)
		{
			message.setVisibility(View.VISIBLE);
			message.setText(messagenum);
		}
		else{
			message.setVisibility(View.GONE);
		}
		// The row with id 3470105 hides its bottom divider.
		if(btnid==3470105)
			lines.setVisibility(View.GONE);
		// The id doubles as the click key for btncheck and the lookup key for the badge in
		// UIRefresh.
		convertView.setId(btnid);
		convertView.setOnClickListener(new btncheck());
		return convertView;
	}
	private void GetUnReadNum() {
		// Uses request id 256, the one id for which UIRefresh leaves the progress dialog open.
		String strUrl = "https://app.shop.example/"
				+ "?m=app&c=message&a=get_unread_num" +	AppUtility.NTEPARAMETER(getActivity());
		AppUtility.RequestNetWorkData(strUrl,
				256, LoadDataHandler, getActivity(),
				false, false);
	}
	private class btncheck implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Row ids come from heardViewIni; 3470102 and 3470103 open the same screen, with
			// is_get "1" or "2". Ids not listed here do nothing.
			switch (v.getId()) {
			case 3470101:
				startActivity(new Intent(getActivity(),FriendsListsActivity.class).putExtra("is_my", true));
				break;
			case 3470102:
				startActivity(new Intent(getActivity(),NewFriendsActivtiy.class).putExtra("is_get", "1"));
				break;
			case 3470103:
				startActivity(new Intent(getActivity(),NewFriendsActivtiy.class).putExtra("is_get", "2"));
				break;
			case 3470104:
				startActivity(new Intent(getActivity(),AddFriendsActivity.class));
				break;
			case 3470105:
				startActivity(new Intent(getActivity(),BlacksListsActivity.class).putExtra("is_my", true).putExtra("type", ""));
				break;
			}
		}
	}
	@Override
	public void UIRefresh(HttpRequestInfo request) 
	{
			if (request.getId() != 256) 
			{
				// Closes the progress dialog for every response except id 256.
				AppUtility.DialogClose();
			}
			if (request.isOpStatus()) {
				try {
                 // Parsing fills the static SETJSON fields. If it throws, the refresh indicator is
                 // stopped and the method returns with the list unchanged.
                 SETJSON.JSONResolveNew(getActivity(), request);
				} catch (Exception e) {
					e.printStackTrace();
					CusList.onRefreshComplete();
					return;
				}
				if(request.getId() == 244)
				{
					if(SETJSON.thecontacts!=null && SETJSON.thecontacts.getStatus())
					{
						// Header rows live inside the list, so the badge is found through CusList
						// by row id 3470102.
						TextView message = (TextView) CusList.findViewById(3470102).findViewById(R.id.my_main_item_mess);
						// The server's count string is shown as a pink badge unless it is exactly
						// "0".
						if(!SETJSON.thecontacts.getData().getNew_friend().equals("0"))
						{
							message.setVisibility(View.VISIBLE);
							Utility.SetDrawableBgColor(getActivity(), message, R.color.service_title_pink, R.color.service_title_pink);
							message.setText(SETJSON.thecontacts.getData().getNew_friend());
						}
						else {
							message.setVisibility(View.GONE);
						}
						List<Friend> listdata = SETJSON.thecontacts.getData().getFriend();
						// Flattens the groups: each friend in a group becomes one row carrying the
						// group's key upper-cased. For example, group "a" with two friends yields
						// two adjacent rows with key "A", which keeps each group contiguous as the
						// adapter's index needs.
						ArrayList<HashMap<String, String>> Keylist = new ArrayList<HashMap<String, String>>();
						for(int i=0;i<listdata.size();i++)
						{
							for(int n=0;n<listdata.get(i).getData().size();n++)
							{
								HashMap<String, String> map = new HashMap<String, String>();
								String nickname = ((FriendItem) listdata.get(i).getData().get(n)).getNickname();
								map.put("title", nickname);
								map.put("id", ((FriendItem) listdata.get(i).getData().get(n)).getUser_id());
								map.put("key", ((listdata.get(i).getKey()).toUpperCase())+"");
								map.put("avatar", ((FriendItem) listdata.get(i).getData().get(n)).getAvatar());
								map.put("user_desc", ((FriendItem) listdata.get(i).getData().get(n)).getUser_desc());
								Keylist.add(map);
							}
						}
						// Both values build a fresh adapter the same way, and that also replaces
						// the static letter index the letter bar reads.
						switch(OpType)
						{
						case 11320:
							Adapter = new ContactsAdapter(getActivity(), Keylist);
							CusList.setAdapter(Adapter);
							break;
						case 11322:
							Adapter = new ContactsAdapter(getActivity(), Keylist);
							CusList.setAdapter(Adapter);
							break;
						}
					}
					// The refresh indicator is completed for every parsed 244 response, even when
					// its status is false.
					CusList.onRefreshComplete();
				}
			}
			else {
				CusList.onRefreshComplete();
				// On failure, the indicator is stopped and the request, its URL and id are handed
				// to NETWORKJudge along with LoadDataHandler.
				AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, getActivity(), false, true, null);
			}
	   }
}
