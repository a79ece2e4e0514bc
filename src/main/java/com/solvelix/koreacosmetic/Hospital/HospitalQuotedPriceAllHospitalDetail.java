/*
 * Pages through all hospitals' average prices for one classification, 20 rows per request, each
 * sent as request 273. OpType records why a request was sent: 11320 for the first load from
 * onResume, 11321 for load-more, 11322 for pull-to-refresh. Page holds the next page to ask for.
 * UIRefresh reads the shared SETJSON.allhospitalquotedpricelist and, based on OpType, replaces or
 * extends Hlistdata. onResume depends on the handler and ids that onCreateView sets, which the
 * fragment lifecycle runs first.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.GetAllHospitalQuotedPriceListDataHispitalList;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 查看所有报价单
 *
 */
public class HospitalQuotedPriceAllHospitalDetail extends BaseFragment implements
		HandlerCallback {
	private View rootView; // 缓存Fragment view
	private CustomListView CusList;
	private HandlerCustom LoadDataHandler;
	private HospitalQuotedPriceAllHospitalDetailAdapter Adapter;
	int OpType; // 操作类型
	int Page; // 页码
	private String hospital_id;
	private String classification_id;
	
	List<GetAllHospitalQuotedPriceListDataHispitalList> Hlistdata;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The view is inflated once and cached, so the list and its adapter survive the fragment's
		// view being recreated.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.base_customlist_activity,
					container, false);
			CusList = (CustomListView) rootView
					.findViewById(R.id.base_custonlist);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A view can have only one parent, so the cached view is detached from its old container
		// before being returned again; adding it elsewhere would otherwise throw.
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Listeners and the handler are set again on every onCreateView, replacing the earlier
		// ones.
		ListIni();
		getIntentData();
		LoadDataHandler = new HandlerCustom(this);
		return rootView;
	}

	// 当界面可见时 加载想要显示的界面
	@Override
	public void onResume() {
		super.onResume();
         
		// Each resume starts over from page 1 and replaces the whole list.
		OpType = 11320;
		Page = 1;
		
		GetHospitalQuotedPriceList(Page);
		
	}
	
	 private void getIntentData()
	    {
	    	 hospital_id=getActivity().getIntent().getStringExtra("hospital_id");
	    	 classification_id=getActivity().getIntent().getStringExtra("classification_id");
	    }
	
	
	/**
	 * 刷新加载
	 */
	private void ListIni() {
		// 刷新
		CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				OpType = 11322;
				Page = 1;
				GetHospitalQuotedPriceList(Page);
			}
		});
		
		// 加载
		CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Page is not reset here; it already holds the value advanced after the last
				// success. For example, after the first load Page is 2, so load-more asks for page
				// 2 and the reply moves Page to 3.
				OpType = 11321;
				
				GetHospitalQuotedPriceList(Page);
			}
		});
				

		// 监听
		CusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				
				
				// Hlistdata is only filled by a successful response, so a tap must come after the
				// first load.
				startActivity(new Intent(getActivity(),HospitalContentActivity.class)
				.putExtra("hospital_id",Hlistdata.get(position-1).getHospital_id()));
				
				
			}
		});

	}
	
	

	/**
	 * 获取报价列表
	 */
	private void GetHospitalQuotedPriceList(int Page) {
		boolean iszzz;
		// Only page-1 requests pass true as the fourth argument to RequestNetWorkData; later pages
		// pass false.
		if (Page == 1) {
			iszzz = true;
		} else {
			iszzz = false;
		}

		// The query filters only by classification_id; hospital_id is read but not sent.
		String strURL = "https://app.example/"
				+ "?m=app"
				+ "&c=hospital_n"
				+ "&a=hospital_price_list"
				+ "&classification_id="
				+ classification_id
				+ "&page=" + Page
				+ "&pagesize=" + 20
				+ AppUtility.NTEPARAMETER(getActivity());
		AppUtility.RequestNetWorkData(strURL,
				273,
				LoadDataHandler, getActivity(), iszzz, false);

	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		if (request.getId() != 256) {
			AppUtility.DialogClose();
		}
		// 请求成功
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(getActivity(), request);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (request.getId() == 273) {
			
				// 成功
				if (SETJSON.allhospitalquotedpricelist != null) {
					if (SETJSON.allhospitalquotedpricelist.getStatus()) {
                        // Only "1" means more pages exist; any other value marks this page as the
                        // last.
                        if (SETJSON.allhospitalquotedpricelist.getData().getHas_next().equals("1")) { // 有更多
							CusList.Islast(false);
						} else { // 最后一页
							CusList.Islast(true);
						}
					
						List<GetAllHospitalQuotedPriceListDataHispitalList> listdata = SETJSON.allhospitalquotedpricelist.getData().getHospital_list();
						
						// Page advances after every successful reply, whatever the OpType, so it
						// is 2 after an initial load or a refresh.
						Page = Page + 1;
						switch (OpType) {
						case 11320: // 初始化
					
							Hlistdata = listdata;
							Adapter = new HospitalQuotedPriceAllHospitalDetailAdapter(
									getActivity(), listdata);
							CusList.setAdapter(Adapter);
							Adapter.notifyDataSetChanged();
							break;

						case 11321: // 加载
							// Hlistdata is the same list object the adapter was built with, so
							// appending to it and notifying shows the new rows without a new
							// adapter.
							Hlistdata.addAll(listdata);
							Adapter.notifyDataSetChanged();
							CusList.onLoadMoreComplete();
							break;

						case 11322: // 刷新
							Hlistdata = listdata;
							Adapter = new HospitalQuotedPriceAllHospitalDetailAdapter(
									getActivity(), listdata);
							CusList.setAdapter(Adapter);

							CusList.onRefreshComplete();
							break;
						}

					} else {
						ToastUtil.showToast(getActivity(),
								SETJSON.allhospitalquotedpricelist.getMsg());
					}
				}
			}

		} else {
			// On failure both indicators are stopped, whichever operation was running, so the list
			// does not stay stuck in a refreshing or loading state.
			CusList.onRefreshComplete();
			CusList.onLoadMoreComplete();

			AppUtility.NETWORKJudge(request, request.getUrl(),
					request.getId(), LoadDataHandler, getActivity(), false,
					true, null);

		}

	}

}
