/*
 * A list adapter for two kinds of rows, chosen by constructor: user search results
 * (UserSearchItem) or incoming friend requests (NewFriendItem). getCount and getView use whichever
 * list is non-null, checking the search list first. Both kinds fill the same row layout through
 * ViewHolder, and tapping a row opens DetailsActivity with that row's user id. A friend request of
 * type "3" gets an accept button that posts a request with id 246 through MyTask. UIRefresh
 * receives the reply through LoadDataHandler, checks SETJSON.basebean, and on success removes the
 * row recorded in theindex; MyDialog shows a loading dialog that UIRefresh cancels.
 */
package com.solvelix.koreacosmetic.My;

import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.NewFriendItem;
import com.solvelix.bean.UserSearchItem;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

public class NewFriendsAdapter extends BaseAdapter implements HandlerCallback {
    private HandlerCustom LoadDataHandler;
    Activity thisActivity;
    List<NewFriendItem> friendsdata;
    /**
     * Only one of data and friendsdata is set, depending on which constructor was called.
     */
    List<UserSearchItem> data;
    RoundImageLoader imageLoader;
    private Dialog loading;
    /**
     * Row position of the latest accept click, read when the 246 response arrives.
     */
    private int theindex;
    /**
     * Used for search results; friend-request calls such as AgreeAddFriend and friendtype are not
     * reached for these rows.
     */
    public NewFriendsAdapter(Activity act,List<UserSearchItem> listdata){
        thisActivity = act;
        data =listdata;
        LoadDataHandler = new HandlerCustom(this);
    }
    /**
     * The adapter stores the caller's list object itself, so removing a row after an accept also
     * changes the list the activity holds.
     */
    public NewFriendsAdapter(NewFriendsActivtiy act,List<NewFriendItem> listdata){
        thisActivity = act;
        friendsdata =listdata;
        LoadDataHandler = new HandlerCustom(this);
    }
    @Override
    public int getCount() {

        // The search list wins if it is set; when neither list is set the count is 0.
        return (null!=data)?data.size():
                (null!=friendsdata)?friendsdata.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the row object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * 同意添加好友
     * @param user_id
     */
    private  void AgreeAddFriend(String user_id){
        // The loading dialog is shown before the task starts and is cancelled in UIRefresh when
        // any response other than 256 arrives.
        MyDialog();
        MyTask mTask = new MyTask();
        // The user id is sent as a form field in the POST body. Id 246 lets UIRefresh recognise
        // the reply.
        String postdata = "&user_id=" + user_id;
        mTask.SetPostData(postdata);
        mTask.request.setId(246);
        String NTEWORKIMG = "https://app.service.example/?m=app&c=user&a=friend_agree"+ AppUtility.NTEPARAMETER(thisActivity);
        mTask.request.setUrl(NTEWORKIMG);
        mTask.execute(NTEWORKIMG, LoadDataHandler, thisActivity);

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new RoundImageLoader is created on every getView call, for every row.
        imageLoader = new RoundImageLoader(thisActivity);
        ViewHolder holder;
        // The layout is inflated only when no view is recycled; child lookups are cached in the
        // tag and reused later.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = ((LayoutInflater) thisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_newfriends_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.my_newfriends_item_head);
			holder.item_png = (ImageView) convertView.findViewById(R.id.my_newfriends_item_png);
            holder.username = (TextView) convertView.findViewById(R.id.my_newfriends_item_username);
			/** 个人简介*/
            holder.dis  = (TextView) convertView.findViewById(R.id.my_newfriends_item_dis);
            holder.vip = (TextView)convertView.findViewById(R.id.my_newfriends_item_vip);
			/** 用户类型*/
            holder.avatar_text = (TextView) convertView.findViewById(R.id.my_newfriends_item_avatar_text);
            holder.righttext = (TextView) convertView.findViewById(R.id.my_newfriends_item_righttext);
            holder.rightdowntext = (TextView) convertView.findViewById(R.id.my_newfriends_item_rightdowntext);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        if(null != data) {

            imageLoader.DisplayImage(data.get(position).getAvatar(), holder.avatar);
            holder.username.setText(data.get(position).getNickname());
            holder.dis.setText(data.get(position).getSignature());
			
			
            // Search rows always hide the vip label and the icon.
            holder.vip.setVisibility(View.GONE);
            holder.item_png.setVisibility(View.GONE);
			
			/** 用户类型*/
            Utility.TypeText(data.get(position).getUser_desc(), holder.avatar_text, thisActivity);
			/** 1:添加  0:已添加*/
            Isfriend(data.get(position).getIs_friend(), holder.righttext, position);
            holder.rightdowntext.setVisibility(View.GONE);

            final String userId=data.get(position).getUser_id();
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thisActivity.startActivity(new Intent(thisActivity, DetailsActivity.class).putExtra("user_id",userId));
                }
            });

        }

        if(null != friendsdata) {
            imageLoader.DisplayImage(friendsdata.get(position).getAvatar(), holder.avatar);
            holder.username.setText(friendsdata.get(position).getNickname());
            Utility.TypeText(friendsdata.get(position).getUser_desc(), holder.avatar_text, thisActivity);
            // Friend-request rows show the vip label from getCertificate, while search rows hide
            // it.
            Utility.getVip(friendsdata.get(position).getCertificate(), holder.vip, thisActivity);
            holder.dis.setText(friendsdata.get(position).getGreetings());
            // friendtype sets the button state from the request's friend type code.
            friendtype(friendsdata.get(position).getFriend_type(), holder.righttext, position);
            holder.rightdowntext.setVisibility(View.GONE);
            holder.item_png.setVisibility(View.GONE);
            final String userId=friendsdata.get(position).getUser_id();
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thisActivity.startActivity(new Intent(thisActivity, DetailsActivity.class).putExtra("user_id",userId));
                }
            });
        }
        return convertView;
    }

    static class ViewHolder{
        ImageView avatar;
        TextView username;
        TextView dis;
        TextView avatar_text;
        TextView righttext;
        TextView rightdowntext;
		TextView vip;
		ImageView item_png;

    }

    /**
     * 添加按钮 1：是添加 0：已添加
     * @param is_friends
     * @param v
     */
    private void Isfriend(String is_friends,TextView v, final int index){
        //1:添加 0:已添加
        if(is_friends.equals("1")){
            // Only "1" shows the pink add button that opens AddASFriendsActivity. is_friends must
            // not be null, because equals is called on it.
            v.setBackgroundResource(R.color.service_title_pink);
            v.setTextColor(thisActivity.getResources().getColor(R.color.white));
            v.setPadding(10,4,10,4);
            v.setText(thisActivity.getResources().getString(R.string.AddTofriends));
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thisActivity.startActivity(new Intent(thisActivity, AddASFriendsActivity.class).putExtra("user_id",data.get(index).getUser_id()));
                }
            });
        }else{
            // The listener is cleared because a recycled row may still hold the add handler from
            // an earlier "1" row.
            v.setOnClickListener(null);
            v.setBackgroundResource(R.color.transparent);
            v.setTextColor(thisActivity.getResources().getColor(R.color.text_gray));
            v.setText(thisActivity.getResources().getString(R.string.HaveBennAdded));
        }
    }

    /**
     * 添加按钮状态
     * @param is_friends
     * @param v
     */
    private void friendtype(String is_friends,final TextView v, final int index){
        // The button is reset first so a recycled row does not keep another row's text, background
        // or listener. Codes 0, 2, 5 and 10, and any unlisted code, leave it blank.
        v.setOnClickListener(null);
        v.setBackgroundResource(R.color.transparent);
        v.setText("");
        if(is_friends.equals("0")){		//无

        }
        // Code "1" shows gray "wait" text with no click action.
        if(is_friends.equals("1")){		//待通过
            v.setBackgroundResource(R.color.transparent);
            v.setTextColor(thisActivity.getResources().getColor(R.color.text_gray));
            v.setText(thisActivity.getResources().getString(R.string.wait));
        }
        if(is_friends.equals("2")){		//已拒绝


        }
        // Code "3" is the only one that gets a clickable accept button.
        if(is_friends.equals("3")){		//添加
            v.setBackgroundResource(R.color.service_title_pink);
            v.setTextColor(thisActivity.getResources().getColor(R.color.white));
            v.setPadding(5, 2, 5, 2);
            v.setText(thisActivity.getResources().getString(R.string.Accepted));
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request is sent and theindex is set. The button is then restyled at once
                    // as already added, without waiting for the server.
                    AgreeAddFriend(friendsdata.get(index).getUser_id());
                    theindex = index;
                    v.setBackgroundResource(thisActivity.getResources().getColor(R.color.transparent));
                    v.setTextColor(thisActivity.getResources().getColor(R.color.text_gray));
                    v.setText(thisActivity.getResources().getString(R.string.HaveBennAdded));
                }
            });
        }
        if(is_friends.equals("5")){		//已经是好友


        }
        if(is_friends.equals("10")){		//新朋友


        }
    }
    @Override
    public void UIRefresh(HttpRequestInfo request) {
        // Id 256 leaves both the shared dialog and this adapter's loading dialog open.
        if (request.getId() != 256) {
            AppUtility.DialogClose();
            if (loading != null && loading.isShowing()) {
                loading.cancel();
            }
        }
        if(request.isOpStatus()){

            try {
                SETJSON.JSONResolveNew(thisActivity,request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            /***
             * 同意好友请求
             */
            if(request.getId() == 246){
                // If parsing left no basebean, the row stays in place.
                if(null == SETJSON.basebean){
                    return;
                }
                if((SETJSON.basebean.getStatus())){
                    // The row at theindex is removed. For example, accepting row 2 of 5 leaves 4
                    // rows, and the rows after it move up one place.
                    friendsdata.remove(theindex);
                    this.notifyDataSetChanged();
                }
            }
        }else{
            // A failed request is retried with its own stored URL and id, so it works for any
            // request this adapter sent.
            AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, thisActivity, false, true, null);
        }
    }

    private void MyDialog() {
        // The dialog is created once and reused; show is skipped while it is already visible.
        if(loading==null){
            loading= AppUtility.createLoadingDialog(thisActivity);
        }
        if(!loading.isShowing()){
            loading.show();
        }
    }
}
