/*
 * Plays a chat voice message when its view is clicked: it streams the clip with MediaPlayer,
 * animates the voice icon and counts the shown duration down once a second. The player, the
 * playing flag, the current listener and the countdown are static, so all instances share them,
 * and a new click first stops whatever another row is playing. The host activity's playMsgId marks
 * the message in play. onClick decides whether to play, playVoice prepares the stream, its
 * prepared listener starts playback and showAnimation, and completion or a second click ends in
 * stopPlayVoice.
 */
package com.solvelix.koreacosmetic.System;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.solvelix.base.MyView.CountDownTimer;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentActivity;
import com.solvelix.koreacosmetic.My.CircleoffriendsContentAdapter;
import com.solvelix.utility.ConvertDataFormat;
import com.solvelix.utility.ToastUtil;
import com.solvelix.zrmnsq.R;

import java.io.File;

public class VoicePlayClickListenerQA implements View.OnClickListener {

    EMMessage message;
    VoiceMessageBody voiceBody;
    ImageView iv_read_status;
    ImageView voiceIconView;
    private TextView tvtime;
    private View Proloading;
    private int alltime;


    private AnimationDrawable voiceAnimation = null;
    /**
     * Shared by every instance so only one clip plays at a time; it is set to null after
     * completion or a failed setup.
     */
    public static MediaPlayer mediaPlayer = null;
	private EMMessage.ChatType chatType;
    /**
     * Set in onPrepared and cleared by stopPlayVoice, so it stays false while a clip is still
     * loading.
     */
    public static boolean isPlaying = false;
    public static VoicePlayClickListenerQA currentPlayListener = null;
	
	private BaseAdapter adapter;

	Activity activity;

	/**
	 * The message body must be a VoiceMessageBody because it is cast here; later casts also need
	 * activity to be a CircleoffriendsContentActivity and adapter a CircleoffriendsContentAdapter.
	 * time is the clip length in seconds.
	 */
	public VoicePlayClickListenerQA(EMMessage message, ImageView v, ImageView iv_read_status,View loading, BaseAdapter adapter, Activity activity,
			String username, int time, TextView tv) {
        this.message = message;
        this.voiceBody = (VoiceMessageBody) message.getBody();
        this.iv_read_status = iv_read_status;
		this.adapter = adapter;
        this.voiceIconView = v;

		this.activity = activity;
		chatType = message.getChatType();
		tvtime = tv;
		alltime = time;
		Proloading = loading;
	}

    /**
     * Undoes what a play set up (animation, countdown, icon, player, flag and the activity's
     * playing id), then refreshes the list so the rows redraw.
     */
    public void stopPlayVoice() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        if (mc != null) {
        	mc.cancel();
        }
        // 恢复原图
        voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing_f3);
        
        // After a natural completion mediaPlayer is already null here, so stop and release are
        // skipped.
        if(mediaPlayer != null){
        	mediaPlayer.stop();
        	mediaPlayer.release();
        }
        isPlaying = false;        
        ((CircleoffriendsContentActivity)activity).playMsgId = null;
        adapter.notifyDataSetChanged();
    }

	public void playVoice(String filePath) {
		String strguid = "http://"+filePath.substring(7);
		
        ((CircleoffriendsContentActivity)activity).playMsgId = message.getMsgId();
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // Speaker mode plays on the ring stream with the speakerphone on; otherwise the earpiece
        // is used through in-call mode and the voice call stream.
        if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
 
        try {
        	mediaPlayer.setDataSource(strguid);
        	// Preparation runs in the background, and the loading view stays visible until
        	// onPrepared hides it.
        	mediaPlayer.prepareAsync();
            
            Proloading.setVisibility(View.VISIBLE);
            
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // The shared state is claimed only once the clip is ready, so a click during
                    // loading does not treat this clip as playing.
                    isPlaying = true;
                    currentPlayListener = VoicePlayClickListenerQA.this;
                    if (mediaPlayer != null) {
                    	Proloading.setVisibility(View.INVISIBLE);
                    	try {
                    		
                    		mediaPlayer.start();
                    		showAnimation();
							
						} catch (Exception e) {
                            ToastUtil.showToast(activity, "音频播放失败");
                            return;
						}
                    	
					}
                    // 如果是接收的消息
                    if (message.direct == EMMessage.Direct.RECEIVE) {
                        try {
                            // The read receipt is sent at most once; group chats mark the message
                            // acked without sending one.
                            if (!message.isAcked) {
                                // 通知发送方自己已经读了
                                message.isAcked = true;
                                // 群聊不发送已读回执
                                if (chatType != EMMessage.ChatType.GroupChat) {
                                    EMChatManager.getInstance().ackMessageRead(message.getFrom(),
                                            message.getMsgId());
                                }
                            }
                        } catch (Exception e) {
                            // Clearing the flag lets a later play try the receipt again.
                            message.isAcked = false;
                        }
                        // The message is marked listened only while its unread dot is shown, and
                        // the dot is hidden at the same time.
                        if (!message.isListened() && iv_read_status != null && iv_read_status.getVisibility() == View.VISIBLE) {
                            // 隐藏自己未播放这条语音消息的标志
                            iv_read_status.setVisibility(View.INVISIBLE);
                            EMChatManager.getInstance().setMessageListened(message);
                        }
                       
                    } 
                }
            }); 
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
                    // Nulling the player first makes stopPlayVoice skip its own stop and release
                    // on this player.
                    mediaPlayer.release();
                    mediaPlayer = null;
					stopPlayVoice(); // stop animation
				}

			});

        } catch (Exception e) {
            // On a setup failure the loading view and the playing id are undone so the row looks
            // idle again.
            mediaPlayer.release();
            mediaPlayer = null;
            Proloading.setVisibility(View.INVISIBLE);
            ((CircleoffriendsContentActivity)activity).playMsgId = null;
            ToastUtil.showToast(activity, "音频播放失败");
        }
    }
    
    /**
     * Switches the icon to the animation-list drawable and starts it. It then replaces any running
     * countdown, both the adapter's and the shared one, with a new one for this clip.
     */
    private void showAnimation() {
        // 播放动画
    	voiceIconView.setImageResource(R.anim.voice_from_icon);
    	
    
        voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();
        
		final CircleoffriendsContentAdapter Cadapter =(CircleoffriendsContentAdapter)adapter;
		if(Cadapter.mycound!=null){
			Cadapter.mycound.cancel();
		}
        if(mc!=null){
        	mc.cancel();
        	mc =null;
        }
        // For alltime 5 the timer runs 5000 ms and ticks every 1000 ms; onTick divides the
        // remaining ms by 1000, so 4999 ms shows as 4.
        mc = new MyCount(alltime*1000,1000);
        mc.start();
		
    }
	public static MyCount mc = null;

		public class MyCount extends CountDownTimer {
			public MyCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}                                          
			@Override
			public void onFinish() {
				tvtime.setText(ConvertDataFormat.ConvertMitToString(alltime));
			}
			@Override
			public void onTick(long millisUntilFinished) {	
				// == compares references, so the countdown shows only while this label's tag is
				// the very object held as the playing id; otherwise the label keeps the full
				// length.
				if(tvtime.getTag()==((CircleoffriendsContentActivity)activity).playMsgId){
					tvtime.setText(ConvertDataFormat.ConvertMitToString((int)(millisUntilFinished/1000)));
				}else{
					tvtime.setText(ConvertDataFormat.ConvertMitToString(alltime)); 
				}
			}
		}

    @Override
    public void onClick(View v) {
    	String st = activity.getResources().getString(R.string.Is_download_voice_click_later);
        // A click on the message that is playing only stops it; a click on another message stops
        // the current clip and goes on to play this one.
        if (isPlaying) {
        	if(((CircleoffriendsContentActivity)activity).playMsgId == null || !(((CircleoffriendsContentActivity)activity).playMsgId.equals(message.getMsgId()))){
        		currentPlayListener.stopPlayVoice();
        	}else{
        		currentPlayListener.stopPlayVoice();
                return;
        	}
        }

        // 发送的语音消息
        if (message.direct == EMMessage.Direct.SEND) {
        	playVoice(voiceBody.getLocalUrl());
		} else if (message.status == EMMessage.Status.SUCCESS) {
			// 接收的语音消息
			// 检查语音文件是否存在，不存在的话有可能没下载完全
			File file = new File(voiceBody.getLocalUrl());
			// A received message plays only when its file is fully present; otherwise only a
			// console line is printed.
			if (file.exists() && file.isFile()) {
				playVoice(voiceBody.getLocalUrl());
			} else {
				System.err.println("file not exist");
			}
		} else if (message.status == EMMessage.Status.INPROGRESS) {
			String from = new String();
            ToastUtil.showToast(activity, st);
		} else if (message.status == EMMessage.Status.FAIL) {
            ToastUtil.showToast(activity, st);
			// A failed download is fetched again in the background, and the list refreshes
			// afterwards so the row shows the new status.
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					EMChatManager.getInstance().asyncFetchMessage(message);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					adapter.notifyDataSetChanged();
				}

			}.execute();

		}
    }
}
