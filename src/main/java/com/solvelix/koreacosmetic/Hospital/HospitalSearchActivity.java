/*
 * Searches hospitals by keyword, keeps a "|"-separated search history in shared preferences shown
 * as a tap-to-search prompt list, and shows the results in a paged, pull-to-refresh list. The
 * Enter key and taps on history entries both trigger the search button's click, which saves the
 * word to history, sets OpType to 11320 and page to 1, and sends request id 258. UIRefresh
 * receives the response, parses it through SETJSON, advances page, and uses OpType to choose
 * between replacing the list, appending to it, or finishing a refresh. OpType, page and word are
 * shared between starting a request and handling its response.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Hospital_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.MyListView;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.List;

public class HospitalSearchActivity extends BaseActivity implements HandlerCallback
{
	EditText edittext;
	Button search;
	private HandlerCustom LoadDataHandler;
	CustomListView CusList;
	/**
	 * page is the next page to request and is incremented in UIRefresh after each successful
	 * response; OpType marks the pending request as new search (11320), load more (11321) or
	 * refresh (11322).
	 */
	int page,OpType;
	List<Hospital_list> Hlistdata;
	HospitalMainListAdapter Adapter;
	String word;
	private MyListView search_prompt;
	private String[] data1;
	Serarch_Prompt_Adapter Prompt_Adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_search_activity);
		Utility.Titleini(ThisActivity, 101011, getResources().getString(R.string.Search)+getResources().getString(R.string.Hospital));
		Ini();
		LoadDataHandler = new HandlerCustom(this);
	}
	
	private void Ini()
	{
		edittext = (EditText)findViewById(R.id.base_search_edittext);
		edittext.setHint(getResources().getString(R.string.PleaseFullHospitalName));
		search_prompt = (MyListView)findViewById(R.id.search_prompt);
		edittext.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{  
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	        {
	        	boolean flag = false;
	        	// Only an Enter key-down starts a search, and it does so through the search
	        	// button's click so both paths share the same history and request logic.
	        	if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
	        	{
	        		search.performClick();
	        		flag = true;
	        	}
				return flag;
	        }  
	    });
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus)
				{
					CusList.setVisibility(View.GONE);
					IniSearchPrompt();
				}
			}
		});
		// Hides the results and shows the history prompt, unless a search has already loaded and
		// returned no hospitals (Hlistdata set but empty).
		edittext.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
					CusList.setVisibility(View.GONE);
					if(Hlistdata != null)
					{
						if(Hlistdata.size() != 0)
						{
							IniSearchPrompt();
						}
					}
					else
					{
						IniSearchPrompt();
					}
			}
		});
		
		
		
		View v =  findViewById(R.id.base_search_edittext_linear);
		Utility.SetDrawableBgColor(ThisActivity,v,R.color.white,R.color.white);
		
		search = (Button)findViewById(R.id.base_search_btn);
		search.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CusList.setVisibility(View.VISIBLE);
				search_prompt.setVisibility(View.GONE);
				word = edittext.getText().toString().trim();
				if("".equals(word))
				{
					ToastUtil.showToast(ThisActivity, getResources().getString(R.string.SearchKeywordCanNotBeEmpty));
				}
				else
				{
					// Search history is stored as a "|"-separated string
					if(SharedPreferencesOperations.GetIni(ThisActivity, "prompt_list") == null)
					{
						// The first entry is stored with a trailing separator, for example "abc|".
						String saveString = new String();
						saveString = edittext.getText().toString().trim()+"|";
						SharedPreferencesOperations.SaveIni("prompt_list",saveString,ThisActivity);
					}
					else
					{
						String history = SharedPreferencesOperations.GetIni(ThisActivity, "prompt_list");
						String[] items = history.split("\\|");
						String[] lastItems = GetLastTenSerchItem(items);
						// Moves a repeated word to the end: with history "a|b" and search "b",
						// "|b" is removed to give "a" and then appended again to give "a|b". Only
						// the ten entries returned by GetLastTenSerchItem are checked.
						if(Contin(lastItems, edittext.getText().toString().trim()))
						{
							history = history.replace("|"+edittext.getText().toString().trim(), "");
						}
						history = history+"|"+edittext.getText().toString().trim();
						SharedPreferencesOperations.SaveIni("prompt_list",history,ThisActivity);
					}
					// A new search always restarts at page 1 and replaces the current list when
					// the response arrives.
					OpType = 11320;
					page = 1;
					GetHospitalList62(page,word);
				}
			}
		});
		CusList = (CustomListView)findViewById(R.id.base_custonlist);
		CusList.setOnRefreshListener(new CustomListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				OpType = 11322;
				page = 1;
				GetHospitalList62(page,word);
			}
		});
		CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener()
		{
			
			@Override
			public void onLoadMore()
			{
				// page is not reset here because UIRefresh has already advanced it past the last
				// loaded page.
				OpType = 11321;
				GetHospitalList62(page,word);
			}
		});
		CusList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The same hospital id is passed as both hospital_id and group_id.
				if(!Utility.isFastClick())
				{
					// position is offset by one for the list header
					startActivity(new Intent(ThisActivity,HospitalContentActivity.class).
							putExtra("hospital_id", Hlistdata.get(position-1).getHospital_id()).
							putExtra("group_id", Hlistdata.get(position-1).getHospital_id()));
				}
			}
		});
	}
	private void IniSearchPrompt()
	{
		String history = SharedPreferencesOperations.GetIni(ThisActivity, "prompt_list");
		if(history == null)
		{
			history = "";
		}
		// split keeps a leading empty string (for "|x" it gives ["", "x"]) and an empty history
		// gives [""]; RemoveSpace drops these so the prompt shows only real words.
		data1 = history.split("\\|");
		data1 = RemoveSpace(data1);
		search_prompt.setVisibility(View.VISIBLE);
		Prompt_Adapter = new Serarch_Prompt_Adapter(ThisActivity,data1);
		search_prompt.setAdapter(Prompt_Adapter);
		search_prompt.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				TextView text = (TextView)view.findViewById(R.id.search_prompt_text);
				edittext.setText(text.getText().toString());
				search.performClick();
			}
		});
		
	}
	/**
	 * Copies the non-empty strings into a new array in their original order; an all-empty input
	 * yields a zero-length array.
	 */
	private String[] RemoveSpace(String[] s)
	{
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < s.length; i++)
		{
			if(!s[i].equals(""))
			{
				list.add(s[i]);
			}
		}
		String[] result = new String[list.size()];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = list.get(i);
		}
		return result;
	}
	/**
	 * Linear search for an exact, case-sensitive match; returns false for an empty array.
	 */
	public static boolean Contin(String[] src,String str)
	{
		boolean flag = false;
		for (String string : src)
		{
			if(string.equals(str))
			{
				flag = true;
				break;
			}
		}
		return flag;
	}
	private void GetHospitalList62(int nowPage,String word)
	{
		boolean Bo;
		// Bo is true only for the first page and is passed through to RequestNetWorkData.
		if(nowPage ==1)
		{
			Bo = true;
		}
		else
		{
			Bo = false;
		}
		// The keyword is URI-encoded, the district comes from HospitalMainActivity's static
		// district_id, and each page holds 20 hospitals.
		String strURL = "https://api.example/?m=app&c=hospital_n&a=hospital_list" +"&page=" +nowPage+ "&word="+Uri.encode(word)+ "&district_id="+HospitalMainActivity.district_id+"&pagesize=20"+AppUtility.NTEPARAMETER(this);
		AppUtility.RequestNetWorkData(strURL, 258, LoadDataHandler, this,Bo,false);
	}
	// Returns the last ten entries in reverse order when there are more than ten
	public static String[] GetLastTenSerchItem(String[] s)
	{
		// With more than ten entries, returns the newest ten newest-first: for twelve entries
		// result[0] is s[11] and result[9] is s[2]. With ten or fewer, the same array is returned
		// in its stored order.
		int count = 10;
		String[] result = new String[count];
		if(count<s.length)
		{
			for (int i = 0; i < count; i++)
			{
				result[i] = s[s.length-i-1]; 
			}
			return result;
		}
		else
		{
			return s;
		}
	}
	@Override
	public void UIRefresh(HttpRequestInfo request)
	{
		// The loading dialog is closed for every request id except 256.
		if(request.getId()!=256)
		{
			AppUtility.DialogClose();
		}
		if (request.isOpStatus())
		{
			try
			{
				// A parse exception is only printed; the code below then reads whatever
				// SETJSON.hospitallist62 currently holds.
				SETJSON.JSONResolveNew(this, request);
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
			switch (request.getId()) 
			{
				case 258:
					if(SETJSON.hospitallist62.getStatus())
					{
						if(SETJSON.hospitallist62 != null)
						{
							// has_next decides whether the list still offers loading more.
							if(SETJSON.hospitallist62.getData().getHas_next())
							{
								CusList.Islast(false);
							}
							else
							{
								CusList.Islast(true);
							}
							List<Hospital_list> listdata =  SETJSON.hospitallist62.getData().getHospital_list();
							// page advances after every successful response, so after a new search
							// page is 2 and the next load more asks for page 2.
							page++;
							switch (OpType)
							{
								case 11320:
									findViewById(R.id.base_nocontent).setVisibility(View.GONE);
									// An empty result still installs an empty list and adapter,
									// which makes later taps on the search field skip the history
									// prompt, and shows the no-content view.
									if(listdata.size() == 0)
									{
										Hlistdata = new ArrayList<Hospital_list>();
										Adapter = new HospitalMainListAdapter(ThisActivity, Hlistdata,LoadDataHandler);
										CusList.setAdapter(Adapter);
										findViewById(R.id.base_nocontent).setVisibility(View.VISIBLE);
									}
									else
									{
										Hlistdata = listdata;
										Adapter = new HospitalMainListAdapter(ThisActivity, Hlistdata,LoadDataHandler);
										CusList.setAdapter(Adapter);
										Adapter.notifyDataSetChanged();
									}
								break;
								case 11321:
									// Load more appends to the existing list and adapter instead
									// of replacing them.
									Hlistdata.addAll(listdata);
									Adapter.notifyDataSetChanged();
									CusList.onLoadMoreComplete();
								break;
								case 11322:
									// Refresh replaces the list with page 1 and ends the refresh
									// indicator.
									Hlistdata = listdata;
									Adapter = new HospitalMainListAdapter(ThisActivity, Hlistdata,LoadDataHandler);
									CusList.setAdapter(Adapter);
									CusList.onRefreshComplete();
							    break;
								
							}
						}
						
					}
					else
					{
						// When the server reports a failed status, its message is shown and the
						// list is left unchanged.
						ToastUtil.showToast(this, SETJSON.hospitallist62.getMsg());
					}
					break;
			}
		}
		else
		{
			// Failed network requests are passed to NETWORKJudge together with their URL and id.
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, this,false, true, null);
		}
	}
}
