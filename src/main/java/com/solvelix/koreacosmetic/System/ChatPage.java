/*
 * Runs a one-to-one chat. The screen starts with a server user_id and posts it to user_info, then
 * stores the first returned user's chat id and nickname and loads that conversation from the chat
 * SDK. Text, press-and-hold voice, and images from the camera crop or the album all go through
 * Send, which refuses to send until the chat id is known. An ordered broadcast receiver at
 * priority 5 takes new messages from this peer, stops the broadcast and reloads the list.
 * activityInstance points at the open screen from onCreate until that same instance is destroyed.
 */
package com.solvelix.koreacosmetic.System;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.util.Bimp;
import com.solvelix.bean.ChatUserInfo;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ReadRecording;
import com.solvelix.utility.TheThumbnail;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;
import com.zendelio.BasePhotoCropActivity;
import com.zendelio.CropParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 与一个用户的对话：extra "user_id" 是服务器的用户id，经 chat&a=user_info 换成聊天id 后显示会话并发送文字、语音、图片。
 */
public class ChatPage extends BasePhotoCropActivity {
	/** 打开着的对话，BaseChatActivity 不为它的消息发通知 */
	public static ChatPage activityInstance;
	/**
	 * Null until the user_info reply arrives; Send, the receiver and RefreshMessages all depend on
	 * it.
	 */
	private String toChatUsername;
	private String user_id;
	private HandlerCustom LoadDataHandler;
	private ListView listView;
	private EditText edit;
	private Button voice;
	/**
	 * Final, because ChatAdapter reads this same list; RefreshMessages clears it and refills it in
	 * place.
	 */
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private ChatAdapter adapter;
	private NewMessageBroadcastReceiver receiver;
	private CropParams mCropParams = new CropParams();
	/**
	 * Non-null only while a recording is running; StopRecording returns at once when it is null.
	 */
	private MediaRecorder recorder;
	private File voiceFile;
	private long recordStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_chatpage_activity);
		activityInstance = this;
		user_id = getIntent().getStringExtra("user_id");
		Utility.Titleini(ThisActivity, 101011, getResources().getString(R.string.Dialogue));
		LoadDataHandler = new HandlerCustom(this);
		IniControl();
		receiver = new NewMessageBroadcastReceiver();
		// Listens for the chat SDK's new-message broadcast action.
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// 高于会话列表和主界面（3），本对话的消息在这里截下，不再通知
		intentFilter.setPriority(5);
		// Registered here and unregistered in onDestroy, matching the activity's lifetime.
		registerReceiver(receiver, intentFilter);
		GetUserInfo();
	}

	/**
	 * Returns null until the user lookup has finished.
	 */
	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 相册选中的图片（type 999 只选一张）
		if (AlbumActivity.isClick) {
			// The flag is cleared first, so a selection is sent only once.
			AlbumActivity.isClick = false;
			if (Bimp.tempSelectBitmap.size() != 0) {
				SendImage(Bimp.tempSelectBitmap.get(0).getImagePath());
			}
			// The shared selection is emptied even when it was empty, so a later screen does not
			// pick it up.
			Bimp.tempSelectBitmap.clear();
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points here, so a newer ChatPage opened later keeps its
		// reference.
		if (activityInstance == this) {
			activityInstance = null;
		}
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/*===========================由用户id取聊天id、昵称==============================================*/
	private void GetUserInfo() {
		MyTask mTask = new MyTask();
		mTask.SetPostData("&user_id=" + user_id);
		mTask.request.setId(226);
		String Url = "https://app.shop.example/?m=app&c=chat&a=user_info" + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		AppUtility.DialogClose();
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (request.getId() == 226 && SETJSON.chatuserlistinfo != null) {
				// Needs both a success status and at least one user; the first user is taken.
				// Otherwise the server's message is shown.
				if (SETJSON.chatuserlistinfo.getStatus() && SETJSON.chatuserlistinfo.getData().getUser_list().size() != 0) {
					ChatUserInfo info = SETJSON.chatuserlistinfo.getData().getUser_list().get(0);
					toChatUsername = info.getChat_id();
					((TextView) findViewById(R.id.text_title)).setText(info.getNickname());
					RefreshMessages();
				} else {
					ToastUtil.showToast(ThisActivity, SETJSON.chatuserlistinfo.getMsg());
				}
			}
		} else {
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, this, false, true, null);
		}
	}

	private void IniControl() {
		listView = (ListView) findViewById(R.id.chatpage_list);
		adapter = new ChatAdapter();
		listView.setAdapter(adapter);
		edit = (EditText) findViewById(R.id.chatpage_edit);
		voice = (Button) findViewById(R.id.chatpage_voice);
		final Button send = (Button) findViewById(R.id.chatpage_send);
		final TextView mode = (TextView) findViewById(R.id.chatpage_mode);
		Utility.SetDrawableBgColor(ThisActivity, send, R.color.service_title_pink, R.color.service_title_pink);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so text that is only whitespace is never sent.
				String content = edit.getText().toString().trim();
				if (content.length() == 0) {
					return;
				}
				EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
				message.addBody(new TextMessageBody(content));
				// The box is cleared only when Send accepts the message, so typed text survives
				// while the lookup is pending.
				if (Send(message)) {
					edit.setText("");
				}
			}
		});
		// 文字和按住说话之间切换
		mode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the voice button is hidden the screen switches to voice; otherwise it
				// switches back to the keyboard.
				boolean toVoice = voice.getVisibility() != View.VISIBLE;
				voice.setVisibility(toVoice ? View.VISIBLE : View.GONE);
				edit.setVisibility(toVoice ? View.GONE : View.VISIBLE);
				send.setVisibility(toVoice ? View.GONE : View.VISIBLE);
				mode.setText(toVoice ? "键盘" : "语音");
			}
		});
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Down starts recording, up stops and sends, and cancel stops without sending.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					StartRecording();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					StopRecording(true);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					StopRecording(false);
				}
				// Consuming the touch keeps the later up and cancel events coming to this view.
				return true;
			}
		});
		findViewById(R.id.chatpage_picture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utility.OpenCamera(ThisActivity, false, mCropParams, null, 999);
			}
		});
	}

	private void StartRecording() {
		File dir = new File(Environment.getExternalStorageDirectory(), "hgzrt/voice");
		dir.mkdirs();
		// The millisecond timestamp makes each file name distinct; the .amr name matches the
		// AMR_NB format set below.
		voiceFile = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
		try {
			// MediaRecorder needs this order: source, format, encoder, output file, prepare,
			// start.
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(voiceFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			recordStart = System.currentTimeMillis();
			voice.setText("松开 发送");
		} catch (Exception e) {
			// On any failure the recorder is released and nulled, so the coming StopRecording does
			// nothing.
			if (recorder != null) {
				recorder.release();
			}
			recorder = null;
			ToastUtil.showToast(ThisActivity, "录音失败");
		}
	}

	private void StopRecording(boolean send) {
		if (recorder == null) {
			return;
		}
		voice.setText("按住 说话");
		// Whole seconds, rounded down: 1.8 s gives 1, and 0.9 s gives 0, which counts as too
		// short. It is measured before stop.
		int length = (int) ((System.currentTimeMillis() - recordStart) / 1000);
		try {
			// stop throws a RuntimeException when no valid audio was captured; that case is
			// treated as a cancel.
			recorder.stop();
		} catch (RuntimeException e) {
			send = false;
		}
		// Released on every path, sent or not.
		recorder.release();
		recorder = null;
		if (!send) {
			return;
		}
		if (length < 1) {
			ToastUtil.showToast(ThisActivity, "录音时间太短");
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		message.addBody(new VoiceMessageBody(voiceFile, length));
		Send(message);
	}

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

	/** 拍照的图片 */
	@Override
	public void onPhotoCropped(Uri uri) {
		// A null result, such as an aborted crop, sends nothing.
		if (uri != null) {
			SendImage(uri.getPath());
		}
	}

	private void SendImage(String path) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.addBody(new ImageMessageBody(new File(path)));
		Send(message);
	}

	/** 聊天id未取到时不能发送；失败时提示 */
	private boolean Send(EMMessage message) {
		if (toChatUsername == null) {
			ToastUtil.showToast(ThisActivity, "正在获取对方信息，请稍后");
			return false;
		}
		// Sets the recipient to the peer's chat id.
		message.setReceipt(toChatUsername);
		// The SDK's callbacks do not run on the main thread, so UI work is posted with
		// runOnUiThread. The list reloads on success, and an error shows the SDK's message.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						RefreshMessages();
					}
				});
			}

			@Override
			public void onError(int code, final String msg) {
				runOnUiThread(new Runnable() {
					public void run() {
						ToastUtil.showToast(ThisActivity, "发送失败：" + msg);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		return true;
	}

	/** 重读会话并标为已读 */
	private void RefreshMessages() {
		// Rebuilt from the SDK's conversation map. With no conversation yet the list stays empty,
		// and resetting the unread count marks the conversation read.
		messages.clear();
		EMConversation conversation = EMChatManager.getInstance().getAllConversations().get(toChatUsername);
		if (conversation != null) {
			messages.addAll(conversation.getAllMessages());
			conversation.resetUnreadMsgCount();
		}
		adapter.notifyDataSetChanged();
		if (messages.size() != 0) {
			// Scrolls to the newest message.
			listView.setSelection(messages.size() - 1);
		}
	}

	/**
	 * 新消息广播：对方发来的消息在本页显示并截断广播
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only messages whose "from" matches the peer are taken. abortBroadcast stops the
			// ordered broadcast there, and messages from other users go on to lower-priority
			// receivers.
			if (toChatUsername != null && toChatUsername.equals(intent.getStringExtra("from"))) {
				abortBroadcast();
				RefreshMessages();
			}
		}
	}

	private class ChatAdapter extends BaseAdapter {
		/**
		 * One formatter for each adapter, used only from getView.
		 */
		private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.service_chatpage_item, parent, false);
			}
			final EMMessage message = messages.get(position);
			// Sent messages are aligned right in pink with white text; received ones are aligned
			// left in white with black text.
			boolean send = message.direct == EMMessage.Direct.SEND;
			((TextView) convertView.findViewById(R.id.chatpage_item_time)).setText(sdf.format(new Date(message.getMsgTime())));
			((LinearLayout) convertView.findViewById(R.id.chatpage_item_row)).setGravity(send ? Gravity.RIGHT : Gravity.LEFT);
			TextView text = (TextView) convertView.findViewById(R.id.chatpage_item_text);
			ImageView img = (ImageView) convertView.findViewById(R.id.chatpage_item_img);
			Utility.SetDrawableBgColor(ThisActivity, text, send ? R.color.service_title_pink : R.color.white,
					send ? R.color.service_title_pink : R.color.gary_dd);
			text.setTextColor(getResources().getColor(send ? R.color.white : R.color.black));
			// Rows are recycled, so a voice row's click listener is removed before the row is
			// bound to another message.
			text.setOnClickListener(null);
			MessageBody body = message.getBody();
			if (body instanceof ImageMessageBody) {
				text.setVisibility(View.GONE);
				img.setVisibility(View.VISIBLE);
				// The image comes from the local file, scaled to a 240 by 320 thumbnail.
				img.setImageBitmap(TheThumbnail.getImageThumbnail(((ImageMessageBody) body).getLocalUrl(), 240, 320));
			} else {
				text.setVisibility(View.VISIBLE);
				img.setVisibility(View.GONE);
				if (body instanceof VoiceMessageBody) {
					text.setText(getResources().getString(R.string.voice));
					text.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Plays the voice file's local path when the bubble is tapped.
							ReadRecording.MedaPlayerStart(((VoiceMessageBody) message.getBody()).getLocalUrl());
						}
					});
				} else if (body instanceof TextMessageBody) {
					text.setText(((TextMessageBody) body).getMessage());
				}
			}
			return convertView;
		}
	}
}
