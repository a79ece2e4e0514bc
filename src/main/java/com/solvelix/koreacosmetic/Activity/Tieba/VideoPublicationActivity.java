/*
 * Form for posting a video link to the board. IniControl fills the notice text from cached
 * home-page data, and IniEvent wires the submit button. The button checks that the title and URL
 * fields are not empty, then PostVideo shows a blocking dialog and sends a POST tagged with
 * request id 191. UIRefresh closes the dialog and parses the reply. On success it finishes, and it
 * shows the server message in both outcomes.
 */
package com.solvelix.koreacosmetic.Activity.Tieba;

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

public class VideoPublicationActivity extends BaseActivity implements
		HandlerCallback {

	private EditText video_title;
	private EditText video_url;
	private TextView video_text;
	private Button btnsubmit;
	private TextView Title_text;
	private Dialog mydialog;
	/**
	 * Passed to each MyTask together with this activity; it is created in onCreate, before any
	 * submit click can occur.
	 */
	private HandlerCustom LoadDataHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videopublication);

		IniControl();
		IniEvent();
		LoadDataHandler = new HandlerCustom(this);

	}

	/**
	 * 提交视频
	 */

	private void PostVideo(String title, String video) {

		// The loading dialog is created once and reused; it cannot be cancelled, so it stays up
		// until UIRefresh closes it, and the isShowing check avoids showing it twice.
		if (mydialog == null) {
			mydialog = AppUtility.createLoadingDialog(this);
			mydialog.setCancelable(false);
		}
		if (!mydialog.isShowing()) {
			mydialog.show();
		}

		MyTask mTask = new MyTask();
		// Title and video go out as given, '&' and '=' included. cat_id is fixed at 4.
		Map<String, String> entities = new LinkedHashMap<String, String>();
		entities.put("dosubmit", "1");
		entities.put("title", title);
		entities.put("video", video);
		entities.put("cat_id", "4");
		mTask.SetPostData(entities);
		// UIRefresh matches on this id to handle the post reply.
		mTask.request.setId(191);
		String Url = "https://app.sampleapp.example/index.php?m=app&c=bar&a=thread_add"
				+ AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);

	}

	private void IniControl() {

		video_title = (EditText) findViewById(R.id.video_title);
		video_url = (EditText) findViewById(R.id.video_url);
		video_text = (TextView) findViewById(R.id.video_text);
		TextView Title_pic_back = (TextView) findViewById(R.id.Imgbtn_titleback_text);
		Title_pic_back.setText("视频");
		// SETJSON.newhomepageinit must already be loaded. The two-character sequence backslash n
		// in the notice text is turned into a real line break.
		video_text.setText(SETJSON.newhomepageinit.getData().getVideo_notice() .replace("\\n", "\n"));

		Utility.Titleini(ThisActivity, 101011, "发布视频");
		btnsubmit = (Button) findViewById(R.id.btnsubmit);
		Title_pic_back.setText("视频");

	}

	/**
	 * 设置按钮事件
	 */
	private void IniEvent() {

		btnsubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both fields are trimmed, so input of only spaces counts as empty and shows the
				// required-fields toast.
				String strvideo_title = video_title.getText().toString().trim();
				String strvideo_url = video_url.getText().toString().trim();
				if (!"".equals(strvideo_url) && !"".equals(strvideo_title)) {

					PostVideo(strvideo_title, strvideo_url);
				} else {
					ToastUtil.showToast(VideoPublicationActivity.this,
							"标题和视频地址为必填项！");
				}

			}
		});

	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {

		// The dialog is cancelled only while the activity is not finishing.
		if (mydialog != null && mydialog.isShowing()) {
			if (ThisActivity!=null&&!ThisActivity.isFinishing()) {
					
				mydialog.cancel();
			}
		}
		AppUtility.DialogClose();

		if (request.isOpStatus()) {

			try {
				// Parse failures are logged, reported, and stop processing here.
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(this, "网络异常！");
				return;
			}

			// On a successful status the screen finishes, but the server message is shown whether
			// or not the post succeeded.
			if (request.getId() == 191) {
				if (SETJSON.basebean.getStatus()) {
					finish();
				}
				ToastUtil.showToast(this, SETJSON.basebean.getMsg());
				
			}

		} else {
			// A failed request gets a generic network error toast, and SETJSON is not consulted.
			ToastUtil.showToast(this, "网络异常！");
		}

	}
}
