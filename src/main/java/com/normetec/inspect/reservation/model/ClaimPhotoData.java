/*
 * Describes one photo attached to a claim as twelve String properties, each with a getter and
 * setter and no other logic. Every value is null until it is set, and it is stored exactly as
 * passed.
 */
package com.normetec.inspect.reservation.model;

/**
 * 보험사고 접수 관련사진 리스트 데이터 모델
 *
 */
public class ClaimPhotoData {
	private String claimacptno;
	private String photodesc;
	private String photonm;
	private String photopath;
	private String photoseq;
	private String regdtm;
	private String regid;
	private String sitecd;
	/**
	 * sortord is a String, so ordering photos by natural String order compares characters: "10"
	 * sorts before "2" unless the values are parsed or padded first.
	 */
	private String sortord;
	private String updatedt;
	/**
	 * Setting uptid, regid or useflag does not touch regdtm or updatedt, so keeping those in step
	 * is up to the caller.
	 */
	private String uptid;
	private String useflag;
	
	
	public String getClaimacptno() { return claimacptno; }
	public String getPhotodesc() { return photodesc; }
	public String getPhotonm() { return photonm; }
	public String getPhotopath() { return photopath; }
	public String getPhotoseq() { return photoseq; }
	public String getRegdtm() { return regdtm; }
	public String getRegid() { return regid; }
	public String getSitecd() { return sitecd; }
	public String getSortord() { return sortord; }
	public String getUpdatedt() { return updatedt; }
	public String getUptid() { return uptid; }
	public String getUseflag() { return useflag; }
	
	public void setClaimacptno(String claimacptno) { this.claimacptno = claimacptno; }
	public void setPhotodesc(String photodesc) { this.photodesc = photodesc; }
	public void setPhotonm(String photonm) { this.photonm = photonm; }
	public void setPhotopath(String photopath) { this.photopath = photopath; }
	public void setPhotoseq(String photoseq) { this.photoseq = photoseq; }
	public void setRegdtm(String regdtm) { this.regdtm = regdtm; }
	public void setRegid(String regid) { this.regid = regid; }
	public void setSitecd(String sitecd) { this.sitecd = sitecd; }
	public void setSortord(String sortord) { this.sortord = sortord; }
	public void setUpdatedt(String updatedt) { this.updatedt = updatedt; }
	public void setUptid(String uptid) { this.uptid = uptid; }
	public void setUseflag(String useflag) { this.useflag = useflag; }
	
}
