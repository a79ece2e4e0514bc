/*
 * Runs the settings screen: sound and vibration toggles synced with the server, a Chinese/Korean
 * language switch, friends-circle visibility lists, market rating, update check, help and privacy
 * pages, and logout. Toggling sound or vibration sends request 254 with paramA naming the field.
 * UIRefresh then rebuilds the push notification defaults and sets the checkbox from the server
 * result. ishandcheck stops programmatic setChecked calls from sending new requests or reopening
 * the language dialog. Logout is request 132 and clears login and chat credentials on success.
 * Server state is shared through SETJSON's static fields.
 */
package com.solvelix.koreacosmetic.My;

import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.koreacosmetic.Activity.BaseWebActivity;
import com.solvelix.koreacosmetic.Activity.MainActivityTabHost;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AboutApplication;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;
import com.tencent.android.tpush.XGBasicPushNotificationBuilder;
import com.tencent.android.tpush.XGPushManager;

import java.util.Locale;

import small.szst.yinsi;

/**
 * 设置界面
 */
public class SetUpActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, HandlerCallback {
    ///声音、震动、语言复选框
    CheckBox video, shock, simortra;
    ///朋友圈是否可见选项
    TextView cant, donot;
    TextView quit, score, help, my_yinsi;
    LinearLayout version;
    private Dialog loading, logindialog;
    //处理联网返回的数据的Handler
    private HandlerCustom LoadDataHandler;
    /**
     * Holds "sound" or "vibration" for the toggle most recently sent. It is used in the post body
     * and URL, and UIRefresh reads it to tell which checkbox a 254 reply belongs to.
     */
    private String paramA;
    private EMChatOptions chatOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_setup_activity);
        LoadDataHandler = new HandlerCustom(this);
        chatOptions = EMChatManager.getInstance().getChatOptions();
        Utility.Titleini(ThisActivity, 101011, getResources().getString(R.string.Setup));
        video = (CheckBox) findViewById(R.id.my_setup_video_checkbox);
        shock = (CheckBox) findViewById(R.id.my_setup_shock_checkbox);
        simortra = (CheckBox)findViewById(R.id.my_font_simortra);

        // Only "KR" checks the box (Korean); any other stored value, including none, leaves it
        // unchecked (Chinese).
        String strYY = SharedPreferencesOperations.GetIni(this,"YY");
        if("KR".equals(strYY)){
            simortra.setChecked(true);
        }else{
            simortra.setChecked(false);
        }

        // The stored sound and vibration states are applied before the listeners below are
        // attached, so these setChecked calls send no requests. The same ordering protects the
        // language box set above.
        GetSetUpInfo();
        video.setOnCheckedChangeListener(this);
        shock.setOnCheckedChangeListener(this);
        simortra.setOnCheckedChangeListener(this);
        cant = (TextView) findViewById(R.id.my_setup_cantcircleoffriends);
        donot = (TextView) findViewById(R.id.my_donotcircleoffriends);
        score = (TextView) findViewById(R.id.my_score);
        version = (LinearLayout) findViewById(R.id.my_version);
        TextView version_title = (TextView) version.findViewById(R.id.my_version_title);
        help = (TextView) findViewById(R.id.my_help);
        quit = (TextView) findViewById(R.id.my_quit);
        my_yinsi = (TextView) findViewById(R.id.my_yinsi);

        TextView version_num = (TextView) findViewById(R.id.my_version_num);
        cant.setText(getResources().getString(R.string.CantCircleOfFriends));
        donot.setText(getResources().getString(R.string.DoNotCircleOfFriends));
        score.setText(getResources().getString(R.string.Sore));
        help.setText(getResources().getString(R.string.Help));
        quit.setText(getResources().getString(R.string.Quit));
        version_title.setText(getResources().getString(R.string.Upgrade));
        version_num.setText(getResources().getString(R.string.Version) + ":" + AboutApplication.getLocalAppVersion(ThisActivity));

        cant.setOnClickListener(this);
        donot.setOnClickListener(this);
        score.setOnClickListener(this);
        version.setOnClickListener(this);
        help.setOnClickListener(this);
        quit.setOnClickListener(this);
        my_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SetUpActivity.this, yinsi.class);
                startActivity(intent);
            }
        });

        // The logout entry is shown only while logged in; a successful logout hides it again in
        // UIRefresh.
        if (MyApplication.applicationContext.islogin)
            quit.setVisibility(View.VISIBLE);
        else
            quit.setVisibility(View.GONE);
    }

    /**
     * 得到设置界面的相关消息
     */
    private void GetSetUpInfo() {
        // Checkboxes are set from SETJSON.userstate only when it is present and its status is
        // true; otherwise they keep their layout defaults.
        XGBasicPushNotificationBuilder build = new XGBasicPushNotificationBuilder();

        if (SETJSON.userstate != null) {
            if (SETJSON.userstate.getStatus()) {

                if (SETJSON.userstate.getData().getVibration()) {
                    shock.setChecked(true);
                    build.setDefaults(Notification.DEFAULT_VIBRATE);
                } else {
                    build.setDefaults(Notification.DEFAULT_LIGHTS);
                    shock.setChecked(false);
                }

                if (SETJSON.userstate.getData().getSound()) {
                    video.setChecked(true);
                    build.setDefaults(Notification.DEFAULT_SOUND);
                } else {
                    build.setDefaults(Notification.DEFAULT_LIGHTS);
                    video.setChecked(false);
                }
            }
        }
    }

    /**
     * True means a checkbox change came from the user. It is set false around programmatic
     * setChecked calls so those send no request and show no dialog.
     */
    private boolean ishandcheck = true;

    /**
     * Shows the loading dialog and posts "&<paramA>=<flag>" to the user endpoint whose action is
     * paramA. For example, turning sound on sends "&sound=2" to "...a=sound"; callers pass "2" for
     * on and "1" for off.
     */
    private void ModifyVibrationSound(String flag) {
        MyDialog();
        MyTask mTask = new MyTask();

        String strPostData = "&" + paramA + "=" + flag;

        mTask.SetPostData(strPostData);
        // The reply is routed to the 254 branch of UIRefresh.
        mTask.request.setId(254);
        String Url = "https://www.service.example/?m=app&c=user&a=" + paramA + AppUtility.NTEPARAMETER(this);
        mTask.request.setUrl(Url);

        mTask.execute(Url, LoadDataHandler, this);
    }

    /**
     * 退出登录
     */
    private void logout() {
        String strURL = "https://www.service.example/index.php?m=app&c=user&a=logout" + AppUtility.NTEPARAMETER(ThisActivity);
        // The 132 reply is handled in UIRefresh, which clears the login state on success.
        AppUtility.RequestNetWorkData(strURL, 132, LoadDataHandler, this, true, false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        if (ishandcheck) {
            switch (buttonView.getId()) {
                case R.id.my_setup_video_checkbox:
                    //声音
                    paramA = "sound";
                    // The checkbox has already changed on screen; UIRefresh later confirms it, or
                    // reverts it if the server refuses.
                    if (isChecked) {
                        //声音开
                        ModifyVibrationSound("2");
                    } else {
                        //声音关
                        ModifyVibrationSound("1");
                    }
                    break;
                case R.id.my_setup_shock_checkbox:
                    //震动
                    paramA = "vibration";
                    if (isChecked) {
                        //震动开
                        ModifyVibrationSound("2");
                    } else {
                        //震动关
                        ModifyVibrationSound("1");
                    }
                    break;
                case R.id.my_font_simortra:
                    //选择中文还是韩文
                    new android.app.AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.Prompt))
                            .setMessage(getResources().getString(R.string.cn_or_kr))
                            .setPositiveButton(getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Resources resource = getResources();
                                    Configuration config = resource.getConfiguration();

                                    // Unchecked means Chinese and checked means Korean. The saved
                                    // "YY" value is what onCreate reads back to set this box.
                                    if (!isChecked) {
                                        SharedPreferencesOperations.SaveIni("YY", "ZH", SetUpActivity.this);
                                        config.locale = Locale.CHINA;
                                        getBaseContext().getResources().updateConfiguration(config, null);
                                    } else {
                                        SharedPreferencesOperations.SaveIni("YY", "KR", SetUpActivity.this);
                                        config.locale = Locale.KOREA;
                                        getBaseContext().getResources().updateConfiguration(config, null);
                                    }

                                    // The locale change only affects screens built afterwards, so
                                    // the main tab activity is recreated.
                                    restartApplication();

                                }
                            }).setNegativeButton(getResources().getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The box is reverted with ishandcheck off, so the revert
                                    // neither reopens this dialog nor sends anything.
                                    ishandcheck = false;
                                    simortra.setChecked(!isChecked);
                                    ishandcheck = true;
                                    dialog.dismiss();
                                }
                            }).show();


                    break;
            }
        }
    }

    /**
     * Finishes the tab host through its static ThisActivity, starts it again with
     * FLAG_ACTIVITY_CLEAR_TOP so it is rebuilt under the new locale, then closes this screen.
     */
    private void restartApplication() {
        MainActivityTabHost.ThisActivity.finish();
        final Intent intent = new Intent();
        intent.setClass(this, MainActivityTabHost.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ThisActivity.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_setup_cantcircleoffriends:
                //朋友圈不可见
                if (!MyApplication.applicationContext.islogin) {
                    // Both friends-circle entries need a login; they open the same list screen
                    // with givetype 1, differing only in the is_no flag.
                    Utility.LoginDialog(ThisActivity);
                } else
                    startActivity(new Intent(ThisActivity, GiveThumbsUpActivity.class).putExtra("is_no", true).putExtra("givetype", 1));
                break;
            case R.id.my_donotcircleoffriends:
                //朋友圈可见
                if (!MyApplication.applicationContext.islogin) {
                    Utility.LoginDialog(ThisActivity);
                } else
                    startActivity(new Intent(ThisActivity, GiveThumbsUpActivity.class).putExtra("is_no", false).putExtra("givetype", 1));
                break;
            case R.id.my_score:
                //评分
                try {
                    // Opening the market: URI throws when no app can handle it, and the catch
                    // turns that into an error toast.
                    Uri uri = Uri.parse("market://details?id=" + ThisActivity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showToast(ThisActivity, getResources().getString(R.string.error_details));
                }
                break;
            case R.id.my_version:
                //升级程序
                if (SETJSON.doUpdate != null) {
                    if (SETJSON.doUpdate.getData().getIs_update()) {
                        if (SETJSON.doUpdate != null) {
                            AppUtility.Versionerror(ThisActivity, SETJSON.newhomepageinit.getData().getUpdate().getData().getDescription(), SETJSON.newhomepageinit.getData().getUpdate().getData().geturl());

                        }

                    } else {
                        ToastUtil.showToast(ThisActivity, "目前已经是最新版本！");
                    }
                } else {
                    ToastUtil.showToast(ThisActivity, "目前已经是最新版本！");
                }
                break;
            case R.id.my_help:
                //帮助与建议
                startActivity(new Intent(ThisActivity, BaseWebActivity.class).
                        putExtra("url", "https://www.service.example/index.php?m=app&c=swt&a=swt" +
                                AppUtility.NTEPARAMETER(ThisActivity)).putExtra("title", "帮助与建议"));

                break;
            case R.id.my_quit:
                //退出登录
                logout();
                break;
        }
    }

    @Override
    public void UIRefresh(final HttpRequestInfo request) {
        // Except for id 256, both the shared dialog and this screen's loading dialog are closed.
        // The loading dialog is cancelled only while it is showing and the activity is not
        // finishing.
        if (request.getId() != 256) {
            AppUtility.DialogClose();
            if (loading != null) {
                if (loading.isShowing() && ThisActivity != null) {
                    if (!ThisActivity.isFinishing())
                        loading.cancel();
                }
            }
        }

        if (request.isOpStatus()) {
            try {
                // Parsing fills SETJSON.basebean and SETJSON.userstate, which are read below; an
                // exception is logged and the switch still runs on whatever those fields hold.
                SETJSON.JSONResolveNew(this, request);
            } catch (Exception e1) {
                e1.printStackTrace();
            }


            switch (request.getId()) {
                case 132:
                    if (SETJSON.basebean == null) {
                        return;
                    }
                    ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
                    // On success the login flag, the stored "ISLogin" value and the chat ID and
                    // password are cleared, and the chat SDK is logged out.
                    if (SETJSON.basebean.getStatus()) {
                        MyApplication.applicationContext.islogin = false;
                        AppUtility.SaveJson("False", this, "ISLogin");
                        SharedPreferencesOperations.SaveIni("ChatID", "", ThisActivity);
                        SharedPreferencesOperations.SaveIni("ChatPSW", "", ThisActivity);
                        quit.setVisibility(View.GONE);
                        EMChatManager.getInstance().logout();//调用sdk的登出方法
                    }

                    break;
                case 254:
                    if (SETJSON.basebean == null || SETJSON.userstate == null)
                        return;
                    // Turned off so the setChecked calls in this branch do not fire another
                    // request.
                    ishandcheck = false;
                    //修改声音、震动返回
                    if ("vibration".equals(paramA)) {
                        if (SETJSON.basebean.getStatus()) {
                            XGBasicPushNotificationBuilder build = new XGBasicPushNotificationBuilder();
                            String strtemp;
                            //修改震动
                            if (!SETJSON.userstate.getData().getVibration()) {
                                build.setDefaults(notificationDefaults(true, SETJSON.userstate.getData().getSound()));
                                strtemp = "2";
                            } else {
                                build.setDefaults(notificationDefaults(false, SETJSON.userstate.getData().getSound()));
                                strtemp = "1";
                            }
                            // The rebuilt builder is registered with the push manager under id 2,
                            // so later notifications use the new defaults.
                            XGPushManager.setPushNotificationBuilder(this, 2, build);
                            shock.setChecked(!SETJSON.userstate.getData().getVibration());
                            // The stored state takes the same "2"/"1" code that was sent to the
                            // server.
                            SETJSON.userstate.getData().setVibration(strtemp);
                        } else {
                            shock.setChecked(SETJSON.userstate.getData().getVibration());
                        }
                    } else if ("sound".equals(paramA)) {
                        //修改声音
                        if (SETJSON.basebean == null) {
                            return;
                        }
                        if (SETJSON.basebean.getStatus()) {
                            //修改声音
                            XGBasicPushNotificationBuilder build = new XGBasicPushNotificationBuilder();
                            String strtemp;
                            // Mirrors the vibration branch: the sound flag is flipped, keeping the
                            // current vibration setting in the new defaults.
                            if (!SETJSON.userstate.getData().getSound()) {
                                strtemp = "2";
                                build.setDefaults(notificationDefaults(SETJSON.userstate.getData().getVibration(), true));
                            } else {
                                strtemp = "1";
                                build.setDefaults(notificationDefaults(SETJSON.userstate.getData().getVibration(), false));
                            }
                            XGPushManager.setPushNotificationBuilder(this, 2, build);
                            video.setChecked(!SETJSON.userstate.getData().getSound());
                            SETJSON.userstate.getData().setSound(strtemp);
                        } else {
                            video.setChecked(SETJSON.userstate.getData().getSound());
                        }
                    }
                    // Restored so the user's next toggle sends a request again.
                    ishandcheck = true;
                    break;
            }
        } else {
            // Failed requests are passed to NETWORKJudge with their URL and id.
            AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, this, false, true, null);
        }
    }

    /**
     * Combines the flags with bitwise OR. Example: vibration true and sound false give
     * DEFAULT_VIBRATE alone. When both are false the result is DEFAULT_LIGHTS rather than 0.
     */
    private int notificationDefaults(boolean vibration, boolean sound) {
        int defaults = 0;
        if (vibration) defaults |= Notification.DEFAULT_VIBRATE;
        if (sound) defaults |= Notification.DEFAULT_SOUND;
        return defaults == 0 ? Notification.DEFAULT_LIGHTS : defaults;
    }

    private void UriIni() {
        MyTask.iswithSession = true;
    }

    /**
     * The dialog is created once and reused, and shown only if it is not already showing, so quick
     * repeated toggles do not stack dialogs.
     */
    private void MyDialog() {
        if (loading == null) {
            loading = AppUtility.createLoadingDialog(ThisActivity);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

}
