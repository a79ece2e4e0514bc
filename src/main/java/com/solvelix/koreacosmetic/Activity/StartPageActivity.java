/*
 * Splash screen that prepares shared state and then moves on to the next screen. onCreate sets the
 * activity context, shows the UMENG_CHANNEL meta-data value and restores the login and session
 * flags from the stored ISLogin value. It then starts a worker thread that empties the hgzrt/pic
 * folder on external storage and writes a camera icon PNG back into it. It also posts a one-second
 * handoff to the guide or main tab screen and starts periodic location updates that store latitude
 * and longitude in preferences. The static isFirst flag makes any later resume finish the activity
 * at once.
 */
package com.solvelix.koreacosmetic.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.TextView;

import com.king.photo.util.Res;
import com.solvelix.network.MyTask;
import com.solvelix.utility.AboutApplication;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.BitmapUtil44Do;
import com.solvelix.utility.ConstantCustom;
import com.solvelix.utility.ReadManifest;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class StartPageActivity extends Activity {

    /**
     * Static, so it is shared by every instance in the process.
     */
    public static String strJson;
    public static boolean flag = false;
    private String strUrl;
    /**
     * Static, so it stays false for the rest of the process once the first onResume has run.
     */
    public static boolean isFirst = true;
    public Activity ThisActivity;
    public Activity thisActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startpage);
        ThisActivity = this;
        ConstantCustom.setAct(ThisActivity);
        Utility.textTypeIni(ThisActivity);
        TextView tv= (TextView) findViewById(R.id.tv);
        thisActivity = this;
        //获取友盟渠道名称
        String channelname = ReadManifest.ReadMetaData("UMENG_CHANNEL",StartPageActivity.this);
        tv.setText(channelname);
        IniLoginStatusAndSessionByIniFile();
        DeleteFile(new File(Environment.getExternalStorageDirectory().toString()+"/hgzrt/pic"));
        Handler x = new Handler();
        // The Handler is created on the main thread, so splashhandler runs there after 1000 ms,
        // while the file work and location setup continue on their own.
        x.postDelayed(new splashhandler(), 1000);
        Res.init(thisActivity);
        QQTencent(StartPageActivity.this);

    }

    /**
     * Work runs off the UI thread, and the icon is written only after the deletion has finished.
     * If the path is a directory with two files, each goes through deleteTree, the directory is
     * removed, and SaveCarmerImg recreates it with mkdirs. If the path is a plain file, it is
     * deleted and no icon is written.
     */
    public void DeleteFile(final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!file.exists()) {   //如果文件不存在
                    SaveCarmerImg();
                } else if (file.isFile()){   //如果是文件则执行删除
                    file.delete();
                } else {
                    if (file.isDirectory()) {   //如果是目录，首先清空里边的文件，在删除目录
                        File[] childFile = file.listFiles();
                        if (childFile == null || childFile.length == 0) {
                            file.delete();
                            SaveCarmerImg();
                            return;
                        }
                        for (File f : childFile) {
                            deleteTree(f);
                        }
                        file.delete();

                    }
                    SaveCarmerImg();


                }
            }
        }).start();

    }

    /**
     * Children are removed first because File.delete fails on a non-empty directory; listFiles
     * returns null for a plain file, so the recursion stops there.
     */
    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    /**
     * Called from the worker thread in DeleteFile. The PNG is written only when it is absent, so
     * repeated calls leave an existing file alone.
     */
    private void SaveCarmerImg() {
        Bitmap bm = BitmapUtil44Do.drawableToBitmap(getResources().getDrawable(R.drawable.ico_camera));    //获取一个图片的Bitmap
        File savedir = new File(Environment.getExternalStorageDirectory().toString()+"/hgzrt/pic","12311.png");
        String pathName = null;
        String path = "";
        path = Environment.getExternalStorageDirectory().toString();
        pathName = path + "/hgzrt/pic";
        File dir = new File(pathName); //新建一个文件
        if (! dir.exists()){  //判断文件是否存在
            dir.mkdirs();   //不存在就创建
        }
        File file = new File(dir.getAbsolutePath(), "/"+"12311"+".png");
        if (!file.exists()){
            BitmapUtil44Do.saveMyBitmap(dir.getAbsolutePath()+"/"+"12311"+".png", bm);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Any resume after the first finishes the splash, so returning to it does not show it
        // again.
        if (!isFirst) {
            finish();
        }

        isFirst = false;
        MobclickAgent.onPageStart("StartPageActivity"); //统计页面
        MobclickAgent.onResume(this);  //统计时长

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StartPageActivity");
        MobclickAgent.onPause(this);

    }

    //根据保存的ISLogin值初始化登录状态和会话标志
    public void IniLoginStatusAndSessionByIniFile(){
        // The value is trimmed and lowercased, so " True " also counts as logged in. The false
        // branch clears only the session flag and leaves islogin unchanged.
        String SessionFileName = AppUtility.GetJson(this,"ISLogin").trim().toLowerCase();
        if(SessionFileName.equals("true")){
            MyApplication.applicationContext.islogin = true;
            MyTask.iswithSession = true;
        }else{
            MyTask.iswithSession = false;
        }
    }
    /**
     * Both branches call finish, so the splash leaves the back stack whichever screen opens.
     */
    class splashhandler implements Runnable {

        public void run() {
            if (AboutApplication.IsFirstRun(StartPageActivity.this)) {
                startActivity(new Intent(getApplication(), GuideActivity.class));
                finish();
            } else {
                startActivity(new Intent(getApplication(), MainActivityTabHost.class));
                finish();
            }
        }

    }
    private void QQTencent(Context con) {
        TencentLocationRequest request = TencentLocationRequest.create();
        // 1. 设置定位模式
        request.setRequestLevel(0);
        // 2. 周期性定位，每隔20秒进行一次定位
        request.setInterval(20000);
        // 3. 设置是否允许使用缓存
        request.setAllowCache(true);
        // Only a zero error code counts as success; the coordinates are stored as strings under
        // the case-sensitive keys "latitude" and "Longitude".
        TencentLocationListener listener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason)
            {
                if (error == 0) {
                    // 定位成功
                    SharedPreferencesOperations.SaveIni("latitude",location.getLatitude()+"",thisActivity);
                    SharedPreferencesOperations.SaveIni("Longitude",location.getLongitude()+"",thisActivity);
                }
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }
        };
        TencentLocationManager locationManager =  TencentLocationManager.getInstance(con);
        // Updates repeat every 20 s with caching allowed, so the stored coordinates keep being
        // overwritten while the listener stays registered.
        locationManager.requestLocationUpdates(request, listener);

    }
}
