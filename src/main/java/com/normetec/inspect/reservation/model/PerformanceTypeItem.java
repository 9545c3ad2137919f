/*
 * Stores one type record as seven private String fields with a getter and setter each and no other
 * behaviour; it has no Gson annotations, so any name-based mapping uses the field names exactly as
 * written.
 */
package com.normetec.inspect.reservation.model;

public class PerformanceTypeItem {
    /** 성능유형타입코드 */
    private String pfrmtypecd;

    /** 성능유형구분코드 */
    private String pfrmtypedvcd;

    /** 성능유형명 */
    private String pfrmtypenm;

    /**
     * Kept as free text, with no check on its value.
     */
    private String insurobjflag;

    /**
     * Held as text like unpric, so comparing terms or prices needs parsing by the caller.
     */
    private String gurntterm;

    /** 금액 */
    private String unpric;

    /** 조직ID */
    private String orgid;

    /**
     * Leaves every field null until a setter runs.
     */
    public PerformanceTypeItem(){ super();}

    public String getGurntterm() {
        return gurntterm;
    }

    public String getInsurobjflag() {
        return insurobjflag;
    }

    public String getOrgid() {
        return orgid;
    }

    public String getPfrmtypecd() {
        return pfrmtypecd;
    }

    public String getPfrmtypedvcd() {
        return pfrmtypedvcd;
    }

    public String getPfrmtypenm() {
        return pfrmtypenm;
    }

    public String getUnpric() {
        return unpric;
    }

    public void setGurntterm(String gurntterm) {
        this.gurntterm = gurntterm;
    }

    public void setInsurobjflag(String insurobjflag) {
        this.insurobjflag = insurobjflag;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setPfrmtypecd(String pfrmtypecd) {
        this.pfrmtypecd = pfrmtypecd;
    }

    public void setPfrmtypedvcd(String pfrmtypedvcd) {
        this.pfrmtypedvcd = pfrmtypedvcd;
    }

    public void setPfrmtypenm(String pfrmtypenm) {
        this.pfrmtypenm = pfrmtypenm;
    }

    public void setUnpric(String unpric) {
        this.unpric = unpric;
    }
}
