/*
 * Mutable bean carrying twenty-one String fields for one list row, each with a plain getter and
 * setter that store and return the value unchanged. No field is validated, defaulted or tied to
 * another, so an object starts with every field null and callers fill only what they need.
 * toString produces a brace-wrapped key:'value' text over a subset of the fields.
 */
package com.normetec.inspect.reservation.model;

public class RcpListData {
    /**
     * Setters are independent: setting rsvdt, for instance, leaves rsvtime untouched, so any
     * combination of set and unset fields can exist.
     */
    private String acptdt;
    private String carno;
    private String carnoseq;
    private String cartypecd;
    private String completedate;
    private String custmnm;
    private String diagnstatnm2;
    private String dtlmdlnm;
    private String dtytypenm;
    private String mdlnm;
    /**
     * paymtPrice is held as text, so a value such as "12,000" or "" is accepted as-is; nothing
     * here parses or checks it.
     */
    private String paymtPrice;
    private String pfrmtypenm;
    private String picmptdt;
    /**
     * picmptdt and picmptdtm are separate fields with no link between them; setting one neither
     * fills nor checks the other.
     */
    private String picmptdtm;
    private String pinspt;
    private String pistatnm;
    /**
     * pistatnm and pistatnm2 are likewise independent, and only pistatnm2 appears in toString.
     */
    private String pistatnm2;
    private String rsvacptseq;
    private String rsvdt;
    private String rsvtime;
    private String tel;

    public String getAcptdt() {
        return acptdt;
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

    public String getCompletedate() {
        return completedate;
    }

    public String getCustmnm() {
        return custmnm;
    }

    public String getDiagnstatnm2() {
        return diagnstatnm2;
    }

    public String getDtlmdlnm() {
        return dtlmdlnm;
    }

    public String getDtytypenm() {
        return dtytypenm;
    }

    public String getMdlnm() {
        return mdlnm;
    }

    public String getPaymtPrice() {
        return paymtPrice;
    }

    public String getPfrmtypenm() {
        return pfrmtypenm;
    }

    public String getPicmptdt() {
        return picmptdt;
    }

    public String getPicmptdtm() {
        return picmptdtm;
    }

    public String getPinspt() {
        return pinspt;
    }

    public String getPistatnm() {
        return pistatnm;
    }

    public String getPistatnm2() {
        return pistatnm2;
    }

    public String getRsvacptseq() {
        return rsvacptseq;
    }

    public String getRsvdt() {
        return rsvdt;
    }

    public String getRsvtime() {
        return rsvtime;
    }

    public String getTel() {
        return tel;
    }

    public void setAcptdt(String acptdt) {
        this.acptdt = acptdt;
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

    public void setCompletedate(String completedate) {
        this.completedate = completedate;
    }

    public void setCustmnm(String custmnm) {
        this.custmnm = custmnm;
    }

    public void setDiagnstatnm2(String diagnstatnm2) {
        this.diagnstatnm2 = diagnstatnm2;
    }

    public void setDtlmdlnm(String dtlmdlnm) {
        this.dtlmdlnm = dtlmdlnm;
    }

    public void setDtytypenm(String dtytypenm) {
        this.dtytypenm = dtytypenm;
    }

    public void setMdlnm(String mdlnm) {
        this.mdlnm = mdlnm;
    }

    public void setPaymtPrice(String paymtPrice) {
        this.paymtPrice = paymtPrice;
    }

    public void setPfrmtypenm(String pfrmtypenm) {
        this.pfrmtypenm = pfrmtypenm;
    }

    public void setPicmptdt(String picmptdt) {
        this.picmptdt = picmptdt;
    }

    public void setPicmptdtm(String picmptdtm) {
        this.picmptdtm = picmptdtm;
    }

    public void setPinspt(String pinspt) {
        this.pinspt = pinspt;
    }

    public void setPistatnm(String pistatnm) {
        this.pistatnm = pistatnm;
    }

    public void setPistatnm2(String pistatnm2) {
        this.pistatnm2 = pistatnm2;
    }

    public void setRsvacptseq(String rsvacptseq) {
        this.rsvacptseq = rsvacptseq;
    }

    public void setRsvdt(String rsvdt) {
        this.rsvdt = rsvdt;
    }

    public void setRsvtime(String rsvtime) {
        this.rsvtime = rsvtime;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Only fourteen of the twenty-one fields are printed, in an order unlike their declaration.
     * cartypecd, completedate, diagnstatnm2, mdlnm, pfrmtypenm, picmptdtm and pistatnm never
     * appear, so two objects that differ only in those print the same.
     */
    @Override
    public String toString() {
        // Keys are unquoted and values are single-quoted without escaping, so the text looks like
        // JSON but is not valid JSON. A null field prints as 'null', so a fresh object prints
        // {carnoseq:'null', custmnm:'null', and so on.
        return "{" +
                "carnoseq:'" + carnoseq + '\'' +
                ", custmnm:'" + custmnm + '\'' +
                ", picmptdt:'" + picmptdt + '\'' +
                ", carno:'" + carno + '\'' +
                ", pinspt:'" + pinspt + '\'' +
                ", rsvdt:'" + rsvdt + '\'' +
                ", dtlmdlnm:'" + dtlmdlnm + '\'' +
                ", rsvtime:'" + rsvtime + '\'' +
                ", rsvacptseq:'" + rsvacptseq + '\'' +
                ", pistatnm2:'" + pistatnm2 + '\'' +
                ", dtytypenm:'" + dtytypenm + '\'' +
                ", tel:'" + tel + '\'' +
                ", acptdt:'" + acptdt + '\'' +
                ", paymtPrice:'" + paymtPrice + '\'' +
                '}';
    }
}
