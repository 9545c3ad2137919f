/*
 * Holds eight String values for one list entry in a mutable bean. Each field has a plain getter
 * and setter, with no validation, defaults or conversion, so a field stays null until its setter
 * is called, and null can be set back. toString renders all eight fields.
 */
package com.normetec.inspect.reservation.model;

public class PihistListItem {
    /**
     * Fields are independent: no setter reads or changes another field, so the object keeps no
     * rule linking them and any mix of set and unset fields is possible.
     */
    private String rsvacptseq;
    private String carnoseq;
    private String pifildorgnm;
    private String picmptdt;
    private String pinsptnm;
    private String dtytypenm;
    private String carno;
    private String iftype;

    public String getCarno() {
        return carno;
    }

    public String getCarnoseq() {
        return carnoseq;
    }

    public String getDtytypenm() {
        return dtytypenm;
    }

    public String getIftype() {
        return iftype;
    }

    public String getPicmptdt() {
        return picmptdt;
    }

    public String getPifildorgnm() {
        return pifildorgnm;
    }

    public String getPinsptnm() {
        return pinsptnm;
    }

    public String getRsvacptseq() {
        return rsvacptseq;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public void setCarnoseq(String carnoseq) {
        this.carnoseq = carnoseq;
    }

    public void setDtytypenm(String dtytypenm) {
        this.dtytypenm = dtytypenm;
    }

    public void setIftype(String iftype) {
        this.iftype = iftype;
    }

    public void setPicmptdt(String picmptdt) {
        this.picmptdt = picmptdt;
    }

    public void setPifildorgnm(String pifildorgnm) {
        this.pifildorgnm = pifildorgnm;
    }

    public void setPinsptnm(String pinsptnm) {
        this.pinsptnm = pinsptnm;
    }

    public void setRsvacptseq(String rsvacptseq) {
        this.rsvacptseq = rsvacptseq;
    }

    /**
     * Prints the fields as name='value' pairs in declaration order. A null field prints as 'null'
     * in quotes, so it can't be told apart from the text null; a fresh object starts
     * PihistListItem{rsvacptseq='null', carnoseq='null', and so on.
     */
    @Override
    public String toString() {
        return "PihistListItem{" +
                "rsvacptseq='" + rsvacptseq + '\'' +
                ", carnoseq='" + carnoseq + '\'' +
                ", pifildorgnm='" + pifildorgnm + '\'' +
                ", picmptdt='" + picmptdt + '\'' +
                ", pinsptnm='" + pinsptnm + '\'' +
                ", dtytypenm='" + dtytypenm + '\'' +
                ", carno='" + carno + '\'' +
                ", iftype='" + iftype + '\'' +
                '}';
    }
}
