/*
 * Downloads an update package from the static strUrl into a fixed file on external storage on a
 * worker thread, showing progress in a custom notification; strUrl must be set before the service
 * starts. Each onStart builds a fresh notification and starts a new thread. The thread and
 * downloadFile post messages to a Handler built with the service, which updates the notification
 * and, on success, removes it and launches the package installer; on failure a notice stays and
 * the service stops itself.
 */
package com.solvelix.koreacosmetic.Activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.solvelix.utility.AboutApplication;
import com.solvelix.zrmnsq.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * @Description:后台下载完成后，弹出安装的Service
 * 
 */
public class UpgradeService extends Service {

	/**
	 * Never assigned, so every notify and cancel uses id 0.
	 */
	protected int notificationId;
	private Notification updateNotification; 
	private PendingIntent updatePendingIntent; 
	private Intent updateIntent; 
	private NotificationManager updateNotificationMgr; 
	public static final int DOWNLOAD_SUCCESS=0;
	public static final int DOWNLOAD_FALL=1;
	/**
	 * Despite its name this code carries a progress percent in arg1 and is posted repeatedly
	 * during the download.
	 */
	public static final int DOWNLOAD_COMPLETE=2;
	private File updateFile;
	public static String strUrl;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	@Override
	public void onStart(Intent intent, int startId) { 
		// Same path the worker thread prepares below, and the file the installer is later pointed
		// at.
		updateFile = new File(Environment.getExternalStorageDirectory(), "/hgzrt/pic/petfone.apk");  
		updateNotificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); 
		updateNotification = new Notification(); 
		updateNotification.icon = R.drawable.ic_launcher;  
		updateIntent = new Intent(this, MainActivityTabHost.class);  
		updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);  
		updateNotification.contentView = new RemoteViews(getPackageName(), R.layout.dialog_seekbar); 
		updateNotification.contentView.setProgressBar(R.id.seekbar_progressBar, 100, 0, false);  
		updateNotification.contentIntent = updatePendingIntent;

		new Thread(new updateThread()).start();
		super.onStart(intent, startId);
	}  
	/**
	 * 
	 * @Description:开启一个子线程，下载文件并显示进度条
	 *
	 */
	class updateThread implements Runnable{  
		/**
		 * Obtained once per thread object and sent at most once; if storage is not mounted or no
		 * bytes arrive, nothing is sent and the notification keeps its last progress.
		 */
		Message msg=handler.obtainMessage(); 
		public void run() {
			try {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String extr = Environment.getExternalStorageDirectory()
							.toString();
					String path = extr + "/hgzrt/pic";
					File dir1 = new File(path);
					// The directory must exist before downloadFile can open its FileOutputStream.
					if (!dir1.exists()) {
						dir1.mkdirs();
					}

					File file1 = new File(dir1.getAbsolutePath(), "petfone.apk");
					file1.createNewFile();

					long size=downloadFile(strUrl, updateFile); 
					if(size>0){
						msg.what=DOWNLOAD_SUCCESS;
						handler.sendMessage(msg);
					}

				}
			} catch (Exception ex) {
				ex.printStackTrace();

				msg.what=DOWNLOAD_FALL;
				handler.sendMessage(msg);
			}

		} 
	}
	  
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DOWNLOAD_SUCCESS:  
				Uri uri = Uri.fromFile(updateFile); 
				boolean is=updateFile.exists();
				Intent intent = new Intent(Intent.ACTION_VIEW);  

				// 为安装新的apk打开一个新的
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				// NEW_TASK is required to start an activity from a Service context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				updatePendingIntent = PendingIntent.getActivity(  
						UpgradeService.this, 0, intent, 0); 
				updateNotification.defaults = Notification.DEFAULT_SOUND;  
				updateNotification.contentIntent=updatePendingIntent;  
				updateNotification.contentView.setTextViewText(R.id.seekbar_text, "下载成功,点击安装。");
				updateNotification.contentView.setProgressBar(R.id.seekbar_progressBar, 100, 100, false);
				updateNotificationMgr.notify(notificationId, updateNotification);  

				// 停止掉服务,提醒: Stop this service so that it soon will be destroyed  
				UpgradeService.this.stopService(updateIntent); 

				// The finished notification is shown and then removed at once, so the installer
				// opened next is what the user sees.
				updateNotificationMgr.cancel(notificationId); 
				// 安装新的节目
				startActivity(intent); 
			break;
			case DOWNLOAD_COMPLETE:
				System.out.println(msg.arg1);
				updateNotification.contentView.setProgressBar(R.id.seekbar_progressBar, 100, msg.arg1, false); 
				updateNotification.contentView.setTextViewText(R.id.seekbar_text, "下载中"+msg.arg1+"%");
				updateNotificationMgr.notify(notificationId, updateNotification);
			    break;
			case DOWNLOAD_FALL:  
				updateNotification.contentView.setTextViewText(R.id.seekbar_text, "下载失败"); 
				updateNotificationMgr.notify(notificationId, updateNotification); 

				// 停止服务
				UpgradeService.this.stopSelf();
			break;
			default:
				UpgradeService.this.stopService(updateIntent);
				break;
			}
		}			
	};

	public long downloadFile(String updateUrl, File saveFile) throws Exception
	{
		long downloadSize = 0;
		HttpURLConnection httpConnection = null;
		InputStream is = null; 
		FileOutputStream fos = null;
		
		int downnum =0,total;
		try
		{
			URL url = new URL(updateUrl);
			httpConnection = (HttpURLConnection)url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "android_hgzrt_"+AboutApplication.getLocalAppVersion(UpgradeService.this));
			if(downloadSize > 0)
			{
				httpConnection.setRequestProperty("RANGE", "bytes="+downloadSize+"-");
			}
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);
			// If the length is 0 while data arrives, the percent division throws
			// ArithmeticException and the download fails; an unknown length of -1 makes the
			// percent negative, so only the first 10 is posted.
			total=httpConnection.getContentLength(); 
			// Only 404 is checked here; other error codes surface as an IOException from
			// getInputStream, which the catch rethrows.
			if(httpConnection.getResponseCode() == 404)
			{
				throw new Exception("conection net 404！");
			}
			is = httpConnection.getInputStream(); 
			fos = new FileOutputStream(saveFile);
			 
			  byte[] temp = new byte[1024]; 
			  int index;
			  while( (index = is.read(temp)) != -1 )
			  {
				  fos.write(temp, 0, index);
				  downloadSize+=index;
				  
				  // Progress is stepped: the first chunk always posts 10, and the step rises by 10
				  // only once the real percent exceeds the shown value by more than 10, so a real
				  // 21 after 10 posts 20, and at 100 the last post is 90, leaving 100 to the
				  // success message.
				  int baifen=(int) ((downloadSize * 100L) / total);
				  if(downnum==0 || baifen-10>downnum){
					  downnum+=10;
					  Message msg=handler.obtainMessage(); 
					  msg.what=DOWNLOAD_COMPLETE; 
					  msg.arg1=downnum; 
					  handler.sendMessage(msg);
				  }
			  }
			  
		}	
		catch(Exception e)
		{
			// Rethrown so the worker thread's catch posts DOWNLOAD_FALL.
			e.printStackTrace();
			throw e;
		}	
		finally
		{
			if(httpConnection != null)
			{
				httpConnection.disconnect();
			}
			if(is != null)
			{
				is.close();
			}
			if(fos != null)
			{
				fos.close();
			}
		}
		// Counts the bytes written; the thread treats only a positive count as success.
		return downloadSize;
	}
}
