/*
 * Plays the video whose address arrives in the "url" extra, in landscape, and remembers where
 * playback stopped, per address, through AppUtility.SaveJson and GetJson. onCreate loads any saved
 * position into mPositionWhenPaused. onStart sets the URI and starts playback, and onResume then
 * seeks to that position. The isPause flag, flipped by the video view's play and pause listener,
 * is shared by onStart, onPause and onResume to decide whether to reload, seek or finish. Reaching
 * the end rewinds, stops and closes the screen.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.MediaController;

import com.solvelix.base.MyView.MyVideoView;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.StringUtils;
import com.solvelix.zrmnsq.R;

public class VideoViewActivity extends BaseActivity
{
    public static final String TAG = "VideoPlayer";
    private MyVideoView mVideoView;
    private Uri mUri;
    /**
     * A value of -1 means there is nothing to seek to. onResume seeks only when the value is zero
     * or more, then puts -1 back so the seek happens once.
     */
    private int mPositionWhenPaused = -1;
    private MediaController mMediaController;
    private String strurl1;
    /**
     * True after the user pauses through the controls and false after play. While true, onStart
     * does not reload and onResume does not seek.
     */
    private boolean isPause;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_videoview);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mVideoView = (MyVideoView) findViewById(R.id.videoView1);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            	if(mVideoView!=null){
            		 mVideoView.seekTo(0);
                	 mVideoView.stopPlayback();
                	 finish();
            	}
            }
        });
        // The extra is used both as the playback URI and as the key under which the position is
        // saved.
        String strurl = this.getIntent().getStringExtra("url");
        strurl1=strurl;
        mUri = Uri.parse(strurl);
        // An empty stored value is treated as "no saved position". Otherwise the stored text is
        // converted to milliseconds for the later seek.
        if(!("".equals(AppUtility.GetJson(VideoViewActivity.this,strurl1)))){
        	mPositionWhenPaused=StringUtils.toInt(AppUtility.GetJson(VideoViewActivity.this,strurl1));
        }
        mMediaController = new MediaController(this);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setPlayPauseListener(new MyVideoView.PlayPauseListener() {  
            @Override
            public void onPlay() {  
                isPause=false;  
            }  
            @Override
            public void onPause() {  
                // A user pause keeps the position in memory and also saves it under the video
                // address, so reopening the same url resumes there.
                mPositionWhenPaused= mVideoView.getCurrentPosition();
            	AppUtility.SaveJson(mVideoView.getCurrentPosition()+"", VideoViewActivity.this, strurl1);               
                isPause=true;  
            }
        });  
        isPause=false;
    }

    @Override
    public void onStart()
    {
        if(!isPause){  
            mVideoView.setVideoURI(mUri);  
            mVideoView.start();  
        }  
        super.onStart();
    }

    @Override
    public void onPause()
    {
    	// The position is captured before stopPlayback, so a later onResume can seek back to it.
    	mPositionWhenPaused= mVideoView.getCurrentPosition();
    	if(!isPause){  
            if(mVideoView.isPlaying()){  
                mVideoView.stopPlayback();
            }  
        }else{  
           // If the user had paused, leaving the screen closes it instead of stopping playback.
           finish();
        }  
        super.onPause();
    }

    @Override
    public void onResume()
    {
        if(!isPause){  
            if (mPositionWhenPaused >= 0) {  
                // This runs after onStart has set the URI and called start, so the seek applies to
                // the freshly loaded video.
                mVideoView.seekTo(mPositionWhenPaused);  
                mPositionWhenPaused = -1;  
            }  
        }  
        super.onResume();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			// Back on its first press (repeat count 0) saves the current position under the url
			// before closing. The method returns false for every key without calling the
			// superclass handler.
			AppUtility.SaveJson(mVideoView.getCurrentPosition()+"", VideoViewActivity.this, strurl1);
			finish();
		}
		return false;
	}


}
