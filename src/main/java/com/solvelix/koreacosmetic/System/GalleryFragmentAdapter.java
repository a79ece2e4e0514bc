/*
 * Binds each post into a recycled list row. Each row shows the avatar, the comment and praise
 * counts, a title with a lock icon for restricted posts, the time, and a body chosen by the post's
 * type. Type 2 shows either a single sized picture or a grid of pictures, and type 5 shows a link
 * card that dispatches through PushMessageReceiver.JumpByIndex. Because rows are reused, getView
 * resets every optional view before applying the current item. AddOrRemovePraise posts a praise
 * action for the post at the static index. Its response returns to UIRefresh with id 235, and on
 * success the list is redrawn.
 */
package com.solvelix.koreacosmetic.System;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.GridViewForListView;
import com.solvelix.bean.Blog_list;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.Pic;
import com.solvelix.koreacosmetic.Activity.PushMessageReceiver;
import com.solvelix.koreacosmetic.My.CricleoffriendsGridViewAdapter;
import com.solvelix.koreacosmetic.My.DetailsActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryFragmentAdapter extends BaseAdapter implements HandlerCallback {

    Activity thisActivity;
    List<Blog_list> data;

    RoundImageLoader avatarimageload;
    NetWorkImage imageloader;

    /**
     * Static, so it is shared by every adapter instance; AddOrRemovePraise reads the post at this
     * position.
     */
    public static int index;

    /**
     * Holds the grid adapter created most recently in getView; it is replaced each time a
     * multi-picture row is bound.
     */
    CricleoffriendsGridViewAdapter Adapter;

    private HandlerCustom LoadDataHandler;//处理网络请求回调

    private String StrPraise;//段子赞
    private TextView tvheart;

    /**
     * Keeps the caller's list by reference, so items GalleryFragment appends to that list appear
     * after notifyDataSetChanged.
     */
    public GalleryFragmentAdapter(Activity act, List<Blog_list> arrayList) {
        thisActivity = act;
        data = arrayList;
        avatarimageload = new RoundImageLoader(thisActivity);
        imageloader = new NetWorkImage(thisActivity);
        LoadDataHandler = new HandlerCustom(this);
    }

    @Override
    public int getCount() {
        // Counts only data rows; header views added to the list view are not included here.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Blog_list, so callers index into the data
        // list themselves, as GalleryFragment does.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and caches its child views in a ViewHolder through setTag;
        // a recycled row gets its holder back from getTag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) thisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.my_cricleoffiriends_item, null);
            holder = new ViewHolder();
            holder.linear = (View) convertView.findViewById(R.id.my_cricleoffriends_listitem_linear);
            holder.avatar = (ImageView) convertView.findViewById(R.id.my_cricleoffriends_listitem_avatar);
            holder.avatar_text = (TextView) convertView.findViewById(R.id.my_cricleoffriends_text);
            holder.praise = (TextView) convertView.findViewById(R.id.my_cricleoffriends_praise);
            holder.left_img = (ImageView) convertView.findViewById(R.id.my_circleoffriends_left_img);
            holder.right_img = (ImageView) convertView.findViewById(R.id.my_circleoffriends_right_img);
            holder.message = (TextView) convertView.findViewById(R.id.my_cricleoffriends_message);
            holder.title = (TextView) convertView.findViewById(R.id.my_cricleoffriends_title);
            holder.vip = (TextView) convertView.findViewById(R.id.my_cricleoffriends_vip);
            holder.lv = (TextView) convertView.findViewById(R.id.my_cricleoffriends_lv);
            holder.time = (TextView) convertView.findViewById(R.id.my_cricleoffriends_time);
            holder.img_text = (TextView) convertView.findViewById(R.id.my_cricleoffriends_img_text);
            holder.fulltext = (TextView) convertView.findViewById(R.id.my_circleoffriends_fulltext);
            holder.content = (TextView) convertView.findViewById(R.id.my_cricleoffriends_content);
            holder.imagegridview = (GridViewForListView) convertView.findViewById(R.id.my_cricleoffriends_gridview);
            holder.avatar_linear = (View) convertView.findViewById(R.id.my_cricleoffriends_avatar_linear);
            holder.message_linear_linear = (View) convertView.findViewById(R.id.my_cricleoffriends_message_linear_linear);
            holder.praise_linear_linear = (View) convertView.findViewById(R.id.my_cricleoffriends_praise_linear_linear);
            holder.praise_linear = (LinearLayout) convertView.findViewById(R.id.my_cricleoffriends_praise_linear);
            holder.message_linear = (LinearLayout) convertView.findViewById(R.id.my_cricleoffriends_message_linear);
            holder.message_text = (TextView) convertView.findViewById(R.id.my_cricleoffriends_message_text);
            holder.hyperlinks_lines_text = (TextView) convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_text);
            holder.hyperlinks_lines = (LinearLayout) convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_lines);
            holder.hyperlinks_thumbs = (ImageView) convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_thumbs);
            holder.hyperlinks_title = (TextView) convertView.findViewById(R.id.my_cricleoffriends_hyperlinks_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These views are hidden on every bind, and nothing below shows them again.
        holder.praise_linear_linear.setVisibility(View.GONE);
        holder.message_text.setVisibility(View.GONE);


        holder.avatar_linear.setVisibility(View.GONE);

        holder.title.setVisibility(View.GONE);
        holder.vip.setVisibility(View.GONE);
        holder.lv.setVisibility(View.GONE);

        // The comment count is drawn in blue and the praise count in pink.
        holder.message.setTextColor(thisActivity.getResources().getColor(R.color.service_botton_blue));
        holder.message.setText(
                data.get(position).getComment_num()
        );
        holder.praise.setTextColor(thisActivity.getResources().getColor(R.color.service_title_pink));
        holder.praise.setText(data.get(position).getPraise_num());

        avatarimageload.DisplayImage(
                data.get(position).getAvatar(),
                holder.avatar
        );

        // A new listener is set on each bind, capturing the final position, so the click opens the
        // profile of this row's author.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                thisActivity.startActivity(new Intent(thisActivity, DetailsActivity.class)
                        .putExtra("user_id", data.get(position).getUser_id()));
            }
        });




        // Any permission other than "1" shows a lock icon left of the title with 10dp padding. The
        // else branch clears the icon so that a recycled row does not keep it.
        if (!data.get(position).getPermission().equals("1")) {

            Drawable drawable = thisActivity.getResources().getDrawable(R.drawable.my_find_data_lock);
            // setCompoundDrawables draws nothing without bounds, so the drawable is given its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            holder.content.setCompoundDrawables(drawable, null, null, null); //设置左图标

            holder.content.setCompoundDrawablePadding(Utility.dip2px(thisActivity, 10));//设置间距
            holder.content.setText(
                    data.get(position).getTitle()
            );
        } else {
            holder.content.setCompoundDrawables(null, null, null, null);
            holder.content.setCompoundDrawablePadding(0);
            holder.content.setText(
                    data.get(position).getTitle()
            );
        }

        holder.time.setText(data.get(position).getTime());


        holder.title.setText(
                data.get(position).getNickname());

        // more equal to "2" shows the full-text marker, and any other value hides it.
        if (data.get(position).getMore().equals("2")) {
            holder.fulltext.setVisibility(View.VISIBLE);
        } else {
            holder.fulltext.setVisibility(View.GONE);
        }

        // The picture and link views are reset to hidden and the content to visible before the
        // type switch, so each case only has to show what it needs.
        holder.left_img.setVisibility(View.GONE);
        holder.right_img.setVisibility(View.GONE);
        holder.img_text.setVisibility(View.GONE);
        holder.imagegridview.setVisibility(View.GONE);
        holder.hyperlinks_lines.setVisibility(View.GONE);
        holder.hyperlinks_lines_text.setVisibility(View.GONE);
        holder.content.setVisibility(View.VISIBLE);

        // Type 2 is a picture post and type 5 a link card; any other type keeps only the text
        // content.
        switch (StringUtils.toInt(data.get(position).getType())) {
            case 2:


                holder.hyperlinks_lines.setVisibility(View.GONE);

                List<Pic> arraylist = data.get(position).getPic();
                holder.left_img.setVisibility(View.GONE);
                holder.right_img.setVisibility(View.GONE);
                // Zero pictures show nothing, one picture shows the sized single image, and two or
                // more show the grid.
                switch (data.get(position).getPic().size()) {
                    case 0:

                        break;
                    case 1:


                        holder.left_img.setVisibility(View.VISIBLE);

                        SetImageSize(holder.left_img, arraylist.get(0));

                        break;
                    default:

                        // ColorDrawable(0) is fully transparent, so grid cells show no pressed
                        // highlight.
                        holder.imagegridview.setSelector(new ColorDrawable(0));


                        holder.hyperlinks_thumbs.setVisibility(View.VISIBLE);

                        holder.imagegridview.setVisibility(View.VISIBLE);
                        //停止点击事件响应
                        holder.imagegridview.setClickable(false);
                        holder.imagegridview.setPressed(false);
                        holder.imagegridview.setEnabled(false);

                        // A new grid adapter is built over this item's picture list on every bind.
                        Adapter = new CricleoffriendsGridViewAdapter(thisActivity, arraylist);
                        holder.imagegridview.setAdapter(Adapter);

                        // The picture description appears only above 9 pictures, so a post with 12
                        // pictures shows it and one with 9 does not.
                        if (data.get(position).getPic().size() > 9) {
                            holder.img_text.setVisibility(View.VISIBLE);
                            String str = data.get(position).getPic_desc();
                            holder.img_text.setText(
                                    str
                            );
                        }
                        break;
                }

                break;

            case 5:
                // A link card replaces the text content and full-text marker with the link row,
                // drawn on a light background.
                holder.fulltext.setVisibility(View.GONE);
                holder.content.setVisibility(View.GONE);
                holder.hyperlinks_lines_text.setVisibility(View.VISIBLE);
                holder.hyperlinks_lines.setVisibility(View.VISIBLE);
                Utility.SetDrawableBgColor(thisActivity, holder.hyperlinks_lines, R.color.white_f1, R.color.white_f1);
                // The thumbnail stays hidden unless the item has a non-null h_thumb.
                holder.hyperlinks_thumbs.setVisibility(View.GONE);

                // The listener holds this row's Blog_list, and it is replaced on each bind, so a
                // click always acts on the item currently shown.
                holder.hyperlinks_lines.setOnClickListener(new ThumeCheck(data.get(position)));
                if (data.get(position).getH_thumb() != null) {
                    holder.hyperlinks_thumbs.setVisibility(View.VISIBLE);
                    imageloader.DisplayImage(data.get(position).getH_thumb(), holder.hyperlinks_thumbs);
                }
                holder.hyperlinks_title.setText(data.get(position).getH_title());


                break;

            default:
                break;
        }


        // Any is_praise value other than "1" shows the normal heart, and "1" shows the gray heart.
        if (!data.get(position).getIs_praise().equals("1")) {
            Drawable drawable = thisActivity.getResources().getDrawable(R.drawable.base_my_heart);

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            holder.praise.setCompoundDrawables(drawable, null, null, null); //设置左图标
        } else {
            Drawable drawable = thisActivity.getResources().getDrawable(R.drawable.base_my_heart_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            holder.praise.setCompoundDrawables(drawable, null, null, null); //设置左图标
        }


        return convertView;
    }


    /**
     * action is inserted as the a= endpoint name, and the post body carries dosubmit=1 and the
     * blog_id of data.get(index).
     */
    private void AddOrRemovePraise(String action) {

        MyTask mTask = new MyTask();
        Map<String, String> parm = new HashMap<String, String>();
        parm.put("dosubmit", "1");
        // For blog_id 42 the body is "&dosubmit=1&blog_id=42".
        String strpost = "&dosubmit=1&blog_id=" + data.get(index).getBlog_id();
        mTask.SetPostData(strpost);
        //给请求编号id即JsonName
        mTask.request.setId(235);
        //请求地址
        String Url = "https://app.cosmetic-app.example/?m=app&c=blog&a=" + action + AppUtility.NTEPARAMETER(thisActivity);
        // The same URL is set on the request object and passed to execute; id 235 routes the reply
        // into UIRefresh.
        mTask.request.setUrl(Url);
        mTask.execute(Url, LoadDataHandler, thisActivity);
    }

    /**
     * Sizes the single-picture view to the screen width minus 158 px, with the height scaled by
     * the picture's aspect ratio. A picture narrower than that width keeps its own size. On a 1080
     * px screen the limit is 922, so a 600x400 picture stays 600x400. A 1200x800 picture becomes
     * 922 wide and 922*800/1200 = 614 high after integer division.
     */
    private void SetImageSize(ImageView iv, Pic pic) {
        String tiebacontent0height = pic.getHeight();
        String tiebacontent0width = pic.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        thisActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams pare = iv.getLayoutParams();
        pare.width = dm.widthPixels - 158;
        pare.height = pare.width * StringUtils.toInt(tiebacontent0height) / StringUtils.toInt(tiebacontent0width);
        if (dm.widthPixels - 158 > StringUtils.toInt(tiebacontent0width)) {
            pare.width = StringUtils.toInt(tiebacontent0width);
            pare.height = StringUtils.toInt(tiebacontent0height);
        }

        // The params object is changed in place before the image load is started.
        imageloader.DisplayImage(pic.getContent(), iv);
    }

    @Override
    public void UIRefresh(HttpRequestInfo request) {
        if (request.getId() != 256) {
            AppUtility.DialogClose();
        }
        // Only successful requests are parsed; failed ones go to AppUtility.NETWORKJudge in the
        // else branch.
        if (request.isOpStatus()) {
            try {
                SETJSON.JSONResolveNew(thisActivity, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (request.getId() == 235) {
                // The server's message is shown whatever the status, and the list is redrawn only
                // when the status is true.
                if (SETJSON.thepraise != null) {
                    ToastUtil.showToast(thisActivity, SETJSON.thepraise.getMsg());
                    if (SETJSON.thepraise.getStatus()) {
                        this.notifyDataSetChanged();
                    }
                }
            }
        } else {
            AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, thisActivity, false, true, null);
        }
    }

    /**
     * Click handler for the link card. Rapid repeat clicks are dropped through
     * Utility.isFastClick. Otherwise it stores the activity in PushMessageReceiver.thecontext and
     * calls JumpByIndex with the jump type as an int, the link title, h_id and the additional id,
     * passing empty strings for the other arguments.
     */
    private class ThumeCheck implements View.OnClickListener {
        Blog_list list;

        public ThumeCheck(Blog_list blog_list) {
            list = blog_list;
        }

        @Override
        public void onClick(View v) {
            if (!Utility.isFastClick()) {
                //将跳转相关 信息写入
                //下一个界面直接采集基础数据
                PushMessageReceiver.thecontext = thisActivity;
                PushMessageReceiver.JumpByIndex(StringUtils.toInt(list.getJump_type()),
                        list.getH_title(),
                        "", "", "",
                        list.getH_id(),
                        "",
                        list.getH_id_additional()

                );
            }
        }

    }

    /**
     * Caches each row's child views, so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        View linear, message_linear_linear, avatar_linear, praiseandmessage_linear;
        LinearLayout praise_linear, message_linear, hyperlinks_lines;
        TextView praise, message, content, title, vip, lv, time, message_text, img_text, hyperlinks_lines_text, hyperlinks_title;
        TextView avatar_text;
        View praise_linear_linear;
        ImageView avatar, left_img, right_img, hyperlinks_thumbs;
        GridViewForListView imagegridview;
        TextView fulltext;
    }
}
