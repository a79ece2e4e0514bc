/*
 * Binds a list of orders to rows in an Android list and turns each order's status into up to three
 * action buttons. getView reuses rows through ViewHolder and fills in the texts. Then, depending
 * on SpType, UserType or ServiceType labels the buttons and attaches a BtnChick that carries a
 * type code and the order's ids. BtnChick.onClick either opens another activity or calls OrderDel
 * or MaliciousUserComplaints, which post a MyTask with LoadDataHandler. UIRefresh, the
 * HandlerCallback method, reads each response from SETJSON.basebean. It uses DelOrderId or
 * BtnMaliciousUserComplaints, stored by the click that sent the request, to drop the order from
 * data or to hide the pressed button.
 */
package com.solvelix.koreacosmetic.System;

import NewWorkImg.NetWorkImage;
import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.Order_list;
import com.solvelix.koreacosmetic.Activity.GUIDECActivity;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.koreacosmetic.My.LoginActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.qrcore.QRActivity;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * Implements HandlerCallback so the same instance that draws the rows also receives the network
 * results of the delete and complaint requests it starts.
 */
public class OrderListAdapter extends BaseAdapter implements HandlerCallback {
    /**
     * Host activity, used as the context for inflating rows, reading colours and running tasks,
     * and to launch every screen the buttons open; the scan in BtnChick case 8 also sends its
     * activity result here.
     */
    Activity ThisActivity;
    /**
     * The caller's list itself, held by reference: getCount reads its size, and a successful
     * delete removes entries from it, so the caller's list shrinks too.
     */
    List<Order_list> data;
    /**
     * Created in the constructor around this adapter and handed to every MyTask and to
     * AppUtility.NETWORKJudge, which is how responses come back to UIRefresh.
     */
    private HandlerCustom LoadDataHandler;
    // 加载圆形头像
    RoundImageLoader avaratImageLoad;
    // 图片加载
    NetWorkImage ImageLoad;
    /**
     * Decides which button set getView builds: exactly "1" selects UserType and anything else
     * selects ServiceType. It is also forwarded under "spType" when the avatar opens
     * ServicesOrderListAcitvity.
     */
    String SpType;
    /**
     * The button pressed for the latest malicious-user complaint. BtnChick case 10 sets it and
     * UIRefresh hides it when request 221 succeeds. There is one field, so a later press replaces
     * the earlier button.
     */
    private Button BtnMaliciousUserComplaints;
    /**
     * Order id of the latest delete request, set by OrderDel and compared in UIRefresh with each
     * row's order id; each new delete overwrites it.
     */
    private String DelOrderId;

    public OrderListAdapter(Activity act, List<Order_list> list, String spType) {
        ThisActivity = act;
        data = list;
        avaratImageLoad = new RoundImageLoader(act);
        ImageLoad = new NetWorkImage(act);
        SpType = spType;
        LoadDataHandler = new HandlerCustom(this);
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself, boxed, rather than the Order_list; code that needs the order
     * reads data.get(position).
     */
    public Object getItem(int position) {
        return position;
    }

    /**
     * Ids are positions, so after a delete removes an earlier row, every later row's id shifts
     * down by one.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's views in the row's tag, so findViewById runs only when a row is first
     * inflated and not on every rebind.
     */
    static class ViewHolder {
        ImageView avatar;
        TextView orderid;
        TextView ordertype;

        //左侧文本
        TextView title_left;

        //中间文本
        TextView title_con;

        //中间距离
        TextView distance;
        //中间支付
        TextView paymented;

        TextView username;
        TextView degree;

        //右侧文本
        // 划线的
        TextView title_ringt;
        /**
         * Row container whose background colour alternates with the parity of the position.
         */
        View relat;
        /**
         * Left, middle and right action buttons. UserType or ServiceType reconfigures them on
         * every bind, since a recycled row still carries the previous order's text, colour,
         * visibility and listener.
         */
        Button leftbtn, contbtn, righttbtn;
    }

    /**
     * Silences the warning raised by reading the static Context.LAYOUT_INFLATER_SERVICE through
     * the ThisActivity instance.
     */
    @SuppressWarnings("static-access")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available to reuse, so one is inflated and its holder
        // is stored as the tag; otherwise the tag returns the holder built earlier.
        if (convertView == null) {
            convertView = ((LayoutInflater) ThisActivity
                    .getSystemService(ThisActivity.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.service_order_list_item, null);
            holder = new ViewHolder();

            holder.avatar = (ImageView) convertView.findViewById(R.id.service_homelist_item_avatar);
            holder.orderid = (TextView) convertView.findViewById(R.id.service_order_listitem_orderid);
            holder.ordertype = (TextView) convertView.findViewById(R.id.service_order_listitem_ordertype);
            holder.username = (TextView) convertView.findViewById(R.id.service_homelist_item_username);
            holder.title_left = (TextView) convertView.findViewById(R.id.service_homelist_item_title_left);
            holder.title_con = (TextView) convertView.findViewById(R.id.service_homelist_item_title_con);
            holder.title_ringt = (TextView) convertView.findViewById(R.id.service_homelist_item_title_right);
            holder.distance = (TextView) convertView.findViewById(R.id.service_homelist_item_distance);
            holder.paymented = (TextView) convertView.findViewById(R.id.service_homelist_item_paymented);
            holder.degree = (TextView) convertView.findViewById(R.id.service_homelist_item_degree);
            holder.relat = (View) convertView.findViewById(R.id.service_order_listitem_relat);
            holder.leftbtn = (Button) convertView
                    .findViewById(R.id.service_order_left_btn);
            holder.contbtn = (Button) convertView
                    .findViewById(R.id.service_order_con_btn);
            holder.righttbtn = (Button) convertView
                    .findViewById(R.id.service_order_right_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Striping: position 0 gets white_fc, 1 gets white_f4 and 2 gets white_fc again. The
        // colour is set on every bind so that a reused row takes the colour of its new position.
        if (position % 2 == 0) {
            holder.relat.setBackgroundColor(ThisActivity
                    .getResources().getColor(R.color.white_fc));
        } else {
            holder.relat.setBackgroundColor(ThisActivity
                    .getResources().getColor(R.color.white_f4));
        }

        holder.orderid.setText("订单号:" + data.get(position).getOrder_id());
        holder.ordertype.setText(data.get(position).getOrder_desc());
        avaratImageLoad.DisplayImage(data.get(position).getAvatar(),
                holder.avatar);
        holder.username.setVisibility(View.VISIBLE);
        holder.username.setText(data.get(position).getNickname());
        holder.title_left.setText(data.get(position).getCommodity_name());
        // The price is formatted with Utility.ColorText only when Utility.getFristIntIndex returns
        // non-null; a null result clears the field so a reused row does not keep the earlier
        // order's price.
        if (Utility.getFristIntIndex(data.get(position).getOrder_price()) != null) {
            holder.title_con.setText(Utility.ColorText(ThisActivity,
                    data.get(position).getOrder_price()));
        } else {
            holder.title_con.setText("");
        }
        // The same test applies to the original price, which goes through Utility.DellLinesText
        // instead; a null result likewise clears the text.
        if (Utility.getFristIntIndex(data.get(position).getOriginal_price()) != null) {
            holder.title_ringt.setText(Utility.DellLinesText(ThisActivity,
                    data.get(position).getOriginal_price()));
        } else {
            holder.title_ringt.setText("");
        }
        // The distance view is given the nickname, the same value already shown in username.
        holder.distance.setText(data.get(position).getNickname());
        holder.paymented.setText("数量:" + data.get(position).getNum());
        holder.degree.setText("总价:" + data.get(position).getTotal_price());
        // Only an SpType of exactly "1" gets the buyer-side buttons. Any other value, null
        // included, gets the service-side buttons and a clickable avatar. Every listed status
        // shows the middle and right buttons unless it hides them.
        holder.contbtn.setVisibility(View.VISIBLE);
        holder.righttbtn.setVisibility(View.VISIBLE);
        if("1".equals(SpType)){
            // The status string becomes an int through StringUtils.toInt, and any value other than
            // 5, 10, 15, 20 or 30 falls to the default case. Both calls pass false for isRefund,
            // so neither method reaches its refund branch of case 30 from here.
            UserType(StringUtils.toInt(data.get(position).getOrder_status()),
                    false, holder.leftbtn, holder.contbtn, holder.righttbtn,
                    data.get(position).getOrder_id(), data.get(position)
                            .getUser_id(), data.get(position).getQr_code());
        }else{
            ServiceType(StringUtils.toInt(data.get(position).getOrder_status()),
                    false, holder.leftbtn, holder.contbtn, holder.righttbtn,
                    data.get(position).getOrder_id(), data.get(position)
                            .getUser_id(), data.get(position).getQr_code());
            // The listener reads data.get(position) when tapped, not when bound. It opens
            // ServicesOrderListAcitvity with that user id under "ID" and SpType under "spType".
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid=data.get(position).getUser_id();
                    ThisActivity.startActivity(new Intent(ThisActivity,
                            ServicesOrderListAcitvity.class).putExtra("ID", uid).putExtra("spType", SpType));
                }
            });
        }



        return convertView;
    }

    /**
     * Sets up the left (btn), middle (btn1) and right (btn2) buttons for an order status of 5, 10,
     * 15, 20 or 30. Each button gets a BtnChick whose code picks the action in BtnChick.onClick.
     * Any other status hides all three.
     */
    private void UserType(int num, boolean isRefund, final Button btn,
                          final Button btn1, final Button btn2, String orderid, String user_id, String QRId) {
        switch (num) {
            // Status 5: the left button is hidden, the middle one completes payment (type 0) and
            // the right one starts a chat (type 1).
            case 5:
                btn.setVisibility(View.INVISIBLE);
                Utility.SetDrawableBgColor(ThisActivity, btn1,
                        R.color.service_order_btn_yellow,
                        R.color.service_order_btn_yellow);
                Utility.SetDrawableBgColor(ThisActivity, btn2,
                        R.color.service_botton_blue,
                        R.color.service_botton_blue);
                btn1.setText("完成付款");
                btn2.setText("立即对话");
                btn1.setOnClickListener(new BtnChick(0, orderid, user_id, QRId));
                btn2.setOnClickListener(new BtnChick(1, orderid, user_id, QRId));
                break;
            // Status 10 is the only case here that shows the left button: QR code (2), chat (1)
            // and refund (3).
            case 10:
                btn.setVisibility(View.VISIBLE);
                Utility.SetDrawableBgColor(ThisActivity, btn,
                        R.color.service_order_btn_yellow,
                        R.color.service_order_btn_yellow);
                Utility.SetDrawableBgColor(ThisActivity, btn1,
                        R.color.service_botton_blue,
                        R.color.service_botton_blue);
                Utility.SetDrawableBgColor(ThisActivity, btn2,
                        R.color.service_title_pink,
                        R.color.service_title_pink);
                btn.setText("二维码");
                btn1.setText("立即对话");
                btn2.setText("退款");

                btn.setOnClickListener(new BtnChick(2, orderid, user_id, QRId));
                btn1.setOnClickListener(new BtnChick(1, orderid, user_id, QRId));
                btn2.setOnClickListener(new BtnChick(3, orderid, user_id, QRId));
                break;
            // Status 15: the middle button chats (1) and the right one opens
            // DialogComplaintActivity (4); its label 投诉退款 is what makes case 4 send kindid 1.
            case 15:
                btn.setVisibility(View.INVISIBLE);
                Utility.SetDrawableBgColor(ThisActivity, btn1,
                        R.color.service_botton_blue,
                        R.color.service_botton_blue);
                Utility.SetDrawableBgColor(ThisActivity, btn2,
                        R.color.service_title_pink,
                        R.color.service_title_pink);
                btn1.setText("立即对话");
                btn2.setText("投诉退款");
                btn1.setOnClickListener(new BtnChick(1, orderid, user_id, QRId));
                btn2.setOnClickListener(new BtnChick(4, orderid, user_id, QRId));
                break;
            // Status 20: the middle button opens GUIDECActivity (7) and the right one opens
            // DialogComplaintActivity (4), where the label 补充说明 maps to kindid 2.
            case 20:
                btn.setVisibility(View.INVISIBLE);
                Utility.SetDrawableBgColor(ThisActivity, btn1,
                        R.color.service_title_pink,
                        R.color.service_title_pink);
                Utility.SetDrawableBgColor(ThisActivity, btn2,
                        R.color.service_order_btn_yellow,
                        R.color.service_order_btn_yellow);
                btn1.setText("联系客服");
                btn2.setText("补充说明");

                btn1.setOnClickListener(new BtnChick(7, orderid, user_id, QRId));
                btn2.setOnClickListener(new BtnChick(4, orderid, user_id, QRId));
                break;
            case 30:
                // isRefund chooses whether the middle button files a complaint (4) or opens an
                // evaluation (6); the right button deletes the order (5) in both branches.
                if (isRefund) {
                    btn.setVisibility(View.INVISIBLE);
                    Utility.SetDrawableBgColor(ThisActivity, btn1,
                            R.color.service_title_pink,
                            R.color.service_title_pink);
                    Utility.SetDrawableBgColor(ThisActivity, btn2,
                            R.color.service_order_btn_yellow,
                            R.color.service_order_btn_yellow);
                    btn1.setText("投诉服务方");
                    btn2.setText("删除订单");

                    btn1.setOnClickListener(new BtnChick(4, orderid, user_id,
                            QRId));
                    btn2.setOnClickListener(new BtnChick(5, orderid, user_id,
                            QRId));
                } else {
                    btn.setVisibility(View.INVISIBLE);
                    Utility.SetDrawableBgColor(ThisActivity, btn1,
                            R.color.service_botton_blue,
                            R.color.service_botton_blue);
                    Utility.SetDrawableBgColor(ThisActivity, btn2,
                            R.color.service_order_btn_yellow,
                            R.color.service_order_btn_yellow);
                    btn1.setText("评价服务");
                    btn2.setText("删除订单");

                    btn1.setOnClickListener(new BtnChick(6, orderid, user_id,
                            QRId));
                    btn2.setOnClickListener(new BtnChick(5, orderid, user_id,
                            QRId));
                }
                break;
            default:
                // An unknown status gets no buttons, so a recycled row keeps none of another order's.
                btn.setVisibility(View.INVISIBLE);
                btn1.setVisibility(View.INVISIBLE);
                btn2.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Service-side counterpart of UserType, taking the same arguments. The left button is hidden
     * in every case, and the middle button is hidden for 5, 15 and non-refund 30. Type codes 8, 9
     * and 10 are only attached here.
     */
    private void ServiceType(int num, boolean isRefund, final Button btn,
                             final Button btn1, final Button btn2, String orderid, String user_id, String QRId) {
        switch (num) {
            // Statuses 5 and 15 leave only the right button, a chat (1); the two cases differ only
            // in its colour.
            case 5:
                btn.setVisibility(View.INVISIBLE);
                btn1.setVisibility(View.INVISIBLE);
                Utility.SetDrawableBgColor(ThisActivity, btn2,
                        R.color.service_botton_blue,
                        R.color.service_botton_blue);
                btn2.setText("立即对话");
                btn2.setOnClickListener(new BtnChick(1, orderid, user_id, QRId));
                break;
            // Status 10: a chat (1) and a scan (8) that opens QRActivity for a result.
            case 10:
                btn.setVisibility(View.INVISIBLE);
                btn1.setVisibility(View.VISIBLE);
                Utility.SetDrawableBgColor(ThisActivity, btn1,
                        R.color.service_botton_blue,
                        R.color.service_botton_blue);
                Utility.SetDrawableBgColor(ThisActivity, btn2,
                        R.color.service_title_pink,
                        R.color.service_title_pink);
                btn1.setText("立即对话");
                btn2.setText("扫描激活服务");
                btn1.setOnClickListener(new BtnChick(1, orderid, user_id, QRId));
                btn2.setOnClickListener(new BtnChick(8, orderid, user_id, QRId));
                break;
            case 15:
                btn.setVisibility(View.INVISIBLE);
                btn1.setVisibility(View.INVISIBLE);
                Utility.SetDrawableBgColor(ThisActivity, btn2,
                        R.color.service_title_pink,
                        R.color.service_title_pink);
                btn2.setText("立即对话");
                btn2.setOnClickListener(new BtnChick(1, orderid, user_id, QRId));
                break;
            // Status 20: customer service (7), plus agreeing to a refund (9), which opens
            // DialogOrderListActivity with the order id.
            case 20:
                btn.setVisibility(View.INVISIBLE);
                btn1.setVisibility(View.VISIBLE);
                Utility.SetDrawableBgColor(ThisActivity, btn1,
                        R.color.service_title_pink,
                        R.color.service_title_pink);
                Utility.SetDrawableBgColor(ThisActivity, btn2,
                        R.color.service_order_btn_yellow,
                        R.color.service_order_btn_yellow);
                btn1.setText("联系客服");
                btn2.setText("同意退款");

                btn1.setOnClickListener(new BtnChick(7, orderid, user_id, QRId));
                btn2.setOnClickListener(new BtnChick(9, orderid, user_id, QRId));
                break;
            case 30:
                // With isRefund, the middle button files a malicious-user complaint (10) and the
                // right one chats. Otherwise only the right button shows, and it also starts a
                // chat (1).
                if (isRefund) {
                    btn.setVisibility(View.INVISIBLE);
                    btn1.setText("投诉恶意用户");
                    Utility.SetDrawableBgColor(ThisActivity, btn1,
                            R.color.service_title_pink,
                            R.color.service_title_pink);
                    Utility.SetDrawableBgColor(ThisActivity, btn2,
                            R.color.service_botton_blue,
                            R.color.service_botton_blue);
                    btn2.setText("立即对话");
                    btn2.setOnClickListener(new BtnChick(1, orderid, user_id,
                            QRId));
                    btn1.setOnClickListener(new BtnChick(10, orderid, user_id,
                            QRId));
                } else {
                    btn.setVisibility(View.INVISIBLE);
                    btn1.setVisibility(View.INVISIBLE);
                    Utility.SetDrawableBgColor(ThisActivity, btn2,
                            R.color.service_title_pink,
                            R.color.service_title_pink);
                    btn2.setText("答谢对话");
                    btn2.setOnClickListener(new BtnChick(1, orderid, user_id,
                            QRId));
                }
                break;
            default:
                // An unknown status gets no buttons, so a recycled row keeps none of another order's.
                btn.setVisibility(View.INVISIBLE);
                btn1.setVisibility(View.INVISIBLE);
                btn2.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Click handler created on each bind. It holds the type code plus the row's order id,
     * counterpart user id and QR value as they were at bind time, and onClick switches on the
     * code.
     */
    private class BtnChick implements View.OnClickListener {
        int type;
        private String order_id;
        private String user_id;
        private String QR_id;

        private BtnChick(int num, String order_id, String user_id, String QRId) {
            this.type = num;
            this.order_id = order_id;
            this.user_id = user_id;
            QR_id = QRId;
        }

        @Override
        public void onClick(View v) {
            switch (this.type) {
                case 0:// 完成付款
                    Intent intentcompletepay = new Intent(
                            ThisActivity, DialogCompletepayActivity.class);
                    intentcompletepay.putExtra("order_id", order_id);
                    ThisActivity.startActivity(intentcompletepay);
                    break;
                case 1:// 立即对话
                    // A chat needs a logged-in session, read from
                    // MyApplication.applicationContext.islogin. Without one, LoginActivity opens
                    // instead and this code does not start the chat afterwards.
                    if (MyApplication.applicationContext.islogin) {
                        Intent intent2 = new Intent(ThisActivity,
                                ChatPage.class);
                        intent2.putExtra("user_id", user_id);
                        ThisActivity.startActivity(intent2);

                    } else {
                        Intent loginintent = new Intent();
                        loginintent.setClass(ThisActivity, LoginActivity.class);
                        ThisActivity.startActivity(loginintent);
                    }
                    break;
                case 2:// 二维码
                    ThisActivity
                            .startActivity(new Intent(ThisActivity,
                                    DialogQRCodeActivity.class).putExtra(
                                    "QRcode", QR_id));
                    break;
                case 3:// 退款
                    ThisActivity.startActivity(new Intent(ThisActivity,
                            DialogRefundActivity.class).putExtra("order_id",
                            order_id));
                    break;
                case 4:// 页面跳转
                    Intent intent = new Intent(ThisActivity,
                            DialogComplaintActivity.class);
                    intent.putExtra("order_id", order_id);
                    // kindid comes from the pressed button's current label: 投诉退款 gives 1, 补充说明
                    // gives 2 and 投诉服务商 gives 3. Any other label sends the intent with no kindid,
                    // so changing a label in UserType changes what is sent.
                    if ("投诉退款".equals(((Button) v).getText().toString())) {
                        intent.putExtra("kindid", 1);
                    } else if ("补充说明".equals(((Button) v).getText().toString())) {
                        intent.putExtra("kindid", 2);
                    } else if ("投诉服务商".equals(((Button) v).getText().toString())) {
                        intent.putExtra("kindid", 3);
                    }
                    ThisActivity.startActivity(intent);
                    break;
                case 5:// 删除订单
                    OrderDel(order_id);
                    break;
                case 6:// 评价服务
                    Intent intentDialogEvaluation = new Intent(
                            ThisActivity, DialogEvaluationActivity.class);
                    intentDialogEvaluation.putExtra("order_id", order_id);
                    ThisActivity.startActivity(intentDialogEvaluation);
                    break;
                case 7:// 联系客服
                    ThisActivity.startActivity(new Intent(ThisActivity,
                            GUIDECActivity.class));
                    break;
                case 8:// 扫描
                    Intent openCameraIntent = new Intent(ThisActivity,
                            QRActivity.class);
                    // Started with request code 0 on the host activity, so the scan result goes to
                    // that activity's onActivityResult, not to this adapter.
                    ThisActivity.startActivityForResult(openCameraIntent, 0);
                    break;
                case 9:// 同意
                    Intent intettongyituik = new Intent(ThisActivity,
                            DialogOrderListActivity.class);
                    intettongyituik.putExtra("order_id", order_id);
                    ThisActivity.startActivity(intettongyituik);
                    break;
                case 10:// 投诉恶意用户
                    // The pressed button is kept before the request is sent, so UIRefresh can hide
                    // it once request 221 succeeds.
                    BtnMaliciousUserComplaints = (Button) v;
                    MaliciousUserComplaints(order_id);
                    break;
            }
        }
    }

    /**
     * Posts a delete for one order as request 219 and first records the order's id, so UIRefresh
     * knows which rows to drop.
     */
    private void OrderDel(String order_id) {
        DelOrderId = order_id;
        MyTask mTask = new MyTask();
        // The body begins with "&" and goes to MyTask.SetPostData unchanged.
        String strpost = "&order_id=" + order_id;
        mTask.SetPostData(strpost);

        mTask.request.setId(219);
        // The query string from AppUtility.NTEPARAMETER is appended to the endpoint. The same URL
        // is stored on the request, where UIRefresh reads it back for NETWORKJudge, and is also
        // passed to execute.
        String Url = "https://shop.example/?m=app&c=service&a=sp_order_del"
                + AppUtility.NTEPARAMETER(ThisActivity);
        mTask.request.setUrl(Url);
        mTask.execute(Url, LoadDataHandler, ThisActivity);
    }

    /**
     * 恶意用户投诉
     */
    private void MaliciousUserComplaints(String order_id) {
        // Same request shape as OrderDel, with id 221 and the complaint endpoint. Unlike OrderDel
        // it stores no order id and relies on BtnMaliciousUserComplaints, set by the click.
        MyTask mTask = new MyTask();
        String strpost = "&order_id=" + order_id;
        mTask.SetPostData(strpost);
        mTask.request.setId(221);
        String Url = "https://shop.example/?m=app&c=service&a=sp_complaint"
                + AppUtility.NTEPARAMETER(ThisActivity);
        mTask.request.setUrl(Url);
        mTask.execute(Url, LoadDataHandler, ThisActivity);
    }

    /**
     * Receives each finished request started by OrderDel or MaliciousUserComplaints and branches
     * on the request id to decide what to update.
     */
    @Override
    public void UIRefresh(HttpRequestInfo request) {
        // AppUtility.DialogClose runs for every id except 256, so both ids sent here, 219 and 221,
        // take it.
        if (request.getId() != 256) {
            AppUtility.DialogClose();
        }
        if (request.isOpStatus()) {
            try {
                // Parsing fills the static SETJSON.basebean read below. An exception is only
                // printed, so execution continues and depends on the null checks that follow.
                SETJSON.JSONResolveNew(ThisActivity, request);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (request.getId() == 219) {// 删除
                // A null bean ends the method here, which also skips the 221 block, a check that
                // could not match request 219 anyway.
                if (SETJSON.basebean == null)
                    return;
                ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
                // On success the deleted order leaves the list and the rows are redrawn.
                if (SETJSON.basebean.getStatus()) {
                    // Rows are matched by getOrder_id().equals(DelOrderId) and removed from data,
                    // the same list the constructor received.
                    for (int i = 0; i < data.size(); i++)
                        if (data.get(i).getOrder_id().equals(DelOrderId))
                            data.remove(i);
                    this.notifyDataSetChanged();
                }
            }

            if (request.getId() == 221
                    && SETJSON.basebean != null) {// 恶意用户投诉
                ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
                // GONE takes the pressed button out of the layout; the toast above shows the
                // server message whether or not the status is true.
                if (SETJSON.basebean.getStatus())
                    BtnMaliciousUserComplaints.setVisibility(View.GONE);
            }

        } else {
            // A request whose op status is false is passed, with its own URL and id and
            // LoadDataHandler, to AppUtility.NETWORKJudge.
            AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(),
                    LoadDataHandler, ThisActivity, false, true, null);
        }
    }
}
