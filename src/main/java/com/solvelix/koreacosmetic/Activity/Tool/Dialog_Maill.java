/*
 * Collects a recipient's name, phone, postcode and address for posting a prize, and shows them in
 * a window sized from the screen width rather than by the layout. Submit sends the four fields as
 * a form body to the commodity-exchange endpoint under request id 188, with a loading dialog shown
 * meanwhile. The handler built with this activity routes the outcome back into UIRefresh, which
 * closes the dialog, shows the server message and, on success, sets the static isResfrash flag and
 * finishes. The close icon quits at once only while all four fields are blank; otherwise it asks
 * for confirmation first.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.zrmnsq.R;

import java.net.URLEncoder;

public class Dialog_Maill extends BaseActivity implements HandlerCallback
{
    EditText name;
    EditText phone;
    EditText zip;
    EditText address;
    Button submit;
    ImageView close;
    int screenWidth;

    private HandlerCustom LoadDataHandler;
    private Dialog mydialog;

    /**
     * Public and static, so it keeps its value after this activity finishes and can be read from
     * other classes; only a successful id 188 response sets it to true here.
     */
    public static boolean isResfrash;
    private String PirzeID;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_maill);
        LoadDataHandler = new HandlerCustom(this);

        LinearLayout dialog_linear = (LinearLayout) findViewById(R.id.maill_lin1);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams pare = dialog_linear.getLayoutParams();


        // The container is a fixed pixel box. Integer division happens before the multiply, so a
        // 1080 px wide screen gives width 1080 / 7 = 154, times 6 = 924, and height 1080.
        pare.height = screenWidth;
        pare.width = screenWidth / 7 * 6;
        name = (EditText) findViewById(R.id.maill_name);
        phone = (EditText) findViewById(R.id.maill_phone);
        zip = (EditText) findViewById(R.id.maill_zip);
        address = (EditText) findViewById(R.id.maill_add);
        submit = (Button) findViewById(R.id.maill_submit);
        close = (ImageView) findViewById(R.id.maill_close);
        Intent it = getIntent();
        // Read from the "PrizeID" extra and later put into the post body without URL encoding. It
        // stays null if the extra is absent.
        PirzeID = it.getStringExtra("PrizeID");


        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String strname = name.getText().toString().trim();
                String strphone = phone.getText().toString().trim();
                String strzip = zip.getText().toString().trim();
                String straddress = address.getText().toString().trim();

                // All four fields are required after trimming, so a field holding only spaces
                // counts as empty.
                if (!"".equals(strname) && !"".equals(strphone) && !"".equals(strzip) && !"".equals(straddress))
                {
                    // The body begins with "&". Each user-entered value goes through the
                    // one-argument URLEncoder.encode, which uses the platform default charset.
                    String strPost = "&dosubmit=1&commodity_id=" + PirzeID + "&name=" + URLEncoder.encode(strname) + "&mobilephone=" + URLEncoder.encode(strphone) + "&postcode=" + URLEncoder.encode(strzip) + "&address=" + URLEncoder.encode(straddress);
                    PostMailPrize(strPost);
                }
                else
                {
                    ToastUtil.showToast(ThisActivity, "邮寄礼品，需要您的详细信息，姓名、电话、邮编、地址为必填项！");
                }

            }
        });
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String strname = name.getText().toString().trim();
                String strphone = phone.getText().toString().trim();
                String strzip = zip.getText().toString().trim();
                String straddress = address.getText().toString().trim();

                // Any non-blank field leads to the confirmation dialog instead. Its negative
                // button has no listener, so choosing it just dismisses the dialog and keeps the
                // form.
                if ("".equals(strname) && "".equals(strphone) && "".equals(strzip) && "".equals(straddress))
                {
                    finish();
                }
                else
                {
                    new AlertDialog.Builder(Dialog_Maill.this)
                            .setTitle("确认")
                            .setMessage("已经填写了部分地址信息 确认 要退出吗？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    finish();
                                }
                            })
                            .setNegativeButton("否", null).show();
                }

            }
        });


    }

    private void PostMailPrize(String strpost)
    {
        // Created on first use and reused after that; show is skipped if it is already visible, so
        // repeated submits never stack dialogs.
        if (mydialog == null)
            mydialog = AppUtility.createLoadingDialog(ThisActivity);
        if (!mydialog.isShowing())
            mydialog.show();


        MyTask mTask = new MyTask();
        mTask.SetPostData(strpost);
        // UIRefresh uses this id to pick out the response to this request.
        mTask.request.setId(188);

        String Url = "https://api.example/index.php?m=app&c=mall&a=commodity_exchange" + AppUtility.NTEPARAMETER(this);

        mTask.request.setUrl(Url);

        mTask.execute(Url, LoadDataHandler, this);

    }

    @Override
    public void UIRefresh(HttpRequestInfo request)
    {
        // Canceled only while the activity is still alive, so a response that arrives after finish
        // does not touch a dead window.
        if (mydialog != null && mydialog.isShowing() && ThisActivity != null && !ThisActivity.isFinishing())
            mydialog.cancel();

        if (request.getId() != 256)
            AppUtility.DialogClose();
        if (request.isOpStatus())
        {
            try
            {
                // A parse exception is only printed. The id check below still runs against
                // whatever SETJSON.basebean holds.
                SETJSON.JSONResolveNew(this, request);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (request.getId() == 188)
            {
                ToastUtil.showToast(this, SETJSON.basebean.getMsg());
                if (SETJSON.basebean.getStatus() == true)
                {
                    isResfrash = true;
                    finish();
                }
            }

        }
        else
        {

            // Any failed request ends with this toast. No retry or cached fallback is attempted.
            ToastUtil.showToast(this, "网络异常 提交失败！");
        }

    }
}
