/*
 * One hospital entry: id, name and additional name, avatar, certificate, the msg_num, person_num
 * and coupon_num counters, dialog text and URL, and its Blog list. The counters are strings that
 * are not parsed here, so an empty or null value reaches callers unchanged.
 */
package com.solvelix.bean;

import java.util.List;

public class Hospital_list {
	private String hospital_id;
	private String name;
	private String additional_name;
	private String avatar;
	private String certificate;
	private String msg_num;
	private String person_num;
	private String coupon_num;
	private String dialog;
	private String dialog_url;
	private List<Blog> blog;

	public String getHospital_id() {
		return hospital_id;
	}

	public String getName() {
		return name;
	}

	public String getAdditional_name() {
		return additional_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCertificate() {
		return certificate;
	}

	public String getMsg_num() {
		return msg_num;
	}

	public String getPerson_num() {
		return person_num;
	}

	public String getCoupon_num() {
		return coupon_num;
	}

	public String getDialog() {
		return dialog;
	}

	public String getDialog_url() {
		return dialog_url;
	}

	public List<Blog> getBlog() {
		return blog;
	}
}
