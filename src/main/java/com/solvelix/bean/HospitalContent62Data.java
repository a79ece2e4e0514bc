/*
 * Holds one hospital's detail: contact text, group fields, member, blog and price lists, a coupon
 * and share info, each stored as set. Most values come back unchanged, but four getters turn a
 * string code into a boolean: can_edit and menu are true only for "2", and has_next only for "1".
 * The menu code can be read raw through getMenu and as a boolean through getManager, while
 * can_edit and has_next can be read only as booleans. Lists and objects are returned as held, with
 * no empty default, so a getter returns null for anything never set.
 */
package com.solvelix.bean;

import java.util.List;

public class HospitalContent62Data {
	private String name;
	private String hospital_id;
	private String avatar;
	private String address;
	private String telephone;
	private String additional_address;
	private String additional_telephone;
	private String group_id;
	private String group_status;
	private String is_login;
	/**
	 * One string code with two readers: getMenu returns it as stored, and getManager tests it
	 * against "2".
	 */
	private String menu;
	private String can_edit;

	private String account_type;
	private List<Group_Member> group_member;
	private String has_next;
	private String additional_name;
	private String certificate;
	private String dialog;
	private String dialog_url;
	private List<Blog_list> blog_list;
	private Coupon coupon;
	private String is_fav;
	private String join_coupon;
	/**
	 * Each element is a HospitalPrice pairing a classification_id string with a num string.
	 */
	private List<HospitalPrice> price;
	private ShareObj share_info;
	private String commitment;

	public String getJoin_coupon() {
		return join_coupon;
	}

	public void setJoin_coupon(String join_coupon) {
		this.join_coupon = join_coupon;
	}

	public String getIs_fav() {
		return is_fav;
	}

	public void setIs_fav(String is_fav) {
		this.is_fav = is_fav;
	}

	public ShareObj getShare_info() {
		return share_info;
	}

	public void setShare_info(ShareObj share_info) {
		this.share_info = share_info;
	}

	public Coupon getCoupon() {
		return coupon;
	}

	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getAdditional_telephone() {
		return additional_telephone;
	}

	public void setAdditional_telephone(String additional_telephone) {
		this.additional_telephone = additional_telephone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAdditional_address() {
		return additional_address;
	}

	public void setAdditional_address(String additional_address) {
		this.additional_address = additional_address;
	}

	public String getCommitment() {
		return commitment;
	}

	public void setCommitment(String commitment) {
		this.commitment = commitment;
	}

	public String getMenu() {
		return menu;
	}

	/**
	 * Matches only the exact string "2", so null, "1" or " 2" all give false, and the stored
	 * string cannot be read back.
	 */
	public boolean getCan_edit() {
		return "2".equals(can_edit);
	}

	public void setCan_edit(String can_edit) {
		this.can_edit = can_edit;
	}

	public String getAccount_type() {
		return account_type;
	}

	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}

	public List<HospitalPrice> getPrice() {
		return price;
	}

	public void setPrice(List<HospitalPrice> price) {
		this.price = price;
	}

	/**
	 * Reads the menu field, not a field of its own: setMenu("2") makes this true, and any other
	 * value or null makes it false.
	 */
	public boolean getManager() {
		return "2".equals(menu);
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public List<Group_Member> getGroup_member() {
		return group_member;
	}

	public void setGroup_member(List<Group_Member> group_member) {
		this.group_member = group_member;
	}

	/**
	 * Exact match on "1", so an unset (null) has_next reads as false, and so does "2".
	 */
	public boolean getHas_next() {
		return "1".equals(has_next);
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	public String getAdditional_name() {
		return additional_name;
	}

	public void setAdditional_name(String additional_name) {
		this.additional_name = additional_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public List<Blog_list> getBlog_list() {
		return blog_list;
	}

	public void setBlog_list(List<Blog_list> blog_list) {
		this.blog_list = blog_list;
	}

	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public String getDialog() {
		return dialog;
	}

	public void setDialog(String dialog) {
		this.dialog = dialog;
	}

	public String getDialog_url() {
		return dialog_url;
	}

	public void setDialog_url(String dialog_url) {
		this.dialog_url = dialog_url;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_status() {
		return group_status;
	}

	public void setGroup_status(String group_status) {
		this.group_status = group_status;
	}

	public String getHospital_id() {
		return hospital_id;
	}

	public void setHospital_id(String hospital_id) {
		this.hospital_id = hospital_id;
	}

	public String getIs_login() {
		return is_login;
	}

	public void setIs_login(String is_login) {
		this.is_login = is_login;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
