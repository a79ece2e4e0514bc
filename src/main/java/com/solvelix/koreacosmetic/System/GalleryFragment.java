/*
 * Shows one user's posts as a paged list, with a header holding that user's background image,
 * avatar, nickname and signature. onCreateView reads the user ID from the host activity's intent
 * and requests page 1. The list's load-more and pull-to-refresh listeners set OpType and call
 * GetGallery again. Every response comes back to UIRefresh, which reads the parsed result from the
 * static SETJSON.circleooffriend field. Depending on OpType, it then replaces or extends Hlistdata
 * and the adapter. Page is advanced after each successful response, so it always names the next
 * page to fetch.
 */
package com.solvelix.koreacosmetic.System;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendelio.CropParams;
import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Blog_list;
import com.solvelix.bean.Circleoffriends;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivity;
import com.solvelix.koreacosmetic.My.DetailsActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class GalleryFragment extends BaseFragment implements HandlerCallback {
    View rootView;  //主视图

    CustomListView CusList;

    //列表适配器
    GalleryFragmentAdapter Adapter;

    //当前要加载的页码
    int Page;
    //已加载的列表数据
    List<Blog_list> Hlistdata;
    //请求的状态
    int OpType;

    //处理网络请求回调
    private HandlerCustom LoadDataHandler;

    //拿到填进来的数据
    String UserId;

    NetWorkImage imageloader;
    RoundImageLoader avatarloader;

    //判断是否第一次进来能加头布局
    private boolean isfrist=true;

    //图片
    private ImageView img;
    //头像
    private ImageView avatar;

    //底部组件
    private View my_circleoffiends_down;
    //评论文本
    private EditText tiebarreturntext_lin_edittext;
    //评论确定按钮
    private Button btnsubmit;
    //弹框
    private AlertDialog dialog1;
    //裁剪工具
    CropParams  mCropParams=new CropParams();
    Bitmap bitmap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // rootView is inflated only once and then reused, so the list view keeps its adapter and
        // listeners across later onCreateView calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.base_customlist_activity, container, false);
            CusList= (CustomListView) rootView.findViewById(R.id.base_custonlist);
        }
        // 防止重复加载视图
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused rootView may still be attached to the previous container, and Android rejects
        // returning a view that already has a parent, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Must run before GetGallery below, because UserId goes into the request URL.
        IntentIni();
        // Requests sent with this handler deliver their results to UIRefresh in this fragment.
        LoadDataHandler = new HandlerCustom(this);
        imageloader = new NetWorkImage(getActivity());
        avatarloader = new RoundImageLoader(getActivity());

        Ini();

        //第一次加载页面
        OpType=11320;
        // OpType 11320 marks the first load, and UIRefresh builds a fresh adapter for it.
        Page=1;
        GetGallery(Page,UserId);

        return rootView;
    }

    private void Ini() {
        CusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //列表前两项不是数据条目
                if (position>=2){
                    // The offset of 2 maps list positions onto data indexes, so tapping position 2
                    // opens Hlistdata.get(0) and passes its blog_id.
                    startActivity(new Intent(getActivity(), CircleoffriendsContentActivity.class)
                            .putExtra("blog_id",Hlistdata.get(position-2).getBlog_id()));

                }


            }
        });

        //点击加载更多
        CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Page is not changed here, because the previous successful response already
                // advanced it; after the first load, Page is 2, so this fetches page 2.
                OpType=11321;

                GetGallery(Page,UserId);

            }
        });

        //点击下拉刷新
        CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, and UIRefresh then replaces both the data and
                // the adapter.
                OpType=11322;
                Page=1;
                GetGallery(Page,UserId);
            }
        });
    }

    private void IntentIni() {
        Intent getMsg = getActivity().getIntent();
        Bundle value = getMsg.getExtras();
        // UserId is reused for every page request and for the header's avatar click.
        UserId = (String) value.get("ID");

    }


    private void GetGallery(int Page,String userid) {
        // Each request asks for 20 posts of the given page, with AppUtility's common parameters
        // appended; for Page 3 the query contains "&page=3&pagesize=20".
        String strurl= "https://app.cosmetic-app.example/?m=app&c=blog&a=my_blog&user_id=" + userid + "&page=" + Page
                + "&pagesize=20" + AppUtility.NTEPARAMETER(getActivity());

        // Request id 231 is how UIRefresh recognises a gallery page response.
        AppUtility.RequestNetWorkData(strurl, 231, LoadDataHandler,getActivity(),false,false);

    }


    /*获取网络数据，并且Json解析*/
    @Override
    public void UIRefresh(HttpRequestInfo request) {
        // Every response except id 256 closes the progress dialog first.
        if (request.getId() != 256) {
            AppUtility.DialogClose();
        }
        try {
            // Parse errors are only printed, so the checks below act on whatever
            // SETJSON.circleooffriend holds after parsing.
            SETJSON.JSONResolveNew(getActivity(), request);
            SETJSON.JSONResolve(getActivity(), request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (request.getId() == 231) {
            if (SETJSON.circleooffriend != null) {
                if (SETJSON.circleooffriend.getStatus()) {
                    Circleoffriends data = SETJSON.circleooffriend;
                    // has_next tells the list whether more pages exist; Islast(true) marks the end
                    // of the list.
                    if (data.getData().getHas_next()){
                        CusList.Islast(false);
                    }
                    else {
                        CusList.Islast(true);
                    }
                    List<Blog_list> listdata=data.getData().getBlog_list();
                    // Incremented on every successful page, whatever the OpType.
                    Page++;
                    switch (OpType){
                        case 11320:
                            // Hlistdata and the new adapter share the same list object, so the
                            // addAll in the load-more case is seen by the adapter without
                            // rebuilding it.
                            Hlistdata=listdata;
                            Adapter = new GalleryFragmentAdapter(getActivity(), listdata);
                            CusList.setAdapter(Adapter);
                            Adapter.notifyDataSetChanged();

                            break;
                        case 11321:
                            // Appends to the list the adapter already holds, so
                            // notifyDataSetChanged is enough to show the new rows.
                            Hlistdata.addAll(listdata);
                            Adapter.notifyDataSetChanged();
                            CusList.onLoadMoreComplete();
                            break;
                        case 11322:
                            // A refresh drops all earlier pages and again makes Hlistdata and the
                            // adapter share one list.
                            Hlistdata=listdata;
                            Adapter = new GalleryFragmentAdapter(getActivity(), listdata);
                            CusList.setAdapter(Adapter);
                            CusList.onRefreshComplete();
                            break;
                    }
                    // The header is added at most once; isfrist is cleared only when HeadIni
                    // returns a view, so a response that arrives while the fragment is detached is
                    // retried on the next response.
                    if (isfrist) {
                        View v = HeadIni(data);
                        if (v!= null) {
                            CusList.addHeaderView(v);
                            isfrist=false;
                        }
                    }
                } else {
                    ToastUtil.showToast(getActivity(), SETJSON.circleooffriend.getMsg());
                }
            }
        } else {
            // Any other response id is passed to AppUtility.NETWORKJudge.
            AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, getActivity(), false, true, null);
        }
    }


    /**
     * Builds the header from the response data, or returns null when the fragment has no activity.
     */
    private View HeadIni(Circleoffriends data) {
        View headView = null;

        if (getActivity() != null) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.my_cicleoffirends_heard, null);

            //背景图片
            img = (ImageView) headView.findViewById(R.id.my_cicleoffends_img);
            //1.获取屏幕宽度
            WindowManager wm = getActivity().getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            //创建新的布局参数，宽度为屏幕得宽，高度为宽得2/3
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width / 3 * 2);
            //将布局参数设置给图片
            img.setLayoutParams(params);

            //头像
            avatar= (ImageView) headView.findViewById(R.id.my_cicleoffends_head);

            //用户名
            TextView UserName= (TextView) headView.findViewById(R.id.my_cicleoffends_username);
            //签名
            TextView sighature= (TextView) headView.findViewById(R.id.my_cicleoffends_signature);



            // The background is loaded only when its URL is non-empty, while the avatar is always
            // requested.
            if (!data.getData().getBackground().equals("")){
                imageloader.DisplayImage(data.getData().getBackground(), img);
            }
            avatarloader.DisplayImage(data.getData().getAvatar(), avatar);

            UserName.setText(data.getData().getNickname());
            sighature.setText(data.getData().getSignature());

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile of the user whose posts are shown, passed as "user_id",
                    // unless UserId is empty.
                    if (!UserId.equals("")) {
                        startActivity(new Intent(getActivity(), DetailsActivity.class)
                                .putExtra("user_id",UserId));
                    }

                }
            });
        }
        return headView;
    }
}
