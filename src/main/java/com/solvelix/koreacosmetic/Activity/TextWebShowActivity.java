/*
 * Article detail screen that fetches one article, renders it into an HTML template and offers
 * favorite, share and comment actions. The launching intent supplies the title and article URL,
 * and every onResume requests that URL with request id 5. Responses come back through UIRefresh,
 * where SETJSON.JSONResolve fills static SETJSON fields. JSONORSTRING then copies those fields
 * into this activity, and Ini substitutes them into assets/skin/article.html for the WebView. The
 * numeric request ids (5 for the article, 105 for favorite changes) are what route each reply to
 * its branch in UIRefresh. If the network fails, a JSON copy cached under the URL's hash is
 * rendered instead.
 */
package com.solvelix.koreacosmetic.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.ShareObj;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.UMShare;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TextWebShowActivity extends BaseActivity implements HandlerCallback,View.OnClickListener{

    WebView wv;

    private Map<String, String> map;
    /**
     * Local favorite state. The buttons flip it immediately, before the server answers.
     */
    boolean Is_fav;
    /**
     * Screen title from the "Title" extra, passed to the title bar.
     */
    String SS;
    String Title;
    String ArticleUrl;
    String ArticleId;

    private String Tag ="WebShowActivity";
    private TextWebShowActivity ThisActivity;
    private HandlerCustom LoadDataHandler;

    private Dialog mydialog;
    String contenttitle;
    String contenttime;
    String contenteditor;
    String is_fav;
    String content;
    private UMShare um;
    private String clientID;
    private String dianping_id;
    int i;
    private TextView txtsharecount,txtdianpingcount;
    ImageButton Collect;
    ImageButton Share;
    ImageButton btn_Comment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webshow_comment);
        ThisActivity = this;
        // Must come before Titleini because SS is read from the extras here.
        InitProperty();
        Utility.Titleini(ThisActivity, 101011, SS);
        // Created here so it exists before onResume, which always follows onCreate and passes it
        // to the request.
        LoadDataHandler = new HandlerCustom(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //自定义加载内容
        AppUtility
                .RequestNetWorkData(
                        ArticleUrl+AppUtility.NTEPARAMETER(ThisActivity),
                        5, LoadDataHandler, ThisActivity, true, false);

    }

    //分享方法
    private void Share(ShareObj obj){
        // The null case only shows a toast. Otherwise a share popup is anchored at the bottom of
        // the window's decor view, and its result callbacks do nothing.
        if(obj == null){
            ToastUtil.showToast(ThisActivity, "暂无可分享内容！");
        }else{
            um = new UMShare(ThisActivity,obj, new UMShare.EndShare() {
                @Override
                public void ShareSuccess() {
                }

                @Override
                public void ShareFail() {

                }
            });
            //显示窗口 (底部)
            um.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    //友盟分享时提交数据给服务端
    private void addShowCount(String share_id,String media_id) {
        MyDialog();
        MyTask mTask = new MyTask();
        // Pairs are joined by hand with leading ampersands and the ids are appended as given,
        // unencoded.
        String strpost = "&dosubmit=1&share_id="+share_id+"&media_id="+media_id;
        mTask.SetPostData(strpost);
        // Id 131 has no branch of its own in UIRefresh, so a reply is only parsed by JSONResolve.
        mTask.request.setId(131);
        String Url = "https://app.example/?m=app&c=share&a=init"+ AppUtility.NTEPARAMETER(TextWebShowActivity.this);
        mTask.request.setUrl(Url);
        mTask.execute(Url,LoadDataHandler, TextWebShowActivity.this);
    }

    //获取奖品列表
    private void GetPrizeList(){
        String NTEWORKIMG = "https://app.example/?m=app&c=shake&a=me&deviceid="+AppUtility.NTEPARAMETER(ThisActivity);
        // Replies come back to UIRefresh under id 112, which has no branch of its own there.
        AppUtility.RequestNetWorkData(NTEWORKIMG, 112, LoadDataHandler, ThisActivity, false, true);
    }
    public void InitProperty() {
        // Expects the intent to carry an extras bundle; getString gives null for any missing key,
        // and a null ArticleUrl would be sent as the text "null".
        Intent intent =getIntent();
        Bundle bunde=intent.getExtras();
        SS =bunde.getString("Title");
        Title = bunde.getString("ArticleTitle");
        ArticleUrl = bunde.getString("ArticleUrl");
        ArticleId = bunde.getString("ArticleId");

        wv = (WebView) findViewById(R.id.webView2);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.setScrollBarStyle(17); //滚动条
        WebSettings webSettings = wv.getSettings();//设置缓存模式
        // Cached resources are used whenever present, even if expired, and the network is used
        // only as a fallback.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        txtdianpingcount = (TextView) findViewById(R.id.txtdianpingcount);
        txtsharecount= (TextView) findViewById(R.id.txtsharecount);
        Collect = (ImageButton) findViewById(R.id.btn_Collect);
        Share = (ImageButton) findViewById(R.id.btn_Share);
        btn_Comment= (ImageButton) findViewById(R.id.btn_Comment);
        btn_Comment.setOnClickListener(this);
        Collect.setOnClickListener(this);
        Share.setOnClickListener(this);
    }
    private void Ini(){
        //网站标题，网站内容的读取
        map = new HashMap<String, String>();

        // A stored PHONE value replaces the default number; only an empty string triggers the
        // default.
        String phone = AppUtility.GetJson(this, "PHONE");
        if("".equals(phone)){
            phone = "400-000-0000";
        }
        map.put("{phone}",phone);

        // A null or empty title is treated as a failed load: a toast is shown and finish is
        // called. Execution still continues below, so the template is filled with empty
        // placeholders and loaded before the activity closes.
        if(contenttitle==null){
            map.put("{title}", "");
            map.put("{time}", "");
            map.put("{editor}", "");
            map.put("{content}", "");
            ToastUtil.showToast(TextWebShowActivity.this, "数据加载失败");
            finish();
        }else{
            if(contenttitle.equals("")){
                map.put("{title}", "");
                map.put("{time}", "");
                map.put("{editor}", "");
                map.put("{content}", "");
                ToastUtil.showToast(TextWebShowActivity.this, "数据加载失败");
                finish();
            }else{
                map.put("{title}", contenttitle);
                map.put("{time}", contenttime);
                map.put("{editor}", contenteditor);
                map.put("{content}", content);
                //宝贝评论
                dianping_id= SETJSON.DianpingId;
            }
        }

        String HtmlOrg= null;
        try {
            HtmlOrg = AppUtility.inputStreamToString(getAssets().open("skin/article.html"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each key is a literal placeholder token such as {title}; String.replace swaps every
        // occurrence in the template.
        for(String key :map.keySet()){
            String value = map.get(key);
            HtmlOrg=HtmlOrg.replace(key,value);
        }
        // An empty base URL means relative links in the template are not resolved against any
        // site.
        wv.loadDataWithBaseURL("", HtmlOrg, "text/html", "utf-8",
                null);

        if(SETJSON.contentis_fav!=null){
            // A non-empty contentis_fav means the article is already a favorite; it holds the id
            // that RemoveCollection sends.
            if(!SETJSON.contentis_fav.equals("")){
                Collect.setImageResource(R.drawable.pic_webshow_button_1_2);
            }else {
                Collect.setImageResource(R.drawable.pic_webshow_button_1_1);
            }
        }

    }

    public void JSONORSTRING() {
        // Must run after JSONResolve for id 5, because it reads the static fields that parsing has
        // just filled.
        Is_fav=SETJSON.contentis_fav.equals("") ? false : true;
        // When zhicheng is null, the editor line shows the author's username and a formatted time.
        // Otherwise zhicheng takes the editor slot and the time is blank.
        if(SETJSON.zhicheng==null){
            contenttitle=SETJSON.contentTitle;
            contenttime =AppUtility.getStrTime(SETJSON.contentTime);
            contenteditor=SETJSON.contentUsername;
            content =SETJSON.content;
            txtdianpingcount.setText(SETJSON.DianpingNumber+"");
            txtsharecount.setText(SETJSON.ShareCount+"");
        }else{

            content =SETJSON.content;
            txtdianpingcount.setText(SETJSON.DianpingNumber+"");
            txtsharecount.setText(SETJSON.ShareCount+"");
            contenttitle=SETJSON.contentTitle;
            contenttime ="";
            contenteditor =SETJSON.zhicheng;
            content =SETJSON.content;
        }
        Ini();
    }
    @Override
    public void UIRefresh(HttpRequestInfo request) {
        // Id 256 replies leave the loading dialogs open; every other reply closes both the shared
        // dialog and this screen's dialog.
        if (request.getId() != 256) {
            AppUtility.DialogClose();
            if (mydialog!=null&&mydialog.isShowing()) {
                mydialog.cancel();
            }
        }
        if (request.isOpStatus() == true) {
            try {
                SETJSON.JSONResolve(this, request);
            } catch (Exception e1) {
                e1.printStackTrace();
                // A parse failure stops here, so the page is not rendered and no cache fallback is
                // tried.
                return;
            }
            if(request.getId()==5){
                JSONORSTRING();
            }
            if (request.getId() == 105) {
                if(SETJSON.IsSaveOK&&SETJSON.StrMsg.equals("")){
                }
            }
        } else {
            // The cache key is the decimal string of the full URL's hashCode, which may be
            // negative. The same URL expression must be used both when storing and when reading,
            // or no cached copy will be found.
            if (!AppUtility.GetJson(this,
                    "" + (ArticleUrl+AppUtility.NTEPARAMETER(ThisActivity)).hashCode()).equals("")) {
                request.setoData(AppUtility.GetJson(
                        TextWebShowActivity.this,
                        "" + (ArticleUrl+AppUtility.NTEPARAMETER(ThisActivity)).hashCode()));
                // The failed request is rewritten as a successful id 5 reply so that the cached
                // JSON goes through the normal parse-and-render path.
                request.setId(5);
                request.setOpStatus(true);
                request.setUrl(ArticleUrl+AppUtility.NTEPARAMETER(ThisActivity));
                try {
                    SETJSON.JSONResolve(this, request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONORSTRING();
            } else {
                // With no cached copy, handling of the failure is left to NETWORKJudge, which is
                // given the same URL and id 5.
                AppUtility.NETWORKJudge(request, ArticleUrl+AppUtility.NTEPARAMETER(ThisActivity), 5,
                        LoadDataHandler, ThisActivity, false, true,
                        ThisActivity);
            }

        }
    }

    @Override
    public void onClick(View v) {
        Intent intent =new Intent();
        Bundle bunde=new Bundle();
        switch (v.getId()) {
            case R.id.btn_Collect:
                // The icon and Is_fav change before the server replies to the id 105 request.
                // Removal happens only when contentis_fav holds an id; otherwise the tap changes
                // nothing.
                if(!Is_fav){
                    AddCollection(contenttitle,ArticleUrl);
                    Collect.setImageResource(R.drawable.pic_webshow_button_1_2);
                    Is_fav=true;
                }else{
                    if(!SETJSON.contentis_fav.equals("")){
                        RemoveCollection(SETJSON.contentis_fav);
                        Collect.setImageResource(R.drawable.pic_webshow_button_1_1);
                        Is_fav=false;
                    }
                }

                break;
            case R.id.btn_Share:
                Share(SETJSON.shareobj);
                break;
            case R.id.btn_Comment:
                intent.setClass(ThisActivity, DianpingActivity.class);
                Bundle data = new Bundle();
                // The comment screen reads this id under the key "hospitalid".
                data.putString("hospitalid", dianping_id);
                intent.putExtras(data);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * 添加收藏
     */
    private void AddCollection(String strtitle,String strurl) {
        MyDialog();
        MyTask mTask = new MyTask();
        Map<String, String> map = new HashMap<String, String>();
        map.put("dosubmit", "1");
        map.put("title", strtitle);
        map.put("url", strurl);
        mTask.SetPostData(map);
        mTask.request.setId(105);
        String Url = "https://app.example/?m=app&c=user&a=fav&deviceid="+AppUtility.NTEPARAMETER(TextWebShowActivity.this);
        mTask.request.setUrl(Url);
        mTask.execute(Url,LoadDataHandler, TextWebShowActivity.this);
    }

    /**
     * 删除收藏
     */
    private void RemoveCollection(String strids) {
        MyDialog();
        MyTask mTask = new MyTask();
        Map<String, String> map = new HashMap<String, String>();
        map.put("dosubmit", "1");
        // ac=del switches the same endpoint from adding to deleting the entries listed in ids.
        map.put("ac", "del");
        map.put("ids", strids);
        mTask.SetPostData(map);
        mTask.request.setId(105);
        String Url = "https://app.example/?m=app&c=user&a=fav&deviceid="+AppUtility.NTEPARAMETER(TextWebShowActivity.this);
        mTask.request.setUrl(Url);
        mTask.execute(Url,LoadDataHandler, TextWebShowActivity.this);
    }

    /**
     * One dialog is created lazily and reused; showing it again while it is visible does nothing,
     * and UIRefresh cancels it.
     */
    private void MyDialog() {
        if(mydialog==null){
            mydialog=AppUtility.createLoadingDialog(ThisActivity);
        }
        if(!mydialog.isShowing()){
            mydialog.show();
        }
    }
}
