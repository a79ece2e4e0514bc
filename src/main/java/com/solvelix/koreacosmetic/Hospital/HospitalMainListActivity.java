/*
 * Shows a paged hospital list for one district id. The id comes first from the launching intent's
 * "city" extra, and later from the city picked in CitySelectActivity. GetHospitalList62 sends each
 * request with id 258, and the answer arrives later in UIRefresh through the HandlerCustom
 * callback. OpType records which action started the request (11320 new city, 11321 load more,
 * 11322 pull-to-refresh), and Page holds the next page to fetch. Both are set before a request and
 * read again when its answer arrives, so an action started before the previous answer lands
 * changes how that answer is handled.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelvaren.multilistview.CitySelectActivity;
import com.pelvaren.multilistview.IniProvinceAndCity;
import com.pelvaren.multilistview.PROVINCE;
import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Hospital_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class HospitalMainListActivity extends BaseActivity implements HandlerCallback {


    /**
     * OpType marks the action behind the pending request. Page is the next page number to request:
     * it is reset to 1 for a new city or a refresh, and raised by one after each non-empty reply.
     */
    int OpType, Page;

    /**
     * District id sent with every list request; it starts from the intent and is replaced when a
     * city is picked.
     */
    private String district_id = "";

    HospitalMainListAdapter Adapter;
    /**
     * Hlistdata is the same list object the adapter holds, so appending to it changes the
     * adapter's rows.
     */
    List<Hospital_list> Hlistdata;
    CustomListView CList;
    private HandlerCustom LoadDataHandler;

    private List<PROVINCE> listprovince;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_title_customlistview_activity);

        // The launching intent must carry extras; "city" becomes the initial district id.
        district_id = (String) getIntent().getExtras().get("city");
        listprovince = IniProvinceAndCity.GetAllProvinces(false);
        Utility.Titleini(ThisActivity, 101011, (String) getIntent().getExtras().get("title"));
        // ListIni runs before the handler exists. This works because its listeners only request
        // data on user gestures, which come after onCreate finishes.
        ListIni();
        LoadDataHandler = new HandlerCustom(this);
    }

    @Override
    public void onResume() {
        // Fetches only when CitySelectActivity's static flag is set and a city is stored. onCreate
        // starts no request, so the first page appears after a city is chosen or after a
        // pull-to-refresh.
        if (CitySelectActivity.isfromme && CitySelectActivity.city != null) {

            OpType = 11320;
            Page = 1;
            district_id = CitySelectActivity.city.getCity_id();
            GetHospitalList62(Page);
            // Clearing the shared static flag stops later resumes from fetching the same city
            // again.
            CitySelectActivity.isfromme = false;
        }
        super.onResume();
    }

    private void ListIni() {
        CList = (CustomListView) findViewById(R.id.base_custonlist);
        CList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OpType = 11322;
                Page = 1;
                GetHospitalList62(Page);

            }
        });
        CList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more reuses Page, which already points one past the last page received.
                OpType = 11321;
                GetHospitalList62(Page);
            }
        });
        CList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                startActivity(new Intent(ThisActivity, HospitalContentActivity.class)
                        .putExtra("hospital_id", Hlistdata.get(position - 1).getHospital_id())
                );
            }
        });
    }

    //医院列表
    private void GetHospitalList62(int nowPage) {
        // iszzz is true only for a page-1 request outside a pull-to-refresh, e.g. new city (11320,
        // Page 1) gives true, refresh (11322, Page 1) gives false, load more at Page 3 gives
        // false. It is passed as RequestNetWorkData's fifth argument.
        boolean iszzz = false;
        if (nowPage == 1 && OpType != 11322) {
            iszzz = true;
        }
        // Page size is fixed at 20; AppUtility.NTEPARAMETER appends further query parameters.
        String strURL = "https://app.clinic-service.example/?m=app&c=hospital_n&a=hospital_list&district_id=" + district_id + "&page=" + nowPage + "&pagesize=20" + AppUtility.NTEPARAMETER(ThisActivity);
        AppUtility.RequestNetWorkData(strURL, 258, LoadDataHandler, ThisActivity, iszzz, false);
    }

    @Override
    public void UIRefresh(HttpRequestInfo request) {
        // Any reply except one with id 256 closes the AppUtility dialog.
        if (request.getId() != 256) {
            AppUtility.DialogClose();
        }
        if (request.isOpStatus()) {
            try {
                // Parsing stores its result in the static SETJSON.hospitallist62. A parse
                // exception is only printed, and the code below then reads whatever that field
                // holds.
                SETJSON.JSONResolveNew(ThisActivity, request);
            } catch (Exception e) {
                e.printStackTrace();

            }
            if (request.getId() == 258) {
                if (SETJSON.hospitallist62 != null) {
                    if (SETJSON.hospitallist62.getStatus()) {
                        // An empty load-more only ends the indicator. Any other empty result shows
                        // the placeholder; an empty refresh also clears the rows. Page is unchanged.
                        if (SETJSON.hospitallist62.getEmpty_list()) {
                            if (OpType == 11321) {
                                CList.onLoadMoreComplete();
                                return;
                            }
                            findViewById(R.id.base_nocontent).setVisibility(View.VISIBLE);
                            if (OpType == 11322) {
                                CList.onRefreshComplete();
                                if (Hlistdata != null && Adapter != null) {
                                    Hlistdata.clear();
                                    Adapter.notifyDataSetChanged();
                                }
                            }

                        } else {
                            findViewById(R.id.base_nocontent).setVisibility(View.GONE);
                            // has_next decides whether the list still offers load more.
                            if (SETJSON.hospitallist62.getData().getHas_next()) {
                                CList.Islast(false);
                            } else {
                                CList.Islast(true);
                            }
                            List<Hospital_list> listdata = SETJSON.hospitallist62.getData().getHospital_list();
                            // Example: the first load asks for page 1 and leaves Page at 2; the
                            // next load more asks for page 2 and leaves Page at 3.
                            Page++;
                            // First load and refresh replace the list and build a new adapter.
                            // Load more appends to the existing list, so a first load or refresh
                            // must already have succeeded and set Hlistdata and Adapter.
                            switch (OpType) {
                                case 11320:
                                    Hlistdata = listdata;
                                    Adapter = new HospitalMainListAdapter(ThisActivity, listdata, LoadDataHandler);
                                    CList.setAdapter(Adapter);
                                    break;
                                case 11321:
                                    Hlistdata.addAll(listdata);
                                    Adapter.notifyDataSetChanged();
                                    CList.onLoadMoreComplete();
                                    break;
                                case 11322:
                                    Hlistdata = listdata;
                                    Adapter = new HospitalMainListAdapter(ThisActivity, listdata, LoadDataHandler);
                                    CList.setAdapter(Adapter);
                                    CList.onRefreshComplete();
                                    break;
                            }
                        }
                    } else {
                        // Server-side failure: show its message and stop whichever indicator the
                        // action started.
                        ToastUtil.showToast(ThisActivity, SETJSON.hospitallist62.getMsg());
                        if (OpType == 11321) {
                            CList.onLoadMoreComplete();
                        } else if (OpType == 11322) {
                            CList.onRefreshComplete();
                        }
                    }
                }

            }

        } else {
            // Transport failures go to NETWORKJudge with the request's URL and id.
            AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, ThisActivity, false, true, null);
        }
    }

}
