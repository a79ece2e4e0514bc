/*
 * Envelope dialog that asks the user to share and then fetches the envelope's prize. The share
 * button shows a share panel built from SETJSON.shareobj. On a successful share, a lottery request
 * for the chosen order is posted with id 278. On success the code and lottery info go back to
 * MyRedbonusActivity through setResult, and the dialog finishes. Close, back, share and the
 * lottery response each set MyRedbonusActivity's static envelope buttons enabled again, since
 * tapping an envelope disabled them.
 */
package com.solvelix.koreacosmetic.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.ShareObj;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.UMShare;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 红包对话框
 */
public class MyRedbonusShapeDialog extends BaseActivity implements HandlerCallback {
    /**
     * Passed to the lottery task, so its response is delivered to UIRefresh.
     */
    private HandlerCustom LoadDataHandler;
    /**
     * Created on the first share tap and reused for later taps.
     */
    private UMShare um;
    /**
     * Envelope order received from MyRedbonusActivity and sent with the lottery request.
     */
    private String order;
    /**
     * Set true when the lottery request is sent and never reset, so later share-success callbacks
     * send no second request.
     */
    private boolean isshow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_redbonus_dialog);
        LoadDataHandler = new HandlerCustom(this);
        Button share = (Button) findViewById(R.id.my_redbonus_share);
        Button clear = (Button) findViewById(R.id.my_redbonus_clear);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utility.isFastClick()) {
                    Share(SETJSON.shareobj);
                }
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing re-enables the envelopes disabled by the tap that opened this dialog.
                MyRedbonusActivity.redbonus1.setEnabled(true);
                MyRedbonusActivity.redbonus2.setEnabled(true);
                MyRedbonusActivity.redbonus3.setEnabled(true);
                finish();
            }
        });
        GetIntentData();
    }

    private void GetIntentData() {
        order = getIntent().getStringExtra("order");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share library's SSO handler for the matching request
        // code, so sign-in started from the share panel can complete. It only applies once the
        // share panel exists.
        if (data != null && um != null && um.mController != null && um.mController.getConfig() != null) {
            UMSsoHandler ssoHandler = um.mController.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null)
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void Share(ShareObj obj) {
        // Does nothing if the envelope screen's buttons were never set up.
        if (MyRedbonusActivity.redbonus1 == null || MyRedbonusActivity.redbonus2 == null || MyRedbonusActivity.redbonus3 == null)
            return;
        MyRedbonusActivity.redbonus1.setEnabled(true);
        MyRedbonusActivity.redbonus2.setEnabled(true);
        MyRedbonusActivity.redbonus3.setEnabled(true);
        // Null when no share info has been stored by the init or lottery responses.
        if (obj == null) {
            ToastUtil.showToast(ThisActivity, "暂无可分享内容！");
        } else {
            if (um == null) {
                um = new UMShare(this, obj, new UMShare.EndShare() {
                    @Override
                    public void ShareSuccess() {
                        GetRedBonusCode();
                    }

                    @Override
                    public void ShareFail() {
                    }
                });
            }
            // Shows the share panel at the bottom of this activity's window each time the button
            // is tapped.
            um.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void GetRedBonusCode() {
        if (!isshow) {
            isshow = true;
            System.out.print("1111");
            MyTask mTask = new MyTask();
            // Form body carrying dosubmit=1 and the order from the launching intent.
            String strpost = "&dosubmit=1&order=" + order;
            mTask.SetPostData(strpost);
            mTask.request.setId(278);
            String Url = "https://app.shop.example/?m=app&c=promotion&a=lottery" + AppUtility.NTEPARAMETER(this);
            mTask.request.setUrl(Url);
            // The task runs with this activity as callback, and its response arrives in UIRefresh
            // with id 278.
            mTask.execute(Url, LoadDataHandler, this);
        }
    }

    @Override
    public void UIRefresh(HttpRequestInfo request) {
        AppUtility.DialogClose();
        if (request.isOpStatus()) {
            try {
                SETJSON.JSONResolveNew(this, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (request.getId()) {
                case 278:
                    if (SETJSON.readbonusresult == null)
                        return;
                    MyRedbonusActivity.redbonus1.setEnabled(true);
                    MyRedbonusActivity.redbonus2.setEnabled(true);
                    MyRedbonusActivity.redbonus3.setEnabled(true);
                    if (SETJSON.readbonusresult.getStatus()) {
                        // Share info from the lottery response replaces the stored one for later
                        // shares.
                        SETJSON.shareobj = SETJSON.readbonusresult.getData().getShare_info();
                        // MyRedbonusActivity reads these two extras in onActivityResult.
                        setResult(RESULT_OK, new Intent().putExtra("Code", SETJSON.readbonusresult.getData().getCode()).putExtra("lottery_info", SETJSON.readbonusresult.getData().getLottery_info()));
                        finish();
                    } else {
                        ToastUtil.showToast(this, SETJSON.readbonusresult.getMsg());
                        finish();
                    }
                    break;
            }
        } else {
            ToastUtil.showToast(this, request.getErrorMsg());
            // On failure the error is shown, and the dialog closes only if the failed request was
            // the lottery one.
            if (request.getId() == 278) {
                finish();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event: re-enables the envelopes, finishes, and consumes the
        // key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            MyRedbonusActivity.redbonus1.setEnabled(true);
            MyRedbonusActivity.redbonus2.setEnabled(true);
            MyRedbonusActivity.redbonus3.setEnabled(true);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
