/*
 * Plain holder for one code-list row: its code, parent code, display name, sort order, use flag,
 * total count and an extra info value, plus a checked flag for selection state. All code values
 * are strings, so sort order and count compare as text unless a caller parses them.
 */
package com.normetec.inspect.reservation.model;

public class SpcDeviceCodeItem {
	private String comcd;
	private String uprcomcd;
	private String comcdnm;
	private String sortord;
	private String useflag;
	private String totalcnt;
	private String info1;
	/**
	 * Public and also exposed through isCheck and setCheck, so it can be changed either way; it
	 * defaults to false.
	 */
	public boolean isCheck;
	
	public String getComcd() {
		return comcd;
	}
	public String getComcdnm() {
		return comcdnm;
	}
	public String getInfo1() {
		return info1;
	}
	public String getSortord() {
		return sortord;
	}
	public String getTotalcnt() {
		return totalcnt;
	}
	public String getUprcomcd() {
		return uprcomcd;
	}
	public String getUseflag() {
		return useflag;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public void setComcd(String comcd) {
		this.comcd = comcd;
	}
	public void setComcdnm(String comcdnm) {
		this.comcdnm = comcdnm;
	}
	public void setInfo1(String info1) {
		this.info1 = info1;
	}
	public void setSortord(String sortord) {
		this.sortord = sortord;
	}
	public void setTotalcnt(String totalcnt) {
		this.totalcnt = totalcnt;
	}
	public void setUprcomcd(String uprcomcd) {
		this.uprcomcd = uprcomcd;
	}
	public void setUseflag(String useflag) {
		this.useflag = useflag;
	}

	/**
	 * Leaves out info1 and the checked flag.
	 */
	@Override
	public String toString() {
		return "SpcDeviceCodeItem{" +
				"comcd='" + comcd + '\'' +
				", uprcomcd='" + uprcomcd + '\'' +
				", comcdnm='" + comcdnm + '\'' +
				", sortord='" + sortord + '\'' +
				", useflag='" + useflag + '\'' +
				", totalcnt='" + totalcnt + '\'' +
				'}';
	}
}
