/*
 * Read-only holder for a hospital's environment page: picture list, descriptions, name, favourite
 * state and share info.
 */
package com.solvelix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * For java serialization to succeed, a non-null share or pic_list element must also be of a
 * serializable class, or writeObject throws NotSerializableException.
 */
public class EnvironmentData implements Serializable{

	private String is_fav;
	private String pic_index_desp;
	private List<PicEnvironment> pic_list;
	private String hospital_name;
	private String introduction;
	private String fav_url;
	private ShareObj share;

	public ShareObj getShare() {
		return share;
	}

	public String getIs_fav() {
		return is_fav;
	}

	public String getFav_url() {
		return fav_url;
	}

	public String getPic_index_desp() {
		return pic_index_desp;
	}

	public String getIntroduction() {
		return introduction;
	}

	public List<PicEnvironment> getPic_list() {
		return pic_list;
	}

	public String getHospital_name() {
		return hospital_name;
	}

}
