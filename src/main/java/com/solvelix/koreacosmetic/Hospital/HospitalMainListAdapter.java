/*
 * Binds one hospital to each row of the hospital list screens, reusing row views through
 * ViewHolder tags. Each bind fills the avatar, name, certificate badge, counts and optional
 * additional name. It also sizes the consult button and photo grid from the screen width, and
 * wires the consult button according to the row's dialog value. The data list is held by
 * reference, so callers that append to it and call notifyDataSetChanged see the new rows. Type-2
 * consult clicks go through OnlineCheck, which records a statistics call on the shared handler
 * before opening the page.
 */
package com.solvelix.koreacosmetic.Hospital;

import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.GridViewForListView;
import com.solvelix.bean.Hospital_list;
import com.solvelix.koreacosmetic.Activity.BaseWebActivity;
import com.solvelix.network.HandlerCustom;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.TheStatistics;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class HospitalMainListAdapter extends BaseAdapter {

    /**
     * The caller's list itself, not a copy; changes to it show after notifyDataSetChanged.
     */
    List<Hospital_list> data;
    Activity thisActivity;
    /**
     * One RoundImageLoader per adapter instance, created in the constructor.
     */
    RoundImageLoader avatarImageLoader;
    /**
     * Handler used only for the statistics call in OnlineCheck.
     */
    private HandlerCustom loaddatahandler;

    public HospitalMainListAdapter(Activity act, List<Hospital_list> arraylist, HandlerCustom lddatahandler) {
        thisActivity = act;
        data = arraylist;
        loaddatahandler = lddatahandler;
        avatarImageLoader = new RoundImageLoader(thisActivity);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position, so callers get an index rather than a
        // Hospital_list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // New rows are inflated without a parent and their child views cached in a ViewHolder tag;
        // recycled rows reuse that tag. Every state set below is set on each bind, so a recycled
        // row drops the previous hospital's values.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(thisActivity).inflate(
                    R.layout.hopstial_mainlist_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.hosptial_mainlist_item_avatar);
            holder.title = (TextView) convertView.findViewById(R.id.hosptial_mainlist_item_title);
            holder.vip = (TextView) convertView.findViewById(R.id.hosptial_mainlist_item_vip);
            holder.message = (TextView) convertView.findViewById(R.id.hosptial_mainlist_item_message);
            holder.review = (TextView) convertView.findViewById(R.id.hosptial_mainlist_item_review);
            holder.gift = (TextView) convertView.findViewById(R.id.hosptial_mainlist_item_gift);
            holder.content = (TextView) convertView.findViewById(R.id.hosptial_mainlist_item_content);
            holder.onlinedialogue = (TextView) convertView.findViewById(R.id.hosptial_mainlist_item_onlinedialogue);
            holder.latestnews = (TextView) convertView.findViewById(R.id.hosptial_mainlist_item_latestnews);
            holder.gridview = (GridViewForListView) convertView.findViewById(R.id.hosptial_mainlist_item_gridview);
            holder.updata = (TextView) convertView.findViewById(R.id.hosptial_mainlist_item_updata);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Alternating backgrounds: rows 0 and 2 get white_f8, row 1 gets white.
        if (position % 2 == 1)
            convertView.setBackgroundResource(R.color.white);
        else
            convertView.setBackgroundResource(R.color.white_f8);
        // Hidden on each bind, so it stays hidden even in recycled rows.
        holder.updata.setVisibility(View.GONE);
        avatarImageLoader.DisplayImage(data.get(position).getAvatar(), holder.avatar);
        holder.title.setText(data.get(position).getName());
        Utility.getVip(data.get(position).getCertificate(), holder.vip, thisActivity);
        holder.message.setText(data.get(position).getMsg_num());
        holder.review.setText(data.get(position).getPerson_num());
        holder.gift.setText(data.get(position).getCoupon_num());
        // An empty additional name hides the line; otherwise it shows in text_gray.
        if (data.get(position).getAdditional_name().equals("")) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setTextColor(thisActivity.getResources().getColor(R.color.text_gray));
            holder.content.setText(data.get(position).getAdditional_name());
        }

        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        thisActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // W is the screen width in pixels, read again on each bind. The consult button is (W -
        // 40dp)/5 wide and (W - 45dp)/5 high. At W = 1080, with dip2px giving 120 px for 40 dp and
        // 135 px for 45 dp, that is 192 by 189 px.
        int W = mDisplayMetrics.widthPixels;
        //设置在线咨询的宽和高
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((W - Utility.dip2px(thisActivity, 40)) / 5, (W - Utility.dip2px(thisActivity, 45)) / 5);
        // 3 dp margin on the left, top and bottom, none on the right.
        params.setMargins(Utility.dip2px(thisActivity, 3), Utility.dip2px(thisActivity, 3), 0, Utility.dip2px(thisActivity, 3));
        holder.onlinedialogue.setLayoutParams(params);
        //根据是否有在线和导航来区分
        switch (StringUtils.toInt(data.get(position).getDialog())) {
            // Type 1 opens the fixed online-consult page in BaseWebActivity with its own title,
            // without a statistics call.
            case 1:
                holder.onlinedialogue.setBackgroundResource(R.drawable.zxbtn_zx);
                //打开在线咨询链接
                holder.onlinedialogue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        thisActivity.startActivity(new Intent(thisActivity, BaseWebActivity.class).putExtra("url", "https://app.clinic-service.example/index.php?m=app&c=swt&a=swt" + AppUtility.NTEPARAMETER(thisActivity)).putExtra("title", "在线咨询"));
                    }
                });
                break;
            // Type 2 uses the row's own dialog_url and hospital id, and counts the click through
            // OnlineCheck before opening the page.
            case 2:
                holder.onlinedialogue.setBackgroundResource(R.drawable.zxbtn_dh);
                holder.onlinedialogue.setOnClickListener(new OnlineCheck(1, data.get(position).getDialog_url(), data.get(position).getHospital_id()));
                break;
            // Any other value clears both background and listener, so a recycled row keeps no
            // button from an earlier hospital.
            default:
                holder.onlinedialogue.setBackgroundResource(0);
                holder.onlinedialogue.setOnClickListener(null);
                break;
        }
        //设置gridview的列宽
        holder.gridview.setColumnWidth((W - Utility.dip2px(thisActivity, 40)) / 5);
        // Grid columns get the same width as the consult button. A new grid adapter is built on
        // every bind from the row's blog list.
        HospitalGridViewAdapter Adapter = new HospitalGridViewAdapter(thisActivity, data.get(position).getBlog());
        holder.gridview.setAdapter(Adapter);
        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row's tag.
     */
    class ViewHolder {
        ImageView avatar;
        TextView title;
        TextView vip;
        TextView message;
        TextView review;
        TextView gift;
        TextView content;
        TextView onlinedialogue;
        TextView latestnews;
        GridViewForListView gridview;
        TextView updata;
    }

    //统计点击在线咨询的按钮
    private class OnlineCheck implements View.OnClickListener {
        /**
         * num picks the action after counting: 1 opens url, and any other value only records the
         * statistic.
         */
        int num;
        String url;
        String hospital_id;

        public OnlineCheck(int type, String url, String hospital_id) {
            num = type;
            this.url = url;
            this.hospital_id = hospital_id;
        }

        @Override
        public void onClick(View view) {
            // Records the click for this hospital, with argument "1", before any navigation.
            TheStatistics.StatisticsConvention(hospital_id, "1", thisActivity, loaddatahandler);
            switch (num) {
                case 1:
                    //加载web页面
                    thisActivity.startActivity(new Intent(thisActivity, BaseWebActivity.class).putExtra("url", url));
                    break;
            }
        }
    }
}
