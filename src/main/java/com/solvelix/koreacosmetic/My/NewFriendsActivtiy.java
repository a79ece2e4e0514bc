/*
 * Shows one of two lists in a single custom list view, picked by the "is_get" intent extra: friend
 * requests when it equals "1", otherwise a paged list of nearby users. Each request goes out
 * through AppUtility with LoadDataHandler, whose results come back to UIRefresh. UIRefresh fills
 * the static SETJSON fields with JSONResolveNew and reads the one that matches the request id (245
 * or 251). OpType records whether a nearby request was a first load, a pull-to-refresh or a
 * load-more, so UIRefresh knows whether to replace the adapter or append. Page holds the next page
 * to fetch, and failed requests are handed to AppUtility.NETWORKJudge with a rebuilt URL.
 */
package com.solvelix.koreacosmetic.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.NearUserInfo;
import com.solvelix.bean.NearUsers;
import com.solvelix.bean.NewFriendItem;
import com.solvelix.bean.NewFriends;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * 新的朋友
 *
 */
public class NewFriendsActivtiy extends BaseActivity implements HandlerCallback{
    /**
     * Routes every finished network request started here back to UIRefresh on this activity.
     */
    private HandlerCustom LoadDataHandler;
    CustomListView CusList;
    NewFriendsAdapter Adapter;
    NearbyFriendsAdapter NearAdapter;
    /**
     * Set from the friend-request response and passed as the adapter's list, so both refer to the
     * same list object.
     */
    List<NewFriendItem> Hlistdata;
    /**
     * List from the latest first-page nearby response; load-more appends to it and then notifies
     * NearAdapter.
     */
    List<NearUserInfo> HUserlistdata;
    /**
     * Set before each request: 11320 for a first load, 11322 for a pull-to-refresh and 11321 for a
     * load-more. UIRefresh switches on it.
     */
    int OpType;
    /**
     * Page number used in the near_users URL. It is reset to 1 for a first load or refresh and
     * incremented after each successful 251 response.
     */
    int Page;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AppUtility.mypDialog is static and shared, so a dialog still open is dismissed here
        // rather than left attached to a destroyed activity.
        if(AppUtility.mypDialog!=null){ AppUtility.mypDialog.dismiss(); }
    }
    @Override
    protected  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_title_customlistview_activity);


        LoadDataHandler = new HandlerCustom(this);
        // The title is first set with empty text; Ini sets it again with the string for the chosen
        // mode.
        Utility.Titleini(ThisActivity,101009,"");
        Ini();

    }

    /**
     * 通过bundle 确定 是新朋友还是附近的人
     */
    private void Ini(){
        ImageButton Menu = (ImageButton)findViewById(R.id.Imgbtn_titleMenu);
        Menu.setImageResource(R.drawable.base_hospital_white);

        CusList = (CustomListView)findViewById(R.id.base_custonlist);
        CusList.setCacheColorHint(0);
        // getExtras() must not be null, so the activity has to be started with extras. Only the
        // string "1" selects friend requests; any other value, or a missing key, selects nearby
        // users.
        if("1".equals(getIntent().getExtras().get("is_get"))) {
            Utility.Titleini(ThisActivity,101009, getResources().getString(R.string.NewFriend));
            OpType = 11320;
            Menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ThisActivity, AddFriendsActivity.class));
                }
            });
            // Friend requests are loaded once; no refresh or load-more listener is attached in
            // this mode.
            GetNewFriends();
        }else{
            Utility.Titleini(ThisActivity,101011, getResources().getString(R.string.Peoplenearby));
            OpType = 11320;
            Page=1;
            // Only this first load passes true as the flag handed to RequestNetWorkData; refresh
            // and load-more pass false.
            GetNearUsers(true);
            CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resetting Page to 1 fetches the first page again, and UIRefresh then
                    // replaces the whole list.
                    OpType = 11322;
                    Page=1;
                    GetNearUsers(false);

                }
            });
            CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Page is not reset here: UIRefresh already advanced it after the last
                    // success, so this fetches the following page.
                    OpType = 11321;
                    GetNearUsers(false);
                }
            });
        }
    }

    /**
     * 新的朋友接口
     */
    private void GetNewFriends() {
        String NTEWORKIMG = "https://app.service.example/?m=app&c=user&a=new_friend" + AppUtility.NTEPARAMETER(ThisActivity);
        AppUtility.RequestNetWorkData(NTEWORKIMG, 245, LoadDataHandler, ThisActivity, true, true);
    }

    /**
     * 附近的人接口
     * @param b
     */
    private void  GetNearUsers(boolean b){
        // Page is read when the call is made. For example, after page 1 succeeds Page is 2, so a
        // load-more asks for page=2 with 20 users per page.
        String NTEWORKIMG = "https://app.service.example/?m=app&c=user&a=near_users&pagesize=20&page="+Page+AppUtility.NTEPARAMETER(ThisActivity);
        AppUtility.RequestNetWorkData(NTEWORKIMG, 251, LoadDataHandler, ThisActivity, b, true);
    }

    @Override
    public void UIRefresh(HttpRequestInfo request) {
        // Responses with id 256 leave the shared dialog open; every other id closes it.
        if (request.getId() != 256) {
            AppUtility.DialogClose();
        }
        if(request.isOpStatus()){

            try {
                // A parse error is only logged, and the checks below still read whatever the
                // SETJSON fields hold afterwards.
                SETJSON.JSONResolveNew(ThisActivity,request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(request.getId() == 245){
                if(null== SETJSON.newfriends){
                    return;
                }
                if((SETJSON.newfriends.getStatus())){
                    // An empty list shows the no-content view and returns before any adapter is
                    // set.
                    if(SETJSON.newfriends.getEmpty_list()==true){
                        //数据为空
                        this.findViewById(R.id.base_nocontent).setVisibility(View.VISIBLE);
                        return;
                    }else{
                        findViewById(R.id.base_nocontent).setVisibility(View.GONE);
                    }
                    NewFriends data= SETJSON.newfriends;
                    List<NewFriendItem> listdata = data.getData().getFriend();
                    // In this mode OpType is only ever 11320, so this single case is the one that
                    // runs.
                    switch (OpType) {
                        case 11320: {
									Hlistdata = listdata;
                            Adapter = new NewFriendsAdapter(this, listdata);
                            CusList.setAdapter(Adapter);
                            Adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
            if(request.getId() == 251){
                if(null!=SETJSON.nearuser && (SETJSON.nearuser.getStatus())){
                    NearUsers data= SETJSON.nearuser;
                    List<NearUserInfo> listdata = data.getData().getUser();
                    // Page advances on every successful response, even an empty one, before the
                    // case is chosen. A first load of page 1 leaves Page at 2.
                    Page++;
                    switch (OpType) {
                        case 11320: {
									HUserlistdata = listdata;
									// Returning here also skips the two completion calls at the
									// end of this block.
									if(listdata.size()==0){
										//数据为空
										this.findViewById(R.id.base_nocontent).setVisibility(View.VISIBLE);
										return;
									}else{
										findViewById(R.id.base_nocontent).setVisibility(View.GONE);
									}
                                    NearAdapter = new NearbyFriendsAdapter(this, listdata);
                                    CusList.setAdapter(NearAdapter);
                                    NearAdapter.notifyDataSetChanged();
                                break;
                            }
                        // A refresh builds a new adapter over the first page. The empty case calls
                        // onRefreshComplete itself because its return skips the shared completion
                        // calls.
                        case 11322: {
									HUserlistdata = listdata;
									if(listdata.size()==0){
										//数据为空
										this.findViewById(R.id.base_nocontent).setVisibility(View.VISIBLE);
										CusList.onRefreshComplete();
										return;
									}else{
										findViewById(R.id.base_nocontent).setVisibility(View.GONE);
									}
                                    NearAdapter = new NearbyFriendsAdapter(this, listdata);
                                    CusList.setAdapter(NearAdapter);
                                break;
                            }
                        case 11321:{
                            // This needs an earlier first load or refresh to have set
                            // HUserlistdata and NearAdapter, since the new page is appended to
                            // that list.
                            HUserlistdata.addAll(listdata);
                            NearAdapter.notifyDataSetChanged();
                            break;
                        }

                    }


                }
                // Both completion calls run whatever action started the request, including when
                // the response status is false.
                CusList.onRefreshComplete();
                CusList.onLoadMoreComplete();
            }

        }else{
            // After a failed first load or refresh, the retry asks for page 1. A failed load-more
            // keeps Page, so the retry asks for the same page.
            if(OpType!=11321){ Page=1; }
            String NTEWORKIMG = null;
            int id = 0;
            // The URL and id are rebuilt by the same "is_get" test as in Ini, so the retry matches
            // the mode the screen is in.
            if("1".equals(getIntent().getExtras().get("is_get"))) {
                id = 245;
                NTEWORKIMG = "https://app.service.example/?m=app&c=user&a=new_friend" + AppUtility.NTEPARAMETER(ThisActivity);
            }else{
                id = 251;
                NTEWORKIMG = "https://app.service.example/?m=app&c=user&a=near_users&pagesize=20&page="+Page+AppUtility.NTEPARAMETER(ThisActivity);
            }
            // NETWORKJudge gets the failed request and the rebuilt URL; its result reaches
            // UIRefresh again through LoadDataHandler.
            AppUtility.NETWORKJudge(request, NTEWORKIMG, id, LoadDataHandler, ThisActivity, false, true, null);
        }
    }
}
