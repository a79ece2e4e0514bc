/*
 * Turns a list of ranked users into rows showing avatar, rank number, nickname, signature and
 * points, and opens DetailsActivity with the row's user_id when a row is tapped. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag. It then restyles each row by position:
 * backgrounds alternate, the first three positions get a highlight colour, and a crown appears
 * only where the ranking text equals "1". The adapter stores the list reference it was given, so
 * getCount reflects that list object.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.bean.User_list;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class My_Celebrity_Adapter extends BaseAdapter {
    Activity ThisActivity;
    List<User_list> data;
    /**
     * One loader per adapter, shared by every row to display round avatars.
     */
    RoundImageLoader avatarloader;
    public My_Celebrity_Adapter(Activity act, List<User_list> listdata)
    {
        ThisActivity=act;
        data=listdata;
        avatarloader=new RoundImageLoader(ThisActivity);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the user entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. The layout is then inflated and
        // its child views are looked up once and stored in the tag; recycled rows reuse that
        // holder.
        if(convertView==null)
        {
            LayoutInflater inflater = (LayoutInflater)ThisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.item_celebrity, null);
            holder=new ViewHolder();
            holder.avatar=(ImageView)convertView.findViewById(R.id.celebrity_avatar);
            holder.crown=(ImageView)convertView.findViewById(R.id.celebrity_crown);
            holder.num=(TextView)convertView.findViewById(R.id.celebrity_num);
            holder.username= (TextView)convertView.findViewById(R.id.celebrity_username);
            holder.synopsis=(TextView)convertView.findViewById(R.id.celebrity_dess);
            holder.Integration=(TextView)convertView.findViewById(R.id.celebrity_Integration);
            convertView.setTag(holder);
        }
        else{
            holder=(ViewHolder)convertView.getTag();
        }

        // Colours and visibility are set in both branches of each check because a recycled row
        // still carries the styling of the item it showed before.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.color.white);// 偶数行的背景设为白色
        } else {
            convertView.setBackgroundResource(R.color.white_f8);
        }
        // Positions 0, 1 and 2 get the pink number and points. The colour follows list position,
        // not the ranking value.
        if(position<3)
        {
            holder.num.setTextColor(ThisActivity.getResources().getColor(R.color.service_title_pink));
            holder.Integration.setTextColor(ThisActivity.getResources().getColor(R.color.service_title_pink));
        }
        else
        {
            holder.num.setTextColor(ThisActivity.getResources().getColor(R.color.service_botton_blue));
            holder.Integration.setTextColor(ThisActivity.getResources().getColor(R.color.text_gray_1));
        }
        // The crown depends on the ranking text rather than the position, so a row whose ranking
        // is "1" shows it wherever it sits in the list.
        if(data.get(position).getRanking().equals("1"))
            holder.crown.setVisibility(View.VISIBLE);
        else
            holder.crown.setVisibility(View.GONE);
        holder.num.setText(data.get(position).getRanking());
        avatarloader.DisplayImage(data.get(position).getAvatar(),holder.avatar);
        holder.username.setText(data.get(position).getNickname());
        holder.synopsis.setText(data.get(position).getSignature());
        holder.Integration.setText(data.get(position).getBar_point());
        // A new listener is attached on every bind, so the captured position always matches the
        // item the row currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//跳转到用户详情页
                ThisActivity.startActivity(new Intent(ThisActivity,
                        DetailsActivity.class).putExtra("user_id", data.get(position).getUser_id()));
            }
        });


        return convertView;
    }

    /**
     * Cached child views of one row, stored as that row's tag.
     */
    class ViewHolder
    {
        ImageView avatar;
        ImageView crown;
        TextView username,num,synopsis,Integration;
    }
}
