/*
 * Lists nearby users as rows showing avatar, nickname, a description badge, an optional
 * certificate badge, signature and distance, and opens DetailsActivity for the tapped user. The
 * adapter is also the HandlerCallback for its own requests. AgreeAddFriend posts a user_id to the
 * friend-agree endpoint under id 246; on a successful reply, UIRefresh removes the entry at
 * theindex from the shared list and redraws. Failed requests are passed to NETWORKJudge with the
 * failing request's own URL and id.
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

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.NearUserInfo;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class NearbyFriendsAdapter extends BaseAdapter implements HandlerCallback {
    Activity thisActivity;
    List<NearUserInfo> data;
    /**
     * Bound to this adapter, so replies to its requests arrive in UIRefresh below.
     */
    private HandlerCustom LoadDataHandler;
    /**
     * Index of the entry that UIRefresh removes from data after a successful id 246 reply.
     */
    private int theindex;
    RoundImageLoader imageLoader;
    public NearbyFriendsAdapter(Activity act, List<NearUserInfo> listdata){
        thisActivity = act;
        data = listdata;
        LoadDataHandler=new HandlerCustom(this);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sends user_id as post data that begins with '&'. The result returns through LoadDataHandler
     * under id 246.
     */
    private void AgreeAddFriend(String user_id)//同意添加好友
    {
        MyTask mTask=new MyTask();
        String postdata="&user_id="+user_id;
        mTask.SetPostData(postdata);
        mTask.request.setId(246);
        String Url = "https://api.sample-app.example/?m=app&c=user&a=friend_agree" + AppUtility.NTEPARAMETER(thisActivity);
        mTask.request.setUrl(Url);
        mTask.execute(Url, LoadDataHandler, thisActivity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        imageLoader = new RoundImageLoader(thisActivity);
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=((LayoutInflater) thisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_newfriends_item, null);
            holder.linear=convertView.findViewById(R.id.my_newfriends_item_linear);
            holder.avatar=(ImageView)convertView.findViewById(R.id.my_newfriends_item_head);
            holder.item_png=(ImageView)convertView.findViewById(R.id.my_newfriends_item_png);
            holder.username=(TextView)convertView.findViewById(R.id.my_newfriends_item_username);
            holder.dis=(TextView)convertView.findViewById(R.id.my_newfriends_item_dis);
            holder.vip=(TextView)convertView.findViewById(R.id.my_newfriends_item_vip);
            holder.avatar_text=(TextView)convertView.findViewById(R.id.my_newfriends_item_avatar_text);
            holder.righttext=(TextView)convertView.findViewById(R.id.my_newfriends_item_righttext);
            holder.rightdowntext=(TextView)convertView.findViewById(R.id.my_newfriends_item_rightdowntext);
            convertView.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)convertView.getTag();
        }
        // Odd positions get the grey background and even ones white. The background is set on the
        // inner linear view, not on the row root.
        if(position%2==1)
            holder.linear.setBackgroundResource(R.color.white_f8);
        else
            holder.linear.setBackgroundResource(R.color.white);
        imageLoader.DisplayImage(data.get(position).getAvatar(), holder.avatar);
        holder.username.setText(data.get(position).getNickname());
        Utility.TypeText(data.get(position).getUser_desc(), holder.avatar_text, thisActivity);
        // An empty certificate string hides the vip badge. Any other value shows the badge and
        // lets Utility.getVip fill it. Both branches set visibility because rows are recycled.
        if(!data.get(position).getCertificate().equals("")) {
            holder.vip.setVisibility(View.VISIBLE);
            Utility.getVip(data.get(position).getCertificate(), holder.vip, thisActivity);
        } else
            holder.vip.setVisibility(View.GONE);
        holder.dis.setText(data.get(position).getSignature());
        holder.righttext.setText(data.get(position).getDistance());
        // The lower-right text and the item image are always hidden in this list, overriding
        // whatever a recycled row showed before.
        holder.rightdowntext.setVisibility(View.GONE);
        holder.item_png.setVisibility(View.GONE);
        // The click listener sits on the linear view and is attached again on each bind, so it
        // reads the row's current position.
        holder.linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//跳转到用户详情页
                thisActivity.startActivity(new Intent(thisActivity,
                        DetailsActivity.class).putExtra("user_id", data.get(position).getUser_id()));
            }
        });
        return convertView;
    }

    @Override
    public void UIRefresh(HttpRequestInfo request) {
        // Every reply except id 256 closes the AppUtility dialog.
        if(request.getId()!=256)
        {
            AppUtility.DialogClose();
        }
        if(request.isOpStatus())
        {
            try {
                SETJSON.JSONResolveNew(thisActivity, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(request.getId()==246)//发送请求成功
            {
                if(SETJSON.basebean==null)
                    return;
                // Only a true status removes the entry. A false status leaves the list unchanged
                // and shows no message.
                if(SETJSON.basebean.getStatus())
                {
                    data.remove(theindex);
                    notifyDataSetChanged();
                }
            }
        }
        else
        {
            // Passes the failed request to NETWORKJudge with its own URL and id, so the same
            // handler receives whatever follows.
            AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, thisActivity, false, true, null);
        }
    }


    static class ViewHolder
    {
        View linear;
        ImageView avatar,item_png;
        TextView dis,username,vip,avatar_text,righttext,rightdowntext;
    }

}
