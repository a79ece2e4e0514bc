/*
 * Daily red-envelope screen with three envelope buttons. Tapping one disables the buttons and the
 * rules link, shakes the tapped button, and when the shake ends opens MyRedbonusShapeDialog with
 * that button's order, using request code 8. The dialog's successful result carries a code and
 * lottery info, which are shown in text and text_type; the copy button puts that code on the
 * clipboard. onCreate also requests the lottery init data (id 279), whose share info is stored in
 * SETJSON.shareobj for the dialog's share button. The buttons and text views are static so the
 * dialog activity can re-enable the buttons on any exit.
 */
package com.solvelix.koreacosmetic.My;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.base.MyView.CustomTextView;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.BaseWebActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

/**
 * 红包活动
 */
@SuppressWarnings("deprecation")
public class MyRedbonusActivity extends BaseActivity implements HandlerCallback {

    /**
     * These static fields are reassigned on every onCreate and read by MyRedbonusShapeDialog.
     */
    public static CustomTextView text;
    public static Button redbonus1;
    public static Button redbonus2;
    public static Button redbonus3;
    public static TextView ruls;
    public static TextView text_type;
    private HandlerCustom LoadDataHandler;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the shared progress dialog held by AppUtility, if there is one, when this
        // screen is destroyed.
        if (AppUtility.mypDialog != null) {
            AppUtility.mypDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_redbonus_activity);
        LoadDataHandler = new HandlerCustom(this);
        Utility.Titleini(ThisActivity, 101011, getResources().getString(R.string.DailyEnvelopes));
        LinearLayout top_bg = (LinearLayout) findViewById(R.id.my_redbonus_top_bg);
        Utility.SetDrawableBgColor(ThisActivity, top_bg, R.color.white, R.color.white);
        redbonus1 = (Button) findViewById(R.id.my_redbonus_redbonus_1);
        redbonus2 = (Button) findViewById(R.id.my_redbonus_redbonus_2);
        redbonus3 = (Button) findViewById(R.id.my_redbonus_redbonus_3);
        text = (CustomTextView) findViewById(R.id.my_redbonus_text);
        text.setMovementMethod(ScrollingMovementMethod.getInstance());
        Button copy = (Button) findViewById(R.id.my_redbonus_copy);
        text_type = (TextView) findViewById(R.id.my_redbonus_type);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = text.getText().toString();
                // Empty text means no envelope has been opened, because each envelope tap clears
                // the text and only a successful dialog result fills it.
                if (!string.equals("")) {
                    copy(string, getBaseContext());
                    ToastUtil.showToast(getBaseContext(), "支付宝口令已复制到粘贴板");
                } else {
                    ToastUtil.showToast(getBaseContext(), "请先拆开一个红包");
                }
            }
        });
        ruls = (TextView) findViewById(R.id.my_redbonus_rule);
        TextView down_text1 = (TextView) findViewById(R.id.my_redbonus_down_text1);
        TextView up_text1 = (TextView) findViewById(R.id.my_redbonus_up_text1);
        ruls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops rapid repeat taps, so one tap opens one rules page.
                if (!Utility.isFastClick()) {
                    startActivity(new Intent(ThisActivity, BaseWebActivity.class).putExtra("url", "https://app.shop.example/index.php?m=content&c=index&a=show&catid=63&id=1002").putExtra("title","红包玩法介绍"));
                }
            }
        });
        // Scales each view's text size from a base size to the screen height (see TextIni).
        TextIni(text, 22);
        TextIni(up_text1, 22);
        TextIni(copy, 22);
        TextIni(ruls, 22);
        TextIni(down_text1, 22);
        TextIni(text_type, 18);
        TextIni(redbonus1, 50);
        TextIni(redbonus2, 50);
        TextIni(redbonus3, 50);
        // Each button carries its own order string, which is forwarded to the dialog when its
        // shake ends.
        redbonus1.setOnClickListener(new AnimationChick("1"));
        redbonus2.setOnClickListener(new AnimationChick("2"));
        redbonus3.setOnClickListener(new AnimationChick("3"));
        IniRedBonusData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tapping an envelope disables the rules link. Starting the dialog pauses this screen, and
        // this re-enables the link.
        ruls.setEnabled(true);
    }

    private void IniRedBonusData() {
        // Sets MyTask's static iswithSession flag before sending the init request.
        MyTask.iswithSession = true;
        // Id 279 routes the response to the matching case in UIRefresh.
        AppUtility.RequestNetWorkData("https://app.shop.example/?m=app&c=promotion&a=lottery_init" + AppUtility.NTEPARAMETER(ThisActivity), 279, LoadDataHandler, this, false, false);
    }

    private void TextIni(TextView text, int defaultSize) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Scales the base size by screen height against 1776 px, truncated to an int. Example:
        // base 22 on a 1920 px tall screen gives 22 × 1920 / 1776 ≈ 23.78, so size 23.
        int testsize = (int) (defaultSize * (dm.heightPixels / 1776f));
        text.setTextSize(testsize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The dialog sets it, with both extras, only after a successful
        // lottery response. The request code is not checked.
        if (resultCode == RESULT_OK) {
            text.setText(data.getStringExtra("Code"));
            text_type.setText(data.getStringExtra("lottery_info"));
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static void copy(String content, Context context) {
        // Uses the older android.content.ClipboardManager.setText, which is why deprecation
        // warnings are suppressed. Surrounding whitespace is trimmed first.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    private void AnimationIni(View v, String order) {
        // Moves from 0 to 30 px right and 0 to 5 px down in 100 ms, repeated 5 times in reverse
        // mode. That is 6 passes, about 600 ms, and it ends back at the start position.
        TranslateAnimation animation = new TranslateAnimation(0, 30, 0, 5);
        animation.setDuration(100);
        animation.setRepeatCount(5);
        animation.setRepeatMode(Animation.REVERSE);
        // The listener opens the dialog only when the shake finishes.
        animation.setAnimationListener(new RemoveAnimationListener(v, order));
        v.setAnimation(animation);
        v.startAnimation(animation);
    }

    @Override
    public void UIRefresh(HttpRequestInfo request) {
        // Closes the progress dialog on every response, success or failure.
        AppUtility.DialogClose();
        if (request.isOpStatus()) {
            try {
                SETJSON.JSONResolveNew(this, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (request.getId()) {
                case 279://获取红包活动数据
                    if (SETJSON.iniredBonus == null)
                        return;
                    if (SETJSON.iniredBonus.getStatus()) {
                        // Stored globally so the dialog's share button can use it later.
                        SETJSON.shareobj = SETJSON.iniredBonus.getData().getShare_info();
                    } else {
                        ToastUtil.showToast(this, SETJSON.iniredBonus.getMsg());
                    }
                    break;
            }
        } else {
            ToastUtil.showToast(this, request.getErrorMsg());
            // On failure, shows the error and passes the same init URL and id 279 to NETWORKJudge.
            AppUtility.NETWORKJudge(request, "https://app.shop.example/?m=app&c=promotion&a=lottery_init" + AppUtility.NTEPARAMETER(ThisActivity), 279, LoadDataHandler, this, false, true, null);
        }
    }

    /**
     * Links the end of an envelope's shake to opening the dialog for that envelope's order.
     */
    private class RemoveAnimationListener implements Animation.AnimationListener {
        private View view;
        private String order;

        public RemoveAnimationListener(View v, String order) {
            this.view = v;
            this.order = order;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Request code 8. The result is handled in onActivityResult, which fills the code and
            // lottery text.
            Intent intent = new Intent(ThisActivity, MyRedbonusShapeDialog.class);
            intent.putExtra("order", order);
            startActivityForResult(intent, 8);
            // Uses a custom enter animation and no exit animation for this screen.
            ThisActivity.overridePendingTransition(R.anim.redbonus_shape_start, 0);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private class AnimationChick implements View.OnClickListener {
        private String order;

        private AnimationChick(String Order) {
            this.order = Order;
        }

        @Override
        public void onClick(View v) {
            // Disables the rules link and all three envelopes before the shake, so only one
            // envelope can be opened at a time. Clears the previous code so the copy button
            // prompts again until a new result arrives.
            if (!Utility.isFastClick()) {
                ruls.setEnabled(false);
                redbonus1.setEnabled(false);
                redbonus2.setEnabled(false);
                redbonus3.setEnabled(false);
                AnimationIni(v, order);
                text.setText("");
            }
        }
    }

}
