/*
 * Shows a paged list of posts, either a friends feed or one user's album, under a header with a
 * background image, avatar, nickname and signature. From the list the user can reply to a post
 * through a bottom bar, and on their own header can pick and crop a new background. Each request
 * is sent through AppUtility or MyTask with LoadDataHandler and this activity as callback, and
 * every result comes back into UIRefresh. UIRefresh parses the result with SETJSON into static
 * fields and acts on it according to the request id. OpType and Page are shared between the
 * request methods and UIRefresh. OpType decides whether a list result replaces or extends the
 * data, and Page advances after each successful page.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendelio.BasePhotoCropActivity;
import com.zendelio.CropHelper;
import com.zendelio.CropParams;
import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Blog_list;
import com.solvelix.bean.Circleoffriends;
import com.solvelix.bean.CircleoffriendsUserInfo;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Supplies getCropParams and onPhotoCropped for the crop flow it extends, and receives every
 * network result through the HandlerCallback method UIRefresh.
 */
public class CircleoffriendsActivity extends BasePhotoCropActivity implements HandlerCallback {

    /**
     * 圈子数据
     */
    static List<Blog_list> Hlistdata;

    /**
     * Static adapter for the current list. onResume points it back at this instance's adapter.
     * onDestroy clears it only while it still belongs to this instance, so closing one instance
     * does not clear another's.
     */
    static CricleoffriendsAdapter Adapter;
    /**
     * 本页面创建的适配器
     */
    private CricleoffriendsAdapter thisAdapter;
    /**
     * Item clicks treat list positions 0 and 1 as non-data rows and map position p to Hlistdata
     * index p - 2.
     */
    CustomListView CusList;

    /**
     * Handler自定义监听器
     */
    private HandlerCustom LoadDataHandler;

    /**
     * 是否滑动
     */
    public static boolean isScrolling = false;
    /**
     * Makes sure the header view is added only once, built from the first successful list result.
     */
    private boolean isfrist = true;
    /**
     * Set in onDestroy. After it is set, UIRefresh still closes its dialogs but returns before
     * touching any views.
     */
    private boolean isdestroyed = false;
    /**
     * 是否是相册
     */
    boolean isAlbums;
    /**
     * 用户Id，为空表示自己
     */
    String UserId;

    /**
     * Mode for the next list result (request id 231). 11320 replaces the data with a new adapter
     * (first load or after publishing). 11321 appends a page (load more). 11322 replaces the data
     * and also reloads the album header images (pull to refresh).
     */
    int OpType;
    /**
     * Next page number to request. It is reset to 1 for a first load or refresh and incremented
     * after each successful list result. For example, the first load asks for page 1 and leaves
     * Page at 2, so load-more then asks for page 2.
     */
    int Page;
    /**
     * 圆角图像加载器
     */
    RoundImageLoader avatarloader;
    /**
     * Loads the header background, while avatarloader loads the round avatar.
     */
    NetWorkImage imageloader;
    /**
     * 底部布局
     */
    private View my_circleoffiends_down;

    /**
     * 提交按钮
     */
    private Button btnsubmit;
    /**
     * 回复编辑框
     */
    private EditText tiebarreturntext_lin_edittext;
    /**
     * 记录当前圈子的位置
     */
    public static int Circleopostion = -1;
    /**
     * Camera-or-album chooser, built on first use and reused after that.
     */
    private AlertDialog dialog1;
    /**
     * 相册头部的2个图像视图
     */
    private ImageView img, avatar;
    /**
     * 加载对话框
     */
    Dialog mydialog;

    /**
     * 剪切参数
     */
    CropParams mCropParams = new CropParams();

    /**
     * Last cropped image, kept so the background-change success branch (id 240) can show it once
     * the server accepts the upload.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_cricleoffriends_list);
        // The handler must exist before IntentIni, because IntentIni sends the first request with
        // LoadDataHandler.
        LoadDataHandler = new HandlerCustom(this);
        imageloader = new NetWorkImage(ThisActivity);
        avatarloader = new RoundImageLoader(ThisActivity);

        IniLowPart();
        IntentIni();
        // Starts with the reply bar hidden. It must run after IniLowPart, which assigns the
        // my_circleoffiends_down field that this call shows or hides.
        SetLowVisiable(View.GONE);
        ImageButton menu = (ImageButton) findViewById(R.id.Imgbtn_titleMenu);
        // Turns the title menu button into a camera icon that opens PublicationActivity.
        menu.setImageResource(R.drawable.base_camera_white);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ThisActivity, PublicationActivity.class));
            }
        });
        Ini();
        // Clears the hardware-acceleration flag on this activity's window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        SetMscrollstate();
    }

    private void SetMscrollstate() {
    }

    /**
     * 页面恢复时，检查是否发布了动态
     */
    @Override
    protected void onResume() {
        // PublicationActivity.isformme is a static flag. It is reset before reloading, so each
        // publish causes only one reload, from page 1 in replace mode. The album branch always
        // sets the own-gallery title, even when another user's id is shown.
        if (PublicationActivity.isformme) {
            PublicationActivity.isformme = false;
            // Hlistdata is the same list object that was handed to the current adapter, so
            // clearing it empties the shown data until the reload arrives.
            if (Hlistdata != null) {
                Hlistdata.clear();
            }
            if (isAlbums) {
                Utility.Titleini(ThisActivity, 101009,
                        ThisActivity.getResources().getString(R.string.Gallery));
                OpType = 11320;
                Page = 1;
                GetGallery(Page, UserId, true);
            } else {
                Utility.Titleini(ThisActivity, 101009,
                        ThisActivity.getResources().getString(R.string.CircleOfFriends));
                OpType = 11320;
                Page = 1;
                GetCircleoffriends(Page, true);
            }
        }
        // Points the static Adapter back at this instance's adapter, since another instance may
        // have replaced it while this one was in the background.
        if (thisAdapter != null) {
            Adapter = thisAdapter;
        }
        super.onResume();
    }

    /**
     * 获取跳转时携带的信息
     */
    private void IntentIni() {
        //即将到来的动态是否是相册
        isAlbums = (Boolean) getIntent().getExtras().get("isAlbums");
        // The launching intent must carry an isAlbums extra, because the Boolean cast above
        // unboxes it. user_id is optional.
        String userid = (String) getIntent().getExtras().get("user_id");
        // A missing user_id becomes the empty string, which means the signed-in user's own feed or
        // album. The title choice and the header click handlers depend on this.
        if (userid == null) {
            UserId = "";
        } else {
            UserId = userid;
        }
        //判断是 相册
        if (isAlbums) {
            if (UserId.equals("")) {
                Utility.Titleini(ThisActivity, 101009,
                        ThisActivity.getResources().getString(R.string.Gallery));
            } else {
                Utility.Titleini(ThisActivity, 101011,
                        ThisActivity.getResources().getString(R.string.TaGallery));
            }
            // Both modes start in replace mode at page 1, with the loading indicator shown.
            OpType = 11320;
            Page = 1;
            GetGallery(Page, UserId, true);
        } else {//个人动态
            if (UserId.equals("")) {
                Utility.Titleini(ThisActivity, 101009,
                        ThisActivity.getResources().getString(R.string.CircleOfFriends));
            } else {
                Utility.Titleini(ThisActivity, 101011,
                        ThisActivity.getResources().getString(R.string.TACircleOfFriends));
            }
            OpType = 11320;
            Page = 1;
            GetCircleoffriends(Page, true);
        }

    }

    private void Ini() {
        // All list behaviour (clicks, load more, refresh, touch) is wired here.
        CusList = (CustomListView) findViewById(R.id.base_custonlist);
        //设置点击条目详情
        CusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the two leading rows. For example, a tap at position 2 opens Hlistdata
                // index 0, and its index is stored in the public static Circleopostion.
                if (position != 0 && position != 1) {
                    if (Hlistdata.size() >= 1) {
                        //记录点击的圈子下标
                        Circleopostion = position - 2;
                        startActivity(new Intent(ThisActivity, CircleoffriendsContentActivity.class)
                                .putExtra("blog_id", Hlistdata.get(position - 2).getBlog_id()));
                    }
                }
            }
        });
        //加载更多监听
        CusList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the Page left by the previous success, so it fetches the next
                // page without a loading dialog.
                OpType = 11321;
                if (isAlbums) {
                    GetGallery(Page, UserId, false);
                } else {
                    GetCircleoffriends(Page, false);
                }
            }
        });
        //刷新监听
        CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 in refresh mode, so UIRefresh replaces the data and
                // reloads the header images.
                OpType = 11322;
                Page = 1;
                if (isAlbums) {
                    GetGallery(Page, UserId, false);
                } else {
                    GetCircleoffriends(Page, false);
                }
            }
        });
        //触摸监听
        CusList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果触摸，隐藏底部回复按钮
                SetLowVisiable(View.GONE);
                return false;
            }
        });
    }

    /**
     * 显示底部回复布局
     *
     * @param visibility
     */
    public void SetLowVisiable(int visibility) {
        /************自定义赋值***********/
        View down = findViewById(R.id.my_circleoffiends_down);
        // The bar is restyled on every call, whether it is being shown or hidden.
        down.setBackgroundResource(R.color.service_title_pink);
        EditText edittext = (EditText) down.findViewById(R.id.tiebarreturntext_lin_edittext);
        edittext.setBackgroundResource(R.drawable.base_round_5);
        Utility.SetDrawableBgColor(ThisActivity, edittext, R.color.white, R.color.white);
        Button submit = (Button) down.findViewById(R.id.btnsubmit);
        submit.setTextColor(getResources().getColor(R.color.service_title_pink));
        submit.setTextSize(14);
        submit.setBackgroundResource(R.color.white);
        submit.setText(getResources().getString(R.string.Finish));
        /************自定义赋值***********/
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visibility == View.VISIBLE) {
            // Focus is requested before showSoftInput, because the keyboard is shown for the
            // focused field.
            edittext.performClick();
            edittext.setFocusable(true);
            edittext.setFocusableInTouchMode(true);
            edittext.requestFocus();
            edittext.requestFocusFromTouch();
            imm.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
        } else {
            // Hiding uses the field's window token and needs no focus.
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
        }
        // The field points to the same bar view as down, which is looked up again above.
        my_circleoffiends_down.setVisibility(visibility);
    }

    /**
     * 属性资源初始化
     */
    private void IniLowPart() {
        my_circleoffiends_down = findViewById(R.id.my_circleoffiends_down);
        btnsubmit = (Button) my_circleoffiends_down.findViewById(R.id.btnsubmit);
        tiebarreturntext_lin_edittext = (EditText) my_circleoffiends_down.findViewById(R.id.tiebarreturntext_lin_edittext);
        // Hides one child view of the reply bar, leaving the edit box and the submit button.
        my_circleoffiends_down.findViewById(R.id.tiebarreturntext_lin_tiebarreturntext).setVisibility(View.GONE);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is blank after trimming is rejected with a toast and no request is
                // sent.
                if ("".equals(tiebarreturntext_lin_edittext.getText().toString().trim())) {
                    ToastUtil.showToast(ThisActivity, "回复内容不能为空！");
                } else {
                    // Sends a text-only reply (type "1") to the post in Hlistdata at the static
                    // CricleoffriendsAdapter.index.
                    GeiLou(Hlistdata.get(CricleoffriendsAdapter.index).getBlog_id(), "1",
                            tiebarreturntext_lin_edittext.getText().toString().trim(), null);
                }
            }

        });
    }

    /**
     * 回复楼主
     *
     * @param blog_id
     * @param type
     * @param content
     * @param pic
     */
    private void GeiLou(String blog_id, String type, String content, Bitmap pic) {
        // With no text and no picture nothing is sent, and the submit button is re-enabled.
        if (content.equals("") && pic == null) {
            btnsubmit.setEnabled(true);
            ToastUtil.showToast(ThisActivity, "没有回复内容！");
        } else {
            MyDialog();
            MyTask mTask = new MyTask();
            Map<String, String> entities = new HashMap<String, String>();
            entities.put("dosubmit", "1");
            // Type "1" posts a URL-encoded form string, for example content "a b" is sent as
            // "a+b". Any other type posts multipart data with the picture saved to a file under
            // the field "pic".
            if (type.equals("1")) {
                String encodedContent;
                try {
                    encodedContent = URLEncoder.encode(content, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Falls back to the raw text if the UTF-8 encoding is reported as unsupported.
                    encodedContent = content;
                }
                String strpost = "&dosubmit=1&blog_id=" + blog_id + "&type=" + type + "&content=" + encodedContent;
                mTask.SetPostData(strpost);
            } else {
                entities.put("blog_id", blog_id);
                entities.put("type", type);
                Map<String, FileBody> files = new HashMap<String, FileBody>();
                File f = AppUtility.GetBitmapfile(pic, "/hgzrt/pic/IdCardFront.jpg");
                FileBody filebodyTestImg = new FileBody(f, "image/jpeg", "utf-8");
                files.put("pic", filebodyTestImg);
                MultipartEntity postdata = AppUtility.GetMultipartEntity(entities, files);
                mTask.SetPostData(postdata);
            }
            MyDialog();
            // Id 234 sends the result to the reply branch of UIRefresh.
            mTask.request.setId(234);
            // The query string ends with whatever AppUtility.NTEPARAMETER returns.
            String Url = "https://app.cosmetics.example/?m=app&c=blog&a=post_add" + AppUtility.NTEPARAMETER(ThisActivity);
            mTask.request.setUrl(Url);
            mTask.execute(Url, LoadDataHandler, this);
        }
    }

    @Override
    public void UIRefresh(HttpRequestInfo request) {
        // Requests with id 256 leave the loading dialogs open. All other results close them.
        if (request.getId() != 256) {
            AppUtility.DialogClose();
            if (mydialog != null) {
                mydialog.cancel();
            }
        }
        // After onDestroy only the dialogs are closed, and no view is touched.
        if (isdestroyed) {
            return;
        }
        if (request.isOpStatus()) {
            try {
                // Both parsers run, and parse exceptions are only printed. The null checks below
                // are what stop a case from running without parsed data.
                SETJSON.JSONResolveNew(this, request);
                SETJSON.JSONResolve(this, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (request.getId()) {
                case 231://圈子列表
                    if (SETJSON.circleooffriend == null) return;
                    if (SETJSON.circleooffriend.getStatus()) {
                        Circleoffriends data = SETJSON.circleooffriend;
                        // Tells the list whether another page exists, based on has_next.
                        if (data.getData().getHas_next()) {
                            CusList.Islast(false);
                        } else {
                            CusList.Islast(true);
                        }
                        List<Blog_list> listdata = data.getData().getBlog_list();
                        // Page advances after every successful list result, in all three modes.
                        Page++;
                        switch (OpType) {
                            case 11320:
                                Hlistdata = listdata;
                                // Replace mode creates a new adapter on the new list and also
                                // stores it in the static Adapter.
                                Adapter = thisAdapter = new CricleoffriendsAdapter(CircleoffriendsActivity.this, listdata,isAlbums);
                                CusList.setAdapter(Adapter);
                                Adapter.notifyDataSetChanged();
                                break;
                            case 11321:
                                // Appends to the same list object the adapter holds, then ends the
                                // list's load-more state.
                                Hlistdata.addAll(listdata);
                                Adapter.notifyDataSetChanged();
                                CusList.onLoadMoreComplete();
                                break;
                            case 11322:
                                Hlistdata = listdata;
                                // Only album pages reload the header images on refresh, and only
                                // when the URLs are not empty.
                                if (isAlbums) {
                                    //设置背景
                                    if (!data.getData().getBackground().equals("")) {
                                        imageloader.DisplayImage(data.getData().getBackground(), img);
                                    }
                                    //加载头像
                                    if (!data.getData().getAvatar().equals("")) {
                                        avatarloader.DisplayImage(data.getData().getAvatar(), avatar);
                                    }
                                }
                                Adapter = thisAdapter = new CricleoffriendsAdapter(CircleoffriendsActivity.this, listdata,isAlbums);
                                CusList.setAdapter(Adapter);
                                CusList.onRefreshComplete();
                                break;
                        }
                        // The header is built from the first successful response and is not
                        // rebuilt later. Refresh mode updates its images directly through img and
                        // avatar.
                        if (isfrist) {
                            CusList.addHeaderView(HeadIni(data));
                            isfrist = false;
                        }
                    }
                    break;
                case 234://回复楼主
                    if (SETJSON.ccffpost == null) return;
                    ToastUtil.showToast(ThisActivity, SETJSON.ccffpost.getMsg());
                    if (SETJSON.ccffpost.getStatus()) {
                        // Uses a fixed guest label unless the user is logged in and a user state
                        // has been parsed.
                        String strNickName = "游客";
                        if (MyApplication.applicationContext.islogin && SETJSON.userstate != null) {
                            strNickName = SETJSON.userstate.getData().nickname;
                        }
                        // Adds the new reply locally to the post being replied to, using the text
                        // still in the edit box. The box is cleared only after this, so the reply
                        // text is kept.
                        Hlistdata.get(CricleoffriendsAdapter.index).getComment_user().getList().
                                add(new CircleoffriendsUserInfo(tiebarreturntext_lin_edittext.getText().toString().trim(),
                                        strNickName, ""));
                        Adapter.notifyDataSetChanged();
                        tiebarreturntext_lin_edittext.setText("");
                        my_circleoffiends_down.setVisibility(View.GONE);
                    }
                    break;
                case 240://修改背景
                    if (SETJSON.basebean == null) return;
                    ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
                    if (SETJSON.basebean.getStatus()) {
                        // The new background is shown only after the server confirms the upload.
                        if (bitmap != null) {
                            img.setImageBitmap(bitmap);
                        }
                    }
                    break;
                case 117://修改头像
                    if (SETJSON.userstate == null) return;
                    if (SETJSON.userstate.getStatus()) {
                        // The avatar is reloaded from the URL in the parsed user state, not from
                        // the local bitmap.
                        avatarloader.DisplayImage(SETJSON.userstate.getData().avatar, avatar);
                    }
                    ToastUtil.showToast(ThisActivity, SETJSON.userstate.getMsg());
                    break;
            }
        } else {
            // A failed load-more list request keeps Page and OpType, so the fallback URL asks for
            // the same page again. Any other failure resets Page to 1, and a pending load-more
            // mode becomes replace mode. For example, a failed reply (234) during load-more ends
            // with page=1 and OpType 11320.
            if (request.getId() != 231 || OpType != 11321) {
                Page = 1;
                if (OpType == 11321) {
                    OpType = 11320;
                }
            }
            String strurl;
            int id;
            if (isAlbums) {//相册
                strurl = "https://app.cosmetics.example/?m=app&c=blog&a=my_blog&user_id=" + UserId + "&page=" + Page
                        + "&pagesize=" + 20 + AppUtility.NTEPARAMETER(ThisActivity);
                id = 231;
            } else {//动态
                strurl = "https://app.cosmetics.example/?m=app&c=blog&a=blog_list&page=" + Page
                        + "&pagesize=" + 20 + AppUtility.NTEPARAMETER(ThisActivity);
                id = 231;
            }
            // Passes the failed request, together with a list URL for the current mode, to
            // AppUtility.NETWORKJudge with request id 231.
            AppUtility.NETWORKJudge(request, strurl, id, LoadDataHandler, this, false, true, null);
        }
        // Closes the shared loading dialog again for every result except id 256.
        if (request.getId() != 256) {
            AppUtility.DialogClose();
        }

    }

    /**
     * 相册顶部背景，头像，昵称，介绍
     *
     * @param data
     */
    private View HeadIni(Circleoffriends data) {
        // Builds the header once and keeps img and avatar in fields so later results can update
        // them.
        View headView = LayoutInflater.from(ThisActivity).inflate(R.layout.my_cicleoffirends_heard, null);
        //加载背景
        img = (ImageView) headView.findViewById(R.id.my_cicleoffends_img);
        WindowManager wm = (WindowManager) getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Sets the background height to two thirds of the screen width, with integer division
        // first. For example, 1080 gives 360 * 2 = 720, and 1000 gives 333 * 2 = 666.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width / 3 * 2);
        img.setLayoutParams(params);
        avatar = (ImageView) headView.findViewById(R.id.my_cicleoffends_head);
        TextView UserName = (TextView) headView.findViewById(R.id.my_cicleoffends_username);
        TextView sighature = (TextView) headView.findViewById(R.id.my_cicleoffends_signature);

        // An empty background URL leaves the image view as it is, while the avatar is always
        // requested.
        if (!data.getData().getBackground().equals("")) {
            imageloader.DisplayImage(data.getData().getBackground(), img);
        }
        avatarloader.DisplayImage(data.getData().getAvatar(), avatar);

        UserName.setText(data.getData().getNickname());

        sighature.setText(data.getData().getSignature());

        //点击修改背景
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the user's own header can change its background. The static flag tells
                // onPhotoCropped to upload the result as the background, with a 3:2 crop at
                // 1200x800 to match the header's ratio.
                if (UserId.equals("")) {
                    CropHelper.isCircleoffriends = true;
                    mCropParams.aspectX = 3;
                    mCropParams.aspectY = 2;
                    mCropParams.outputX = 1200;
                    mCropParams.outputY = 800;
                    OpenCameraRoll();
                }
            }
        });
        //点击头像跳转
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the user's own feed the avatar opens their own album as a new instance of
                // this activity. On their own album, or on another user's page, it opens
                // DetailsActivity with the current UserId.
                if (UserId.equals("")) {
                    if (isAlbums) {//相册
                        startActivity(new Intent(ThisActivity, DetailsActivity.class).putExtra("user_id", UserId));
                    } else {//动态
                        startActivity(new Intent(ThisActivity, CircleoffriendsActivity.class).putExtra("isAlbums", true));
                    }
                } else {
                    startActivity(new Intent(ThisActivity, DetailsActivity.class).putExtra("user_id", UserId));
                }
            }
        });
        return headView;
    }

    /**
     * 打开摄像头和相册
     */
    private void OpenCameraRoll() {
        // The dialog is built only once, so its listener stays the same for later opens.
        if (dialog1 == null) {
            dialog1 = new AlertDialog.Builder(ThisActivity)
                    .setItems(
                            new String[]{"照相机", "相册"},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {

                                        // Item 0 is the camera and item 1 the album.
                                        // CropHelper.isCame records which one was chosen.
                                        if (which == 0) {
                                            CropHelper.isCame = true;
                                            // On API 19 and above the camera writes faceImage.jpg
                                            // in CropHelper.IMGPATH, and the album uses
                                            // ACTION_OPEN_DOCUMENT for images. Older versions use
                                            // CropHelper's capture and crop intents. Each route
                                            // has its own request code (10, 128, 126, 127).
                                            if (Build.VERSION.SDK_INT >= 19) {
                                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                                                        CropHelper.IMGPATH, "faceImage.jpg")));// 拍照输出文件
                                                startActivityForResult(intent, 10);
                                            } else {
                                                Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
                                                startActivityForResult(intent, 128);
                                            }
                                        } else {
                                            CropHelper.isCame = false;
                                            if (Build.VERSION.SDK_INT >= 19) {
                                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                                intent.setType("image/*");
                                                startActivityForResult(intent, 126);
                                            } else {
                                                startActivityForResult(CropHelper.buildCropFromGalleryIntent(mCropParams),
                                                        127);
                                            }
                                        }
                                    } catch (ActivityNotFoundException e) {
                                        ToastUtil.showToast(ThisActivity, "您没有安装相册类应用，无法使用此功能！");
                                    }
                                }
                            }
                    ).create();
        }
        // Prevents calling show on a dialog that is already showing.
        if (!dialog1.isShowing()) {
            dialog1.show();
        }
    }

    /**
     * 获取圈子
     *
     * @param Page 第几页面
     */
    private void GetCircleoffriends(int Page, boolean isShowLoading) {
        // Uses a page size of 20 and request id 231 for both the feed and the album, so UIRefresh
        // tells them apart by isAlbums, not by id.
        String strurl = "https://app.cosmetics.example/?m=app&c=blog&a=blog_list&page=" + Page
                + "&pagesize=" + 20 + AppUtility.NTEPARAMETER(ThisActivity);
        // isShowLoading is true only for a first load or a reload after publishing. Load-more and
        // refresh pass false.
        AppUtility.RequestNetWorkData(strurl, 231, LoadDataHandler, this, isShowLoading, false);
    }

    /**
     * 获取个人相册
     */
    private void GetGallery(int Page, String userid, boolean isShowLoading) {
        // An empty userid asks for the user's own album.
        String strurl = "https://app.cosmetics.example/?m=app&c=blog&a=my_blog&user_id=" + userid + "&page=" + Page
                + "&pagesize=" + 20 + AppUtility.NTEPARAMETER(ThisActivity);
        AppUtility.RequestNetWorkData(strurl, 231, LoadDataHandler, this, isShowLoading, false);
    }

    /**
     * 更换背景
     *
     * @param bitmap
     */
    private void ChangeBackground(Bitmap bitmap) {
        // A null bitmap sends nothing and gives no message.
        if (bitmap != null) {
            MyDialog();
            MyTask mTask = new MyTask();
            Map<String, String> entities = new HashMap<String, String>();
            Map<String, FileBody> files = new HashMap<String, FileBody>();
            File f = AppUtility.GetBitmapfile(bitmap, "/hgzrt/pic/IdCardFront.jpg");
            FileBody filebodyTestImg = new FileBody(f, "image/jpeg", "utf-8");
            // Uploads only the image, under the field "file", with no text fields.
            files.put("file", filebodyTestImg);
            MultipartEntity postdata = AppUtility.GetMultipartEntity(entities, files);
            mTask.SetPostData(postdata);
            // Id 240 sends the result to the background branch of UIRefresh, which then shows the
            // kept bitmap.
            mTask.request.setId(240);
            String Url = "https://app.cosmetics.example/?m=app&c=blog&a=background" +
                    AppUtility.NTEPARAMETER(this);
            mTask.request.setUrl(Url);
            mTask.execute(Url, LoadDataHandler, this);
        }
    }

    /**
     * 修改头像
     *
     * @param bitmap
     */
    private void ModifyUserAvatar(Bitmap bitmap) {
        // Sends the image as a multipart upload with dosubmit=1 and type=avatar. Id 117 sends the
        // result to the avatar branch of UIRefresh.
        MyDialog();
        MyTask mTask = new MyTask();
        Map<String, String> entities = new HashMap<String, String>();
        entities.put("dosubmit", "1");
        entities.put("type", "avatar");
        Map<String, FileBody> files = new HashMap<String, FileBody>();
        File f = AppUtility.GetBitmapfile(bitmap, "/hgzrt/pic/IdCardFront.jpg");
        FileBody filebodyTestImg = new FileBody(f, "image/jpeg", "utf-8");
        files.put("file", filebodyTestImg);
        MultipartEntity postdata = AppUtility.GetMultipartEntity(entities, files);
        mTask.SetPostData(postdata);
        mTask.request.setId(117);
        String Url = "https://app.cosmetics.example/index.php?m=app&c=user&a=edit_one_info" +
                AppUtility.NTEPARAMETER(this);
        mTask.request.setUrl(Url);
        mTask.execute(Url, LoadDataHandler, this);
    }

    @Override
    public CropParams getCropParams() {
        // Returns the shared parameters that the background click sets to a 3:2 crop before the
        // chooser opens.
        return mCropParams;
    }

    @Override
    public void onPhotoCropped(Uri contentUri) {
        // A null URI does nothing and also leaves both CropHelper flags set.
        if (contentUri != null) {
            bitmap = decodeUriAsBitmap(contentUri);
            // The background flag is checked before the avatar flag. Both are cleared afterwards,
            // so the next crop does not reuse this routing.
            if (CropHelper.isCircleoffriends) {
                ChangeBackground(bitmap);
            } else if (CropHelper.isChangeAvater) {
                ModifyUserAvatar(bitmap);
            }
            CropHelper.isCircleoffriends = false;
            CropHelper.isChangeAvater = false;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on, UIRefresh ignores results except for closing dialogs.
        isdestroyed = true;
        if (mydialog != null) {
            mydialog.dismiss();
        }
        mydialog = null;
        // Clears the static adapter only if no newer instance has replaced it.
        if (Adapter == thisAdapter) {
            Adapter = null;
        }
    }

    /**
     * Creates one loading dialog on first use and shows it only if it is hidden, so repeated calls
     * do not stack dialogs. UIRefresh cancels it when a result arrives.
     */
    private void MyDialog() {
        if (mydialog == null) {
            mydialog = AppUtility.createLoadingDialog(ThisActivity);
        }
        if (!mydialog.isShowing()) {
            mydialog.show();
        }
    }
}
