/*
 * Shows a paged list of user reviews for one hospital. The hospital id comes from the launching
 * intent. The first page is requested in onCreate, and pull-to-refresh and load-more request
 * further pages through the same URL. Each request carries id 130 and sets IsStatus before its
 * result arrives. UIRefresh parses the response into the static SETJSON.listdianping, then
 * UpdateList uses IsStatus to decide whether to build, append to or replace the adapter's list.
 * The review button opens a dialog that reuses the same handler and current-page URL.
 */
package small.szst;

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

public class DianpingActivity extends com.solvelix.koreacosmetic.Activity.BaseActivity implements HandlerCallback {
	/**
	 * IsStatus records which kind of list request is pending. 11320 means the first load, 11321
	 * means load-more and 11322 means refresh, and UpdateList branches on it.
	 */
	private int IsStatus;
	private List<Dianping> listQAItems1,listQAItems2;
	private Button loadMoreButton;
	private Handler mHandler;
	private CustomListView MyQAList;
	private DianpingAdapter adapter;
	private String strdanpingid="",strdanpingurl="";
	/**
	 * This is the page size sent with every request.
	 */
	private static final int count = 10;
	private Button DianPing;
	private HandlerCustom LoadDataHandler;
	/**
	 * The page number is 1-based. It is reset to 1 by the first load and by refresh, and
	 * incremented by load-more.
	 */
	private int page;
	/**
	 * The hospital id is appended to this base URL once, in GetDianpingid. The page and size
	 * parameters are added fresh for each request.
	 */
	private String NETWORKINI="https://app.clinic.example/?m=app&c=dianping&a=get_data";
	private static Dialog mypDialogerror;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydianping);
		// This must run before InitMyQAListNetWork, because that request uses NETWORKINI with the
		// id already appended.
		GetDianpingid();   //取 医院id
		Utility.Titleini(ThisActivity, 101011, "网友点评");
		LoadDataHandler = new HandlerCustom(this);
		MyQAList=(CustomListView) findViewById(R.id.myquestion_list_listview);
		MyQAList.setCacheColorHint(0);
		InitMyQAListNetWork();  //初始化 数据
		IsStatus=11320;
		mHandler = new Handler();
		MyQAList.setOnRefreshListener(new CustomListView.OnRefreshListener() {                        //下拉刷新
			@Override
			public void onRefresh() {
				// Any pending load-more indicator is cleared before the list is refetched from
				// page 1.
				MyQAList.onLoadMoreComplete();
				page=1;
				AppUtility.RequestNetWorkData(NETWORKINI+"&page="+page+"&pagesize="+count+AppUtility.NTEPARAMETER(DianpingActivity.this), 
						130, LoadDataHandler,DianpingActivity.this,true,false);
				IsStatus=11322;
			}
		});
		
		MyQAList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {                       //加载更多
			@Override
			public void onLoadMore() {
				// Starting from the first page, one load-more builds a URL ending in
				// "&page=2&pagesize=10", followed by the extra parameters from NTEPARAMETER.
				page++;
				AppUtility.RequestNetWorkData(NETWORKINI+"&page="+page+"&pagesize="+count+AppUtility.NTEPARAMETER(DianpingActivity.this), 
						130, LoadDataHandler,DianpingActivity.this,true,false);
				IsStatus=11321; 
			}
		});
		
		DianPing=(Button) findViewById(R.id.dianping_btn);
		DianPing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The URL uses the current page, so after the dialog's request with id 130 the
				// list can be reloaded through UIRefresh.
				String newwork=NETWORKINI+"&page="+page+"&pagesize="+count+AppUtility.NTEPARAMETER(DianpingActivity.this);
				AppUtility.createDialog(ThisActivity, R.style.popup_dialog_anim,strdanpingid,LoadDataHandler,newwork,130);
			}
		});
	}
	
	/**
	 * 到点评界面展示 数据
	 */
	public void UpdateList(){
		if(SETJSON.listdianping != null){
			// An empty result shows a toast and only closes the pending load-more or refresh
			// spinner. On the first load no adapter is created, so the list stays empty.
			if(SETJSON.listdianping.size() == 0){
				ToastUtil.showToast(ThisActivity, "暂无点评....");
				if (IsStatus==11321) {
					MyQAList.onLoadMoreComplete();
				}
				if (IsStatus==11322) {
					MyQAList.onRefreshComplete();
				}
			}else{
				List<Dianping> listQAItems =SETJSON.listdianping;
			if (IsStatus==11320) {                   //初始化数据
				listQAItems1=listQAItems;
				adapter =new DianpingAdapter(DianpingActivity.this,listQAItems1);
				MyQAList.setAdapter(adapter);
			}
			if (IsStatus==11321) { //加载更多                            
				// New items are appended to the list the adapter already holds, so
				// notifyDataSetChanged keeps the earlier pages on screen.
				listQAItems1.addAll(listQAItems);
				if (adapter!=null) {
					adapter.notifyDataSetChanged();
				}
				
				MyQAList.onLoadMoreComplete();
				listQAItems2=listQAItems;
			}
			if (IsStatus==11322) { //下拉刷新
				List<Dianping> listQAItems3=new ArrayList<Dianping>();
				// Refresh drops all earlier pages by binding a new adapter to the freshly parsed
				// page 1.
				listQAItems1=SETJSON.listdianping;
				adapter =new DianpingAdapter(DianpingActivity.this,listQAItems1);
				MyQAList.setAdapter(adapter);
				MyQAList.onRefreshComplete();
			}
			}
		}
	}
	
	
	/**
	 * 初始化点评列表
	 */
	private void InitMyQAListNetWork() {
		page=1;
		AppUtility.RequestNetWorkData(NETWORKINI+"&page="+page+"&pagesize="+count+AppUtility.NTEPARAMETER(DianpingActivity.this), 
				130, LoadDataHandler,DianpingActivity.this,true,false);
	}
	
	private void GetDianpingid(){
		Bundle localBundle=getIntent().getExtras();
		// This requires the launching intent to carry extras holding "hospitalid"; "hospitalurl"
		// is read but only stored.
		strdanpingid=localBundle.getString("hospitalid");
		strdanpingurl=localBundle.getString("hospitalurl");
		NETWORKINI=NETWORKINI+"&id="+strdanpingid;
	}
	
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Every result except id 256 closes the shared progress dialog opened when the request
		// started.
		if(request.getId()!=256){
			AppUtility.DialogClose();
		}
		if(request.isOpStatus()){
			try {
				// JSONResolve fills SETJSON.listdianping, which UpdateList reads right after, so
				// the two calls must stay in this order.
				SETJSON.JSONResolve(ThisActivity, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (request.getId() == 130) { //点评列表
				UpdateList();
			}
		}
	}
}
