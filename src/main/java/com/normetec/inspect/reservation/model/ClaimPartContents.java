/*
 * Carries one entry of a claim's part or content list as eleven String properties with getters and
 * setters and no other behavior. ClaimPartListData keeps these entries in four lists. Every
 * property starts null, and setters store their arguments unchecked.
 */
package com.normetec.inspect.reservation.model;

/**
 * 접수 보험사고 현황 부위/ 사고내용 데이터 모델
 *
 */
public class ClaimPartContents {
	private String acprdtm;
	private String chkflag;
	private String claimacptno;
	private String claimacpttype;
	private String claimcontents;
	private String claimpartamt;
	private String claimpartnm;
	private String cnt;
	private String regnm;
	
	/**
	 * claimpartcd sits apart from the other fields, with its accessors declared right beside it.
	 * Its setter takes a parameter named val, so it assigns without this, unlike the other
	 * setters. Bean tools still see it as the claimpartcd property.
	 */
	private String	claimpartcd;
	public	String	getClaimpartcd()		{	return claimpartcd;		}
	public	void	setClaimpartcd(String val)	{	claimpartcd	 = val;	}
	
	private String uptid;
	
	
	public String getAcprdtm() { return acprdtm; }
	public String getChkflag() { return chkflag; }
	public String getClaimacptno() { return claimacptno; }
	public String getClaimacpttype() { return claimacpttype; }
	public String getClaimcontents() { return claimcontents; }
	public String getClaimpartamt() { return claimpartamt; }
	
	public String getClaimpartnm() { return claimpartnm; }
	
	public String getCnt() { return cnt; }
	public String getRegnm() { return regnm; }
	
	public String getUptid() { return uptid; }
	
	public void setAcprdtm(String acprdtm) { this.acprdtm = acprdtm; }
	public void setChkflag(String chkflag) { this.chkflag = chkflag; }
	public void setClaimacptno(String claimacptno) { this.claimacptno = claimacptno; }
	public void setClaimacpttype(String claimacpttype) { this.claimacpttype = claimacpttype; }
	public void setClaimcontents(String claimcontents) { this.claimcontents = claimcontents; }
	public void setClaimpartamt(String claimpartamt) { this.claimpartamt = claimpartamt; }
	
	public void setClaimpartnm(String claimpartnm) { this.claimpartnm = claimpartnm; }
	
	public void setCnt(String cnt) { this.cnt = cnt; }
	public void setRegnm(String regnm) { this.regnm = regnm; }
	
	public void setUptid(String uptid) { this.uptid = uptid; }
}
