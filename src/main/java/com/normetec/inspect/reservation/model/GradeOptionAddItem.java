/*
 * Plain holder of three string values, each with a getter and setter that store or return it
 * unchanged; fields start null and nothing validates them.
 */
package com.normetec.inspect.reservation.model;

public class GradeOptionAddItem {

    private String actflag;
    private String addoptnm;
    private String carnoseq;

    public String getActflag() {
        return actflag;
    }

    public String getAddoptnm() {
        return addoptnm;
    }

    public String getCarnoseq() {
        return carnoseq;
    }

    public void setActflag(String actflag) {
        this.actflag = actflag;
    }

    public void setAddoptnm(String addoptnm) {
        this.addoptnm = addoptnm;
    }

    public void setCarnoseq(String carnoseq) {
        this.carnoseq = carnoseq;
    }

    /**
     * Wraps each value in single quotes; an unset field prints as null inside the quotes instead
     * of throwing.
     */
    public String toString() {
        return "GradeOptionAddItem{actflag='" + this.actflag + '\'' + ", addoptnm='" + this.addoptnm + '\'' + ", carnoseq='" + this.carnoseq + '\'' + '}';
    }
}
