/*
 * Binds a MailPrize commodity list to list rows and handles two kinds of tap on each row. getView
 * fills a recycled ViewHolder with the title, the points price, a thumbnail and an exchange
 * button. On an already-exchanged item that button only shows a toast; otherwise it opens
 * Dialog_Maill with the commodity id. Tapping the row itself calls GetSlideShow, which shows a
 * loading dialog and sends request 190; the result returns to UIRefresh through LoadDataHandler,
 * and UIRefresh opens HospitalSlideshow with the parsed pictures. Both taps share one static
 * one-second debounce.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import NewWorkImg.NetWorkImage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.MailPrize;
import com.solvelix.koreacosmetic.Activity.Hospital.HospitalSlideshow;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.zrmnsq.R;

public class MaillAdapter extends BaseAdapter implements HandlerCallback {
    LayoutInflater inflater = null;
    Activity act;
    MailPrize data;
    private NetWorkImage imageloader;
    /**
     * Built with this adapter as its callback, so results of requests started here arrive in
     * UIRefresh.
     */
    HandlerCustom LoadDataHandler;
    /**
     * These are static, so the one-second debounce is shared by every adapter instance and by both
     * the button tap and the row tap. A tap inside the window is dropped even if it targets a
     * different row.
     */
    private static long oneTime = 0, twoTime = 0;
    /**
     * Created on the first row tap and then reused, so repeated taps never stack several loading
     * dialogs.
     */
    private Dialog mydialog;

    public MaillAdapter(Activity act, MailPrize data) {
        this.act = act;
        this.data = data;
        this.imageloader = new NetWorkImage(act);
        this.LoadDataHandler = new HandlerCustom(this);
        this.inflater = (LayoutInflater) act.getSystemService(act.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // Row count comes straight from the commodity list, so data and its nested list must be
        // non-null before the list view asks.
        return data.getData().getCommodity_list().size();
    }

    public Object getItem(int i) {
        // Returns the position itself rather than the commodity, so callers must index into the
        // list themselves.
        return i;
    }

    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Nothing is bound for an empty list, and the passed-in view is returned unchanged.
        if (data.getData().getCommodity_list().size() != 0) {
            ViewHolder holder = null;
            // A fresh row is inflated only when there is no recycled view. Its child views are
            // cached in a ViewHolder tag so later rebinds skip findViewById.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_maill, null);
                holder.mall_pic = (ImageView) view.findViewById(R.id.mall_pic);
                holder.title = (TextView) view.findViewById(R.id.mall_title);
                holder.price = (TextView) view.findViewById(R.id.mall_price);
                holder.btn = (Button) view.findViewById(R.id.mall_btn);
                holder.XX_1 = (ImageView) view.findViewById(R.id.maill_XX_1);
                holder.XX_2 = (ImageView) view.findViewById(R.id.maill_XX_2);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Both XX images are hidden on API levels below 11. At 11 or above the visibility is
            // left untouched, so a recycled row keeps whatever state it had.
            IsGingerbread(holder.XX_1);
            IsGingerbread(holder.XX_2);
            // A "包邮" pre-title puts the tag "[包邮]" in front of the title and colours it red. The
            // span 0–4 covers exactly those four characters ('[', '包', '邮', ']').
            if ("包邮".equals(data.getData().getCommodity_list().get(position).getPre_title())) {
                String text = "[包邮]" + data.getData().getCommodity_list().get(position).getTitle();
                SpannableString msp = new SpannableString(text);
                msp.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.red_2)), 0, 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(msp);
            } else {
                holder.title.setText(data.getData().getCommodity_list().get(position).getTitle());
            }
            holder.btn.setText(data.getData().getCommodity_list().get(position).getBtn_text());
            // The span 0–5 greys exactly the five-character label "消耗积分:", leaving the price
            // number in the default colour.
            String strPrice = "消耗积分:" + data.getData().getCommodity_list().get(position).getPrice();
            SpannableString mspPrice = new SpannableString(strPrice);
            mspPrice.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.price.setText(mspPrice);
            imageloader.DisplayImage(data.getData().getCommodity_list().get(position).getThumb(), holder.mall_pic);
            // Background and listener are set in both branches because a recycled row may carry
            // the other state from a previous item.
            if (data.getData().getCommodity_list().get(position).getIs_exchange()) {
                holder.btn.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.text_gray_5));
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast(act, "一种商品只能兑换一次！");
                    }
                });
            } else {
                holder.btn.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.chick_btn_bg_pink));
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Debounce: a tap counts only if more than 1000 ms have passed since the
                        // last accepted tap. For example, with an accepted tap at t=5000 a tap at
                        // t=5800 is ignored and one at t=6001 goes through.
                        twoTime = System.currentTimeMillis();
                        if (twoTime - oneTime > 1000) {
                            oneTime = System.currentTimeMillis();
                            Intent intent = new Intent();
                            intent.putExtra("PrizeID", data.getData().getCommodity_list().get(position).getCommodity_id());
                            intent.setClass(act, Dialog_Maill.class);
                            act.startActivity(intent);
                            // Stores the accepted tap's time as the start of the next window.
                            oneTime = twoTime;
                        }
                    }
                });
            }
            // Whole-row tap loads the commodity's slideshow pictures instead of exchanging.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetSlideShow(data.getData().getCommodity_list().get(position).getCommodity_id());
                }
            });
        }
        return view;
    }

    private void GetSlideShow(String commodity_id) {
        twoTime = System.currentTimeMillis();
        if (twoTime - oneTime > 1000) {
            oneTime = System.currentTimeMillis();
            // Sets MyTask's static iswithSession flag before the request is built.
            MyTask.iswithSession = true;
            if (mydialog == null)
                mydialog = AppUtility.createLoadingDialog(act);
            if (!mydialog.isShowing())
                mydialog.show();
            MyTask mTask = new MyTask();
            // Id 190 is what UIRefresh checks to recognise this slideshow result.
            mTask.request.setId(190);
            String url = "https://app.example/index.php?m=app&c=mall&a=slide_list&commodity_id=" + commodity_id + AppUtility.NTEPARAMETER(act);
            mTask.execute(url, LoadDataHandler, act);
            oneTime = twoTime;
        }
    }


    static class ViewHolder {
        ImageView mall_pic;
        TextView title;
        TextView price;
        Button btn;
        ImageView XX_1, XX_2;
    }

    /**
     * Hides the given view on Android API levels below 11.
     */
    private void IsGingerbread(View v) {
        if (Build.VERSION.SDK_INT < 11) {
            v.setVisibility(View.GONE);
        }
    }

    public void UIRefresh(HttpRequestInfo request) {
        // Every result except id 256 closes AppUtility's shared dialog as well as this adapter's
        // own loading dialog.
        if (request.getId() != 256)
            AppUtility.DialogClose();
        if (mydialog != null && mydialog.isShowing()) {
            mydialog.cancel();
        }
        if (request.isOpStatus()) {
            try {
                // Parsing stores its result in SETJSON's static fields. A WebDataException is only
                // printed, and the checks below then read whatever SETJSON.slideShow holds.
                SETJSON.JSONResolveNew(act, request);
            } catch (WebDataException e) {
                e.printStackTrace();
            }
            // The slideshow screen opens only on a true status, and receives the parsed data under
            // the key "HospitalPic". A false status shows the server's message as a toast.
            if (request.getId() == 190 && SETJSON.slideShow != null) {
                if (SETJSON.slideShow.getStatus()) {
                    Intent intent = new Intent();
                    intent.setClass(act, HospitalSlideshow.class);
                    Bundle mBundle = new Bundle();
                    if (SETJSON.slideShow != null) {
                        mBundle.putSerializable("HospitalPic", SETJSON.slideShow.getData());
                        intent.putExtras(mBundle);
                        act.startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast(act, SETJSON.slideShow.getMsg());
                }

            }
        } else {
            // Failed requests go to NETWORKJudge with their own URL and id.
            AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, act, false, true, null);
        }
    }
}
