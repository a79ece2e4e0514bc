/*
 * Holds one province's id, its name and its list of City entries. CitySelectActivity treats a null
 * list as a province that is picked on its own.
 */
package com.pelvaren.multilistview;

import java.util.List;

public class PROVINCE {
	private String provincename;
	private String provincenid;
	
	private List<City> city;

	public List<City> getCity() {
		return city;
	}

	public void setCity(List<City> city) {
		this.city = city;
	}

	/**
	 * Takes the id first and then the name.
	 */
	public PROVINCE(String _provincenid,String _provincename, List<City> listcitys) {
		this.provincename=_provincename;
		this.provincenid=_provincenid;
		this.city=listcitys;
	}

	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public String getProvincenid() {
		return provincenid;
	}

	public void setProvincenid(String provincenid) {
		this.provincenid = provincenid;
	}
	
	

}
