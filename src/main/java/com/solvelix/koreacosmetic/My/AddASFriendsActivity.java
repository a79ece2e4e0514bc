/*
 * Sends a friend request with a greeting to the user whose id arrives in the "user_id" intent
 * extra. The Send button rejects an empty or whitespace-only greeting with a toast; otherwise
 * AddASFriends shows a loading dialog and posts greetings and user_id as request 253. UIRefresh
 * closes the dialog, shows the server's message and finishes when the status is true.
 */
package com.solvelix.koreacosmetic.My;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.network.HandlerCallback;
import com.solvelix.network.HandlerCustom;
import com.solvelix.network.MyTask;
import com.solvelix.network.SETJSON;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 添加好友
 */
public class AddASFriendsActivity extends BaseActivity implements HandlerCallback
{
	Dialog loading;

	private HandlerCustom LoadDataHandler;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_changename_activity);
		LoadDataHandler = new HandlerCustom(this);
		Utility.Titleini(ThisActivity, 101017, getResources().getString(R.string.AddTofriends));

		Button submit = (Button) findViewById(R.id.btn_titleMesg_submit);
		submit.setText(getResources().getString(R.string.Send));
		submit.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// edit is assigned in ini, which runs after this listener is created but before
				// any click can reach it; trimming means a greeting of only spaces counts as
				// empty.
				String strgreetings = edit.getText().toString().trim();
				if ("".equals(strgreetings))
				{
					ToastUtil.showToast(ThisActivity, "请填写数据后在发送！");
				}
				else
				{
					AddASFriends(strgreetings);
				}
			}
		});
		ini();
		GetIntentData();
	}

	EditText edit;

	TextView text;

	Dialog mypdialog;

	private String user_id;

	private void GetIntentData()
	{
		user_id = getIntent().getStringExtra("user_id");
	}

	private void AddASFriends(String greetings)
	{
		// The loading dialog is created on the first send and reused on later ones.
		if (loading == null)
			loading = AppUtility.createLoadingDialog(ThisActivity);
		if (!loading.isShowing())
			loading.show();
		MyTask mTask = new MyTask();
		// The greeting goes out as typed, '&' and '=' included. A missing user_id extra is sent as
		// the text "null".
		Map<String, String> entities = new LinkedHashMap<String, String>();
		entities.put("greetings", greetings);
		entities.put("user_id", String.valueOf(user_id));
		mTask.SetPostData(entities);
		mTask.request.setId(253);
		String Url = "https://api.appserver.example/?m=app&c=user&a=friend_add" + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	private void ini()
	{
		edit = (EditText) findViewById(R.id.change_name_edit);
		text = (TextView) findViewById(R.id.change_name_tx);
		text.setText("向Ta说句话打个招呼吧。친구 요청 먼저 보내기");
	}

	@Override
	public void UIRefresh(HttpRequestInfo request)
	{
		// The dialog is cancelled for every response, but only while the activity is still alive.
		if (loading != null && loading.isShowing() && ThisActivity != null && !ThisActivity.isFinishing())
		{
			loading.cancel();
		}

		if (request.getId() != 256)
		{
			AppUtility.DialogClose();
		}
		if (request.isOpStatus() == true)
		{
			try
			{
				SETJSON.JSONResolveNew(this, request);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (request.getId() == 253 && SETJSON.basebean != null)
			{
				ToastUtil.showToast(ThisActivity, SETJSON.basebean.getMsg());
				// On a false status the screen stays open with the server's message, so the user
				// can edit and resend.
				if (SETJSON.basebean.getStatus())
				{
					finish();
				}
			}
		}
		else
		{
			// Failed requests go to AppUtility.NETWORKJudge with the same URL, id and handler.
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(), LoadDataHandler, this, false, true, null);
		}
	}
}
