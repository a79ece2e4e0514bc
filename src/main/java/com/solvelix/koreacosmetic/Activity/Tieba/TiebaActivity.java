/*
 * Builds a post-board screen with a row of tab buttons above a paged list of five list fragments.
 * Ini runs once per cached root view: BtnItem creates the buttons (ids 11001 + position) and fills
 * fragmentsList, then the adapter, the page listener and the first tab's highlight are set up. The
 * selected position is kept in the shared static MyApplication.CheckNum. onResume and
 * setUserVisibleHint restore the page from it, and the publish button uses it to pick which
 * posting screen to open.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.ChildViewPager;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.Home.HomeFragment;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

//新帖子
public class TiebaActivity extends BaseFragment {
    /**
     * Inflated once and reused on later onCreateView calls, so Ini and its listeners are set up
     * only once per fragment instance.
     */
    private View rootView;
    public static ChildViewPager mPager;//页卡内容
    public static boolean IsChick = false;
    LinearLayout tieba_search, publicthread;
    View searchlinear, linear;
    String[] Tiebaname;
    TypedArray icons, icons_y;
    private ArrayList<Fragment> fragmentsList;
    ImageView publicthread_img;
    TextView publicthread_text;

    /**
     * 在这里实现Fragment视图的创建，返回的View就是Fragment界面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //复用已有rootView
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_newtieba, container, false);
            Ini(rootView);
        }
        // A View can have only one parent, so the cached root is removed from its old container
        // before being returned again; adding it a second time would otherwise throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Uses reflection to set the support Fragment's private mChildFragmentManager field to
            // null after detaching; any failure, such as the field not existing, is only printed.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isAdded()) {
            // Position 0 leaves the visibility of the search title, pager and search area as they
            // are; any other saved position reveals the pager and hides the search area, as a tab
            // click does.
            if (MyApplication.CheckNum != 0) {
                searchlinear.setVisibility(View.VISIBLE);
                mPager.setVisibility(View.VISIBLE);
                linear.setVisibility(View.GONE);
            }
            mPager.setCurrentItem(MyApplication.CheckNum);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (MyApplication.CheckNum != 0) {
                searchlinear.setVisibility(View.VISIBLE);
                mPager.setVisibility(View.VISIBLE);
                linear.setVisibility(View.GONE);
            }
            mPager.setCurrentItem(MyApplication.CheckNum);
        }
    }

    private void Ini(View v) {
        //图片单击消失
        if (!"1".equals(SharedPreferencesOperations.GetIni(getActivity(), "TiebaActivityHP"))) {
            SharedPreferencesOperations.SaveIni("TiebaActivityHP", "1", getActivity());
            final ImageView bg_help = (ImageView) v.findViewById(R.id.bg_help);
            // When the screen width is 0, the image is not set here and keeps whatever the layout
            // gives it.
            if (HomeFragment.getScreenWidth() != 0) {
                bg_help.setMaxWidth(HomeFragment.getScreenWidth());
                bg_help.setAdjustViewBounds(false);
                bg_help.setImageResource(R.drawable.tieba_listview);
            }
            bg_help.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //消失
                    bg_help.setVisibility(View.GONE);
                }
            });
        }
        tieba_search = (LinearLayout) v.findViewById(R.id.tieba_search);
        publicthread = (LinearLayout) v.findViewById(R.id.publicthread);
        searchlinear = v.findViewById(R.id.tieba_search_title);
        linear = v.findViewById(R.id.linear_newtieba_search);
        InitPublicTread();
        Utility.SetDrawableBgColor(getActivity(), tieba_search, R.color.round_pink1, R.color.round_pink1);
        Utility.SetDrawableBgColor(getActivity(), publicthread, R.color.white, R.color.white);
        TextView tieba_search_text = (TextView) v.findViewById(R.id.tieba_search_text);
        tieba_search_text.setText(getActivity().getResources().getString(R.string.search_hint));
        publicthread_img = (ImageView) v.findViewById(R.id.publicthread_img);
        publicthread_text = (TextView) v.findViewById(R.id.publicthread_text);
        publicthread_text.setTextColor(getResources().getColor(R.color.pink));
        mPager = (ChildViewPager) v.findViewById(R.id.newtieba_layout);
        fragmentsList = new ArrayList<Fragment>();
        //标题
        Tiebaname = getResources().getStringArray(R.array.tieba_name);
        icons = getResources().obtainTypedArray(R.array.tieba_ico);
        icons_y = getResources().obtainTypedArray(R.array.tieba_ico_y);
        ArrayList<HashMap<String, Object>> BtnItem = new ArrayList<>();
        // Tiebaname, icons, icons_y and url_num are all indexed by the same position, so these
        // arrays must have at least as many entries as there are names.
        for (int i = 0; i < Tiebaname.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            Drawable top = getResources().getDrawable(icons.getResourceId(i, -1));
            map.put("item_imgage", top);
            map.put("item_text", Tiebaname[i]);
            BtnItem.add(map);
        }
        BtnItem(BtnItem, v);
        BtnIni();
        // fragmentsList is already filled by BtnItem at this point, so the adapter gets all five
        // pages.
        mPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragmentsList));//viewpager加载adapter
        mPager.setCurrentItem(0); //显示第一页
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());//页面变化时的监听器
        mPager.setOffscreenPageLimit(1);
        // The page listener is attached after setCurrentItem(0), so the first tab's highlight
        // (yellow text and its icons_y icon) is applied here by hand.
        Button btn = (Button) rootView.findViewById(11001);
        Drawable top = getResources().getDrawable(icons_y.getResourceId(0, -1));
        btn.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        btn.setTextColor(getResources().getColor(R.color.yellow));

    }

    //发帖
    private void InitPublicTread() {
        publicthread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users get the login dialog instead of a posting screen.
                if (!MyApplication.applicationContext.islogin) {
                    Utility.LoginDialog(getActivity());
                } else {
                    // The url_num value at the current page position picks the screen. A value of
                    // 4 opens the video form, 20002 opens the question form, and anything else
                    // opens the general post form with a toast. Each form receives the value as
                    // "Tiebanum".
                    int tiebarindex = getResources().getIntArray(R.array.url_num)[MyApplication.CheckNum];
                    if (tiebarindex == 4) {
                        startActivity(new Intent(getActivity(), VideoPublicationActivity.class).putExtra("Tiebanum", tiebarindex));
                    } else if (tiebarindex == 20002) {
                        startActivity(new Intent(getActivity(), QuestionPublicationActivity.class).putExtra("Tiebanum", tiebarindex));
                    } else {
                        startActivity(new Intent(getActivity(), TiebaPublicationActivity.class).putExtra("Tiebanum", tiebarindex));
                        ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.StartPosting));
                    }
                }
            }
        });

    }

    private void BtnIni() {
        for (int i = 0; i < Tiebaname.length; i++) {
            // Resets every tab to white text and its normal icon, found by id 11001 + position.
            // onPageSelected then highlights only the selected tab.
            Button butn = (Button) rootView.findViewById(i + 11001);
            butn.setTextColor(getResources().getColor(R.color.white));
            Drawable top = getResources().getDrawable(icons.getResourceId(i, -1));
            butn.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        }
    }

    private void BtnItem(ArrayList<HashMap<String, Object>> list, View v) {
        LinearLayout btn_lins = (LinearLayout) v.findViewById(R.id.btn_lins);
        int[] bar_index = getActivity().getResources().getIntArray(R.array.url_num);
        for (int i = 0; i < list.size(); i++) {
            // Each button is inflated without a parent, so its layout params are set explicitly
            // below.
            View view = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_newtieba_titlebtn, null);
            Button btn = (Button) view.findViewById(R.id.newtieba_title_btn);
            btn.setTextColor(getResources().getColor(R.color.black));
            btn.setText(list.get(i).get("item_text") + "");
            btn.setCompoundDrawablesWithIntrinsicBounds(null, (Drawable) list.get(i).get("item_imgage"), null, null);
            btn.setOnClickListener(new IsBtnChick(i));
            // This id is how BtnIni and onPageSelected find the buttons again; for example,
            // position 3 gets id 11004.
            btn.setId(i + 11001);
            // Full width with weight 1 makes the buttons share the row equally. Horizontal margins
            // are 15dp, while the vertical margins of 5 are raw pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(Utility.dip2px(getActivity(), 15), 5, Utility.dip2px(getActivity(), 15), 5);
            view.setLayoutParams(lp);
            btn_lins.addView(view);//动态添加View
            // Appends each position's url_num value to the shared MyApplication.TiebaNum list
            // every time this runs.
            MyApplication.TiebaNum.add(bar_index[i]);
        }
        // One page per button, in the order of R.array.url_num (1, 2, 20002, 10, 4).
        fragmentsList.add(new TiebaListFragment1());
        fragmentsList.add(new TiebaListFragment2());
        fragmentsList.add(new TiebaListFragment5());
        fragmentsList.add(new TiebaListFragment3());
        fragmentsList.add(new TiebaListFragment4());
    }

    /**
     * Remembers the tab position it was created for. A click reveals the pager, hides the search
     * area and jumps to that page, and the page listener then handles the highlight.
     */
    class IsBtnChick implements View.OnClickListener {
        int Isbtn;

        public IsBtnChick(int num) {
            Isbtn = num;
        }

        @Override
        public void onClick(View v) {
            searchlinear.setVisibility(View.VISIBLE);
            mPager.setVisibility(View.VISIBLE);
            linear.setVisibility(View.GONE);
            mPager.setCurrentItem(Isbtn);
            Log.v("Btn_num", "this is" + Isbtn);
        }
    }

    /**
     * 页卡切换监听
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int index) {
            // Resets the publish button to the plain post label and icon first, so only position 2
            // shows the question label and icon.
            publicthread_text.setText(getActivity().getResources().getString(R.string.Posts));
            publicthread_img.setImageResource(R.drawable.ico_tieba_reply);
            if (index == 2) {
                publicthread_img.setImageResource(R.drawable.ico_tieba_question);
                publicthread_text.setText(getActivity().getResources().getString(R.string.NowQuestion));
            }
            // Stored globally so onResume, setUserVisibleHint and the publish button use the
            // latest page.
            MyApplication.CheckNum = index;
            BtnIni();
            // For example, index 3 finds button 11004 and gives it icons_y entry 3 and yellow
            // text, after BtnIni has reset all the others.
            Button btn = (Button) rootView.findViewById(index + 11001);
            Drawable top = getResources().getDrawable(icons_y.getResourceId(index, -1));
            btn.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            btn.setTextColor(getResources().getColor(R.color.yellow));
            int width = btn.getWidth() + Utility.dip2px(getActivity(), 30);
            int Lenth = 0;
            if (Lenth != 0 && index <= Lenth) {
                int X = Lenth - index;
            }
        }
    }
}
