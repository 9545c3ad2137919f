/*
 * Holds one check-list row as nine private String fields, each with a getter and a setter, and
 * prints them all in toString. Every value, including unpric and the guarantee term and distance,
 * is stored as text, so a caller must parse it before comparing or adding amounts.
 */
package com.normetec.inspect.reservation.model;

/**
 * Only the implicit no-argument constructor exists, so every field is null until its setter is
 * called.
 */
public class PartCheckListItem {

    /** 항목코드 */
    private String itemcd;

    /** 항목명 */
    private String itemcdnm;

    /** 정비내역코드 */
    private String appartcd;

    /** 정비내역명 */
    private String appartcdnm;

    /** 정비내역 Y/N 체크 */
    private String appartstatchk;

    /** 국내 */
    private String domesticflag;

    /** 금액 */
    private String unpric;

    /** 성능보증기간 */
    private String gurntterm;

    /** 성능보증 주행거리 */
    private String gurntdrvdstnc;

    /**
     * Getters return the stored String as it is, with no default for a field that was never set.
     */
    public String getAppartcd() {
        return appartcd;
    }

    public String getAppartcdnm() {
        return appartcdnm;
    }

    public String getAppartstatchk() {
        return appartstatchk;
    }

    public String getDomesticflag() {
        return domesticflag;
    }

    public String getGurntdrvdstnc() {
        return gurntdrvdstnc;
    }

    public String getGurntterm() {
        return gurntterm;
    }

    public String getItemcd() {
        return itemcd;
    }

    public String getItemcdnm() {
        return itemcdnm;
    }

    public String getUnpric() {
        return unpric;
    }

    /**
     * Setters store the value as given, null and empty text included, without trimming or checking
     * it.
     */
    public void setAppartcd(String appartcd) {
        this.appartcd = appartcd;
    }

    public void setAppartcdnm(String appartcdnm) {
        this.appartcdnm = appartcdnm;
    }

    public void setAppartstatchk(String appartstatchk) {
        this.appartstatchk = appartstatchk;
    }

    public void setDomesticflag(String domesticflag) {
        this.domesticflag = domesticflag;
    }

    public void setGurntdrvdstnc(String gurntdrvdstnc) {
        this.gurntdrvdstnc = gurntdrvdstnc;
    }

    public void setGurntterm(String gurntterm) {
        this.gurntterm = gurntterm;
    }

    public void setItemcd(String itemcd) {
        this.itemcd = itemcd;
    }

    public void setItemcdnm(String itemcdnm) {
        this.itemcdnm = itemcdnm;
    }

    public void setUnpric(String unpric) {
        this.unpric = unpric;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes; an unset field prints as itemcd='null', which looks
        // the same as the literal text null.
        return "PartCheckListItem{" +
                "itemcd='" + itemcd + '\'' +
                ", itemcdnm='" + itemcdnm + '\'' +
                ", appartcd='" + appartcd + '\'' +
                ", appartcdnm='" + appartcdnm + '\'' +
                ", appartstatchk='" + appartstatchk + '\'' +
                ", domesticflag='" + domesticflag + '\'' +
                ", unpric='" + unpric + '\'' +
                ", gurntterm='" + gurntterm + '\'' +
                ", gurntdrvdstnc='" + gurntdrvdstnc + '\'' +
                '}';
    }
}
