/*
 * Gathers one car's record as text fields plus two nested lists: acdtoccrhist of
 * CarAccidentAmtData rows and usechghist of CarAccidentChgData rows. Data enters only through the
 * setters and leaves through the getters. No method reads one field to fill another, so the *cnt
 * fields and the sizes of the two lists are not kept in step here. Every field starts null,
 * including both lists, so callers must handle a null list as well as an empty one.
 */
package com.normetec.inspect.reservation.model;

import java.util.List;

public class CarAccidentData {

    private String acdthcd;
    private String acdthistseq;
    /**
     * The setter keeps the caller's list reference rather than a copy, and the getter hands back
     * that same reference, so adding to or removing from the returned list changes this object's
     * history directly.
     */
    private List<CarAccidentAmtData> acdtoccrhist;
    /**
     * acntcnt, carchgcnt, damgacdtcnt, floodcnt, othprotycnt, ownchgcnt, spcusagecnt, theftcnt and
     * totlosscnt are Strings, so "0", "" and null are three distinct stored values. A caller
     * comparing them must parse them itself, and Integer.parseInt throws NumberFormatException on
     * both "" and null.
     */
    private String acntcnt;
    private String bodyshp;
    private String busns;
    private String carchgcnt;
    private String carnm;
    private String damgacdtcnt;
    private String displmt;
    private String encarkidiid;
    private String floodcnt;
    private String fstinsurdt;
    private String inqdtnm;
    private String mdlcd;
    private String mdlgrpcd;
    private String mdlgrpnm;
    private String mnfccd;
    private String mnfcnm;
    private String mobileno;
    private String nojoindate;
    private String offcal;
    private String othprotycnt;
    private String ownchgcnt;
    private String regdt;
    private String rental;
    private String rsrgnum;
    private String spcusagecnt;
    private String theftcnt;
    private String totlosscnt;
    /**
     * usage also appears on each CarAccidentChgData in usechghist, but this class does not link
     * the value to any entry of that list, so the two can differ.
     */
    private String usage;
    /**
     * Same reference rules as acdtoccrhist: the list passed to setUsechghist is the very list
     * later returned, shared and not copied.
     */
    private List<CarAccidentChgData> usechghist;
    private String usefuel;
    private String vincarno;
    private String year;
    
    public String getAcdthcd() {
        return acdthcd;
    }
    public String getAcdthistseq() {
        return acdthistseq;
    }
    public List<CarAccidentAmtData> getAcdtoccrhist() {
        return acdtoccrhist;
    }
    public String getAcntcnt() {
        return acntcnt;
    }
    public String getBodyshp() {
        return bodyshp;
    }
    public String getBusns() {
        return busns;
    }
    public String getCarchgcnt() {
        return carchgcnt;
    }
    public String getCarnm() {
        return carnm;
    }
    public String getDamgacdtcnt() {
        return damgacdtcnt;
    }
    public String getDisplmt() {
        return displmt;
    }
    public String getEncarkidiid() {
        return encarkidiid;
    }
    public String getFloodcnt() {
        return floodcnt;
    }
    public String getFstinsurdt() {
        return fstinsurdt;
    }
    public String getInqdtnm() {
        return inqdtnm;
    }
    public String getMdlcd() {
        return mdlcd;
    }
    public String getMdlgrpcd() {
        return mdlgrpcd;
    }
    public String getMdlgrpnm() {
        return mdlgrpnm;
    }
    public String getMnfccd() {
        return mnfccd;
    }
    public String getMnfcnm() {
        return mnfcnm;
    }
    public String getMobileno() {
        return mobileno;
    }
    public String getNojoindate() {
        return nojoindate;
    }
    public String getOffcal() {
        return offcal;
    }
    public String getOthprotycnt() {
        return othprotycnt;
    }
    public String getOwnchgcnt() {
        return ownchgcnt;
    }
    public String getRegdt() {
        return regdt;
    }
    public String getRental() {
        return rental;
    }
    public String getRsrgnum() {
        return rsrgnum;
    }
    public String getSpcusagecnt() {
        return spcusagecnt;
    }
    public String getTheftcnt() {
        return theftcnt;
    }
    public String getTotlosscnt() {
        return totlosscnt;
    }
    public String getUsage() {
        return usage;
    }
    public List<CarAccidentChgData> getUsechghist() {
        return usechghist;
    }
    public String getUsefuel() {
        return usefuel;
    }
    public String getVincarno() {
        return vincarno;
    }
    public String getYear() {
        return year;
    }
    public void setAcdthcd(String acdthcd) {
        this.acdthcd = acdthcd;
    }
    public void setAcdthistseq(String acdthistseq) {
        this.acdthistseq = acdthistseq;
    }
    /**
     * Passing null replaces the list rather than emptying it, so getAcdtoccrhist then returns null
     * and a for-each loop over the result would throw NullPointerException.
     */
    public void setAcdtoccrhist(List<CarAccidentAmtData> acdtoccrhist) {
        this.acdtoccrhist = acdtoccrhist;
    }
    public void setAcntcnt(String acntcnt) {
        this.acntcnt = acntcnt;
    }
    public void setBodyshp(String bodyshp) {
        this.bodyshp = bodyshp;
    }
    public void setBusns(String busns) {
        this.busns = busns;
    }
    public void setCarchgcnt(String carchgcnt) {
        this.carchgcnt = carchgcnt;
    }
    public void setCarnm(String carnm) {
        this.carnm = carnm;
    }
    public void setDamgacdtcnt(String damgacdtcnt) {
        this.damgacdtcnt = damgacdtcnt;
    }
    public void setDisplmt(String displmt) {
        this.displmt = displmt;
    }
    public void setEncarkidiid(String encarkidiid) {
        this.encarkidiid = encarkidiid;
    }
    public void setFloodcnt(String floodcnt) {
        this.floodcnt = floodcnt;
    }
    public void setFstinsurdt(String fstinsurdt) {
        this.fstinsurdt = fstinsurdt;
    }
    public void setInqdtnm(String inqdtnm) {
        this.inqdtnm = inqdtnm;
    }
    public void setMdlcd(String mdlcd) {
        this.mdlcd = mdlcd;
    }
    public void setMdlgrpcd(String mdlgrpcd) {
        this.mdlgrpcd = mdlgrpcd;
    }
    public void setMdlgrpnm(String mdlgrpnm) {
        this.mdlgrpnm = mdlgrpnm;
    }
    public void setMnfccd(String mnfccd) {
        this.mnfccd = mnfccd;
    }
    public void setMnfcnm(String mnfcnm) {
        this.mnfcnm = mnfcnm;
    }
    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }
    public void setNojoindate(String nojoindate) {
        this.nojoindate = nojoindate;
    }
    public void setOffcal(String offcal) {
        this.offcal = offcal;
    }
    public void setOthprotycnt(String othprotycnt) {
        this.othprotycnt = othprotycnt;
    }
    public void setOwnchgcnt(String ownchgcnt) {
        this.ownchgcnt = ownchgcnt;
    }
    public void setRegdt(String regdt) {
        this.regdt = regdt;
    }
    public void setRental(String rental) {
        this.rental = rental;
    }
    public void setRsrgnum(String rsrgnum) {
        this.rsrgnum = rsrgnum;
    }
    public void setSpcusagecnt(String spcusagecnt) {
        this.spcusagecnt = spcusagecnt;
    }
    public void setTheftcnt(String theftcnt) {
        this.theftcnt = theftcnt;
    }
    public void setTotlosscnt(String totlosscnt) {
        this.totlosscnt = totlosscnt;
    }
    public void setUsage(String usage) {
        this.usage = usage;
    }
    /**
     * As with setAcdtoccrhist, the given list is stored as is, so later changes the caller makes
     * to that list show up through getUsechghist.
     */
    public void setUsechghist(List<CarAccidentChgData> usechghist) {
        this.usechghist = usechghist;
    }
    public void setUsefuel(String usefuel) {
        this.usefuel = usefuel;
    }
    public void setVincarno(String vincarno) {
        this.vincarno = vincarno;
    }
    /**
     * year is stored as text like every other scalar here, so a value such as "2015" is never
     * turned into a number by this class.
     */
    public void setYear(String year) {
        this.year = year;
    }
    
    
}
