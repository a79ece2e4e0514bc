/*
 * Handles joining a group tour: a form with name, title (Mr or Ms), phone and start and end
 * boarding dates for the group id passed in the launching intent. onCreate binds the views, reads
 * group_id, then requests the group's defaults under id 186, whose response fills the departure
 * city, both dates and the same-sex-limit checkbox. Picking a start date can move the end date,
 * using the date_span from that 186 response. Submit validates the fields and posts them under id
 * 187. UIRefresh sends both ids through the same parse, closes the loading dialogs, and finishes
 * the activity when the join succeeds.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.network.WebDataException;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class JoinTourActivity extends BaseActivity implements HandlerCallback
{

    LinearLayout jointour_sex, jointour_city;
    TextView jointour_sex_text, jointour_city_text, jointour_starttime, jointour_endtime;
    EditText jointour_name, jointour_phone;
    Button btnsubmit;
    CheckBox jointour_homosexual;
    private String group_id;
    private Dialog mydialog;
    private HandlerCustom LoadDataHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jointour);
        LoadDataHandler = new HandlerCustom(this);
        Utility.Titleini(ThisActivity, 101011, "我要参团");
        ini();
        GetIntentData();
        // Must follow GetIntentData, because the request URL includes group_id.
        GetStartCities();
        // The checkbox only shows the server's same-sex limit and cannot be changed by the user.
        jointour_homosexual.setEnabled(false);
    }

    private void GetIntentData()
    {
        Intent it = getIntent();
        group_id = it.getStringExtra("group_id");
    }

    private void ini()
    {
        jointour_sex = (LinearLayout) findViewById(R.id.jointour_sex);
        jointour_city = (LinearLayout) findViewById(R.id.jointour_city);
        jointour_sex_text = (TextView) findViewById(R.id.jointour_sex_text);
        jointour_city_text = (TextView) findViewById(R.id.jointour_city_text);
        btnsubmit = (Button) findViewById(R.id.jointour_button);
        String[] sex = {"先生", "女士"};
        // Tapping the row opens a single-choice list of these two labels and writes the chosen one
        // into jointour_sex_text.
        jointour_sex.setOnClickListener(new MyLineartoSpinner(ThisActivity, sex, jointour_sex_text));
        jointour_name = (EditText) findViewById(R.id.jointour_name);
        jointour_starttime = (TextView) findViewById(R.id.jointour_starttime);
        jointour_endtime = (TextView) findViewById(R.id.jointour_endtime);
        jointour_homosexual = (CheckBox) findViewById(R.id.jointour_homosexual);
        jointour_phone = (EditText) findViewById(R.id.jointour_phone);
        jointour_starttime.setOnClickListener(new MyTextViewtoTime(jointour_starttime, true));
        jointour_endtime.setOnClickListener(new MyTextViewtoTime(jointour_endtime, false));
        jointour_name.setHintTextColor(getResources().getColor(R.color.gray_5));
        jointour_phone.setHintTextColor(getResources().getColor(R.color.gray_5));
        btnsubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String strName = jointour_name.getText().toString().trim();

                String strSex;

                // Only the label "女士" maps to "1". Any other text, including an untouched
                // placeholder, is sent as "2".
                if (jointour_sex_text.getText().toString().trim().equals("女士"))
                {
                    strSex = "1";
                }
                else
                {
                    strSex = "2";
                }

                String strStartFlyTime = jointour_starttime.getText().toString().trim();
                String strEndFlyTime = jointour_endtime.getText().toString().trim();
                String strPhone = jointour_phone.getText().toString().trim();
                // Name, phone and both dates are required after trimming. The title is never
                // checked, because it always yields a code.
                if ("".equals(strName) || "".equals(strPhone) || "".equals(strStartFlyTime) || "".equals(strEndFlyTime))
                {
                    ToastUtil.showToast(ThisActivity, "姓名，手机号，登机日期为必填项！");
                }
                else
                {

                    // The user-entered values are URL-encoded, but group_id and the title code are
                    // appended as they are.
                    String strpost = "&dosubmit=1&name=" + URLEncoder.encode(strName) + "&mobilephone=" + URLEncoder.encode(strPhone) + "&group_id=" + group_id + "&beginning_date=" + URLEncoder.encode(strStartFlyTime) + "&ending_date=" + URLEncoder.encode(strEndFlyTime) + "&sex=" + strSex;

                    PostJourTourData(strpost);
                    // PostJourTourData has already shown mydialog through MyDialog, so this branch
                    // creates a new dialog only if that one is not showing.
                    if (mydialog == null || !mydialog.isShowing())
                    {
                        mydialog = AppUtility.createLoadingDialog(JoinTourActivity.this);
                        mydialog.show();
                    }

                }

            }
        });

    }

    private void PostJourTourData(String PostString)
    {
        MyDialog();
        MyTask mTask = new MyTask();
        mTask.SetPostData(PostString);
        // UIRefresh uses id 187 to show the join result and to finish on success.
        mTask.request.setId(187);

        String Url = "https://api.example/index.php?m=app&c=group_activity&a=group_join" + AppUtility.NTEPARAMETER(this);

        mTask.request.setUrl(Url);

        mTask.execute(Url, LoadDataHandler, this);
    }

    /**
     * 创建网络请求
     */
    private void GetStartCities()
    {
        String NTEWORKIMG = "https://api.example/?m=app&c=group_activity&a=group_init&group_id=" + group_id + AppUtility.NTEPARAMETER(this);
        // Id 186 marks the response that pre-fills city, dates and the same-sex flag.
        AppUtility.RequestNetWorkData(NTEWORKIMG, 186, LoadDataHandler, this, true, false);
    }

    /**
     * Opens a date picker for one date field. Old is true for the start-date field, and only that
     * field's picks can reset the end date.
     */
    private class MyTextViewtoTime implements View.OnClickListener
    {
        TextView text;
        Boolean Old;

        public MyTextViewtoTime(TextView t, boolean Isold)
        {
            text = t;
            Old = Isold;
        }


        @SuppressLint("NewApi")
        @Override
        public void onClick(View v)
        {
            // Both fields are read when the picker opens, and the listener below captures these
            // snapshots rather than the live text.
            final String strStartFlyTime = jointour_starttime.getText().toString().trim();
            final String strEndFlyTime = jointour_endtime.getText().toString().trim();

            // By default the picker starts on today in the GMT+8 zone. A field holding a date in
            // y-M-d form overrides that, while an empty field or the "登机日期" placeholder keeps
            // today.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            int year = calendar.get(Calendar.YEAR);
            int monthOfYear = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

            if (Old)
            {
                if ("".equals(strStartFlyTime) || "登机日期".equals(strStartFlyTime))
                {

                }
                else
                {
                    String[] strs = strStartFlyTime.split("-");
                    year = StringUtils.toInt(strs[0]);
                    // Calendar months are zero-based, so month text "5" becomes index 4.
                    monthOfYear = StringUtils.toInt(strs[1]) - 1;
                    dayOfMonth = StringUtils.toInt(strs[2]);

                }
            }
            else
            {
                if ("".equals(strEndFlyTime) || "登机日期".equals(strEndFlyTime))
                {

                }
                else
                {
                    String[] strs = strEndFlyTime.split("-");
                    year = StringUtils.toInt(strs[0]);
                    monthOfYear = StringUtils.toInt(strs[1]) - 1;
                    dayOfMonth = StringUtils.toInt(strs[2]);
                }

            }


            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    ThisActivity,
                    new DatePickerDialog.OnDateSetListener()
                    {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                        {
                            // Written without zero padding, so month index 4 and day 3 give a
                            // "-5-3" ending. Parsing with yyyy-MM-dd below still accepts these
                            // single-digit parts.
                            text.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
                            try
                            {

                                if (Old)
                                {
                                    // If the end field still showed its placeholder when the
                                    // picker opened, the end date is set to six days after the new
                                    // start date.
                                    if ("登机日期".equals(strEndFlyTime))
                                    {
                                        Date tempDate = df.parse(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
                                        jointour_endtime.setText(OperaDays(6, tempDate));
                                    }
                                    else
                                    {
                                        Date beginTime = df.parse(jointour_starttime.getText().toString().trim());
                                        Date endTime = df.parse(jointour_endtime.getText().toString().trim());

                                        // The long division finishes before 0.5 is added, so the
                                        // cast gives the whole-day gap rounded down. For example,
                                        // an end three days after the start gives 259200000 /
                                        // 86400000 = 3, then 3.5, then 3.
                                        long betweenDays = (long) ((endTime.getTime() - beginTime.getTime()) / (1000 * 60 * 60 * 24) + 0.5);
                                        // The end date is replaced by start plus six days when it
                                        // falls before the start, or when the gap is positive and
                                        // at least the server's date_span. With a span of 7, a gap
                                        // of 8 resets the end date, a gap of 5 keeps it, and a gap
                                        // of 0 always keeps it.
                                        if (betweenDays < 0 || (betweenDays >= StringUtils.toInt(SETJSON.startcities.getData().getDate_span()) && betweenDays > 0))
                                        {
                                            Date tempDate = df.parse(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
                                            jointour_endtime.setText(OperaDays(6, tempDate));
                                        }
                                    }
                                }
                            }
                            catch (ParseException e1)
                            {
                                e1.printStackTrace();
                            }

                        }
                    }, year, monthOfYear, dayOfMonth
            );
            // The calendar still holds the current moment, because the parsed field values went
            // into separate ints, so dates before today in GMT+8 cannot be picked.
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            datePickerDialog.show();
        }

    }

    /**
     * Adds whole days in milliseconds and formats the result as zero-padded yyyy-MM-dd. The
     * product is computed in int and stays in range only up to 24 days; 6 gives 518400000.
     */
    private String OperaDays(int days, Date ordate)
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date(ordate.getTime() + days * 24 * 60 * 60 * 1000));
    }

    private class MyLineartoSpinner implements View.OnClickListener
    {
        Activity act;
        String[] data;
        TextView text;


        public MyLineartoSpinner(Activity a, String[] b, TextView t)
        {
            act = a;
            data = b;
            text = t;

        }

        @Override
        public void onClick(View v)
        {
            // Preselects the entry that matches the current text. When nothing matches, such as a
            // placeholder, index 0 is preselected.
            int index = 0;
            for (int i = 0; i < data.length; i++)
            {
                if (text.getText().toString().trim().equals(data[i]))
                {
                    index = i;
                    break;
                }
            }
            new AlertDialog.Builder(act).setSingleChoiceItems(data, index,
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            text.setText(data[which].toString());
                            dialog.dismiss();
                        }
                    }).show();
        }

    }

    @Override
    public void UIRefresh(HttpRequestInfo request)
    {
        // Both the shared dialog (except for id 256) and this activity's own loading dialog are
        // closed before the response is handled.
        if (request.getId() != 256)
            AppUtility.DialogClose();
        if (mydialog != null && mydialog.isShowing() && ThisActivity != null && !ThisActivity.isFinishing())
            mydialog.cancel();
        if (request.isOpStatus())
        {
            try
            {
                // Only WebDataException is caught. It skips all id handling, so no toast or field
                // update follows a parse failure.
                SETJSON.JSONResolveNew(this, request);
            }
            catch (WebDataException e)
            {
                e.printStackTrace();
                return;
            }
            if (request.getId() == 187)
            {
                ToastUtil.showToast(this, SETJSON.basebean.getMsg());
                if (SETJSON.basebean.getStatus())
                    finish();

            }
            if (request.getId() == 186)
            {
                if (SETJSON.startcities.getStatus())
                {
                    jointour_city_text.setText(SETJSON.startcities.getData().getDeparture_city());
                    jointour_endtime.setText(SETJSON.startcities.getData().getEnding_date());
                    jointour_starttime.setText(SETJSON.startcities.getData().getBeginning_date());
                    // Checked only when same_sex_limit is exactly "2". Any other value, including
                    // null, leaves it unchecked.
                    jointour_homosexual.setChecked("2".equals(SETJSON.startcities.getData().getSame_sex_limit()));
                }
                else
                {
                    ToastUtil.showToast(ThisActivity, SETJSON.startcities.getMsg());
                }
            }
        }
        else
        {
            // Failed requests of either id go to NETWORKJudge with their own URL and id, with null
            // as the last argument.
            AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(),
                    LoadDataHandler, this, false, true, null);
        }
    }

    /**
     * Creates the loading dialog on first use and shows it only if it is not already visible.
     */
    private void MyDialog()
    {
        if (mydialog == null)
            mydialog = AppUtility.createLoadingDialog(this);
        if (!mydialog.isShowing())
            mydialog.show();
    }


}
