/*
 * Shows four hospital lists in a ViewPager under a row of four radio-button tabs, ordered newest,
 * Korea, China, other. A tab tap calls setCurrentItem, and the page-change listener resets every
 * tab to its unselected look, highlights the chosen one, writes the static district_id and shows
 * the address bar only on the China page. onCreate must build the pager before the tabs, then
 * highlight newest by hand, because the listener is attached after page 0 is set and never runs
 * for it. onResume rebuilds the title bar from the application's login flag every time the screen
 * comes back.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvaren.multilistview.CitySelectActivity;
import com.solvelix.koreacosmetic.Activity.BaseFragmentActivity;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.koreacosmetic.My.Righttop_Dialog;
import com.solvelix.koreacosmetic.SetupFragment.MyFragmentPagerAdapter;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;

public class HospitalMainActivity extends BaseFragmentActivity {
    // 顶部导航
    RadioGroup group;
    /**
     * Filled by InitTextView and null until it runs, so the highlight of newest in onCreate has to
     * come after that call.
     */
    RadioButton newest, china, korea, other;
    ViewPager mPager;
    /**
     * Address bar container; visible only while the China page is selected, and a tap on it opens
     * CitySelectActivity.
     */
    View addressview;
    // Tab页面列表
    private ArrayList<Fragment> fragmentsList;
    // 地区分类传值 district_id（最新和其他为空，韩国为5000，中国为1）
    public static String district_id;
    /**
     * Built on first use by DengluDialog and reused on later taps.
     */
    private AlertDialog logindialog;
    private TextView tvhospital_main_address;

    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // 添加布局文件
        setContentView(R.layout.hospital_main_activity);
        // 标题栏
        Utility.Titleini(this, 101016, getResources().getString(R.string.Hospital));
        // 初始化声明控件
        mPager = (ViewPager) findViewById(R.id.home_main_viwpager);
        addressview = findViewById(R.id.hospital_main_address_linear);
        addressview.setVisibility(View.GONE);
        tvhospital_main_address = (TextView) addressview.findViewById(R.id.hospital_main_address);
        addressview.setVisibility(View.GONE);
        // 初始化导航栏
        InitViewPager();
        // 初始化TextView的切换事件
        InitTextView();
        // 默认选中最新
        newest.setBackgroundResource(R.drawable.base_left_strokeservicepink_roundservicepink_bg);
        // Done by hand because the page listener is registered after setCurrentItem(0) and so
        // never fires for the first page; without this no tab would look selected at start.
        newest.setTextColor(getResources().getColor(R.color.white));
        // 地址选择
        addressview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CitySelectActivity.isfromme = true;
                startActivity(new Intent(HospitalMainActivity.this, CitySelectActivity.class).putExtra("isfromhospatllist", true));
            }
        });

    }

    @Override
    protected void onResume() {
        // 标题栏登录和搜索的初始化
        TitleIni();
        // TitleIni runs before super.onResume so the title bar matches the current login flag each
        // time the screen returns, for example after LoginActivity closes.
        super.onResume();
    }

    /**
     * 未登录只显示登录，登录后显示侧滑和搜索
     */
    @SuppressWarnings("deprecation")
    private void TitleIni() {
        // Views are looked up again on every call, and the listeners set below replace those
        // attached by the previous onResume.
        ImageButton search = (ImageButton) findViewById(R.id.Imgbtn_titlesearch);
        ImageButton menu = (ImageButton) findViewById(R.id.Imgbtn_titleLocation);
        menu.setImageResource(R.drawable.base_drag_white_png);
        Button btnlogin = (Button) findViewById(R.id.btn_titleMesg_submit);
        btnlogin.setText("登录");

        // 传入判断是否登录的值
        if (MyApplication.applicationContext.islogin) {
            btnlogin.setVisibility(View.GONE);
            menu.setVisibility(View.VISIBLE);
        } else {
            btnlogin.setVisibility(View.VISIBLE);
            menu.setVisibility(View.GONE);
        }
        // 登录按钮点击事件
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DengluDialog();

            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen opens only when Utility.isFastClick() returns false.
                if (!Utility.isFastClick()) {
                    startActivity(new Intent(HospitalMainActivity.this, HospitalSearchActivity.class));

                }
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utility.isFastClick()) {
                    startActivity(new Intent(HospitalMainActivity.this, Righttop_Dialog.class).putExtra("thetype", 4).putExtra("ShareCircleType", "20").putExtra("isshowdel", "1"));

                }
            }
        });

    }

    /**
     * 请登陆
     */
    private void DengluDialog() {
        // The dialog is created once and kept in logindialog; later taps just show the same dialog
        // again.
        if (logindialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(HospitalMainActivity.this);
            builder.setMessage("是否登录");
            builder.setTitle("提示");
            builder.setPositiveButton("确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setClass(HospitalMainActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });

            builder.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            logindialog = builder.create();
        }
        logindialog.show();
    }

    /**
     * 初始化导航栏
     */
    private void InitTextView() {
        // 最新
        newest = (RadioButton) findViewById(R.id.home_main_newest);
        // 韩国
        korea = (RadioButton) findViewById(R.id.home_main_korea);
        // 中国
        china = (RadioButton) findViewById(R.id.home_main_china);
        // 其他
        other = (RadioButton) findViewById(R.id.home_main_other);
        // 设置为未选中样式
        newest.setBackgroundResource(R.drawable.base_left_strokeservicepink_roundwhite_bg);
        // Runs at start-up and again on each page change; it looks the four tabs up afresh, resets
        // all of them to the unselected background and text color and re-attaches their listeners,
        // so onPageSelected only has to style the chosen tab.
        korea.setBackgroundResource(R.drawable.base_strokeservicepink_roundwhite_bg);
        china.setBackgroundResource(R.drawable.base_strokeservicepink_roundwhite_bg);
        other.setBackgroundResource(R.drawable.base_right_strokeservicepink_roundwhite_bg);
        newest.setTextColor(getResources().getColor(R.color.service_title_pink));
        korea.setTextColor(getResources().getColor(R.color.service_title_pink));
        china.setTextColor(getResources().getColor(R.color.service_title_pink));
        other.setTextColor(getResources()
                .getColor(R.color.service_title_pink));
        // 添加导航栏监听
        newest.setOnClickListener(new MyOnClickListener(0));
        // Indexes 0 to 3 match the order of fragments added in InitViewPager, so each tab moves
        // the pager to its own list.
        korea.setOnClickListener(new MyOnClickListener(1));
        china.setOnClickListener(new MyOnClickListener(2));
        other.setOnClickListener(new MyOnClickListener(3));
    }

    /**
     * 初始化导航栏
     */
    private void InitViewPager() {
        // List order is page order: 0 newest, 1 Korea, 2 China, 3 other, the same indexes used by
        // the tab listeners and the cases in onPageSelected.
        fragmentsList = new ArrayList<Fragment>();
        // 最新
        fragmentsList.add(new HospitalMainListFragment1());
        // 韩国
        fragmentsList.add(new HospitalMainListFragment2());
        // 中国
        fragmentsList.add(new HospitalMainListFragment3());
        // 其他
        fragmentsList.add(new HospitalMainListFragment4());
        // 给ViewPager设置适配器
        mPager.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentsList));
        // 显示的是第一页
        mPager.setCurrentItem(0);
        // 设置ViewPager页面滑动监听
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // With four pages a limit of 3 keeps every page alive, so swiping between tabs never
        // destroys and recreates a list fragment.
        mPager.setOffscreenPageLimit(3);
    }

    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Page index this tab selects, fixed when the listener is built.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // When the page changes, setCurrentItem triggers onPageSelected, which restyles the
            // tabs.
            mPager.setCurrentItem(index);
        }
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @SuppressLint("NewApi")
        public void onPageSelected(int arg0) {
            // 点击后重新设置未选中样式
            InitTextView();
            // Hidden on every selection first, so only the China case turns it back on.
            addressview.setVisibility(View.GONE);
            switch (arg0) {
                // 点击最新
                case 0:
                    // 传值
                    district_id = "";
                    // 背景替换成选中时的样式
                    newest.setBackgroundResource(R.drawable.base_left_strokeservicepink_roundservicepink_bg);
                    // 字体颜色替换为白色
                    newest.setTextColor(getResources().getColor(R.color.white));
                    break;
                // 点击韩国
                case 1:
                    // 传值
                    district_id = "5000";
                    // 背景替换成选中时的样式
                    korea.setBackgroundResource(R.drawable.base_strokeservicepink_roundservicepink_bg);
                    // 字体颜色替换为白色
                    korea.setTextColor(getResources().getColor(R.color.white));
                    break;
                // 点击中国
                case 2:
                    // 传值
                    district_id = "1";
                    // The China page is the only one that shows the address bar.
                    addressview.setVisibility(View.VISIBLE);
                    // 背景替换成选中时的样式
                    china.setBackgroundResource(R.drawable.base_strokeservicepink_roundservicepink_bg);
                    // 字体颜色替换为白色
                    china.setTextColor(getResources().getColor(R.color.white));
                    break;
                // 点击其他
                case 3:
                    // 传值
                    district_id = "";
                    // 背景替换成选中时的样式
                    other.setBackgroundResource(R.drawable.base_right_strokeservicepink_roundservicepink_bg);
                    //字体颜色替换为白色
                    other.setTextColor(getResources().
                            getColor(R.color.white));
                    break;
            }
        }

        /**
         * Scroll callbacks stay empty; tab styling changes only once a page is selected.
         */
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
