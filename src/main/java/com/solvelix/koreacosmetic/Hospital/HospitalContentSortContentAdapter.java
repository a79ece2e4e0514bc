/*
 * Renders a post thread for a hospital offer as list rows: row 0 is the main post with prices,
 * quota and a purchase button, and each later row is a reply floor with a reply link, up to five
 * comment previews and, with the right privilege, a delete control. Each row's body is rebuilt
 * from the post's content blocks as text views or sized images. A delete goes out through MyTask
 * as request id 257, and its result comes back to UIRefresh through the HandlerCustom built in the
 * constructor. UIRefresh parses the reply into static SETJSON fields, then removes the row whose
 * index was stored in location. A shared loading dialog is shown before each request and closed in
 * UIRefresh.
 */
package com.solvelix.koreacosmetic.Hospital;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.CircleoffriendsUserInfo;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.Pic;
import com.solvelix.bean.PostContent;
import com.solvelix.bean.Post_list;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.My.CircleoffriendsReplyActivity;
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

public class HospitalContentSortContentAdapter extends BaseAdapter implements HandlerCallback {
    Activity thisActivity;
    List<Post_list> data;
    /**
     * Loads content-block images at their given URLs, while avatarimageloader below is used only
     * for the round author avatars.
     */
    NetWorkImage imageloader;
    RoundImageLoader avatarimageloader;
    private String StrPraise;//是点赞还是取消点赞
    /**
     * Routes MyTask results back into UIRefresh on this adapter, since the adapter is passed as
     * the HandlerCallback.
     */
    private HandlerCustom LoadDataHandler;
    /**
     * Created lazily by MyDialog and reused for every request, so at most one loading dialog
     * exists per adapter.
     */
    private Dialog mydialog;
    /**
     * Index of the row whose delete request is in flight. The delete click handler sets it, and
     * UIRefresh reads it to remove that row.
     */
    private int location;
    private Dialog logindialog;
    private String blog_id;
    private TextView tvheart;

    /**
     * The list reference is kept as given, so removals done in UIRefresh also change the caller's
     * list.
     */
    public HospitalContentSortContentAdapter(Activity act, List<Post_list> listdata, String blog_id) {
        thisActivity = act;
        data = listdata;
        this.blog_id = blog_id;
        avatarimageloader = new RoundImageLoader(thisActivity);
        imageloader = new NetWorkImage(thisActivity);
        LoadDataHandler = new HandlerCustom(this);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Post_list, so callers that want the post
        // must index data directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Fits an image to the screen width while keeping its aspect ratio, but never enlarges it past
     * its own size. Height and width come as strings and are converted with StringUtils.toInt.
     */
    private void SetImageSize(ImageView iv, Pic pic) {
        String height = pic.getHeight();
        String width = pic.getWidth();

        DisplayMetrics dm = new DisplayMetrics();
        thisActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        layoutParams.width = dm.widthPixels;

        // Scales height by the same factor as width. For a 720-pixel screen and a 1440x960 image:
        // 720 * 960 / 1440 = 480, giving 720x480.
        layoutParams.height = layoutParams.width * StringUtils.toInt(height) / StringUtils.toInt(width);
        // An image narrower than the screen keeps its own size. With a 1080-pixel screen and a
        // 540x300 image, the computed 1080x600 is replaced by 540x300.
        if (dm.widthPixels > StringUtils.toInt(width)) {
            layoutParams.width = StringUtils.toInt(width);
            layoutParams.height = StringUtils.toInt(height);
        }
        imageloader.DisplayImage(pic.getContent(), iv);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row and caches its child views in a ViewHolder tag only for a new view.
        // Recycled views reuse the holder, so every field below must be set again on each call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) thisActivity
                    .getSystemService(thisActivity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.hospital_content_preferential_content_activity, null);
            holder = new ViewHolder();

            holder.avatar = (ImageView) convertView.findViewById(R.id.my_cricleoffriends_contentavatar);
            holder.avatar_text = (TextView) convertView.findViewById(R.id.my_cricleoffriends_contentavatar_text);
            holder.title = (TextView) convertView.findViewById(R.id.my_cricleoffriends_contenttitle);
            holder.vip = (TextView) convertView.findViewById(R.id.my_cricleoffriends_contentvip);
            holder.lv = (TextView) convertView.findViewById(R.id.my_cricleoffriends_contentlv);
            holder.mood = (TextView) convertView.findViewById(R.id.my_cricleoffriends_contentmood);
            holder.foor = (TextView) convertView.findViewById(R.id.my_cricleoffriends_contentfloor);

            holder.price = (TextView) convertView.findViewById(R.id.hospital_content_preferential_content_price);
            holder.addprice = (TextView) convertView.findViewById(R.id.hospital_content_preferential_content_addprice);
            holder.Purchase = (Button) convertView.findViewById(R.id.hospital_content_preferential_content_purchase);
            holder.dell = (TextView) convertView.findViewById(R.id.hospital_content_preferential_content_dell);
            holder.place = (TextView) convertView.findViewById(R.id.hospital_content_preferential_content_place);
            holder.message = (TextView) convertView.findViewById(R.id.hospital_content_preferential_content_message);
            holder.message_text = (TextView) convertView.findViewById(R.id.hospital_content_preferential_content_message_text);

            holder.content = (LinearLayout) convertView.findViewById(R.id.hospital_content_preferential_content);
            holder.message_linear = (LinearLayout) convertView.findViewById(R.id.hospital_content_preferential_content_message_linear);
            holder.foor_linear = convertView.findViewById(R.id.my_cricleoffriends_contentfloor_linear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        avatarimageloader.DisplayImage(data.get(position).getAvatar(), holder.avatar);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the final position captured by this listener, so the tap opens the profile
                // of the post this row was last bound to.
                thisActivity.startActivity(new Intent(thisActivity, DetailsActivity.class)
                        .putExtra("user_id", data.get(position).getUser_id()));
            }
        });
        holder.mood.setText(data.get(position).getSignature());
        Utility.TypeText(data.get(position).getUser_desc(), holder.avatar_text,thisActivity);
        holder.title.setText(data.get(position).getNickname());
        Utility.getVip(data.get(position).getCertificate(), holder.vip,thisActivity);
        Utility.getLv(data.get(position).getLevel_name(), holder.lv,thisActivity);
        // Only the floor badge background differs: Is_op "2" gives pink, any other value gives
        // blue, and the text and white colour are the same.
        if (data.get(position).getIs_op().equals("2")) {
            holder.foor.setText(data.get(position).getFloor());
            holder.foor.setTextColor(thisActivity.getResources().getColor(R.color.white));
            Utility.SetDrawableBgColor(thisActivity, holder.foor_linear, R.color.service_title_pink, R.color.service_title_pink);
        } else {
            holder.foor.setText(data.get(position).getFloor());
            holder.foor.setTextColor(thisActivity.getResources().getColor(R.color.white));
            Utility.SetDrawableBgColor(thisActivity, holder.foor_linear, R.color.service_botton_blue, R.color.service_botton_blue);
        }
        // Content blocks are rebuilt in order: type 1 becomes a padded text view and type 2 an
        // image. Any other type adds nothing.
        List<PostContent> content = data.get(position).getPost_content();
        if (content != null && content.size() > 0) {
            holder.content.removeAllViews();
            for (int i = 0; i < content.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                switch (StringUtils.toInt(content.get(i).getType())) {
                    case 1:
                        TextView text = new TextView(thisActivity);
                        text.setTextColor(thisActivity.getResources().getColor(R.color.black));
                        text.setTextSize(14);
                        text.setTextColor(thisActivity.getResources().getColor(R.color.textcolor_1));
                        text.setText(content.get(i).getContent());
                        params.setMargins(10, 5, 10, 5);
                        text.setPadding(20, 0, 20, 0);
                        text.setLayoutParams(params);
                        holder.content.addView(text);
                        break;
                    case 2:
                        ImageView img = new ImageView(thisActivity);
                        Pic pic = new Pic(content.get(i).getContent(), content.get(i).getHeight(), content.get(i).getWidth());
                        // The image is added before SetImageSize because getLayoutParams is null
                        // until addView gives the view default LinearLayout params.
                        holder.content.addView(img);
                        SetImageSize(img, pic);
                        break;
                }
            }
        }
        // Row 0 is treated as the main post with pricing and purchase. Every other position gets
        // the reply layout in the else branch.
        if (position == 0) {
            holder.Purchase.setVisibility(View.VISIBLE);
            holder.message.setVisibility(View.GONE);
            // Pricing, quota and the purchase button are filled only when Praise_user is present.
            // Otherwise those views keep whatever a recycled row held.
            if (data.get(position).getPraise_user() != null) {
                // The second argument is where the original price starts: the price length plus
                // the four-space separator. For price "100" it is 7, the index of the first
                // character of the original price.
                holder.price.setText(Utility.DellLinesStringText(thisActivity, data.get(position).getPrice().length() + 4, data.get(position).getPrice() + "    " + data.get(position).getOriginal_price()));
                holder.addprice.setText(Utility.DellLinesStringText(thisActivity, data.get(position).getAdditional_price().length() + 4, data.get(position).getAdditional_price() + "    " + data.get(position).getAdditional_original_price()));
                holder.place.setText(data.get(position).getPerson_limit());
                // Is_purchase "1" makes the button pink and clickable. Any other value paints it
                // gray and attaches no new listener.
                if (data.get(position).getIs_purchase().equals("1")) {
                    Utility.SetDrawableBgColor(thisActivity, holder.Purchase, R.color.service_title_pink, R.color.service_title_pink);
                    holder.Purchase.setText(data.get(position).getPurchase());
                    holder.Purchase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Taps that isFastClick reports as too quick are ignored. Logged-out
                            // users get the login dialog instead of the purchase screen.
                            if (!Utility.isFastClick()) {
                                if (!MyApplication.applicationContext.islogin) {
                                    Utility.LoginDialog(thisActivity);
                                } else {
                                    thisActivity.startActivity(new Intent(thisActivity, HospitalAlpyActivity.class)
                                            .putExtra("blog_id", blog_id));
                                }
                            }
                        }
                    });
                } else {
                    Utility.SetDrawableBgColor(thisActivity, holder.Purchase, R.color.gray, R.color.gray);
                    holder.Purchase.setText(data.get(position).getPurchase());
                }
            }
        } else {
            // Delete rights come from the static SETJSON.circleooffriendcontent parsed earlier. A
            // null privilege leaves the delete view's visibility unchanged.
            if (SETJSON.circleooffriendcontent.getData().getPrivilege() != null) {
                if (SETJSON.circleooffriendcontent.getData().getPrivilege().getCan_del()) {
                    holder.dell.setVisibility(View.VISIBLE);
                    holder.dell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row index is stored before the request so that UIRefresh knows
                            // which entry to drop once the server confirms.
                            location = position;
                            RemoveCircleoffriendsLouceng(data.get(position).getPost_id());
                        }
                    });
                } else {
                    holder.dell.setVisibility(View.GONE);
                }
            }
            holder.price.setVisibility(View.GONE);
            holder.addprice.setVisibility(View.GONE);
            holder.Purchase.setVisibility(View.GONE);
            holder.message.setVisibility(View.VISIBLE);
            // On reply rows the place view is reused to show the post time instead of the person
            // limit.
            holder.place.setText(data.get(position).getTime());
            holder.message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    thisActivity.startActivity(new Intent(thisActivity, CircleoffriendsReplyActivity.class)
                            .putExtra("id", data.get(position).getPost_id()));
                }
            });
            if (data.get(position).getComment_user() != null) {
                List<CircleoffriendsUserInfo> message = data.get(position).getComment_user().getList();
                if (message.size() > 0) {
                    holder.message_linear.setVisibility(View.VISIBLE);
                    holder.message_linear.removeAllViews();
                    // Shows at most five comments however many the list holds. The container is
                    // cleared first, so rebinding does not stack old previews.
                    for (int i = 0; i < message.size() && i < 5; i++) {
                        TextView text = new TextView(thisActivity);
                        text.setTextColor(thisActivity.getResources().getColor(R.color.textcolor));
                        String mess = message.get(i).getContent();
                        String name = message.get(i).getNickname();
                        String str = name + ": " + mess;
                        SpannableString msp = new SpannableString(str);
                        // Colours the nickname and the colon. For name "abc" the text is "abc: hi"
                        // and the span covers indices 0 to 4, that is "abc:".
                        msp.setSpan(new ForegroundColorSpan(thisActivity.getResources().getColor(R.color.service_botton_blue)),
                                0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        text.setText(msp);
                        holder.message_linear.addView(text);
                    }
                    // A More value of "2" shows the extra-comments hint and any other non-empty
                    // value hides it. An empty string leaves message_text as it was.
                    if (!data.get(position).getComment_user().getMore().equals("")) {
                        if (data.get(position).getComment_user().getMore().equals("2")) {
                            holder.message_text.setVisibility(View.VISIBLE);
                        } else {
                            holder.message_text.setVisibility(View.GONE);
                        }
                    }
                    holder.message_linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            thisActivity.startActivity(new Intent(thisActivity, CircleoffriendsReplyActivity.class)
                                    .putExtra("id", data.get(position).getPost_id()));
                        }
                    });
                } else {
                    holder.message_linear.setVisibility(View.GONE);
                }

            }
        }
        return convertView;
    }

    /**
     * The action string picks the endpoint, and only dosubmit and blog_id are posted. The reply is
     * handled under request id 235 in UIRefresh.
     */
    private void AddOrRemovePraise(String action) {
        MyDialog();
        MyTask mTask = new MyTask();
        HashMap<String, String> paramHashMap = new HashMap<String, String>();
        paramHashMap.put("dosubmit", "1");
        String strpost = "&dosubmit=1&blog_id=" + blog_id;
        mTask.SetPostData(strpost);
        mTask.request.setId(235);
        String Url = "https://api.example/?m=app&c=blog&a=" + action + AppUtility.NTEPARAMETER(thisActivity);
        mTask.request.setUrl(Url);
        mTask.execute(Url, LoadDataHandler, thisActivity);// 执行异步任务
    }


    /**
     * Posts the floor's post_id to the post_del endpoint as request id 257. On success, UIRefresh
     * removes the row at location.
     */
    private void RemoveCircleoffriendsLouceng(String post_id) {
        MyDialog();
        MyTask mTask = new MyTask();
        String strpost = "&post_id=" + post_id;
        mTask.SetPostData(strpost);
        mTask.request.setId(257);
        String Url = "https://api.example/?m=app&c=blog&a=post_del" + AppUtility.NTEPARAMETER(thisActivity);
        mTask.request.setUrl(Url);
        mTask.execute(Url, LoadDataHandler, thisActivity);// 执行异步任务
    }

    /**
     * Holds the child views found once per inflated row, so getView avoids repeated findViewById
     * calls on recycled rows.
     */
    class ViewHolder {
        ImageView avatar;
        TextView avatar_text;
        TextView title;
        TextView vip;
        TextView price;
        TextView foor;
        TextView addprice;
        Button Purchase;
        TextView lv;
        View foor_linear;
        TextView mood;
        TextView place;
        TextView message;
        TextView message_text;
        TextView dell;
        LinearLayout pricelinear;
        LinearLayout content;
        LinearLayout message_linear;
        ImageView hyperlinks_thumbs;
        TextView hyperlinks_title;
    }

    @Override
    public void UIRefresh(HttpRequestInfo request) {
        // Every response except id 256 closes both the global loading dialog and this adapter's
        // own dialog.
        if (request.getId() != 256) {
            AppUtility.DialogClose();
            if (mydialog != null) {
                if (mydialog.isShowing()) {
                    mydialog.cancel();
                }
            }
        }
        // Parse failures are only logged, and handling then goes on with whatever SETJSON fields
        // hold, which is why basebean and thepraise are null-checked.
        if (request.isOpStatus()) {
            try {
                SETJSON.JSONResolveNew(thisActivity, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (request.getId() == 257) {
                if (SETJSON.basebean==null) {
                    return;
                }
                ToastUtil.showToast(thisActivity, SETJSON.basebean.getMsg());
                if (SETJSON.basebean.getStatus()) {
                    // Removes the row whose index was stored in location when the delete was
                    // tapped, then redraws the list.
                    data.remove(location);
                    notifyDataSetChanged();
                }

            }
            if (request.getId() == 235) {
                if (SETJSON.thepraise != null) {
                    ToastUtil.showToast(thisActivity, SETJSON.thepraise.getMsg());
                    // On success the main post's praise list is replaced from the reply. is_praise
                    // becomes "1" after cancel_praise and "2" after praise.
                    if (SETJSON.thepraise.getStatus()) {
                        if ("cancel_praise".equals(StrPraise)) {
                            data.get(0).getPraise_user().setList(SETJSON.thepraise.getData().getList());
                            data.get(0).setIs_praise("1");
                        }
                        if ("praise".equals(StrPraise)) {
                            tvheart.setVisibility(View.VISIBLE);
                            data.get(0).getPraise_user().setList(SETJSON.thepraise.getData().getList());
                            data.get(0).setIs_praise("2");
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        } else {
            // A failed request is handed to AppUtility.NETWORKJudge together with its URL, id and
            // this adapter's handler.
            AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, thisActivity, false, true, null);
        }
    }

    /**
     * Creates the loading dialog on first use and shows it only if it is not already showing, so
     * back-to-back requests share one dialog.
     */
    private void MyDialog() {
        if (mydialog == null) {
            mydialog = AppUtility.createLoadingDialog(thisActivity);
        }
        if (!mydialog.isShowing()) {
            mydialog.show();
        }
    }
}
