/*
 * Converts an amount between won (labelled KET, sent as KER) and yuan by asking a server for each
 * conversion, all under request id 9. onCreate sends 1000 won to CNY before any view is bound. ini
 * binds views and sets listeners only from UIRefresh, so the screen cannot be used until a
 * response or a cached copy arrives. The KETORCNY toggle flips IsKET, which decides both the query
 * direction on submit and which of the KET and CNY fields a response fills. When a request fails,
 * a response cached under the URL's hash is parsed as if it had arrived live.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.net.URLEncoder;

public class ExchangeActivity extends BaseActivity implements View.OnClickListener, HandlerCallback
{
    /**
     * Holds the URL of the latest request. The failure path uses it both as the cache key and to
     * retry.
     */
    String NETWORK;
    TextView title_text, title_bown, exchange_bown_1;
    Button btn_KET, btn_CNY, Submit;
    ImageView KETORCNY;
    EditText exchange;
    /**
     * True means the typed amount is won converted to CNY; false means the reverse.
     */
    boolean IsKET = true;
    String KET, CNY, support;
    private HandlerCustom LoadDataHandler;
    float ExchangeRate;
    /**
     * Counts toggle taps, and its parity picks the direction: the first tap (i = 0) switches to
     * CNY input and makes i 1, and the second (i = 1) switches back and makes i 2.
     */
    int i = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        Utility.Titleini(ThisActivity, 101011, "货币兑换");
        // The starting query amount. It also feeds the first title, which reads 1000 won equals
        // the returned figure.
        KET = "1000";
        LoadDataHandler = new HandlerCustom(this);
        NETWORK = "https://api.example/?m=app&c=tool&a=change&money=" + KET + "&from=KER&to=CNY" + AppUtility.NTEPARAMETER(ThisActivity);
        AppUtility.RequestNetWorkData(NETWORK, 9, LoadDataHandler, ThisActivity, false, false);
    }

    /**
     * Called again on every response that updates the title. It re-finds the views and re-sets the
     * same listeners, which is harmless, and it must run before title_text is used, because
     * title_text is null until then.
     */
    public void ini()
    {
        title_text = (TextView) findViewById(R.id.exchange_title_text);
        title_bown = (TextView) findViewById(R.id.exchange_bown_text_1);
        exchange_bown_1 = (TextView) findViewById(R.id.exchange_bown_text_2);
        btn_KET = (Button) findViewById(R.id.btn_KET);
        btn_CNY = (Button) findViewById(R.id.btn_CNY);
        Submit = (Button) findViewById(R.id.exchange_submit);
        KETORCNY = (ImageView) findViewById(R.id.KETORCNY);
        exchange = (EditText) findViewById(R.id.exchange_money);

        exchange_bown_1.setText(support);
        btn_KET.setOnClickListener(this);
        btn_CNY.setOnClickListener(this);
        KETORCNY.setOnClickListener(this);
        Submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.KETORCNY:
                // Only the button labels swap; the button ids keep their meaning, so btn_KET shows
                // the CNY label while IsKET is false.
                if (i % 2 == 1)
                {
                    IsKET = true;
                    btn_KET.setText("KET 韩元");
                    btn_CNY.setText("CNY 人民币");
                    i++;
                }
                else
                {
                    IsKET = false;
                    btn_CNY.setText("KET 韩元");
                    btn_KET.setText("CNY 人民币");
                    i++;
                }
                break;
            case R.id.exchange_submit:
                if (IsKET)
                {
                    KET = exchange.getText().toString().trim();
                    // An empty entry sends nothing and gives no message. Other text, even
                    // non-numeric, is URL-encoded and sent.
                    if (!KET.equals(""))
                    {
                        NETWORK = "https://api.example/?m=app&c=tool&a=change&money=" + URLEncoder.encode(KET) + "&from=KER&to=CNY" + AppUtility.NTEPARAMETER(ThisActivity);
                        AppUtility.RequestNetWorkData(NETWORK, 9, LoadDataHandler, ThisActivity, true, false);
                    }
                }
                else
                {
                    CNY = exchange.getText().toString().trim();
                    if (!CNY.equals(""))
                    {
                        NETWORK = "https://api.example/?m=app&c=tool&a=change&money=" + URLEncoder.encode(CNY) + "&from=CNY&to=KER" + AppUtility.NTEPARAMETER(ThisActivity);
                        AppUtility.RequestNetWorkData(NETWORK, 9, LoadDataHandler, ThisActivity, true, false);
                    }
                }
                break;
        }
    }

    @Override
    public void UIRefresh(HttpRequestInfo request)
    {
        if (request.getId() != 256)
            AppUtility.DialogClose();
        if (request.isOpStatus())

        {
            try
            {
                SETJSON.JSONResolve(ThisActivity, request);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (request.getId() == 9)
            {

                // The returned figure (SETJSON.huilv) fills the opposite currency from the one
                // typed. IsKET is read when the response arrives, not when the request was sent.
                if (IsKET)
                {
                    CNY = SETJSON.huilv;
                    support = SETJSON.support;
                    ini();
                    title_text.setText(Html.fromHtml("<font color=\"#fc73a8\">" + KET + "</font>" + getResources().getString(R.string.won) + "=" + "<font color=\"#fc73a8\">" + CNY + "</font>" + getResources().getString(R.string.RMB)));

                }
                else
                {
                    KET = SETJSON.huilv;
                    support = SETJSON.support;
                    ini();
                    title_text.setText(Html.fromHtml("<font color=\"#fc73a8\">" + CNY + "</font>" + getResources().getString(R.string.RMB) + "=" + "<font color=\"#fc73a8\">" + KET + "</font>" + getResources().getString(R.string.won)));

                }


            }

        }
        else
        {
            // fall back to the cached response for this URL
            if (!AppUtility.GetJson(this, NETWORK.hashCode() + "").equals(""))
            {
                // The cached text is loaded into the failed request, which is then relabelled as a
                // successful id 9 response for NETWORK, so JSONResolve handles it the same way as
                // a live reply.
                request.setoData(AppUtility.GetJson(ThisActivity, NETWORK.hashCode() + ""));
                request.setId(9);
                request.setOpStatus(true);
                request.setUrl(NETWORK);
                try
                {
                    SETJSON.JSONResolve(ThisActivity, request);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    // Trimmed before parsing. Non-numeric text such as "n/a", or a null that
                    // throws, leaves the rate at 0.
                    ExchangeRate = Float.parseFloat(SETJSON.huilv.trim());
                }
                catch (Exception e)
                {
                    ExchangeRate = 0;
                }
                support = SETJSON.support;
                if (IsKET)
                {
                    CNY = SETJSON.huilv;
                    ini();
                    title_text.setText(Html.fromHtml("<font color=\"#fc73a8\">" + KET + "</font>" + getResources().getString(R.string.won) + "=" + "<font color=\"#fc73a8\">" + CNY + "</font>" + getResources().getString(R.string.RMB)));
                }
                else
                {
                    KET = SETJSON.huilv;
                    ini();
                    title_text.setText(Html.fromHtml("<font color=\"#fc73a8\">" + CNY + "</font>" + getResources().getString(R.string.RMB) + "=" + "<font color=\"#fc73a8\">" + KET + "</font>" + getResources().getString(R.string.won)));
                }

            }
            else
            {
                // With nothing cached for this URL, the failed request goes to NETWORKJudge with
                // the same URL, id 9 and this handler.
                AppUtility.NETWORKJudge(request, NETWORK, 9,
                        LoadDataHandler, ThisActivity, false, true, ThisActivity);
            }
        }

    }
}
