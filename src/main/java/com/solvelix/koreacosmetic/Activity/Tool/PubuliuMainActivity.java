/*
 * Shows a paged, ranked list of selfie items with the user's own ranking in a header row, loading
 * 20 items per request from a URL whose page and order parameters come from this activity's state.
 * onCreate wires up the list, the header, the order checkboxes and the share button, then requests
 * the first page through AddItemToContainer, whose MyTask reply comes back in UIRefresh. UIRefresh
 * reads the parsed response from SETJSON, updates the ranking text and order labels, and either
 * prepends (refresh) or appends (load more) items. currentPage, order, Worktype and CanLoadMore
 * are shared between the request methods and UIRefresh. ContentTask is a second loader that
 * fetches and parses with Gson itself.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import NewWorkImg.NetWorkImage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodowaterfall.Helper;
import com.google.gson.Gson;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.Selfie;
import com.solvelix.bean.SelfieItem;
import com.solvelix.bean.ShareObj;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.SetupFragment.DOTime;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.UMShare;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.maxwin.view.XListView;

public class PubuliuMainActivity extends BaseActivity implements  XListView.IXListViewListener,HandlerCallback{
private XListView mAdapterView = null;
private PubuliuAdapter mAdapter;
private TextView paiming;
/**
 * One-based page number put into the request URL; reset to 1 on refresh, set to 2 after a refresh
 * result, and incremented after each appended page.
 */
private int currentPage = 1;
private RelativeLayout paiming_lin;
private UMShare um;
private  CheckBox desc;
private RelativeLayout mPlaceHolder;
private TextView mPlaceHoldertext;
private Selfie theselfie;
private CheckBox paimingtext;
private ImageView  paimingbtn;
private HandlerCustom LoadDataHandler;
PubuliuOnTouch ontouch;
NetWorkImage imageLoader;
private Dialog mydialog;
/**
 * Kind of the most recent AddItemToContainer call (1 refresh, 2 append); UIRefresh reads it to
 * decide where the returned items go, so a newer call overwrites the kind for an older pending
 * reply.
 */
private int Worktype;
@Override
protected void onDestroy() {
	super.onDestroy();
	// The loading dialog is a static shared through AppUtility, so it is dismissed here to keep it
	// from outliving this window.
	if (AppUtility.mypDialog != null) {
		AppUtility.mypDialog.dismiss();
	}
	mydialog=null;
}
@SuppressWarnings("deprecation")
private class ContentTask extends AsyncTask<String, Integer, List<SelfieItem>> {

    private Context mContext;
    private int mType = 1; // 1:new 2: more

    public ContentTask(Context context, int type) {
        super();
        this.mContext = context;
        this.mType = type;
    }

    @Override
    protected List<SelfieItem> doInBackground(String... params) {
        List<SelfieItem> newList = null;
        try {
            newList = parseNewsJSON(params[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newList;
    }
    
	@Override
    protected void onPostExecute(List<SelfieItem> result) {
    	// The result is applied only when the parsed response reports success; otherwise nothing
    	// changes, not even the refresh or load-more indicators.
    	if (theselfie!=null&&theselfie.getStatus()) {
    		TextView paiming 	= 	(TextView) mPlaceHolder
	                .findViewById(R.id.pubuliu_paiming);
    		
    		PubuliuMainActivity.this.paiming.setText(theselfie.getSelfiedata().getMy_ranking().getRanking());
        paiming.setText(theselfie.getSelfiedata().getMy_ranking().getRanking());
		// A page shorter than the requested 20 is treated as the last one: for example, 13 items
		// turn off pull-up loading and show the end-of-list toast.
		if (result.size() < 20) {
			mAdapterView.setPullLoadEnable(false);
			ToastUtil.showToast(ThisActivity, "已经到底了~");
		}
		if (mType == 1) {
			mAdapterView.setRefreshTime(DOTime.GetTimeNowString());
			mAdapter.addItemTop(result);
			mAdapter.notifyDataSetChanged();
			
			paiming.setText(theselfie.getSelfiedata().getMy_ranking().getRanking());
			mAdapterView.stopRefresh();
		} else if (mType == 2) {
			mAdapterView.stopLoadMore();
			mAdapter.addItemLast(result);
			mAdapter.notifyDataSetChanged();
		}
    	}
    }
    
    @Override
    protected void onPreExecute() {
    }

    /**
     * If the fetch throws IOException, an empty list comes back and theselfie keeps its old value.
     * On success the share info is copied to SETJSON.shareobj for the share button and currentPage
     * advances.
     */
    public List<SelfieItem> parseNewsJSON(String url) throws IOException {
        List<SelfieItem> duitangs = new ArrayList<SelfieItem>();
        String json = "";
        if (Helper.checkConnection(mContext)) {
            try {
                json = Helper.getStringFromUrl(url, PubuliuMainActivity.this);
            } catch (IOException e) {
                Log.e("IOException is : ", e.toString());
                e.printStackTrace();
                return duitangs;
            }
        }

         Log.d("MainActiivty", "json:" + json);
         Gson gson = new Gson();
         theselfie= gson.fromJson(json, Selfie.class);
         if (theselfie != null) {
        	 if (theselfie.getStatus()) {
					if (theselfie.getSelfiedata().getShare_info() != null) {// 设置分享
						SETJSON.shareobj = theselfie.getSelfiedata()
								.getShare_info();
					}
					currentPage++;
				}
        	 // Items are taken whenever a response object was parsed, even when its status is
        	 // false.
        	 duitangs.addAll(theselfie.getSelfiedata().getSelfie_list());
         }
        return duitangs;
    }
}

/**
 * Starts a new local ContentTask for the given page only while the field task is not running.
 */
private void AddItemToContainers(int pageindex, int type) {
	if (task.getStatus() != AsyncTask.Status.RUNNING) {
		// pagesize is fixed at 20, matching the below-20 end-of-list checks; order is "1" or "2"
		// from the checkboxes, and NTEPARAMETER appends further query parameters.
		String url = "https://app.example/?m=app&c=face&a=selfie_list&pagesize=20&page="
				+ pageindex
				+ "&order="
				+ order
				+ AppUtility.NTEPARAMETER(
						                                                                     PubuliuMainActivity.this);
		Log.d("MainActivity", "current url:" + url);
		ContentTask task = new ContentTask(this, type);
		task.execute(url);
	}
}
/**
 * 加载数据。
 * @param Page
 * @param Type
 */
private void AddItemToContainer(int Page,int Type) {
	//用于加载数据
	Worktype=Type;
	// The blocking dialog is shown only for page 1 (first load and pull-to-refresh), not while
	// appending further pages.
	if (Page==1) {
		MyDialog();	
	}
	MyTask mTask=new MyTask();
	String url = "https://app.example/?m=app&c=face&a=selfie_list&pagesize=20&page="
			+ Page
			+ "&order="
			+ order
			+ AppUtility.NTEPARAMETER(
										                                                                     PubuliuMainActivity.this);
	// Id 198 marks the reply as list data, so UIRefresh reopens CanLoadMore and fills the adapter
	// from it.
	mTask.request.setId(198);
	mTask.request.setUrl(url);
	// LoadDataHandler was built with this activity as its HandlerCallback, so the result is
	// handled in UIRefresh.
	mTask.execute(url,LoadDataHandler,PubuliuMainActivity.this);
}

/**
 * Created once with type 2; its status is read only by the running check in AddItemToContainers.
 */
ContentTask task = new ContentTask(this, 2);
/**
 * 是否可以加载更多
 */
private boolean CanLoadMore=true;
/**
 * "2" by default, "1" while an order checkbox is checked; UIRefresh shows the Reverse label for
 * "2" and Positive for "1".
 */
private String order="2";
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_pubuliumain);
	LoadDataHandler=new HandlerCustom(this);
	LinkedList<SelfieItem> mInfo=new  LinkedList<SelfieItem>();
	Utility.Titleini(ThisActivity, 101009,"颜值排名");
	mAdapter = new PubuliuAdapter(PubuliuMainActivity.this,mInfo);
	mAdapterView = (XListView) findViewById(R.id.list);
	LayoutInflater mInflater = (LayoutInflater) ThisActivity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
	// The header holds the ranking row (mPlaceHolder), which is hidden on scroll and refresh and
	// shown again in onResume.
	final View mHeader = mInflater.inflate(R.layout.item_pubuliu_text, null);
	mPlaceHolder = (RelativeLayout) mHeader
            .findViewById(R.id.pubuliu_paiming_lin);
	mAdapterView.addHeaderView(mHeader);
	
	paiming = (TextView) findViewById(R.id.pubuliu_paiming);
	paimingtext=(CheckBox) findViewById(R.id.pubuliu_paiming_text);
	paiming_lin=(RelativeLayout) findViewById(R.id.pubuliu_paiming_lin);
	paimingbtn=(ImageView) findViewById(R.id.pubuliu_imge_btn);
	mAdapterView.setPullLoadEnable(true);
	mAdapterView.setXListViewListener(this);
	paiming=(TextView) findViewById(R.id.pubuliu_paiming);
	
	desc=(CheckBox) mPlaceHolder.findViewById(R.id.pubuliu_paiming_text);
	// Both order checkboxes get a DEsc listener, so toggling either changes order and reloads from
	// page 1.
	desc.setOnCheckedChangeListener(new DEsc());
	
	// Slides the ranking row and the button in or out as the list is dragged; the listener returns
	// false, so the list still scrolls.
	ontouch=new PubuliuOnTouch(paiming_lin,paimingbtn);
	mAdapterView.setOnTouchListener(ontouch);
	mAdapterView.setAdapter(mAdapter);
	 // The first load is requested as an append (type 2) on page 1, so the items go at the end of
	 // the empty adapter and currentPage becomes 2.
	 AddItemToContainer(currentPage, 2);
	 paimingtext.setOnCheckedChangeListener(new DEsc());
	 ImageButton SHARE=(ImageButton) findViewById(R.id.Imgbtn_titleMenu);
	 SHARE.setImageResource(R.drawable.dialog_share);
	SHARE.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Share(SETJSON.shareobj);
		}
	});
	mAdapterView.setRefreshTime(DOTime.GetTimeNowString());
	mAdapterView.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
			// Any scroll state change while the list is not at its first row hides the header
			// ranking row.
			if (mAdapterView.getFirstVisiblePosition()!=0) {
				mPlaceHolder.setVisibility(View.INVISIBLE);
			}
			switch (scrollState) {
			case PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				break;
			case PLA_AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mPlaceHolder.setVisibility(View.INVISIBLE);
				break;
			case PLA_AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				mPlaceHolder.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
			
		}
		
		@SuppressWarnings("unused")
		@Override
		public void onScroll(PLA_AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
	mAdapterView.mTotalItemCount = totalItemCount;
	
		}
	});
	
	// Re-attaches the touch listener and adapter and appends the page held in currentPage.
	paimingbtn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mAdapterView.setOnTouchListener(ontouch);
			mAdapterView.setAdapter(mAdapter);
			 AddItemToContainer(currentPage, 2);
		}
	});
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);

	/** 使用SSO授权必须添加如下代码 */
	if (um == null) {
		return;
	}
	UMSsoHandler ssoHandler = um.mController.getConfig().getSsoHandler(
			requestCode);
	if (ssoHandler != null) {
		ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	}
}
/**
 * 分享
 */
private void Share(ShareObj obj) {
	// shareobj is filled from the latest successful list reply; until then the user gets the
	// nothing-to-share toast.
	if (obj==null) {
		ToastUtil.showToast(ThisActivity, "暂无可分享内容！");
	}else {
		um = new UMShare(this, obj,new UMShare.EndShare() {
			@Override
			public void ShareSuccess() {
				
			}
			@Override
			public void ShareFail() {
				
			}
		});
		um.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
private class DEsc implements CompoundButton.OnCheckedChangeListener{

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			order="1";
		}else {
			order="2";
		}
		onRefresh();
	}
	
}
@Override
protected void onResume() {
	super.onResume();
	mPlaceHolder.setVisibility(View.VISIBLE);
}

@Override
public void onRefresh() {
	// Page 1 with type 1 shows the dialog and prepends the result; pull-up loading is re-enabled
	// because an earlier short page may have turned it off.
	currentPage = 1;
	mPlaceHolder.setVisibility(View.INVISIBLE);
	AddItemToContainer(currentPage, 1);
	mAdapterView.setPullLoadEnable(true);
}

@Override
public void onLoadMore() {
	if (CanLoadMore) {
		AddItemToContainer(currentPage, 2);	
		CanLoadMore=false;
	}
		
}

@Override
public void UIRefresh(HttpRequestInfo request) {
	// Runs for every MyTask reply: id 198 reopens load-more, any id other than 256 closes the
	// shared dialog, and this activity's own dialog is cancelled unless the activity is finishing.
	if (request.getId()==198) {
		CanLoadMore=true;
	}
	if (request.getId()!=256) {
		AppUtility.DialogClose();
	}
	if (mydialog!=null) {
		if (mydialog.isShowing()&&ThisActivity!=null) {
			if (!ThisActivity.isFinishing()) {
				mydialog.cancel();
			}
		}
	}
	
	if (request.isOpStatus()) {
		// JSONResolveNew fills SETJSON's static fields; if it throws, the response is dropped and
		// the list indicators are stopped.
		try {
			// JSONResolveNew fills SETJSON's static fields.
			SETJSON.JSONResolveNew(this, request);
		} catch (Exception e) {
			e.printStackTrace();
			mAdapterView.stopRefresh();
			mAdapterView.stopLoadMore();
			return;
		}
        // Id 196 replies only carry a message to show.
        if (request.getId() == 196) {
            ToastUtil.showToast(this, SETJSON.basebean.getMsg());
        }
        if (request.getId()==198) {
        	theselfie=SETJSON.theselfie;
        	// A failed list reply stops both indicators and leaves the adapter unchanged.
        	if (!theselfie.getStatus()) {
        		mAdapterView.stopRefresh();
        		mAdapterView.stopLoadMore();
        	}
        	 
        	List<SelfieItem> duitangs = new ArrayList<SelfieItem>();
        	if (theselfie.getStatus()) {
				if (theselfie.getSelfiedata().getShare_info() != null) {// 设置分享
					SETJSON.shareobj = theselfie.getSelfiedata()
							.getShare_info();
				}
				
				if (order.equals("2")) {
					this.desc.setText(getResources().getText(R.string.Reverse));
					paimingtext.setText(getResources().getText(R.string.Reverse));
				}
				else if(order.equals("1")){
					this.desc.setText(getResources().getText(R.string.Positive));
					paimingtext.setText(getResources().getText(R.string.Positive));
				}
        	 duitangs.addAll(theselfie.getSelfiedata().getSelfie_list());
        	 if (theselfie.getStatus()) {
     			paiming.setText(theselfie.getSelfiedata().getMy_ranking().getRanking());
     			TextView paiming 	= 	(TextView) mPlaceHolder
     	                .findViewById(R.id.pubuliu_paiming);
     			CheckBox desc=(CheckBox) mPlaceHolder.findViewById(R.id.pubuliu_paiming_text);
     			desc.setOnCheckedChangeListener(new DEsc());
     			
     			paiming.setText(theselfie.getSelfiedata().getMy_ranking().getRanking());
     			
     			// Fewer than the requested 20 items means no more pages, so pull-up loading is
     			// turned off.
     			if (duitangs.size() < 20) {
     				mAdapterView.setPullLoadEnable(false);
     			}
     			// After a refresh page 1 is loaded, so the next page is 2. After an append the
     			// page advances by one: loading page 2 leaves currentPage at 3.
     			if (Worktype == 1) {
     				currentPage=2;
     				mAdapterView.setRefreshTime(DOTime.GetTimeNowString());
     				mAdapter.addItemTop(duitangs);
     				mAdapter.notifyDataSetChanged();
     				mAdapterView.stopRefresh();
     				paiming.setText(theselfie.getSelfiedata().getMy_ranking().getRanking());
     			} else if (Worktype == 2) {
     				currentPage++;
     				mAdapterView.stopLoadMore();
     				mAdapter.addItemLast(duitangs);
     				mAdapter.notifyDataSetChanged();
     				// Re-opens load-more after a page has been appended.
     				CanLoadMore=true;
     				
     			}
     		}
			}
				
			}
        } else {
        	// Transport or server failure: show the error and stop both indicators so the list
        	// doesn't stay in a loading state.
        	ToastUtil.showToast(this, request.getErrorMsg());
        	mAdapterView.stopRefresh();
        	mAdapterView.stopLoadMore();
        }
	}
/**
 * Creates the loading dialog once and reuses it, showing it only if it isn't already on screen.
 */
private void MyDialog() {
	if (mydialog==null) {
		mydialog=AppUtility.createLoadingDialog(ThisActivity);
	}
	if (!mydialog.isShowing()) {
		mydialog.show();		
	}
}
}
