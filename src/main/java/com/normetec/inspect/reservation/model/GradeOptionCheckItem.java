/*
 * Mutable holder of fifteen string values, two int fields and one boolean flag, each read and
 * written through plain getters and setters with no checks. Three fields start with defaults
 * (headerid 0, rowType 1, isOpened true), and toString prints a chosen subset of the fields.
 */
package com.normetec.inspect.reservation.model;

public class GradeOptionCheckItem {

    private String actflag;
    private String addoptnm;
    private String caraddesc;
    private String carnoseq;
    private String cartype;
    private String cartypenm;
    /**
     * Primitive int, so it starts at 0 rather than null, and an unset id cannot be told apart from
     * one deliberately set to 0.
     */
    private int headerid;
    /**
     * Starts true, so a new item reports isOpened() as true until setOpened(false) is called.
     */
    private boolean isOpened = true;
    private String optcd;
    private String optnm;
    private String opttype;
    private String opttypenm;
    private String optyesno;
    private String regid;
    /**
     * Starts at 1 instead of the int default 0; code that builds items without calling setRowType
     * gets 1.
     */
    private int rowType = 1;
    private String sitecd;
    private String stepseqcd;
    private String uptid;

    public String getActflag() {
        return this.actflag;
    }

    public String getAddoptnm() {
        return this.addoptnm;
    }

    public String getCaraddesc() {
        return this.caraddesc;
    }

    public String getCarnoseq() {
        return this.carnoseq;
    }

    public String getCartype() {
        return this.cartype;
    }

    public String getCartypenm() {
        return this.cartypenm;
    }

    public int getHeaderid() {
        return this.headerid;
    }

    public String getOptcd() {
        return this.optcd;
    }

    public String getOptnm() {
        return this.optnm;
    }

    public String getOpttype() {
        return this.opttype;
    }

    public String getOpttypenm() {
        return this.opttypenm;
    }

    public String getOptyesno() {
        return this.optyesno;
    }

    public String getRegid() {
        return this.regid;
    }

    public int getRowType() {
        return this.rowType;
    }

    public String getSitecd() {
        return this.sitecd;
    }

    public String getStepseqcd() {
        return this.stepseqcd;
    }

    public String getUptid() {
        return this.uptid;
    }

    /**
     * The getter and setter follow the isX/setX bean pattern, so bean-based tools see a property
     * named opened that is backed by this field.
     */
    public boolean isOpened() {
        return this.isOpened;
    }

    public void setActflag(String actflag) {
        this.actflag = actflag;
    }

    public void setAddoptnm(String addoptnm) {
        this.addoptnm = addoptnm;
    }

    public void setCaraddesc(String caraddesc) {
        this.caraddesc = caraddesc;
    }

    public void setCarnoseq(String carnoseq) {
        this.carnoseq = carnoseq;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public void setCartypenm(String cartypenm) {
        this.cartypenm = cartypenm;
    }

    /**
     * Overwrites the default 0 with any int; there is no range check.
     */
    public void setHeaderid(int headerid) {
        this.headerid = headerid;
    }

    /**
     * Any boolean is accepted, and no other field changes when the flag flips.
     */
    public void setOpened(boolean isOpened) {
        this.isOpened = isOpened;
    }

    public void setOptcd(String optcd) {
        this.optcd = optcd;
    }

    public void setOptnm(String optnm) {
        this.optnm = optnm;
    }

    public void setOpttype(String opttype) {
        this.opttype = opttype;
    }

    public void setOpttypenm(String opttypenm) {
        this.opttypenm = opttypenm;
    }

    public void setOptyesno(String optyesno) {
        this.optyesno = optyesno;
    }

    public void setRegid(String regid) {
        this.regid = regid;
    }

    /**
     * Accepts any int, negatives included; nothing here restricts it to particular values.
     */
    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    public void setSitecd(String sitecd) {
        this.sitecd = sitecd;
    }

    public void setStepseqcd(String stepseqcd) {
        this.stepseqcd = stepseqcd;
    }

    public void setUptid(String uptid) {
        this.uptid = uptid;
    }

    /**
     * Prints sitecd, optcd, optnm, opttype, opttypenm, optyesno, cartype, cartypenm, carnoseq and
     * stepseqcd in quotes, then rowType, headerid and isOpened unquoted; actflag, addoptnm,
     * caraddesc, regid and uptid are not included.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("GradeOptionCheckItem{sitecd='");
        // StringBuilder appends a null string field as the text null.
        stringBuilder.append(this.sitecd);
        stringBuilder.append('\'');
        stringBuilder.append(", optcd='");
        stringBuilder.append(this.optcd);
        stringBuilder.append('\'');
        stringBuilder.append(", optnm='");
        stringBuilder.append(this.optnm);
        stringBuilder.append('\'');
        stringBuilder.append(", opttype='");
        stringBuilder.append(this.opttype);
        stringBuilder.append('\'');
        stringBuilder.append(", opttypenm='");
        stringBuilder.append(this.opttypenm);
        stringBuilder.append('\'');
        stringBuilder.append(", optyesno='");
        stringBuilder.append(this.optyesno);
        stringBuilder.append('\'');
        stringBuilder.append(", cartype='");
        stringBuilder.append(this.cartype);
        stringBuilder.append('\'');
        stringBuilder.append(", cartypenm='");
        stringBuilder.append(this.cartypenm);
        stringBuilder.append('\'');
        stringBuilder.append(", carnoseq='");
        stringBuilder.append(this.carnoseq);
        stringBuilder.append('\'');
        stringBuilder.append(", stepseqcd='");
        stringBuilder.append(this.stepseqcd);
        stringBuilder.append('\'');
        // The int and boolean fields are appended bare, so an untouched item ends with rowType=1,
        // headerid=0, isOpened=true}.
        stringBuilder.append(", rowType=");
        stringBuilder.append(this.rowType);
        stringBuilder.append(", headerid=");
        stringBuilder.append(this.headerid);
        stringBuilder.append(", isOpened=");
        stringBuilder.append(this.isOpened);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
