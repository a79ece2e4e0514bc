/*
 * Serializable BaseBean subclass whose OrganData is created empty on first read if it is unset.
 */
package com.solvelix.bean;

import java.io.Serializable;

public class Organ extends BaseBean implements Serializable{
	private OrganData data;

	public OrganData getData() {
		if(data==null)
			data=new OrganData();
		return data;
	}

 

}
