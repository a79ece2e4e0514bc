/*
 * Shows a price calculator list and lets the user send the chosen items together with a phone or
 * WeChat contact. onCreate resets the static selection state, requests the listing as id 155 and
 * draws the zero total. UIRefresh receives that listing and installs a PriceCalculatorAdapter on
 * the ListView. The submit button opens a dialog whose input, together with the ids in
 * listSelectid, is posted as request 156. A successful response resets the selection and reloads
 * the listing.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.ArrayList;
import java.util.List;

public class PriceCalculatorActivity extends BaseActivity implements HandlerCallback {

    private HandlerCustom LoadDataHandler;
    private Dialog mydialog;
    ListView pricecalList;
    PriceCalculatorAdapter Adapter;
    /**
     * Static so that the static SetTotalPrice can reach them. They must be assigned in onCreate
     * before SetTotalPrice is called.
     */
    private static TextView price_Totalnum, price_Totalnumber;
    private Button price_button;
    public static int AllChioceCount = 0;//总共选择微项目数;
    public static int TotalPriceMax = 0, TotalPriceMin = 0;//最高消费、最低消费
    /**
     * Ids are joined with commas into the p_id parameter on submit.
     */
    public static List<String> listSelectid;//选择的索引ID


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.LoadDataHandler = new HandlerCustom(this);
        setContentView(R.layout.activity_pricecalculator);
        Utility.Titleini(ThisActivity, 101011, "韩国价格计算器");
        price_Totalnum = (TextView) findViewById(R.id.price_Totalnum);
        price_Totalnumber = (TextView) findViewById(R.id.price_Totalnumber);
        price_button = (Button) findViewById(R.id.price_button);
        price_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText etphone = new EditText(PriceCalculatorActivity.this);
                etphone.setHint("手机或微信号");
                new AlertDialog.Builder(PriceCalculatorActivity.this)
                        .setTitle("提示：韩国每家整形医院的报价不同请填写手机号免费获取VIP报价服务")
                        .setView(etphone)
                        .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Input that is blank after trimming only shows a toast, and
                                // nothing is sent.
                                if (etphone.getText().toString().trim().equals("")) {
                                    ToastUtil.showToast(PriceCalculatorActivity.this, "请填写手机号或微信号！");
                                } else {
                                    String strPost = "";
                                    // Joins the ids and strips the trailing comma, e.g. ["3","7"]
                                    // gives "3,7," and then "3,7". An empty list skips this,
                                    // leaving p_id empty.
                                    if (listSelectid.size() != 0) {
                                        for (String item : listSelectid) {
                                            strPost += item + ",";
                                        }
                                        strPost = strPost.substring(0, strPost.length() - 1);
                                    }
                                    // Result for the example: "&dosubmit=1&p_id=3,7&phone="
                                    // followed by the trimmed contact text.
                                    strPost = "&dosubmit=1&p_id=" + strPost + "&phone=";
                                    strPost += etphone.getText().toString().trim();
                                    UpdatePriceComputerPhoneNumber(strPost);
                                    dialog.dismiss();
                                }

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        // Selection state is static, so it is cleared here on every launch before the first total
        // is drawn.
        TotalPriceMax = 0;
        TotalPriceMin = 0;
        listSelectid = new ArrayList<String>();
        listSelectid.clear();
        AllChioceCount = 0;
        GetListPrice();
        SetTotalPrice();
    }

    private void UpdatePriceComputerPhoneNumber(String PostString) {
        if (mydialog == null) {
            mydialog = AppUtility.createLoadingDialog(ThisActivity);
        }
        if (!mydialog.isShowing()) {
            mydialog.show();
        }
        MyTask mTask = new MyTask();
        // The id list and contact are sent as post data, not in the URL.
        mTask.SetPostData(PostString);
        // Id 156 tells UIRefresh this is the submit response.
        mTask.request.setId(156);
        String Url = "https://app.example/index.php?m=app&c=beauty&a=save_choose" + AppUtility.NTEPARAMETER(this);
        mTask.request.setUrl(Url);
        mTask.execute(Url, LoadDataHandler, this);
    }

    private void GetListPrice() {
        // Id 155 marks the listing response that UIRefresh turns into the adapter.
        AppUtility.RequestNetWorkData("https://app.example/index.php?m=app&c=beauty&a=listinfo" + AppUtility.NTEPARAMETER(this), 155, LoadDataHandler, this, true, false);
    }

    public static void SetTotalPrice() {
        // A zero minimum prints just "¥0". Otherwise a range is shown, e.g. min 3000 and max 5000
        // give "¥3000~5000". The count line then reads "合计：N项".
        if (TotalPriceMin == 0) {
            price_Totalnum.setText("¥" + TotalPriceMin);
        } else {
            price_Totalnum.setText("¥" + TotalPriceMin + "~" + TotalPriceMax);
        }
        price_Totalnumber.setText("合计：" + AllChioceCount + "项");
    }

    @Override
    public void UIRefresh(HttpRequestInfo request) {
        if (request.getId() != 256)
            AppUtility.DialogClose();
        // The own loading dialog is cancelled only while the activity is not finishing.
        if (mydialog != null && (mydialog.isShowing()) && ThisActivity != null && (!ThisActivity.isFinishing())) {
            mydialog.cancel();
        }
        if (request.isOpStatus()) {
            try {
                SETJSON.JSONResolveNew(this, request);
            } catch (WebDataException e) {
                e.printStackTrace();
                // Unlike the success branches below, a parse error stops here without showing
                // anything.
                return;
            }
            if (request.getId() == 156) {
                ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
                // Whatever the status, the server message is toasted first. On success the
                // selection is reset and the listing reloaded, so the total returns to ¥0.
                if (SETJSON.basebean.getStatus()) {
                    TotalPriceMax = 0;
                    TotalPriceMin = 0;
                    listSelectid = new ArrayList<String>();
                    listSelectid.clear();
                    AllChioceCount = 0;
                    GetListPrice();
                    SetTotalPrice();
                }
            }
            if (request.getId() == 155) {
                pricecalList = (ListView) findViewById(R.id.pricecal_listview);
                // A null listing only closes the shared dialog, and the list stays without an
                // adapter.
                if (SETJSON.thepricecomputer == null) {
                    AppUtility.DialogClose();
                } else {
                    // The submit button's label comes from the server listing.
                    price_button.setText(SETJSON.thepricecomputer.getData().getBtn_name());
                    Adapter = new PriceCalculatorAdapter(this, SETJSON.thepricecomputer);
                    pricecalList.setAdapter(Adapter);
                }
            }
        } else {
            // The listing URL and id 155 are passed here whichever request failed, including a
            // submit (156).
            AppUtility.NETWORKJudge(request, "https://app.example/index.php?m=app&c=beauty&a=listinfo" + AppUtility.NTEPARAMETER(this), 155, LoadDataHandler, this, false, true, null);
        }
    }
}
