/*
 * Holds one order's client contact details, status names, surgery dates and money amounts, all as
 * strings. Every one of the twenty-five fields has a getter, but only order_id, ClientName,
 * send_order_time and the three status names have setters, so the other values cannot be changed
 * through this class's methods. Money amounts stay as text, so any sum or comparison needs the
 * caller to parse them first.
 */
package com.solvelix.bean;

public class OrderInfo {
	private String order_id;
	private String ClientName;
	private String Age;
	private String Sex;
	private String MobilePhone;
	private String QQ;
	private String WeiXin;
	private String Email;
	private String District;
	/**
	 * Read by two getters, getcontact_status_name and getContact_status_name, which return the
	 * same value, so setContact_status_name changes what both of them see.
	 */
	private String contact_status_name;
	private String ClientRemarks;
	private String send_order_time;
	private String view_status_name;
	private String surgery_status_name;
	private String content;
	private String surgery_time;
	private String consumption_money;
	private String material_money;
	private String sender_name;
	private String send_time;
	private String chat_type;
	private String surgery_day;
	private String order_num;
	/**
	 * The _all amounts sit beside consumption_money and material_money as separate strings;
	 * nothing in this class adds them together or derives one from the other.
	 */
	private String consumption_money_all;
	private String material_money_all;

	/**
	 * Getter names here keep the field's own lower-case spelling after get, so a caller must use
	 * getconsumption_money_all rather than a camel-case form.
	 */
	public String getconsumption_money_all() {
		return consumption_money_all;
	}

	public String getmaterial_money_all() {
		return material_money_all;
	}

	public String getorder_num() {
		return order_num;
	}

	public String getsurgery_day() {
		return surgery_day;
	}

	public String getchat_type() {
		return chat_type;
	}

	public String getsend_time() {
		return send_time;
	}

	public String getsender_name() {
		return sender_name;
	}

	public String getmaterial_money() {
		return material_money;
	}

	public String getconsumption_money() {
		return consumption_money;
	}

	public String getsurgery_time() {
		return surgery_time;
	}

	public String getcontent() {
		return content;
	}

	public String getClientRemarks() {
		return ClientRemarks;
	}

	public String getAge() {
		return Age;
	}

	public String getSex() {
		return Sex;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public String getQQ() {
		return QQ;
	}

	public String getWeiXin() {
		return WeiXin;
	}

	public String getEmail() {
		return Email;
	}

	public String getDistrict() {
		return District;
	}

	public String getcontact_status_name() {
		return contact_status_name;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getClientName() {
		return ClientName;
	}

	public void setClientName(String clientName) {
		ClientName = clientName;
	}

	public String getSend_order_time() {
		return send_order_time;
	}

	public void setSend_order_time(String send_order_time) {
		this.send_order_time = send_order_time;
	}

	public String getContact_status_name() {
		return contact_status_name;
	}

	public void setContact_status_name(String contact_status_name) {
		this.contact_status_name = contact_status_name;
	}

	public String getSurgery_status_name() {
		return surgery_status_name;
	}

	public void setSurgery_status_name(String surgery_status_name) {
		this.surgery_status_name = surgery_status_name;
	}

	public String getView_status_name() {
		return view_status_name;
	}

	public void setView_status_name(String view_status_name) {
		this.view_status_name = view_status_name;
	}

	

}
