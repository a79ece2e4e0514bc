/*
 * Shows the user's coupons as a paged list backed by HospitalContentSortAdapter, fetching 20 items
 * per request. OpType records why a request was sent (11320 first load, 11321 load more, 11322
 * pull-to-refresh) and Page holds the next page to fetch. Both are set before GetMyPreferentials
 * runs and are read when the reply arrives in UIRefresh. A successful page advances Page, sets
 * from has_next whether more pages exist, and either appends to Hlistdata or replaces it and
 * rebuilds the adapter. Tapping a row opens HospitalContentSortContentActivity with that coupon's
 * blog_id and a my_coupon flag.
 */
package com.solvelix.koreacosmetic.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Blog_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Hospital.HospitalContentSortAdapter;
import com.solvelix.koreacosmetic.Hospital.HospitalContentSortContentActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.List;

public class My_Preferential_Activity extends BaseActivity implements HandlerCallback {
    private CustomListView CusList;
    private HospitalContentSortAdapter Adapter;
    /**
     * Backs item clicks and load-more appends, so it has to be the same list object the adapter
     * displays.
     */
    List<Blog_list> Hlistdata;
    int OpType;
    /**
     * The next page number to request. It is reset to 1 on refresh and incremented after each
     * successful page; for example, the first load asks for page 1 and leaves Page at 2 for the
     * next load-more.
     */
    int Page;
    private HandlerCustom LoadDataHandler;

    @Override
    protected void onDestroy() {//关闭dialog
        super.onDestroy();
        if(AppUtility.mypDialog!=null){
            AppUtility.mypDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_title_customlistview_activity);
        LoadDataHandler=new HandlerCustom(this);
        Hlistdata=new ArrayList<>();
        Utility.Titleini(ThisActivity, 101011, getResources().getString(R.string.MyOffers));
        CusList=(CustomListView)findViewById(R.id.base_custonlist);
        CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh restarts from page 1 and marks the reply as one that replaces the
                // list.
                OpType=11322;
                Page=1;
               GetMyPreferentials(Page);
            }
        });
        CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests the current Page without changing it. Page advances only when
                // the reply succeeds.
                OpType=11321;
                GetMyPreferentials(Page);
            }
        });
        CusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of Hlistdata here, so a tap on position 1 opens
                // element 0.
                startActivity(new Intent(ThisActivity, HospitalContentSortContentActivity.class)
                        .putExtra("blog_id",Hlistdata.get(position-1).getBlog_id())
                        .putExtra("my_coupon",true));
            }
        });

        OpType=11320;
        Page=1;
        GetMyPreferentials(Page);
    }
    private void GetMyPreferentials(int pager)//获取我的优惠列表
    {

        // pagesize is fixed at 20. Id 274 routes the reply to the list branch of UIRefresh.
        String strURL =  "https://api.sample-app.example/?m=app&c=user&a=my_coupon&pagesize=20&page=" + pager + AppUtility.NTEPARAMETER(ThisActivity);
        AppUtility.RequestNetWorkData(strURL, 274, LoadDataHandler, ThisActivity, true, false);
    }

    @Override
    public void UIRefresh(HttpRequestInfo request) {
        // Every reply except id 256 closes the AppUtility dialog.
        if(request.getId()!=256)
        {
            AppUtility.DialogClose();
        }
        if(request.isOpStatus())
        {
            try {
                // A parse failure is only logged. A null mpreferentials then ends the list branch
                // early.
                SETJSON.JSONResolveNew(this,request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(request.getId()==274)//获取列表成功
            {
                if(SETJSON.mpreferentials==null)
                    return;
                if(SETJSON.mpreferentials.getStatus())
                {
                    // A has_next of "1" keeps load-more enabled. Any other value marks the list as
                    // being at its last page.
                    if(SETJSON.mpreferentials.getData().getHas_next().equals("1")){
                    CusList.Islast(false);}
                    else {
                        CusList.Islast(true);
                    }
                    List<Blog_list> listdata=SETJSON.mpreferentials.getData().getCoupon_list();
                    // Page advances before the switch for every OpType. After a refresh of page 1,
                    // for example, the next load-more asks for page 2.
                    Page++;
                    switch (OpType) {
                        case 11321: // 上拉加载更多
                        {
                            // Appends into Hlistdata and notifies the existing adapter. This
                            // relies on an earlier first load or refresh having built the adapter
                            // over this same list object.
                            Hlistdata.addAll(listdata);
                            Adapter.notifyDataSetChanged();
                            CusList.onLoadMoreComplete();

                            break;
                        }
                        case 11320: // 首次加载
                             // The first load replaces Hlistdata with the new page. An empty page
                             // shows the no-content view and returns before any adapter is
                             // created.
                             Hlistdata=listdata;
                            if(listdata.size()==0) {
                                findViewById(R.id.base_nocontent).setVisibility(View.VISIBLE);
                                return;
                            }
                            findViewById(R.id.base_nocontent).setVisibility(View.GONE);
                            Adapter = new HospitalContentSortAdapter(ThisActivity, listdata,true,SETJSON.mpreferentials.getData().getType(),true);
                            CusList.setAdapter(Adapter);
                            Adapter.notifyDataSetChanged();
                            break;
                        case 11322: // 下拉刷新
                             Hlistdata=listdata;
                            // On refresh, an empty page still installs an adapter over the empty
                            // list, so the old rows disappear, and the refresh indicator is ended
                            // before returning.
                            if(listdata.size()==0) {
                                findViewById(R.id.base_nocontent).setVisibility(View.VISIBLE);
                                Adapter = new HospitalContentSortAdapter(ThisActivity, listdata,true,SETJSON.mpreferentials.getData().getType(),true);
                                CusList.setAdapter(Adapter);
                                CusList.onRefreshComplete();
                                return;
                            }
                            findViewById(R.id.base_nocontent).setVisibility(View.GONE);
                            Adapter = new HospitalContentSortAdapter(ThisActivity, listdata,true,SETJSON.mpreferentials.getData().getType(),true);
                            CusList.setAdapter(Adapter);
                            CusList.onRefreshComplete();

                            break;
                        default:
                            break;
                    }
                }
                else
                {
                    // Shows the server's message when the reply reports a failed status.
                    ToastUtil.showToast(this,SETJSON.mpreferentials.getMsg());
                }
            }
        }
        else {
            // A failed request only shows its error message in a toast.
            Toast.makeText(this,request.getErrorMsg(),Toast.LENGTH_LONG).show();
        }
        // Passes the reply on to BaseActivity after local handling. The early returns above skip
        // this call.
        super.UIRefresh(request);
    }
}
