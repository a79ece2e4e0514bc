/*
 * Shows a hospital's contact phones, address and commitment, read from the static
 * HospitalContentActivity.data each time the fragment becomes visible. Edit buttons appear only
 * when that data allows editing. Each edit button opens an editor activity with the current text
 * and a request code. The edited text comes back through onActivityResult, keyed by result code,
 * and is written straight into the text views. Tapping a phone text dials its number.
 */
package com.solvelix.koreacosmetic.Hospital;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

public class HospitalContentSynopsisFragment extends BaseFragment {

	/**
	 * Cached so the layout is inflated and wired by Ini only once, even if onCreateView is called
	 * again.
	 */
	private View rootView;
	private TextView phone_editor, hospital_editor, heart_editor;
	private TextView phone_text, phone_text1, hospital_text, heart_text;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.hospital_content_synopsis_activity, container,
					false);
			Ini(rootView);
		}

		// A cached view can still be attached to the container it was returned to earlier, and
		// Android refuses to add a view that already has a parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			// 显示内容之前要把rootView从他的父容器中移除掉
			parent.removeView(rootView);
		}
		return rootView;

	}

	private void Ini(View v) {
		ImageView phone = (ImageView) v.findViewById(R.id.hospital_content_synopsis_phone_img);
		ImageView hospital = (ImageView) v.findViewById(R.id.hospital_content_synopsis_hospital_img);
		ImageView heart = (ImageView) v.findViewById(R.id.hospital_content_synopsis_heart_img);

		TextView phone_title = (TextView) v.findViewById(R.id.hospital_content_synopsis_phone_text);
		TextView hospital_title = (TextView) v.findViewById(R.id.hospital_content_synopsis_hospital_text);
		TextView heart_title = (TextView) v.findViewById(R.id.hospital_content_synopsis_heart_text);

		phone_title.setText(getResources().getString(R.string.contactphone));
		hospital_title.setText(getResources().getString(R.string.Address));
		heart_title.setText(getResources().getString(R.string.Guarantee));

		Utility.SetDrawableBgColor(getActivity(), phone, R.color.ping_2,R.color.ping_2);
		Utility.SetDrawableBgColor(getActivity(), hospital, R.color.blue_94dffc,R.color.blue_94dffc);
		Utility.SetDrawableBgColor(getActivity(), heart, R.color.yellow_ffc664,R.color.yellow_ffc664);

		phone_editor = (TextView) v.findViewById(R.id.hospital_content_synopsis_phone_editor);
		hospital_editor = (TextView) v.findViewById(R.id.hospital_content_synopsis_hospital_editor);
		heart_editor = (TextView) v.findViewById(R.id.hospital_content_synopsis_heart_editor);

		phone_text = (TextView) v.findViewById(R.id.hospital_content_synopsis_phone);
		phone_text1 = (TextView) v.findViewById(R.id.hospital_content_synopsis_phone1);
		hospital_text = (TextView) v.findViewById(R.id.hospital_content_synopsis_hospital);
		heart_text = (TextView) v.findViewById(R.id.hospital_content_synopsis_heart);
		
		phone_editor.setOnClickListener(new Chlick(0));
		hospital_editor.setOnClickListener(new Chlick(1));
		heart_editor.setOnClickListener(new Chlick(2));
		// Hidden by default; setUserVisibleHint makes them visible only when getCan_edit() is
		// true.
		phone_editor.setVisibility(View.GONE);
		hospital_editor.setVisibility(View.GONE);
		heart_editor.setVisibility(View.GONE);
	}

	// 修改简介部分点击内容
	private class Chlick implements View.OnClickListener {
		/**
		 * 0 edits the phones (request code 1), 1 edits the address (2), 2 edits the commitment
		 * (3).
		 */
		private int type;

		public Chlick(int num) {
			type = num;
		}

		@Override
		public void onClick(View v) {
			if (!Utility.isFastClick()){
				switch (type) {
					case 0:
						// Both phone lines are passed as they are, and Istype "0" puts the editor
						// in phone mode.
						startActivityForResult(new Intent(getActivity(),
								HospitalContentSynopsisPhoneAndAddressActivity.class).putExtra("Istype",
								"0").putExtra("phone", phone_text.getText().toString()).putExtra("phone2",
								phone_text1.getText().toString()).putExtra("hospital_id", getActivity().getIntent().getStringExtra("hospital_id")), 1);
						break;
					case 1:
						// The address text holds up to two lines joined by "\n" (see
						// setUserVisibleHint and onActivityResult), so it is split back into its
						// two fields. "A\nB" gives phone2 "A" and phone3 "B". "A" or "A\n" gives
						// only ["A"], so phone3 becomes "".
						String [] phone=hospital_text.getText().toString().split("\n");
						String phone2=phone[0];
						String phone3="";
						if (phone.length<2){
							phone3="";
						}else{
							phone3=phone[1];
						}
						startActivityForResult(new Intent(getActivity(),
								HospitalContentSynopsisPhoneAndAddressActivity.class).putExtra("Istype",
								"1").putExtra("phone", phone2).putExtra("phone2",
								phone3).putExtra("hospital_id", getActivity().getIntent().getStringExtra("hospital_id")), 2);
						break;
					case 2:
						// The commitment editor reads its prefill from the "phone2" extra.
						startActivityForResult(new Intent(getActivity(),
								HospitalContentSynopsisDescriptionActivity.class).putExtra("phone2",
								heart_text.getText().toString()).putExtra("hospital_id", getActivity().getIntent().getStringExtra("hospital_id")), 3);
						break;
				}
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// While data is null nothing is filled in, and the views keep their layout defaults.
			if (HospitalContentActivity.data != null) {
				// 打开可编辑权限
				if (HospitalContentActivity.data.getCan_edit()) {
					phone_editor.setVisibility(View.VISIBLE);
					hospital_editor.setVisibility(View.VISIBLE);
					heart_editor.setVisibility(View.VISIBLE);
				}
				phone_text.setText(HospitalContentActivity.data.getTelephone());
		
				phone_text1.setText(HospitalContentActivity.data.getAdditional_telephone());
				// Each listener keeps the number it was built with. Text changed later in
				// onActivityResult does not change the number dialled until this method runs
				// again.
				phone_text.setOnClickListener(new PhoneCheck(HospitalContentActivity.data.getTelephone()));
				phone_text1.setOnClickListener(new PhoneCheck(HospitalContentActivity.data.getAdditional_telephone()));
				// The second address is appended on a new line only when it is non-empty, which is
				// the format case 1 of Chlick splits apart.
				if (HospitalContentActivity.data.getAdditional_address().equals("")) {
					hospital_text.setText(HospitalContentActivity.data
							.getAddress());
				} else {
					hospital_text.setText(HospitalContentActivity.data
							.getAddress()
							+ "\n"
							+ HospitalContentActivity.data
									.getAdditional_address());
				}

				heart_text.setText(HospitalContentActivity.data.getCommitment());
			}

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not read; resultCode alone picks the field. A null data intent leaves
		// every field unchanged.
		if (data!=null){
			Bundle bundle = data.getExtras();
			String phone = bundle.getString("phone");
			String phone1 = bundle.getString("phone1");
			switch (resultCode) {
				case 1:
					phone_text.setText(phone);
					phone_text1.setText(phone1);
					break;
				case 2:
					// Same one-or-two-line format as setUserVisibleHint: "A" with "" shows "A",
					// and "A" with "B" shows "A\nB".
					if (phone1.equals("")){
						hospital_text.setText(phone);
					}else{
						hospital_text.setText(phone+"\n"+phone1);
					}
					break;
				case 3:
					// The commitment editor returns its text under "phone".
					heart_text.setText(phone);
					break;
				default:
					break;
			}
		}


	}

	private class PhoneCheck implements View.OnClickListener {
		/**
		 * Holds the number to dial, captured when the listener is built.
		 */
		String phone = "";

		public PhoneCheck(String phoneNumber) {
			phone = phoneNumber;
		}

		@Override
		public void onClick(View v) {
			// Nothing is dialled for empty text or for the text of R.string.ThisHospitalCantFull.
			if (!phone.equals("")&&!phone.equals(getResources().getString(R.string.ThisHospitalCantFull))){
				Utility.CallPhone(getActivity(), phone);
			}
		}
	}

}
