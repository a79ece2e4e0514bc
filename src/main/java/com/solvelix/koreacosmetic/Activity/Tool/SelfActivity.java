/*
 * Shows the photo file named by the uri extra and uploads it for scoring right away.
 * UpdateSelfImage posts it while a loading dialog shows. UIRefresh closes the dialog and parses
 * the reply into SETJSON, then either shows the server message or opens the result screen and
 * finishes.
 */
package com.solvelix.koreacosmetic.Activity.Tool;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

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

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.entity.mime.content.FileBody;

/**
 * 自拍打分：CamerActivity 裁好的照片（extra "uri"）上传打分（请求 192，结果进 SETJSON.score），
 * 得分后由 ScoreActivity 显示（同样读取 extra "uri"）
 */
public class SelfActivity extends BaseActivity implements HandlerCallback {
	private HandlerCustom LoadDataHandler;
	private Dialog mydialog;
	private String imageurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self);
		Utility.Titleini(ThisActivity, 101011, "自拍打分");
		LoadDataHandler = new HandlerCustom(this);
		// The extra is used as a file path, both for decoding here and as the upload file.
		imageurl = getIntent().getStringExtra("uri");
		((ImageView) findViewById(R.id.ivphotograph)).setImageBitmap(BitmapFactory.decodeFile(imageurl));
		UpdateSelfImage();
	}

	private void UpdateSelfImage() {
		mydialog = AppUtility.createLoadingDialog(ThisActivity);
		mydialog.show();
		MyTask mTask = new MyTask();
		Map<String, String> entities = new LinkedHashMap<String, String>();
		entities.put("dosubmit", "1");
		Map<String, FileBody> files = new HashMap<String, FileBody>();
		// The image is sent as a multipart part named file with type image/jpeg, alongside the
		// field dosubmit=1.
		files.put("file", new FileBody(new File(imageurl), "image/jpeg", "utf-8"));
		mTask.SetPostData(AppUtility.GetMultipartEntity(entities, files));
		mTask.request.setId(192);
		String Url = "https://app.example/index.php?m=app&c=face&a=upload_pic" + AppUtility.NTEPARAMETER(this);
		mTask.request.setUrl(Url);
		mTask.execute(Url, LoadDataHandler, this);
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// The dialog is dismissed before any result handling, so even a parse failure below leaves
		// no spinner behind.
		if (mydialog != null && mydialog.isShowing() && !isFinishing()) {
			mydialog.cancel();
		}
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(this, request);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// On a failed score the screen stays open with the message shown; no retry is started.
			if (!SETJSON.score.getStatus()) {
				ToastUtil.showToast(this, SETJSON.score.getMsg());
			} else {
				startActivity(new Intent(ThisActivity, ScoreActivity.class).putExtra("uri", imageurl));
				finish();
			}
		} else {
			ToastUtil.showToast(this, request.getErrorMsg());
		}
	}
}
