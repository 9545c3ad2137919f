/*
 * Holds one optional-product row as seven Strings with plain accessors. It implements ComboBoxable
 * with baseSeq as the id and categoryName as the label. Nothing is validated or converted, and
 * price stays text.
 */
package com.normetec.inspect.reservation.model;

/**
 * 선택 상품
 *
 */
public class DutyInsureProd implements ComboBoxable {

	private String companySeq;		// 상품 주관의 고유번호
	private String categoryName;	// 상품 분류명
	private String ctgrCd;			// 상품 분류 코드
	private String dstcCd;			// 진단기준 코드
	private String price;			// 가격
	private String baseSeq;			// 진단기준 고유번호
	private String versionSeq;		// 버전 고유번호

	public String getBaseSeq() {
		return baseSeq;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCompanySeq() {
		return companySeq;
	}

	public String getCtgrCd() {
		return ctgrCd;
	}

	public String getDstcCd() {
		return dstcCd;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * The id is baseSeq alone, so two rows that differ only in versionSeq or companySeq give the
	 * same selector id.
	 */
	@Override
	public String getSelectorId() {
		return baseSeq;
	}

	@Override
	public String getSelectorName() {
		return categoryName;
	}

	public String getVersionSeq() {
		return versionSeq;
	}

	public void setBaseSeq(String baseSeq) {
		this.baseSeq = baseSeq;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCompanySeq(String companySeq) {
		this.companySeq = companySeq;
	}

	public void setCtgrCd(String ctgrCd) {
		this.ctgrCd = ctgrCd;
	}

	public void setDstcCd(String dstcCd) {
		this.dstcCd = dstcCd;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setVersionSeq(String versionSeq) {
		this.versionSeq = versionSeq;
	}
}
