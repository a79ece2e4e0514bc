/*
 * A two-field editor reused for four modes chosen by the "Istype" extra: 0 phones, 1 address, 2
 * project text, 3 name with contact phone. Ini sets the title, hints, input types and a
 * SubmitCheck for the mode, and GetIntentData prefills both fields from the "phone" and "phone2"
 * extras. On submit, SubmitCheck picks the endpoint action and field names and calls
 * EditHospitalPhone. EditHospitalPhone rejects only the case where both fields are empty, then
 * posts both fields as request id 262. UIRefresh parses the reply through SETJSON and shows its
 * message. On success in modes 0 and 1 it returns the fields as "phone" and "phone1" with result
 * codes 1 and 2, then finishes.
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
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.ToastUtil;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HospitalContentSynopsisPhoneAndAddressActivity extends
		BaseActivity implements HandlerCallback {
	// 上部EditText
	private EditText topEditText;
	// 下部EditText
	private EditText downEditText;
	// 提示文本
	private TextView HintText;

	// 数据处理
	private HandlerCustom LoadDataHandler;
	// 传递过来的hospital_id
	private String hospital_id;
	/**
	 * Prefill for the top field, from the "phone" extra.
	 */
	private String phone;
	/**
	 * Prefill for the bottom field, from the "phone2" extra.
	 */
	private String phone2;
	/**
	 * Created on the first valid submit and reused afterwards.
	 */
	private Dialog loading;
	/**
	 * Set by SubmitCheck just before EditHospitalPhone runs, so the empty-input toast names the
	 * field being edited.
	 */
	private String ToastStr;
	/**
	 * Ini attaches at most one SubmitCheck to this button, chosen by mode.
	 */
	private Button Submit;

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_content_synopsis_edittext_activity);
		 LoadDataHandler = new HandlerCustom(this);
		Utility.Titleini(ThisActivity, 101017,"");
		Ini();
		// Runs after Ini because it writes into the EditTexts that Ini looks up.
		GetIntentData();
	}
	
	// 初始化控件
	private void Ini(){
		topEditText = (EditText) findViewById(R.id.hospital_content_synopsis_edittext_top);
		downEditText = (EditText) findViewById(R.id.hospital_content_synopsis_edittext_down);
		HintText=(TextView) findViewById(R.id.hospital_content_synopsis_edittext_textview);
		Submit=(Button) findViewById(R.id.btn_titleMesg_submit);
		Submit.setText(getResources().getString(R.string.Finish));
		// A mode outside 0–3 matches no case, so Submit gets no click listener and no request can
		// be sent.
		switch (StringUtils.toInt((String) getIntent().getExtras().get(
				"Istype"))) {
		case 0:
			Utility.Titleini(ThisActivity, 101017, getResources().getString(R.string.contactphone));
			topEditText.setHintTextColor(getResources().getColor(R.color.text_gray));
			downEditText.setHintTextColor(getResources().getColor(R.color.text_gray));
			topEditText.setHint(getResources().getString(R.string.hint_phone));
			downEditText.setHint(getResources().getString(R.string.hint_phone));
			// Phones take digits only. Mode 3 instead uses TYPE_CLASS_PHONE for its lower field.
			topEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			downEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			HintText.setText(getResources().getString(R.string.PleaseFillLastOnePhone));
			Submit.setOnClickListener(new SubmitCheck(0));
			break;
		case 1:
			Utility.Titleini(ThisActivity, 101017, getResources().getString(R.string.Address));
			topEditText.setHintTextColor(getResources().getColor(R.color.text_gray));
			downEditText.setHintTextColor(getResources().getColor(R.color.text_gray));
			topEditText.setHint(getResources().getString(R.string.ChineseAddress));
			downEditText.setHint(getResources().getString(R.string.KoreaAddress));
			topEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			downEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			HintText.setText(getResources().getString(R.string.PleaseFillLastOneAddress));
			Submit.setOnClickListener(new SubmitCheck(1));
			break;
			case 2:
				Utility.Titleini(ThisActivity, 101017, getResources().getString(R.string.AddSurgery));
				topEditText.setHintTextColor(getResources().getColor(R.color.text_gray));
				downEditText.setHintTextColor(getResources().getColor(R.color.text_gray));
				topEditText.setHint(getResources().getString(R.string.ChineseAddSurgery));
				downEditText.setHint(getResources().getString(R.string.KoreaAddSurgery));
				topEditText.setInputType(InputType.TYPE_CLASS_TEXT);
				downEditText.setInputType(InputType.TYPE_CLASS_TEXT);
				HintText.setText(getResources().getString(R.string.edit2or1));
				Submit.setOnClickListener(new SubmitCheck(2));
				break;
			case 3:
				Utility.Titleini(ThisActivity, 101017, getResources().getString(R.string.Places));
				topEditText.setHintTextColor(getResources().getColor(R.color.text_gray));
				downEditText.setHintTextColor(getResources().getColor(R.color.text_gray));
				topEditText.setHint(getResources().getString(R.string.Realname));
				downEditText.setHint(getResources().getString(R.string.contactphone));
				topEditText.setInputType(InputType.TYPE_CLASS_TEXT);
				downEditText.setInputType(InputType.TYPE_CLASS_PHONE);
				HintText.setText(getResources().getString(R.string.edit2or1));
				Submit.setOnClickListener(new SubmitCheck(3));
				break;
		}

	}

	private void GetIntentData() {
		hospital_id = getIntent().getStringExtra("hospital_id");
		phone = getIntent().getStringExtra("phone");
		phone2 = getIntent().getStringExtra("phone2");
		topEditText.setText(phone);
		downEditText.setText(phone2);
		topEditText.setTextColor(getResources().getColor(R.color.service_botton_blue));
		downEditText.setTextColor(getResources().getColor(R.color.service_botton_blue));
	}

	// 提交两项编辑内容，两项不能同时为空
	private void EditHospitalPhone(String telephone,String additional_telephone,String action,String primaryKey,String secondaryKey) {
		// Only both fields empty is rejected. Top "123" with bottom "" is accepted and sent with
		// an empty second value.
		if ("".equals(telephone.trim())&&"".equals(additional_telephone.trim())) {
			ToastUtil.showToast(ThisActivity,ToastStr+"不能同时为空!");
		} else {

			MyTask mTask = new MyTask();
			String strpost="";
			// classification_add sends the id as classification_id; every other action sends it as
			// hospital_id. Mode 3 posts "&name=…&additional_name=…&classification_id=…".
			if (action.equals("classification_add")){
				strpost = "&"+primaryKey+"=" + encodeValue(telephone) + "&"+secondaryKey+"=" + encodeValue(additional_telephone) + "&classification_id="
						+ encodeValue(hospital_id) ;
			}else{
			  strpost = "&"+primaryKey+"=" + encodeValue(telephone) + "&"+secondaryKey+"=" + encodeValue(additional_telephone) + "&hospital_id="
					+ encodeValue(hospital_id) ;
			}
			// The dialog opens only after validation passes, so rejected input never shows it.
			if (loading==null){
				loading=AppUtility.createLoadingDialog(ThisActivity);
			}
			if (!loading.isShowing()){
				loading.show();
			}
			mTask.SetPostData(strpost);
			// UIRefresh uses this id to recognise the save response.
			mTask.request.setId(262);

			// The action chosen by SubmitCheck selects the endpoint; mode 1, for example, sends
			// a=edit_address.
			String Url = "https://api.example/?m=app&c=hospital_n&a="+action
					+ AppUtility.NTEPARAMETER(this);
			mTask.request.setUrl(Url);
			mTask.execute(Url, LoadDataHandler, this);
		}
	}

	/**
	 * A null value becomes the text "null" instead of throwing. UTF-8 is always supported, so the
	 * fallback return is a formality.
	 */
	private static String encodeValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	@Override
	public void UIRefresh(HttpRequestInfo request) {
		// Any response except id 256 closes the shared dialog and this screen's loading dialog.
		if (request.getId() != 256) {
			AppUtility.DialogClose();
			if (loading!=null&&loading.isShowing()&&ThisActivity!=null&&!ThisActivity.isFinishing()) {
				loading.cancel();
			}
		}
		if (request.isOpStatus()) {
			try {
				SETJSON.JSONResolveNew(
						HospitalContentSynopsisPhoneAndAddressActivity.this,
						request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// SETJSON.basebean is static state filled by the parse above and may be null if the
			// parse threw.
			if ((request.getId() == 262) && (SETJSON.basebean != null)) {
				ToastUtil.showToast(
						HospitalContentSynopsisPhoneAndAddressActivity.this,
						SETJSON.basebean.getMsg());
				if (SETJSON.basebean.getStatus()) {
					Intent intent=getIntent();
					intent.putExtra("phone", topEditText.getText().toString());
					intent.putExtra("phone1", downEditText.getText().toString());
					// Only modes 0 and 1 set a result code (1 and 2, matching
					// HospitalContentSynopsisFragment.onActivityResult). Modes 2 and 3 finish
					// without calling setResult here.
					switch (StringUtils.toInt((String) getIntent().getExtras().get(
							"Istype"))) {
						case 0:
							setResult(1, intent);
							break;
						case 1:
							setResult(2, intent);
							break;
					}
					finish();
				}
			}
		} else {
			// A failed request also closes the loading dialog here.
			if (loading!=null&&loading.isShowing()){
				loading.cancel();
			}
			// NETWORKJudge is not called for id 256.
			if (request.getId() != 256) {
				AppUtility.NETWORKJudge(request, request.getUrl(),
						request.getId(), LoadDataHandler, this, false, true,
						null);
			}
		}

	}

	private class SubmitCheck implements View.OnClickListener{
		/**
		 * The mode from Ini; it selects the toast label, the endpoint action and the two field
		 * names sent.
		 */
		int type;
		public SubmitCheck(int num) {
			type=num;
		}

		@Override
		public void onClick(View v) {
			if (!Utility.isFastClick()){
				switch (type) {
					case 0:
						// Mode 0 posts to edit_phone with the keys telephone and
						// additional_telephone.
						ToastStr=getResources().getString(R.string.ContactInformation);
						EditHospitalPhone(topEditText
								.getText().toString().trim(), downEditText.getText().toString().trim() ,"edit_phone","telephone","additional_telephone");
						break;
					case 1:
						// Mode 1 posts to edit_address with the keys address and
						// additional_address.
						ToastStr=getResources().getString(R.string.Address);
						EditHospitalPhone(topEditText
								.getText().toString().trim(), downEditText.getText().toString().trim() ,"edit_address","address","additional_address");
						break;
					case 2:
						// Mode 2 posts to edit_commitment with the keys commitment and
						// commitment_address.
						ToastStr=getResources().getString(R.string.project);
						EditHospitalPhone(topEditText
								.getText().toString().trim(), downEditText.getText().toString().trim() ,"edit_commitment","commitment","commitment_address");
						break;
					case 3:
						// Mode 3 posts to classification_add, which sends the id as
						// classification_id.
						ToastStr=getResources().getString(R.string.Realname);
						EditHospitalPhone(topEditText
								.getText().toString().trim(), downEditText.getText().toString().trim() ,"classification_add","name","additional_name");
						break;
				}
			}
		}
	}
}
