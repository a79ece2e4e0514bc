/*
 * Shows the contacts screen: a header with four shortcut rows above a friend list fetched as
 * request 244, plus a letter sidebar to jump between groups. onCreate builds the list and header,
 * adds a floating letter bubble to the window, then requests contacts. UIRefresh flattens the
 * grouped friends into row maps for ContactsAdapter and sets the new-friend badge on the first
 * header row. OpType tells it whether the reply answers the first load (11320) or a pull refresh
 * (11322), and every exit path of a refresh calls onRefreshComplete. The bubble lives outside the
 * layout, so onDestroy removes it.
 */
package com.solvelix.koreacosmetic.My;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomListView;
import com.solvelix.bean.Friend;
import com.solvelix.bean.FriendItem;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.System.BlacksListsActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.MyLetterListView;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/* 通讯录 */
public class ContactsActivity extends BaseActivity implements HandlerCallback {
    /**
     * Rebuilt on each successful load; the letter sidebar reads ContactsAdapter's static
     * alphaIndexer and sections.
     */
    ContactsAdapter Adapter;
    // 增加字母表提示
    private OverlayThread overlayThread;
    /**
     * Letter bubble added straight to the WindowManager and shown while the sidebar is touched.
     */
    TextView overlay;
    private CustomListView CusList;
    /**
     * Runs OverlayThread on the main thread to hide the letter bubble after a delay.
     */
    private Handler handler;
    /**
     * 11320 for the first load, 11322 for a pull refresh.
     */
    private int OpType;
    private HandlerCustom LoadDataHandler;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A loading dialog still showing when the activity goes away is dismissed here.
        if (null != AppUtility.mypDialog) {
            AppUtility.mypDialog.dismiss();
        }
        // 移除字母提示浮层，避免窗口泄漏
        if (overlay != null && overlay.getParent() != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_contacts_activity);
        Utility.Titleini(ThisActivity, 101011, getResources().getString(
                R.string.Contacts));
        LoadDataHandler = new HandlerCustom(this);
        handler = new Handler();
        overlayThread = new OverlayThread();
        // The header must exist before any reply arrives, because UIRefresh looks up its first row
        // by id.
        ClistIni();
        initOverlay();
        MyLetterListView LetterList = (MyLetterListView) findViewById(R.id.my_contacts_letterlist);
        LetterList.setOnTouchingLetterChangedListener(new LetterListViewListener());
        OpType = 11320;
        GetContacts();
    }

    /**
     * 初始化一些数值
     */
    private void ClistIni() {
        CusList = (CustomListView) findViewById(R.id.base_custonlist);
        // Header rows sit above the friend rows, which is why the letter jump adds
        // getHeaderViewsCount.
        CusList.addHeaderView(heardViewIni());
        CusList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OpType = 11322;
                GetContacts();
            }
        });
    }

    private View heardViewIni() {
        LayoutInflater mInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = mInflater.inflate(R.layout.my_contacts_head_item,
                null);
        LinearLayout head_linear = (LinearLayout) convertView
                .findViewById(R.id.my_contacts_head_linear);
        // Labels and icons come from parallel resource arrays paired by index; both need at least
        // four entries for the loop below.
        String[] aboutme_array = getResources().getStringArray(
                R.array.my_contact_head_string);
        TypedArray bar_index = getResources().obtainTypedArray(
                R.array.my_contact_head_ico);
        // Each header row gets one of these ids so btncheck can route clicks and UIRefresh can
        // find the new-friend row.
        int[] ID_array = {3470101, 3470102, 3470103, 3470104,};
        for (int i = 0; i < 4; i++) {
            // Every row starts with message count "0", so its badge is hidden until the contacts
            // reply fills it in.
            head_linear.addView(ItemTextIni(bar_index.getResourceId(i, -1),
                    aboutme_array[i], "0", ID_array[i]));
        }
        // The TypedArray is recycled once all four resource ids are read.
        bar_index.recycle();
        return convertView;
    }

    private void GetContacts() {
        String NTEWORKIMG = "https://app.shop.example/"
                + "?m=app&c=user&a=contacts"
                + AppUtility.NTEPARAMETER(ThisActivity);
        // The reply arrives in UIRefresh under id 244.
        AppUtility.RequestNetWorkData(NTEWORKIMG, 244,
                LoadDataHandler, ThisActivity, false, false);
    }

    /** 初始化提示字母 */
    private void initOverlay() {
        overlay = (TextView) LayoutInflater.from(ThisActivity).inflate(
                R.layout.dialog_overlay, null);
        // Starts invisible; the sidebar listener shows it and OverlayThread hides it.
        overlay.setMaxLines(1);
        overlay.setVisibility(View.INVISIBLE);
        // Not focusable and not touchable, so the bubble never takes input from the list beneath;
        // TRANSLUCENT lets its background blend.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Added to the window directly, so it stays until onDestroy removes it.
        windowManager.addView(overlay, lp);
    }

    // 初始化不同主题列表数据
    private View ItemTextIni(int iconum, String titlestr, String messagenum,
                             int btnid) {
        LayoutInflater mInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = mInflater.inflate(R.layout.my_main_activity_item,
                null);
        ImageView ico = (ImageView) convertView
                .findViewById(R.id.my_main_item_icon);
        TextView title = (TextView) convertView
                .findViewById(R.id.my_main_item_title);
        TextView message = (TextView) convertView
                .findViewById(R.id.my_main_item_mess);
        View righticon = (View) convertView
                .findViewById(R.id.my_main_item_righticon);
        ico.setImageResource(iconum);
        title.setText(titlestr);
        // Header rows hide the right arrow that this shared row layout carries.
        righticon.setVisibility(View.GONE);
        // The badge shows only for a count that parses to non-zero: "3" shows 3, "0" hides it.
        if (StringUtils.toInt(messagenum) != 0) {
            message.setVisibility(View.VISIBLE);
            message.setText(messagenum);
        } else {
            message.setVisibility(View.GONE);
        }

        // The id set here is what btncheck switches on and what findViewById(3470101) later finds.
        convertView.setId(btnid);
        convertView.setOnClickListener(new btncheck());
        return convertView;
    }

    @Override
    public void UIRefresh(HttpRequestInfo request) {
        if (request.getId() != 256) {
            AppUtility.DialogClose();
        }
        if (request.isOpStatus()) {
            // If parsing throws, a pending refresh is ended and the reply is dropped.
            try {
                SETJSON.JSONResolveNew(ThisActivity, request);
            } catch (Exception e) {
                e.printStackTrace();
                if (OpType == 11322) {
                    CusList.onRefreshComplete();
                }
                return;
            }
            if (request.getId() == 244) {
                if (SETJSON.thecontacts == null) {
                    if (OpType == 11322) {
                        CusList.onRefreshComplete();
                    }
                    return;
                } else {
                    if (SETJSON.thecontacts.getStatus()) {
                        // Finds the first header row by the id ItemTextIni gave it.
                        View HeadView = (View) findViewById(3470101);
                        TextView message = (TextView) HeadView
                                .findViewById(R.id.my_main_item_mess);
                        if (!SETJSON.thecontacts.getData().getNew_friend()
                                .equals("0")) {
                            // 如果返回新朋友 大于0，则新朋友为有新消息显示状态否则，显示消息隐藏
                            message.setVisibility(View.VISIBLE);
                            Utility.SetDrawableBgColor(ThisActivity, message,
                                    R.color.service_title_pink,
                                    R.color.service_title_pink);
                            message.setText(SETJSON.thecontacts.getData()
                                    .getNew_friend());
                        } else {
                            message.setVisibility(View.GONE);
                        }
                        List<Friend> listdata = SETJSON.thecontacts.getData()
                                .getFriend();
                        // Flattens the groups into one row list in reply order: group a with two
                        // friends and group b with one give three maps with keys "A", "A", "B",
                        // since each key is upper-cased.
                        ArrayList<HashMap<String, String>> Keylist = new ArrayList<HashMap<String, String>>();
                        for (int i = 0; i < listdata.size(); i++) {
                            for (int n = 0; n < listdata.get(i).getData()
                                    .size(); n++) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("title", ((FriendItem) listdata.get(i).getData()
                                        .get(n)).getNickname());
                                map.put("id", ((FriendItem) listdata.get(i).getData().get(n))
                                        .getUser_id());
                                map.put("key", listdata.get(i).getKey()
                                        .toUpperCase());
                                map.put("avatar", ((FriendItem) listdata.get(i).getData()
                                        .get(n)).getAvatar());
                                map.put("user_desc", ((FriendItem) listdata.get(i).getData()
                                        .get(n)).getUser_desc());

                                Keylist.add(map);
                            }
                        }
                        // Both cases replace the adapter outright; only a refresh also has to end
                        // the pull-to-refresh state.
                        switch (OpType) {
                            case 11320:
                                Adapter = new ContactsAdapter(ThisActivity,
                                        Keylist);
                                CusList.setAdapter(Adapter);
                                break;
                            case 11322:
                                Adapter = new ContactsAdapter(ThisActivity,
                                        Keylist);
                                CusList.setAdapter(Adapter);
                                CusList.onRefreshComplete();
                                break;
                        }
                    } else if (OpType == 11322) {
                        CusList.onRefreshComplete();
                    }
                }
            }
        } else {
            // A network failure ends a pending refresh before the request goes to NETWORKJudge
            // with its own URL and id for a retry.
            if (request.getId() == 244 && OpType == 11322) {
                CusList.onRefreshComplete();
            }
            AppUtility.NETWORKJudge(request, request.getUrl(),
                    request.getId(),
                    LoadDataHandler, ThisActivity, false, true, null);
        }
    }

    private class LetterListViewListener implements
            MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {

            // Both come from the current ContactsAdapter; a touch does nothing if no index exists
            // yet or the letter has no entry.
            HashMap<String, Integer> alphaIndexer = ContactsAdapter.getalphaIndexer();
            String[] sections = ContactsAdapter.getsections();

            if (alphaIndexer != null && alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                int charPosition = position;
                // The position indexes sections; the list selection skips the header rows.
                CusList.setSelection(charPosition + CusList.getHeaderViewsCount());
                // The bubble shows the section name stored at the same position.
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
                // Removing the pending hide first restarts the one-second timer, so sliding across
                // letters keeps the bubble up until a second after the last change.
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 1000);
            }
        }

    }

    /**
     * Runnable posted on the main-thread handler that hides the letter bubble.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Routes clicks on the four header rows by the id each was given.
     */
    private class btncheck implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 3470103:
                    // 添加朋友
                    startActivity(new Intent(ThisActivity,
                            AddFriendsActivity.class));
                    break;
                // Opens the same screen as the new-friend row, but with is_get "2" instead of "1".
                case 3470102:
                    startActivity(new Intent(ThisActivity,
                            NewFriendsActivtiy.class).putExtra("is_get", "2"));
                    break;
                case 3470101:
                    // 新朋友
                    startActivity(new Intent(ThisActivity,
                            NewFriendsActivtiy.class).putExtra("is_get", "1"));
                    break;
                case 3470104:
                    // 黑名单
                    startActivity(new Intent(ThisActivity,
                            BlacksListsActivity.class).putExtra("is_my", true)
                            .putExtra("type", ""));
                    break;
            }
        }
    }
}
