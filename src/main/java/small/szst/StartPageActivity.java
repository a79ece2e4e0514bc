/*
 * Splash screen: it shows the manifest's UMENG_CHANNEL value, restores login state from stored
 * JSON and starts location updates, then after one second opens MainActivityTabHost and finishes.
 * onResume uses the static isFirst so that a splash instance resumed after the first one finishes
 * at once; Umeng page tracking brackets each resume and pause. DeleteFile runs on a background
 * thread. A missing path, or a directory it has emptied and removed, leads to SaveCarmerImg
 * writing a camera icon to external storage.
 */
package small.szst;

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
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.BitmapUtil44Do;
import com.solvelix.utility.ConstantCustom;
import com.solvelix.utility.ReadManifest;
import com.solvelix.utility.SharedPreferencesOperations;
import com.solvelix.zrmnsq.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 启动页 显示一个界面 1s后启动第一个页面
 */
public class StartPageActivity extends Activity {

	public Activity ThisActivity;
	private String strUrl;// 跳转网址地址
	public static String strJson;// 跳转参数
	public static boolean flag = false;// 是否是通知栏的标记
	/**
	 * Static, so it stays false for the rest of the process after the first onResume.
	 */
	public static boolean isFirst = true;// 是否是第一次启动需要finish动画
	public Activity thisActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startpage);
		ThisActivity = this;
		ConstantCustom.setAct(ThisActivity);
		TextView tv = (TextView) findViewById(R.id.tv);
		thisActivity = this;

		// 读取key=UMENG_CHANNEL 的数值 Umeng渠道ID
		String channelname = ReadManifest
				.ReadMetaData("UMENG_CHANNEL", this);
		tv.setText(channelname);

		IniLoginStatusAndSessionByIniFile();

		Handler x = new Handler();
		// Posted on the main thread's handler; after one second splashhandler opens the main
		// screen.
		x.postDelayed(new splashhandler(), 1000);
		Res.init(thisActivity);

		QQTencent(thisActivity);

	}

	public void DeleteFile(final File file) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The path is missing, so there is nothing to delete and the icon is written
				// straight away.
				if (!(file.exists()))
					// 判断是否待删除目录是否存在
					SaveCarmerImg();
				else if (file.isFile())
					// 若changed_file保存的不是目录而是文件，则执行删除操作
					file.delete();
				else {
					if (file.isDirectory()) {
						// 若指定目录为一个目录，则递归地对其子目录进行刪除操作
						File delete_files[] = file.listFiles();
						// 如果为null，说明没有权限访问该目录
						if (delete_files == null) {
							file.delete();
							return;
						}

						int i = delete_files.length;
						if (i == 0) {
							file.delete();
							return;
						}
						for (int j = 0; j < i; j++) {
							// 递归调用子目录
							deleteTree(delete_files[j]);
						}

						// 目录清空后，删除该目录
						file.delete();
					}
					SaveCarmerImg();
				}
			}
		}).start();
	}

	/**
	 * Depth-first: children are deleted before their parent, because File.delete fails on a
	 * non-empty directory. A null listing means a plain file or an unlistable directory, which is
	 * deleted directly.
	 */
	private void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		f.delete();
	}

	/*
	 * 保存相机图标到存储卡
	 */
	private void SaveCarmerImg() {
		Bitmap bm = BitmapUtil44Do.drawableToBitmap(getResources().getDrawable(
				R.drawable.ico_camera));
		File srcFileL = new File(Environment.getExternalStorageDirectory()
				.toString() + "/xyq/pic" + "/12311.png");
		String extPathL = Environment.getExternalStorageDirectory().toString();
		String savePath = extPathL + "/xyq/pic";
		// 判断路径是否存在
		File path = new File(savePath);
		// mkdirs creates the whole /xyq/pic chain. An existing 12311.png is never overwritten.
		if (!path.exists()) {
			// 不存在
			path.mkdirs();

		}
		File bmpFile = new File(path.getAbsolutePath(), "/12311.png");
		if (!bmpFile.exists()) {
			BitmapUtil44Do.saveMyBitmap(path.getAbsolutePath() + "/12311.png",
					bm);
		}
	}

	class splashhandler implements Runnable {

		@Override
		public void run() {
			// The intent only uses its context to resolve the component, so the application
			// context is enough here.
			startActivity(new Intent(getApplication(), MainActivityTabHost.class));
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// On the very first resume isFirst is still true and the splash stays. Any later resume of
		// a splash instance finishes it immediately.
		if (!isFirst) {
			this.finish();
		}
		isFirst = false;
		MobclickAgent.onPageStart("StartPageActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("StartPageActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * 从文件中加载登录信息
	 */
	public void IniLoginStatusAndSessionByIniFile() {
		// The value is trimmed and lower-cased, so "TRUE " also counts as logged in. Any other
		// value turns off session use in MyTask.
		String isLogin = AppUtility.GetJson(this, "ISLogin").trim()
				.toLowerCase();
		if (isLogin.equals("true")) {

			com.solvelix.koreacosmetic.Activity.MyApplication.applicationContext.islogin = true;
			MyTask.iswithSession = true;
		} else {
			MyTask.iswithSession = false;
		}
	}

	private void QQTencent(Context context){
		TencentLocationRequest request = TencentLocationRequest.create();
		request.setRequestLevel(0);// 只请求经纬度
		// Updates are requested every 20000 ms, that is every 20 seconds.
		request.setInterval(20000);
		request.setAllowCache(true);// 设置允许使用缓存，否则缓存在location.getNetworkLocationType() ==
									// null时会被拒绝使用。
		TencentLocationListener listener = new TencentLocationListener() {

			@Override
			public void onStatusUpdate(String name, int status, String desc) {

			}

			@Override
			public void onLocationChanged(TencentLocation location, int error,
					String reason) {
				// Only error code 0 is treated as a fix. Coordinates are stored as decimal strings
				// under "latitude" and "Longitude", and readers must use these exact keys,
				// including the case.
				if (error == 0) {
					// 定位成功

					SharedPreferencesOperations.SaveIni("latitude", location.getLatitude()+"", thisActivity);
					SharedPreferencesOperations.SaveIni("Longitude", location.getLongitude()+"", thisActivity);
				}
			}
		};
		TencentLocationManager locationManager = TencentLocationManager
				.getInstance(context);

		// 调用requestLocationUpdates()方法，通过listener设置位置监听
		locationManager.requestLocationUpdates(request, listener);
	}

}
