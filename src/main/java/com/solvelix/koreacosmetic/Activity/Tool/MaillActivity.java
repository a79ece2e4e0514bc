/*
 * Shows the user's points and a paged list of points-mall items in a pull-to-refresh list. Each
 * page request goes out under id 189. The response is parsed into `SETJSON.mailprize`, and
 * `RefreshList` merges its rows into `listTourData`, which backs `MaillAdapter`. `OpType` records
 * which action started the request: 11320 for the first or resumed load, 11321 for load-more, and
 * 11322 for pull-to-refresh. `pageIndex` advances after each successful page. `onResume` reloads
 * from page 1 when the static `Dialog_Maill.isResfrash` flag has been set.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.MailPrize;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.GUIDECActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

/**
 * 项目名称：KoreaCosmetic
 * 类描述：积分兑换商城
 */ 
public class MaillActivity extends BaseActivity implements HandlerCallback
{
	HandlerCustom LoadDataHandler;
	private Dialog mydialog;
	private TextView maill_text;
	CustomListView List;
	MaillAdapter Adapter;
	/**
	 * Accumulates items across pages; the adapter holds this object, so clearing or appending to
	 * its list changes what is shown.
	 */
	private MailPrize listTourData=new MailPrize();
	String url;
	int pageIndex;
	/**
	 * Read in `RefreshList` to decide whether to replace, append to or rebuild the list.
	 */
	int OpType;
	int screenWidth;
	int screenHeight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mall);
        LoadDataHandler= new HandlerCustom(this);
        // The flag is cleared at creation so that the first `onResume` does not repeat the load
        // started in `onCreate`.
        Dialog_Maill.isResfrash = false;
    	maill_text = (TextView) findViewById(R.id.maill_text);
        
		Utility.Titleini(ThisActivity, 101017, "积分兑换");
		OpType = 11320;
		url= "https://app.service.example/?m=app&c=mall&a=commodity_list"
				+ AppUtility.NTEPARAMETER(this);
		pageIndex = 1;
		
		this.Listini();
		
		Button editor=(Button) findViewById(R.id.btn_titleMesg_submit);
		editor.setText("客  服");
		
		editor.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent aintent=new Intent();
				aintent.setClass(MaillActivity.this, GUIDECActivity.class);
				startActivity(aintent);
			}
		});
		
		this.GetMailPrizeByPage(pageIndex);
		
	}
	@Override
	protected void onResume() {
		// When the flag is set, the list is emptied and page 1 is fetched again with `OpType`
		// 11320.
		if(Dialog_Maill.isResfrash){
			Dialog_Maill.isResfrash = false;
			OpType = 11320;
			url= "https://app.service.example/?m=app&c=mall&a=commodity_list"
					+ AppUtility.NTEPARAMETER(this);
			listTourData.getData().getCommodity_list().clear();
			pageIndex = 1;
			this.GetMailPrizeByPage(pageIndex);
		}
		super.onResume();
	}
	private void Listini() {
		List = (CustomListView) findViewById(R.id.maill_list);
		
		List.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh always asks for page 1, and `RefreshList` then replaces the list
				// and sets `pageIndex` to 2.
				OpType = 11322;
				GetMailPrizeByPage(1);
			}
		});
		
		List.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Load-more requests the page after the last one that succeeded.
				OpType = 11321;
				GetMailPrizeByPage(pageIndex);
			}
		});
	}
	private void GetMailPrizeByPage(int nowPage) {
		// 注册访问
		MyTask.iswithSession = true;
		MyDialog();
		MyTask mTask = new MyTask();
		
		// 加载请求参数
		mTask.request.setId(189);
		// Each page holds 20 items, so page 3 is requested with "&page=3&pagesize=20" added to
		// `url`.
		String pageUrl = String.format("%s&page=%d&pagesize=%d", url, nowPage, 20);
		mTask.execute(pageUrl, LoadDataHandler,
				this);
	}
	
	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if(request.getId() != 256)
			AppUtility.DialogClose();
		//关闭对话框
		if (this.mydialog != null
				&& this.mydialog.isShowing()
				&& (this.ThisActivity != null && !this.ThisActivity
						.isFinishing()))
			this.mydialog.cancel();
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(this, request);
			} catch (WebDataException e) {
				e.printStackTrace();
			}
			if(request.getId() == 189){
				this.RefreshList();
			}
		} else {
			// Both list indicators are stopped on failure so the list does not stay in a
			// refreshing or loading state.
			List.onRefreshComplete();
			List.onLoadMoreComplete();
			AppUtility.NETWORKJudge(request, request.getUrl(),
					request.getId(), LoadDataHandler, this,
					false, true, null);
		}
	}
	
	private void RefreshList() {
		MailPrize themailprize = SETJSON.mailprize;
		if (themailprize != null) {
			if (themailprize.getStatus()) {
				this.maill_text.setText("现有积分:"+themailprize.getData().getBar_point());
				themailprize.getData().getCommodity_list().size();
				// The server's has_next value decides whether the list still offers loading more.
				if (themailprize.getData().getHas_next())
					List.Islast(false);
				else
					List.Islast(true);
				// Incremented on every successful page; the pull-to-refresh branch below overrides
				// it with 2.
				pageIndex += 1;
				if (OpType == 11320) {
					listTourData.getData().getCommodity_list().addAll(themailprize.getData().getCommodity_list());
					Adapter = new MaillAdapter(this,
							listTourData);
					List.setAdapter(Adapter);
					List.onLoadMoreComplete();
				} else if (OpType == 11321) {
					listTourData.getData().getCommodity_list().addAll(themailprize.getData().getCommodity_list());
					List.onLoadMoreComplete();
				} else if (OpType == 11322) {
					pageIndex = 2;
					listTourData.getData().getCommodity_list().clear();
					listTourData.getData().getCommodity_list().addAll(themailprize.getData().getCommodity_list());
					List.onRefreshComplete();
				}
				// The first-load branch has already created the adapter, so in practice a new one
				// is only made here when none exists yet; otherwise the adapter is just notified.
				if (Adapter == null) {
					Adapter = new MaillAdapter(this, listTourData);
					List.setAdapter(Adapter);
				} else {
					Adapter.notifyDataSetChanged();
				}
			}
			else {
				List.onRefreshComplete();
				List.onLoadMoreComplete();
				ToastUtil.showToast(this, themailprize.getMsg());
			}
		} else {
			List.onRefreshComplete();
			List.onLoadMoreComplete();
		}
	}
	private void MyDialog() {
		// 划圈圈
		if (this.mydialog == null) {
			this.mydialog = AppUtility.createLoadingDialog(this);
		}
		if (!this.mydialog.isShowing()) {
			this.mydialog.show();
		}
	}
}
