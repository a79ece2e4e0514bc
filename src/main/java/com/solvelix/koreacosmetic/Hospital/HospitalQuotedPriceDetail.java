/*
 * Fetches a paged list of price quotes for one hospital and classification, shows it in a
 * pull-to-refresh list, and posts text replies to a chosen entry. onCreateView reads both ids from
 * the host activity's intent, wires the list listeners and creates the handler, and onResume then
 * loads page 1. Both request kinds return through the HandlerCustom bound to this fragment, where
 * UIRefresh branches on request id: 267 for list loads and 234 for posted replies. OpType, set
 * before each list request, decides whether a response replaces the list, appends to it or ends a
 * refresh.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Blog_list;
import com.solvelix.bean.CircleoffriendsUserInfo;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.PostContent;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class HospitalQuotedPriceDetail extends BaseFragment implements HandlerCallback {

    private View rootView;
    /**
     * Created in onCreateView before onResume issues the first request, and receives both list and
     * reply responses.
     */
    private HandlerCustom LoadDataHandler;
    private CustomListView CusList;
    /**
     * Static, so it outlives this fragment instance; rebuilt on initial load and on refresh.
     */
    public static HospitalQuotedPriceDetailAdapter Adapter;
    private Dialog loading;
    private HospitalQuotedPriceDetail thisDetail;
    private View my_circleoffiends_down;
    /**
     * Rows currently shown; item clicks and replies index into it, so it must stay in step with
     * the adapter's data.
     */
    public static List<Blog_list> Hlistdata;
    public EditText edittext;
    public Button submit;
    /**
     * Data index of the last clicked row, -1 until a row is clicked.
     */
    public static int Circleopostion = -1;
    /**
     * 11320 initial load, 11321 append, 11322 pull-to-refresh; read by UIRefresh to pick how
     * results are applied.
     */
    int OpType;
    /**
     * Next page to request: reset to 1 before a fresh load and increased after each successful
     * list response, so it is 2 after the first page arrives.
     */
    int Page;
    private String hospital_id;
    private String classification_id;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused if the fragment's view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hospital_plaza_list, container, false);
            CusList = (CustomListView) rootView.findViewById(R.id.base_custonlist);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Intent ids must be read before any request, because the list URL is built from them.
        thisDetail = this;
        getIntentData();
        CusList();
        LoadDataHandler = new HandlerCustom(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from the detail screen, reloads page 1 and replaces the
        // list.
        OpType = 11320;
        Page = 1;
        GetHospitalQuotedPriceList(Page);
    }

    private void CusList() {
        CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OpType = 11322;
                Page = 1;
                GetHospitalQuotedPriceList(Page);
            }
        });
        CusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one to turn the list position into a data index: position 1 opens
                // Hlistdata element 0.
                Circleopostion = position - 1;
                startActivity(new Intent(getActivity(),HospitalQuotedPriceDetailContentActivity.class)
                        .putExtra("classification_id",classification_id)
                        .putExtra("blog_id",Hlistdata.get(position-1).getBlog_id()));
            }
        });
    }

    //取消按钮和发布按钮
    public void SetLowVisiable(int viewparam) {
        // Looks up and styles the bottom reply bar on each call, rewires Finish to reply to the
        // entry at the adapter's index, then applies viewparam such as View.VISIBLE or View.GONE.
        my_circleoffiends_down = rootView.findViewById(R.id.my_circleoffiends_down);
        my_circleoffiends_down.setBackgroundResource(R.color.service_title_pink);
        my_circleoffiends_down.findViewById(R.id.tiebarreturntext_lin_tiebarreturntext).setVisibility(View.GONE);
        edittext = (EditText) my_circleoffiends_down.findViewById(R.id.tiebarreturntext_lin_edittext);
        edittext.setBackgroundResource(R.drawable.base_round_5);
        Utility.SetDrawableBgColor(getActivity(), edittext, R.color.white,R.color.white);
        submit = (Button) my_circleoffiends_down.findViewById(R.id.btnsubmit);
        submit.setTextColor(getResources().getColor(R.color.service_title_pink));
        submit.setTextSize(14);
        submit.setBackgroundResource(R.color.white);
        submit.setText(getResources().getString(R.string.Finish));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" marks a text-only reply, so no picture is passed.
                GeiLou(Hlistdata.get(HospitalQuotedPriceDetailAdapter.index).getBlog_id(), "1", edittext.getText().toString(), null);
            }
        });
        my_circleoffiends_down.setVisibility(viewparam);
    }

    //获得上一个页面跳转过来带的数据
    private void getIntentData() {
        hospital_id = getActivity().getIntent().getStringExtra("hospital_id");
        classification_id = getActivity().getIntent().getStringExtra("classification_id");
    }
    //请求整个页面的数据用来加载ListView
    private void GetHospitalQuotedPriceList(int Page) {
        // True only for the first page and passed on to RequestNetWorkData.
        boolean iszzz = Page == 1 ? true : false;
        // Pages hold 20 rows; page 3, for example, asks for rows 41 to 60.
        String strURL = "https://app.example/?m=app&c=hospital_n&a=price_list"
                + "&hospital_id=" + hospital_id
                +"&classification_id="+classification_id+
                "&page="+Page+"&pagesize=20"+ AppUtility.NTEPARAMETER(getActivity());

        // Id 267 routes the response to the list branch of UIRefresh.
        AppUtility.RequestNetWorkData(strURL, 267, LoadDataHandler, getActivity(), iszzz, false);
    }
    //给楼主发送消息
    private void GeiLou(String blog_id, String type, String content, Bitmap pic) {
        // An empty text with no picture sends nothing and shows a toast.
        if (content.equals("") && pic == null) {
            //没有回复内容
            submit.setEnabled(true);
            ToastUtil.showToast(getActivity(), "没有回复内容！");
            return;
        }
        // The loading dialog is created once; if the fragment is no longer attached, getActivity
        // is null and the reply is dropped.
        if (loading == null) {
            if (getActivity() == null) {
                return;
            }
            loading = AppUtility.createLoadingDialog(getActivity());
        }
        if (!loading.isShowing()) {
            loading.show();
        }
        // The entities map is only used by the multipart branch; the text branch builds its own
        // form string.
        MyTask mTask = new MyTask();
        Map<String, String> entities = new HashMap<String, String>();
        entities.put("dosubmit", "1");
        // Type "1" posts a plain form string with the content appended URL-encoded. Other types send
        // multipart data with the picture written to a fixed file path.
        if (type.equals("1")) {
            String strpost = "&dosubmit=1&blog_id=" + blog_id + "&type=" + type + "&content="
                    + Uri.encode(content);
            mTask.SetPostData(strpost);
        } else {
            entities.put("blog_id", blog_id);
            entities.put("type", type);
            Map<String, FileBody> files = new HashMap<String, FileBody>();
            File f = AppUtility.GetBitmapfile(pic, "/hgzrt/pic/IdCardFront.jpg");
            FileBody filebodyTestImg = new FileBody(f, "image/jpeg", "utf-8");
            files.put("pic", filebodyTestImg);
            MultipartEntity postdata = AppUtility
                    .GetMultipartEntity(entities, files);
            mTask.SetPostData(postdata);
        }
        // Id 234 routes the response to the reply branch of UIRefresh.
        mTask.request.setId(234);
        String Url = "https://app.example/?m=app&c=blog&a=post_add" + AppUtility.NTEPARAMETER(getActivity());
        mTask.request.setUrl(Url);
        mTask.execute(Url, LoadDataHandler, getActivity());

    }
    @Override
    public void UIRefresh(HttpRequestInfo request) {

        if (request.isOpStatus()) {// 可以请求到数据
            try {
                // The response is parsed into SETJSON's static fields; a parse exception is only
                // printed, and the branches below read whatever those fields hold.
                SETJSON.JSONResolveNew(getActivity(), request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (request.getId() == 267) {
                // With no parsed list the list handling is skipped and the dialog-closing step at
                // the end of the method still runs.
                if(SETJSON.quotepricelist !=null) {
                    if (SETJSON.quotepricelist.getStatus()) {
                        // A has_next of "1" keeps load-more open; any other value marks the last
                        // page.
                        if(SETJSON.quotepricelist.getData().getHas_next().equals("1")){//判断是否又下一页
                            CusList.Islast(false);
                        }else{
                            CusList.Islast(true);
                        }
                        List<Blog_list> listdata = SETJSON.quotepricelist.getData().getPrice_list();
                        // Incremented before the switch, so a following append asks for the next
                        // page.
                        Page ++;
                        switch (OpType) {
                            case 11320:
                                // Hlistdata and the new adapter are given the same list object, so
                                // a later addAll on Hlistdata changes that same list before the
                                // adapter is notified.
                                Hlistdata = listdata;
                                Adapter = new HospitalQuotedPriceDetailAdapter(getActivity(),thisDetail,listdata);
                                CusList.setAdapter(Adapter);
                                Adapter.notifyDataSetChanged();
                                break;
                            case 11321:
                                // Append mode adds to the current list and keeps the existing
                                // adapter.
                                Hlistdata.addAll(listdata);
                                Adapter.notifyDataSetChanged();
                                CusList.onLoadMoreComplete();
                                break;
                            case 11322:
                                // Refresh replaces the data like the initial load and also ends
                                // the pull-to-refresh indicator.
                                Hlistdata = listdata;
                                Adapter = new HospitalQuotedPriceDetailAdapter(getActivity(),thisDetail,listdata);
                                CusList.setAdapter(Adapter);
                                CusList.onRefreshComplete();
                                break;
                        }
                    } else {
                        // When the server reports failure its message is shown, and both
                        // indicators are stopped so the list does not stay busy.
                        ToastUtil.showToast(getActivity(),SETJSON.quotepricelist.getMsg());
                        CusList.onRefreshComplete();
                        CusList.onLoadMoreComplete();
                    }
                } else {
                    CusList.onRefreshComplete();
                    CusList.onLoadMoreComplete();
                }
                }
            if (request.getId() == 234) {
                // The server message is shown whether or not the reply succeeded.
                ToastUtil.showToast(getActivity(), SETJSON.ccffpost.getMsg());
                if (SETJSON.ccffpost.getStatus()) {
                        // Builds the new comment from the first content item of the returned post,
                        // with its nickname and user id.
                        CircleoffriendsUserInfo cu = new CircleoffriendsUserInfo(((PostContent) SETJSON.ccffpost.getData().getPost().getPost_content().get(0)).getContent(),
                                SETJSON.ccffpost.getData().getPost().getNickname(), SETJSON.ccffpost.getData().getPost().getUser_id());
                        // The comment is added to the entry at the adapter's index, the same entry
                        // the reply was sent for.
                        Hlistdata.get(HospitalQuotedPriceDetailAdapter.index).getComment_user().getList().add(cu);
                        edittext.setText("");
                        SetLowVisiable(View.GONE);
                        Adapter.notifyDataSetChanged();
                    }
            }
        }else {// 请求数据失败
                // A failed request stops both indicators and hands retry handling to NETWORKJudge
                // with the same URL and id.
                CusList.onRefreshComplete();
                CusList.onLoadMoreComplete();
                AppUtility.NETWORKJudge(request, request.getUrl(),
                        request.getId(), LoadDataHandler, getActivity(), false, true, null);

        }
        // Neither 267 nor 234 equals 256, so both the shared dialog and the reply loading dialog
        // close after either response.
        if (request.getId() != 256) {
            AppUtility.DialogClose();
            if (loading != null && loading.isShowing()) {
                loading.cancel();
            }
        }
    }
}
