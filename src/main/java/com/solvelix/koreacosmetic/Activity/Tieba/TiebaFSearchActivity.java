/*
 * Implements a thread search screen. On creation it requests hot search tags and shows them as
 * buttons; a typed or tapped word then becomes paged search requests whose results fill a
 * pull-to-refresh list. Every request runs through MyTask with LoadDataHandler, which calls back
 * UIRefresh, where the request id (179 for tags, 180 for results) picks the branch. Parsed data is
 * read from static SETJSON fields rather than from the request. OpType and pageIndex are set
 * before each search request and read when its reply arrives, so RefreshList knows whether to
 * replace, append or refresh TiebaData.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.TiebaList;
import com.solvelix.bean.TiebaListDataThreadList;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.HotWordsView;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;

/**
 * 帖吧搜索页面
 */
public class TiebaFSearchActivity extends Activity implements
        HandlerCallback {
    /**
     * Android creates activities through this no-argument constructor, so Tiebanum stays 0 when
     * the screen is launched normally.
     */
    public TiebaFSearchActivity() {

    }

    private HotWordsView hotWordsView;
    private Dialog mydialog;
    private EditText search_edittext;
    private Button search_close;
    private ImageView search_del;
    private ImageView search_submit;
    private CustomListView CusList;
    /**
     * Holds one of LIST_LOAD_FIRST, LIST_LOAD_MORE or LIST_LOAD_REFRESH; it is set just before a
     * search request and read when the reply reaches UIRefresh and RefreshList.
     */
    int OpType;

    /**
     * Rows shown by Adapter; load-more and refresh change this same list in place and then notify
     * the adapter, while a first load replaces it with a new list and adapter.
     */
    ArrayList<TiebaListDataThreadList> TiebaData;
    TiebaListAdapter Adapter;
    private HandlerCustom LoadDataHandler;
    /**
     * Next page to request: 1 for a new search, raised by one after each successful first or
     * load-more page, and reset to 2 after a refresh.
     */
    private int pageIndex;
    private final int LIST_LOAD_FIRST = 10;
    private final int LIST_LOAD_MORE = 11;
    private final int LIST_LOAD_REFRESH = 12;
    private boolean isscoll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_tieba_activity);

        Utility.Titleini(TiebaFSearchActivity.this, 101011, "搜索");

        ini();
        // Created before IniTieBarSearchTag, whose request needs this handler to deliver its reply
        // to UIRefresh.
        LoadDataHandler = new HandlerCustom(this);

        IniTieBarSearchTag();

    }

    private int Tiebanum;

    /**
     * Sets Tiebanum, which ini() hands to the close button's listener.
     */
    public TiebaFSearchActivity(int tiebanum) {
        Tiebanum = tiebanum;
    }

    public void IniTieBarSearchTag() {

        String NTEWORKIMG = "https://app.beauty.example/?m=app&c=bar&a=threads_search_init"
                + AppUtility.NTEPARAMETER(TiebaFSearchActivity.this);

        // Request id 179 marks this reply as the hot-tag list in UIRefresh.
        AppUtility.RequestNetWorkData(NTEWORKIMG, 179, LoadDataHandler, TiebaFSearchActivity.this, false, false);
    }

    private void ini() {

        hotWordsView = (HotWordsView) findViewById(R.id.hotwordsview);

        search_edittext = (EditText) findViewById(R.id.search_edittext);
        search_del = (ImageView) findViewById(R.id.search_del);

        search_submit = (ImageView) findViewById(R.id.search_submit);
        search_close = (Button) findViewById(R.id.search_close);

        CusList = (CustomListView) findViewById(R.id.search_tieba_listview);

        search_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                search_edittext.setText("");
            }
        });

        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean flag = false;
                // Only an Enter key-down event triggers a search and is consumed; IME actions with
                // no KeyEvent, and the key-up, return false so default handling runs.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search_submit.performClick();
                    flag = true;
                }
                return flag;
            }
        });

        search_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppUtility.IsNetWorkAvailable(TiebaFSearchActivity.this)) {
                    String searchword = search_edittext.getText().toString().trim();
                    // A blank or whitespace-only word shows a toast and sends nothing.
                    if (!"".equals(searchword)) {
                        MyDialong();
                        OpType = LIST_LOAD_FIRST;
                        // A new search restarts at page 1 and registers the list listeners again
                        // before the request goes out.
                        pageIndex = 1;
                        Listini();
                        GetTieBarListByPage(pageIndex, search_edittext.getText().toString().trim());
                    } else {
                        ToastUtil.showToast(TiebaFSearchActivity.this, "请填写搜索内容 ");
                    }
                } else {
                    ToastUtil.showToast(TiebaFSearchActivity.this, "网络异常，请检查您的网络");
                }


            }
        });

        // The close button just finishes the activity.
        search_close.setOnClickListener(new TitleSearchTextchick(Tiebanum));

        search_edittext.setHintTextColor(getResources().getColor(
                R.color.service_title_pink));
        search_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Clearing the box brings the hot words back and hides the result list; a
                // non-empty box only shows the delete icon, and the hot words stay until a search
                // result arrives.
                if ("".equals(search_edittext.getText().toString().trim())) {
                    hotWordsView.setVisibility(View.VISIBLE);
                    CusList.setVisibility(View.GONE);
                    search_del.setVisibility(View.GONE);
                } else {
                    search_del.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Builds the paged GET search URL and sends it with request id 180; a blank word sends
     * nothing. Only page 1 requests, from a new search or a refresh, show the loading dialog. The
     * static MyTask.iswithSession flag is set to true before each such request.
     */
    private void GetTieBarListByPage(int nowPage, String word) {
        // page 第几页
        // pagesize 每页条数
        // word 搜索的内容 必填
        if (!"".equals(word.trim())) {
            if (nowPage == 1) {
                MyDialong();
            }
            // 请求带上session

            MyTask.iswithSession = true;

            MyTask mTask = new MyTask();
            mTask.request.setId(180);
            String url = "https://app.beauty.example/index.php?m=app&c=bar&a=threads_search"
                    + AppUtility.NTEPARAMETER(TiebaFSearchActivity.this);

            // The page size is fixed at 20. For example, page 2 appends
            // "&page=2&pagesize=20&word=" followed by the URL-encoded word.
            url = String.format("%s" + "&page=%d&pagesize=%d" + "&word=%s",
                    url, nowPage, 20, Uri.encode(word));
            // The reply arrives later in UIRefresh, where OpType decides how it is merged.
            mTask.execute(url, LoadDataHandler, this);

        }

    }

    /**
     * Attaches refresh, load-more and item-click listeners to CusList; it runs on every submit.
     */
    private void Listini() {

        CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                OpType = LIST_LOAD_REFRESH;
                // Refresh always asks for page 1 with the current box text, which may differ from
                // the word behind the rows on screen.
                GetTieBarListByPage(1, search_edittext.getText().toString().trim());

            }
        });

        CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                isloadingmore = true;

                OpType = LIST_LOAD_MORE;
                // pageIndex already points past the last page loaded, e.g. 2 after the first page,
                // so it is sent as is and only raised once the reply succeeds.
                GetTieBarListByPage(pageIndex, search_edittext.getText().toString().trim());

            }
        });

        CusList.setCanLoadMore(true);
        AdapterView.OnItemClickListener t = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // position 0 为列表头部
                if (position >= 1) {
                    try {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // position - 1 maps the row to TiebaData, skipping the header; taps past
                        // the data do nothing.
                        if (position - 1 < TiebaData.size()) {
                            startActivity(new Intent(TiebaFSearchActivity.this,
                                    CircleoffriendsContentActivity.class)
                                    .putExtra("blog_id",
                                            TiebaData.get(position - 1)
                                                    .getThread_id())
                                    .putExtra("is_tieba", true)
                                    .putExtra(
                                            "tieba_type",
                                            Integer.parseInt(TiebaData.get(
                                                    position - 1).getCat_id())));
                        }
                    } catch (NumberFormatException e) {
                        // Reached when the thread's cat_id is not a valid integer.
                        ToastUtil.showToast(TiebaFSearchActivity.this, "订ID错误，不能查看");
                    }
                }
            }

            ;
        };
        CusList.setOnItemClickListener(t);

    }

    /**
     * Sends the word as POST form data under request id 180, so its reply goes through the same
     * search branch of UIRefresh; the URL is also stored on the request.
     */
    private void TieBarSearch(String word) {
        MyDialong();

        MyTask mTask = new MyTask();

        String strpost = "&dosubmit=1" + "&word=" + word;
        mTask.SetPostData(strpost);
        mTask.request.setId(180);
        String Url = "https://app.beauty.example/index.php?m=app&c=bar&a=threads_search"
                + AppUtility.NTEPARAMETER(TiebaFSearchActivity.this);

        mTask.request.setUrl(Url);
        mTask.execute(Url, LoadDataHandler, this);
    }

    private boolean isloadingmore = false;

    /**
     * Merges the latest parsed page from SETJSON.tiebalist into TiebaData according to OpType. For
     * example, a first search sends page 1 and leaves pageIndex at 2; a load-more then sends page
     * 2 and leaves 3; a pull-to-refresh sends page 1, replaces the rows and resets pageIndex to 2.
     */
    private void RefreshList() {

        TiebaList TiebaDataTemp = SETJSON.tiebalist;

        if (TiebaDataTemp != null) {

            if (TiebaDataTemp.getStatus()) {

                if (TiebaDataTemp.getData().getThread_list().size() == 0) {
                    ToastUtil.showToast(TiebaFSearchActivity.this, "暂无帖子！");
                }

                // A has_next of "1" lets the list keep loading more; any other value marks the
                // last page.
                if (TiebaDataTemp.getData().getHas_next().equals("1")) {
                    CusList.Islast(false);
                } else {
                    CusList.Islast(true);
                }

                if (OpType == LIST_LOAD_FIRST) {
                    pageIndex++;
                    TiebaData = TiebaDataTemp.getData().getThread_list();
                    Adapter = new TiebaListAdapter(this, TiebaData);
                    CusList.setAdapter(Adapter);
                } else if (OpType == LIST_LOAD_MORE) {
                    // A page arriving before a first load has built TiebaData is dropped and
                    // pageIndex stays unchanged.
                    if (TiebaData != null) {
                        pageIndex++;
                        TiebaData.addAll(TiebaDataTemp.getData().getThread_list());
                    }
                } else if (OpType == LIST_LOAD_REFRESH) {// 下拉刷新

                    pageIndex = 2;// 此处pageIndex值为2 是提前预设了后面的页码值
                    // 获取加载到最新一页的数据
                    TiebaData.clear();
                    TiebaData.addAll(TiebaDataTemp.getData().getThread_list());
                }

                // After a first load the adapter already exists, so the else branch runs: both
                // list spinners are stopped and the adapter is notified.
                if (Adapter == null) {
                    Adapter = new TiebaListAdapter(this, TiebaData);
                    CusList.setAdapter(Adapter);
                } else {
                    CusList.onLoadMoreComplete();
                    CusList.onRefreshComplete();
                    Adapter.notifyDataSetChanged();
                }
            } else {
                // A false status shows the server message held in SETJSON.StrMsg.
                ToastUtil.showToast(this, SETJSON.StrMsg);
            }
        }
    }

    /**
     * Adds one button per hot tag from SETJSON.seachtag to hotWordsView in list order; each tag
     * reply adds to whatever buttons are already there.
     */
    private void inihotwords() {
        View v;
        for (int i = 0; i < SETJSON.seachtag.getData().getTags().size(); i++) {
            v = getView((String) SETJSON.seachtag.getData().getTags().get(i));
            if (v != null) {
                hotWordsView.addView(v);
            }
        }
    }


    /**
     * Inflates one tag button layout, sets the tag as its text, keeps it on one line ending in an
     * ellipsis and wires it to TextViewOnchick; the Button found inside the layout is what gets
     * returned and added.
     */
    @SuppressLint("NewApi")
    private View getView(String v) {

        if (this == null) {
            return null;
        }
        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = factory.inflate(
                R.layout.item_tieba_search_button, null);
        if (convertView == null) {
            return null;
        }

        Button btn = (Button) convertView.findViewById(R.id.item_button_btn);
        btn.setText(v);
        btn.setSingleLine(true);// 单行显示
        // Padding is in pixels: left 30, top 10, right 50, bottom 10.
        btn.setPadding(30, 10, 50, 10);

        btn.setEllipsize(TextUtils.TruncateAt.END); //从末尾以省略号隐藏
        btn.setOnClickListener(new TextViewOnchick());
        return btn;
    }

    /**
     * Callback for every MyTask reply. It first closes both loading dialogs; on success it runs
     * the parsers and dispatches by request id, on failure it stops the list spinners and hands
     * the request to AppUtility.NETWORKJudge.
     */
    @Override
    public void UIRefresh(HttpRequestInfo request) {

        AppUtility.DialogClose();

        if (mydialog != null) {
            if (mydialog.isShowing()) {
                mydialog.cancel();
            }
        }
        if (request.isOpStatus()) {

            if (request.isOpStatus()) {

                // Keeping the old reference lets the search branch tell whether parsing this reply
                // replaced SETJSON.tiebalist; an unchanged reference counts as a failed parse.
                TiebaList previousTiebaList = SETJSON.tiebalist;
                try {
                    // Both parsers run on the same response, and their exceptions are only
                    // printed. The search branch below checks that a new list was parsed.
                    SETJSON.JSONResolveNew(this, request);
                } catch (WebDataException e1) {
                    e1.printStackTrace();
                }

                try {
                    SETJSON.JSONResolve(this, request);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //获取热门搜索标签
                if (request.getId() == 179) {
                    inihotwords();
                }

                //获取search帖子列表
                if (request.getId() == 180) {
                    TiebaList TiebaDataTemp = SETJSON.tiebalist;
                    // An empty first-page result hides the list; an empty load-more or refresh
                    // page still goes through RefreshList.
                    if (TiebaDataTemp == null || TiebaDataTemp == previousTiebaList) {
                        // Stops both list spinners before reporting the network error.
                        CusList.onRefreshComplete();
                        CusList.onLoadMoreComplete();
                        ToastUtil.showToast(this, "网络异常");
                    } else if (!TiebaDataTemp.getStatus()) {
                        CusList.onRefreshComplete();
                        CusList.onLoadMoreComplete();
                        ToastUtil.showToast(this, TiebaDataTemp.getMsg());
                    } else if (TiebaDataTemp.getData().getThread_list().size() == 0
                            && OpType == LIST_LOAD_FIRST) {
                        // For a new search an empty result hides the list and leaves the hot
                        // words' visibility as it was.
                        ToastUtil.showToast(this, "未搜索到相关帖子");
                        CusList.setVisibility(View.GONE);
                    } else {
                        // Any other successful reply swaps the hot words for the list before
                        // merging the page.
                        hotWordsView.setVisibility(View.GONE);
                        CusList.setVisibility(View.VISIBLE);
                        RefreshList();
                    }
                }


            } else {
                ToastUtil.showToast(this, "网络异常");
            }

        } else {

            CusList.onRefreshComplete();
            CusList.onLoadMoreComplete();

            // Passes the failed request with its URL, id and handler to AppUtility.NETWORKJudge.
            AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(),
                    LoadDataHandler, this, false, true, null);

        }

    }

    /**
     * Creates the loading dialog once and reuses it; show is skipped while it is on screen, so the
     * submit click and the page-1 request calling this back to back show it once. UIRefresh
     * cancels it.
     */
    private void MyDialong() {
        if (mydialog == null) {
            if (this == null) {
                return;
            }
            mydialog = AppUtility.createLoadingDialog(this);
        }
        if (!mydialog.isShowing()) {
            mydialog.show();
        }
    }

    /**
     * Handles a tap on a hot-word button.
     */
    private class TextViewOnchick implements View.OnClickListener {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            Button text = (Button) v;

            String str = text.getText().toString();
            // Setting the text also fires the TextWatcher, which shows the delete icon; the submit
            // click then runs the usual network and empty-word checks.
            search_edittext.setText(str);
            search_submit.callOnClick();
            Log.v("aaa", str);
        }
    }

    /**
     * Slides v vertically by fractions of its own height, from startY to endY, over 500 ms. An
     * IsGone of VISIBLE shows the view as the slide starts, GONE hides it when the slide ends, and
     * other values leave visibility alone. For example, startY 1.0 and endY 0.0 with VISIBLE
     * slides the view up into place from one full height below.
     */
    private void Animear(final View v, float startY, float endY,
                         final int IsGone) {

        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, startY,
                Animation.RELATIVE_TO_SELF, endY);
        animation.setDuration(500);// 设置动画持续时间

        // Keeps the view at endY after the animation instead of jumping back.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                if (IsGone == View.VISIBLE) {
                    v.setVisibility(IsGone);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (IsGone == View.GONE) {
                    v.setVisibility(IsGone);
                }

            }
        });

        v.setAnimation(animation);
        v.startAnimation(animation);
    }

    /**
     * Click listener for the close button; it stores the given number and finishes the activity.
     */
    private class TitleSearchTextchick implements View.OnClickListener {
        int num;

        private TitleSearchTextchick(int number) {
            num = number;
        }

        @Override
        public void onClick(View v) {
            TiebaFSearchActivity.this.finish();


        }
    }
}
