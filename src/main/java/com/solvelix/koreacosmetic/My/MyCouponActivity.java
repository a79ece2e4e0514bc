/*
 * Shows the user's coupons as a paged list with pull-to-refresh and load-more. onCreate sets up
 * the title bar and list, then requests page 1. Each request is sent with id 289 and this activity
 * as callback, and the response comes back to UIRefresh. UIRefresh reads the parsed result from
 * SETJSON.getcoupontickets and, depending on OpType, either builds a new adapter or appends to the
 * current one. OpType and Page are shared between the list listeners and UIRefresh, so OpType must
 * be set before each request is sent.
 */
package com.solvelix.koreacosmetic.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.CouponTicket;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.BaseWebActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 优惠券
 */
public class MyCouponActivity extends BaseActivity implements HandlerCallback {
    /**
     * List view that fires the load-more and refresh callbacks registered in ListIni.
     */
    private CustomListView CusList;
    /**
     * Passed to every request with this activity, so responses are delivered to UIRefresh.
     */
    private HandlerCustom LoadDataHandler;
    /**
     * Backing list for the adapter. On load-more, new items are appended into it in place and the
     * adapter is notified.
     */
    List<CouponTicket> Hlistdata;
    MyCouponAdapter Adapter;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced after each successful
     * response. Example: the first load asks for page 1 and leaves Page at 2, so the next
     * load-more asks for page 2.
     */
    int Page;
    /**
     * Kind of request in flight: 11320 is the first load, 11321 is load-more and 11322 is refresh.
     * UIRefresh reads it to choose between replacing and appending.
     */
    int OpType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_title_customlistview_activity);
        LoadDataHandler = new HandlerCustom(this);
        TitleIni();
        ListIni();
        // Marks the coming response as the initial load.
        OpType = 11320;
        Page = 1;
        GetMyHospitalCouponTicket(Page);
    }

    private void TitleIni() {
        Utility.Titleini(ThisActivity, 101017, getResources().getString(R.string.MyCoupon));
        Button right_btn = (Button) findViewById(R.id.btn_titleMesg_submit);
        right_btn.setBackgroundResource(R.color.white);
        right_btn.setTextColor(getResources().getColor(R.color.service_title_pink));
        right_btn.setText("使用说明");
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the usage-instructions page in the web activity, passing its address as
                // the "url" extra.
                startActivity(new Intent(ThisActivity, BaseWebActivity.class).putExtra("url", "https://app.shop.example/index.php?m=content&c=index&a=show&catid=63&id=1003"));
            }
        });
    }

    private void ListIni() {
        CusList = (CustomListView) findViewById(R.id.base_custonlist);
        CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Page is not changed here, because it already holds the page after the last one
                // received.
                OpType = 11321;
                GetMyHospitalCouponTicket(Page);
            }
        });
        CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OpType = 11322;
                // Refresh restarts at page 1, and its response replaces the list instead of
                // appending.
                Page = 1;
                GetMyHospitalCouponTicket(Page);
            }
        });
    }

    /*
    优惠券
     */
    private void GetMyHospitalCouponTicket(int Page) {
        // The parameter shadows the field. Page size is fixed at 20, and AppUtility.NTEPARAMETER
        // appends the shared request parameters.
        String strurl = "https://app.shop.example/?m=app&c=user&a=coupon_ticket&page=" + Page + "&pagesize=20" + AppUtility.NTEPARAMETER(ThisActivity);
        // Id 289 tags the request so the switch in UIRefresh can route its response.
        AppUtility.RequestNetWorkData(strurl, 289, LoadDataHandler, this, true, false);
    }

    @Override
    public void UIRefresh(HttpRequestInfo request) {
        // The progress dialog stays open for id 256 and is closed for every other id.
        if (request.getId() != 256)
            AppUtility.DialogClose();
        if (request.isOpStatus()) {
            try {
                // Both parsers run. A parse exception is only printed, and handling goes on with
                // whatever SETJSON currently holds.
                SETJSON.JSONResolve(this, request);
                SETJSON.JSONResolveNew(this, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (request.getId()) {
                case 289://优惠券
                    if (SETJSON.getcoupontickets == null)
                        return;
                    if (SETJSON.getcoupontickets.getStatus()) {
                        // When the server flags an empty list, the placeholder is shown and the
                        // list is left unchanged.
                        if (SETJSON.getcoupontickets.getEmpty_list()) {
                            findViewById(R.id.base_nocontent).setVisibility(View.VISIBLE);
                            break;
                        } else {
                            findViewById(R.id.base_nocontent).setVisibility(View.GONE);
                        }
                        // "1" means more pages exist. Any other value marks the list as on its
                        // last page.
                        if (SETJSON.getcoupontickets.getData().getHas_next().equals("1")) {
                            CusList.Islast(false);
                        } else {
                            CusList.Islast(true);
                        }
                        List<CouponTicket> listdata = SETJSON.getcoupontickets.getData().getCoupon_list();
                        // Page advances once per successful response whatever OpType is, so after
                        // a refresh it becomes 2.
                        Page++;
                        switch (OpType) {
                            case 11320://第一次加载
                                Hlistdata = listdata;
                                if (listdata.size() == 0) {
                                    findViewById(R.id.base_nocontent).setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    findViewById(R.id.base_nocontent).setVisibility(View.GONE);
                                }
                                Adapter = new MyCouponAdapter(ThisActivity, Hlistdata);
                                CusList.setAdapter(Adapter);
                                Adapter.notifyDataSetChanged();
                                break;
                            case 11321:
                                // Adds to the list the adapter already holds, so notifying is
                                // enough and no new adapter is built.
                                Hlistdata.addAll(listdata);
                                Adapter.notifyDataSetChanged();
                                break;
                            case 11322:
                                // Refresh swaps in the new page-1 list and attaches a fresh
                                // adapter built on it.
                                Hlistdata = listdata;
                                if (listdata.size() == 0) {
                                    findViewById(R.id.base_nocontent).setVisibility(View.VISIBLE);
                                    break;
                                } else {
                                    findViewById(R.id.base_nocontent).setVisibility(View.GONE);
                                }
                                Adapter = new MyCouponAdapter(ThisActivity, Hlistdata);
                                CusList.setAdapter(Adapter);
                                break;
                        }
                    } else {
                        // Status false: show the server's message instead of touching the list.
                        ToastUtil.showToast(ThisActivity, SETJSON.getcoupontickets.getMsg());
                    }
                    break;

            }
            // Both completion calls run after every successful response that gets here, because
            // the code does not track which gesture started the request.
            CusList.onLoadMoreComplete();
            CusList.onRefreshComplete();
            return;
        } else {
            // Failures with id 256 are ignored. Other failures go to NETWORKJudge with the
            // request's own URL, id and handler.
            if (request.getId() == 256)
                return;
            AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, this, false, true, null);
        }
    }
}
