/*
 * Lets the user edit a hospital's commitment text and save it to the server. The field is
 * prefilled from the "phone2" extra. Submitting sends the trimmed-non-empty text with hospital_id
 * as a URL-encoded POST tagged with request id 262. A loading dialog is shown first and closed
 * when UIRefresh receives the response. On success the text goes back to the caller under "phone"
 * with result code 3, and the activity finishes.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HospitalContentSynopsisDescriptionActivity extends BaseActivity
		implements HandlerCallback {
	// editText控件
	private EditText edit;

	// 数据处理
	private HandlerCustom LoadDataHandler;
	// 传递过来的hospital_id
	private String hospital_id;
	private String phone2;

	/**
	 * Created lazily on the first valid submit and reused for later submits; UIRefresh cancels it
	 * when a response arrives.
	 */
	private Dialog mydialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before any submit, because EditHospitalPhone passes it to the task that
		// delivers the response.
		LoadDataHandler = new HandlerCustom(this);
		setContentView(R.layout.hospital_content_synopsis_description);
		Utility.Titleini(ThisActivity, 101017,"");
		// Ini must run before GetIntentData, since GetIntentData writes into edit, which Ini looks
		// up; swapping them leaves edit null.
		Ini();
		GetIntentData();
	}

	private void GetIntentData() {
		hospital_id=getIntent().getStringExtra("hospital_id");
		phone2=getIntent().getStringExtra("phone2");
		edit.setText(phone2);
	}

	// 提交保证承诺
	private void EditHospitalPhone(String commitment) {
		// Whitespace-only input counts as empty: "   " trims to "", so only a toast is shown and
		// no request is sent.
		if ("".equals(commitment.trim())) {
			ToastUtil.showToast(ThisActivity,"保证承诺不能为空!");
		} else {
			if (mydialog==null){
				mydialog=AppUtility.createLoadingDialog(ThisActivity);
			}
			if (!mydialog.isShowing()){
				mydialog.show();
			}
			MyTask mTask = new MyTask();
			// Both values are URL-encoded so that '&' or '=' in the text cannot split the form
			// fields; for example "a&b" is sent as "a%26b".
			String strpost = "&commitment=" + encodeValue(commitment)+"&hospital_id="+encodeValue(hospital_id);
			mTask.SetPostData(strpost);
			// UIRefresh checks this id to know the response is the result of this save.
			mTask.request.setId(262);

			String Url = "https://api.example/?m=app&c=hospital_n&a=edit_commitment"
					+ AppUtility.NTEPARAMETER(this);
			mTask.request.setUrl(Url);
			mTask.execute(Url, LoadDataHandler, HospitalContentSynopsisDescriptionActivity.this);
		}
	}

	/**
	 * String.valueOf turns a null extra into the text "null" instead of throwing. UTF-8 is a
	 * required charset, so the raw-value fallback is a formality.
	 */
	private static String encodeValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	// 初始化控件
	private void Ini() {
		edit = (EditText) findViewById(R.id.hospital_content_synopsis_description_edittext);
		edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		edit.setHint(getResources().getString(R.string.Guarantee));
		edit.setSingleLine(false);
		TextView view=(TextView) findViewById(R.id.hospital_content_synopsis_description_textview);
		Button Submit = (Button) findViewById(R.id.btn_titleMesg_submit);
		Submit.setText(getResources().getString(R.string.Finish));
		Submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Utility.isFastClick()){
					EditHospitalPhone(edit.getText().toString());
				}
			}
		});
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Any response except id 256 closes both the shared dialog and this screen's dialog. The
		// cancel is skipped once the activity is finishing.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
			if (mydialog!=null&&mydialog.isShowing()&&ThisActivity!=null&&!ThisActivity.isFinishing()) {
				mydialog.cancel();
			}
		}
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(HospitalContentSynopsisDescriptionActivity.this, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// SETJSON.basebean is static state filled by JSONResolveNew. It is null-checked
			// because the parse above can throw and leave it unset.
			if ((request.getId() == 262)&&(SETJSON.basebean != null) ) {
				ToastUtil.showToast(HospitalContentSynopsisDescriptionActivity.this, SETJSON.basebean.getMsg());
				if (SETJSON.basebean.getStatus()) {
					Intent intent=getIntent();
					intent.putExtra("phone", edit.getText().toString());
					// Result code 3 is the case HospitalContentSynopsisFragment.onActivityResult
					// uses to copy "phone" into its commitment text.
					setResult(3, intent);
					finish();
				}
			}
		} else {
			
			// A failed request is handed to AppUtility.NETWORKJudge along with this screen's
			// handler.
			AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(),
					LoadDataHandler, this, false, true, null);

		}
	}
	
}
