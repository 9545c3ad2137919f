/*
 * Carries one vehicle's basic information as 67 String fields, each with a plain getter and
 * setter, plus a toString that builds one line of text from most of them. No constructor is
 * declared, so every field starts null. Nothing checks, trims, converts or links values, so
 * callers alone keep code and name pairs such as fuelcd and fuelnm consistent. Amounts, counts and
 * dates are all text. With no equals or hashCode, two objects holding the same values are still
 * unequal.
 */
package com.normetec.inspect.reservation.model;

/**
 * 차량기본정보 Service VO 객체
 *
 */
public class NormeTecBasicInfo {

	/**
	 * acqstcost, deposit, rsdlval, mleasefe, hopsalesamt and unclctprcpl are all Strings, so no
	 * arithmetic happens here. A caller that sums or compares them must parse them first and
	 * decide what null or an empty string means.
	 */
	private String acqstcost; // 취득원가
	private String adphotostat; // 사진상태
	private String carno;
	/**
	 * Kept apart from carno: setting one never changes the other, and toString prints both.
	 */
	private String carnoseq; // 차량번호 순번
	private String cartypecd;
	private String colornm;
	/**
	 * comments, spclnote and diagnspclnote are three separate fields; toString prints comments and
	 * diagnspclnote but not spclnote.
	 */
	private String comments; // 기타
	private String deposit; // 보증금
	private String diagnspclnote;
	/**
	 * Only a String, so the diagnosis result has no fixed set of states here, and toString leaves
	 * it out.
	 */
	private String diagnstat; // 차량진단결과
	private String displmt;

	/**
	 * A String rather than a boolean, so it can be null, empty or any text; nothing maps it to
	 * true or false.
	 */
	private String domesticflag;
	private String drivdstnc;

	private String dtlformcd;
	private String dtlgradcd;
	private String dtlgradnm;
	private String dtlmdlcd;
	private String dtlmdlnm;
	/**
	 * Stored independently of strtleaseterm, rsdlmnth and totmnth. Nothing here checks that the
	 * end follows the start or that the month counts agree with the dates.
	 */
	private String endleaseterm; // 만기일
	private String formyear;
	/**
	 * Like formyear and yearmm, a date-like value kept as text with no format enforced, so callers
	 * must agree on the layout.
	 */
	private String fstregdt;
	private String fuelcd;
	private String fuelnm;
	private String gnrlrvw;
	private String gradcd;
	private String gradeoptcd;
	private String gradnm;
	/**
	 * Plain text; nothing here relates it to makergurnt.
	 */
	private String gurntcmpy;
	private String hopsalesamt;
	private String imptypecd;
	/**
	 * Nothing ties leasetype to the other lease fields, so each of them may be set or left null on
	 * its own.
	 */
	private String leasetype;
	private String loadcapacd;
	private String loadstrd;
	private String makercd;
	private String makergurnt;
	/**
	 * Paired with makergurnt by name only; setting one leaves the other as it was.
	 */
	private String makergurntnm;
	private String makernm;
	/**
	 * mdlcd and dtlmdlcd, like gradcd and dtlgradcd, are independent fields; setting one never
	 * changes or checks the other.
	 */
	private String mdlcd;
	private String mdlnm;
	private String memomaindevc;
	private String memoouter;
	private String mleasefe;
	/**
	 * szrcnt and mtgcnt are counts kept as Strings, so "05" and "5" count as different values and
	 * no range is checked.
	 */
	private String mtgcnt;
	private String mtgtypecd;
	private String piditypecd;
	private String pinspt;
	private String pistat;

	/**
	 * regid and uptid are plain Strings set only through their setters; this class never fills
	 * them itself.
	 */
	private String regid;
	private String rsdlmnth;
	private String rsdlval; // 잔존가치
	/**
	 * toString starts with this field and then prints carnoseq, sitecd, pinspt and carno, in an
	 * order of its own rather than the declaration order here.
	 */
	private String rsvacptseq;

	/**
	 * A code held as text; no list of allowed values is checked here.
	 */
	private String saletypecd; // 중고차 매매형태
	private String sitecd;
	private String spclmakercd;
	/**
	 * Separate from diagnspclnote; nothing copies one into the other.
	 */
	private String spclnote;
	private String strtleaseterm;
	private String szrcnt;
	private String szrtypecd;
	private String totmnth;
	/**
	 * transmcd and transmnm, like fuelcd and fuelnm, are set separately, so a code and its name
	 * can disagree unless the caller sets both.
	 */
	private String transmcd;
	private String transmnm;

	private String trformcd;
	private String unclctprcpl;
	private String uptid;
	private String usetypecd;
	/**
	 * No length or character check is made, so any String, including null, is accepted.
	 */
	private String vinno;
	private String yearmm;

	/**
	 * Each getter returns the stored reference directly; because String is immutable, callers
	 * cannot change this object's state through it.
	 */
	public String getAcqstcost() {
		return acqstcost;
	}

	public String getAdphotostat() {
		return adphotostat;
	}

	public String getCarno() {
		return carno;
	}

	public String getCarnoseq() {
		return carnoseq;
	}

	public String getCartypecd() {
		return cartypecd;
	}

	public String getColornm() {
		return colornm;
	}

	public String getComments() {
		return comments;
	}

	public String getDeposit() {
		return deposit;
	}

	public String getDiagnspclnote() {
		return diagnspclnote;
	}

	public String getDiagnstat() {
		return diagnstat;
	}

	public String getDisplmt() {
		return displmt;
	}

	public String getDomesticflag() {
		return domesticflag;
	}

	public String getDrivdstnc() {
		return drivdstnc;
	}

	public String getDtlformcd() {
		return dtlformcd;
	}

	public String getDtlgradcd() {
		return dtlgradcd;
	}

	public String getDtlgradnm() {
		return dtlgradnm;
	}

	public String getDtlmdlcd() {
		return dtlmdlcd;
	}

	public String getDtlmdlnm() {
		return dtlmdlnm;
	}

	public String getEndleaseterm() {
		return endleaseterm;
	}

	public String getFormyear() {
		return formyear;
	}

	public String getFstregdt() {
		return fstregdt;
	}

	public String getFuelcd() {
		return fuelcd;
	}

	public String getFuelnm() {
		return fuelnm;
	}

	public String getGnrlrvw() {
		return gnrlrvw;
	}

	public String getGradcd() {
		return gradcd;
	}

	public String getGradeoptcd() {
		return gradeoptcd;
	}

	public String getGradnm() {
		return gradnm;
	}

	public String getGurntcmpy() {
		return gurntcmpy;
	}

	public String getHopsalesamt() {
		return hopsalesamt;
	}

	public String getImptypecd() {
		return imptypecd;
	}

	public String getLeasetype() {
		return leasetype;
	}

	public String getLoadcapacd() {
		return loadcapacd;
	}

	public String getLoadstrd() {
		return loadstrd;
	}

	public String getMakercd() {
		return makercd;
	}

	public String getMakergurnt() {
		return makergurnt;
	}

	public String getMakergurntnm() {
		return makergurntnm;
	}

	public String getMakernm() {
		return makernm;
	}

	public String getMdlcd() {
		return mdlcd;
	}

	public String getMdlnm() {
		return mdlnm;
	}

	public String getMemomaindevc() {
		return memomaindevc;
	}

	public String getMemoouter() {
		return memoouter;
	}

	public String getMleasefe() {
		return mleasefe;
	}

	public String getMtgcnt() {
		return mtgcnt;
	}

	public String getMtgtypecd() {
		return mtgtypecd;
	}

	public String getPiditypecd() {
		return piditypecd;
	}

	public String getPinspt() {
		return pinspt;
	}

	public String getPistat() {
		return pistat;
	}

	public String getRegid() {
		return regid;
	}

	public String getRsdlmnth() {
		return rsdlmnth;
	}

	public String getRsdlval() {
		return rsdlval;
	}

	public String getRsvacptseq() {
		return rsvacptseq;
	}

	public String getSaletypecd() {
		return saletypecd;
	}

	public String getSitecd() {
		return sitecd;
	}

	public String getSpclmakercd() {
		return spclmakercd;
	}

	public String getSpclnote() {
		return spclnote;
	}

	public String getStrtleaseterm() {
		return strtleaseterm;
	}

	public String getSzrcnt() {
		return szrcnt;
	}

	public String getSzrtypecd() {
		return szrtypecd;
	}

	public String getTotmnth() {
		return totmnth;
	}

	public String getTransmcd() {
		return transmcd;
	}

	public String getTransmnm() {
		return transmnm;
	}

	public String getTrformcd() {
		return trformcd;
	}

	public String getUnclctprcpl() {
		return unclctprcpl;
	}

	public String getUptid() {
		return uptid;
	}

	public String getUsetypecd() {
		return usetypecd;
	}

	public String getVinno() {
		return vinno;
	}

	public String getYearmm() {
		return yearmm;
	}

	/**
	 * Each setter overwrites its own field with the argument as given, null included, and touches
	 * no other field.
	 */
	public void setAcqstcost(String acqstcost) {
		this.acqstcost = acqstcost;
	}

	public void setAdphotostat(String adphotostat) {
		this.adphotostat = adphotostat;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public void setCarnoseq(String carnoseq) {
		this.carnoseq = carnoseq;
	}

	public void setCartypecd(String cartypecd) {
		this.cartypecd = cartypecd;
	}

	public void setColornm(String colornm) {
		this.colornm = colornm;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public void setDiagnspclnote(String diagnspclnote) {
		this.diagnspclnote = diagnspclnote;
	}

	public void setDiagnstat(String diagnstat) {
		this.diagnstat = diagnstat;
	}

	public void setDisplmt(String displmt) {
		this.displmt = displmt;
	}

	public void setDomesticflag(String domesticflag) {
		this.domesticflag = domesticflag;
	}

	public void setDrivdstnc(String drivdstnc) {
		this.drivdstnc = drivdstnc;
	}

	public void setDtlformcd(String dtlformcd) {
		this.dtlformcd = dtlformcd;
	}

	public void setDtlgradcd(String dtlgradcd) {
		this.dtlgradcd = dtlgradcd;
	}

	public void setDtlgradnm(String dtlgradnm) {
		this.dtlgradnm = dtlgradnm;
	}

	public void setDtlmdlcd(String dtlmdlcd) {
		this.dtlmdlcd = dtlmdlcd;
	}

	public void setDtlmdlnm(String dtlmdlnm) {
		this.dtlmdlnm = dtlmdlnm;
	}

	public void setEndleaseterm(String endleaseterm) {
		this.endleaseterm = endleaseterm;
	}

	public void setFormyear(String formyear) {
		this.formyear = formyear;
	}

	public void setFstregdt(String fstregdt) {
		this.fstregdt = fstregdt;
	}

	public void setFuelcd(String fuelcd) {
		this.fuelcd = fuelcd;
	}

	public void setFuelnm(String fuelnm) {
		this.fuelnm = fuelnm;
	}

	public void setGnrlrvw(String gnrlrvw) {
		this.gnrlrvw = gnrlrvw;
	}

	public void setGradcd(String gradcd) {
		this.gradcd = gradcd;
	}

	public void setGradeoptcd(String gradeoptcd) {
		this.gradeoptcd = gradeoptcd;
	}

	public void setGradnm(String gradnm) {
		this.gradnm = gradnm;
	}

	public void setGurntcmpy(String gurntcmpy) {
		this.gurntcmpy = gurntcmpy;
	}

	public void setHopsalesamt(String hopsalesamt) {
		this.hopsalesamt = hopsalesamt;
	}

	public void setImptypecd(String imptypecd) {
		this.imptypecd = imptypecd;
	}

	public void setLeasetype(String leasetype) {
		this.leasetype = leasetype;
	}

	public void setLoadcapacd(String loadcapacd) {
		this.loadcapacd = loadcapacd;
	}

	public void setLoadstrd(String loadstrd) {
		this.loadstrd = loadstrd;
	}

	public void setMakercd(String makercd) {
		this.makercd = makercd;
	}

	public void setMakergurnt(String makergurnt) {
		this.makergurnt = makergurnt;
	}

	public void setMakergurntnm(String makergurntnm) {
		this.makergurntnm = makergurntnm;
	}

	public void setMakernm(String makernm) {
		this.makernm = makernm;
	}

	public void setMdlcd(String mdlcd) {
		this.mdlcd = mdlcd;
	}

	public void setMdlnm(String mdlnm) {
		this.mdlnm = mdlnm;
	}

	public void setMemomaindevc(String memomaindevc) {
		this.memomaindevc = memomaindevc;
	}

	public void setMemoouter(String memoouter) {
		this.memoouter = memoouter;
	}

	public void setMleasefe(String mleasefe) {
		this.mleasefe = mleasefe;
	}

	public void setMtgcnt(String mtgcnt) {
		this.mtgcnt = mtgcnt;
	}

	public void setMtgtypecd(String mtgtypecd) {
		this.mtgtypecd = mtgtypecd;
	}

	public void setPiditypecd(String piditypecd) {
		this.piditypecd = piditypecd;
	}

	public void setPinspt(String pinspt) {
		this.pinspt = pinspt;
	}

	public void setPistat(String pistat) {
		this.pistat = pistat;
	}

	public void setRegid(String regid) {
		this.regid = regid;
	}

	public void setRsdlmnth(String rsdlmnth) {
		this.rsdlmnth = rsdlmnth;
	}

	public void setRsdlval(String rsdlval) {
		this.rsdlval = rsdlval;
	}

	public void setRsvacptseq(String rsvacptseq) {
		this.rsvacptseq = rsvacptseq;
	}

	public void setSaletypecd(String saletypecd) {
		this.saletypecd = saletypecd;
	}

	public void setSitecd(String sitecd) {
		this.sitecd = sitecd;
	}

	public void setSpclmakercd(String spclmakercd) {
		this.spclmakercd = spclmakercd;
	}

	public void setSpclnote(String spclnote) {
		this.spclnote = spclnote;
	}

	public void setStrtleaseterm(String strtleaseterm) {
		this.strtleaseterm = strtleaseterm;
	}

	public void setSzrcnt(String szrcnt) {
		this.szrcnt = szrcnt;
	}

	public void setSzrtypecd(String szrtypecd) {
		this.szrtypecd = szrtypecd;
	}

	public void setTotmnth(String totmnth) {
		this.totmnth = totmnth;
	}

	public void setTransmcd(String transmcd) {
		this.transmcd = transmcd;
	}

	public void setTransmnm(String transmnm) {
		this.transmnm = transmnm;
	}

	public void setTrformcd(String trformcd) {
		this.trformcd = trformcd;
	}

	public void setUnclctprcpl(String unclctprcpl) {
		this.unclctprcpl = unclctprcpl;
	}

	public void setUptid(String uptid) {
		this.uptid = uptid;
	}

	public void setUsetypecd(String usetypecd) {
		this.usetypecd = usetypecd;
	}

	public void setVinno(String vinno) {
		this.vinno = vinno;
	}

	/**
	 * Like every setter here, it does no parsing, so a malformed year-month value is stored as it
	 * comes; any check falls to the code that reads it.
	 */
	public void setYearmm(String yearmm) {
		this.yearmm = yearmm;
	}

	/**
	 * The output covers 54 of the 67 fields. It leaves out adphotostat, diagnstat, fstregdt,
	 * gradeoptcd, makergurntnm, memomaindevc, memoouter, piditypecd, pistat, regid, spclnote,
	 * uptid and yearmm. A new field appears here only once it is added to the concatenation by
	 * hand.
	 */
	@Override
	public String toString() {
		// This never throws on unset fields, because concatenation turns each null into the text
		// null inside quotes. An unset value therefore looks the same as the string "null". For
		// example, with only carno set to "A1", the output begins
		// NormeTecBasicInfo{rsvacptseq='null', carnoseq='null', sitecd='null', pinspt='null',
		// carno='A1', and goes on in the same way.
		return "NormeTecBasicInfo{" + "rsvacptseq='" + rsvacptseq + '\'' + ", carnoseq='" + carnoseq + '\'' + ", sitecd='"
				+ sitecd + '\'' + ", pinspt='" + pinspt + '\'' + ", carno='" + carno + '\'' + ", vinno='" + vinno + '\''
				+ ", makercd='" + makercd + '\'' + ", makernm='" + makernm + '\'' + ", mdlcd='" + mdlcd + '\''
				+ ", mdlnm='" + mdlnm + '\'' + ", dtlmdlcd='" + dtlmdlcd + '\'' + ", dtlmdlnm='" + dtlmdlnm + '\''
				+ ", gradcd='" + gradcd + '\'' + ", gradnm='" + gradnm + '\'' + ", dtlgradcd='" + dtlgradcd + '\''
				+ ", dtlgradnm='" + dtlgradnm + '\'' + ", formyear='" + formyear + '\'' + ", drivdstnc='" + drivdstnc
				+ '\'' + ", colornm='" + colornm + '\'' + ", fuelcd='" + fuelcd + '\'' + ", fuelnm='" + fuelnm + '\''
				+ ", transmcd='" + transmcd + '\'' + ", transmnm='" + transmnm + '\'' + ", szrcnt='" + szrcnt + '\''
				+ ", mtgcnt='" + mtgcnt + '\'' + ", szrtypecd='" + szrtypecd + '\'' + ", mtgtypecd='" + mtgtypecd + '\''
				+ ", displmt='" + displmt + '\'' + ", hopsalesamt='" + hopsalesamt + '\'' + ", domesticflag='"
				+ domesticflag + '\'' + ", makergurnt='" + makergurnt + '\'' + ", gurntcmpy='" + gurntcmpy + '\''
				+ ", imptypecd='" + imptypecd + '\'' + ", saletypecd='" + saletypecd + '\'' + ", leasetype='" + leasetype
				+ '\'' + ", deposit='" + deposit + '\'' + ", rsdlval='" + rsdlval + '\'' + ", acqstcost='" + acqstcost
				+ '\'' + ", mleasefe='" + mleasefe + '\'' + ", strtleaseterm='" + strtleaseterm + '\''
				+ ", endleaseterm='" + endleaseterm + '\'' + ", rsdlmnth='" + rsdlmnth + '\'' + ", totmnth='" + totmnth
				+ '\'' + ", unclctprcpl='" + unclctprcpl + '\'' + ", cartypecd='" + cartypecd + '\'' + ", trformcd='"
				+ trformcd + '\'' + ", dtlformcd='" + dtlformcd + '\'' + ", loadcapacd='" + loadcapacd + '\''
				+ ", loadstrd='" + loadstrd + '\'' + ", spclmakercd='" + spclmakercd + '\'' + ", usetypecd='"
				+ usetypecd + '\'' + ", gnrlrvw='" + gnrlrvw + '\'' + ", comments='" + comments + '\''
				+ ", diagnspclnote='" + diagnspclnote + '\'' + '}';
	}
}
