/*
 * Provides the shared base for screens. On every resume it pins the font scale to 1 so text size
 * ignores the system setting. It also registers the screen with ConstantCustom and gives it a
 * HandlerCustom that calls back into UIRefresh. Subclasses override UIRefresh to handle parsed
 * request results. On destroy it clears the process-wide 404 dialog and stops any voice playback
 * still running.
 */
package com.solvelix.koreacosmetic.Activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.System.BaseChatActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ConstantCustom;
import com.solvelix.utility.ReadRecording;

import java.util.Iterator;
import java.util.List;

public class BaseActivity extends BaseChatActivity implements HandlerCallback{
	protected Activity ThisActivity=BaseActivity.this;
	private static boolean isActive = false;
	protected void onResume(){
		super.onResume();
		// Changing fontScale in the shared Configuration and pushing it back with
		// updateConfiguration makes later layouts render at a scale of 1, whatever the user
		// picked.
		Resources resources=getResources();//下面几句设置App的字体大小不受用户设置的影响
		Configuration configuration=resources.getConfiguration();
        configuration.fontScale=1;
	    resources.updateConfiguration(configuration, resources.getDisplayMetrics());   
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
    public boolean isAppOnForeground() {  
        android.app.ActivityManager am =  (android.app.ActivityManager)getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        // A null process list counts as background rather than failing the loop.
        List<android.app.ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();  
        if(runningProcesses == null) {  
            return false;  
        }  
        for(android.app.ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {  
            // The app counts as foreground only if a process named exactly like the package has
            // IMPORTANCE_FOREGROUND. A process in any lower importance state, such as visible or
            // service, returns false.
            if(processInfo.processName.equals(packageName)  
                    && processInfo.importance ==  
                        android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {  
                return true;  
            }  
        }  
        return false;  
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void UIRefresh(HttpRequestInfo request)
	{
		// Failed requests are ignored here, and parse errors are only printed, so the screen stays
		// as it was.
		if(request.isOpStatus())
		{
			try {
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
	private HandlerCustom LoadDataHandler;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so ConstantCustom always holds the most recently created
		// screen.
		ConstantCustom.setAct(this);
		LoadDataHandler=new HandlerCustom(this);
	}
	@Override
		protected void onDestroy() {
		super.onDestroy();
		
		// AppUtility.error404 is static and shared by all screens. It is cancelled only when
		// showing, but it is set to null in both branches so a later screen never reuses a dialog
		// built on a destroyed activity.
		if(AppUtility.error404!=null){
			if(AppUtility.error404.isShowing()){
				AppUtility.error404.cancel();
				AppUtility.error404=null;
			}else{
				AppUtility.error404=null;
			}
		}  //error  404 close  
		// This stops playback that would otherwise keep running against the destroyed screen.
		if(ReadRecording.playState){
			ReadRecording.MedaPlayerStop();           //播放语音 防止 EROOR 
		}
	}
}
