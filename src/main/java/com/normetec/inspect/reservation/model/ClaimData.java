/*
 * Holds one flat record of claim receipt information as one hundred String properties, each with a
 * plain getter and setter and no other logic. No constructor is declared, so the implicit no-arg
 * constructor leaves every property null until a setter runs. A caller builds an instance, fills
 * it through setters and reads it back through getters. Because every pair follows the getX/setX
 * JavaBeans pattern, bean-based mappers and serializers can address each value by its property
 * name. Nothing validates, converts or cross-checks values, and no method is synchronized, so an
 * instance shared across threads needs outside coordination.
 */
package com.normetec.inspect.reservation.model;

/**
 * 보험사고 접수 전체정보 데이터 모델
 *
 */
public class ClaimData {
	/**
	 * Fields are declared in name order and all are typed String, including those whose names end
	 * in amt, cnt or ratio, so any arithmetic needs parsing first: "3" + "4" gives "34", not 7.
	 */
	private String accptdt;
	private String accptid;
	private String accptmethdcd;
	/**
	 * Code/name pairs such as accptmethdcd and accptmethdnm, custareacd and custareacdnm,
	 * custcitystecd and custcitystecdnm, and dtytypecd and dtytypenm are separate fields. Setting
	 * one never updates its partner, so the code that fills this object has to keep them in step.
	 */
	private String accptmethdnm;
	private String accptnm;
	private String acptmangrtel;
	private String acptreprid;
	private String acptreprmngrnm;
	private String acptreprnm;
	/**
	 * amtratio and cntratio are stored as given; nothing on this object computes them from the amt
	 * or cnt fields, so they can disagree with those values.
	 */
	private String amtratio;
	private String areacd;
	private String bigamt;
	private String bigcnt;
	private String carno;
	private String carnoseq;
	private String citystecd;
	/**
	 * A claimacptno property also appears on ClaimPartContents and ClaimPhotoData. These classes
	 * hold no references to one another, so grouping those records with this one has to be done by
	 * matching this value.
	 */
	private String claimacptno;
	private String claimacptnocnt;
	private String claimamt;
	private String claimcnt;
	private String claimdrivdstnc;
	private String cntratio;
	private String complxid;
	private String complxnm;
	private String custareacd;
	private String custareacdnm;
	private String custcitystecd;
	private String custcitystecdnm;
	private String custmnm;
	private String custtel;
	/**
	 * dategap and daycnt are stored values; no method here derives them from date fields such as
	 * accptdt, fstregdt or salesdt.
	 */
	private String dategap;
	private String daycnt;
	private String daypiavg;
	private String drivdstnc;
	private String dtlgradnm;
	private String dtlmdlnm;
	private String dtytypecd;
	private String dtytypenm;
	private String firmid;
	private String firmnm;
	private String floodcnt;
	private String fstregdt;
	private String gradnm;
	private String gurntdrvdstnc;
	private String gurntresdlday;
	private String gurntterm;
	private String makernm;
	private String mangrtel;
	private String mdlnm;
	private String memomaindevc;
	private String memoouter;
	private String midamt;
	private String midcnt;
	/**
	 * mistk01 to mistk03 form three amt/cnt pairs that differ only by the number in the middle.
	 * Nothing loops over them, so adding a fourth pair means adding a new field, getter and setter
	 * by hand.
	 */
	private String mistk01amt;
	private String mistk01cnt;
	private String mistk02amt;
	private String mistk02cnt;
	private String mistk03amt;
	private String mistk03cnt;
	private String mistkcatgrcd;
	private String performamt;
	private String performcnt;
	private String photocnt;
	private String piamt;
	private String piccnt;
	private String picmptdt;
	private String picnt;
	private String picomplxnm;
	private String pidealernm;
	private String piditypecd;
	private String pidrivdstnc;
	private String pifirmnm;
	private String pino;
	private String pinspt;
	private String pitel;
	private String procno;
	private String procsamt;
	private String procsdt;
	private String procsmngrid;
	private String procsstat;
	/**
	 * procsstat and procsstatnm follow the same code/name pattern as the pairs above, and again
	 * neither setter changes the other field.
	 */
	private String procsstatnm;
	private String repairflagcd;
	private String reprid;
	private String reprmngrnm;
	private String reprnm;
	private String resdldstnc;
	private String rsvacptcnt;
	private String rsvacptseq;
	private String salesdt;
	private String sellerid;
	private String sellernm;
	private String sellertel;
	private String smlamt;
	private String smlcnt;
	private String spclnote;
	private String theftcnt;
	/**
	 * totalamt, totalcnt and totalprocsamt are kept exactly as set; nothing here sums the big,
	 * mid, sml, mistk or procs fields into them, so a total can differ from the sum of its parts.
	 */
	private String totalamt;
	private String totalcnt;
	private String totalprocsamt;
	private String totlosscnt;
	
	/**
	 * Each getter returns the stored reference unchanged, so a property that was never set reads
	 * as null. Callers that format or parse these values have to handle that case.
	 */
	public String getAccptdt() { return accptdt; }
	public String getAccptid() { return accptid; }
	public String getAccptmethdcd() { return accptmethdcd; }
	public String getAccptmethdnm() { return accptmethdnm; }
	public String getAccptnm() { return accptnm; }
	public String getAcptmangrtel() { return acptmangrtel; }
	public String getAcptreprid() { return acptreprid; }
	public String getAcptreprmngrnm() { return acptreprmngrnm; }
	public String getAcptreprnm() { return acptreprnm; }
	public String getAmtratio() { return amtratio; }
	public String getAreacd() { return areacd; }
	public String getBigamt() { return bigamt; }
	public String getBigcnt() { return bigcnt; }
	public String getCarno() { return carno; }
	public String getCarnoseq() { return carnoseq; }
	public String getCitystecd() { return citystecd; }
	public String getClaimacptno() { return claimacptno; }
	public String getClaimacptnocnt() { return claimacptnocnt; }
	public String getClaimamt() { return claimamt; }
	public String getClaimcnt() { return claimcnt; }
	public String getClaimdrivdstnc() { return claimdrivdstnc; }
	public String getCntratio() { return cntratio; }
	public String getComplxid() { return complxid; }
	public String getComplxnm() { return complxnm; }
	public String getCustareacd() { return custareacd; }
	public String getCustareacdnm() { return custareacdnm; }
	public String getCustcitystecd() { return custcitystecd; }
	public String getCustcitystecdnm() { return custcitystecdnm; }
	public String getCustmnm() { return custmnm; }
	public String getCusttel() { return custtel; }
	public String getDategap() { return dategap; }
	public String getDaycnt() { return daycnt; }
	public String getDaypiavg() { return daypiavg; }
	public String getDrivdstnc() { return drivdstnc; }
	public String getDtlgradnm() { return dtlgradnm; }
	public String getDtlmdlnm() { return dtlmdlnm; }
	public String getDtytypecd() { return dtytypecd; }
	public String getDtytypenm() { return dtytypenm; }
	public String getFirmid() { return firmid; }
	public String getFirmnm() { return firmnm; }
	public String getFloodcnt() { return floodcnt; }
	public String getFstregdt() { return fstregdt; }
	public String getGradnm() { return gradnm; }
	public String getGurntdrvdstnc() { return gurntdrvdstnc; }
	public String getGurntresdlday() { return gurntresdlday; }
	public String getGurntterm() { return gurntterm; }
	public String getMakernm() { return makernm; }
	public String getMangrtel() { return mangrtel; }
	public String getMdlnm() { return mdlnm; }
	public String getMemomaindevc() { return memomaindevc; }
	public String getMemoouter() { return memoouter; }
	public String getMidamt() { return midamt; }
	public String getMidcnt() { return midcnt; }
	public String getMistk01amt() { return mistk01amt; }
	public String getMistk01cnt() { return mistk01cnt; }
	public String getMistk02amt() { return mistk02amt; }
	public String getMistk02cnt() { return mistk02cnt; }
	public String getMistk03amt() { return mistk03amt; }
	public String getMistk03cnt() { return mistk03cnt; }
	public String getMistkcatgrcd() { return mistkcatgrcd; }
	public String getPerformamt() { return performamt; }
	public String getPerformcnt() { return performcnt; }
	public String getPhotocnt() { return photocnt; }
	public String getPiamt() { return piamt; }
	public String getPiccnt() { return piccnt; }
	public String getPicmptdt() { return picmptdt; }
	public String getPicnt() { return picnt; }
	public String getPicomplxnm() { return picomplxnm; }
	public String getPidealernm() { return pidealernm; }
	public String getPiditypecd() { return piditypecd; }
	public String getPidrivdstnc() { return pidrivdstnc; }
	public String getPifirmnm() { return pifirmnm; }
	public String getPino() { return pino; }
	public String getPinspt() { return pinspt; }
	public String getPitel() { return pitel; }
	public String getProcno() { return procno; }
	public String getProcsamt() { return procsamt; }
	public String getProcsdt() { return procsdt; }
	public String getProcsmngrid() { return procsmngrid; }
	public String getProcsstat() { return procsstat; }
	public String getProcsstatnm() { return procsstatnm; }
	public String getRepairflagcd() { return repairflagcd; }
	public String getReprid() { return reprid; }
	public String getReprmngrnm() { return reprmngrnm; }
	public String getReprnm() { return reprnm; }
	public String getResdldstnc() { return resdldstnc; }
	public String getRsvacptcnt() { return rsvacptcnt; }
	public String getRsvacptseq() { return rsvacptseq; }
	public String getSalesdt() { return salesdt; }
	public String getSellerid() { return sellerid; }
	public String getSellernm() { return sellernm; }
	public String getSellertel() { return sellertel; }
	public String getSmlamt() { return smlamt; }
	public String getSmlcnt() { return smlcnt; }
	public String getSpclnote() { return spclnote; }
	public String getTheftcnt() { return theftcnt; }
	public String getTotalamt() { return totalamt; }
	public String getTotalcnt() { return totalcnt; }
	public String getTotalprocsamt() { return totalprocsamt; }
	public String getTotlosscnt() { return totlosscnt; }
	
	
	/**
	 * Each setter overwrites its field with the argument as passed, null and empty strings
	 * included, with no trimming or format check. A later call replaces the value from an earlier
	 * one.
	 */
	public void setAccptdt(String accptdt) { this.accptdt = accptdt; }
	public void setAccptid(String accptid) { this.accptid = accptid; }
	public void setAccptmethdcd(String accptmethdcd) { this.accptmethdcd = accptmethdcd; }
	public void setAccptmethdnm(String accptmethdnm) { this.accptmethdnm = accptmethdnm; }
	public void setAccptnm(String accptnm) { this.accptnm = accptnm; }
	public void setAcptmangrtel(String acptmangrtel) { this.acptmangrtel = acptmangrtel; }
	public void setAcptreprid(String acptreprid) { this.acptreprid = acptreprid; }
	public void setAcptreprmngrnm(String acptreprmngrnm) { this.acptreprmngrnm = acptreprmngrnm; }
	public void setAcptreprnm(String acptreprnm) { this.acptreprnm = acptreprnm; }
	public void setAmtratio(String amtratio) { this.amtratio = amtratio; }
	public void setAreacd(String areacd) { this.areacd = areacd; }
	public void setBigamt(String bigamt) { this.bigamt = bigamt; }
	public void setBigcnt(String bigcnt) { this.bigcnt = bigcnt; }
	public void setCarno(String carno) { this.carno = carno; }
	public void setCarnoseq(String carnoseq) { this.carnoseq = carnoseq; }
	public void setCitystecd(String citystecd) { this.citystecd = citystecd; }
	public void setClaimacptno(String claimacptno) { this.claimacptno = claimacptno; }
	public void setClaimacptnocnt(String claimacptnocnt) { this.claimacptnocnt = claimacptnocnt; }
	public void setClaimamt(String claimamt) { this.claimamt = claimamt; }
	public void setClaimcnt(String claimcnt) { this.claimcnt = claimcnt; }
	public void setClaimdrivdstnc(String claimdrivdstnc) { this.claimdrivdstnc = claimdrivdstnc; }
	public void setCntratio(String cntratio) { this.cntratio = cntratio; }
	public void setComplxid(String complxid) { this.complxid = complxid; }
	public void setComplxnm(String complxnm) { this.complxnm = complxnm; }
	public void setCustareacd(String custareacd) { this.custareacd = custareacd; }
	public void setCustareacdnm(String custareacdnm) { this.custareacdnm = custareacdnm; }
	public void setCustcitystecd(String custcitystecd) { this.custcitystecd = custcitystecd; }
	public void setCustcitystecdnm(String custcitystecdnm) { this.custcitystecdnm = custcitystecdnm; }
	public void setCustmnm(String custmnm) { this.custmnm = custmnm; }
	public void setCusttel(String custtel) { this.custtel = custtel; }
	public void setDategap(String dategap) { this.dategap = dategap; }
	public void setDaycnt(String daycnt) { this.daycnt = daycnt; }
	public void setDaypiavg(String daypiavg) { this.daypiavg = daypiavg; }
	public void setDrivdstnc(String drivdstnc) { this.drivdstnc = drivdstnc; }
	public void setDtlgradnm(String dtlgradnm) { this.dtlgradnm = dtlgradnm; }
	public void setDtlmdlnm(String dtlmdlnm) { this.dtlmdlnm = dtlmdlnm; }
	public void setDtytypecd(String dtytypecd) { this.dtytypecd = dtytypecd; }
	public void setDtytypenm(String dtytypenm) { this.dtytypenm = dtytypenm; }
	public void setFirmid(String firmid) { this.firmid = firmid; }
	public void setFirmnm(String firmnm) { this.firmnm = firmnm; }
	public void setFloodcnt(String floodcnt) { this.floodcnt = floodcnt; }
	public void setFstregdt(String fstregdt) { this.fstregdt = fstregdt; }
	public void setGradnm(String gradnm) { this.gradnm = gradnm; }
	public void setGurntdrvdstnc(String gurntdrvdstnc) { this.gurntdrvdstnc = gurntdrvdstnc; }
	public void setGurntresdlday(String gurntresdlday) { this.gurntresdlday = gurntresdlday; }
	public void setGurntterm(String gurntterm) { this.gurntterm = gurntterm; }
	public void setMakernm(String makernm) { this.makernm = makernm; }
	public void setMangrtel(String mangrtel) { this.mangrtel = mangrtel; }
	public void setMdlnm(String mdlnm) { this.mdlnm = mdlnm; }
	public void setMemomaindevc(String memomaindevc) { this.memomaindevc = memomaindevc; }
	public void setMemoouter(String memoouter) { this.memoouter = memoouter; }
	public void setMidamt(String midamt) { this.midamt = midamt; }
	public void setMidcnt(String midcnt) { this.midcnt = midcnt; }
	public void setMistk01amt(String mistk01amt) { this.mistk01amt = mistk01amt; }
	public void setMistk01cnt(String mistk01cnt) { this.mistk01cnt = mistk01cnt; }
	public void setMistk02amt(String mistk02amt) { this.mistk02amt = mistk02amt; }
	public void setMistk02cnt(String mistk02cnt) { this.mistk02cnt = mistk02cnt; }
	public void setMistk03amt(String mistk03amt) { this.mistk03amt = mistk03amt; }
	public void setMistk03cnt(String mistk03cnt) { this.mistk03cnt = mistk03cnt; }
	public void setMistkcatgrcd(String mistkcatgrcd) { this.mistkcatgrcd = mistkcatgrcd; }
	public void setPerformamt(String performamt) { this.performamt = performamt; }
	public void setPerformcnt(String performcnt) { this.performcnt = performcnt; }
	public void setPhotocnt(String photocnt) { this.photocnt = photocnt; }
	public void setPiamt(String piamt) { this.piamt = piamt; }
	public void setPiccnt(String piccnt) { this.piccnt = piccnt; }
	public void setPicmptdt(String picmptdt) { this.picmptdt = picmptdt; }
	public void setPicnt(String picnt) { this.picnt = picnt; }
	public void setPicomplxnm(String picomplxnm) { this.picomplxnm = picomplxnm; }
	public void setPidealernm(String pidealernm) { this.pidealernm = pidealernm; }
	public void setPiditypecd(String piditypecd) { this.piditypecd = piditypecd; }
	public void setPidrivdstnc(String pidrivdstnc) { this.pidrivdstnc = pidrivdstnc; }
	public void setPifirmnm(String pifirmnm) { this.pifirmnm = pifirmnm; }
	public void setPino(String pino) { this.pino = pino; }
	public void setPinspt(String pinspt) { this.pinspt = pinspt; }
	public void setPitel(String pitel) { this.pitel = pitel; }
	public void setProcno(String procno) { this.procno = procno; }
	public void setProcsamt(String procsamt) { this.procsamt = procsamt; }
	public void setProcsdt(String procsdt) { this.procsdt = procsdt; }
	public void setProcsmngrid(String procsmngrid) { this.procsmngrid = procsmngrid; }
	public void setProcsstat(String procsstat) { this.procsstat = procsstat; }
	public void setProcsstatnm(String procsstatnm) { this.procsstatnm = procsstatnm; }
	public void setRepairflagcd(String repairflagcd) { this.repairflagcd = repairflagcd; }
	public void setReprid(String reprid) { this.reprid = reprid; }
	public void setReprmngrnm(String reprmngrnm) { this.reprmngrnm = reprmngrnm; }
	public void setReprnm(String reprnm) { this.reprnm = reprnm; }
	public void setResdldstnc(String resdldstnc) { this.resdldstnc = resdldstnc; }
	public void setRsvacptcnt(String rsvacptcnt) { this.rsvacptcnt = rsvacptcnt; }
	public void setRsvacptseq(String rsvacptseq) { this.rsvacptseq = rsvacptseq; }
	public void setSalesdt(String salesdt) { this.salesdt = salesdt; }
	public void setSellerid(String sellerid) { this.sellerid = sellerid; }
	public void setSellernm(String sellernm) { this.sellernm = sellernm; }
	public void setSellertel(String sellertel) { this.sellertel = sellertel; }
	public void setSmlamt(String smlamt) { this.smlamt = smlamt; }
	public void setSmlcnt(String smlcnt) { this.smlcnt = smlcnt; }
	public void setSpclnote(String spclnote) { this.spclnote = spclnote; }
	public void setTheftcnt(String theftcnt) { this.theftcnt = theftcnt; }
	public void setTotalamt(String totalamt) { this.totalamt = totalamt; }
	public void setTotalcnt(String totalcnt) { this.totalcnt = totalcnt; }
	public void setTotalprocsamt(String totalprocsamt) { this.totalprocsamt = totalprocsamt; }
	/**
	 * The property name that bean tools see comes from the method name, so renaming getTotlosscnt
	 * or setTotlosscnt changes how external mappings find this value. The same holds for every
	 * other accessor in the class.
	 */
	public void setTotlosscnt(String totlosscnt) { this.totlosscnt = totlosscnt; }
}
