/*
 * Adapter for the chat list: each row is one ChatUserInfo from user_list, matched to the chat SDK
 * conversation stored under that user's chat id. From the user record, a row shows the nickname,
 * avatar, description badge and an optional VIP badge. When a conversation exists, the row also
 * shows a digest of the last message, its send time and the unread count. Conversations are looked
 * up again from EMChatManager for each row as it is drawn, so the text follows the SDK's current
 * state.
 */
package com.solvelix.koreacosmetic.System;

import NewWorkImg.RoundImageLoader;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.solvelix.bean.ChatUserInfo;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class FriendListsAdapter extends BaseAdapter {

	private Activity act;
	private List<ChatUserInfo> user_list;
	/**
	 * Replaced with the SDK's full conversation table on every GetEMConversation call and only
	 * read there.
	 */
	private Hashtable<String, EMConversation> conversations;
	private RoundImageLoader avaratImageLoad;

	public FriendListsAdapter(Activity act,
			List<EMConversation> ListEMConversations,
			List<ChatUserInfo> user_list) {
		super();
		this.act = act;
		this.avaratImageLoad = new RoundImageLoader(act);
		this.user_list = user_list;
	}

	@Override
	public int getCount() {
		// The row count follows user_list alone, so a user without any conversation still gets a
		// row with blank message fields.
		return user_list.size();
	}

	@Override
	public Object getItem(int position) {
		return user_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled. A row is inflated and its child views looked up only when no old view
		// is passed in, and the ViewHolder kept in the tag saves repeating findViewById.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) act
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.service_chatmainlist_item, null);
			holder = new ViewHolder();
			holder.serivce_dialogue_item_name = (TextView) convertView
					.findViewById(R.id.serivce_dialogue_item_name);
			holder.service_dialogue_item_content = (TextView) convertView
					.findViewById(R.id.service_dialogue_item_content);
			holder.service_dialogue_item_count = (TextView) convertView
					.findViewById(R.id.service_dialogue_item_count);
			holder.service_dialogue_item_head = (ImageView) convertView
					.findViewById(R.id.service_dialogue_item_head);
			holder.service_dialogue_item_time = (TextView) convertView
					.findViewById(R.id.service_dialogue_item_time);
			holder.service_dialogue_item_type = (TextView) convertView
					.findViewById(R.id.service_dialogue_item_type);
			holder.service_dialogue_item_vip = (TextView) convertView
					.findViewById(R.id.service_dialogue_item_vip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 获取与此用户的会话
		EMConversation emconversation = GetEMConversation(user_list
				.get(position).getChat_id());
		// 设置用户昵称
		holder.serivce_dialogue_item_name.setText(user_list.get(position)
				.getNickname());
		// A recycled row may still show another user's data, so both branches set the content,
		// time and count views.
		if (emconversation != null) {// 显示最后一条聊天记录的更新时间和内容
			String strlastmsg = getMessageDigest(
					emconversation.getLastMessage(), act);
			// 最后一条聊天内容
			holder.service_dialogue_item_content.setText(strlastmsg);
			// 最后一条更新时间
			holder.service_dialogue_item_time.setText(convert(emconversation
					.getLastMessage().getMsgTime()));
			// 如果未读消息为0，则隐藏未读消息
			if (emconversation.getUnreadMsgCount() == 0) {
				// A count of 0 hides the badge; any other count is shown as text, e.g. 3 becomes
				// "3".
				holder.service_dialogue_item_count.setVisibility(View.GONE);
			} else {// 显示未读消息数
				holder.service_dialogue_item_count.setVisibility(View.VISIBLE);
				holder.service_dialogue_item_count.setText(emconversation
						.getUnreadMsgCount() + "");
			}
		} else {// 没有聊天记录，则隐藏未读消息和时间以及聊天内容
			holder.service_dialogue_item_content.setText("");
			holder.service_dialogue_item_time.setText("");
			holder.service_dialogue_item_count.setVisibility(View.GONE);
		}
		// 加载网络头像
		avaratImageLoad.DisplayImage(user_list.get(position).getAvatar(),
				holder.service_dialogue_item_head);
		// 设置用户等级
		Utility.SetDrawableBgColor(act, holder.service_dialogue_item_type,
				R.color.service_botton_blue, R.color.service_botton_blue);

		Utility.SetDrawableBgColor(act, holder.service_dialogue_item_vip,
				R.color.yellow, R.color.yellow);

		holder.service_dialogue_item_type.setText(user_list.get(position)
				.getUser_desc());
		// 设置vip等级
		if (!user_list.get(position).getVip().equals("")) {
			holder.service_dialogue_item_vip.setVisibility(View.VISIBLE);
			Utility.getVip(user_list.get(position).getVip(),
					holder.service_dialogue_item_vip, act);
		} else {
			holder.service_dialogue_item_vip.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 根据消息内容和消息类型获取消息内容提示
	 */
	private String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		// No last message gives an empty digest.
		if (message == null) {
			return digest;
		}
		switch (message.getType()) {
		case LOCATION: // 位置消息
			// A received location uses the location_recv string formatted with the sender id and
			// returns at once. A sent location uses location_prefix with no sender.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = getStrng(context, R.string.location_recv);
				digest = String.format(digest, message.getFrom());
				return digest;
			} else {
				digest = getStrng(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			digest = getStrng(context, R.string.picture);
			break;
		case VOICE:// 语音消息
			digest = getStrng(context, R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = getStrng(context, R.string.video);
			break;
		case TXT: // 文本消息
			// A text message whose "is_voice_call" attribute is true (false when absent) gets the
			// voice_call string in front of its body text; otherwise the body text is shown as is.
			if (!message.getBooleanAttribute(
					"is_voice_call", false)) {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = txtBody.getMessage();
			} else {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = getStrng(context, R.string.voice_call)
						+ txtBody.getMessage();
			}
			break;
		case FILE: // 普通文件消息
			digest = getStrng(context, R.string.file);
			break;
		// Any other message type is reported on standard error and gives an empty digest.
		default:
			System.err.println("error, unknow type");
			return "";
		}

		return digest;
	}

	String getStrng(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * 根据好友username来查询与此好友是否存在会话
	 * 
	 * @param ChatId
	 *            会话Id
	 */
	private EMConversation GetEMConversation(String ChatId) {
		// Reads the whole table again on each call. It returns null when no conversation is stored
		// under ChatId, which the caller treats as having no chat history.
		conversations = EMChatManager.getInstance().getAllConversations();
		return conversations.get(ChatId);
	}

	private String convert(long mill) {
		Date date = new Date(mill);
		String strs = "";
		try {
			// Formats in the device's default time zone as year-month-day and 24-hour
			// hours:minutes:seconds, with a new formatter built on each call.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			strs = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strs;
	}

	// 好友对话列表item中的View集合
	class ViewHolder {
		TextView serivce_dialogue_item_name;
		ImageView service_dialogue_item_head;
		TextView service_dialogue_item_content;
		TextView service_dialogue_item_count;
		TextView service_dialogue_item_time;
		TextView service_dialogue_item_type;
		TextView service_dialogue_item_vip;
	}

}
