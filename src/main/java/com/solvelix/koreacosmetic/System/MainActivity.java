package com.solvelix.koreacosmetic.System;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Commodity_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.ServiceMain;
import com.solvelix.bean.SlideInfo;
import com.solvelix.bean.TheUnReadNum;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This screen shows a paged service list with a header made of banner images, four category tabs
 * and four sort buttons. A pinned copy of the sort buttons appears when the header scrolls away.
 */
public class MainActivity extends BaseActivity implements HandlerCallback{
    private TextView text ;
    private LinearLayout home_top_AD;
    private LinearLayout home_top_AD_viewgroup;
    private View Translation;
    private ImageView triangle1 ;
    private View Pick;
    private ImageView triangle2 ;
    private View Postoperative;
    private ImageView triangle3 ;
    private View Package;
    private ImageView triangle4 ;
    CustomListView ServiceList;
    private MainAdapter Adapter;
    private List<Commodity_list> Hlistdata;
    private HandlerCustom LoadDataHandler;
    private int OpType;
    private int Page;
    private boolean Isfirst = true;
    private String Sptype;
    private TextView IsDistance;
    private TextView IsPrice;
    private TextView IsSales;
    private TextView IsAppraisal;
    private View dialogue;
    private View order;
    private View added;
    public static String sp_type;
    public static ServiceMain servicemain;
    private String TabType;
    private String SortOrder = "1";
    private TextView TabDis;
    private TextView TabPrice;
    private TextView Tabsal;
    private TextView TabApp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_main_acitvity);
        LoadDataHandler = new HandlerCustom(this);
        Utility.Titleini(ThisActivity,101011, getResources().getString(R.string.service));
        // The first response replaces the list (11320), starting from page 1.
        OpType = 11320;
        Page = 1;
        // The unread counts (id 256) build the bottom bar; they are asked before the list is set
        // up.
        Utility.GetUnReadNum(this, LoadDataHandler);
        Ini();

    }

    private void Ini(){
        text = (TextView) findViewById(R.id.service_mian_text);
        ServiceList = (CustomListView) findViewById(R.id.base_custonlist);
        ServiceList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and load more request the order of the highlighted sort button.
                Page = 1;
                OpType = 11322;
                GetServiceMain(TabType,SortOrder,Page);
            }
        });
        ServiceList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                OpType = 11321;
                GetServiceMain(TabType,SortOrder,Page);
            }
        });
        // This must run after ServiceList is found, since the header is added to it and the first
        // request starts from it.
        HeadViewIni();
        ServiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list positions are offset by the header views
                Intent intent = new Intent(ThisActivity,ReservationActivity.class);
                // Positions 0 and 1 are not data rows, so only position 2 and above can be mapped
                // into Hlistdata here.
                intent.putExtra("uid",Hlistdata.get(position-2).getUser_id());
                intent.putExtra("id",Hlistdata.get(position-2).getCommodity_id());
                intent.putExtra("sptype",Sptype);
                startActivity(intent);
            }
        });
        ServiceList.setmHeadHideListener(new CustomListView.OnHeadHideLinear() {
            @Override
            public void onScroll(int headini) {
                // The pinned copy of the sort buttons is shown once the scroll value passes 1.
                // Otherwise only the copy in the list header is visible.
                View v = findViewById(R.id.service_main_tab2);
                if(headini> 1){
                    v.setVisibility(View.VISIBLE);
                }else{
                    v.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The service_bottom array needs at least three entries. Only the order button shows a count,
     * taken from the unread data.
     */
    private void BottonViewIni(TheUnReadNum unreadnum){
        String [] tab_bottom = getResources().getStringArray(R.array.service_bottom);
        dialogue = findViewById(R.id.service_main_dialogue);
        order = findViewById(R.id.service_main_order);
        added = findViewById(R.id.service_main_added);
        Utility.BottomTextViewIni(ThisActivity,dialogue,tab_bottom[0],"",R.color.white);
        Utility.BottomTextViewIni(ThisActivity,order,tab_bottom[1],unreadnum.getData().getOrder(),R.color.white);
        Utility.BottomTextViewIni(ThisActivity,added,tab_bottom[2],"",R.color.white);
        dialogue.setOnClickListener(new Utility.ChickIntent(ThisActivity,FriendsListsActivity.class,"",false));
        order.setOnClickListener(new Utility.ChickIntent(ThisActivity,OrderMainActivity.class,sp_type,false));
        added.setOnClickListener(new Utility.ChickIntent(ThisActivity,PublicServiceActivity.class,"",false));
    }

    private void HeadViewIni(){
        LayoutInflater inflater=(LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View HardView  = inflater.inflate(R.layout.service_main_top_item,null);
        home_top_AD = (LinearLayout) HardView.findViewById(R.id.AD_Image);
        home_top_AD_viewgroup = (LinearLayout) HardView.findViewById(R.id.AD_viewgroup);
        Translation = HardView.findViewById(R.id.service_main_tip_tab_Translation);
        Pick = HardView.findViewById(R.id.service_main_tip_tab_Pick);
        Postoperative = HardView.findViewById(R.id.service_main_tip_tab_Postoperative);
        Package = HardView.findViewById(R.id.service_main_tip_tab_Package);
        triangle1 = (ImageView)HardView.findViewById(R.id.base_white_triangle1);
        triangle2 = (ImageView)HardView.findViewById(R.id.base_white_triangle2);
        triangle3 = (ImageView)HardView.findViewById(R.id.base_white_triangle3);
        triangle4 = (ImageView)HardView.findViewById(R.id.base_white_triangle4);
        IsDistance = (TextView) HardView.findViewById(R.id.service_main_tip_tab_IsDistance);
        IsPrice = (TextView) HardView.findViewById(R.id.service_main_tip_tab_IsPrice);
        IsSales = (TextView) HardView.findViewById(R.id.service_main_tip_tab_IsSales);
        IsAppraisal = (TextView) HardView.findViewById(R.id.service_main_tip_tab_IsAppraisal);
        // These are looked up in the activity layout, not in HardView, before the header is added
        // to the list. They are the copy of the sort buttons inside service_main_tab2, and they
        // reuse the same ids.
        TabDis = (TextView) findViewById(R.id.service_main_tip_tab_IsDistance);
        TabPrice = (TextView) findViewById(R.id.service_main_tip_tab_IsPrice);
        Tabsal = (TextView) findViewById(R.id.service_main_tip_tab_IsSales);
        TabApp = (TextView) findViewById(R.id.service_main_tip_tab_IsAppraisal);
        HeadTabTextView();
        HeadBtnTextView();
        ServiceList.addHeaderView(HardView);
        // The simulated click runs HeadTabCheck(0). That sets TabType to "1" and clicks
        // IsDistance, which issues the first list request. It has to come after HeadTabTextView
        // has attached the listeners.
        Translation.performClick();
    }

    /**
     * The service_tab array needs at least four entries, one per tab, in the same order as the
     * HeadTabCheck indexes.
     */
    private void HeadTabTextView(){
        String [] tab_text = getResources().getStringArray(R.array.service_tab);
        HeadViewTextViewIni(Translation,R.color.white,tab_text[0]);
        HeadViewTextViewIni(Pick,R.color.white,tab_text[1]);
        HeadViewTextViewIni(Postoperative,R.color.white,tab_text[2]);
        HeadViewTextViewIni(Package,R.color.white,tab_text[3]);
        triangle1.setVisibility(View.INVISIBLE);
        triangle2.setVisibility(View.INVISIBLE);
        triangle3.setVisibility(View.INVISIBLE);
        triangle4.setVisibility(View.INVISIBLE);
        Translation.setOnClickListener(new HeadTabCheck(0));
        Pick.setOnClickListener(new HeadTabCheck(1));
        Postoperative.setOnClickListener(new HeadTabCheck(2));
        Package.setOnClickListener(new HeadTabCheck(3));
    }
    private void HeadBtnTextView(){
        String [] btn_text = getResources().getStringArray(R.array.service_top_btn);
        IsDistance.setTextColor(getResources().getColor(R.color.text_gray));
        IsDistance.setBackgroundColor(getResources().getColor(R.color.white_f4));
        IsPrice.setTextColor(getResources().getColor(R.color.text_gray));
        IsPrice.setBackgroundColor(getResources().getColor(R.color.white_f4));
        IsSales.setTextColor(getResources().getColor(R.color.text_gray));
        IsSales.setBackgroundColor(getResources().getColor(R.color.white_f4));
        IsAppraisal.setTextColor(getResources().getColor(R.color.text_gray));
        IsAppraisal.setBackgroundColor(getResources().getColor(R.color.white_f4));

        TabDis.setTextColor(getResources().getColor(R.color.text_gray));
        TabPrice.setTextColor(getResources().getColor(R.color.text_gray));
        Tabsal.setTextColor(getResources().getColor(R.color.text_gray));
        TabApp.setTextColor(getResources().getColor(R.color.text_gray));
        TabDis.setBackgroundColor(getResources().getColor(R.color.white_f4));
        TabPrice.setBackgroundColor(getResources().getColor(R.color.white_f4));
        Tabsal.setBackgroundColor(getResources().getColor(R.color.white_f4));
        TabApp.setBackgroundColor(getResources().getColor(R.color.white_f4));
        IsDistance.setText(btn_text[0]);
        IsPrice.setText(btn_text[1]);
        IsSales.setText(btn_text[2]);
        IsAppraisal.setText(btn_text[3]);
        TabDis.setText(btn_text[0]);
        TabPrice.setText(btn_text[1]);
        Tabsal.setText(btn_text[2]);
        TabApp.setText(btn_text[3]);
        IsDistance.setOnClickListener(new HeadBtnCheck(0));
        IsPrice.setOnClickListener(new HeadBtnCheck(1));
        IsSales.setOnClickListener(new HeadBtnCheck(2));
        IsAppraisal.setOnClickListener(new HeadBtnCheck(3));
        TabDis.setOnClickListener(new HeadBtnCheck(0));
        TabPrice.setOnClickListener(new HeadBtnCheck(1));
        Tabsal.setOnClickListener(new HeadBtnCheck(2));
        TabApp.setOnClickListener(new HeadBtnCheck(3));
    }

    private class HeadBtnCheck implements  View.OnClickListener{
        int Type;
        private HeadBtnCheck(int num){
            Type = num;
        }
        @Override
        public void onClick(View v) {
            // Every one of the eight sort buttons is reset to the unselected look first. Then only
            // the chosen one is highlighted in both copies. OpType 11320 makes the response
            // replace the list.
            HeadBtnTextView();
            OpType = 11320;
            SortOrder = String.valueOf(Type + 1);
            // Type 0 to 3 is sent as order "1" to "4". Page is reset to 1 so a new sort starts
            // from the first page.
            switch (Type) {
                case 0:
                    Page = 1;
                    IsDistance.setTextColor(getResources().getColor(R.color.service_botton_blue));
                    IsDistance.setBackgroundColor(getResources().getColor(R.color.gray_6));
                    TabDis.setTextColor(getResources().getColor(R.color.service_botton_blue));
                    TabDis.setBackgroundColor(getResources().getColor(R.color.white_f1));
                    GetServiceMain(TabType,"1",Page);
                    break;
                case 1:
                    Page = 1;
                    IsPrice.setTextColor(getResources().getColor(R.color.service_botton_blue));
                    IsPrice.setBackgroundColor(getResources().getColor(R.color.gray_6));
                    TabPrice.setTextColor(getResources().getColor(R.color.service_botton_blue));
                    TabPrice.setBackgroundColor(getResources().getColor(R.color.white_f1));
                    GetServiceMain(TabType,"2",Page);
                    break;
                case 2:
                    Page = 1;
                    IsSales.setTextColor(getResources().getColor(R.color.service_botton_blue));
                    IsSales.setBackgroundColor(getResources().getColor(R.color.gray_6));
                    Tabsal.setTextColor(getResources().getColor(R.color.service_botton_blue));
                    Tabsal.setBackgroundColor(getResources().getColor(R.color.white_f1));
                    GetServiceMain(TabType,"3",Page);
                    break;
                case 3:
                    Page = 1;
                    IsAppraisal.setTextColor(getResources().getColor(R.color.service_botton_blue));
                    IsAppraisal.setBackgroundColor(getResources().getColor(R.color.gray_6));
                    TabApp.setTextColor(getResources().getColor(R.color.service_botton_blue));
                    TabApp.setBackgroundColor(getResources().getColor(R.color.white_f1));
                    GetServiceMain(TabType,"4",Page);
                    break;
            }
        }
    }
    private class HeadTabCheck implements  View.OnClickListener{
        int Type;
        private HeadTabCheck(int num){
            Type = num;
        }
        @Override
        public void onClick(View v) {
            // This clears all tab highlights and hides every triangle. Then only the chosen tab's
            // triangle is shown, and the sort falls back to the first button.
            HeadTabTextView();
            String [] tab_text = getResources().getStringArray(R.array.service_tab);
            switch (Type) {
                case 0:
                    HeadViewTextViewIni(Translation,R.color.white,tab_text[0]);
                    // TabType must be set before the IsDistance click, because that click reads it
                    // to build the request.
                    TabType = "1";
                    IsDistance.performClick();
                    triangle1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    HeadViewTextViewIni(Pick,R.color.white,tab_text[1]);
                    TabType = "2";
                    IsDistance.performClick();
                    triangle2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    HeadViewTextViewIni(Postoperative,R.color.white,tab_text[2]);
                    TabType = "3";
                    IsDistance.performClick();
                    triangle3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    HeadViewTextViewIni(Package,R.color.white,tab_text[3]);
                    TabType = "4";
                    IsDistance.performClick();
                    triangle4.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    private void HeadViewTextViewIni(View v,int color,String text_kr){
        TextView headtoptextnum = (TextView) v.findViewById(R.id.service_botton_item_num);
        TextView headbottontext = (TextView) v.findViewById(R.id.service_botton_item_botton_text);
        // The number badge in each tab layout is always hidden here.
        headtoptextnum.setVisibility(View.GONE);
        headbottontext.setTextColor(getResources().getColor(color));
        headbottontext.setText(text_kr);
    }

    /**
     * classification_id takes TabType ("1" to "4"), and each page holds 20 items. Request id 208
     * is what routes the reply to the list branch of UIRefresh.
     */
    private void GetServiceMain(String classification_id,String order,int page){
        String strUrl = "https://app.example/?m=app&c=service&a=service_list"+"&classification_id="+classification_id+"&order="+order+"&page="+page+"&pagesize=20";
        String strNetUrl = strUrl + AppUtility.NTEPARAMETER(this);
        AppUtility.RequestNetWorkData(strNetUrl, 208, LoadDataHandler, this, true, false);
    }
    @Override
    public void UIRefresh(HttpRequestInfo RequestInfo) {
        // The loading dialog is closed for every response except id 256.
        if (RequestInfo.getId() != 256) {
            AppUtility.DialogClose();
        }
        if (RequestInfo.isOpStatus()) {
            //解析服务器数据
            try {
                SETJSON.JSONResolveNew(this, RequestInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                SETJSON.JSONResolveNew(this, RequestInfo);
            } catch (WebDataException e) {
                e.printStackTrace();
            }
            if (RequestInfo.getId() == 208) {

                // When nothing was parsed for this response, the list is left as it is.
                if (SETJSON.servicemain == null) {
                    return;
                }
                if (SETJSON.servicemain.getStatus() == false) { //请求失败
                    ToastUtil.showToast(ThisActivity, SETJSON.servicemain.getMsg());
                    return;
                }
                // These static fields are shared by all instances. sp_type is passed to
                // OrderMainActivity from the bottom bar. Sptype goes to the adapter and to
                // ReservationActivity.
                servicemain = SETJSON.servicemain;
                Sptype = servicemain.getData().getSp_type();
                servicemain.getData().getIs_login();
                sp_type = servicemain.getData().getSp_type();
                // text is shown only when the server reports no further page. Islast(true) marks
                // the list as ending there.
                if (SETJSON.servicemain.getData().getHas_next()) {
                    ServiceList.Islast(false);
                    text.setVisibility(View.GONE);
                } else {
                    ServiceList.Islast(true);
                    text.setVisibility(View.VISIBLE);
                }
                List<Commodity_list> listdata = servicemain.getData().getCommodity_list();
                // Page is raised after every successful list response, so it always holds the next
                // page to ask for. For example, the first load fetches page 1 and leaves Page at
                // 2, and load more then requests page 2.
                Page++;
                // OpType picks how the response is applied. 11320 (sort or tab click) and 11322
                // (pull to refresh) replace the list, and 11321 (load more) appends to it.
                switch (OpType) {
                    case 11320:
                        Hlistdata = listdata;
                        Adapter = new MainAdapter(ThisActivity, listdata, Sptype);
                        ServiceList.setAdapter(Adapter);
                        break;
                    case 11321:
                        // This needs an earlier 11320 or 11322 response to have set Hlistdata. It
                        // is the same list object that was handed to the adapter.
                        Hlistdata.addAll(listdata);
                        Adapter.notifyDataSetChanged();
                        break;
                    case 11322:
                        Hlistdata = listdata;
                        Adapter = new MainAdapter(ThisActivity, listdata, Sptype);
                        ServiceList.setAdapter(Adapter);
                        break;
                }
                // Banner images are set only from the first successful list response, so later tab
                // or sort changes keep them. If slide_info is empty, no banner is set, but Isfirst
                // is still cleared.
                if (Isfirst) {
                    List<String> listPicURLs = new ArrayList<String>();
                    if(servicemain.getData().getSlide_info().size()>0){
                        for (int i = 0;i<servicemain.getData().getSlide_info().size();i++){
                            String strPicURLString = servicemain.getData().getSlide_info().get(i).getPic_url();
                            listPicURLs.add(strPicURLString);
                        }
                        Utility.SIMAGE(ThisActivity, home_top_AD, servicemain, home_top_AD_viewgroup, listPicURLs,null, 2.00);
                    }
                    Isfirst = false;
                }
                // Both are completed because this one handler serves refresh, load more and fresh
                // loads alike.
                ServiceList.onRefreshComplete();
                ServiceList.onLoadMoreComplete();
            }
            // Id 256 carries the unread counts. The bottom bar is built only when that status is
            // true. The list itself is requested by the tab click made in HeadViewIni.
            if(RequestInfo.getId() == 256){
                if(SETJSON.unreadnum!=null){
                    if(SETJSON.unreadnum.getStatus()){
                        BottonViewIni(SETJSON.unreadnum);
                    }
                }
            }
        } else {
            // On a failed request, the retry decision is left to NETWORKJudge, and both list
            // spinners are stopped so the list can be pulled again.
            AppUtility.DialogClose();
            AppUtility.NETWORKJudge(RequestInfo, RequestInfo.getUrl(), RequestInfo.getId(), LoadDataHandler, ThisActivity, false, false, null);
            ServiceList.onRefreshComplete();
            ServiceList.onLoadMoreComplete();
        }
    }
}
