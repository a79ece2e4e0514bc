/*
 * Shows a ranking list of users with the current user's own rank above it, and a button that asks
 * for a points reward. onCreate wires the views, marks the first load with Otype 11320 and calls
 * GetHOF; a pull-to-refresh sets Otype to 11322 and repeats the same request. Every reply comes
 * back through LoadDataHandler into UIRefresh. UIRefresh tells the ranking reply (id 282) from the
 * reward reply (id 283) and reads the parsed result from static fields on SETJSON that
 * JSONResolveNew fills. The spinner from MyDialog is shown only by the reward request.
 */
package com.solvelix.koreacosmetic.My;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.User_list;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class My_Celebrity_Activity extends BaseActivity implements HandlerCallback {
    TextView ranking,btncelebrity;
    CustomListView CusList;
    My_Celebrity_Adapter Adapter;
    private Dialog loading;
    /**
     * Delivers every network reply of this screen to UIRefresh, so it is created in onCreate
     * before the first request is sent.
     */
    private HandlerCustom LoadDataHandler;
    /**
     * Records which load sent the last ranking request: 11320 for the first load from onCreate,
     * 11322 for a pull-to-refresh. UIRefresh switches on it.
     */
    int Otype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_celebrity_activity);
        LoadDataHandler=new HandlerCustom(this);
        Ini();
        CusListIni();
        // Set before GetHOF so that the reply is treated as the first load.
        Otype=11320;
        GetHOF();

    }
    private void GetHOF() {//获取名人堂数据
        // Appends the shared parameters from NTEPARAMETER to the ranking endpoint. Id 282 routes
        // the reply to the ranking branch of UIRefresh.
        String strURL = "https://api.sample-app.example/?m=app&c=user&a=point_ranking" + AppUtility.NTEPARAMETER(this);
        AppUtility.RequestNetWorkData(strURL, 282, LoadDataHandler,this, true, false);
    }
    private void Ini() {
        Utility.Titleini(ThisActivity, 101011, getResources().getString(R.string.Celebrity));
        ranking = (TextView) findViewById(R.id.celebrity_ranking);
        btncelebrity = (TextView) findViewById(R.id.celebrity_btn);
        Utility.SetDrawableBgColor(ThisActivity, btncelebrity, R.color.white, R.color.gray);
        IniEvent();
    }
    private void IniEvent(){
        btncelebrity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GetPrize();
            }
        });
    }
    /**
     * Shows the spinner, then posts an empty body to the reward endpoint under id 283. The reply
     * only produces a toast with the server message in UIRefresh.
     */
    private void GetPrize() {//请求积分奖励
        MyDialog();
        MyTask mTask=new MyTask();
        String strPostData="";
        mTask.SetPostData(strPostData);
        mTask.request.setId(283);
        String Url = "https://api.sample-app.example/?m=app&c=user&a=point_reward" + AppUtility.NTEPARAMETER(this);
        mTask.request.setUrl(Url);
        mTask.execute(Url, LoadDataHandler, this);
    }
    private void CusListIni(){
        CusList=(CustomListView)findViewById(R.id.base_custonlist);
        CusList.Islast(false);
        CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            public void onRefresh() {
                // A refresh reuses the same request and only changes Otype, so UIRefresh knows the
                // reply came from a pull.
                Otype=11322;
                GetHOF();
            }
        });
    }

    @Override
    public void UIRefresh(HttpRequestInfo request) {//网络请求返回后处理
        // Every reply except id 256 closes the AppUtility dialog and this screen's spinner. The
        // spinner is cancelled only while it is showing and the activity is not finishing.
        if(request.getId()!=256)
        {
            AppUtility.DialogClose();
            if(loading!=null&&loading.isShowing()&&ThisActivity!=null&&!ThisActivity.isFinishing())
            {
                loading.cancel();
            }
        }
        if(request.isOpStatus())
        {
            try {
                // A parse failure is only logged. The branches below then read whatever SETJSON
                // holds, and a null hof ends the ranking branch early.
                SETJSON.JSONResolveNew(this, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(request.getId()==282)//名人堂
            {
                if(SETJSON.hof==null)
                    return;
                if(SETJSON.hof.getStatus())
                {
                    ranking.setText(SETJSON.hof.getData().getMy_rank());
                    List<User_list> listdata=SETJSON.hof.getData().getUser_list();

                    // Both cases build a fresh adapter over the new list, so a refresh replaces
                    // the rows instead of appending to them.
                    switch (Otype)
                    {
                        case 11320:
                            Adapter = new My_Celebrity_Adapter(ThisActivity, listdata);
                            CusList.setAdapter(Adapter);
                            break;
                        case 11322:

                            Adapter = new My_Celebrity_Adapter(ThisActivity, listdata);
                            CusList.setAdapter(Adapter);
                            break;
                    }
                    // Ends the pull-to-refresh indicator on success. The else branch ends it too
                    // when the server reports a failure.
                    CusList.onRefreshComplete();
                }
                else {
                    CusList.onRefreshComplete();
                    Toast.makeText(ThisActivity, SETJSON.hof.getMsg(), Toast.LENGTH_LONG)
                            .show();
                }

            }
            if(request.getId()==283)
            {
                // The reward reply always shows the server message, whatever its status.
                ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
            }
        }
        else
        {
            String strURL = "https://api.sample-app.example/?m=app&c=user&a=point_ranking" + AppUtility.NTEPARAMETER(this);
            // A failed request goes to AppUtility.NETWORKJudge together with the ranking URL and
            // id 282.
            AppUtility.NETWORKJudge(request, strURL, 282, LoadDataHandler,this, false, true, null);
        }
    }
    /**
     * Creates the spinner on first use and reuses it afterwards. show is skipped while the spinner
     * is already visible, so repeated taps do not call it twice.
     */
    private void MyDialog() {//旋转信息框
        if (loading == null) {
            loading = AppUtility.createLoadingDialog(ThisActivity);
        }
        if(!loading.isShowing()) {
            loading.show();
        }
    }
}
