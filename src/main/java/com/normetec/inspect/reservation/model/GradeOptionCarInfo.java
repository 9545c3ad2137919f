/*
 * Mutable, serializable record of twenty-two string fields plus a selection flag, each read and
 * written through a matching getter and setter with no checks or conversion. Values stay null
 * until set, the flag starts false, and toString renders only a subset of the fields as text.
 */
package com.normetec.inspect.reservation.model;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape; adding, removing or retyping fields changes it, and instances serialized before
 * such a change then fail to deserialize.
 */
public class GradeOptionCarInfo implements Serializable {

    /**
     * Every field is typed String, codes and yearmm included; any numeric or date interpretation
     * is left to the code that reads them.
     */
    private String carno;
    private String carnoseq;
    private String dtlgradcd;
    private String dtlgradnm;
    private String dtlmdlcd;
    private String dtlmdlnm;
    private String gradcd;
    private String gradnm;
    private String mainoptnm;
    private String makercd;
    private String makernm;
    private String mdlcd;
    private String mdlnm;
    private String memo;
    private String nloptnm;
    private String optaddnm;
    private String optsubnm;
    private String orgid;
    private String orgnm;
    private String regid;
    private String selectoptnm;
    private String yearmm;

    /**
     * Public as well as reachable through isSelect() and setSelect(), so code may assign it
     * directly; both routes touch this same field, which starts false on every new instance and is
     * read nowhere else in the class.
     */
    public boolean isSelect = false;

    public String getCarno() {
        return this.carno;
    }

    public String getCarnoseq() {
        return this.carnoseq;
    }

    public String getDtlgradcd() {
        return this.dtlgradcd;
    }

    public String getDtlgradnm() {
        return this.dtlgradnm;
    }

    public String getDtlmdlcd() {
        return this.dtlmdlcd;
    }

    public String getDtlmdlnm() {
        return this.dtlmdlnm;
    }

    public String getGradcd() {
        return this.gradcd;
    }

    public String getGradnm() {
        return this.gradnm;
    }

    public String getMainoptnm() {
        return this.mainoptnm;
    }

    public String getMakercd() {
        return this.makercd;
    }

    public String getMakernm() {
        return this.makernm;
    }

    public String getMdlcd() {
        return this.mdlcd;
    }

    public String getMdlnm() {
        return this.mdlnm;
    }

    public String getMemo() {
        return this.memo;
    }

    public String getNloptnm() {
        return this.nloptnm;
    }

    public String getOptaddnm() {
        return this.optaddnm;
    }

    public String getOptsubnm() {
        return this.optsubnm;
    }

    public String getOrgid() {
        return this.orgid;
    }

    public String getOrgnm() {
        return this.orgnm;
    }

    public String getRegid() {
        return this.regid;
    }

    public String getSelectoptnm() {
        return this.selectoptnm;
    }

    public String getYearmm() {
        return this.yearmm;
    }

    /**
     * Shares its name with the field, which Java allows because methods and fields live in
     * separate namespaces; with the boolean is-prefix, JavaBeans-style tools see a property named
     * select.
     */
    public boolean isSelect() {
        return this.isSelect;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public void setCarnoseq(String carnoseq) {
        this.carnoseq = carnoseq;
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

    public void setGradcd(String gradcd) {
        this.gradcd = gradcd;
    }

    public void setGradnm(String gradnm) {
        this.gradnm = gradnm;
    }

    public void setMainoptnm(String mainoptnm) {
        this.mainoptnm = mainoptnm;
    }

    public void setMakercd(String makercd) {
        this.makercd = makercd;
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

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setNloptnm(String nloptnm) {
        this.nloptnm = nloptnm;
    }

    public void setOptaddnm(String optaddnm) {
        this.optaddnm = optaddnm;
    }

    public void setOptsubnm(String optsubnm) {
        this.optsubnm = optsubnm;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setOrgnm(String orgnm) {
        this.orgnm = orgnm;
    }

    public void setRegid(String regid) {
        this.regid = regid;
    }

    /**
     * Bean-style counterpart of isSelect(); it writes the same public field that a caller could
     * also assign directly.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setSelectoptnm(String selectoptnm) {
        this.selectoptnm = selectoptnm;
    }

    public void setYearmm(String yearmm) {
        this.yearmm = yearmm;
    }

    /**
     * Builds its text with one StringBuilder in a fixed order and includes only carno, makercd,
     * makernm, mdlcd, mdlnm, dtlmdlcd, dtlmdlnm, gradcd, gradnm, dtlgradcd, dtlgradnm, yearmm,
     * orgid and orgnm; carnoseq, mainoptnm, memo, nloptnm, optaddnm, optsubnm, regid, selectoptnm
     * and the flag are left out, so instances differing only there print alike.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("GradeOptionCarInfo{carno='");
        // StringBuilder.append(String) writes the text null for a null field, so an unset value
        // shows as 'null' in quotes rather than throwing.
        stringBuilder.append(this.carno);
        stringBuilder.append('\'');
        stringBuilder.append(", makercd='");
        stringBuilder.append(this.makercd);
        stringBuilder.append('\'');
        stringBuilder.append(", makernm='");
        stringBuilder.append(this.makernm);
        stringBuilder.append('\'');
        stringBuilder.append(", mdlcd='");
        stringBuilder.append(this.mdlcd);
        stringBuilder.append('\'');
        stringBuilder.append(", mdlnm='");
        stringBuilder.append(this.mdlnm);
        stringBuilder.append('\'');
        stringBuilder.append(", dtlmdlcd='");
        stringBuilder.append(this.dtlmdlcd);
        stringBuilder.append('\'');
        stringBuilder.append(", dtlmdlnm='");
        stringBuilder.append(this.dtlmdlnm);
        stringBuilder.append('\'');
        stringBuilder.append(", gradcd='");
        stringBuilder.append(this.gradcd);
        stringBuilder.append('\'');
        stringBuilder.append(", gradnm='");
        stringBuilder.append(this.gradnm);
        stringBuilder.append('\'');
        stringBuilder.append(", dtlgradcd='");
        stringBuilder.append(this.dtlgradcd);
        stringBuilder.append('\'');
        stringBuilder.append(", dtlgradnm='");
        stringBuilder.append(this.dtlgradnm);
        stringBuilder.append('\'');
        stringBuilder.append(", yearmm='");
        stringBuilder.append(this.yearmm);
        stringBuilder.append('\'');
        stringBuilder.append(", orgid='");
        stringBuilder.append(this.orgid);
        stringBuilder.append('\'');
        stringBuilder.append(", orgnm='");
        stringBuilder.append(this.orgnm);
        stringBuilder.append('\'');
        // Closes the brace opened in the prefix passed to the StringBuilder constructor.
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
