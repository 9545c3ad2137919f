/*
 * Holds one required-product row as Strings plus one boolean, with plain accessors that check and
 * convert nothing. Through the ComboBoxable selector methods it exposes pfrmtypecd and pfrmtypenm
 * a second time, as id and label.
 */
package com.normetec.inspect.reservation.model;

/**
 * 필수 상품
 *
 */
public class DutyInspectProd implements ComboBoxable {
	
	private String pfrmtypecd;		// 성능계통 CODE
	private String pfrmtypenm;		// 성능계통명
	private String gurntdrvdstnc;	// 보증 주행거리
	private String gurntterm;		// 보증 기간
	private String insurobjflag;	// 가입 대상 여부
	private String unpric;			// 단가
	/** 2018식 여부 */
	private boolean after2018;

	private String dstcCd;		// 구분코드
	private String ctgrCd;		// 카테고리 코드
	private String standardSeq;	// 버전

	public String getCtgrCd() {
		return ctgrCd;
	}

	public String getDstcCd() {
		return dstcCd;
	}

	public String getGurntdrvdstnc() {
		return gurntdrvdstnc;
	}

	public String getGurntterm() {
		return gurntterm;
	}

	public String getInsurobjflag() {
		return insurobjflag;
	}

	public String getPfrmtypecd() {
		return pfrmtypecd;
	}

	public String getPfrmtypenm() {
		return pfrmtypenm;
	}

	/**
	 * Returns the same value as getPfrmtypecd, so setPfrmtypecd also changes the id, and two rows
	 * with equal codes give equal ids.
	 */
	@Override
	public String getSelectorId() {
		return pfrmtypecd;
	}

	@Override
	public String getSelectorName() {
		return pfrmtypenm;
	}

	public String getStandardSeq() {
		return standardSeq;
	}

	/**
	 * Returns the price as raw text, so any sum or comparison must parse it first; it returns null
	 * while the field is unset.
	 */
	public String getUnpric() {
		return unpric;
	}

	/**
	 * after2018 is a primitive boolean, so it is never null and reads false on a new object until
	 * setAfter2018(true) runs.
	 */
	public boolean isAfter2018() {
		return after2018;
	}

	public void setAfter2018(boolean after2018) {
		this.after2018 = after2018;
	}

	public void setCtgrCd(String ctgrCd) {
		this.ctgrCd = ctgrCd;
	}

	public void setDstcCd(String dstcCd) {
		this.dstcCd = dstcCd;
	}

	public void setGurntdrvdstnc(String gurntdrvdstnc) {
		this.gurntdrvdstnc = gurntdrvdstnc;
	}

	public void setGurntterm(String gurntterm) {
		this.gurntterm = gurntterm;
	}

	public void setInsurobjflag(String insurobjflag) {
		this.insurobjflag = insurobjflag;
	}

	public void setPfrmtypecd(String pfrmtypecd) {
		this.pfrmtypecd = pfrmtypecd;
	}

	public void setPfrmtypenm(String pfrmtypenm) {
		this.pfrmtypenm = pfrmtypenm;
	}

	public void setStandardSeq(String standardSeq) {
		this.standardSeq = standardSeq;
	}

	public void setUnpric(String unpric) {
		this.unpric = unpric;
	}
}
