/*
 * Carries one request's URL, success flag, error text, id, list position, a result object and raw
 * bytes, each read and written through paired accessors.
 */
package com.solvelix.bean;

public class HttpRequestInfo {

	/**
	 * Package-private, so classes in com.solvelix.bean can read or write these directly without
	 * the accessors.
	 */
	String url;
	boolean OpStatus;
	/**
	 * Starts as "", so getErrorMsg returns an empty string until a caller sets something else.
	 */
	String errorMsg = "";

	/**
	 * Public and true by default, so it can be changed through setShow404 or by direct assignment.
	 */
	public boolean isShow404 = true;
	public boolean isShow404() {
		return isShow404;
	}

	public void setShow404(boolean isShow404) {
		this.isShow404 = isShow404;
	}

	int Id;
	Object oData;
	private byte[] DataByteArray;
	int PositionInList;

	public int getPositionInList() {
		return PositionInList;
	}

	public void setPositionInList(int positionInList) {
		PositionInList = positionInList;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isOpStatus() {
		return OpStatus;
	}

	public void setOpStatus(boolean opStatus) {
		OpStatus = opStatus;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public Object getoData() {
		return oData;
	}

	public void setoData(Object oData) {
		this.oData = oData;
	}

	public byte[] getDataByteArray() {
		return DataByteArray;
	}

	public void setDataByteArray(byte[] dataByteArray) {
		DataByteArray = dataByteArray;
	}

}
