/*
 * Holds one diagnosis registration record as sixteen String fields, each read and written through
 * its own plain getter and setter. No constructor is declared, so the default no-argument one
 * leaves every field null until a setter runs. Nothing validates, trims or cross-checks the
 * values. With no equals, hashCode or toString defined, instances compare by identity.
 */
package com.normetec.inspect.reservation.model;

/**
 * 진단 등록 정보
 *
 */
public class DiagnregData {

	/**
	 * Only ever a String, so nothing here limits it to a set of flag values; any text, an empty
	 * string or null is kept.
	 */
	private String actflag;
	/**
	 * These names (carnoseq, comments, dtlmdlcd, gnrlrvw, gradcd, makercd, mdlcd, memomaindevc,
	 * memoouter, spclnote) match fields of NormeTecBasicInfo, but nothing here keeps the two objects
	 * in step.
	 */
	private String carnoseq;
	private String comments;
	/**
	 * Kept as free text with no date type or format enforced, so callers must agree on the layout
	 * themselves.
	 */
	private String diagndt;
	private String diagninspt;
	private String diagninsptnm;
	private String dtlmdlcd;
	private String gnrlrvw;
	private String gradcd;
	private String makercd;
	private String mdlcd;
	private String memomaindevc;
	private String memoouter;
	private String pifildorgid;
	private String spclnote;
	/**
	 * Stored apart from spclnote: setting one never touches the other, and neither getter joins
	 * the two.
	 */
	private String spclnote2;
	
	public String getActflag() {
		return actflag;
	}
	public String getCarnoseq() {
		return carnoseq;
	}
	public String getComments() {
		return comments;
	}
	public String getDiagndt() {
		return diagndt;
	}
	public String getDiagninspt() {
		return diagninspt;
	}
	public String getDiagninsptnm() {
		return diagninsptnm;
	}
	public String getDtlmdlcd() {
		return dtlmdlcd;
	}
	public String getGnrlrvw() {
		return gnrlrvw;
	}
	public String getGradcd() {
		return gradcd;
	}
	public String getMakercd() {
		return makercd;
	}
	public String getMdlcd() {
		return mdlcd;
	}
	public String getMemomaindevc() {
		return memomaindevc;
	}
	public String getMemoouter() {
		return memoouter;
	}
	public String getPifildorgid() {
		return pifildorgid;
	}
	public String getSpclnote() {
		return spclnote;
	}
	public String getSpclnote2() {
		return spclnote2;
	}
	/**
	 * Each setter stores its argument as given, null and empty strings included. Each returns
	 * nothing, so calls cannot be chained.
	 */
	public void setActflag(String actflag) {
		this.actflag = actflag;
	}
	public void setCarnoseq(String carnoseq) {
		this.carnoseq = carnoseq;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public void setDiagndt(String diagndt) {
		this.diagndt = diagndt;
	}
	public void setDiagninspt(String diagninspt) {
		this.diagninspt = diagninspt;
	}
	public void setDiagninsptnm(String diagninsptnm) {
		this.diagninsptnm = diagninsptnm;
	}
	public void setDtlmdlcd(String dtlmdlcd) {
		this.dtlmdlcd = dtlmdlcd;
	}
	public void setGnrlrvw(String gnrlrvw) {
		this.gnrlrvw = gnrlrvw;
	}
	public void setGradcd(String gradcd) {
		this.gradcd = gradcd;
	}
	public void setMakercd(String makercd) {
		this.makercd = makercd;
	}
	public void setMdlcd(String mdlcd) {
		this.mdlcd = mdlcd;
	}
	public void setMemomaindevc(String memomaindevc) {
		this.memomaindevc = memomaindevc;
	}
	public void setMemoouter(String memoouter) {
		this.memoouter = memoouter;
	}
	public void setPifildorgid(String pifildorgid) {
		this.pifildorgid = pifildorgid;
	}
	public void setSpclnote(String spclnote) {
		this.spclnote = spclnote;
	}
	public void setSpclnote2(String spclnote2) {
		this.spclnote2 = spclnote2;
	}

	
}
